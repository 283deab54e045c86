/*
 * Receives a topic's sentences on the row-tap path and passes them, wrapped in a PracticeFinished,
 * to the fragment's ad check, so practice opens only after the ad step calls back.
 */
package app.sentence.ui;

import app.listener.SentencesCallback;
import app.model.Sentence;
import app.model.TopicTag;

import java.util.ArrayList;

class ReturnSentencesForPractice implements SentencesCallback {
    final FragmentTopicListener listener;
    final TopicTag tag;
    final int position;

    ReturnSentencesForPractice(FragmentTopicListener listener, TopicTag tag, int position) {
        this.listener = listener;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void returnSentences(ArrayList<Sentence> sentences) {

        listener.fragment.checkInterstitialAd(new PracticeFinished(this, sentences));
    }
}
