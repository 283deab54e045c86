package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sentence.ui.QuizFragment;
import app.util.SentenceTranslator;

import com.talmeza.sentencemaster.tu.R;

/**
 * Practice of the sentences that IntentHelper's practice situations list, in the question kinds
 * and by the next-sentence rule they carry; the quiz reads the intent's extras itself. It returns
 * RESULT_OK, so the topics that opened it reload their progress.
 */
public class ActivityPractice extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        String title = getIntent().getStringExtra("intent extra app tittle");
        ((TextView) findViewById(R.id.tvAppBar)).setText(SentenceTranslator.createTranslate(this,
                title != null ? title : getIntent().getStringExtra("specific lesson/topic/group name")));
        findViewById(R.id.iconTop).setOnClickListener(v -> onBackPressed());
        setResult(RESULT_OK);
        if (savedInstanceState == null) {
            QuizFragment fragment = new QuizFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
        }
    }
}
