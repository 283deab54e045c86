/*
 * Callback that returns an ArrayList of Sentence objects as its output.
 */
package app.listener;

import app.model.Sentence;

import java.util.ArrayList;

public interface SentencesCallback {

    void returnSentences(ArrayList<Sentence> output);
}
