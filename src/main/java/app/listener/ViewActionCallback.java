/*
 * Two view callbacks, each given a sentence id, the View and a BooleanActionCallback, with the
 * second adding a selected flag.
 */
package app.listener;

import android.view.View;

public interface ViewActionCallback {
    void onViewSelected(String sentenceId, View selectedView, BooleanActionCallback onDonePlaySound);

    void onViewAction(boolean isSelected, String sentenceId, View selectedView, BooleanActionCallback onDonePlaySound);
}
