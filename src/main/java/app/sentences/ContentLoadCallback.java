/*
 * Connects the module download step to sentence loading. When the download task reports
 * completion, it starts a SentenceLoadTask with the stored settings. That task's result goes to a
 * FilterCallback built around this object, which FilterCallback and ResultCallback later read
 * through these package-visible fields.
 */
package app.sentences;

import android.content.Context;

import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.SentencesCallback;
import app.util.SentenceFilter;

import java.lang.ref.WeakReference;

class ContentLoadCallback implements AsyncTaskCallback {
    SentencesCallback sentencesCallback;
    SentenceFilter.FilterCriteria filter;
    AsyncTaskCallback callback;
    BooleanActionCallback actionCallback;
    boolean withTranslation;
    Context context;

    ContentLoadCallback(Context context, BooleanActionCallback actionCallback, SentenceFilter.FilterCriteria filter, boolean withTranslation, AsyncTaskCallback callback, SentencesCallback sentencesCallback) {
        this.context = context;
        this.actionCallback = actionCallback;
        this.filter = filter;
        this.withTranslation = withTranslation;
        this.callback = callback;
        this.sentencesCallback = sentencesCallback;
    }

    @Override
    public void onPostExecute() {
        // The caller's callback is passed on unchanged, so its pre- and post-execute hooks fire
        // from the load task and again from the translate task.
        new ContentModule.SentenceLoadTask(new WeakReference<>(context), actionCallback, filter,withTranslation, callback, new FilterCallback(this)).execute();
    }

    @Override
    public void onPreExecute() {

    }
}
