/*
 * Shows one fragment, chosen by a string extra in the launching intent, and acts as that
 * fragment's ad host through ViewActionCallback. onCreate picks and commits the fragment and then
 * starts loading one interstitial ad and one rewarded ad. A fragment calls onViewAction to show an
 * interstitial before it continues, or onViewSelected to show a rewarded ad. Either way it gets a
 * BooleanActionCallback when the ad flow ends or is skipped. Back presses are routed by fragment
 * type, and showExportOptions installs a static export client that prepares the quiz screen.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.listener.BooleanActionCallback;
import app.listener.ViewActionCallback;
import app.sentence.ui.AdjectiveWords;
import app.sentence.ui.ArchiveFragment;
import app.sentence.ui.CustomNotesFragment;
import app.sentence.ui.QuizFragment;
import app.sentence.ui.SentenceListFragment;
import app.sentence.ui.SeriesThreeFragment;
import app.sentence.ui.WordsFragment;
import app.util.AdUnitIds;
import app.util.AdUtils;
import app.util.AppConfig;
import app.util.AppSettings2;
import app.util.DialogHelper;
import app.util.GoalStore;
import app.util.ScreenshotExporter;
import app.util.TestFlags;
import app.util.ThemeHelper;
import app.util.ToastUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class ActivityFragmentContainer extends AppCompatActivity implements ViewActionCallback {

    /**
     * Set once in onCreate; onBackPressed and the export client act on its runtime type.
     */
    private Fragment currentFragment;

    /**
     * Work to run after the interstitial closes. onViewAction sets it, and it clears itself once
     * it has run.
     */
    private AdUtils.AdCallback pendingAction;
    /**
     * onViewAction checks this ad's isLoaded before showing it, and the listener reloads it after
     * each close.
     */
    private InterstitialAd interstitialAd;

    /**
     * Replaced with a newly created ad after each close, and each new ad reuses rewardedAdCallback
     * for its load events.
     */
    private RewardedAd rewardedAd;

    private AdListener interstitialAdListener;

    /**
     * Kept so that every replacement rewarded ad reports load success or failure through the same
     * handler.
     */
    private RewardedAdLoadCallback rewardedAdCallback;
    /**
     * Reset at the start of each onViewSelected, set by onUserEarnedReward, and read when the ad
     * closes.
     */
    boolean rewardEarned;

    /**
     * Counts taps on the settings title and is never reset, so from the tenth tap on, every tap
     * opens the password dialog.
     */
    private int tapCount;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        // With a title extra, the app bar shows the title and the top icon acts as back; without
        // one, the whole bar is removed from the layout.
        if (getIntent().getStringExtra("intent extra app tittle") != null) {
            ((TextView) findViewById(R.id.tvAppBar)).setText(getIntent()
                    .getStringExtra("intent extra app tittle"));
            findViewById(R.id.iconTop).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            findViewById(R.id.layout_app_bar_view).setVisibility(View.GONE);
        }

        // The layout provides its own bar, so the theme's action bar is hidden when there is one.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Only the word list case fills this bundle, and it uses it to pass the title on to the
        // fragment.
        Bundle b = new Bundle();
        // If the fragment name extra is missing, this throws NullPointerException before any
        // fragment is chosen.
        switch (Objects.requireNonNull(getIntent().getStringExtra("intent extra fragment name"))) {
            case "FragmentCommonListWordsPVIdioms": {
                ThemeHelper.setStatusBarColor(this, Color.BLACK);
                b.putString("intent extra app tittle",
                        getIntent().getStringExtra("intent extra app tittle"));
                currentFragment = WordsFragment.newInstance(b);
                break;
            }
            case "FragmentArchive": {
                ThemeHelper.setStatusBarColor(this, Color.BLACK);
                currentFragment = ArchiveFragment.newInstance();
                break;
            }
            case "FragmentErrorReport": {
                ThemeHelper.setStatusBarColor(this, Color.BLACK);
                // This int extra key ends with a space, so callers must send exactly the same
                // string; otherwise the quiz gets the default of 0.
                currentFragment = QuizFragment.newInstance(getIntent()
                                .getIntExtra("argument extra default content ", 0),
                        getIntent()
                                .getStringExtra("argument extra quiz kind"));
                break;
            }
            case "FragmentSeries3Home":
                currentFragment = new SeriesThreeFragment();
                break;
            case "FragmentSetting": {
                currentFragment = AdjectiveWords.newInstance();
                // Series codes 1 to 3 tint the status bar against the app bar view, code 4 uses
                // black, and any other code leaves the status bar as it was.
                switch (AppConfig.defineSeriesCode(this)) {
                    case 1:
                    case 2:
                    case 3:
                        ThemeHelper.setStatusBarColor(this, findViewById(R.id
                                        .layout_app_bar),
                                null, 0x00, false);
                        break;
                    case 4:
                        ThemeHelper.setStatusBarColor(this, Color.BLACK);
                        break;
                }
                findViewById(R.id.tvAppBar).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tapCount++;
                        if (tapCount >= 10) {
                            // Opens a password prompt whose callback, as written, turns dev mode
                            // on and notifies the settings fragment.
                            DialogHelper.enterPasswordToContinue
                                    (ActivityFragmentContainer.this,
                                            "DEV_MODE_PASSWORD", "Contact us to get password",
                                            new BooleanActionCallback() {
                                                @Override
                                                public void action(boolean success) {
                                                    ToastUtils.toast("Dev mode is on.", true,
                                                            ActivityFragmentContainer.this);
                                                    TestFlags.setDevMode(ActivityFragmentContainer.this,
                                                            true);
                                                    ((AdjectiveWords)
                                                            currentFragment).onDevModeEnabled();
                                                }
                                            });
                        }
                    }
                });
                break;
            }
            case "FragmentSentences": {
                ThemeHelper.setStatusBarColor(this, Color.BLACK);
                currentFragment = SentenceListFragment.newInstance(false, false, 1);
                break;
            }
            case "FragmentCustomNotesManager": {
                currentFragment = CustomNotesFragment.newInstance();
                break;
            }
        }
        // Puts the chosen fragment into the fl container under the tag "fragment".
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl, currentFragment, "fragment");
        fragmentTransaction.commit();
        // Both ads start loading only after the fragment is committed; later requests show an ad
        // only if its loading has finished.
        initInterstitialAd();
        initRewardAd();
    }

    private void initRewardAd() {
        // Load events only produce toasts, and only while the ads progress indicator test flag is
        // on.
        rewardedAdCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
                super.onRewardedAdFailedToLoad(errorCode);
                if (TestFlags.isOnOtherMode(ActivityFragmentContainer.this, "Enable show ads process indicator"))
                    ToastUtils.toast("onRewardedAdFailedToLoad: " + errorCode,
                            true, ActivityFragmentContainer.this);
            }

            @Override
            public void onRewardedAdLoaded() {
                super.onRewardedAdLoaded();
                if (TestFlags.isOnOtherMode(ActivityFragmentContainer.this, "Enable show ads process indicator"))
                    ToastUtils.toast("onRewardedAdLoaded",
                            true, ActivityFragmentContainer.this);
            }
        };
        // The returned ad is stored here, and onViewSelected checks isLoaded on it before showing
        // it.
        rewardedAd = AdUtils.iniRewardAd(this, AdUnitIds.getRewardID
                (this, -1), rewardedAdCallback);
    }


    private void initInterstitialAd() {
        interstitialAdListener = new AdListener() {
            @Override
            public void onAdClosed() {
                // Requests a new ad after the current one closes, only when it is neither loading
                // nor loaded; the pending action then runs either way.
                if (!interstitialAd.isLoading()) {
                    if (!interstitialAd.isLoaded()) {
                        // Create the ad request.
                        AdRequest adRequest = AdUtils
                                .getAdBuilder()
                                .build();
                        interstitialAd.loadAd(adRequest);
                    }
                }
                // Runs after the reload request, so the next ad is already loading by the time the
                // caller continues.
                if (pendingAction != null)
                    pendingAction.action();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Load failures are otherwise silent; the toast appears only when the indicator
                // test flag is on.
                if (TestFlags.isOnOtherMode(ActivityFragmentContainer.this,
                        "Enable show ads process indicator")) {
                    ToastUtils.toast("initInterstitialAd" +
                                    " onAdFailedToLoad: " + errorCode,
                            true, ActivityFragmentContainer.this);
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (TestFlags.isOnOtherMode(ActivityFragmentContainer.this,
                        "Enable show ads process indicator")) {
                    ToastUtils.toast("initInterstitialAd onAdLoaded ",
                            true, ActivityFragmentContainer.this);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        };
        // Built with the application context, although the listener still refers back to this
        // activity.
        interstitialAd = AdUtils.iniInterstitialAd(getApplicationContext(),
                AdUnitIds.getInterstitialID(this,
                        -1), interstitialAdListener);
    }

    @Override
    public void onViewAction(boolean save, String screen, View view,
                             BooleanActionCallback action) {
        // Skips the ad and reports false right away when no interstitial exists, when it has not
        // finished loading, or when the ad settings exclude this screen.
        if (interstitialAd == null || !interstitialAd.isLoaded()
                || !AdUtils.isShowInterstitialAds(this, screen)) {
            if (action != null)
                action.action(false);
        } else {
            // With an overlay view, the view is shown with its clicks disabled and the ad follows
            // 2000 ms later. Without a view, the ad is shown at once.
            if (view != null) {
                view.setOnClickListener(null);
                view.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onDestroy may have cleared the field during the 2000 ms wait, in which
                        // case nothing is shown.
                        if (interstitialAd != null)
                            interstitialAd.show();
                    }
                }, 2000);
            } else
                interstitialAd.show();

            // Assigned right after the show call. When the user dismisses the ad, onAdClosed runs
            // this action, which hides the overlay and reports false, the same value the skip path
            // reports.
            pendingAction = new AdUtils.AdCallback() {
                @Override
                public void action() {
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    if (action != null)
                        action.action(false);
                    // Cleared so that a later close of a reloaded ad does not run this caller's
                    // action again.
                    pendingAction = null;
                }
            };
        }
    }

    @Override
    public void onViewSelected(String screen, View loadingView,
                               BooleanActionCallback action) {
        // Cleared first, so that a reward earned in an earlier show cannot count for this one.
        rewardEarned = false;
        // With no loaded ad, or with rewards turned off for this screen, the caller gets true and
        // is let through as if it had been rewarded.
        if (rewardedAd == null || !rewardedAd.isLoaded()
                || !AdUtils.isShowRewardAds(this, screen)) {
            if (action != null)
                action.action(true);
        } else {
                // On close, hides the overlay, creates the next ad with the same load callback,
                // then reports whether a reward was earned.
                RewardedAdCallback rewardCallback = new RewardedAdCallback() {
                    @Override
                    public void onRewardedAdClosed() {
                        super.onRewardedAdClosed();
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        rewardedAd = AdUtils.iniRewardAd(ActivityFragmentContainer.this,
                                AdUnitIds.getRewardID(ActivityFragmentContainer.this, -1),
                                rewardedAdCallback);
                        // For example, if the user closes the ad before onUserEarnedReward fires,
                        // rewardEarned is still false and the caller gets false; after a reward,
                        // the caller gets true.
                        if (action != null)
                            action.action(rewardEarned);
                    }

                    @Override
                    public void onRewardedAdFailedToShow(int i) {
                        super.onRewardedAdFailedToShow(i);
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                        if (TestFlags.isOnOtherMode(ActivityFragmentContainer.this,
                                "Enable show ads process indicator"))
                            ToastUtils.toast("onRewardedAdFailedToShow: " + i,
                                    true, ActivityFragmentContainer.this);
                        // A failed show reports true, so an ad error does not block the user.
                        if (action != null)
                            action.action(true);
                    }

                    @Override
                    public void onRewardedAdOpened() {
                        super.onRewardedAdOpened();
                        // Hides the overlay as soon as the ad is on screen; onRewardedAdClosed
                        // hides it again, which has no further effect.
                        if (loadingView != null)
                            loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onUserEarnedReward(RewardItem aRewardItem) {
                        super.onUserEarnedReward(aRewardItem);
                        rewardEarned = true;
                    }
                };
                // The overlay is shown with its click listener removed, and the ad follows 2000 ms
                // later on the main thread.
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setOnClickListener(null);
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Skipped if onDestroy cleared the ad during the delay.
                                    if (rewardedAd != null)
                                        rewardedAd.show(ActivityFragmentContainer.this,
                                                rewardCallback);
                                }
                            }, 2000);
                } else
                    rewardedAd.show(ActivityFragmentContainer.this,
                            rewardCallback);
            }
    }

    @Override
    public void onBackPressed() {
        // Word, quiz and series three fragments receive the back press through handleBack, and the
        // activity does not finish here for them.
        if (currentFragment instanceof WordsFragment) {
            ((WordsFragment) currentFragment).handleBack();
        } else if (currentFragment instanceof AdjectiveWords) {
            // Settings cannot be left while the goal preference is on and no targets exist; a
            // toast is shown instead.
            if (AppSettings2.getAppSetting(this, "pref key set goal", false)
                    && GoalStore.getTargets(this).isEmpty())
                ToastUtils.toast(this, "Please add at least one learning target", false);
            else {
                // Reports RESULT_OK to the starting activity before closing.
                setResult(RESULT_OK);
                finish();
            }
        } else if (currentFragment instanceof QuizFragment) {
            ((QuizFragment) currentFragment).handleBack();
        } else if (currentFragment instanceof SeriesThreeFragment) {
            ((SeriesThreeFragment) currentFragment).handleBack();
        } else {
            // Any other fragment closes the activity with a fade-in and fade-out transition.
            finish();
            overridePendingTransition(R.anim.drop_style_abc_fade_in, R.anim.drop_style_abc_fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing these references makes the delayed show runnables find null and skip the show
        // once the activity is destroyed.
        currentFragment = null;
        interstitialAdListener = null;
        interstitialAd = null;
        rewardedAd = null;
        pendingAction = null;
        rewardedAdCallback = null;
    }

    public void showExportOptions() {
        // Passes the activity through a WeakReference, so the exporter does not hold it strongly.
        ScreenshotExporter.showOptionExport(getApplicationContext(), new
                WeakReference<>(this));
        // The exporter calls back through this static client's takeAction, and each call to this
        // method replaces the previous client.
        ScreenshotExporter.client = new ScreenshotExporter.ExportClient() {
            @Override
            public void takeAction(BooleanActionCallback callback) {
                // Resets a quiz fragment, sets AVBR to ErrorReport, and then reports false after
                // 1000 ms.
                if (currentFragment instanceof QuizFragment)
                    ((QuizFragment) currentFragment).resetQuiz();
                ScreenshotExporter.AVBR = "ErrorReport";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callback.action(false);
                    }
                }, 1000);
            }
        };
    }
}
