/*
 * Flash-card screen for one collection's sentences, or for only the sentences whose standard ids
 * the intent lists. onCreate wires the buttons and asks the collection loader for the sentences;
 * its callback filters them into the list and shows the first card. Every button reads the shared
 * list, index and backShown: show moves to a card and turns it to its front, and flip turns the
 * current card over with an animation.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.model.Sentence;
import app.model.TopicTag;
import app.util.AnimationHelper;
import app.util.IntentHelper;
import app.util.PlaySpeedSettings;
import app.util.SentenceCollectionLoader;
import app.util.SentenceListViews;
import app.util.SentenceReader;
import app.util.SentenceTranslator;
import app.util.SoundEffectPolicy;
import app.util.SoundPlayer;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

/**
 * Flash cards of a collection, or of the sentences the intent lists: the front shows the
 * meaning, a flip shows the sentence with its details, and next and last move through the cards.
 */
public class ActivityFlashCard extends AppCompatActivity {

    /**
     * Stays empty until the loader's callback fills it, so every handler checks for an empty list
     * first.
     */
    private ArrayList<Sentence> sentences = new ArrayList<>();
    /**
     * Only show sets it, always wrapped into 0..size-1.
     */
    private int index;
    /**
     * True while the detail layout is visible; show resets it, so a new card always opens on its
     * meaning.
     */
    private boolean backShown;
    private SoundPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_card);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        player = new SoundPlayer();
        String collectionName = getIntent().getStringExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular");
        TopicTag topic = getIntent().getParcelableExtra("intent extra topic modal");
        ((TextView) findViewById(R.id.tvAppBar)).setText(SentenceTranslator.createTranslate(this, topic != null ? topic.tagTopic : collectionName));
        findViewById(R.id.iconTop).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvFlip).setOnClickListener(v -> flip());
        // Next and last pass an index out of range on purpose; show wraps it around the deck.
        findViewById(R.id.tvNext).setOnClickListener(v -> show(index + 1));
        findViewById(R.id.tvLast).setOnClickListener(v -> show(index - 1));
        findViewById(R.id.btnPlay).setOnClickListener(v -> {
            if (!sentences.isEmpty())
                SentenceReader.readSentence(this, sentences.get(index), PlaySpeedSettings.getPlaySpeedDecreasing(sentences.get(index)),
                        null, null, true, false, null, null, null);
        });

        // For the "a specific collection" category the id extra is ignored and null is parsed
        // instead.
        String ids = "a specific collection".equals(getIntent().getStringExtra("intent extra practice category")) ? null
                : getIntent().getStringExtra("specific sentence standard ids");
        final ArrayList<String> idList = IntentHelper.parseIDsString("Specific sentences: ", ids);
        SentenceCollectionLoader.prepareDataFromCollectionCode(this, collectionName, null, all -> {
            for (Sentence sentence : all) {
                // An empty id list keeps every sentence; otherwise only the listed ones are kept,
                // in collection order.
                if (idList.isEmpty() || idList.contains(sentence.sentenceStandardID)) sentences.add(sentence);
            }
            // Called after filtering so that an empty result shows the empty view.
            show(0);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.stop();
    }

    private void show(int position) {
        findViewById(R.id.tvEmpty).setVisibility(sentences.isEmpty() ? View.VISIBLE : View.GONE);
        if (sentences.isEmpty()) return;
        // Wraps any position from -size upward, e.g. with 5 cards, -1 gives (−1+5)%5 = 4 and 5
        // gives 10%5 = 0.
        index = (position + sentences.size()) % sentences.size();
        backShown = false;
        ((TextView) findViewById(R.id.face1_tv)).setText(sentences.get(index).getSentenceWhichIsAsATranslationRoleToShow(this));
        findViewById(R.id.face1_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.layout).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tvIdexPage)).setText((index + 1) + "/" + sentences.size());
    }

    private void flip() {
        if (sentences.isEmpty()) return;
        if (SoundEffectPolicy.allowFlashcardSounds(this))
            player.play(this, 4, false);
        // The callback swaps the faces; the details are filled only when turning to the back, for
        // the current index.
        AnimationHelper.animationFlipCard(findViewById(R.id.view_example), half -> {
            backShown = !backShown;
            if (backShown)
                SentenceListViews.helpFragmentFlashcard_updateInfo(this, findViewById(R.id.layout), sentences.get(index));
            findViewById(R.id.face1_tv).setVisibility(backShown ? View.GONE : View.VISIBLE);
            findViewById(R.id.layout).setVisibility(backShown ? View.VISIBLE : View.GONE);
        });
    }
}
