/*
 * Continues the topic dialog's start button after the ad check, opening practice with the dialog's
 * sentences and the tag and row position its loader kept; the boolean is ignored.
 */
package app.sentence.ui;

import app.listener.BooleanActionCallback;

class DialogFinished implements BooleanActionCallback {
    final SentenceDialogCallback owner;

    DialogFinished(SentenceDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void action(boolean b) {
        ReturnSentencesForDialog result = owner.owner;
        result.listener.fragment.openPractice(owner.sentences, result.tag, result.position);
    }
}
