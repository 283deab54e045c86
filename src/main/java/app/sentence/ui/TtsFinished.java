package app.sentence.ui;

import app.listener.BooleanActionCallback;

/**
 * Callback for the end of speech; requireActivity throws if the fragment is detached when speech
 * finishes.
 */
class TtsFinished implements BooleanActionCallback {
    final SentenceDialogCallback owner;

    TtsFinished(SentenceDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void action(boolean b) {
        owner.owner.listener.fragment.requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
