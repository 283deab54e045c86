package app.sentence.ui;

import android.app.Activity;

import app.listener.BooleanActionCallback;

/**
 * Callback for the end of speech; does nothing if the fragment is detached when speech
 * finishes.
 */
class TtsFinished implements BooleanActionCallback {
    final SentenceDialogCallback owner;

    TtsFinished(SentenceDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void action(boolean b) {
        Activity activity = owner.owner.listener.fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
