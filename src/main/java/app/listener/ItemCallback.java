/*
 * Callback invoked with the AdjectiveWords item that was selected.
 */
package app.listener;

import app.sentence.ui.AdjectiveWords;

public interface ItemCallback {
    void onItemSelected(AdjectiveWords.Item item);
}
