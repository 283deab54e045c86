/*
 * Routes taps from the fragment's topic list into sentence loading: a row tap loads the topic's
 * sentences for practice, and an expand tap loads them for the preview dialog. Both paths keep the
 * tag and the row position.
 */
package app.sentence.ui;

import app.model.TopicTag;
import app.sentence.ui.SeriesFourFragment.TopicAdapter;

class FragmentTopicListener implements TopicAdapter.TopicClickListener {
    final SeriesFourFragment fragment;

    FragmentTopicListener(SeriesFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTopicClicked(int position, TopicTag tag) {

        fragment.loadSentencesForTopic(tag, new ReturnSentencesForPractice(this, tag, position));
    }

    @Override
    public void onTopicExpand(int position, TopicTag tag) {

        fragment.loadSentencesForTopic(tag, new ReturnSentencesForDialog(this, tag, position));
    }
}
