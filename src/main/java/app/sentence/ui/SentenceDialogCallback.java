/*
 * Listener handed to the topic dialog on the expand path. Its start action runs the fragment's ad
 * check and then opens practice through DialogFinished. Its speak action reads one sentence aloud
 * with the fragment's shared speaker and reports the end to TtsFinished.
 */
package app.sentence.ui;

import app.model.Sentence;
import app.util.BottomView;

import java.util.ArrayList;

class SentenceDialogCallback implements BottomView.BottomViewListener {
    final ReturnSentencesForDialog owner;
    final ArrayList<Sentence> sentences;

    SentenceDialogCallback(ReturnSentencesForDialog owner, ArrayList<Sentence> sentences) {
        this.owner = owner;
        this.sentences = sentences;
    }

    @Override
    public void actionPlayTTS(Sentence s) {
        SeriesFourFragment f = owner.listener.fragment;
// play this sentence
        f.speaker.speakOut(
                s.sentenceContent,
                null,
                new TtsFinished(this)
        );
    }

    @Override
    public void takeAction(int i, String s) {

        owner.listener.fragment.checkInterstitialAd(new DialogFinished(this));
    }
}
