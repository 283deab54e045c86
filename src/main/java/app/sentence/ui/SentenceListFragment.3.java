package app.sentence.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.p.a.a_2;

import com.talmeza.sentencemaster.tu.R;

import app.sentence.list.ListenerAdapter;
import app.sentence.list.SentenceListAdapter;
import app.util.ActionButtons;
import app.util.AddSentenceWizard;
import app.util.AnimationHelper;
import app.util.AppConfig;
import app.util.AppSettings;
import app.util.ArrayUtils;
import app.util.BookmarkHelper;
import app.util.DebugLog;
import app.util.DimensUtil;
import app.util.FontSettings;
import app.util.GradientHelper;
import app.util.GroupNames;
import app.util.IntentHelper;
import app.util.LoadingViewHelper;
import app.util.PlayPanelController;
import app.util.PlaybackScreenViews;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;
import app.util.SentenceTranslator;
import app.util.SettingsHelper;
import app.util.SoundPlayer;
import app.util.TestFlags;
import app.util.TextToSpeaker;
import app.util.ThemeHelper;
import app.util.TopicPanel;
import app.util.TopicSelectDialog;
import app.listener.AnimationEndCallback;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.SentenceListCallback;
import app.model.Sentence;
import app.model.TopicTag;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * The type Sentence list fragment.
 */
public class SentenceListFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private String collectionName = "English Sentence Master Default 2000 Sentences";

    private ArrayList<Sentence> allSentences;
    Context context;
    private View rootView;
    private SentenceListAdapter sentenceAdapter;
    public ActionButtons actionButtons;
    private TextToSpeaker controllerHolder;
    private ListenerAdapter dataHolder;
    private SettingsHelper dataCache;
    private TopicSelectDialog sentenceHelper;
    public TopicPanel topicAdapter;
    /**
     * Held weakly so the fragment does not keep a finished Activity alive through helpers such as
     * ActionButtons that receive this reference.
     */
    private WeakReference<Activity> activityRef;
    BroadcastReceiver intentReceiver;
    private Handler handler;
    private ArrayList<Sentence> sentences;
    private AddSentenceWizard addNewDataHelper;
    private PlaybackScreenViews downloadHolder;
    private Timer refreshTimer;
    private StopAndNotifyTask refreshRunnable;
    private BooleanActionCallback pendingAction;
    private GradientDrawable.Orientation gradientOrientation;
    private int[] gradientColors;
    private TopicTag selectedTopic;
    private a_2 activityHelper;
    private SoundPlayer audioPlayer;
    private boolean destroyed;
    private ClearTagsTask clearTagsTask;
    private PlayPanelController playButtonUpdater;
    private AnimationHelper animationHelper;

    /**
     * Static so the task holds no implicit reference to the fragment; it only reaches the view and
     * callback through weak references, so a delayed post cannot keep them from being collected.
     */
    private static class ShowControllerTask implements Runnable {
        private final WeakReference<View> viewRef;
        private final WeakReference<AnimationEndCallback> animationListenerRef;

        /**
         * Instantiates a new Show controller task.
         *
         * @param view              the view
         * @param animationListener the animation listener
         */
        public ShowControllerTask(View view, AnimationEndCallback animationListener) {
            this.viewRef = new WeakReference<>(view);
            this.animationListenerRef = new WeakReference<>(animationListener);
        }

        @Override
        public void run() {
            // The referent is read twice, so it can in principle be cleared between the null check
            // and the call; each target is skipped when it has already been collected.
            if (viewRef.get() != null)
                viewRef.get().setVisibility(View.VISIBLE);

            if (animationListenerRef.get() != null)
                animationListenerRef.get().onAnimationEnd();
        }
    }

    private ShowControllerTask showControllerTask;

    /**
     * A null tag falls back to the category saved for the play list, so callers can reload the
     * last chosen topic without knowing its name.
     */
    private void loadSentencesByTag(String tagName, BooleanActionCallback callback) {
        if (tagName == null)
            tagName = PlayPanelController.getSavedPlayListCategory(context);

        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceTagHelper.getTagSentenceInBackground(context, tagName, collectionName, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                // The result arrives after a background load; if the view or adapter was released
                // meanwhile the resulting exception is caught and printed instead of crashing.
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    sentenceAdapter.updateSentences(result);
                    // Clearing showAll before refresh makes the adapter show only the loaded
                    // subset; the callback always receives false.
                    sentenceAdapter.showAll = false;
                    sentenceAdapter.refresh();
                    if (callback != null)
                        callback.action(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadListenedSentences() {
        String tag = PlayPanelController.getSavedPlayListCategory(context);
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getListenedSentenceInBackground(context, tag, sentences, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    // The shared list is cleared and refilled in place rather than replaced, so
                    // holders of the same list object see the new contents.
                    allSentences.clear();
                    allSentences.addAll(result);
                    updateEmptyView(allSentences);
                    sentenceAdapter.setLoaded(false);
                    sentenceAdapter.restoreAllSentences(true);
                    ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint(tag + " (" + allSentences.size() + " sentences)");


                    // Records which kind of list is now playing; other code reads playListCase to
                    // decide how to resume playback.
                    PlayPanelController.playListCase = 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadBookmarkedSentences(BooleanActionCallback callback) {
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        BookmarkHelper.getBookmarkedSentenceInBackground(context, collectionName, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    // A fresh copy is assigned so later changes to the adapter's list do not alter
                    // the result list returned by the helper.
                    sentenceAdapter.sentences = new ArrayList<>(result);
                    sentenceAdapter.showAll = false;
                    sentenceAdapter.refresh();
                    if (callback != null)
                        callback.action(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * correctResultArray is passed through unchanged to the helper, which uses it to choose which
     * listened or practised sentences are returned.
     */
    private void loadListenedOrPractisedSentences(int[] correctResultArray) {
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getListenedOrPractisedSentenceInBackground(context, sentences, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    sentenceAdapter.sentences = new ArrayList<>(result);
                    sentenceAdapter.showAll = false;
                    sentenceAdapter.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, correctResultArray);
    }



    /**
     * Shows a "please wait" message first, then loads the sentences for the topic that applies to
     * the current series and tab.
     */
    private void refreshTopicList(BooleanActionCallback callback) {
        LoadingViewHelper.updateEmptyViewMessage(rootView, SentenceTranslator.createTranslateByID(context, R.string.updatingSavedTopicPleaseWait)
                , new LoadingViewHelper.TextStyle(context.getResources().getColor(R.color.textColorWhite)
                        , context.getResources().getDrawable(R.drawable.rect_transparent_dark)
                        , new int[]{30, 20, 30, 20}));
        ArrayList<TopicTag> drugs = null;

        // Outside series 3 only the saved collection topic is used; with none saved the message is
        // hidden and the callback is not called.
        if (AppConfig.defineSeriesCode(context) != 3) {
            TopicTag object = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic(context);
            if (object == null) {
                LoadingViewHelper.hideEmptyViewMessage(rootView);
                return;
            }
            drugs = ArrayUtils.arrayAsList(new TopicTag[]{TopicTag.createTopicTagFromSavedData(context)});

        } else {
            // In series 3 the tab number comes from the fragment arguments; without arguments
            // nothing is loaded and the callback is not called.
            if (getArguments() == null)
                return;

            switch (getArguments().getInt("intent extra number in tab")) {
                case 1:
                    // Tab 1 needs a saved topic; without one the callback still gets false so the
                    // caller can finish its own flow.
                    TopicTag object = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic(context);
                    if (object == null) {
                        if (callback != null)
                            callback.action(false);
                        return;
                    }
                    drugs = ArrayUtils.arrayAsList(new TopicTag[]{TopicTag.createTopicTagFromSavedData(context)});
                    // the saved topic tab keeps the topic panel visible
                    showSentencesForTopics(drugs, callback);
                    // Returns early so the topic panel is not hidden for this tab.
                    return;

                case 2:
                    // Tabs 2 and 3 use fixed level tags and always hide the topic panel after
                    // loading.
                    drugs = ArrayUtils.arrayAsList(new TopicTag[]{new TopicTag("tag", "Easy", "", -1.0f)});
                    break;

                case 3:
                    drugs = ArrayUtils.arrayAsList(new TopicTag[]{new TopicTag("tag", "Medium", "", -1.0f)});
                    break;

                default:
                    // Only tabs 1 to 3 are handled; any other number in the arguments fails fast.
                    throw new IllegalStateException("Unexpected value: " + getArguments().getInt("intent extra number in tab"));
            }
            showSentencesForTopics(drugs, callback);
            topicAdapter.hide();
            return;
        }
        showSentencesForTopics(drugs, callback);

    }

    /**
     * Animates the background from the colors last shown to the current theme colors over 2000 ms;
     * on the first call start and target are the same, so there is no visible change.
     */
    private void updateBackgroundGradient() {
        int[] targetColors;
        if (AppConfig.defineSeriesCode(context) == 4) {
            // Series 4 takes both colors from the drop style palette instead of the theme model.
            if (gradientColors == null)
                gradientColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, -1);
            targetColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, -1);
        } else {
            targetColors = new int[]{context.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(context).gradientColors[0])
                    , context.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(context).gradientColors[1])};
            if (gradientColors == null)
                gradientColors = targetColors;
        }

        GradientHelper.GradientResult object2 = GradientHelper.animateBackgroundGradient(rootView.findViewById(R.id.layout_sentences)
                , gradientColors, targetColors, 2000, gradientOrientation, null);
        // Stores the colors and orientation the animation ends on, so the next call starts from
        // where this one finished.
        gradientColors = object2.getColor();
        gradientOrientation = object2.getOrient();
    }

    /**
     * Sets destroyed first so async callbacks that check it stop touching views that are about to
     * be nulled.
     */
    private void releaseResources() {
        this.destroyed = true;
        this.showControllerTask = null;
        this.refreshRunnable = null;
        this.pendingAction = null;
        // controllerHolder and audioPlayer are dereferenced without null checks, so both must be
        // set before this runs.
        this.controllerHolder.shutDown();
        this.audioPlayer.stop();
        if (this.sentenceAdapter != null) {
            this.sentenceAdapter.release();
            // Listeners are detached so the adapters no longer call back into this fragment after
            // release.
            this.sentenceAdapter.listener = null;
            this.sentenceAdapter = null;
        }
        if (this.dataHolder != null) {
            this.dataHolder.listener = null;
            this.dataHolder = null;
        }
        this.intentReceiver = null;
        if (this.actionButtons != null) {
            this.actionButtons.destroy();
            this.actionButtons = null;
        }
        if (this.addNewDataHelper != null) {
            this.addNewDataHelper.destroy();
            this.addNewDataHelper = null;
        }
        this.addNewDataHelper = null;
        this.sentenceHelper = null;
        this.topicAdapter = null;
        this.downloadHolder = null;
        this.dataCache = null;
        this.playButtonUpdater = null;
        this.animationHelper = null;
        this.rootView = null;
        this.activityHelper = null;
        if (this.handler != null) {
            // Passing null removes every pending callback and message, including any posted show
            // tasks.
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Exactly one of the two lists is visible at a time: the grid test mode uses recyclerView2,
     * otherwise recyclerView.
     */
    private RecyclerView getVisibleRecyclerView() {
        AppConfig.defineSeriesCode(context);
        RecyclerView visibleView;
        if (TestFlags.isOnOtherMode(context, "test grid layout")) {
            rootView.findViewById(R.id.recyclerView).setVisibility(View.GONE);
            rootView.findViewById(R.id.recyclerView2).setVisibility(View.VISIBLE);
            visibleView = rootView.findViewById(R.id.recyclerView2);

        } else {
            rootView.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
            rootView.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
            visibleView = rootView.findViewById(R.id.recyclerView);
        }
        return visibleView;
    }


    /**
     * Series 3 always uses a staggered grid, with one column when the one-column setting is on;
     * other series use a linear list unless grid test mode is on.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        if (AppConfig.defineSeriesCode(context) != 3) {
            if (TestFlags.isOnOtherMode(context, "test grid layout"))
                return new StaggeredGridLayoutManager(DimensUtil.getColumn(context), LinearLayoutManager.VERTICAL);
            return new LinearLayoutManager(context);
        }

        return new StaggeredGridLayoutManager(AppSettings.oneColumn(context) ? 1
                : DimensUtil.getColumn(context), LinearLayoutManager.VERTICAL);
    }

    /**
     * The position must be valid for the adapter's current filtered list, not for the full list.
     */
    private Sentence getSentenceAt(Context context, int position) {
        return sentenceAdapter.sentences.get(position);
    }

    /**
     * Grid test mode reports 3 so callers treat it like the grid layout of series 3.
     */
    private int getViewMode() {
        if (TestFlags.isOnOtherMode(context, "test grid layout"))
            return 3;
        return AppConfig.defineSeriesCode(context);
    }

    private void setupSearchAutoComplete() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                android.R.layout.simple_dropdown_item_1line, GroupNames.getGroupNames(context));
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setAdapter(adapter);
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {

            }
        });
        TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Search filters only in series 1, 3 and 4; the whole text is sent as a single search
            // term.
            @Override
            public void afterTextChanged(Editable s) {
                int currentSentenceList = AppConfig.defineSeriesCode(context);
                if (currentSentenceList == 1
                        || currentSentenceList == 3
                        || currentSentenceList == 4) {

                    if (sentenceAdapter != null) {
                        sentenceAdapter.applySearch(new ArrayList<>(Arrays.asList(new String[]{s.toString()})), new AsyncTaskCallback() {
                            @Override
                            public void onPostExecute() {
                                // Async results can arrive after release; the destroyed check
                                // keeps them from reaching the nulled rootView.
                                if (destroyed)
                                    return;
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                            }

                            @Override
                            public void onPreExecute() {
                                if (destroyed)
                                    return;
                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                rootView.findViewById(R.id.tvCreateSearchTopic).setVisibility(View.GONE);
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean show) {
                                // A search result replaces any topic selection, so the topic and
                                // saved play list topic are cleared and the player gets the
                                // filtered sentences.
                                topicAdapter.clearTopic();
                                updatePlayButton(null);
                                if (playButtonUpdater != null) {
                                    // The default collection is played as "record sentence"; every
                                    // other collection as "standard sentence".
                                    playButtonUpdater.assignServiceData(context, sentenceAdapter.getSentences(), collectionName.equals("English Sentence Master Default 2000 Sentences") ? "record sentence" : "standard sentence");
                                }
                                PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic(context, null, null, -1);

                                // The option to save the search as a topic is shown only when the
                                // search callback passes true.
                                rootView.findViewById(R.id.tvCreateSearchTopic).setVisibility(show ? View.VISIBLE : View.GONE);
                            }
                        });

                    }

                }

            }
        };
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).addTextChangedListener(textWatcher);
    }

    /**
     * Must run after rootView, context and activityRef are set, since every view lookup and helper
     * below depends on them.
     */
    private void setupViewsAndListeners() {
        playButtonUpdater = new PlayPanelController();
        this.playButtonUpdater.iniViewAndListener(this.rootView, context, getActivity());
        this.actionButtons = new ActionButtons(context, this.activityRef, this.rootView,
                this.rootView.findViewById(R.id.view_playlist_setting_and_take_practice_options),
                (TextView) this.rootView.findViewById(R.id.tvSentencePlaylistSetting),
                (TextView) this.rootView.findViewById(R.id.tvSentencePlaylistPractice),
                new ActionButtons.PanelOptionItem[0], 2, new ActionButtons.PanelActionListener() {
            @Override
            public void actionChangeFont(boolean increase) {
                if (increase)
                    FontSettings.actionChangeTextSizeSentenceList(context, getActivity(), 1, new BooleanActionCallback() {
                        @Override
                        public void action(boolean value) {
                            sentenceAdapter.refresh();
                        }
                    });
                else FontSettings.actionChangeTextSizeSentenceList(context, getActivity(), -1, new BooleanActionCallback() {
                    @Override
                    public void action(boolean value) {
                        sentenceAdapter.refresh();
                    }
                });
            }

            @Override
            public void actionStartFlashCard() {
                showAdThen(new BooleanActionCallback() {
                    @Override
                    public void action(boolean show) {
                        startActivity(IntentHelper.putExtra_forPracticeSituation_Flashcard(context, collectionName, actionButtons.sentences, sentenceAdapter.allSentences, selectedTopic));
                    }
                });
            }

            @Override
            public void actionStartMniTest() {
                // The mini test receives both the current filtered list and the full list along
                // with the selected topic.
                IntentHelper.putExtra_forMiniTestSituation_MiniTest(context, collectionName, sentenceAdapter.sentences, sentenceAdapter.allSentences, selectedTopic
                        , new AsyncTaskCallback() {
                            @Override
                            public void onPostExecute() {
                                if (destroyed)
                                    return;
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));

                            }

                            @Override
                            public void onPreExecute() {
                                if (destroyed)
                                    return;
                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));

                            }
                        }, new IntentHelper.IntentReturnListener() {
                    @Override
                    public void actionReturn(Intent intent) {
                        DebugLog.d("startATopic", "startActivity");
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void actionStartPractice(String practiceName) {
                DebugLog.d("IntentHelper", "actionStartPractice: " + selectedTopic);

                showAdThen(new BooleanActionCallback() {
                    @Override
                    public void action(boolean show) {

                        DebugLog.d("startATopic", "prepareIntent");

                        IntentHelper.putExtra_forPracticeSituation1(context, collectionName, practiceName, actionButtons.sentences, selectedTopic, new AsyncTaskCallback() {
                            @Override
                            public void onPostExecute() {
                                if (destroyed)
                                    return;
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                            }

                            @Override
                            public void onPreExecute() {
                                // Unlike the other pre-execute callbacks this one has no destroyed
                                // check.
                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                            }
                        }, new IntentHelper.IntentReturnListener() {
                            @Override
                            public void actionReturn(Intent intent) {
                                DebugLog.d("startATopic", "startActivity");
                                startActivity(intent);
                            }
                        });
                    }
                });
            }

            @Override
            public void actionUpdateList() {
                sentenceAdapter.refresh();
            }

            @Override
            public void openPractice() {
                actionButtons.openPractice(collectionName, PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_nameOnly(context),
                        sentenceAdapter.sentences);
            }
        });


        this.rootView.findViewById(R.id.btnRecord).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconSetting).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnFilter2).setOnClickListener(this);
        this.rootView.findViewById(R.id.view_goPremium).setOnClickListener(this);
        // These font and gravity buttons are not present in every layout, so they are only wired
        // when found.
        if (this.rootView.findViewById(R.id.iconDecreaseFont2) != null)
            this.rootView.findViewById(R.id.iconDecreaseFont2).setOnClickListener(this);
        if (this.rootView.findViewById(R.id.iconIncreaseFont2) != null)
            this.rootView.findViewById(R.id.iconIncreaseFont2).setOnClickListener(this);
        if (this.rootView.findViewById(R.id.iconSwitchGravity) != null)
            this.rootView.findViewById(R.id.iconSwitchGravity).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconChangeLanguage).setOnClickListener(this);

        this.rootView.findViewById(R.id.iconIncreaseFont).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconSettingAtSide).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconColumn).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconCollection).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconShuffleAtSide).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconDecreaseFont).setOnClickListener(this);
        this.rootView.findViewById(R.id.view_MultiSelectIconClose).setOnClickListener(this);
        this.rootView.findViewById(R.id.tvAction).setOnClickListener(this);
        this.rootView.findViewById(R.id.tvMore).setOnClickListener(this);
        this.rootView.findViewById(R.id.tvCreateSearchTopic).setOnClickListener(this);
        ((RadioButton) this.rootView.findViewById(R.id.radioButtonSelectAll)).setOnCheckedChangeListener(this);
        // Shows the shuffle icon dimmed to 30% when shuffle is off and fully opaque when it is on.
        this.rootView.findViewById(R.id.iconShuffleAtSide_imv).setAlpha(AppSettings.isShuffleData(this.context) ? 1.0f : 0.3f);

        this.rootView.findViewById(R.id.btnCreateCustomData).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnMoreCustomData).setOnClickListener(this);
        this.rootView.findViewById(R.id.showbiz_tvLast).setOnClickListener(this);
        this.rootView.findViewById(R.id.showbiz_tvNext).setOnClickListener(this);
    }
}
