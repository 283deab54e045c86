/*
 * Applies SentenceFilter's filter to the loaded sentences, or copies them when no filter is set.
 * It then starts SentenceTranslateTask with the caller's callback and a ResultCallback that
 * delivers the final list. The ContentLoadCallback reference carries the settings both later steps
 * read.
 */
package app.sentences;

import app.listener.SentencesCallback;
import app.model.Sentence;
import app.util.ArrayUtils;
import app.util.SentenceFilter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class FilterCallback implements SentencesCallback {
    ContentLoadCallback loadCallback;

    FilterCallback(ContentLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void returnSentences(ArrayList<Sentence> sentences) {
        ArrayList<Sentence> filtered_sentences;

        if(loadCallback.filter != null) {
            filtered_sentences = SentenceFilter.filterByFilterModal(loadCallback.context, sentences, loadCallback.filter);
        } else {
            filtered_sentences = new ArrayList<>(sentences);
        }

        new ContentModule.SentenceTranslateTask(new WeakReference<>(loadCallback.context), ArrayUtils.sentencesListAsArray(filtered_sentences), loadCallback.callback, new ResultCallback(this)).execute();
    }
}
