/*
 * Receives a topic's sentences on the expand path and shows them in the fragment's bottom sheet.
 * The sheet is titled with the collection name and a count such as "Travel (12 sentences)", and
 * shows the topic translation and progress. It passes -1 as the selected index and a
 * SentenceDialogCallback that carries the same sentences on to the start button.
 */
package app.sentence.ui;

import app.listener.SentencesCallback;
import app.model.Sentence;
import app.model.TopicTag;

import java.util.ArrayList;

class ReturnSentencesForDialog implements SentencesCallback {
    final FragmentTopicListener listener;
    final TopicTag tag;
    final int position;

    ReturnSentencesForDialog(FragmentTopicListener listener, TopicTag tag, int position) {
        this.listener = listener;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void returnSentences(ArrayList<Sentence> sentences) {
        listener.fragment.showSentenceDialog(
                listener.fragment.collectionName,
                tag.tagTopic + " (" + sentences.size() + " sentences)",
                tag.topicTrans,
                tag.progress,
                sentences,
                -1,
                new SentenceDialogCallback(this, sentences)
        );
    }
}
