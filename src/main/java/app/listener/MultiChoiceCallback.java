/*
 * Multi-choice dialog callback given all items and the indexes that were selected.
 */
package app.listener;

import android.content.DialogInterface;

import java.util.ArrayList;

public interface MultiChoiceCallback {
    void action(DialogInterface dialog, final ArrayList<String> items, final ArrayList<Integer> selectedIndex);
}
