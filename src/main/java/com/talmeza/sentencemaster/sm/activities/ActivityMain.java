/*
 * Hosts the app's three tab fragments and switches between them, and serves as the place where
 * fragments ask for interstitial or rewarded ads before an action. Tab fragments are looked up by
 * their "tab N" tags on creation, so after a recreation the existing instances are reused, and
 * showTab adds each one once and later only shows or hides it. The static
 * BottomTabHelper.currentTab records the open tab across recreations and for back navigation. Ad
 * gates share state with the ad callbacks: an interstitial leaves its follow-up in pendingAction
 * until the ad closes, and a rewarded ad reports rewardEarned, which is reset at each gate. The
 * activity also starts and watches the fast-follow asset pack download and shows release notes on
 * a fresh start.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.listener.BooleanActionCallback;
import app.listener.ViewActionCallback;
import app.model.Sentence;
import app.sentence.ui.ArchiveFragment;
import app.sentence.ui.ReviewFragment;
import app.sentence.ui.SentenceListFragment;
import app.sentence.ui.SeriesFourFragment;
import app.util.AdUnitIds;
import app.util.AdUtils;
import app.util.AppConfig;
import app.util.AssetDeliveryHelper;
import app.util.BottomTabHelper;
import app.util.DialogHelper;
import app.util.ExampleSentenceStore;
import app.util.InAppUpdater;
import app.util.PreferenceHelper;
import app.util.ReleaseNoteChecker;
import app.util.ScreenshotExporter;
import app.util.TestFlags;
import app.util.ToastUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * The main screen: three bottom tabs (sentence list, practice, progress), the ads that gate the
 * fragments' actions, the asset pack download and the screenshot export.
 */
public class ActivityMain extends AppCompatActivity implements ViewActionCallback, BottomTabHelper.TabSelectListener {

    /**
     * The fragment of tab 1: the sentence list, or the series-4 home.
     */
    Fragment currentFragment;
    /**
     * Cast to ReviewFragment when a quiz starts, so it must be the fragment created in onCreate or
     * the one restored under the "tab 2" tag.
     */
    Fragment reviewFragment;
    private Fragment progressFragment;
    /**
     * Holds the activity itself, set in onCreate.
     */
    Context tabState;

    /**
     * Set by checkFastFollowPack and replaced by startPack, together with packType.
     */
    String packName;
    String packType = "fast-follow";
    String messagePrefix = "The app's audio has to be downloaded. ";
    private AssetPackStateUpdateListener packListener;

    /**
     * Non-null only while an interstitial shown by onViewAction is open; onAdClosed runs it and it
     * clears itself.
     */
    private AdUtils.AdCallback pendingAction;
    private InterstitialAd interstitialAd;
    public RewardedAd rewardedAd;
    private AdListener interstitialAdListener;
    private RewardedAdLoadCallback rewardedAdCallback;
    /**
     * Reset at the start of each rewarded gate and set only by onUserEarnedReward, so the closing
     * callback reports this ad's result alone.
     */
    boolean rewardEarned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(AppConfig.getMainActivityAppTittle(this));
        tabState = this;

        // After a recreation (e.g. the list's orientation switch) the tab fragments come back from
        // the fragment manager, and the tab that was open stays open.
        FragmentManager fragmentManager = getSupportFragmentManager();
        currentFragment = fragmentManager.findFragmentByTag("tab 1");
        if (currentFragment == null)
            currentFragment = AppConfig.defineSeriesCode(this) == 4 ? SeriesFourFragment.newInstance()
                    : SentenceListFragment.newInstance(true, true, 1);
        reviewFragment = fragmentManager.findFragmentByTag("tab 2");
        if (reviewFragment == null)
            reviewFragment = new ReviewFragment();
        progressFragment = fragmentManager.findFragmentByTag("tab 3");
        if (progressFragment == null)
            progressFragment = ArchiveFragment.newInstance();

        // A fresh start always opens tab 1; a recreation reopens the tab kept in the static
        // currentTab.
        int tab = savedInstanceState == null ? 1 : BottomTabHelper.currentTab;
        View bottomView = findViewById(R.id.layout_bottom);
        BottomTabHelper.iniView(this, this, bottomView, this);
        BottomTabHelper.updateUITab(this, bottomView, tab);
        BottomTabHelper.currentTab = tab;
        // Zero animations, so the first tab appears without a transition.
        showTab(tab, 0, 0);

        initInterstitialAd();
        initRewardAd();
        checkFastFollowPack();
        // Only on a fresh start, so a recreation does not repeat the audio update, update check or
        // release note.
        if (savedInstanceState == null) {
            ExampleSentenceStore.updateFixContent_audio(this);
            InAppUpdater.checkAvailableUpdate(this);
            ReleaseNoteChecker.checkAndSuggestAction(this, (hasNewNote, note) -> {
                if (hasNewNote) showReleaseNote(note);
            });
        }
    }

    /**
     * A release note newer than the last one shown, once: its action opens the content module
     * that it announces, or looks for the app's update.
     */
    private void showReleaseNote(ReleaseNoteChecker.ReleaseNote note) {
        // The version is saved before the dialog appears, so closing it with "Later" still keeps
        // the note from showing again.
        ReleaseNoteChecker.setLocalReleaseNoteVersion(this, note.version);
        DialogHelper.showMessageDialog(this, note.version_name, note.message, note.action, "Later", (dialog, which) -> {
            if (ReleaseNoteChecker.ACTION_UPDATE_APP.equals(note.action)) {
                InAppUpdater.checkAvailableUpdate(this);
            } else if (currentFragment instanceof SentenceListFragment) {
                ((SentenceListFragment) currentFragment).selectCategory(note.content_module, true, null);
            } else {
                // The series-4 home reads the collection from this preference, so it is saved
                // before the reload.
                PreferenceHelper.setString(this, "pref key saved collection code series 4", note.content_module);
                ((SeriesFourFragment) currentFragment).reloadCollection(null);
            }
        }, null);
    }

    // ---------------------------------------------------------------------------------- tabs

    public void selectTab(int tab) {
        // Tab numbers outside 1 to 3 update only the tab bar and currentTab, and no fragment
        // changes.
        BottomTabHelper.updateUITab(this, findViewById(R.id.layout_bottom), tab);
        switch (tab) {
            case 1:
                selectTab1();
                break;
            case 2:
                selectTab2(false);
                break;
            case 3:
                selectTab3();
                break;
        }
        BottomTabHelper.currentTab = tab;
    }

    @Override
    public void selectTab1() {
        showTab(1, BottomTabHelper.getTab1Anim(this, true), BottomTabHelper.getTab2Anim(this, false));
    }

    @Override
    public void selectTab2(boolean moveRight) {
        // The two animation pairs mirror each other, so the direction of the slide depends on
        // which side the practice tab is entered from.
        if (moveRight)
            showTab(2, BottomTabHelper.getTab1Anim(this, true), BottomTabHelper.getTab2Anim(this, false));
        else
            showTab(2, BottomTabHelper.getTab2Anim(this, true), BottomTabHelper.getTab1Anim(this, false));
    }

    @Override
    public void selectTab3() {
        showTab(3, BottomTabHelper.getTab2Anim(this, true), BottomTabHelper.getTab1Anim(this, false));
    }

    /**
     * Each tab's fragment is added once and then only shown or hidden, so it keeps its state.
     */
    private void showTab(int tab, int enterAnim, int exitAnim) {
        // Index tab - 1 selects the fragment, e.g. tab 2 shows reviewFragment and hides the other
        // two if they were already added.
        Fragment[] tabFragments = {currentFragment, reviewFragment, progressFragment};
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(enterAnim, exitAnim);
        for (int i = 0; i < tabFragments.length; i++) {
            if (i != tab - 1) {
                if (tabFragments[i].isAdded())
                    fragmentTransaction.hide(tabFragments[i]);
            } else if (tabFragments[i].isAdded()) {
                fragmentTransaction.show(tabFragments[i]);
            } else {
                // The "tab N" tag is what onCreate looks up to reuse the fragment after a
                // recreation.
                fragmentTransaction.add(R.id.fl, tabFragments[i], "tab " + tab);
            }
        }
        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back from the practice or progress tab returns to tab 1; only tab 1 leaves the activity.
        if (BottomTabHelper.currentTab != 1)
            selectTab(1);
        else
            super.onBackPressed();
    }

    // ---------------------------------------------------------------------------- quizzes

    /**
     * The list has saved the playlist for the quiz; the practice tab takes it from there.
     */
    public void startSavedPlaylistQuiz() {
        // The boolean passed to the callback is ignored; the review fragment is refreshed in every
        // case.
        BottomTabHelper.switchToPractiseTab(this, this, findViewById(R.id.layout_bottom), new BooleanActionCallback() {
            @Override
            public void action(boolean success) {
                ((ReviewFragment) reviewFragment).refreshData(true, null);
            }
        });
    }

    /**
     * Its arguments are ignored; it starts the same saved-playlist quiz.
     */
    public void startGroupQuiz(String questionKinds, int group, Sentence sentence) {
        startSavedPlaylistQuiz();
    }

    // --------------------------------------------------------------------------- screen modes

    public void enterFullScreenMode() {
        // Each of these three changes is undone by enterPortraitMode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        findViewById(R.id.layout_bottom).setVisibility(View.GONE);
    }

    public void enterLandscapeMode() {
        enterFullScreenMode();
    }

    public void enterPortraitMode() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().show();
        findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
    }

    // ------------------------------------------------------------------------------- export

    public void exportScreenshot() {
        // The activity is passed weakly to the exporter, while the listener set as its static
        // client holds the activity directly until replaced.
        ScreenshotExporter.showOptionExport(getApplicationContext(), new WeakReference<>(this));
        ScreenshotExporter.client = new ExportActionListener(this);
    }

    // ---------------------------------------------------------------------------- results

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings (1) and the series-3 collections (3) change what the list shows.
        if ((requestCode == 1 && resultCode == RESULT_OK) || requestCode == 3) {
            if (currentFragment instanceof SentenceListFragment) {
                ((SentenceListFragment) currentFragment).setupViews();
                ((SentenceListFragment) currentFragment).loadSentences(null);
            } else if (currentFragment instanceof SeriesFourFragment) {
                ((SeriesFourFragment) currentFragment).reloadCollection(null);
            }
        }
    }

    // -------------------------------------------------------------------------- asset packs

    /**
     * The fast-follow pack is fetched until it has once completed; its name is then stored as
     * done.
     */
    private void checkFastFollowPack() {
        packName = AssetDeliveryHelper.getFastFollowAssetPackName(this);
        // A pack already recorded as done under its own name as a preference key is not checked
        // again.
        if (packName == null || PreferenceHelper.getBoolean(this, packName, false))
            return;
        // One callback serves the ready, cancelled and failure cases: each hides the progress view
        // and unregisters packListener.
        BooleanActionCallback done = new BooleanActionCallback() {
            @Override
            public void action(boolean result) {
                findViewById(R.id.viewProgress_downloadAssetPackage).setVisibility(View.GONE);
                AssetDeliveryHelper.unregister(ActivityMain.this, packListener);
            }
        };
        PackStateHandler handler = new PackStateHandler(this, done, done);
        AssetDeliveryHelper.checkPackState(this, packName, handler, handler, message -> done.action(false));
    }

    public void startPack(String packName, String packType, BooleanActionCallback onReady, BooleanActionCallback onCancel) {
        this.packName = packName;
        this.packType = packType;
        findViewById(R.id.viewProgress_downloadAssetPackage).setVisibility(View.VISIBLE);
        PackStateHandler handler = new PackStateHandler(this, onReady, onCancel);
        // Any earlier listener is removed before the new one is made, so only one listener reports
        // for the current pack.
        AssetDeliveryHelper.unregister(this, packListener);
        packListener = state -> {
            // Downloading and transferring only report progress; every other state is handled.
            if (state.name().equals(packName) && state.status() != 2 && state.status() != 3)
                handler.actionReturnResult(state, String.valueOf(state.status()));
        };
        AssetDeliveryHelper.actionDownloadOrResume(this, Collections.singletonList(packName), packListener);
    }

    /**
     * The pack waits for Wi-Fi; asks whether to download it over mobile data.
     */
    public void ensureFastFollow(BooleanActionCallback callback) {
        // The first callback reports false for declining, the second true for downloading over
        // mobile data.
        DialogHelper.showMessageDialog(this, "", messagePrefix + "Wi-Fi is not connected. Download it with mobile data?",
                "No", "Download",
                (dialog, which) -> callback.action(false),
                (dialog, which) -> callback.action(true));
    }

    // ---------------------------------------------------------------------------------- ads

    private void initRewardAd() {
        // Kept in a field so each closed rewarded ad can load the next one with the same callback;
        // its toasts appear only in the ads-indicator test mode.
        rewardedAdCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                super.onRewardedAdFailedToLoad(errorCode);
                if (TestFlags.isOnOtherMode(ActivityMain.this, "Enable show ads process indicator"))
                    ToastUtils.toast("onRewardedAdFailedToLoad: " + errorCode, true, ActivityMain.this);
            }

            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                if (TestFlags.isOnOtherMode(ActivityMain.this, "Enable show ads process indicator"))
                    ToastUtils.toast("onRewardedAdLoaded", true, ActivityMain.this);
            }
        };
        rewardedAd = AdUtils.iniRewardAd(this, AdUnitIds.getRewardID(this, -1), rewardedAdCallback);
    }

    private void initInterstitialAd() {
        interstitialAdListener = new AdListener() {
            @Override
            public void onAdClosed() {
                // A new interstitial is requested only when none is loading or loaded, then the
                // waiting action runs.
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    AdRequest adRequest = AdUtils.getAdBuilder().build();
                    interstitialAd.loadAd(adRequest);
                }
                if (pendingAction != null)
                    pendingAction.action();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (TestFlags.isOnOtherMode(ActivityMain.this, "Enable show ads process indicator"))
                    ToastUtils.toast("initInterstitialAd onAdFailedToLoad: " + errorCode, true, ActivityMain.this);
            }
        };
        interstitialAd = AdUtils.iniInterstitialAd(getApplicationContext(),
                AdUnitIds.getInterstitialID(this, -1), interstitialAdListener);
    }

    /**
     * The interstitial gate: shows the ad when it is loaded and allowed for the screen key, then
     * runs the action; otherwise runs the action at once.
     */
    @Override
    public void onViewAction(boolean save, String screen, View view, BooleanActionCallback action) {
        // When no ad is ready or the screen key does not allow one, the action runs at once with
        // false.
        if (interstitialAd == null || !interstitialAd.isLoaded()
                || !AdUtils.isShowInterstitialAds(this, screen)) {
            if (action != null)
                action.action(false);
        } else {
            if (view != null) {
                // The overlay view is shown and made unclickable during the delay before the ad
                // appears.
                view.setOnClickListener(null);
                view.setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (interstitialAd != null)
                            interstitialAd.show();
                    }
                }, AdUtils.INTER_AD_SAFETY_DELAY);
            } else
                interstitialAd.show();

            // Set after show is requested; onAdClosed runs it, which hides the overlay, runs the
            // action with false and clears itself, so one close runs one action.
            pendingAction = new AdUtils.AdCallback() {
                @Override
                public void action() {
                    if (view != null)
                        view.setVisibility(View.GONE);
                    if (action != null)
                        action.action(false);
                    pendingAction = null;
                }
            };
        }
    }

    /**
     * The rewarded gate: the action gets whether the reward was earned, or true when no rewarded
     * ad can be shown.
     */
    @Override
    public void onViewSelected(String screen, View loadingView, BooleanActionCallback action) {
        rewardEarned = false;
        // With no loaded ad or a screen that does not allow it, the action gets true at once, as
        // if the reward was earned.
        if (rewardedAd == null || !rewardedAd.isLoaded() || !AdUtils.isShowRewardAds(this, screen)) {
            if (action != null)
                action.action(true);
            return;
        }
        RewardedAdCallback rewardCallback = new RewardedAdCallback() {
            @Override
            public void onRewardedAdClosed() {
                super.onRewardedAdClosed();
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                // A new rewarded ad replaces the shown one before the action is told the result.
                rewardedAd = AdUtils.iniRewardAd(ActivityMain.this, AdUnitIds.getRewardID(ActivityMain.this, -1), rewardedAdCallback);
                if (action != null)
                    action.action(rewardEarned);
            }

            @Override
            public void onRewardedAdFailedToShow(int i) {
                super.onRewardedAdFailedToShow(i);
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
                // A failed show reports true, the same as when no ad can be shown.
                if (action != null)
                    action.action(true);
            }

            @Override
            public void onRewardedAdOpened() {
                super.onRewardedAdOpened();
                if (loadingView != null)
                    loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onUserEarnedReward(RewardItem rewardItem) {
                super.onUserEarnedReward(rewardItem);
                rewardEarned = true;
            }
        };
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setOnClickListener(null);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the delay ends, so the ad loaded at that moment is
                    // the one shown.
                    rewardedAd.show(ActivityMain.this, rewardCallback);
                }
            }, AdUtils.INTER_AD_SAFETY_DELAY);
        } else
            rewardedAd.show(this, rewardCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pack listener and drops the ad references, so later ad callbacks find
        // nothing pending to run.
        AssetDeliveryHelper.unregister(this, packListener);
        interstitialAdListener = null;
        interstitialAd = null;
        pendingAction = null;
        rewardedAdCallback = null;
    }
}
