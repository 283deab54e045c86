/*
 * Lists the sentences of the collection saved for the play list by difficulty tag, one tag per
 * bottom tab, and opens a tapped sentence in the instant practice screen. selectLevel highlights
 * the tab and loads the tagged sentences in the background. The result replaces the sentences
 * field and the adapter is built from it in the same order, so a row's position indexes straight
 * into the list.
 */
package app.sentence.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.model.Sentence;
import app.util.BottomTabHelper;
import app.util.PlayPanelController;
import app.util.SentenceTagHelper;

import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

/**
 * Series-3 home: the three level tabs list the sentences tagged Easy, Medium and Hard; a row opens
 * the sentence on its own. The tabs are wired here, not through BottomTabHelper.iniView, so the
 * main screen's tab listener stays in place.
 */
public class SeriesThreeFragment extends Fragment {

    /**
     * Indexed by level minus one: level 1 is the easy tag, level 3 the hard one.
     */
    private static final String[] LEVEL_TAGS = {SentenceTagHelper.TAG_EASY, SentenceTagHelper.TAG_MEDIUM, SentenceTagHelper.TAG_HARD};
    private View rootView;
    private ArrayList<Sentence> sentences = new ArrayList<>();
    private String collectionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_series_three, container, false);
        collectionName = PlayPanelController.getSavedPlayListForPlayList_sentenceCollection(getActivity());
        BottomTabHelper.updateColor(getActivity(), rootView.findViewById(R.id.layout_bottom));
        int[] tabs = {R.id.bottomTab1, R.id.bottomTab2, R.id.bottomTab3};
        for (int i = 0; i < tabs.length; i++) {
            // Levels are 1-based to match the tab numbering used by updateUITab.
            final int level = i + 1;
            rootView.findViewById(tabs[i]).setOnClickListener(v -> selectLevel(level));
        }
        ((ListView) rootView.findViewById(R.id.dialog_listView)).setOnItemClickListener((parent, view, position, id) -> {
            Sentence sentence = sentences.get(position);
            Intent intent = new Intent(getActivity(), ActivityInstantPractice.class);
            intent.putExtra("intent extra instant case", 1);
            intent.putExtra("intent extra open from app", true);
            // The collection and specific-sentence keys are the ones QuizFragment reads from its
            // arguments.
            intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", collectionName);
            intent.putExtra("intent extra specific sentence", sentence);
            intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);
            startActivity(intent);
        });
        // The easy tab is shown first.
        selectLevel(1);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    private void selectLevel(int level) {
        BottomTabHelper.updateUITab(getActivity(), rootView.findViewById(R.id.layout_bottom), level);
        SentenceTagHelper.getTagSentenceInBackground(getActivity(), LEVEL_TAGS[level - 1], collectionName, list -> {
            // A load that completes after the view is destroyed is dropped.
            if (rootView == null) return;
            sentences = new ArrayList<>(list);
            ArrayList<String> texts = new ArrayList<>();
            for (Sentence sentence : sentences) texts.add(sentence.sentenceContent(getActivity()));
            ((ListView) rootView.findViewById(R.id.dialog_listView)).setAdapter(
                    new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, texts));
            // The empty message shows only when the tag has no sentences in this collection.
            rootView.findViewById(R.id.tvEmpty).setVisibility(sentences.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    public void handleBack() {
        requireActivity().finish();
    }
}
