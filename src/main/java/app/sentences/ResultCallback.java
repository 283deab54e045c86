/*
 * Final step of a full load: rebuilds topic tags only from unfiltered results, passes the
 * sentences to the caller, then clears ContentModule.translations so the next translate reloads
 * them.
 */
package app.sentences;

import java.util.ArrayList;

import app.listener.SentencesCallback;
import app.model.Sentence;

class ResultCallback implements SentencesCallback {
    FilterCallback filterCallback;
    ResultCallback(FilterCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public void returnSentences(ArrayList<Sentence> sentences) {
        if(filterCallback.loadCallback.filter == null) ContentModule.buildTopicTags(filterCallback.loadCallback.context, sentences);

        filterCallback.loadCallback.sentencesCallback.returnSentences(sentences);
        ContentModule.translations = null;
    }
}
