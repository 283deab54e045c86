/*
 * Callback that delivers a list of QuizReport items.
 */
package app.listener;

import app.model.QuizReport;

import java.util.ArrayList;

public interface ItemsCallback {
    void onItemsReturned(ArrayList<QuizReport> items);
}
