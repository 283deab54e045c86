/*
 * Callback for a checked-state change on an AdjectiveWords item's compound button.
 */
package app.listener;

import android.widget.CompoundButton;

import app.sentence.ui.AdjectiveWords;

public interface CheckedChangeCallback {
    void onCheckedChanged(AdjectiveWords.Item item, CompoundButton buttonView, boolean isChecked);
}
