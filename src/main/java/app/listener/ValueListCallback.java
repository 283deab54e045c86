/*
 * Callback that returns a list of ProgressChecker.ProgressItem entries.
 */
package app.listener;

import app.util.ProgressChecker;

import java.util.ArrayList;

public interface ValueListCallback {
    void returnValue(ArrayList<ProgressChecker.ProgressItem> progressItems);
}
