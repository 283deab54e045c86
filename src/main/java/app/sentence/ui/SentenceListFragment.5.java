package app.sentence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;
import app.util.SentenceTranslator;
import app.util.DrawableFactory;
import app.util.DebugLog;
import app.util.ThemeHelper;
import app.util.TestFlags;
import app.util.AppConfig;
import app.util.DialogHelper;
import app.util.TopicSelectDialog;
import app.util.FeatureFlags;
import app.util.FilterHelper;
import app.util.GradientHelper;
import app.util.SettingsHelper;
import app.util.ActionButtons;
import app.util.AppSettings;
import app.util.ScreenshotExporter;
import app.util.PlayPanelController;
import app.util.PlaybackScreenViews;
import app.util.AnimationHelper;
import app.util.LoadingViewHelper;
import app.util.TextToSpeaker;
import app.util.DataLoadState;
import app.listener.SentencesCallback;
import app.listener.StringResultCallback;
import app.listener.StringsCallback;
import app.listener.BooleanActionCallback;
import app.listener.AnimationEndCallback;
import app.listener.SentenceListCallback;
import app.model.Sentence;
import app.model.TopicTag;
import app.sentences.QuizHelper;
import com.talmeza.sentencemaster.sm.activities.ActivityMasterAction;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;

public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private ArrayList<Sentence> sentences;// cache global
    public ActionButtons actionButtons;
    private WeakReference<Activity> activityRef;
    private BooleanActionCallback pendingAction;
    private Timer refreshTimer;
    private ShowControllerTask showControllerTask;
    private Handler handler;
    private boolean destroyed;
    private TextToSpeaker controllerHolder;
    private boolean isLoading;
    private TopicSelectDialog sentenceHelper;
    private TopicTag selectedTopic;
    private AnimationHelper animationHelper;
    private View rootView;
    private PlayPanelController playButtonUpdater;
    private ClearTagsTask clearTagsTask;
    private SettingsHelper dataCache;
    private String collectionName = "English Sentence Master Default 2000 Sentences";
    Context context;

    /**
     * Both the view and the listener are held weakly, so a delayed post does not keep a closed
     * screen alive. Each one is skipped if it has already been collected when the task runs.
     */
    private static class ShowControllerTask implements Runnable {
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

    // Resets the tag of each given sentence in the background, then notifies the callback.
    private static class ClearTagsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final HashSet<Integer> sentenceIds;
        private BooleanActionCallback callback;

        public ClearTagsTask(WeakReference<Context> contextRef, HashSet<Integer> sentenceIds, BooleanActionCallback callback) {
            this.contextRef = contextRef;
            this.sentenceIds = sentenceIds;
            this.callback = callback;
        }

        /**
         * Each stored id is turned back into its string form for the lookup, so id 42 is looked up
         * as "42". Every sentence in the set ends up with the tag "No tag".
         */
        @Override
        protected Void doInBackground(Void... params) {
            for (Integer sentenceId : sentenceIds) {
                int intValue = sentenceId;
                SentenceTagHelper.actionSetTag(contextRef.get(), SentenceHelper.findSentence("" + intValue), "No tag");
            }
            return null;
        }

        /**
         * This runs on the main thread after the loop finishes. The callback always receives
         * false.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            callback.action(false);
        }
    }

    /*-------------------------------------------------------
     xử lý dữ liệu và load
    ------------------------------------------------------*/

    public void loadSentences(final AnimationEndCallback callback) {
        // In exporting mode the play button is refreshed with no selected topic before anything
        // loads.
        if (ScreenshotExporter.exportingModeIsOn) {
            updatePlayButton(null);
        }

        // The progress indicator is shown before the load starts. Each branch hides it through its
        // own callback path.
        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());

        int seriesCode = AppConfig.defineSeriesCode(context);
        // Series 1, 3 and 4 use the first recycler view, with the second one hidden. Series 2
        // keeps whatever visibility the layout gave them.
        if (seriesCode == 1 || seriesCode == 3 || seriesCode == 4) {
            rootView.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
            setupAdapter();
        }

        actionButtons.updateMainButtonText();

        // The saved collection overrides the field's default name. The rest of this method, and
        // the tab highlight, use this value.
        collectionName = PlayPanelController.getSavedPlayListForPlayList_sentenceCollection(getContext());

        //---------------------------------------
        BooleanActionCallback onReady = new BooleanActionCallback() {
            @Override
            public void action(boolean state) {
                // dataCache is created only once the remote tab info arrives in setupViews. It can
                // still be null here, and then the tab highlight is skipped.
                if (dataCache != null)
                    dataCache.updateSelectedTabPosRecycler(context, collectionName);

                // In exporting mode the controller is not animated in. onViewsReady shows it
                // instead, after a fixed one-second delay.
                if (ScreenshotExporter.exportingModeIsOn) {
                    return;
                }
                // The controller slides in only when all data is loaded or the language is
                // English. The argument must also be present and not set to false. A missing flag
                // inside present arguments counts as true, but missing arguments block the
                // animation.
                if ((DataLoadState.areAllDataLoaded || AppConfig.getLanguage().equals("english"))
                        && getArguments() != null
                        && getArguments().getBoolean("intent extra show play controller", true)) {
                    animationHelper.animation(true, rootView.findViewById(R.id.view_playController), R.anim.slide_in_from_bottom, 0, 0, callback);
                }
            }
        };

        BooleanActionCallback onViewsReady = new BooleanActionCallback() {
            @Override
            public void action(boolean flag) {
                // The controller is made visible after 1000 ms. The callback passed to
                // loadSentences is then fired from the task, not from the animation.
                if (ScreenshotExporter.exportingModeIsOn) {
                    showControllerTask = new ShowControllerTask(rootView.findViewById(R.id.view_playController), callback);
                    handler.postDelayed(showControllerTask, 1000L);
                }

                LoadingViewHelper.hideEmptyViewMessage(rootView);
                playButtonUpdater.updateCirclePlayButtonImage(selectedTopic);
                PlaybackScreenViews.updateCirclePlayButtonImage(context, rootView, selectedTopic);
            }
        };

        // The switch matches the saved collection name exactly, so each label must stay identical
        // to the stored value, including the trailing space in "Your created sentences/phrases ".
        // Any other name falls through to the default branch, which loads it the same way as the
        // named categories.
        switch (collectionName) {
            case "English Sentence Master Default 2000 Sentences":
                // The cached list is cleared before the default collection is loaded. The series
                // 1/3 load below then starts from no cached sentences.
                sentences = null;
                FeatureFlags.pinThis("code còn chưa tối ưu");
                // Series 4 loads the original collection through the special filter. Series 1 and
                // 3 use the staged load below. Any other series code loads nothing here, and
                // neither callback fires.
                if (AppConfig.quickCheckSeries(context, 4)) {
                    SentenceHelper.getOriginalSentencesCollection(context, false, null, FilterHelper.getSpecialFilter1(context), new SentencesCallback() {
                        @Override
                        public void returnSentences(ArrayList<Sentence> sentences) {
                            // The fragment may have been destroyed while the load ran. Stopping
                            // here keeps the result from touching views that are gone.
                            if (destroyed) {
                                return;
                            }
                            try {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                updateSentenceList(sentences, false, onViewsReady);
                                onReady.action(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                if (AppConfig.quickCheckSeries(context, new int[]{1, 3})) {
                    // Two-phase load. The first call passes the word-count limit so a short first
                    // batch can be shown quickly. The nested call passes null to fetch the full
                    // list.
                    SentenceHelper.getSentencesInBackground(context, this.sentences, "all, no filter", "All sentences", new SentenceListCallback() {
                        @Override
                        public void takeAction(final List<Sentence> freshSentences) {
                            // Show the limited first batch right away, then load the full list.
                            DebugLog.d("debugtag", "getSentencesInBackground " + freshSentences.size());
                            try {
                                updateSentenceList(freshSentences, true, null);
                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                // The field is read when this inner call is made, not when the
                                // outer call was made. It therefore sees whatever the list holds
                                // by then, rather than the null set before the first call.
                                SentenceHelper.getSentencesInBackground(context, SentenceListFragment.this.sentences, "all, no filter", "All sentences", new SentenceListCallback() {
                                    @Override
                                    public void takeAction(final List<Sentence> freshSentencesFull) {
                                        try {
                                            DebugLog.d("debugtag", "getSentencesInBackground " + freshSentencesFull.size());
                                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                            updateSentenceList(freshSentencesFull, false, onViewsReady);
                                            onReady.action(false);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, QuizHelper.getWordCountLimit());
                }
                break;
            case "English Common Expressions 1":
                loadCategory("English Common Expressions 1", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            case "English Common Expressions 2":
                loadCategory("English Common Expressions 2", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            case "English Common Sentence Pattern":
                loadCategory("English Common Sentence Pattern", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            case "Your created sentences/phrases ":
                loadCategory("Your created sentences/phrases ", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            default:
                loadCategory(collectionName, new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
        }
    }

    /*-------------------------------------------------------
     UI and UX
    ------------------------------------------------------*/

    public void setupViews() {
        AppConfig.setLogo_Square(getActivity(), (ImageView) rootView.findViewById(R.id.viewShowBiz).findViewById(R.id.imvLogo), true);

        //-----------------------
        //khởi tạo cho TextToSpeaker
        //-----------------------
        controllerHolder = new TextToSpeaker(context);
        animationHelper = new AnimationHelper(context);

        rootView.findViewById(R.id.view_goPremium).setVisibility(View.GONE);

        rootView.findViewById(R.id.viewShowBiz).setVisibility(View.GONE);

        rootView.findViewById(R.id.viewAssetPackDownload).setVisibility(View.GONE);
         rootView.findViewById(R.id.btnPlay).setBackground(ThemeHelper.getGradientButton(context));

		((TextView) rootView.findViewById(R.id.tvAddCustomData)).setText(SentenceTranslator.createTranslateByID(context, R.string.addYourCustomData));
        ((TextView) rootView.findViewById(R.id.tvCreateSearchTopic)).setText(SentenceTranslator.createTranslateByID(context, R.string.createTopic));
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint(SentenceTranslator.createTranslateByID(context, R.string.search_for_sentence));
        ((ImageView) rootView.findViewById(R.id.iconSwitchGravity_imv)).setImageResource((PlayPanelController.isCentralize(context) == false) ? R.drawable.ic_align_center_64 : R.drawable.ic_left_align_64);

        LoadingViewHelper.hide(rootView.findViewById(R.id.pb_loading_dot));
        // The recycler view is initialised before the series switch. Case 3 below styles the
        // visible recycler view.
        initRecyclerView();
        setupSearchAutoComplete();
        initTopicsView();

        // Without arguments the search view keeps its layout visibility. A missing flag inside
        // present arguments counts as showing it.
        if (getArguments() != null) {
            final boolean showSearchView = getArguments().getBoolean("intent extra show search view", true);
            rootView.findViewById(R.id.viewSearch).setVisibility((showSearchView) ? View.VISIBLE : View.GONE);
        }
        // each series code (1 to 4) gets its own layout
        switch (AppConfig.defineSeriesCode(context)) {
            // Each series code gets its own styling. Codes outside 1 to 4 get none of it.
            case 1:
                rootView.findViewById(R.id.layout_fm_sentence).setBackground(ThemeHelper.getBackgroundGradientDrawable(context));
                if (rootView.findViewById(R.id.view_font_size_icons) != null) {
                    rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
                }
                rootView.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                rootView.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                // Series 1 and 2 start the controller INVISIBLE rather than GONE. It keeps its
                // layout space and can be slid in later by loadSentences.
                rootView.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);
                ((LinearLayout) rootView.findViewById(R.id.view_playControllerInner)).setGravity(Gravity.CENTER);
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setTextColor(ThemeHelper.getTextColorSentenceList(context));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHintTextColor(ThemeHelper.getHintTextColorSentenceList(context));
                rootView.findViewById(R.id.viewSearch).setBackground(ThemeHelper.getDrawableTopicViewBackground(context));
                break;
            case 3:
                // Series 3 assumes the font-size icon container exists. Series 1 checks for it
                // first.
                rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.GONE);
                rootView.findViewById(R.id.viewSearch).setBackground(getResources().getDrawable(AppSettings.isDark(context) ? R.drawable.rect_black: R.drawable.rect_white));
                rootView.findViewById(R.id.view_goPremium).setBackground(context.getResources().getDrawable(R.drawable.round_button_small_rad_orange));
                rootView.findViewById(R.id.iconSetting).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                rootView.findViewById(R.id.iconDecreaseFont).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iconIncreaseFont).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iconSettingAtSide).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iconColumn).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iconCollection).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.view_subIcons1).setVisibility(View.VISIBLE);
                ((LinearLayout) rootView.findViewById(R.id.view_playControllerInner)).setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ((TextView)rootView.findViewById(R.id.tvChangeLanguage)).setText(AppSettings.getShowedLanguageText(context));
                rootView.findViewById(R.id.view_playController).setBackground(getResources().getDrawable(AppSettings.isDark(context) ? R.drawable.rect_black: R.drawable.rect_white));
                getVisibleRecyclerView().setBackground(getResources().getDrawable(AppSettings.isDark(context) ? R.drawable.rect_black: R.drawable.rect_white));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setTextColor(AppSettings.isDark(context)?Color.WHITE :Color. DKGRAY);
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHintTextColor(AppSettings.isDark(context)?Color.WHITE :Color.DKGRAY);
                ((ImageView)rootView.findViewById(R.id.iconColumnImv)).setImageResource(AppSettings.oneColumn(context)?R.drawable.ic_one_column_true:R.drawable.ic_one_column_false);
                break;
            case 2:
                rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                rootView.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);
                break;

            case 4:
                rootView.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                rootView.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                // Series 4 hides the controller entirely. Only series 4 starts the refresh timer.
                rootView.findViewById(R.id.view_playController).setVisibility(View.GONE);
                int[] doubleColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, -1);
                rootView.findViewById(R.id.layout_fm_sentence).setBackground(DrawableFactory.createGradientDrawable(new int[]{doubleColors[0], doubleColors[1]}, null));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setTextColor(ThemeHelper.getTextColorSentenceList(context));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHintTextColor(ThemeHelper.getHintTextColorSentenceList(context));
                rootView.findViewById(R.id.viewSearch).setBackground(ThemeHelper.getDrawableTopicViewBackground(context));
                startRefreshTimer();
                break;
        }

        // The filter icon shows only for series 1, and only while this feature check passes.
        // Otherwise it is always hidden.
        if (FeatureFlags.obsoletedFeature("v7 Eliminate the 'filter' icon"))
            rootView.findViewById(R.id.btnFilter2).setVisibility((AppConfig.quickCheckSeries(context, 1)) ? View.VISIBLE : View.GONE);
        else
            rootView.findViewById(R.id.btnFilter2).setVisibility(View.GONE);


        //-------------------------------------------
        if (AppConfig.checkIfAppHasAppliedNewUI(context)) {
            // With the new UI the search field gives way to the top tab bar. Search is then
            // reached through the "Search" tab.
            isLoading = false;
            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.topTabView).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnFilter).setOnClickListener(this);
            FilterHelper.fetchFirebaseContentModuleInfo(context, new StringsCallback() {
                @Override
                public void returnStrings(ArrayList<String> topicTabs) {
                    // dataCache is assigned before the null check, so it exists even if the views
                    // are already gone.
                    dataCache = new SettingsHelper();
                    if (context == null || rootView == null) {
                        return;
                    }
                    dataCache.iniTopTabView_RecyclerViewStyle(context, rootView.findViewById(R.id.topTabView),
                            FilterHelper.getPackageTabsForFragmentSentence(context), new StringResultCallback() {
                                @Override
                                public void returnResult(String topicName) {
                                    // The "Search" tab toggles the search bar instead of selecting
                                    // a collection. Every other tab name is treated as a category
                                    // to select.
                                    if (topicName.equals("Search")) {
                                        toggleSearchBar();
                                    } else {
                                        selectCategory(topicName, false, new BooleanActionCallback() {
                                            @Override
                                            public void action(boolean state) {
                                                ActivityMasterAction.logStaticData();
                                            }
                                        });
                                    }
                                }
                            },
                            SentenceTranslator.createTranslate(context, collectionName),
                            R.color.white,
                            R.color.unselectedTabColor,
                            false, false);

                    // Highlights the tab for the currently saved collection once the tabs are
                    // built.
                    dataCache.updateSelectedTabPosRecycler(context, collectionName);
                }
            }, new StringResultCallback() {
                @Override
                public void returnResult(String extraInfo) {
                    // Fetch errors are shown only in dev mode. Otherwise they are ignored
                    // silently.
                    if (TestFlags.isOnDevMode(context)) {
                        DialogHelper.showMessageDialog(activityRef != null ? activityRef.get() : null, "Error", extraInfo, (dialog, which) -> {
                            dialog.cancel();
                        });
                    }

                }
            });


        } else {
            isLoading = true;
            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.topTabView).setVisibility(View.INVISIBLE);
        }

        // Series 3 always uses the search field and hides the tab bar. This overrides the new-UI
        // branch above, which is why it runs after it.
        if (AppConfig.quickCheckSeries(context, 3)) {
            isLoading = true;
            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.topTabView).setVisibility(View.GONE);
        }
    }

    /**
     * Checks the current resource configuration, so the result follows rotation.
     */
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
