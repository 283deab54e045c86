package app.sentence.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.AnimationEndCallback;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.BooleanResultCallback;
import app.listener.ClickCallback;
import app.listener.SentenceListCallback;
import app.listener.StringResultCallback;
import app.listener.ViewActionCallback;
import app.model.FirestoreSentence;
import app.model.Sentence;
import app.model.TopicTag;
import app.sentence.list.SentenceListAdapter;
import app.sentences.CustomSentences;
import app.util.AddSentenceWizard;
import app.util.AdUtils;
import app.util.AppSettings;
import app.util.DebugLog;
import app.util.DialogHelper;
import app.util.DragViewHelper;
import app.util.FilterHelper;
import app.util.FontSettings;
import app.util.LoadingViewHelper;
import app.util.PlayPanelController;
import app.util.SettingsHelper;
import app.util.SoundPlayer;
import app.util.TestFlags;
import app.util.ThemeHelper;
import app.util.ToastUtils;
import app.util.TopicPanel;

import com.google.android.material.snackbar.Snackbar;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.activities.FirebaseUIActivity;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumPrompts;
import com.talmeza.sentencemaster.sm.widget.WidgetUtils;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Timer;

public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static boolean debugEnabled;

    // Data
    private ArrayList<Sentence> sentences;
    // Components
    private SettingsHelper dataCache;
    Context context;
    private WeakReference<Activity> activityRef;
    private View rootView;
    private LocalBroadcastManager activityHelper;
    private ClearTagsTask clearTagsTask;
    private ShowControllerTask showControllerTask;

    // Boolean Status
    private boolean isLoading;
    private boolean destroyed;
    private boolean isReady = false;

    // Components
    private Timer refreshTimer;
    private SoundPlayer audioPlayer;

    // System service
    private Handler handler;

    private AddSentenceWizard addNewDataHelper; // help to add custom data
    private PlayPanelController playButtonUpdater;
    public TopicPanel topicAdapter;
    private BooleanActionCallback pendingAction;
    private SentenceListAdapter sentenceAdapter;
    private TopicTag selectedTopic;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tvAction:
                showMoreMenu(1);
                break;

            case R.id.tvMore:
                showMoreMenu(0);
                break;

            case R.id.iconCollection:
                // Go to series page
                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                intent.putExtra("intent extra fragment name", "FragmentSeries3Home");
                // This starts from the activity, not the fragment, so request code 3 comes back to
                // the activity's onActivityResult.
                Objects.requireNonNull(activityRef.get()).startActivityForResult(intent, 3);
                break;

            case R.id.iconSetting:
                // show special menu for setting
                ArrayList<DragViewHelper.MenuEntry> lstCustomOption = new ArrayList<>();
                lstCustomOption.add(new DragViewHelper.MenuEntry("Setting", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 1, 1));
                lstCustomOption.add(new DragViewHelper.MenuEntry("Premium version", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 2, 2));
                lstCustomOption.add(new DragViewHelper.MenuEntry("Check update", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 3, 3));
                lstCustomOption.add(new DragViewHelper.MenuEntry("Contact", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 4, 4));
                if (TestFlags.isOnDevMode(context)) {
                    // This entry is added only in dev mode. Its item id 14 has no case in the
                    // click switch below.
                    lstCustomOption.add(new DragViewHelper.MenuEntry("Show ad", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 14, 6));
                }
                // Null stands for "no custom entries". Here the list always holds at least four
                // entries.
                DragViewHelper.showMenu(view, getActivity(), lstCustomOption.isEmpty() ? null : lstCustomOption, R.menu.menu_empty, new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case 1:
                                // go to setting fragment
                                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", "FragmentSetting");
                                intent.putExtra("intent extra app tittle", "SETTING");
                                startActivity(intent);
                                break;
                            case 2:
                                // This starts from the fragment, so request code 2 comes back to
                                // this fragment's onActivityResult.
                                startActivityForResult(new Intent(context, ActivityPremium.class), 2);
                                break;
                            case 3:
                                // The market: scheme opens the installed store app. If nothing can
                                // handle it, the catch falls back to the same page over https in a
                                // browser.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sentencemaster.tu")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sentencemaster.tu")));
                                }
                                break;
                            case 4:
                                PremiumPrompts.sendFeedbackEmail(context, getActivity());
                                break;
                        }
                        // The click is reported as not consumed.
                        return false;
                    }
                });
                break;

            case R.id.btnFilter:
                toggleSearchBar();
                break;

            case R.id.btnFilter2:
                showItemMenu(view, 2);
                break;

            case R.id.iconShuffleAtSide:
                // The current value is read and its negation is written back. The new value takes
                // effect only after a restart, which is why the user is told to restart.
                AppSettings.setShuffleData(context, !AppSettings.isShuffleData(context));
                // Alpha icon
                rootView.findViewById(R.id.iconShuffleAtSide_imv).setAlpha(AppSettings.isShuffleData(context) ? 1f : 0.3f);
                ToastUtils.toast(context, "Let's restart the app", false);
                break;
            case R.id.iconSettingAtSide: {
                DialogHelper.showCustomContextMenu(getActivity(), true,
                        "Go to setting", TestFlags.isOnDevMode(context) ? "Export screenshot" : null, null, null, null, -1, -1, -1,
                        -1, -1, new ClickCallback() {
                            @Override
                            public void onClick() { // preferences
                                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", "FragmentSetting");
                                intent.putExtra("intent extra app tittle", "SETTING");
                                // Request code 1 is started from the activity, unlike the settings
                                // entry in the top menu, which uses startActivity and expects no
                                // result.
                                Objects.requireNonNull(activityRef.get()).startActivityForResult(intent, 1);
                            }
                        }, new ClickCallback() {
                            @Override
                            public void onClick() { // export screenshot
                                ((ActivityMain) Objects.requireNonNull(activityRef.get())).exportScreenshot();
                            }
                        }, null, null, null);
            }
            break;

            case R.id.iconSwitchGravity: {
                PlayPanelController.switchCentralize(context, new BooleanActionCallback() {
                    @Override
                    public void action(boolean uselessBoolean) {
                        // icon
                        ((ImageView) rootView.findViewById(R.id.iconSwitchGravity_imv)).setImageResource(!PlayPanelController.isCentralize(context) ? R.drawable.ic_align_center_64 : R.drawable.ic_left_align_64);
                        // The list is rebuilt so every row picks up the new alignment.
                        sentenceAdapter.restoreAllSentences(false);
                    }
                });
            }
            break;

            case R.id.btnCreateCustomData: {
                // reward
                BooleanActionCallback callback = new BooleanActionCallback() {
                    @Override
                    public void action(boolean uselessBoolean) {
                        // The wizard is created lazily, so it exists only after the first tap on
                        // this button.
                        if (addNewDataHelper == null) {
                            addNewDataHelper = new AddSentenceWizard();
                        }
                        addNewDataHelper.startAddNewData(context, getActivity(), rootView.findViewById(R.id.layout_create_custom_sentence), new AddCustomDataCallback(SentenceListFragment.this)); // view for snackbar result
                    }
                };
                // The reward ad is shown only when every check passes, and they are evaluated left
                // to right. The ad state is read only after the activity is known to be a
                // ViewActionCallback, and the reward setting is checked last. If any check fails,
                // the custom-sentence wizard opens directly.
                if (AdUtils.getAdCounter(context, "show_reward_custom_sen") >= AdUtils.getAdsStepConfigFromBilling(context, "show_reward_custom_sen", -1)
                        && activityRef != null && getActivity() instanceof ViewActionCallback &&
                        ((ActivityMain) activityRef.get()).adHelper.canShowAd()
                        && AdUtils.isShowRewardAds(context, "show_reward_custom_sen")) {
                    ((ViewActionCallback) activityRef.get()).onViewSelected("show_reward_custom_sen", null, new BooleanActionCallback() {
                        @Override
                        public void action(boolean done) {
                            // The counter is reset only when the reward flow calls back. The
                            // wizard then opens whatever value `done` has.
                            AdUtils.resetAdCounter(context, "show_reward_custom_sen");
                            callback.action(true);
                        }
                    });
                } else { // normal
                    // Each tap without an ad raises the counter by one. With a configured step of
                    // 3 and a counter starting at 0, three taps raise it to 3, and the fourth tap
                    // takes the reward path.
                    AdUtils.increaseAdCounter(context, "show_reward_custom_sen");
                    callback.action(true);
                }

                break;
            }
            case R.id.btnMoreCustomData: {
                DialogHelper.showCustomContextMenu(getActivity(), true,
                        "Back up data (save your data to cloud)", "Restore data (reload your data from cloud)",
                        TestFlags.isOnDevMode(context) ? "Show device's data" : null, null, null, -1, -1, -1,
                        -1, -1, new ClickCallback() {
                            @Override
                            public void onClick() { // back up
                                CustomSentences.fetchCustomSentences(context, new BooleanResultCallback() {
                                    @Override
                                    public void actionReturnBoo(boolean signedIn) {
                                        Snackbar snackbar = Snackbar.make(rootView, "Please sign in to sync data", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("Sign in", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, FirebaseUIActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        snackbar.Z(getResources().getColor(android.R.color.holo_red_light));
                                        snackbar.show();
                                    }
                                }, percent -> LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress((Activity) activityRef.get(), ThemeHelper.isGradient(context), percent + "%"), new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean done) {
                                        // Local data is uploaded only after the fetch reports
                                        // done. A false result leaves the cloud copy untouched.
                                        if (done) {
                                            // Sync local data to the cloud
                                            CustomSentences.syncSentencesToCloud(context, new BooleanResultCallback() {
                                                @Override
                                                public void actionReturnBoo(boolean signedIn) {
                                                    Snackbar snackbar = Snackbar.make(rootView, "Please sign in to sync data", Snackbar.LENGTH_LONG);
                                                    snackbar.setAction("Sign in", new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            Intent intent = new Intent(context, FirebaseUIActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    });
                                                    snackbar.Z(getResources().getColor(android.R.color.holo_red_light));
                                                    snackbar.show();
                                                }
                                            }, percent -> {
                                                DebugLog.debug("SyncData", "SyncData: " + percent + "%");
                                                LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress((Activity) activityRef.get(), ThemeHelper.isGradient(context), percent + "%");
                                            }, new BooleanActionCallback() {
                                                @Override
                                                public void action(boolean done) {
                                                    // The progress overlay is hidden here whatever the
                                                    // outcome of the sync.
                                                    LoadingViewHelper.hideProgressStyle3_rotatingCircleWithProgress((Activity) activityRef.get(), ThemeHelper.isGradient(context));
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }, new ClickCallback() {
                            @Override
                            public void onClick() { // restore
                                LoadingViewHelper.showProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                CustomSentences.fetchUserSentences(context, new BooleanResultCallback() {
                                    @Override
                                    public void actionReturnBoo(boolean signedIn) {
                                        Snackbar snackbar = Snackbar.make(rootView, "Please sign in to sync data", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("Sign in", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                startActivity(new Intent(context, FirebaseUIActivity.class));
                                            }
                                        });
                                        snackbar.Z(getResources().getColor(android.R.color.holo_red_light));
                                        snackbar.show();
                                    }
                                }, new CustomSentences.SentencesCallback() {
                                    @Override
                                    public void onSentencesLoaded(ArrayList<FirestoreSentence> firestoreSentences) {
                                        // The spinner is hidden before the null check, so a failed
                                        // or empty fetch does not leave it showing.
                                        LoadingViewHelper.hideProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                        if (firestoreSentences == null) {
                                            return;
                                        }
                                        // Convert to Sentence object and keep a local copy
                                        ArrayList<Sentence> sentenceWithTopic = CustomSentences.convertToSentences(context, firestoreSentences);
                                        // The restored list is saved locally before it is
                                        // displayed, so it survives a restart even if the topic
                                        // update below does not finish.
                                        CustomSentences.saveSentencesToPrefs(context, sentenceWithTopic);
                                        // The playback service gets the same list the screen
                                        // shows, so play controls act on the displayed sentences.
                                        playButtonUpdater.assignServiceData(context, sentenceWithTopic, "standard sentence");
                                        setSentenceList(sentenceWithTopic);
                                        topicAdapter.updateTopicTag("Your created sentences/phrases ", sentenceWithTopic, "predefined topic", new AsyncTaskCallback() {
                                            @Override
                                            public void onPostExecute() {
                                                // Topic updates finish asynchronously and may arrive
                                                // after the fragment is destroyed. The `destroyed`
                                                // flag stops them from touching a dead activity.
                                                if (destroyed) {
                                                    return;
                                                }
                                                LoadingViewHelper.hideProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                            }

                                            @Override
                                            public void onPreExecute() {
                                                if (destroyed) {
                                                    return;
                                                }
                                                LoadingViewHelper.showProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                            }
                                        }, new BooleanActionCallback() {
                                            @Override
                                            public void action(boolean done) {
                                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                            }
                                        });
                                    }
                                }, new StringResultCallback() {
                                    @Override
                                    public void returnResult(String value) {
                                    }
                                });
                            }
                        }, new ClickCallback() {
                            @Override
                            public void onClick() { // device's data
                                LoadingViewHelper.showProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                // The spinner is shown before the load starts. The pre/post
                                // callbacks below show and hide it again around each background
                                // step.
                                CustomSentences.loadDeviceSentences(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
                                    @Override
                                    public void onPostExecute() {
                                        if (destroyed) {
                                            return;
                                        }
                                        LoadingViewHelper.hideProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                    }

                                    @Override
                                    public void onPreExecute() {
                                        if (destroyed) {
                                            return;
                                        }
                                        LoadingViewHelper.showProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                    }
                                }, new SentenceListCallback() {
                                    @Override
                                    public void returnSentences(ArrayList<Sentence> deviceSentences) {
                                        // Device sentences can arrive after the fragment is torn
                                        // down. In that case the result is dropped rather than
                                        // pushed into views that no longer exist.
                                        if (destroyed) {
                                            return;
                                        }
                                        playButtonUpdater.assignServiceData(context, deviceSentences, "standard sentence");
                                        setSentenceList(deviceSentences);
                                        topicAdapter.updateTopicTag("Your created sentences/phrases ", deviceSentences, "predefined topic", new AsyncTaskCallback() {
                                            @Override
                                            public void onPostExecute() {
                                                if (destroyed) {
                                                    return;
                                                }
                                                LoadingViewHelper.hideProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                            }

                                            @Override
                                            public void onPreExecute() {
                                                if (destroyed) {
                                                    return;
                                                }
                                                LoadingViewHelper.showProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                            }
                                        }, new BooleanActionCallback() {
                                            @Override
                                            public void action(boolean done) {
                                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                            }
                                        });
                                    }
                                });
                            }
                        }, null, null);
                break;
            }
            case R.id.view_goPremium:
                // Go premium
                startActivity(new Intent(context, ActivityPremium.class));
                break;

            case R.id.iconColumn:
                AppSettings.setOneColumn(context, !AppSettings.oneColumn(context));
                ((ImageView) rootView.findViewById(R.id.iconColumnImv)).setImageResource(AppSettings.oneColumn(context) ? R.drawable.ic_one_column_true : R.drawable.ic_one_column_false);
                // The recycler is rebuilt so the new column setting takes effect. The icon is set
                // before and after the rebuild, and both calls pick the same image for the current
                // setting.
                initRecyclerView();
                ((ImageView) rootView.findViewById(R.id.iconColumnImv)).setImageResource(!AppSettings.oneColumn(context) ? R.drawable.ic_one_column_false : R.drawable.ic_one_column_true);
                break;

            case R.id.view_MultiSelectIconClose:
                clearMultiSelect();
                break;

            case R.id.iconIncreaseFont:
            case R.id.iconIncreaseFont2:
                FontSettings.actionChangeTextSizeSentenceList(context, getActivity(), 1, new BooleanActionCallback() {
                    @Override
                    public void action(boolean done) {
                        // Trigger the change
                        sentenceAdapter.restoreAllSentences(false);
                    }
                });
                break;

            case R.id.iconDecreaseFont:
            case R.id.iconDecreaseFont2:
                FontSettings.actionChangeTextSizeSentenceList(context, getActivity(), -1, new BooleanActionCallback() {
                    @Override
                    public void action(boolean done) {
                        // Trigger the change
                        sentenceAdapter.restoreAllSentences(false);
                    }
                });
                break;

            case R.id.showbiz_tvNext:
                if (topicAdapter != null) {
                    topicAdapter.actionPreviousTopic();
                }

                break;

            case R.id.showbiz_tvLast:
                if (topicAdapter != null) {
                    topicAdapter.actionNextTopic();
                }

                break;


            case R.id.tvCreateSearchTopic: { // create custom Topic for search phase
                TopicPanel.CustomTopics.createCustomSearchTopic(context, getActivity(), ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).getText().toString(), new BooleanActionCallback() {
                    @Override
                    public void action(boolean done) {
                    }
                });
            }
            break;

            default:
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application context is kept instead of the activity so that async callbacks that
        // outlive the activity can still use it without holding the activity in memory.
        context = getActivity().getApplicationContext();
        // The activity is held weakly so long-running loads and ad callbacks do not keep it alive.
        // get() can return null once it is collected, and the Objects.requireNonNull calls below
        // then throw instead of silently doing nothing.
        activityRef = new WeakReference<>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_sentence, container, false);
        // Setup views
        setupViews();
        // Views are looked up first, then listeners are wired, then the receiver is created.
        // onStart registers that receiver later, so it must exist by then.
        setupViewsAndListeners();
        initReceiver();


        audioPlayer = new SoundPlayer();
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // in onCreateView, so posted tasks run on the UI thread.
        handler = new Handler();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // releaseResources runs from both onDestroyView and onDestroy, so it must tolerate being
        // called twice.
        releaseResources();

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        releaseResources();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Update widget
        WidgetUtils.refreshWidgets(context);
        // Clear timer
        cancelTimer();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered in onStart and unregistered in onStop, so broadcasts are
        // handled only while the fragment is visible.
        activityHelper = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        activityHelper.registerReceiver(intentReceiver, filter);
        if (topicAdapter != null) {
            // The current topic is captured on every start so a return from another screen sees
            // the latest selection.
            selectedTopic = topicAdapter.currentSelectedGroupOrTopic;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // This guard covers a stop that happens without a matching start having set the manager.
        if (activityHelper != null) {
            activityHelper.unregisterReceiver(intentReceiver);
        }

        // Reset play button
        updatePlayButton(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Load sentences and topics for the first time
        loadSentences(null);
    }

    /**
     * Shows the view and then notifies the animation listener.
     */
    private static class ShowControllerTask implements Runnable {
        /**
         * Both references are weak so a posted task does not keep the view or listener alive. A
         * collected reference skips just that step.
         */
        private final WeakReference<View> viewRef;
        private final WeakReference<AnimationEndCallback> animationListenerRef;

        public ShowControllerTask(View view, AnimationEndCallback animationListener) {
            viewRef = new WeakReference<>(view);
            animationListenerRef = new WeakReference<>(animationListener);
        }

        @Override
        public void run() {
            if (viewRef.get() != null) {
                viewRef.get().setVisibility(View.VISIBLE);
            }
            if (animationListenerRef.get() != null) {
                animationListenerRef.get().onAnimationEnd();
            }
        }
    }



    /**
     * This stops the player and then reports completion. Weak references let a delayed post run
     * harmlessly after the player or listener is gone.
     */
    private static class StopAndNotifyTask implements Runnable {
        private final WeakReference<SoundPlayer> helperRef;
        private final WeakReference<BooleanActionCallback> listenerRef;

        public StopAndNotifyTask(SoundPlayer helper, BooleanActionCallback listener) {
            helperRef = new WeakReference<>(helper);
            listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            if (helperRef.get() != null) {
                helperRef.get().stop();
            }
            if (listenerRef.get() != null) {
                // The listener always receives true, whether or not the player was still present
                // to stop.
                listenerRef.get().action(true);
            }
        }
    }

    /**
     * Cancel timer.
     */
    void cancelTimer() {
        if (refreshTimer != null) {
            // A cancelled Timer cannot be reused. Setting the field to null makes later calls
            // no-ops and forces a fresh Timer next time.
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    public void clearMultiSelect() {
        ((RadioButton) rootView.findViewById(R.id.radioButtonSelectAll)).setChecked(false);
        sentenceAdapter.setSelectionMode(false);
        // debugEnabled is static and shared by every instance. Leaving multi-select clears it
        // together with the adapter's selection mode.
        debugEnabled = false;
        // The multi-select bar and the play controller occupy the same space, so exactly one of
        // them is made visible.
        rootView.findViewById(R.id.view_MultiSelect).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.view_playController).setVisibility(View.VISIBLE);
    }

    BroadcastReceiver intentReceiver;
    /**
     * This is a static class holding a weak reference, so registration with the broadcast manager
     * never keeps the fragment alive. Broadcasts that arrive after it is collected are ignored.
     */
    private static class ActivityRefReceiver extends BroadcastReceiver {
        private final WeakReference<SentenceListFragment> fragmentRef;

        public ActivityRefReceiver(WeakReference<SentenceListFragment> fragment) {
            this.fragmentRef = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().handlePlayStateIntent(intent);
            }
        }
    }
}
