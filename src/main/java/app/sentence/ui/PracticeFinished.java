/*
 * Final step of the row-tap path: once the ad check calls back, it opens practice with the loaded
 * sentences and the tag and position of the tapped row, ignoring the boolean.
 */
package app.sentence.ui;

import app.listener.BooleanActionCallback;
import app.model.Sentence;

import java.util.ArrayList;

class PracticeFinished implements BooleanActionCallback {
    final ReturnSentencesForPractice owner;
    final ArrayList<Sentence> sentences;

    PracticeFinished(ReturnSentencesForPractice owner, ArrayList<Sentence> sentences) {
        this.owner = owner;
        this.sentences = sentences;
    }

    @Override
    public void action(boolean b) {
        owner.listener.fragment.openPractice(sentences, owner.tag, owner.position);
    }
}
