/*
 * Acts as the launch screen: on a first start it fetches the remote config and runs a background
 * task that prepares the sentence data while showing its progress in percent, then opens
 * ActivityMain and finishes. The task is held in a static field, so a recreated welcome screen
 * reattaches to the running task instead of starting a second one. The static DataLoadState flag,
 * set when the task ends, lets any later start go straight to the main screen.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.DataLoadState;
import app.util.FirebaseConfigHelper;
import app.util.LoadingViewHelper;
import app.util.ReleaseInfo;
import app.util.SentenceHelper;
import app.util.ThemeHelper;

import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;

/**
 * The launcher: fetches the remote config, loads every data packet of the sentence deck behind the
 * loading view, then opens ActivityMain and closes itself.
 */
public class ActivityWelcome extends AppCompatActivity {

    /**
     * Non-null only while loading runs; onPostExecute clears it.
     */
    private static PrepareDataTask loadingTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        getWindow().setBackgroundDrawable(ThemeHelper.getBackgroundGradientDrawable(this));
        // The data stays loaded for the life of the process, so a second start (e.g. from the
        // widget) goes straight on.
        if (DataLoadState.areAllDataLoaded) {
            openMain();
            return;
        }
        if (loadingTask != null) {
            // A recreated screen takes over the running task, whose next progress update or finish
            // then reaches this instance.
            loadingTask.activityRef = new WeakReference<>(this);
            LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress(this, ThemeHelper.isGradient(this), "");
            return;
        }
        ReleaseInfo.updateReleaseCode(this);
        FirebaseConfigHelper.get().fetchAndActivateFirebaseConfig(this, null);
        LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress(this, ThemeHelper.isGradient(this), "");
        loadingTask = new PrepareDataTask(this);
        loadingTask.execute();
    }

    void openMain() {
        LoadingViewHelper.hideProgressStyle3_rotatingCircleWithProgress(this, ThemeHelper.isGradient(this));
        startActivity(new Intent(this, ActivityMain.class));
        finish();
    }

    /**
     * Loads the first packet, then the rest, merges them and marks all data as loaded.
     */
    private static class PrepareDataTask extends AsyncTask<Void, Integer, Void> {
        /**
         * Not final, so onCreate can point it at a recreated activity; the weak reference lets a
         * closed screen be collected.
         */
        private WeakReference<ActivityWelcome> activityRef;
        /**
         * The application context is kept, so the background work holds no activity.
         */
        private final Context context;

        PrepareDataTask(ActivityWelcome activity) {
            activityRef = new WeakReference<>(activity);
            context = activity.getApplicationContext();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SentenceHelper sentenceHelper = new SentenceHelper();
            // The first preparation pass runs with true, then the second with false; both report
            // progress through publishProgress.
            sentenceHelper.prepareData(context, true, this::publishProgress);
            sentenceHelper.prepareData(context, false, this::publishProgress);
            SentenceHelper.addExtraData(context, null);
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            ActivityWelcome activity = activityRef.get();
            // Progress arrives as a number and is shown with a percent sign, e.g. 40 becomes
            // "40%".
            if (activity != null)
                LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress(activity, ThemeHelper.isGradient(activity), progress[0] + "%");
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Set before opening the main screen, so a start after a closed welcome screen skips
            // loading and opens it directly.
            DataLoadState.areAllDataLoaded = true;
            loadingTask = null;
            ActivityWelcome activity = activityRef.get();
            if (activity != null && !activity.isFinishing())
                activity.openMain();
        }
    }
}
