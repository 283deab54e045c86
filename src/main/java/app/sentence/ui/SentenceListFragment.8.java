package app.sentence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;
import app.util.ShareHelper;
import app.util.DialogHelper;
import app.util.LoadingViewHelper;
import app.listener.BooleanActionCallback;
import app.model.Sentence;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeMap;

public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static class WordFrequencyTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Activity> activityRef;
        private final WeakReference<Context> contextRef;
        private final ArrayList<Sentence> sentences;
        private final ArrayList<String> words;

        TreeMap<String, Integer> frequencies;

        public WordFrequencyTask(WeakReference<Context> contextRef,
                                 WeakReference<Activity> activityRef,
                                 ArrayList<Sentence> sentences,
                                 ArrayList<String> words) {
            this.contextRef = contextRef;
            this.activityRef = activityRef;
            // The copy keeps later changes to the caller's list out of the background loop; the
            // word list is not copied and is read as passed.
            this.sentences = new ArrayList<>(sentences);
            this.words = words;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A TreeMap keeps the result sorted alphabetically by word, which sets the order of
            // the dialog lines and the shared text.
            frequencies = new TreeMap<>();

            for (String word : words) {
                int count = 0;

                for (Sentence sentence : sentences) {
                    // Matching is a case-insensitive substring test, so "art" also counts
                    // sentences containing "part"; each sentence counts at most once per word.
                    if (sentence.getSentence(contextRef.get()) != null &&
                            sentence.getSentence(contextRef.get()).toLowerCase().contains(
                                    word.toLowerCase().trim())) {
                        count++;
                    }
                }

                // only words found in at least three sentences are reported
                if (count >= 3) {
                    frequencies.put(word, count);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The activity may have been collected while the background work ran; without it there
            // is nothing to hide the spinner on or show the dialog in.
            if (activityRef.get() == null) return;

            LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());

            String message = null;
            String joinedWords = null;

            for (String word : frequencies.keySet()) {
                // For example "tree" found in four sentences gives the line "tree (4)".
                String line = word + " (" + frequencies.get(word) + ")\n";
                if (message == null) message = line;
                else message += line;
                if (joinedWords == null) joinedWords = word;
                else joinedWords += ", " + word;
            }

            // Copied into a final local so the lambda can capture it; when no word reaches three
            // matches, both the message and this text stay null.
            String sharedText = joinedWords;
            DialogHelper.showMessageDialog(activityRef.get(), "Result", message, (dialog, which) -> ShareHelper.actionSendTextToOtherApps(contextRef.get(), activityRef.get(), sharedText));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The context reference is cast to Activity here, so the task must be given an
            // Activity as its context.
            LoadingViewHelper.showProgressStyle3_rotatingCircle((Activity) contextRef.get());
        }
    }

    private static class ClearTagsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final HashSet<Integer> sentenceIds;
        private BooleanActionCallback callback;

        public ClearTagsTask(WeakReference<Context> contextRef, HashSet<Integer> sentenceIds, BooleanActionCallback callback) {
            this.contextRef = contextRef;
            this.sentenceIds = sentenceIds;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            for (int id : sentenceIds) {
                // Ids are turned into strings because the lookup takes a string key.
                SentenceTagHelper.actionSetTag(contextRef.get(), SentenceHelper.findSentence("" + id), "No tag");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The callback always receives false, whatever happened to each tag update.
            callback.action(false);
        }
    }
}
