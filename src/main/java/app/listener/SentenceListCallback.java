/*
 * Callback that receives a List of Sentence; ModuleItem treats an empty list as no content.
 */
package app.listener;

import app.model.Sentence;

import java.util.List;

public interface SentenceListCallback {

    void takeAction(List<Sentence> input);
}
