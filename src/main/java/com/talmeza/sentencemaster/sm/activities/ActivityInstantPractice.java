package com.talmeza.sentencemaster.sm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Sentence;
import app.sentence.ui.QuizFragment;
import app.util.PlayPanelController;
import app.util.PlaySpeedSettings;
import app.util.SentenceHelper;
import app.util.SentenceListViews;
import app.util.SentenceReader;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One sentence at hand, opened from a list row or from the widget by "intent extra instant case":
 * 1 shows the sentence (a row of the app or of the widget), 5 shows and plays it (the widget row's
 * button), 3 searches the sentences (the widget's search icon), 4 plays or pauses the playlist
 * (its play icon) and 6 opens the settings (its setting icon). A shown sentence can be practised;
 * a topic's sentences sent along are practised after it.
 */
public class ActivityInstantPractice extends AppCompatActivity {

    private Sentence sentence;
    private List<Sentence> searchResults = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instant_practice);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        findViewById(R.id.iconTop).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.btnPlay).setOnClickListener(v -> playSentence());
        findViewById(R.id.tvPractice).setOnClickListener(v -> practise());

        // A missing extra counts as case 1. Any unlisted number falls to the default branch and
        // shows a sentence.
        switch (getIntent().getIntExtra("intent extra instant case", 1)) {
            case 3:
                showSearch();
                break;
            case 4:
                // Case 4 closes itself once the playback callback reports back.
                new PlayPanelController().actionClickPlayButton(findViewById(R.id.layout_sentences), this, this, false, done -> finish());
                break;
            case 6:
                startActivity(new Intent(this, ActivityFragmentContainer.class)
                        .putExtra("intent extra fragment name", "FragmentSetting")
                        .putExtra("intent extra app tittle", "Setting"));
                // Case 6 only forwards to the settings screen. Finishing keeps this empty screen
                // out of the back stack.
                finish();
                break;
            default:
                // Cases 1 and 5 share this path; only 5 plays the sentence on arrival.
                final boolean play = getIntent().getIntExtra("intent extra instant case", 1) == 5;
                // From the app, the sentence itself is in the extras. From the widget, only its id
                // is, so the sentences are loaded first and the sentence is looked up by "extra
                // list view item" (default 0).
                if (getIntent().getBooleanExtra("intent extra open from app", false)) {
                    showSentence(getIntent().getParcelableExtra("intent extra specific sentence"), play);
                } else {
                    SentenceHelper.getSentencesInBackground(this, null, null, null, all ->
                            showSentence(SentenceHelper.getSentenceBySentenceId(this, "" + getIntent().getIntExtra("extra list view item", 0)), play), null);
                }
                break;
        }
    }

    /** Case 4 only hands on to the playback: it does not stay behind the premium screen. */
    @Override
    protected void onStop() {
        super.onStop();
        if (getIntent().getIntExtra("intent extra instant case", 1) == 4) finish();
    }

    private void showSentence(Sentence shown, boolean play) {
        sentence = shown;
        findViewById(R.id.viewSearch).setVisibility(View.GONE);
        // A null sentence, e.g. an id with no match, hides the panel and leaves the screen blank.
        findViewById(R.id.layout_sentences).setVisibility(sentence != null ? View.VISIBLE : View.GONE);
        if (sentence == null) return;
        ((TextView) findViewById(R.id.tvAppBar)).setText(sentence.sentenceContent(this));
        SentenceListViews.helpFragmentInstant_updateSentenceInfo(this, sentence, findViewById(R.id.layout_sentences));
        if (play) playSentence();
    }

    private void playSentence() {
        if (sentence != null)
            SentenceReader.readSentence(this, sentence, PlaySpeedSettings.getPlaySpeedDecreasing(sentence), null, null, true, false, null, null, null);
    }

    private void practise() {
        // The intent's own extras go to the quiz, so any topic sentences sent along are practised
        // after this one.
        Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        args.putParcelable("intent extra specific sentence", sentence);
        // When the intent named no collection, the sentence's own collection code is used.
        if (args.getString("content type, kind, code to differentiate sentece, idiom, pv or irregular") == null)
            args.putString("content type, kind, code to differentiate sentece, idiom, pv or irregular", sentence.extraSentenceCollectionCode);
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        // The panel is hidden, and the quiz replaces whatever R.id.fl holds.
        findViewById(R.id.layout_sentences).setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
    }

    /**
     * Sentences of the loaded collection that hold the typed text; a result opens as case 1.
     */
    private void showSearch() {
        findViewById(R.id.viewSearch).setVisibility(View.VISIBLE);
        final ListView listView = findViewById(R.id.dialog_listView);
        // Positions index searchResults, which is replaced together with the adapter, so the two
        // stay aligned.
        listView.setOnItemClickListener((parent, view, position, id) -> showSentence(searchResults.get(position), false));
        findViewById(R.id.iconSearch).setOnClickListener(v -> {
            // The typed text is trimmed first; an empty box still runs a search with just the
            // prefix.
            String query = ((EditText) findViewById(R.id.edt)).getText().toString().trim();
            SentenceHelper.getSentencesInBackground(this, null, null, "Search: " + query, found -> {
                searchResults = found;
                ArrayList<String> texts = new ArrayList<>();
                for (Sentence result : found) texts.add(result.sentenceContent(this));
                listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts));
            }, null);
        });
    }
}
