package app.sentence.ui;

import app.listener.BooleanActionCallback;
import app.listener.SentencesCallback;
import app.util.PlayPanelController;
import app.util.QuestionFactory;
import app.util.SentenceCollectionLoader;

import java.util.ArrayList;

/**
 * The practice tab: a quiz over the list that was saved for the quiz (its collection and group,
 * topic or filter), in the saved question kind.
 */
public class ReviewFragment extends QuizFragment {

    @Override
    void loadSentences(SentencesCallback callback) {
        // The saved quiz list replaces any collection and topic read from the arguments.
        collectionName = PlayPanelController.getSavedPlayListForQuiz_sentenceCollection(getActivity());
        topicName = PlayPanelController.getSavedPlayListForQuiz(getActivity());
        SentenceCollectionLoader.prepareDataFromCollectionCode(getActivity(), collectionName, null, all ->
                QuestionFactory.iniSentencesListForQuestion(getActivity(), all, collectionName, topicName, null,
                        kind -> questionKinds = new String[]{kind},
                        list -> callback.returnSentences(new ArrayList<>(list)), null));
    }

    /**
     * Reloads the saved list and starts over; with restart false a quiz already under way is
     * kept. The callback runs once the quiz is ready.
     */
    public void refreshData(boolean restart, BooleanActionCallback callback) {
        // The callback always receives false, whether the quiz is kept or restarted.
        if (rootView == null || (!restart && !sentences.isEmpty())) {
            if (callback != null) callback.action(false);
            return;
        }
        loadSentences(list -> {
            startQuiz(list);
            if (callback != null) callback.action(false);
        });
    }
}
