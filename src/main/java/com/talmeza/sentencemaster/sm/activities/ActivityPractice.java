package com.talmeza.sentencemaster.sm.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.sentence.ui.QuizFragment;
import app.util.FirebaseConfigHelper;
import app.util.FreeLearningTimer;
import app.util.SentenceTranslator;
import app.util.ToastUtils;

import com.talmeza.sentencemaster.sm.billing.BillingPremiumState;
import com.talmeza.sentencemaster.tu.R;

/**
 * Practice of the sentences that IntentHelper's practice situations list, in the question kinds
 * and by the next-sentence rule they carry; the quiz reads the intent's extras itself. It returns
 * RESULT_OK, so the topics that opened it reload their progress.
 */
public class ActivityPractice extends AppCompatActivity {

    /**
     * The free-learning-time lock, where remote config applies it to practice and the app is not
     * premium: each second of practice on screen counts against the free time, and once that is
     * used up the practice closes until the lock time has passed.
     */
    private boolean lockApplies;
    /**
     * Bound to the main looper, so each tick, the toast and finish() run on the UI thread.
     */
    private final Handler lockClock = new Handler(Looper.getMainLooper());
    private final Runnable lockTick = new Runnable() {
        @Override
        public void run() {
            // While free time is left, the tick posts itself again every 1000 ms. On the first
            // tick that finds it used up, it shows the come-back-later toast and closes the
            // practice.
            if (FreeLearningTimer.checkFreeLearningTimeAvailable(ActivityPractice.this, null, null)) {
                lockClock.postDelayed(this, 1000);
            } else {
                ToastUtils.toast(ActivityPractice.this, SentenceTranslator.createTranslate(ActivityPractice.this, SentenceTranslator.COMBACK_LATER_MESSAGE), true);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockApplies = FirebaseConfigHelper.get().getBooleanAppFirebaseConfig(FirebaseConfigHelper.KEY_ATTR_APPLY_LOCK_TIME_ACT_PRACTICE)
                && !BillingPremiumState.isPremium(this);
        if (lockApplies) {
            // One check runs at once, before any layout, so practice with no free time left closes
            // without building the quiz. That run may have posted a follow-up tick, which is
            // removed below.
            lockTick.run();
            lockClock.removeCallbacks(lockTick); // onResume starts the one tick chain
            // The tick already called finish(), so the screen is not built.
            if (isFinishing()) return;
        }
        setContentView(R.layout.activity_fragment_container);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        String title = getIntent().getStringExtra("intent extra app tittle");
        ((TextView) findViewById(R.id.tvAppBar)).setText(SentenceTranslator.createTranslate(this,
                title != null ? title : getIntent().getStringExtra("specific lesson/topic/group name")));
        findViewById(R.id.iconTop).setOnClickListener(v -> onBackPressed());
        // Set before any way out, so the back press and the top icon both return RESULT_OK.
        setResult(RESULT_OK);
        // After a recreation, the fragment manager restores the quiz; a second replace would
        // restart it.
        if (savedInstanceState == null) {
            QuizFragment fragment = new QuizFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ticks only count while the screen is resumed, and onPause removes them, so there is only
        // ever one chain.
        if (lockApplies) lockClock.postDelayed(lockTick, 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lockClock.removeCallbacks(lockTick);
    }
}
