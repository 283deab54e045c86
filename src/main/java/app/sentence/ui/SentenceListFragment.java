/*
 * Runs the sentence list screen for one collection. It inflates the layout, builds a
 * SentenceListAdapter on the visible RecyclerView, and loads the sentences of the collection named
 * in the saved playlist setting. The default collection loads through SentenceHelper and every
 * other collection loads through loadPredefinedSentences. Loaded rows pass through
 * actionUpdateList or setSentenceList into the shared lists sentences and allSentences, then into
 * the adapter and, through assignServiceData, into the play panel. Topic chips, filter menus, the
 * search box and the topic dialog narrow what the adapter shows. A local play-state broadcast
 * scrolls to and highlights the playing row. The lifecycle runs onCreate, then onCreateView, then
 * onViewCreated (first load), then onStart/onStop (receiver), then releaseResources.
 */
package app.sentence.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listener.AnimationEndCallback;
import app.listener.ArrayDialogCallback;
import app.listener.AsyncTaskCallback;
import app.listener.AvailabilityCheck;
import app.listener.BooleanActionCallback;
import app.listener.BooleanResultCallback;
import app.listener.ClickCallback;
import app.listener.DialogCallback;
import app.listener.IntPairCallback;
import app.listener.IntResultCallback;
import app.listener.MultiChoiceCallback;
import app.listener.ProgressCallback;
import app.listener.SentenceListCallback;
import app.listener.SentencesCallback;
import app.listener.StringResultCallback;
import app.listener.StringsCallback;
import app.listener.TopicsCallback;
import app.listener.ViewActionCallback;
import app.model.FirestoreSentence;
import app.model.Sentence;
import app.model.TextItem;
import app.model.TopicTag;
import app.sentence.list.ListenerAdapter;
import app.sentence.list.SentenceListAdapter;
import app.sentences.ContentModule;
import app.sentences.CustomSentences;
import app.sentences.ExpressoSentences;
import app.sentences.QuizHelper;
import app.sentences.SentenceRepository2;
import app.sentences.SentenceRepository;
import app.util.ActionButtons;
import app.util.AdUtils;
import app.util.AddSentenceWizard;
import app.util.AnimationHelper;
import app.util.AppConfig;
import app.util.AppSettings2;
import app.util.AppSettings;
import app.util.ArrayUtils;
import app.util.BookmarkHelper;
import app.util.ButtonIcon;
import app.util.CommonPatterns;
import app.util.CustomDefinitions;
import app.util.DataLoadState;
import app.util.DebugLog;
import app.util.DialogHelper;
import app.util.DisplayUtils;
import app.util.DragViewHelper;
import app.util.DrawableFactory;
import app.util.FeatureFlags;
import app.util.FilterHelper;
import app.util.FirebaseConfigHelper;
import app.util.FontSettings;
import app.util.GradientHelper;
import app.util.GroupNames;
import app.util.IntentHelper;
import app.util.KeyboardVisibilityListener;
import app.util.LanguageChecker;
import app.util.LoadingViewHelper;
import app.util.MenuData;
import app.util.PlayPanelController;
import app.util.PlaySpeedSettings;
import app.util.PlaybackScreenViews;
import app.util.PlaylistNavigator;
import app.util.PreferenceHelper;
import app.util.RepeatOptions;
import app.util.ScreenshotExporter;
import app.util.ScriptLanguage;
import app.util.SentenceHelper;
import app.util.SentenceReader;
import app.util.SentenceTagHelper;
import app.util.SentenceTranslator;
import app.util.SettingsHelper;
import app.util.ShareHelper;
import app.util.SmartOption;
import app.util.SoundPlayer;
import app.util.SwipeCallback;
import app.util.TestFlags;
import app.util.TextToSpeaker;
import app.util.ThemeHelper;
import app.util.TimeFormat;
import app.util.ToastUtils;
import app.util.TopicPanel;
import app.util.TopicSelectDialog;

import com.google.android.material.snackbar.Snackbar;
import com.talmeza.sentencemaster.sm.activities.ActivityFragmentContainer;
import com.talmeza.sentencemaster.sm.activities.ActivityInstantPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.sm.activities.ActivityMasterAction;
import com.talmeza.sentencemaster.sm.activities.FirebaseUIActivity;
import com.talmeza.sentencemaster.sm.billing.ActivityPremium;
import com.talmeza.sentencemaster.sm.billing.PremiumPrompts;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.sm.widget.WidgetUtils;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * SentenceListFragment - Main fragment for displaying and managing the sentence list.
 *
 * This is the primary UI component for the app, handling:
 * - Sentence list display and management
 * - Topic filtering and selection
 * - Bookmark functionality
 * - Playback controls integration
 * - Multi-select operations
 * - Search and filtering
 *
 * List screen for one sentence collection; wires a SentenceListAdapter to the visible RecyclerView
 * and routes each row action (play, bookmark, practice, context menu, multi-select, quiz) back to
 * this fragment.
 */
public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Orientation returned by the last animateBackgroundGradient call. It is fed back into the
     * next call so each 15-second step continues from where the previous one ended. It is null
     * before the first step.
     */
    private GradientDrawable.Orientation                                                    gradientOrientation;
    /**
     * Start colours for the next background gradient animation. It is null until the first
     * updateBackgroundGradient call, which seeds it from the target colours. After that it holds
     * the colours the last animation ended on.
     */
    private int[]                                                                           gradientColors;
    /**
     * Working copy of the loaded sentences. loadSentences and selectCategory set it to null before
     * the default collection loads. actionUpdateList and setSentenceList replace it, and the
     * grammar filters in onFilterItemSelected clear it and append to it. Several background loads
     * also read it as their source list.
     */
    private ArrayList<Sentence>                                                             sentences;
    /**
     * The list object passed to the adapter's constructor in setupAdapter. Loaders clear and
     * refill this same instance instead of assigning a new list, so the object the adapter
     * received is the one being edited. Only setupAdapter replaces it, together with the adapter.
     */
    private ArrayList<Sentence>                                                             allSentences;
    /**
     * Adapter that shows the rows. setupAdapter replaces it on every loadSentences call for series
     * 1, 3 and 4, and releaseResources sets it to null. That is why later row callbacks check it
     * for null before use.
     */
    private SentenceListAdapter                                                             sentenceAdapter;
    /**
     * Counts topic changes made from the topic panel since the last interstitial. When it reaches
     * the configured step, an ad is requested and the ad callback resets it to 0.
     */
    private int                                                                             playPosition;
    /**
     * Topic chip panel bound to view_topics_tags. It is created in initTopicsView during
     * setupViews. Many flows call it without a null check, so it must exist before a load
     * finishes.
     */
    public TopicPanel topicAdapter;
    private AnimationHelper animationHelper;
    /**
     * Receiver for play-state broadcasts. initReceiver creates it, onStart registers it and onStop
     * unregisters it.
     */
    BroadcastReceiver intentReceiver;
    /**
     * Marks that the end-of-countdown sequence in landscape has already started. It keeps repeated
     * broadcasts from scheduling the sound and rotation again. toggleOrientation clears it when
     * the screen goes back to landscape.
     */
    private boolean                                                                         countdownFinished;
    /**
     * When true, the long-press menu leaves out its detail entry, the options menu leaves out its
     * tag entry, and bookmarking the selected rows is refused with a toast.
     */
    private boolean                                                                         hideDetail = false;
    private PlayPanelController playButtonUpdater;
    Context                                                                                 context;
    private PlaybackScreenViews downloadHolder;
    /**
     * Static flag set to true when multi-select starts from the long-press menu and back to false
     * in clearMultiSelect. Being static, it is shared by every instance of this fragment.
     */
    public static boolean                                                                   debugEnabled;
    /**
     * Helper for the top tab strip. It is created only inside the content-module fetch callback in
     * setupViews, so it stays null until that callback runs and whenever the new UI is off.
     */
    private SettingsHelper dataCache;
    private ListenerAdapter dataHolder;
    /**
     * Wizard for adding a created sentence. It is created on the first press of the create button
     * and destroyed in releaseResources.
     */
    private AddSentenceWizard addNewDataHelper;
    /**
     * Text-to-speech helper used to speak created sentences and as the spoken fallback when file
     * playback reports back. It is shut down in releaseResources.
     */
    private TextToSpeaker controllerHolder;
    /**
     * Plays the sound cue when the play countdown ends in landscape. StopAndNotifyTask stops it
     * five seconds later.
     */
    private SoundPlayer                                                                     audioPlayer;
    /**
     * Main-thread handler for the delayed controller reveal and the countdown rotation.
     * releaseResources removes every pending post from it.
     */
    private Handler                                                                         handler;
    /**
     * Timer that refreshes the background gradient in series 4. startRefreshTimer creates it, and
     * cancelTimer stops and clears it on pause.
     */
    private Timer                                                                           refreshTimer;
    /**
     * Pending countdown task. It is held here so releaseResources can drop it.
     */
    private StopAndNotifyTask                                                               refreshRunnable;
    /**
     * Strong reference to the rotation callback. StopAndNotifyTask holds its listener only through
     * a WeakReference, so without this field the callback could be collected before the
     * five-second delay runs.
     */
    private BooleanActionCallback                                                           pendingAction;
    /**
     * Host activity, held weakly so the fragment does not keep it alive. Callers call get() at the
     * moment of use, and several places cast the result to ActivityMain.
     */
    private WeakReference<Activity>                                                         activityRef;
    /**
     * Local broadcast manager obtained in onStart. onStop uses it to unregister the receiver.
     */
    private LocalBroadcastManager activityHelper;
    /**
     * Last background task started to clear tags from the selected rows.
     */
    private ClearTagsTask                                                                   clearTagsTask;
    /**
     * Set to true at the start of releaseResources and back to false in onCreateView. Async
     * callbacks test it before touching views, because their results can arrive after the view is
     * gone.
     */
    private boolean                                                                         destroyed;
    /**
     * Pending task that reveals the play controller in screenshot export mode, kept so
     * releaseResources can drop it.
     */
    private ShowControllerTask                                                              showControllerTask;
    /**
     * Topic selection dialog. showTopicSelector creates a new one each time it opens.
     */
    private TopicSelectDialog sentenceHelper;
    /**
     * Topic shown on the play button and passed to the practice and quiz intents. updatePlayButton
     * sets it, onStart restores it from the topic panel, and selectCategory clears it.
     */
    private TopicTag                                                                        selectedTopic;
    /**
     * Inflated layout for this fragment. It is null after releaseResources, which is why the
     * broadcast handler and some callbacks check it first.
     */
    private View rootView;
    /**
     * True while the search box is showing instead of the top tabs. setupViews sets the starting
     * value and toggleSearchBar flips it.
     */
    private boolean isLoading;
    /**
     * Playlist setting and practice buttons, created in setupViewsAndListeners. loadSentences and
     * showSentencesForTopics use it without a null check, so it must be built before any load.
     */
    public ActionButtons actionButtons;
    /**
     * Selects the load path in loadSentences and selectCategory, and some menus and empty-view
     * checks compare against it. The collection names are matched as exact strings, including the
     * trailing space in "Your created sentences/phrases ".
     */
    private String collectionName = "English Sentence Master Default 2000 Sentences";
    /**
     * True while the list shows disabled sentences. Each filter choice resets it before handling
     * the chosen item.
     */
    private boolean disableMode = false;
    private boolean isReady = false;
    private boolean isListLoaded;

    /**
     * Sets the layout manager on whichever RecyclerView getVisibleRecyclerView selects. In series
     * 3 it also attaches swipe-to-tag handling. It runs from setupViews, and again when the column
     * toggle is pressed so the new column count takes effect.
     */
    private void initRecyclerView() {
        RecyclerView listView = getVisibleRecyclerView();
        listView.setLayoutManager(createLayoutManager());

        // Only series 3 tabs get swipe gestures. Other series keep a plain list.
        if (AppConfig.defineSeriesCode(context) == 3) {

            try {
                // The tab number from newInstance's arguments decides the tag. Tab 2 lists "Easy"
                // sentences, so a right swipe tags a row "Medium" (the list shown on tab 3) and a
                // left swipe clears its tag. Tabs 1 and 3 tag the row "Easy" in either direction.
                // In every case the row is then removed.
                ItemTouchHelper itemTouchHelper = new   ItemTouchHelper(
                        new SwipeCallback(new IntPairCallback() {
                            @Override
                            public void onIntPair(int position, int action) {
                                switch (getArguments().getInt("intent extra number in tab")) {
                                    case 3:
                                        SentenceTagHelper.actionSetTag(context, sentenceAdapter.getSentence(position), "Easy");
                                        break;
                                    case 2:
                                        if (action == ItemTouchHelper.RIGHT) {
                                            SentenceTagHelper.actionSetTag(context, sentenceAdapter.getSentence(position), "Medium");
                                        } else if (action == ItemTouchHelper.LEFT) {
                                            SentenceTagHelper.actionSetTag(context, sentenceAdapter.getSentence(position), null);
                                        }
                                        break;
                                    case 1:
                                        SentenceTagHelper.actionSetTag(context, sentenceAdapter.getSentence(position), "Easy");
                                        break;
                                }

                                // The row is removed only after tagging, while position still
                                // points at the sentence that was just tagged. Removing first
                                // would shift the positions.
                                sentenceAdapter.removeItem(position, action);
                            }
                        }, SwipeCallback.getSituation(getArguments() != null ? getArguments().getInt("intent extra number in tab") : 1))
                );
                itemTouchHelper.attachToRecyclerView(rootView.findViewById(R.id.recyclerView));
            } catch (Exception e) {
                // Any failure while building or attaching the swipe helper is reduced to a short
                // toast, and the list keeps working without swipes.
                ToastUtils.toast(context, "Exception", false);
            }
        }


    }

    /**
     * Builds the topic panel. takeAction1 runs when the user picks topics in the panel and
     * takeAction2 opens the full topic dialog.
     */
    private void initTopicsView() {
        topicAdapter =
                new TopicPanel(context, rootView.findViewById(R.id.view_topics_tags), new TopicPanel.TopicActionListener() {
                    @Override
                    public void takeAction1(ArrayList<TopicTag> topicTags) {
                        // Each topic change counts toward an interstitial. The step comes from
                        // billing config with 10 as the fallback. With the step at 10, the 10th
                        // change asks the host to show an ad and the ad callback sets the counter
                        // back to 0. No ad is requested while translations are shown.
                        playPosition++;
                        if (!sentenceAdapter.showTranslation)
                            // show ads for any topic change action
                            if (context != null && playPosition >= AdUtils.getAdsStepConfigFromBilling(context, "show_inters_switch_topic", 10)) {
                                ((ViewActionCallback) activityRef.get()).onViewAction(true, "show_inters_switch_topic", rootView.findViewById(R.id.viewWaitInResult), new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean show) {
                                        playPosition = 0;
                                    }
                                });
                            }

                        // Only the first picked topic is saved as the collection topic, so
                        // refreshTopicList can restore it later. An empty pick saves nothing but
                        // is still passed on.
                        if (!topicTags.isEmpty())
                        PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic
                                (context, topicTags.get(0).kind, topicTags.get(0).tagTopic, topicTags.get(0).tempID);

                        // Shows the picked topics' sentences with no completion callback.
                        showSentencesForTopics(topicTags, null);
                    }

                    @Override
                    public void takeAction2() {
                        showTopicSelector();
                    }
                });
    }

    /**
     * Creates the fragment with three arguments. The play-controller flag is read by loadSentences
     * and reloadSentences, the search-view flag by setupViews, and the tab number by
     * refreshTopicList and the series 3 swipe handling.
     */
    public static SentenceListFragment newInstance(boolean displayControlPanelOrBottomBar, boolean showSearchView, int tabNumber) {
        SentenceListFragment f    = new   SentenceListFragment();
        Bundle          args = new   Bundle();
        args.putBoolean("intent extra show play controller", displayControlPanelOrBottomBar);
        args.putBoolean("intent extra show search view", showSearchView);
        args.putInt("intent extra number in tab", tabNumber);
        f.setArguments(args);
        return f;
    }

    /**
     * Handles a play-state broadcast. It updates the play icon, scrolls to and highlights the
     * playing row, updates the remaining-time label, and then switches between the landscape show
     * view and the normal list through showSentenceDetail.
     */
    private void handlePlayStateIntent(Intent intent) {
        DebugLog.d("FragmentSentences", "onReceive");
        // After releaseResources the view is gone, so a late broadcast is dropped here.
        if (rootView == null) {
            return;
        }
        // All three extras default to false, so a broadcast that lacks them is treated as stopped,
        // not paused and not downloading.
        boolean isPlaying = intent.getBooleanExtra("intent extra play state"       , false);
        boolean pausing   = intent.getBooleanExtra("intent extra pausing state"     , false);
        boolean         isLoading   = intent.getBooleanExtra("intent extra downloading state", false);
        ImageView menuItem = rootView.findViewById(R.id.view_controller_fab);
        menuItem.setImageResource(isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_50_no_padding);

        if (playButtonUpdater != null) {
            playButtonUpdater.updateTurnAroundAnimationOfIconPlay(isPlaying, pausing);
        }

        int newTab = intent.getIntExtra("change lesson to id", 0);

        // The playing position is resolved against allSentences, while showSentenceDetail later
        // reads the row from the adapter's own list at the same index.
        int position = PlaylistNavigator.getPositionToScrollTo(context, allSentences);


        // Titles are hidden while the audio is downloading and shown again when it is not.
        sentenceAdapter.setHideTitles(isLoading);

        // The translation is shown while playing and hidden otherwise.
        if (isPlaying)
            sentenceAdapter.setShowTranslation(true);
        else
            sentenceAdapter.setShowTranslation(false);

        sentenceAdapter.setHighlightPosition(position);

        // Scrolling to the position first and then applying scrollToPositionWithOffset with 0 puts
        // the playing row at the top. StaggeredGridLayoutManager does not extend
        // LinearLayoutManager, so both checks are needed and at most one of them matches.
        getVisibleRecyclerView().scrollToPosition(position);

        if (getVisibleRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getVisibleRecyclerView().getLayoutManager();
            llm.scrollToPositionWithOffset(position, 0);
        }
        if (getVisibleRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm =
                    (StaggeredGridLayoutManager) getVisibleRecyclerView().getLayoutManager();
            sglm.scrollToPositionWithOffset(position, 0);
        }

        // Redraws the rows so the highlight, hidden-title and translation states just set take
        // effect.
        sentenceAdapter.restoreAllSentences(false);

        // Countdown handling. If the conversation service is not running, the label is hidden and
        // the method returns early, which also skips showSentenceDetail.
        if (PlayPanelController.getSavedCountDownTimer(context, false)) {
            if (ServicePlayConversation.getInstance() == null) {
                rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.GONE);
                return;
            }
            // The remaining time is given in seconds and formatted from milliseconds. For example,
            // 90 seconds are passed on as 90000.
            int seconds = RepeatOptions.getRemainingTimeInSecond(context);
            if (seconds >= 0) {
                ((TextView) rootView.findViewById(R.id.tvRemainingTime)).setText(TimeFormat.formatDurationFromMilli2(seconds * 1000));
                // The remaining-time label is shown only in portrait. In landscape the show view
                // takes over.
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.VISIBLE);
                }
            } else {
                // A negative value means the countdown has run out.
                rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.GONE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // Only the first broadcast after the countdown ends reaches this point.
                    // countdownFinished blocks the rest until toggleOrientation resets it.
                    if (countdownFinished) {
                        return;
                    }
                    countdownFinished = true;

                    // Plays the end cue. After 5000 ms StopAndNotifyTask stops the sound and runs
                    // pendingAction, which rotates the screen back through toggleOrientation.
                    audioPlayer.play(context, 9, false);

                    pendingAction = new BooleanActionCallback() {
                        @Override
                        public void action(boolean value) {
                            toggleOrientation();
                        }
                    };
                    refreshRunnable = new StopAndNotifyTask(audioPlayer, pendingAction);
                    handler.postDelayed(refreshRunnable, 5 * 1000);
                }
            }


        } else
            rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.GONE);

        // Passes the playing position and the play state on so the landscape show view can display
        // that row.
        showSentenceDetail(intent, position, isPlaying);
    }

    /**
     * Shows the empty view when the given list is empty and sets its message. The create and
     * backup buttons appear only for the created-sentences collection, and the backup button also
     * needs the remote config flag.
     */
    private void updateEmptyView(ArrayList<Sentence> sentences) {
        TextView emptyText = rootView.findViewById(R.id.tvEmpty);
        emptyText.setText(SentenceTranslator.createTranslateByID(context, R.string.message_empty_list));
        rootView.findViewById(R.id.viewEmpty).setVisibility(sentences.isEmpty() ? View.VISIBLE : View.GONE);
        // This is an exact string match, trailing space included.
        if (collectionName.equals("Your created sentences/phrases ")) {
            rootView.findViewById(R.id.btnCreateCustomData).setVisibility(View.VISIBLE);
            DebugLog.d("FirebaseConfig", "btnMore visible: " + FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_users_created_sentence_or_phrases_backup"));

            if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_users_created_sentence_or_phrases_backup")) {
                rootView.findViewById(R.id.btnMoreCustomData).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.btnMoreCustomData).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.btnCreateCustomData).setVisibility(View.GONE);
            rootView.findViewById(R.id.btnMoreCustomData).   setVisibility(View.GONE);
        }
    }

    /**
     * Restores the list for a saved playlist category by matching its text. The checks run in
     * order, so the first match wins: a category containing "group" or "Group" is filtered by
     * group even if it also contains "tag". Both target texts lead to loadListenedSentences. An
     * unmatched category only resets the search hint.
     */
    private void applyPlayListCategory() {
        String              playlistTag;
        AutoCompleteTextView edtSearch;
        playlistTag = PlayPanelController.getSavedPlayListCategory(context);
        if ((playlistTag.contains("group"))
                || (playlistTag.contains("Group"))
                || (playlistTag.contains("Group "))
        )
            filterAllSentences();
        else if (playlistTag.contains("tag"))
            loadSentencesByTag(null, null);
        else if (playlistTag.equalsIgnoreCase("Bookmarked"))
            loadBookmarkedSentences(null);
        else if (playlistTag.contains("Grammar quiz: "))
            applyCategoryFilter();
        else if (playlistTag.contains("Unarchived target"))
            loadListenedSentences();
        else if (playlistTag.contains("Archived target: "))
            loadListenedSentences();
        else if (playlistTag.equalsIgnoreCase("Review learned sentences"))
            loadListenedOrPractisedSentences(new int[]{1, 1});
        else {
            // The sentence-count hint appears only when dev mode and the "enable show sentence
            // number in search view" test mode are both on. Otherwise the translated default hint
            // is used.
            if (!TestFlags.isOnDevMode(context) || !TestFlags.isOnOtherMode(context,
                    "enable show sentence number in search view")) {
                edtSearch   = rootView.findViewById(R.id.edtSearch2);
                edtSearch.setHint(SentenceTranslator.createTranslateByID(context, R.string.search_for_sentence));
            } else {
                edtSearch   = rootView.findViewById(R.id.edtSearch2);
                edtSearch.setHint("Search in " + allSentences.size() + " sentences");
            }
        }
    }

    /**
     * Builds the filter menu from MenuData. Type 1 shows it as a popup anchored to inputView, type
     * 2 shows it as a list dialog, and any other type shows nothing. Either way the choice goes to
     * onFilterItemSelected.
     */
    private void showItemMenu(View inputView, int type) {
        ImageView checkedBtn = rootView.findViewById(R.id.btnCheckedImv);

        // The checked icon is reset to grey whenever the menu opens.
        checkedBtn.setImageResource(R.drawable.ic_approval_48_grey);

        final ArrayList<DragViewHelper.MenuEntry> strings = new ArrayList<>();

        strings.addAll(MenuData.createMenuData(context));

        switch (type) {
            case 1:
                DragViewHelper.showMenu(inputView, getActivity(), strings, R.menu.menu_empty
                        , new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return onFilterItemSelected(item.getItemId(), item.getTitle().toString());
                    }
                });
                break;

            case 2:
                // Three parallel arrays are filled in the order of the menu entries. index starts
                // at -1 and is incremented before each write, so the first entry lands at 0.
                String[] itemArray = new String[strings.size()];
                int index = -1;
                int[] itemIcons = new int[strings.size()];
                int[] itemTint = new int[strings.size()];

                for (final DragViewHelper.MenuEntry s : strings) {
                    index++;
                    itemArray[index] = s.title;
                    itemIcons[index] = s.iconID;
                    itemTint[index] = s.iconTintColor;
                }

                DialogHelper.showCustomListDialog(getActivity(), "Select an option", itemArray, null
                        , itemIcons, null, itemTint, 0, new ArrayDialogCallback() {
                            @Override
                            public void action(DialogInterface dialog, String[] items, int which) {
            // which indexes the same order the arrays were built in, so strings.get(which) is the
            // entry that was tapped.
            final DragViewHelper.MenuEntry s = strings.get(which);
                                dialog.cancel();
                                onFilterItemSelected(s.itemId, s.title);
                            }
                        }, "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                break;

            default:
        }
    }

    /**
     * Records the topic shown on the play button and refreshes both play button images. Passing
     * null resets them. The controller image is skipped while playButtonUpdater has not been
     * created yet.
     */
    private void updatePlayButton(TopicTag selectedTopic) {
        this.selectedTopic = selectedTopic;
        if (playButtonUpdater !=  null)
        playButtonUpdater.updateCirclePlayButtonImage(selectedTopic);
        PlaybackScreenViews.updateCirclePlayButtonImage(context, rootView, this.selectedTopic);
    }

    /**
     * Delayed task used in screenshot export mode. It makes the play controller visible and then
     * calls the animation-end callback.
     */
    private static  class ShowControllerTask implements Runnable
    {
        /**
         * Both references are weak, so a pending post does not keep the view or the listener
         * alive. Each one is checked again when the task runs.
         */
        private final WeakReference<View> viewRef;
        private final WeakReference<AnimationEndCallback> animationListenerRef;

        public ShowControllerTask(View v, AnimationEndCallback listener)
        {
            this.viewRef = new WeakReference<>(v);
            this.animationListenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run()
        {
            if (this.viewRef.get() != null)
                this.viewRef.get().setVisibility(View.VISIBLE);
            if (this.animationListenerRef.get() != null)
            this.animationListenerRef.get().onAnimationEnd();
        }
    }

    /**
     * Delayed task that stops the sound player and then calls its listener with true. It is used
     * to rotate the screen back after the countdown cue.
     */
    private static  class StopAndNotifyTask implements Runnable
    {
        private final WeakReference<SoundPlayer> helperRef;
        /**
         * The listener is held weakly here, and the fragment keeps it reachable through
         * pendingAction.
         */
        private final WeakReference<BooleanActionCallback> listenerRef;

        public StopAndNotifyTask(SoundPlayer ttsHelper, BooleanActionCallback listener)
        {
            this.helperRef = new WeakReference<>(ttsHelper);
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run()
        {
            if (this.helperRef.get() != null)
            this.helperRef.get().stop();
            if (listenerRef.get() != null)
            this.listenerRef.get().action(true);
        }
    }

    /**
     * This task tags every listed sentence as "No tag" off the main thread, then reports false
     * to the callback on the main thread.
     */
    private static class ClearTagsTask extends AsyncTask<Void, Void, Void> {
        /**
         * Context is held weakly so the background loop does not keep it alive.
         */
        private final WeakReference<Context> contextRef;
        private final ArrayList<Sentence> sentences;
        private BooleanActionCallback callback;

        /**
         * The sentence list is stored as given, not copied. The caller builds a fresh list for
         * each task.
         */
        public ClearTagsTask(WeakReference<Context> context, ArrayList<Sentence> sentences, BooleanActionCallback listener) {
            this.contextRef = context;
            this.sentences = sentences;
            this.callback = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // loop through the sentences and set "No tag" on each of them
            for (Sentence sentence : sentences) {
                // The context is read through a weak reference on each pass and may be null by the
                // time the loop runs.
                SentenceTagHelper.actionSetTag(contextRef.get(), sentence, "No tag");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The callback is called with false. The shown caller ignores the value and only hides
            // the loading view and redraws.
            this.callback.action(false);
        }
    }

    /**
     * Applies a filter menu choice. Grammar choices (adjective, article, modal, preposition,
     * be-verb) and "all" set up a background filter over allSentences and fall through to one
     * shared call at the end. Every other choice handles itself and returns early. The return
     * value is false on every path, and the popup listener passes that back as its result.
     */
    private boolean onFilterItemSelected(int itemId, String title) {
        disableMode = false;
        sentenceAdapter.setDisableMode(false);
        // sentences is emptied first so the grammar callbacks append the filtered rows to an empty
        // list.
        sentences.clear();
        Context loadContext;
        ArrayList<Sentence> sourceList;
        String category;
        SentenceListCallback callback;
        String filterType;
        switch (itemId) {
            // The grammar cases share one shape: show the loading view, filter allSentences by a
            // type word, and in the callback append the result, set a "#..." hint, refresh the
            // empty view, turn hints off and set the topic sentences. The adjective case passes
            // null where the others pass their type word.
            case R.id.item_adj: {
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                category = null;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            sentences.addAll(filteredSentences);
                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#adjective");
                            updateEmptyView(sentences);
                            sentenceAdapter.showHints = false;
                            sentenceAdapter.setTopicSentences(sentences, null);
                            sentenceAdapter.restoreAllSentences(false);
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "adjective";
                break;
            }
            case R.id.item_all: {
                // "All" is saved as the playlist category so applyPlayListCategory can restore it.
                PlayPanelController.setSavedPlayListCategory(context, "All sentences");
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            // Unlike the grammar cases, this path hands the result to
                            // actionUpdateList instead of appending it, and it never hides the
                            // loading view itself.
                            actionUpdateList(filteredSentences, false, null);
                            sentenceAdapter.setSentences(sentences);
                            sentenceAdapter.showAll = true;
                            sentenceAdapter.restoreAllSentences(false);
                            // playListCase is set to 1 here, to 5 in applyCategoryFilter and to 6
                            // in loadListenedSentences.
                            PlayPanelController.playListCase = 1;
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "all, no filter";
                category = "All sentences";
                break;
            }
            case R.id.item_articles: {
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                category = null;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            sentences.addAll(filteredSentences);
                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#article");
                            updateEmptyView(sentences);
                            sentenceAdapter.showHints = false;
                            sentenceAdapter.setTopicSentences(sentences, "article");
                            sentenceAdapter.restoreAllSentences(false);
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "article";
                break;
            }
            case R.id.item_bookmark:
                // Bookmarks are saved as the category and loaded directly. The early return skips
                // the shared background call at the end.
                PlayPanelController.setSavedPlayListCategory(context, "Bookmarked");
                loadBookmarkedSentences(null);
                return false;
            case R.id.item_group:
                // Opens the group chooser. The single-choice callback does nothing. The
                // multi-choice callback saves the chosen groups, joined into one category string,
                // and filters by them.
                GroupNames.actionUpdateListBySelectingAGroup(getActivity(), true, new DialogCallback() {
                    @Override
                    public void action(DialogInterface dialog, String name, int which) {}
                }, new MultiChoiceCallback() {
                    @Override
                    public void action(DialogInterface dialog, ArrayList<String> groups, ArrayList<Integer> indexes) {
                        PlayPanelController.setSavedPlayListCategory(context, GroupNames.createAMultipleGroupString(context, groups));
                        filterAllSentences();
                    }
                });
                return false;
            case R.id.item_modal: {
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                category = null;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            sentences.addAll(filteredSentences);
                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#modal verb");
                            updateEmptyView(sentences);
                            sentenceAdapter.showHints = false;
                            sentenceAdapter.setTopicSentences(sentences, "modal");
                            sentenceAdapter.restoreAllSentences(false);
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "modal";
                break;
            }
            case R.id.item_prep: {
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                category = null;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            sentences.addAll(filteredSentences);
                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#preposition");
                            updateEmptyView(sentences);
                            sentenceAdapter.showHints = false;
                            sentenceAdapter.setTopicSentences(sentences, "preposition");
                            sentenceAdapter.restoreAllSentences(false);
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "preposition";
                break;
            }
            case R.id.item_review:
                // The review choice loads listened or practised sentences with {1, 1}, the same
                // array used by applyPlayListCategory and the default branch.
                loadListenedOrPractisedSentences(new int[]{1, 1});
                return false;
            case R.id.item_tobe: {
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                category = null;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            sentences.addAll(filteredSentences);
                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#be verb");
                            updateEmptyView(sentences);
                            sentenceAdapter.showHints = false;
                            sentenceAdapter.setTopicSentences(sentences, "tobe");
                            sentenceAdapter.restoreAllSentences(false);
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "tobe";
                break;
            }
            default:
                // Titles starting with "tag_" are saved as the category and loaded as a tag.
                // loadSentencesByTag later reads the tag name back from that saved category.
                if (title.startsWith("tag_")) {
                    PlayPanelController.setSavedPlayListCategory(context, title);
                    loadSentencesByTag(null, null);
                    return false;
                }
                // A grammar-quiz title is saved and filtered here and then keeps going. It
                // contains no target text, so it enters the next block and returns false without
                // any further match.
                if (title.contains("Grammar quiz: ")) {
                    PlayPanelController.setSavedPlayListCategory(context, title);
                    applyCategoryFilter();
                }
                // Handles titles without target text: "Long time ago" opens the age menu, "Review
                // learned sentences" loads the review list, and "Disable sentences" turns on
                // disable mode and shows the hidden list. Any other title ends here with only the
                // reset done at the start.
                if (!title.contains("Unarchived target") && !title.contains("Archived target: ")) {
                    if (title.equals("Long time ago")) {
                        showAgeFilterMenu();
                    }
                    if (title.equals("Review learned sentences")) {
                        loadListenedOrPractisedSentences(new int[]{1, 1});
                    }
                    if (title.equals("Disable sentences")) {
                        disableMode = true;
                        sentenceAdapter.setDisableMode(true);
                        showHiddenSentences();
                    }
                    return false;
                }
                // Titles containing "Unarchived target" or "Archived target: " are saved as the
                // category and loaded as listened sentences.
                PlayPanelController.setSavedPlayListCategory(context, title);
                loadListenedSentences();
                return false;
        }
        // Only the grammar cases and "all" reach this point, and each of them assigns all five
        // locals, as Java's definite-assignment rule requires.
        SentenceHelper.getSentencesInBackground(loadContext, sourceList, filterType, category, callback, null);
        return false;
    }

    /**
     * Shows either the landscape show view for the playing row or the normal list controls,
     * depending on the current orientation. The flag argument is not read.
     */
    private void showSentenceDetail(Intent intent, int position, boolean flag) {
        TopicTag noTopic = null;
        Sentence sentence;
        try {
            // A stale or out-of-range position leaves sentence as null instead of throwing, and
            // the show view receives null.
            sentence = this.sentenceAdapter.sentences.get(position);
        } catch (Exception ex) {
            ex.printStackTrace();
            sentence = null;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((ActivityMain) Objects.requireNonNull(activityRef.get())).enterFullScreenMode();
            rootView.findViewById(R.id.viewShowBiz).setVisibility(View.VISIBLE);
            topicAdapter.hide();
            rootView.findViewById(R.id.viewSearch).setVisibility(View.GONE);
            playButtonUpdater.hide();
            rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.GONE);
            // The show-view helper is created once and reused on later broadcasts.
            if (downloadHolder == null) {
                downloadHolder = new PlaybackScreenViews(context, rootView);
            }
            // Current, previous and next topics come from the topic panel so the show view can
            // label the step buttons.
            TopicTag currentTopic = topicAdapter != null ? topicAdapter.currentSelectedGroupOrTopic : null;
            TopicTag previousTopic = topicAdapter != null ? topicAdapter.getPreviousTopic() : null;
            TopicTag nextTopic = topicAdapter != null ? topicAdapter.getNextTopic() : noTopic;
            downloadHolder.updateShowBiz(context, intent, sentence, rootView, sentenceAdapter.highlightPatterns,
                    sentenceAdapter.topicFilter, sentenceAdapter.showHints, currentTopic, previousTopic, nextTopic);
            return;
        }
        // In portrait the steps are reversed: the show view is hidden and the topic panel, search,
        // play panel and font icons come back.
        rootView.findViewById(R.id.viewShowBiz).setVisibility(View.GONE);
        topicAdapter.unHidden();
        rootView.findViewById(R.id.viewSearch).setVisibility(View.VISIBLE);
        playButtonUpdater.unHidden();
        rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
    }

    /**
     * Loads a non-default collection by name. The first four names each have a dedicated loader;
     * any other name is fetched as a content module. Each success path then assigns the rows to
     * the play panel, shows them with setSentenceList, rebuilds the topic panel for that
     * collection, hides the message, and finally runs doAfterAll with false. doAfterAll may be
     * null.
     */
    private void loadPredefinedSentences(String tag, final BooleanActionCallback doAfterAll) {
        // A white-on-dark "adding data" message with padding 30, 20, 30, 20 stays up until the
        // topic panel update finishes.
        LoadingViewHelper.updateEmptyViewMessage(rootView, SentenceTranslator.createTranslateByID(context, R.string.addingDataPleaseWait), new LoadingViewHelper.TextStyle(context.getResources().getColor(R.color.textColorWhite),
                context.getResources().getDrawable(R.drawable.rect_transparent_dark),
                new int[] {30,20,30,20}));
        switch (tag) {
            case "English Common Expressions 2":
                ExpressoSentences.loadSentencesAfterPreload(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        // Each progress callback returns early once the fragment is destroyed,
                        // because the activity and views may be gone.
                        if (destroyed) return;
                        LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                    }

                    @Override
                    public void onPreExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                    }
                }, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> filteredSentences) {
                        if (destroyed) return;
                        // The order is play panel, then list, then topic panel. The topic panel is
                        // built from the same rows the list now shows.
                        playButtonUpdater.assignServiceData(context, filteredSentences, "standard sentence");
                        setSentenceList(filteredSentences);
                        topicAdapter.updateTopicTag(tag, filteredSentences, "predefined topic", new AsyncTaskCallback() {

                            @Override
                            public void onPreExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                            }

                            @Override
                            public void onPostExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean isCanceled) {
                                // This closing callback does not check destroyed. It hides the
                                // message started at the top and then hands control back to the
                                // caller.
                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                if (doAfterAll!=null) doAfterAll.action(false);
                            }
                        });
                    }
                });
                break;
            case "English Common Sentence Pattern":
                SentenceRepository2.loadTranslationsThenSentences(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                    }

                    @Override
                    public void onPreExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                    }
                }, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> filteredSentences) {
                        if (destroyed) return;
                        playButtonUpdater.assignServiceData(context, filteredSentences, "standard sentence");
                        setSentenceList(filteredSentences);
                        topicAdapter.updateTopicTag(tag, filteredSentences, "predefined topic", new AsyncTaskCallback() {

                            @Override
                            public void onPreExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                            }

                            @Override
                            public void onPostExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean isCanceled) {
                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                if (doAfterAll!=null) doAfterAll.action(false);
                            }
                        });
                    }
                });
                break;
            case "English Common Expressions 1":
                // Here, and in the created-sentences case, the spinner is shown before the load
                // starts as well as in onPreExecute.
                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                SentenceRepository.startLoadSentencesTask(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                    }

                    @Override
                    public void onPreExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                    }
                }, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> filteredSentences) {
                        if (destroyed) return;
                        playButtonUpdater.assignServiceData(context, filteredSentences, "standard sentence");
                        setSentenceList(filteredSentences);
                        topicAdapter.updateTopicTag(tag, filteredSentences, "predefined topic", new AsyncTaskCallback() {

                            @Override
                            public void onPreExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                            }

                            @Override
                            public void onPostExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean isCanceled) {
                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                if (doAfterAll!=null) doAfterAll.action(false);
                            }
                        });
                    }
                });
                break;
            case "Your created sentences/phrases ":
                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                CustomSentences.loadSentencesAsync(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                    }

                    @Override
                    public void onPreExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                    }
                }, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> filteredSentences) {
                        if (destroyed) return;
                        playButtonUpdater.assignServiceData(context, filteredSentences, "standard sentence");
                        setSentenceList(filteredSentences);
                        topicAdapter.updateTopicTag(tag, filteredSentences, "predefined topic", new AsyncTaskCallback() {

                            @Override
                            public void onPreExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                            }

                            @Override
                            public void onPostExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean isCanceled) {
                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                if (doAfterAll!=null) doAfterAll.action(false);
                            }
                        });

                    }
                });
                break;
            default:
                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                // Fetches the named collection as a content module, which may need a download.
                ContentModule.loadContentModule(context, tag, FilterHelper.getSpecialFilter1(context), false, new BooleanActionCallback() {
                    @Override
                    public void action(boolean isCanceled) {
                        // If the module cannot be fetched, the saved collection is switched to the
                        // default one and loadSentences reloads from scratch.
                        ToastUtils.toast(context, "Can't download lesson. Please check the internet connection", false);
                        PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(context, "English Sentence Master Default 2000 Sentences");
                        loadSentences(null);
                    }
                }, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        if (destroyed) return;
                        // This post-execute path needs the activity. requireNonNull throws if it
                        // has been collected.
                        LoadingViewHelper.hideProgressStyle3_rotatingCircle(Objects.requireNonNull(activityRef.get()));
                    }

                    @Override
                    public void onPreExecute() {
                        if (destroyed) return;
                        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                    }
                }, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> filteredSentences) {
                        if (destroyed) return;
                        playButtonUpdater.assignServiceData(context, filteredSentences, "standard sentence");
                        setSentenceList(filteredSentences);
                        topicAdapter.updateTopicTag(tag, filteredSentences, "predefined topic", new AsyncTaskCallback() {

                            @Override
                            public void onPreExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
                            }

                            @Override
                            public void onPostExecute() {
                                if (destroyed) return;
                                LoadingViewHelper.hideProgressStyle3_rotatingCircle(Objects.requireNonNull(activityRef.get()));
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean isCanceled) {
                                LoadingViewHelper.hideEmptyViewMessage(rootView);
                                if (doAfterAll!=null) doAfterAll.action(false);
                            }
                        });

                    }
                }, new ProgressCallback() {
                    @Override
                    public void updateProgress(int progress) {
                        // Download progress from 1 to 99 shows a percentage spinner, for example
                        // "42%". A value of 0 or 100 and above hides it.
                        if (progress < 100 && progress != 0) {
                            String progressText = progress + "%";
                            LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress(Objects.requireNonNull(activityRef.get()), ThemeHelper.isGradient(context), progressText);
                        } else {
                            LoadingViewHelper.hideProgressStyle3_rotatingCircleWithProgress(Objects.requireNonNull(activityRef.get()), ThemeHelper.isGradient(context));
                        }
                    }
                });
        }
    }

    /**
     * Shows the sentences of one tag in the current collection. A null tag name is read back from
     * the saved playlist category, which the tag menu stores there first.
     */
    private void loadSentencesByTag(String tagName, BooleanActionCallback callback) {
        if (tagName == null)
            tagName = PlayPanelController.getSavedPlayListCategory(context);

        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceTagHelper.getTagSentenceInBackground(context, tagName, collectionName, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                try {
                    // The whole result block is inside a try. If it fails, the error is printed
                    // and the callback is not run.
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    sentenceAdapter.updateSentences(result);
                    // showAll is set to false so the adapter shows only this subset. allSentences
                    // is left unchanged.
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
     * Loads the listened sentences for the target category saved in the playlist setting. The
     * source is the sentences field, not allSentences.
     */
    private void loadListenedSentences() {
        String tag = PlayPanelController.getSavedPlayListCategory(context);
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getListenedSentenceInBackground(context, tag, sentences, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    // The result replaces allSentences in place, and restoreAllSentences with true
                    // rebuilds the rows from it.
                    allSentences.clear();
                    allSentences.addAll(result);
                    updateEmptyView(allSentences);
                    sentenceAdapter.setLoaded(false);
                    sentenceAdapter.restoreAllSentences(true);
                    ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint(tag + " (" + allSentences.size() + " sentences)");


                    // The hint shows the tag and its count, for example "Archived target: x (12
                    // sentences)". playListCase is then set to 6.
                    PlayPanelController.playListCase = 6;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replaces the adapter's shown list with a copy of the bookmarked sentences of the current
     * collection. allSentences is left as it was, and the optional callback runs after the
     * refresh.
     */
    private void loadBookmarkedSentences(BooleanActionCallback callback) {
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        BookmarkHelper.getBookmarkedSentenceInBackground(context, collectionName, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> result) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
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
     * Filters allSentences to listened or practised rows. The int array is passed through
     * unchanged, and every caller in this class passes {1, 1}.
     */
    private void loadListenedOrPractisedSentences(int[] correctResultArray) {
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getListenedOrPractisedSentenceInBackground(context, allSentences, new SentenceListCallback() {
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
     * Restores the saved topic after a collection loads. Outside series 3 it rebuilds the topic
     * from saved data, and if none is saved it hides the message and returns without running the
     * callback. In series 3 the tab number decides which topic is shown.
     */
    private void refreshTopicList(BooleanActionCallback callback) {
        LoadingViewHelper.updateEmptyViewMessage(rootView, SentenceTranslator.createTranslateByID(context, R.string.updatingSavedTopicPleaseWait)
                , new LoadingViewHelper.TextStyle(context.getResources().getColor(R.color.textColorWhite)
                        , context.getResources().getDrawable(R.drawable.rect_transparent_dark)
                        , new int[]{30, 20, 30, 20}));
        ArrayList<TopicTag> drugs = null;

        if (AppConfig.defineSeriesCode(context) != 3) {
            String object = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic(context);
            // No saved topic: the message is hidden and the method returns early, leaving callback
            // unrun.
            if (object == null) {
                LoadingViewHelper.hideEmptyViewMessage(rootView);
                return;
            }
            drugs = ArrayUtils.arrayAsList(new TopicTag[]{TopicTag.createTopicTagFromSavedData(context)});

        } else {
            // Without arguments the tab is unknown, so nothing is shown and the "updating" message
            // stays up.
            if (getArguments() == null)
                return;

            switch (getArguments().getInt("intent extra number in tab")) {
                case 1:
                    // Tab 1 restores the saved topic and keeps the topic panel visible. With
                    // nothing saved it still runs the callback before returning.
                    String object = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic(context);
                    if (object == null) {
                        if (callback != null)
                            callback.action(false);
                        return;
                    }
                    drugs = ArrayUtils.arrayAsList(new TopicTag[]{TopicTag.createTopicTagFromSavedData(context)});
                    // the saved topic tab keeps the topic panel visible
                    showSentencesForTopics(drugs, callback);
                    return;

                case 2:
                    // Tabs 2 and 3 show the "Easy" and "Medium" tag lists. Kind "tag" sends them
                    // through loadSentencesByTag in showSentencesForTopics.
                    drugs = ArrayUtils.arrayAsList(new TopicTag[]{new TopicTag("tag", "Easy", "", -1.0f)});
                    break;

                case 3:
                    drugs = ArrayUtils.arrayAsList(new TopicTag[]{new TopicTag("tag", "Medium", "", -1.0f)});
                    break;

                default:
                    // Tab numbers other than 1 to 3 are rejected with an exception.
                    throw new IllegalStateException("Unexpected value: " + getArguments().getInt("intent extra number in tab"));
            }
            showSentencesForTopics(drugs, callback);
            // After a tag tab starts loading, the topic panel is hidden because these tabs have no
            // topic chips.
            topicAdapter.hide();
            return;
        }
        showSentencesForTopics(drugs, callback);

    }

    /**
     * Animates the sentence background from the stored colours to a target pair over 2000 ms and
     * stores the resulting colours and orientation for the next step. Series 4 takes both pairs
     * from GradientHelper, and other series take the theme's two gradient colours.
     */
    private void updateBackgroundGradient() {
        int[] targetColors;
        if (AppConfig.defineSeriesCode(context) == 4) {
            if (gradientColors == null)
                gradientColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, -1);
            targetColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, -1);
        } else {
            targetColors = new int[]{context.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(context).gradientColors[0])
                    , context.getResources().getColor(ThemeHelper.getCurrentThemeColorModel(context).gradientColors[1])};
            // On the first call gradientColors is seeded with the target, so the first animation
            // starts from those same colours.
            if (gradientColors == null)
                gradientColors = targetColors;
        }

        GradientHelper.GradientResult object2 = GradientHelper.animateBackgroundGradient(rootView.findViewById(R.id.layout_sentences)
                , gradientColors, targetColors, 2000, gradientOrientation, null);
        gradientColors = object2.getColor();
        gradientOrientation = object2.getOrient();
    }

    /**
     * Tears down the fragment's helpers and views. destroyed is set first, so async callbacks that
     * arrive during or after this bail out. This runs from both onDestroyView and onDestroy.
     */
    private void releaseResources() {
        this.destroyed = true;
        this.showControllerTask = null;
        this.refreshRunnable = null;
        this.pendingAction = null;
        this.controllerHolder.shutDown();
        this.audioPlayer.stop();
        if (this.sentenceAdapter != null) {
            // The adapter's listener is cleared so the adapter no longer points back into this
            // fragment through the row callbacks.
            this.sentenceAdapter.release();
            this.sentenceAdapter.listener = null;
            this.sentenceAdapter = null;
        }
        if (this.dataHolder != null) {
            this.dataHolder.listener = null;
            this.dataHolder = null;
        }
        // Dropped here because the receiver was already unregistered in onStop, which runs before
        // onDestroyView.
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
        // removeCallbacksAndMessages(null) removes every pending post, including the countdown
        // task and the delayed controller reveal.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * Picks which of the two RecyclerViews is used and hides the other: recyclerView2 under the
     * "test grid layout" test mode, otherwise recyclerView. Every call reapplies the visibility.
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
     * Outside series 3 the list is linear, or a staggered grid under the test mode. Series 3 uses
     * a vertical staggered grid with 1 column when the one-column setting is on, otherwise with
     * DisplayUtils.getColumn columns, for example 2.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        if (AppConfig.defineSeriesCode(context) != 3) {
            if (TestFlags.isOnOtherMode(context, "test grid layout"))
                return new StaggeredGridLayoutManager(DisplayUtils.getColumn(context), LinearLayoutManager.VERTICAL);
            return new LinearLayoutManager(context);
        }

        return new StaggeredGridLayoutManager(AppSettings.oneColumn(context) ? 1
                : DisplayUtils.getColumn(context), LinearLayoutManager.VERTICAL);
    }

    /**
     * Reads from the adapter's shown list. A stale position throws IndexOutOfBoundsException, and
     * the context argument is not used.
     */
    private Sentence getSentenceAt(Context context, int position) {
        return sentenceAdapter.sentences.get(position);
    }

    /**
     * The view mode passed to the adapter is 3 under the grid test mode, otherwise the series
     * code.
     */
    private int getViewMode() {
        if (TestFlags.isOnOtherMode(context, "test grid layout"))
            return 3;
        return AppConfig.defineSeriesCode(context);
    }

    /**
     * Sets up group-name suggestions for the search box and a watcher that searches as the user
     * types. Item clicks on the suggestions do nothing themselves.
     */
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

            @Override
            public void afterTextChanged(Editable s) {
                int currentSentenceList = AppConfig.defineSeriesCode(context);
                // Typing searches only in series 1, 3 and 4. Series 2 ignores text changes.
                if (currentSentenceList == 1
                        || currentSentenceList == 3
                        || currentSentenceList == 4) {

                    if (sentenceAdapter != null) {
                        // The whole text is passed as a single search term. The setText("") call
                        // in toggleSearchBar also reaches this point, with an empty term.
                        sentenceAdapter.applySearch(new ArrayList<>(Arrays.asList(new String[]{s.toString()})), new AsyncTaskCallback() {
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
                                // While searching, the loading view shows and the "create topic"
                                // button is hidden until a result arrives.
                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                rootView.findViewById(R.id.tvCreateSearchTopic).setVisibility(View.GONE);
                            }
                        }, new BooleanActionCallback() {
                            @Override
                            public void action(boolean show) {
                                // A text search drops the current topic, resets the play button,
                                // hands the found rows to the play panel and clears the saved
                                // topic. The default collection uses "record sentence" and others
                                // use "standard sentence".
                                topicAdapter.clearTopic();
                                updatePlayButton(null);
                                if (playButtonUpdater != null) {
                                    playButtonUpdater.assignServiceData(context, sentenceAdapter.getSentences(), collectionName.equals("English Sentence Master Default 2000 Sentences") ? "record sentence" : "standard sentence");
                                }
                                PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic(context, null, null, -1);

                                // The "create topic" button shows only when the search callback
                                // reports true.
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
     * Builds the play panel controller and the action buttons, then registers this fragment as
     * click listener on the toolbar icons. It must run before loadSentences, which calls
     * actionButtons and playButtonUpdater.
     */
    private void setupViewsAndListeners() {
        playButtonUpdater = new PlayPanelController();
        this.playButtonUpdater.iniViewAndListener(this.rootView, context, getActivity());
        this.actionButtons = new ActionButtons(context, this.activityRef, this.rootView,
                this.rootView.findViewById(R.id.view_playlist_setting_and_take_practice_options),
                (TextView) this.rootView.findViewById(R.id.tvSentencePlaylistSetting),
                (TextView) this.rootView.findViewById(R.id.tvSentencePlaylistPractice),
                new ActionButtons.PanelOptionItem[]{new ActionButtons.PanelOptionItem(SentenceTranslator.createTranslate(context, "Setting"), new ClickCallback() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(context, ActivityFragmentContainer.class);
                        intent.putExtra("intent extra fragment name", "FragmentSetting");
                        intent.putExtra("intent extra app tittle", "SETTING");
                        Objects.requireNonNull(activityRef.get()).startActivityForResult(intent, 1);
                    }
                })}, 2, new ActionButtons.PanelActionListener() {
            @Override
            public void actionChangeFont(boolean increase) {
                // The font buttons step the sentence text size by +1 or -1 and refresh the rows
                // once the size is saved.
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
                // Flashcards open only after showAdThen runs its callback, using the action
                // buttons' sentences and the adapter's full list.
                showAdThen(new BooleanActionCallback() {
                    @Override
                    public void action(boolean show) {
                        startActivity(IntentHelper.putExtra_forPracticeSituation_Flashcard(context, collectionName, actionButtons.sentences, sentenceAdapter.allSentences, selectedTopic));
                    }
                });
            }

            @Override
            public void actionStartMniTest() {
                // The mini test builds its intent in the background with the loading view shown,
                // then starts it.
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

                // Practice also waits for showAdThen. The intent is prepared in the background,
                // and the activity starts when it is ready.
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
                // Opens practice for the whole shown list under the saved topic name.
                actionButtons.openPractice(collectionName, PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_nameOnly(context),
                        sentenceAdapter.sentences);
            }
        });


        this.rootView.findViewById(R.id.btnRecord).setOnClickListener(this);
        this.rootView.findViewById(R.id.iconSetting).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnFilter2).setOnClickListener(this);
        this.rootView.findViewById(R.id.view_goPremium).setOnClickListener(this);
        // These three icons may be absent from some layouts, so they are looked up and
        // null-checked first.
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
        // The shuffle icon is full strength (1.0) when shuffle is on and faded (0.3) when it is
        // off.
        this.rootView.findViewById(R.id.iconShuffleAtSide_imv).setAlpha(AppSettings.isShuffleData(this.context) ? 1.0f : 0.3f);

        this.rootView.findViewById(R.id.btnCreateCustomData).setOnClickListener(this);
        this.rootView.findViewById(R.id.btnMoreCustomData).setOnClickListener(this);
        this.rootView.findViewById(R.id.showbiz_tvLast).setOnClickListener(this);
        this.rootView.findViewById(R.id.showbiz_tvNext).setOnClickListener(this);
    }

     /**
      * Forwards play-state broadcasts to the fragment. It holds the fragment weakly so the
      * registration does not keep it alive, and drops broadcasts once the fragment is gone.
      */
     private static class ActivityRefReceiver extends BroadcastReceiver {
         private final WeakReference<SentenceListFragment> fragmentRef;

         public ActivityRefReceiver(WeakReference<SentenceListFragment> fragmentRef) {
             this.fragmentRef = fragmentRef;
         }

         @Override
         public void onReceive(Context context, Intent intent) {
             if (fragmentRef.get() != null) {
                 SentenceListFragment fragment = fragmentRef.get();
                 fragment.handlePlayStateIntent(intent); // Thực hiện công việc trong fragment
             }
         }
     }
    private void initReceiver() {
        // Khởi tạo BroadcastReceiver với WeakReference
        intentReceiver = new ActivityRefReceiver(new WeakReference<>(this));
    }

    /**
     * Creates a new allSentences list and a new adapter over it, using the current view mode, and
     * attaches the adapter to the visible RecyclerView. The listener methods route every row
     * action back into this fragment. loadSentences calls this for series 1, 3 and 4, discarding
     * the previous adapter.
     */
    private void setupAdapter() {
        this.allSentences = new ArrayList<>();
        sentenceAdapter = new SentenceListAdapter(this.context, this.allSentences, true, getViewMode(), new SentenceListAdapter.SentenceListener() {
            @Override
            public void onSentencesChanged(ArrayList<Sentence> newSentences) {
                // Whenever the adapter reports a new list, the empty view follows it.
                updateEmptyView(newSentences);
            }

            @Override
            public void onTopicClicked(String topicName) {
                // Collapses or expands the rows of the tapped topic inside the adapter, without
                // reloading from storage.
                sentenceAdapter.toggleCollapsedTopic(topicName);
            }

            @Override
            public void onExpandClicked(SentenceListAdapter.SentenceListener listener, int position, Sentence sentence) {
                // Expanding a row opens instant practice on that sentence, with the collection
                // name and the sentence's temporary id.
                Intent intent = new Intent(context, ActivityInstantPractice.class);
                intent.putExtra("intent extra instant case", 1);
                intent.putExtra("intent extra open from app", true);
                intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", collectionName);
                intent.putExtra("intent extra specific sentence", sentence);
                intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);

                startActivity(intent);
            }

            @Override
            public void onBookmarkClicked(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                // Toggling returns the new state: the icon goes to full alpha 1.0 when bookmarked
                // and 0.1 when not.
                boolean propertyResult = BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), sentence, sentence.extraSentenceCollectionCode);
                View bookmarkIcon = holder.bookmarkIcon.findViewById(R.id.imvIconBookmarkItem);
                bookmarkIcon.setAlpha(propertyResult == true ? 1.0f : 0.1f);
            }

            @Override
            public void onPlayClicked(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                // The row's play button reads the sentence at a speed from its decreasing-speed
                // setting. While progress is below 100 the titles stay hidden, and the first
                // result callback shows the translation.
                String playSpeedForTTS = PlaySpeedSettings.getPlaySpeedDecreasing(sentence);

                SentenceReader.readSentence(context, sentence, playSpeedForTTS, null, null, true,false, new ProgressCallback() {
                    @Override
                    public void updateProgress(int progress) {
                        // These callbacks can arrive after releaseResources, so each one checks
                        // the adapter first.
                        if(sentenceAdapter == null) return;
                        sentenceAdapter.setHideTitles(progress < 100);
                        sentenceAdapter.restoreAllSentences(false);
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        if(sentenceAdapter == null) return;
                        sentenceAdapter.setHideTitles(false);
                        sentenceAdapter.setShowTranslation(true);
                        sentenceAdapter.restoreAllSentences(false);
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        // This result speaks the sentence through text-to-speech and hides the
                        // translation when speech ends. Under the remote config flag, and unless
                        // TTS-only playback is set, a download error toast is also shown.
                        if(sentenceAdapter == null) return;
                        sentenceAdapter.setHideTitles(false);
                        sentenceAdapter.restoreAllSentences(false);
                        if(controllerHolder != null) {
                            controllerHolder.speakOut(sentence.sentenceContent, null, success -> Objects.requireNonNull(activityRef.get()).runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setShowTranslation(false);
                                sentenceAdapter.setHideTitles(false);
                                sentenceAdapter.restoreAllSentences(false);
                            }));
                        }

                        if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_download_audio_file")) {
                            if (!AppSettings2.getAppSetting(context, "pref key play sentence by TTS only", false) && context != null) {
                                activityRef.get().runOnUiThread(() -> {
                                    ToastUtils.toast(context, SentenceTranslator.createTranslateByID(context, R.string.downloadErrorMessage), true);

                                });
                            }
                        }
                    }
                });
            }

            @Override
            public void onItemClicked(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                // The tapped position is saved as a string, and scrollToPlayingItem later parses
                // it back. The row is highlighted with its translation and titles shown.
                PlaylistNavigator.updatePlayingPosition(context,"" + holder.getAdapterPosition());
                sentenceAdapter.setHighlightPosition(holder.getAdapterPosition());
                sentenceAdapter.setShowTranslation(true);
                sentenceAdapter.setHideTitles(false);
                sentenceAdapter.restoreAllSentences(false);

                // A running conversation playback is stopped so the tapped row plays alone.
                if(ServicePlayConversation.getInstance() != null) if(ServicePlayConversation.getInstance().isPlaying) ServicePlayConversation.getInstance().stopPlaying();


                // Created sentences are spoken with text-to-speech only. After speech the
                // translation is hidden and the service's finish hook is called with false if the
                // service is still flagged as playing.
                if(sentence.extraSentenceCollectionCode.equals("Your created sentences/phrases ")) {
                    controllerHolder.speakOut(sentence.sentenceContent, null, new BooleanActionCallback() {
                        @Override
                        public void action(boolean success) {
                            Objects.requireNonNull(activityRef.get()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sentenceAdapter.setShowTranslation(false);
                                    sentenceAdapter.restoreAllSentences(false);

                                    if(ServicePlayConversation.getInstance() != null)  if(ServicePlayConversation.getInstance().isPlaying) {
                                        if(ServicePlayConversation.getInstance().onPlaybackFinished != null) ServicePlayConversation.getInstance().onPlaybackFinished.action(false);
                                    }

                                }
                            });

                        }
                    });

                    return;
                }

                // Other sentences are read at the global speed setting.
                String playSpeedForTTS = PlaySpeedSettings.getPlaySpeedAsString(context);
                SentenceReader.readSentence(context, sentence, playSpeedForTTS, null, new BooleanActionCallback() {
                    @Override
                    public void action(boolean success) {
                        // Reader callbacks hop to the UI thread through the activity. Each one
                        // checks that the activity and the adapter still exist.
                        if(activityRef != null)  if(activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setHideTitles(false);
                                sentenceAdapter.setShowTranslation(false);
                                sentenceAdapter.restoreAllSentences(false);

                                if(ServicePlayConversation.getInstance() != null)  if(ServicePlayConversation.getInstance().isPlaying) {
                                    if(ServicePlayConversation.getInstance().onPlaybackFinished != null) ServicePlayConversation.getInstance().onPlaybackFinished.action(false);
                                }
                            });
                        }
                    }
                }, true, false, new ProgressCallback() {
                    @Override
                    public void updateProgress(int progress) {
                        if(activityRef != null)  if(activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setHideTitles(progress < 100);
                                sentenceAdapter.restoreAllSentences(false);
                            });
                        }
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        if(activityRef != null)  if(activityRef.get() != null) {
                            activityRef.get().runOnUiThread(() -> {
                                if(sentenceAdapter == null) return;
                                sentenceAdapter.setHideTitles(false);
                                sentenceAdapter.restoreAllSentences(false);
                            });
                        }
                    }
                }, new IntResultCallback() {
                    @Override
                    public void actionReturnInt(String mess) {
                        // This callback marks titles hidden and shows the translation. Under the
                        // remote config flag, and unless TTS-only playback is set, it also toasts
                        // the download error. It then speaks the sentence as the fallback.
                        if (FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_download_audio_file")) {
                            if(activityRef != null)  if(activityRef.get() != null) {
                                activityRef.get().runOnUiThread(() -> {
                                    if(sentenceAdapter == null) return;
                                    boolean pref_key_play_sentence_by_tts_only = AppSettings2.getAppSetting(context, "pref key play sentence by TTS only", false);

                                    if (!pref_key_play_sentence_by_tts_only) {
                                        sentenceAdapter.setHideTitles(true);
                                    }
                                    sentenceAdapter.setShowTranslation(true);
                                    sentenceAdapter.restoreAllSentences(false);

                                    if (!pref_key_play_sentence_by_tts_only) {
                                        ToastUtils.toast(context, SentenceTranslator.createTranslateByID(context, R.string.downloadErrorMessage), true);
                                    }
                                });
                            }
                        }


                        if(controllerHolder != null) {
                            controllerHolder.speakOut(sentence.sentenceContent, null, new BooleanActionCallback() {
                                @Override
                                public void action(boolean success) {
                                    Objects.requireNonNull(activityRef.get()).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(sentenceAdapter == null) return;
                                            sentenceAdapter.setShowTranslation(false);
                                            sentenceAdapter.setHideTitles(false);
                                            sentenceAdapter.restoreAllSentences(false);

                                            if(ServicePlayConversation.getInstance() != null)  if(ServicePlayConversation.getInstance().isPlaying) {
                                                if(ServicePlayConversation.getInstance().onPlaybackFinished != null) ServicePlayConversation.getInstance().onPlaybackFinished.action(false);
                                            }
                                        }
                                    });
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onItemLongClicked(Context context, int position, Sentence sentence) {
                // Long-press menu. A null label leaves out that entry: detail (unless hideDetail),
                // select, two dev checks behind test modes, delete for created sentences, bookmark
                // in series 3, and info in dev mode. The click callbacks follow the same order as
                // the labels.
                DialogHelper.showCustomContextMenu10(
                        SentenceListFragment.this.getActivity(),
                        true,
                        hideDetail ? null : SentenceTranslator.createTranslateByID(context, R.string.detail),
                        SentenceTranslator.createTranslateByID(context, R.string.selectItem),
                        TestFlags.isOnOtherMode(context, "enable quick check smo") ? "Quick check SMO" : null,

                        TestFlags.isOnOtherMode(context, "enable quick check sentence translation") ? "Quick check sentence translation" : null,
                        sentence.extraSentenceCollectionCode.equals("Your created sentences/phrases ") ? "Delete" : null,
                        AppConfig.quickCheckSeries(context, 3) ? "Bookmark/Remove bookmark" : null,
                        TestFlags.isOnDevMode(context) ? "See sentence's info" : null,
                        null,
                        null,
                        null,
                        -1, -1, -1, -1,
                        -1, -1, -1, -1,
                        -1, -1,
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                Intent intent = new Intent(context, ActivityInstantPractice.class);
                                intent.putExtra("intent extra instant case", 1);
                                intent.putExtra("intent extra open from app", true);
                                intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", collectionName);

                                // When a topic is selected, the whole shown list and its id string
                                // are also passed, so the practice screen gets the topic's
                                // sentences.
                                if(selectedTopic != null) {
                                    intent.putParcelableArrayListExtra("intent extra specific sentence modals", sentenceAdapter.sentences);
                                    intent.putExtra("specific sentence standard ids", IntentHelper.createIDsString("Specific sentences: ", sentenceAdapter.sentences));
                                }

                                intent.putExtra("intent extra specific sentence", sentence);
                                intent.putExtra("extra list view item", sentence.tempSentenceIDForUse);

                                startActivity(intent);
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Starts multi-select with the pressed row selected and the count
                                // label at "1 selected", slides the selection bar in and hides the
                                // play controller. clearMultiSelect undoes each of these steps.
                                debugEnabled = true;
                                sentenceAdapter.setSelectionMode(true);
                                sentenceAdapter.toggleSelection(position);
                                ((TextView)rootView.findViewById(R.id.tvMultiSelect1)).setText("1 selected");
                                animationHelper.animation(true, rootView.findViewById(R.id.view_MultiSelect),
                                        R.anim.slide_in_from_bottom, 0, 0, null);

                                rootView.findViewById(R.id.view_playController).setVisibility(View.GONE);
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                ScriptLanguage.getLanguageCode(context);
                                String appLanguageCode = LanguageChecker.getSelectedNativeLanguage(context);
                                // Builds a quiz preview from the smart wrong options. For options
                                // A and B the message reads "Quiz: \n<script>\nBest
                                // option:\nA\nB\n". A null result shows an error line instead.
                                TextItem[] textItem = SmartOption.getSmartWrongOption(context, sentence, appLanguageCode, sentence.extraSentenceCollectionCode);

                                String text = "";
                                if(textItem != null) {
                                    for(TextItem t : textItem) {
                                        text += t.text + "\n";
                                    }

                                    text = "Quiz: \n" + sentence.getSentenceScriptUseInSmartOptionFeatureG2(context, sentence.extraSentenceCollectionCode, appLanguageCode) +
                                            "\nBest option:\n" + text;
                                } else text = "Error happened, lets take a deep check";

                                DialogHelper.showMessageDialog(SentenceListFragment.this.getActivity(), "Super Smart Option", text,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                ActivityMasterAction.checkScriptAdjustment(context, getActivity(), sentence.sentenceContent(context));
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Deleting a created sentence removes it from storage, reloads the
                                // created collection through deleteFromCollection, and then
                                // restores the saved topic.
                                CustomSentences.deleteSentence(context, sentence.sentenceStandardID, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean success) {
                                        deleteFromCollection("Your created sentences/phrases ", new BooleanActionCallback() {
                                            @Override
                                            public void action(boolean success) {
                                                refreshTopicList(null);
                                            }
                                        });
                                    }
                                });
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // The result of the toggle is not read. notifyDataSetChanged
                                // redraws every row so the icon follows the stored state.
                                BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), sentence, sentence.extraSentenceCollectionCode);
                                sentenceAdapter.notifyDataSetChanged();
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                String message = sentence.getSentenceInfo(context);
                                DialogHelper.showMessageDialog(SentenceListFragment.this.getActivity(), "Sentence's info", message,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                        },
                        null,
                        null,
                        null
                );
            }

            @Override
            public void onTextShared(Context context, String textKIND, String type) {
                if(activityRef != null)  if(activityRef.get() != null) {
                    // Only an ActivityMain host can run the quiz. It saves the quiz collection and
                    // "Topic: " plus the type, then starts the saved quiz.
                    if(SentenceListFragment.this.getActivity() instanceof ActivityMain) {
                        PlayPanelController.setSavedPlayListForQuiz_sentenceCollection(context, textKIND);
                        PlayPanelController.setSavedPlayListForQuiz(context, "Topic: " + type);
                        ((ActivityMain)activityRef.get()).startSavedPlaylistQuiz();
                    }
                }
            }

            @Override
            public void onSelectionToggled(int position) {
                // Toggles the row and updates the label with the current count, for example "3
                // selected".
                sentenceAdapter.toggleSelection(position);
                ((TextView)rootView.findViewById(R.id.tvMultiSelect1)).setText(sentenceAdapter.getSelectedPositions().size() + " selected");
            }

            @Override
            public void onNoteClicked(SentenceListAdapter.SentenceListener listener, int position, Sentence sentence) {
                // Shows the sentence with the note created for it, looked up by the sentence's
                // temporary id.
                DialogHelper.showMessageDialogWithImage(SentenceListFragment.this.getActivity(),
                        R.drawable.ic_notepad_64,
                        sentence.sentenceContent, CustomDefinitions.getCreatedDefLong(context, sentence, "" + sentence.tempSentenceIDForUse),
                        "Close", null, null, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        },
                        null, null);
            }

            @Override
            public void onBookmarkToggled(SentenceListAdapter.SentenceViewHolder holder, Sentence sentence) {
                // Same as the bookmark toggle, but it updates the top-right bookmark icon of the
                // card.
                boolean propertyResult = BookmarkHelper.switchBookmarkASentence(context, sentence.sentenceContent(context), sentence, sentence.extraSentenceCollectionCode);
                holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setAlpha(propertyResult == true ? 1.0f : 0.1f);
            }

            @Override
            public void onFlipSentence(View cardView, SentenceListAdapter.SentenceListener listener, int position, Sentence sentence, Spannable title) {
                // The card text is replaced only in the flip callback, so the swap happens during
                // the flip.
                AnimationHelper.animationFlipCard(cardView, new BooleanActionCallback() {
                    @Override
                    public void action(boolean success) {
                        ((TextView)cardView.findViewById(R.id.tv)).setText(title);
                    }
                });
            }

            @Override
            public void onSentenceEdit(Context context, int position, Sentence sentence) {
                if(activityRef != null)  if(activityRef.get() != null) {
                    if(SentenceListFragment.this.getActivity() instanceof ActivityMain) {
                        // Starts a group quiz on the default collection, using the position as the
                        // group. Position 4 saves "Group 4".
                        PlayPanelController.setSavedPlayListForQuiz_sentenceCollection(context, "English Sentence Master Default 2000 Sentences");
                        PlayPanelController.setSavedPlayListForQuiz(context, "Group " + position);
                        ((ActivityMain)activityRef.get()).startGroupQuiz(null, position, sentence);
                    }
                }
            }
        });

        // The new adapter replaces whatever adapter the visible list had.
        getVisibleRecyclerView().setAdapter(sentenceAdapter);
    }

    /*-------------------------------------------------------
     xử lý dữ liệu và load
    ------------------------------------------------------*/

    public void loadSentences(final AnimationEndCallback callback) {
        // Loads the saved collection and shows it. In screenshot export mode the play button is
        // reset first. The optional callback is passed on to the play controller's slide-in
        // animation.
        if (ScreenshotExporter.exportingModeIsOn) {
            updatePlayButton(null);
        }

        // The spinner is hidden by the loaders' own post-execute callbacks.
        LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());

        int seriesCode = AppConfig.defineSeriesCode(context);
        // Series 1, 3 and 4 rebuild the adapter on every load. Series 2 keeps the adapter it
        // already has.
        if (seriesCode == 1 || seriesCode == 3 || seriesCode == 4) {
            rootView.findViewById(R.id.recyclerView).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.recyclerView2).setVisibility(View.GONE);
            setupAdapter();
        }

        actionButtons.updateMainButtonText();

        // The saved collection name overrides whatever collectionName held before.
        collectionName = PlayPanelController.getSavedPlayListForPlayList_sentenceCollection(getContext());

        //---------------------------------------
        BooleanActionCallback onReady = new BooleanActionCallback() {
            @Override
            public void action(boolean state) {
                // onReady runs when a load is finished. It syncs the top tab, and outside export
                // mode slides in the play controller when all data is loaded or the language is
                // English and the argument allows it.
                if (dataCache != null)
                    dataCache.updateSelectedTabPosRecycler(context, collectionName);

                if (ScreenshotExporter.exportingModeIsOn) {
                    return;
                }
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
                // onViewsReady, in export mode, reveals the play controller after 1000 ms, because
                // the slide-in in onReady is skipped in that mode. It then hides the message and
                // refreshes the play button images.
                if (ScreenshotExporter.exportingModeIsOn) {
                    showControllerTask = new ShowControllerTask(rootView.findViewById(R.id.view_playController), callback);
                    handler.postDelayed(showControllerTask, 1000L);
                }

                LoadingViewHelper.hideEmptyViewMessage(rootView);
                playButtonUpdater.updateCirclePlayButtonImage(selectedTopic);
                PlaybackScreenViews.updateCirclePlayButtonImage(context, rootView, selectedTopic);
            }
        };

        switch (collectionName) {
            case "English Sentence Master Default 2000 Sentences":
                // sentences is null at this point, so the first background call below gets no
                // source list from this field.
                sentences = null;
                FeatureFlags.pinThis("code còn chưa tối ưu");
                if (AppConfig.quickCheckSeries(context, 4)) {
                    // Series 4 loads the original collection once and hands it to
                    // actionUpdateList.
                    SentenceHelper.getOriginalSentencesCollection(context, false, null, FilterHelper.getSpecialFilter1(context), new SentencesCallback() {
                        @Override
                        public void returnSentences(ArrayList<Sentence> sentences) {
                            if (destroyed) {
                                return;
                            }
                            try {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                actionUpdateList(sentences, false, onViewsReady);
                                onReady.action(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                // Series 1 and 3 load in two stages. The first batch is capped by QuizHelper's
                // word count limit and shown at once. The second call, with no limit, reads
                // sentences after actionUpdateList has replaced it with the first batch.
                if (AppConfig.quickCheckSeries(context, new int[]{1, 3})) {
                    SentenceHelper.getSentencesInBackground(context, this.sentences, "all, no filter", "All sentences", new SentenceListCallback() {
                        @Override
                        public void takeAction(final List<Sentence> freshSentences) {
                            // Show the limited first batch right away, then load the full list.
                            DebugLog.d("debugtag", "getSentencesInBackground " + freshSentences.size());
                            try {
                                actionUpdateList(freshSentences, true, null);
                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                SentenceHelper.getSentencesInBackground(context, SentenceListFragment.this.sentences, "all, no filter", "All sentences", new SentenceListCallback() {
                                    @Override
                                    public void takeAction(final List<Sentence> freshSentencesFull) {
                                        try {
                                            DebugLog.d("debugtag", "getSentencesInBackground " + freshSentencesFull.size());
                                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                            // Only the full list runs onViewsReady and onReady, so
                                            // the controller slides in once the whole collection
                                            // is shown.
                                            actionUpdateList(freshSentencesFull, false, onViewsReady);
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
                // For non-default collections the topic is restored after the rows are in.
                // refreshTopicList then runs onViewsReady, and onReady runs at once.
                loadPredefinedSentences("English Common Expressions 1", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            case "English Common Expressions 2":
                loadPredefinedSentences("English Common Expressions 2", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            case "English Common Sentence Pattern":
                loadPredefinedSentences("English Common Sentence Pattern", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            case "Your created sentences/phrases ":
                loadPredefinedSentences("Your created sentences/phrases ", new BooleanActionCallback() {
                    @Override
                    public void action(boolean flag) {
                        refreshTopicList(onViewsReady);
                        onReady.action(false);
                    }
                });
                break;
            default:
                loadPredefinedSentences(collectionName, new BooleanActionCallback() {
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
        // Binds the views once per created view. It creates the TTS and animation helpers, applies
        // the per-series layout, and chooses between the top tabs and the search bar.
        AppConfig.setLogo_Square(getActivity(), (ImageView) rootView.findViewById(R.id.viewShowBiz).findViewById(R.id.imvLogo), true);

        //-----------------------
        //khởi tạo cho TextToSpeaker
        //-----------------------
        controllerHolder = new TextToSpeaker(context);
        animationHelper = new AnimationHelper(context);

        // The premium, show view and asset pack views start hidden, and the later steps reveal
        // what is needed.
        rootView.findViewById(R.id.view_goPremium).setVisibility(View.GONE);

        rootView.findViewById(R.id.viewShowBiz).setVisibility(View.GONE);

        rootView.findViewById(R.id.viewAssetPackDownload).setVisibility(View.GONE);
         rootView.findViewById(R.id.btnPlay).setBackground(ThemeHelper.getGradientButton(context));

		((TextView) rootView.findViewById(R.id.tvAddCustomData)).setText(SentenceTranslator.createTranslateByID(context, R.string.addYourCustomData));
        ((TextView) rootView.findViewById(R.id.tvCreateSearchTopic)).setText(SentenceTranslator.createTranslateByID(context, R.string.createTopic));
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint(SentenceTranslator.createTranslateByID(context, R.string.search_for_sentence));
        ((ImageView) rootView.findViewById(R.id.iconSwitchGravity_imv)).setImageResource((PlayPanelController.isCentralize(context) == false) ? R.drawable.ic_align_center_64 : R.drawable.ic_left_align_64);

        LoadingViewHelper.hide(rootView.findViewById(R.id.pb_loading_dot));
        // The order matters: initRecyclerView needs the layout manager settings, and the search
        // watcher and topic panel are set up before any load can call them.
        initRecyclerView();
        setupSearchAutoComplete();
        initTopicsView();

        if (getArguments() != null) {
            // The search bar shows unless the arguments turn it off. With no arguments it keeps
            // its layout visibility.
            final boolean showSearchView = getArguments().getBoolean("intent extra show search view", true);
            rootView.findViewById(R.id.viewSearch).setVisibility((showSearchView) ? View.VISIBLE : View.GONE);
        }
        // each series code (1 to 4) gets its own layout
        switch (AppConfig.defineSeriesCode(context)) {
            // Series 1 uses the theme gradient and font icons. Its play controller stays INVISIBLE
            // until onReady slides it in.
            case 1:
                rootView.findViewById(R.id.layout_fm_sentence).setBackground(ThemeHelper.getBackgroundGradientDrawable(context));
                if (rootView.findViewById(R.id.view_font_size_icons) != null) {
                    rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
                }
                rootView.findViewById(R.id.iconChangeLanguage).setVisibility(View.GONE);
                rootView.findViewById(R.id.iconSetting).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_subIcons1).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_playController).setVisibility(View.INVISIBLE);
                ((LinearLayout) rootView.findViewById(R.id.view_playControllerInner)).setGravity(Gravity.CENTER);
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setTextColor(ThemeHelper.getTextColorSentenceList(context));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHintTextColor(ThemeHelper.getHintTextColorSentenceList(context));
                rootView.findViewById(R.id.viewSearch).setBackground(ThemeHelper.getDrawableTopicViewBackground(context));
                break;
            // Series 3 uses plain black or white panels from the dark setting, shows the side
            // icons, and sets the column icon from the one-column setting.
            case 3:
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
            // Series 2 shows the font icons and keeps the controller INVISIBLE.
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
                rootView.findViewById(R.id.view_playController).setVisibility(View.GONE);
                // Series 4 paints the layout with the first two drop-style colours and starts the
                // 15-second gradient timer.
                int[] doubleColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(context, -1);
                rootView.findViewById(R.id.layout_fm_sentence).setBackground(DrawableFactory.createGradientDrawable(new int[]{doubleColors[0], doubleColors[1]}, null));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setTextColor(ThemeHelper.getTextColorSentenceList(context));
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHintTextColor(ThemeHelper.getHintTextColorSentenceList(context));
                rootView.findViewById(R.id.viewSearch).setBackground(ThemeHelper.getDrawableTopicViewBackground(context));
                startRefreshTimer();
                break;
        }

        // The old filter icon shows only in series 1, and only while obsoletedFeature returns true
        // for it.
        if (FeatureFlags.obsoletedFeature("v7 Eliminate the 'filter' icon"))
            rootView.findViewById(R.id.btnFilter2).setVisibility((AppConfig.quickCheckSeries(context, 1)) ? View.VISIBLE : View.GONE);
        else
            rootView.findViewById(R.id.btnFilter2).setVisibility(View.GONE);


        //-------------------------------------------
        if (AppConfig.checkIfAppHasAppliedNewUI(context)) {
            // With the new UI, the search box starts hidden behind the top tabs and the filter
            // button toggles between them.
            isLoading = false;
            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.topTabView).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btnFilter).setOnClickListener(this);
            FilterHelper.fetchFirebaseContentModuleInfo(context, new StringsCallback() {
                @Override
                public void returnStrings(ArrayList<String> topicTabs) {
                    // The helper is created before the null check, and the check drops the result
                    // if the view was released while the fetch ran.
                    dataCache = new SettingsHelper();
                    if (context == null || rootView == null) {
                        return;
                    }
                    dataCache.iniTopTabView_RecyclerViewStyle(context, rootView.findViewById(R.id.topTabView),
                            FilterHelper.getPackageTabsForFragmentSentence(context), new StringResultCallback() {
                                @Override
                                public void returnResult(String topicName) {
                                    // The "Search" tab opens the search bar, and any other tab
                                    // switches to the collection of that name.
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

                    dataCache.updateSelectedTabPosRecycler(context, collectionName);
                }
            }, new StringResultCallback() {
                @Override
                public void returnResult(String extraInfo) {
                    // A fetch error is shown only in dev mode, so users see no message.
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

        // Series 3 always uses the search bar. It overrides the choice above and removes the tabs.
        if (AppConfig.quickCheckSeries(context, 3)) {
            isLoading = true;
            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.topTabView).setVisibility(View.GONE);
        }
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    //runOnUiThread(Runnable action)
    //if current thread is not the UI thread
    // this method uses the handler of the activity to post the given runnable to the UI thread;
    //if the current thread is the UI thread
    //th method simply runs the action immediately
    void startRefreshTimer() {
        // Restarts the gradient timer: the first run after 100 ms, then every 15000 ms. TimerTask
        // runs on the timer's own thread, so each step is posted to the UI thread through the
        // activity.
        cancelTimer();
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activityRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateBackgroundGradient();
                    }
                });
            }
        }, 100L, 15000L);
    }

    public void toggleOrientation() {
        // Switch to portrait when the screen is in landscape, otherwise to landscape
        int newOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

        // Before going to landscape, the current topic's translation is saved under "pref key
        // saved topic trans".
        if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (topicAdapter != null) {
                TopicTag saveTopic = topicAdapter.currentSelectedGroupOrTopic;
                if (saveTopic != null) {
                    PreferenceHelper.setString(context,
                            "pref key saved topic trans", saveTopic.topicTrans);
                }
            }
        }
        // The host must still exist. The mode calls below also cast it to ActivityMain.
        Objects.requireNonNull(activityRef.get()).setRequestedOrientation(newOrientation);
        //Handle portrait mode
        if (newOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((ActivityMain) activityRef.get()).enterPortraitMode();
        }
        //Handle landscape mode
        else {
            ((ActivityMain) activityRef.get()).enterLandscapeMode();
            // Entering landscape clears countdownFinished, so the next countdown end can rotate
            // the screen back again.
            countdownFinished = false;
        }
    }

    /**
     * Reloads all sentences with no filter. For the English language it returns at once and does
     * nothing.
     */
    public void reloadSentences() {
        FeatureFlags.pinThis("code còn chưa tối ưu");
        if(AppConfig.getLanguage().equals("english")) return;

        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));

        SentenceHelper.getSentencesInBackground(context, sentences,

                "all, no filter",
                "All sentences",

                // passing code that will be executed in postexecute of the background method
                new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> sentences) {
                        try {
                            // When the play controller is allowed, the list is updated only after
                            // the controller has slid in. A keyboard listener then slides it out
                            // with a 700 ms delay and back in.
                            if(getArguments() != null && getArguments().getBoolean("intent extra show play controller", true)) {

                                animationHelper.animation(true, rootView.findViewById(R.id.view_playController),
                                        R.anim.slide_in_from_bottom, 0, 0,

                                        new AnimationEndCallback() {
                                            @Override
                                            public void onAnimationEnd() {
                                                actionUpdateList(sentences, false, new BooleanActionCallback() {
                                                    @Override
                                                    public void action(boolean flag) {
                                                        if(rootView == null) return;

                                                        LoadingViewHelper.hideEmptyViewMessage(rootView);
                                                    }
                                                });

                                                KeyboardVisibilityListener.setOpenCloseListener(rootView,
                                                        new BooleanActionCallback() {
                                                            @Override
                                                            public void action(boolean flag) {
                                                                if(animationHelper == null) return;
                                                                if(rootView == null) return;
                                                                animationHelper.animation(false, rootView.findViewById(R.id.view_playController),
                                                                        R.anim.slide_out_to_bottom, 700, 0, null);
                                                            }
                                                        },
                                                        new BooleanActionCallback() {
                                                            @Override
                                                            public void action(boolean flag) {
                                                                if(animationHelper == null) return;
                                                                if(rootView == null) return;
                                                                animationHelper.animation(true, rootView.findViewById(R.id.view_playController),
                                                                        R.anim.slide_in_from_bottom, 0, 0, null);
                                                            }
                                                        });
                                            }
                                        });
                            }
                            else {
                                // Without the controller, the list is updated straight away.
                                actionUpdateList(sentences, false, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean flag) {
                                        if(rootView == null) return;
                                        LoadingViewHelper.hideEmptyViewMessage(rootView);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                null);

        // The topic panel is re-initialised right away, before the background load returns.
        topicAdapter.iniView(context, rootView.findViewById(R.id.view_topics_tags));
    }

    /**
     * Switches between the search bar and the top tabs, with isLoading meaning the search bar is
     * open. With "cat" typed, the first press clears the text and stays open. A second press on
     * the empty bar closes it, shows the tabs and hides the filter button.
     */
    public void toggleSearchBar() {
        rootView.findViewById(R.id.btnFilter).setVisibility(View.VISIBLE);
        if (isLoading) {
            rootView.findViewById(R.id.tvCreateSearchTopic).setVisibility(View.GONE);

            // First clear the search text, close the search bar only when it is already empty
            if (!((EditText) rootView.findViewById(R.id.edtSearch2)).getText().toString().trim().isEmpty()) {
                ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setText("");
            } else {
                rootView.findViewById(R.id.edtSearch2).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.topTabView).setVisibility(View.VISIBLE);
                ((ImageView) rootView.findViewById(R.id.btnFilterImv)).setImageResource(R.drawable.ic_search_filled_50);
                isLoading = false;
                rootView.findViewById(R.id.btnFilter).setVisibility(View.GONE);
            }
        } else {
            // Opening the bar shows the search box, hides the tabs, and turns the filter icon into
            // a close icon.
            rootView.findViewById(R.id.edtSearch2).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.topTabView).setVisibility(View.INVISIBLE);
            ((ImageView) rootView.findViewById(R.id.btnFilterImv)).setImageResource(R.drawable.ic_close_96);
            isLoading = true;
        }
    }

    //This method should take actions in order:
    //1, load the sentences of the topics and show them in the recycler view
    //2, select and scroll to the topic in the topic panel
    //3, pass the shown sentences to the play panel
    public void showSentencesForTopics(final ArrayList<TopicTag> topics, final BooleanActionCallback callback) {

        // In export mode the action button text is refreshed instead of hiding the buttons.
        if (ScreenshotExporter.exportingModeIsOn) {
            actionButtons.updateActionButtonsTextLanguage(context);
        }
        else {
            actionButtons.hide();
        }

        // No topic: reset the adapter's search
        if (topics == null || topics.isEmpty()) {

            // No topic: the play button is reset, an empty search restores the full list, the play
            // panel gets that list and the saved topic is cleared. The callback is not run on this
            // path.
            updatePlayButton(null);
            sentenceAdapter.applySearch(new ArrayList<>(), null, null);

            if(playButtonUpdater != null)
            {
                playButtonUpdater.assignServiceData(context, sentenceAdapter.getSentences(),

                        (collectionName.equals("English Sentence Master Default 2000 Sentences")
                                ? "record sentence"
                                : "standard sentence"));
            }
            PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic(context, null,  null, -1);
            return;
        }

        // Highlight patterns from a previous topic are cleared before the new one is shown.
        sentenceAdapter.setHighlightPatterns(new ArrayList<>());

        // Stops a running fling so it does not continue over the replaced rows.
        getVisibleRecyclerView().stopScroll();

        //process for bookmark
        if (topics.get(0).kind.equals("bookmark"))
        {
            // Bookmark topics load bookmarks, then select the topic in the panel and update the
            // play button only when selectAndScrollToTopic returns true.
            loadBookmarkedSentences(new BooleanActionCallback()

            {
                @Override
                public void action(boolean flag) {
                    if(topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0))){

                        updatePlayButton(topics.get(0));
                    }
                    if(callback != null) {
                        callback.action(false);
                    }
                    if(playButtonUpdater != null)
                    {
                        playButtonUpdater.assignServiceData(context,
                                sentenceAdapter.getSentences(),
                                "standard sentence");

                    }
                }
            });

        }

        // process for the tag topic
        else if (topics.get(0).kind.equals("tag"))
        {
            // A tag topic passes its tagTopic as the tag name.
            loadSentencesByTag(topics.get(0).tagTopic, new BooleanActionCallback() {
                @Override
                public void action(boolean flag) {
                    if(topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0))){

                        updatePlayButton(topics.get(0));
                    }
                    if(callback != null) {
                        callback.action(false);
                    }
                    if(playButtonUpdater != null)
                    {
                        playButtonUpdater.assignServiceData(context,
                                sentenceAdapter.getSentences(),
                                "standard sentence");

                    }
                }
            });
        }

        // process for the sentences that contain a word
        else if (topics.get(0).kind.equals("search sentence contain word kind")) {
            LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
            // A word topic filters by its lowercased word. Every result row gets tempTopic set to
            // the word, and the adapter highlights that word.
            SentenceHelper.getSentencesInBackground(
                    context,
                    sentences,
                    topics.get(0).tagTopic.toLowerCase(),
                    null,
                    new SentenceListCallback() {
                        @Override
                        public void takeAction(List<Sentence> sentences) {
                            for (Sentence se : sentences) {
                                se.tempTopic = topics.get(0).tagTopic;
                            }
                            try
                            {
                                sentenceAdapter.sentences = new ArrayList<>(sentences);
                                for(Sentence s:sentences)
                                {
                                    s.tempTopic=topics.get(0).tagTopic;
                                }
                                sentenceAdapter.showAll = false;
                                sentenceAdapter.setTopicSentences(sentences, topics.get(0).tagTopic.toLowerCase());
                                sentenceAdapter.refresh();

                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                if(topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0)))
                                {
                                    updatePlayButton(topics.get(0));
                                }
                                if(callback != null) {
                                    callback.action(false);
                                }
                                if(playButtonUpdater != null)
                                {
                                    playButtonUpdater.assignServiceData(context,
                                            sentenceAdapter.getSentences(),
                                            "standard sentence");

                                }
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    },
                    null);
        }

        else if(topics.get(0).kind.equals("default sentence devided into group"))
        {
            // Group topics filter synchronously. The panel selection and the callback run only
            // when applyTopicFilter returns true, while the play panel is updated either way.
            if(sentenceAdapter.applyTopicFilter(topics, null)){
                if(topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0))){

                    updatePlayButton(topics.get(0));
                }
                if(callback != null) {
                    callback.action(false);
                }
            }

            if(playButtonUpdater != null)
            {
                playButtonUpdater.assignServiceData(context,
                        sentenceAdapter.getSentences(),
                        "standard sentence");

            }
        }
        else if (topics.get(0).kind.equals("predefined topic")) {

            // Predefined topics follow the same rule as group topics.
            if (sentenceAdapter.applyTopicFilter(topics, null)) {
                if (topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0))) {
                    updatePlayButton(topics.get(0));
                }
                if (callback != null) {
                    callback.action(false);
                }
            }
            if (playButtonUpdater != null) {
                playButtonUpdater.assignServiceData(context,
                        sentenceAdapter.getSentences(),
                        "standard sentence");
            }
        }
        else if (topics.get(0).kind.equals("ago"))
        {
            LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
            // An "ago" topic uses its tagTopic as the age code over the adapter's full list and
            // marks each result row with it.
            SentenceHelper.getAgoSentenceInBackground(context, topics.get(0).tagTopic, sentenceAdapter.allSentences, new SentenceListCallback() {
                @Override
                public void takeAction(List<Sentence> sentences) {
                    for (Sentence se : sentences) {
                        se.tempTopic = topics.get(0).tagTopic;
                    }
                    try
                    {
                        sentenceAdapter.sentences = new ArrayList<>(sentences);
                        for(Sentence s:sentences)
                        {
                            s.tempTopic = topics.get(0).tagTopic;
                        }
                        sentenceAdapter.showAll = false;
                        sentenceAdapter.setTopicSentences(sentences, topics.get(0).tagTopic.toLowerCase());
                        sentenceAdapter.refresh();
                        LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));

                        if(topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0)))
                        {
                            updatePlayButton(topics.get(0));
                        }
                        if(callback != null) {
                            callback.action(false);
                        }
                        if(playButtonUpdater != null)
                        {
                            playButtonUpdater.assignServiceData(context,
                                    sentenceAdapter.getSentences(),
                                    "standard sentence");

                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        }


        else
        // process for any other topic by searching the sentences for the topics' strings
        {
            // Any other kind searches for all the topics' strings. Here the play panel is updated
            // before the callback runs.
            sentenceAdapter.applySearch(TopicTag.getStrings(topics), new AsyncTaskCallback() {
                @Override
                public void onPostExecute() {
                    if (destroyed) return;
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));

                }

                @Override
                public void onPreExecute() {
                    if (destroyed) return;
                    LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                }
            },
                    new BooleanActionCallback() {
                        @Override
                        public void action(boolean flag) {

                            if(topicAdapter.selectAndScrollToTopic(selectedTopic, topics.get(0))){

                                updatePlayButton(topics.get(0));
                            }
                            if(playButtonUpdater != null)
                            {
                                playButtonUpdater.assignServiceData(context,
                                        sentenceAdapter.getSentences(),
                                        (collectionName.equals("English Sentence Master Default 2000 Sentences")
                                                ? "record sentence"
                                                : "standard sentence"));


                            }
                            if(callback != null)
                            {

                                callback.action(false);
                            }

                        }
                    });


        }

    }

    // This Method is called after a group/topic one is being clicked
    public void showTopics(ArrayList<TopicTag> topics) {
        // Entry point used when a group or topic is clicked. It shows the topics with no
        // completion callback.
        showSentencesForTopics(topics, null);
    }


    /**
     * Switches the screen to another collection. It clears the action buttons, the topic selection
     * and the play button topic, optionally saves the tab, and then loads it. The collection name
     * is saved right after the load starts, before any results arrive.
     */
    public void selectCategory(String category, boolean saveSelection,final BooleanActionCallback callback) {
        actionButtons.hide();
        topicAdapter.resetSelected();
        selectedTopic = null;

        // When saveSelection is true, dataCache is used without a null check, so it must already
        // have been created by the tab fetch.
        if (saveSelection)//should save for toggle orientation
            dataCache.updateSelectedTabPosRecycler(context, category);
        collectionName = category;

        switch (category) {
            case "English Sentence Master Default 2000 Sentences":
                sentences = null;
                // The default collection resets the playlist category to "All sentences".
                PlayPanelController.setSavedPlayListCategory(context, "All sentences");

                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                FeatureFlags.pinThis("code còn chưa tối ưu");

                if(AppConfig.quickCheckSeries(context, 4))
                {
                    // Series 4 loads the original collection. The topic panel is rebuilt with the
                    // dialog package topics before the list, and playListCase is set to 1.
                    SentenceHelper.getOriginalSentencesCollection(context, false, null,FilterHelper.getSpecialFilter1(context),
                            new SentencesCallback() {

                                @Override
                                public void returnSentences(ArrayList<Sentence> dbSentences)
                                {
                                    if(destroyed) return;
                                    try {
                                        topicAdapter.updateTopicTag(TopicPanel.getTopicForDialogSentencesPackage(context));
                                        actionUpdateList(dbSentences,
                                                false
                                                , null);

                                        PlayPanelController.playListCase = 1;
                                        if (callback != null) callback.action(false);

                                    }
                                    catch(Exception e){
                                        e.printStackTrace();

                                    }
                                }
                            });
                    PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(context,
                            "English Sentence Master Default 2000 Sentences");
                }


                if(AppConfig.quickCheckSeries(context, 1))
                {
                    // Series 1 loads all sentences in the background the same way. sentences is
                    // null here.
                    SentenceHelper.getSentencesInBackground(context,
                            sentences,
                            "all, no filter",
                            "All sentences",
                            // passing code that will be executed in postexecute of the background method
                            new SentenceListCallback() {
                                @Override
                                public void takeAction(List<Sentence> sentences) {
                                    try {
                                        topicAdapter.updateTopicTag(TopicPanel.getTopicForDialogSentencesPackage(context));
                                        actionUpdateList(sentences,  false, null);

                                        PlayPanelController.playListCase = 1;
                                        if (callback != null) callback.action(false);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            }, null);


                    PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(context,
                            "English Sentence Master Default 2000 Sentences");
                }
                break;

            case "English Common Expressions 1":

                // Other collections reuse loadPredefinedSentences, which runs callback once the
                // topic panel has been rebuilt.
                loadPredefinedSentences("English Common Expressions 1", callback);

                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                            context, "English Common Expressions 1");

                break;

            case "English Common Expressions 2":
                loadPredefinedSentences("English Common Expressions 2", callback);
                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                        context, "English Common Expressions 2");
                break;

            case "English Common Sentence Pattern":

                loadPredefinedSentences("English Common Sentence Pattern", callback);
                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                        context, "English Common Sentence Pattern");
                break;
            case "Your created sentences/phrases ":

                loadPredefinedSentences("Your created sentences/phrases ", callback);
                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                        context, "Your created sentences/phrases ");
                break;
            default:
                loadPredefinedSentences(collectionName, callback);

                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                            context, collectionName);

                break;
        }
    }

    public void restoreSelection(int position, String title) {
        // The position is passed on as a menu item id, so callers must pass an id and title pair
        // that the filter menu understands.
        onFilterItemSelected(position, title);

    }

    public void loadCommonPatterns() {
        // Counts common patterns over a copy of the adapter's full list in the background and
        // shows the result in a dialog.
        WordFrequencyTask countTask = new WordFrequencyTask(
                new WeakReference<>(context),
                new WeakReference<>(getActivity()),
                sentenceAdapter.allSentences,
                CommonPatterns.getSomeCommonlyPattern(context));
        countTask.execute();
    }

    // Shows the sentences that occur more than once and offers to share them
    public void showDuplicateSentences() {
        // Finds repeated sentence text. The first occurrence of a text is only counted, and each
        // later one is added to duplicates. For A, B, A, A the list is A, A and the message is
        // "\nA\nA". Pressing OK closes the dialog and shares the message.
        TreeMap<String, Integer> dupFinder = new TreeMap<>();
        ArrayList<Sentence> duplicates = new ArrayList<>();
        Sentence current;

        for (int i = 0; i < sentenceAdapter.allSentences.size(); i++) {
            current = sentenceAdapter.allSentences.get(i);
            if (dupFinder.containsKey(current.sentenceContent)) {
                Integer count = dupFinder.get(current.sentenceContent);
                dupFinder.put(current.sentenceContent, (count == null) ? 1 : count + 1);
                duplicates.add(current);
                continue;
            }
            dupFinder.put(current.sentenceContent, 1);
        }

        String message = "";
        for (Sentence s : duplicates)
            message += "\n" + s.sentenceContent;

        final String finalMessage = message;
        DialogHelper.showMessageDialog(getActivity(), "Duplicate sentences", message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ShareHelper.actionSendTextToOtherApps(context, getActivity(), finalMessage);
            }
        });

    }

    // Handles the select-all button of the multi-select mode
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select-all sends -1 to the adapter when checked and -2 when unchecked. The count label
        // is updated only on the checked path.
        if (buttonView.getId() == R.id.radioButtonSelectAll) {
            if (isChecked) {
                sentenceAdapter.toggleSelection(-1);
                ((TextView) rootView.findViewById(R.id.tvMultiSelect1)).setText(sentenceAdapter.getSelectedPositions().size() + " selected");
            } else {
                sentenceAdapter.toggleSelection(-2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches clicks from every view registered in setupViewsAndListeners and setupViews.
        int id = view.getId();
        switch (id) {
            case R.id.tvAction:
                // tvAction opens the bookmark menu for the selected rows, and tvMore opens the
                // options menu.
                showItemMenu(1);
                break;

            case R.id.tvMore:
                showItemMenu(0);
                break;

            case R.id.iconCollection:
                // Go to series page
                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                // Opens the series home screen with request code 3.
                intent.putExtra("intent extra fragment name", "FragmentSeries3Home");
                Objects.requireNonNull(activityRef.get()).startActivityForResult(intent, 3);
                break;

            case R.id.iconSetting:
                // show special menu for setting
                ArrayList<DragViewHelper.MenuEntry> lstCustomOption = new ArrayList<>();
                // Menu items 1 to 4 are handled below. Dev mode adds "Show ad" with id 14.
                lstCustomOption.add(new DragViewHelper.MenuEntry("Setting", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 1, 1));
                lstCustomOption.add(new DragViewHelper.MenuEntry("Premium version", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 2, 2));
                lstCustomOption.add(new DragViewHelper.MenuEntry("Check update", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 3, 3));
                lstCustomOption.add(new DragViewHelper.MenuEntry("Contact", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 4, 4));
                if (TestFlags.isOnDevMode(context)) {
                    lstCustomOption.add(new DragViewHelper.MenuEntry("Show ad", -1, -1, MenuItem.SHOW_AS_ACTION_NEVER, 14, 6));
                }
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
                                startActivityForResult(new Intent(context, ActivityPremium.class), 2);
                                break;
                            case 3:
                                try {
                                    // Tries the store app link first and falls back to the store
                                    // web page when no app handles it.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.sentencemaster.tu")));
                                } catch (ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.sentencemaster.tu")));
                                }
                                break;
                            case 4:
                                PremiumPrompts.sendFeedbackEmail(context, getActivity());
                                break;
                        }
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
                // Toggles shuffle and updates the icon alpha. The list is not reloaded here, and
                // the toast asks the user to restart.
                AppSettings.setShuffleData(context, !AppSettings.isShuffleData(context));
                // Alpha icon
                rootView.findViewById(R.id.iconShuffleAtSide_imv).setAlpha(AppSettings.isShuffleData(context) ? 1f : 0.3f);
                ToastUtils.toast(context, "Let's restart the app", false);
                break;
            // Side settings menu. The export entry is present only in dev mode and calls
            // ActivityMain.exportScreenshot.
            case R.id.iconSettingAtSide: {
                DialogHelper.showCustomContextMenu(getActivity(), true,
                        "Go to setting", TestFlags.isOnDevMode(context) ? "Export screenshot" : null, null, null, null, -1, -1, -1,
                        -1, -1, new ClickCallback() {
                            @Override
                            public void onClick() { // preferences
                                Intent intent = new Intent(context, ActivityFragmentContainer.class);
                                intent.putExtra("intent extra fragment name", "FragmentSetting");
                                intent.putExtra("intent extra app tittle", "SETTING");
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
                // After the alignment setting flips, the icon shows the centre icon when the text
                // is not centred, and the rows are redrawn.
                PlayPanelController.switchCentralize(context, new BooleanActionCallback() {
                    @Override
                    public void action(boolean uselessBoolean) {
                        // icon
                        ((ImageView) rootView.findViewById(R.id.iconSwitchGravity_imv)).setImageResource(!PlayPanelController.isCentralize(context) ? R.drawable.ic_align_center_64 : R.drawable.ic_left_align_64);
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
                        // The wizard is created on first use. AddCustomDataCallback saves what it
                        // returns, and the layout view passed in hosts its result message.
                        if (addNewDataHelper == null) {
                            addNewDataHelper = new AddSentenceWizard();
                        }
                        addNewDataHelper.startAddNewData(context, getActivity(), rootView.findViewById(R.id.layout_create_custom_sentence), new AddCustomDataCallback(SentenceListFragment.this)); // view for snackbar result
                    }
                };
                // A rewarded ad is shown first when the counter has reached the configured step,
                // the host implements ViewActionCallback, its ad is loaded and reward ads are on.
                // After the ad the counter resets and the wizard opens. Otherwise the counter goes
                // up by one and the wizard opens at once.
                if (AdUtils.getAdCounter(context, "show_reward_custom_sen") >= AdUtils.getAdsStepConfigFromBilling(context, "show_reward_custom_sen", -1)
                        && activityRef != null && getActivity() instanceof ViewActionCallback &&
                        ((ActivityMain) activityRef.get()).rewardedAd.isLoaded()
                        && AdUtils.isShowRewardAds(context, "show_reward_custom_sen")) {
                    ((ViewActionCallback) activityRef.get()).onViewSelected("show_reward_custom_sen", null, new BooleanActionCallback() {
                        @Override
                        public void action(boolean done) {
                            AdUtils.resetAdCounter(context, "show_reward_custom_sen");
                            callback.action(true);
                        }
                    });
                } else { // normal
                    AdUtils.increaseAdCounter(context, "show_reward_custom_sen");
                    callback.action(true);
                }

                break;
            }
            case R.id.btnMoreCustomData: {
                // Created-data menu: back up, restore, and a dev-only view of the device data.
                DialogHelper.showCustomContextMenu(getActivity(), true,
                        "Back up data (save your data to cloud)", "Restore data (reload your data from cloud)",
                        TestFlags.isOnDevMode(context) ? "Show device's data" : null, null, null, -1, -1, -1,
                        -1, -1, new ClickCallback() {
                            @Override
                            public void onClick() { // back up
                                // Back up first fetches the user's cloud data with a percentage
                                // spinner. The first callback shows a sign-in snackbar. When the
                                // fetch is done, the local sentences are synced to the cloud with
                                // the same sign-in and progress handling, and the spinner is
                                // hidden at the end.
                                CustomSentences.fetchCustomSentences(context, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean signedIn) {
                                        Snackbar snackbar = Snackbar.make(rootView, "Please sign in to sync data", Snackbar.LENGTH_LONG);
                                        snackbar.setAction("Sign in", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(context, FirebaseUIActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
                                        snackbar.show();
                                    }
                                }, percent -> LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress((Activity) activityRef.get(), ThemeHelper.isGradient(context), percent + "%"), new BooleanResultCallback() {
                                    @Override
                                    public void actionReturnBoo(boolean done) {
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
                                                    snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
                                                    snackbar.show();
                                                }
                                            }, percent -> {
                                                DebugLog.d("SyncData", "SyncData: " + percent + "%");
                                                LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress((Activity) activityRef.get(), ThemeHelper.isGradient(context), percent + "%");
                                            }, new BooleanResultCallback() {
                                                @Override
                                                public void actionReturnBoo(boolean done) {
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
                                // Restore shows the spinner and fetches the user's cloud
                                // sentences. The first callback offers sign-in, and a null result
                                // only hides the spinner.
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
                                        snackbar.setActionTextColor(getResources().getColor(android.R.color.holo_red_light));
                                        snackbar.show();
                                    }
                                }, new CustomSentences.SentencesCallback() {
                                    @Override
                                    public void onSentencesLoaded(ArrayList<FirestoreSentence> firestoreSentences) {
                                        LoadingViewHelper.hideProgressStyle3_rotatingCircle((Activity) activityRef.get());
                                        if (firestoreSentences == null) {
                                            return;
                                        }
                                        // Convert to Sentence object and keep a local copy
                                        ArrayList<Sentence> sentenceWithTopic = CustomSentences.convertToSentences(context, firestoreSentences);
                                        // Restored rows are saved locally first and then shown,
                                        // with the topic panel rebuilt under the created
                                        // collection name.
                                        CustomSentences.saveSentencesToPrefs(context, sentenceWithTopic);
                                        playButtonUpdater.assignServiceData(context, sentenceWithTopic, "standard sentence");
                                        setSentenceList(sentenceWithTopic);
                                        topicAdapter.updateTopicTag("Your created sentences/phrases ", sentenceWithTopic, "predefined topic", new AsyncTaskCallback() {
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
                                // Reloads the locally stored created sentences and shows them the
                                // same way.
                                CustomSentences.loadSentencesAsync(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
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
                                }, new SentencesCallback() {
                                    @Override
                                    public void returnSentences(ArrayList<Sentence> deviceSentences) {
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
                // Flips the one-column setting and rebuilds the layout manager through
                // initRecyclerView so the new column count applies. The icon is set before and
                // after, to the same image.
                AppSettings.setOneColumn(context, !AppSettings.oneColumn(context));
                ((ImageView) rootView.findViewById(R.id.iconColumnImv)).setImageResource(AppSettings.oneColumn(context) ? R.drawable.ic_one_column_true : R.drawable.ic_one_column_false);
                initRecyclerView();
                ((ImageView) rootView.findViewById(R.id.iconColumnImv)).setImageResource(!AppSettings.oneColumn(context) ? R.drawable.ic_one_column_false : R.drawable.ic_one_column_true);
                break;

            case R.id.view_MultiSelectIconClose:
                clearMultiSelect();
                break;

            // Both font button pairs change the size by one step and redraw the rows.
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

            // The show view's two step labels move through topics through the topic panel. The
            // panel can be null after release.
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
                // Saves the current search text as a custom topic. The completion callback does
                // nothing.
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

        // The application context is kept for work that can outlive the activity, while the
        // activity itself is held weakly.
        context = getActivity().getApplicationContext();
        activityRef = new WeakReference<>(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // destroyed is reset so callbacks for the new view run. setupViews creates the TTS and
        // animation helpers and setupViewsAndListeners creates the play panel and action buttons.
        // The sound player and handler come after, since they are used only later.
        rootView = inflater.inflate(R.layout.fragment_sentence, container, false);
        destroyed = false;
        // Setup views
        setupViews();
        setupViewsAndListeners();
        initReceiver();


        audioPlayer = new SoundPlayer();
        handler = new Handler();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // releaseResources also runs here, after onDestroyView has already released the view.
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
        // Leaving the screen refreshes the home widgets and stops the gradient timer.
        super.onPause();
        // Update widget
        WidgetUtils.refreshWidgets(context);
        // Clear timer
        cancelTimer();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The receiver is registered for play-state broadcasts only while the fragment is started.
        activityHelper = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.controlj.copame.backend.COPAService.REQUEST_PROCESSED");
        activityHelper.registerReceiver(intentReceiver, filter);
        // The selected topic is taken back from the topic panel, because onStop resets the play
        // button to no topic.
        if (topicAdapter != null) {
            selectedTopic = topicAdapter.currentSelectedGroupOrTopic;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregisters the receiver that onStart registered. The play button is then reset.
        if (activityHelper != null) {
            activityHelper.unregisterReceiver(intentReceiver);
        }

        // Reset play button
        updatePlayButton(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The first load runs once the view exists, since loadSentences uses rootView and the
        // helpers created in onCreateView.
        super.onViewCreated(view, savedInstanceState);
        // Load sentences and topics for the first time
        loadSentences(null);
    }

    /**
     * Cancel timer.
     */
    void cancelTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Leaves multi-select mode. Unchecking select-all goes through onCheckedChanged and sends -2
     * to the adapter. The selection bar is hidden and the play controller is shown again.
     */
    public void clearMultiSelect() {
        ((RadioButton) rootView.findViewById(R.id.radioButtonSelectAll)).setChecked(false);
        sentenceAdapter.setSelectionMode(false);
        debugEnabled = false;
        rootView.findViewById(R.id.view_MultiSelect).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.view_playController).setVisibility(View.VISIBLE);
    }

    /**
     * Counts, for each pattern word, how many sentences contain it, off the main thread, and shows
     * the words in a dialog that can share them.
     */
    private static class WordFrequencyTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Activity> activityRef;
        private final WeakReference<Context> contextRef;
        private final ArrayList<Sentence> sentences;
        private final ArrayList<String> words;

        TreeMap<String, Integer> frequencies;

        public WordFrequencyTask(WeakReference<Context> contextRef,
                                 WeakReference<Activity> activityRef,
                                 ArrayList<Sentence> sentences,
                                 ArrayList<String> words) {
            this.contextRef = contextRef;
            this.activityRef = activityRef;
            // The sentence list is copied so that changes made to the adapter's list on the main
            // thread do not affect the background loop.
            this.sentences = new ArrayList<>(sentences);
            this.words = words;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A TreeMap keeps the words sorted, so the dialog lists them alphabetically.
            frequencies = new TreeMap<>();

            for (String word : words) {
                int count = 0;

                for (Sentence sentence : sentences) {
                    // The match is a case-insensitive substring test against the trimmed word. A
                    // sentence whose text is null is skipped.
                    if (sentence.getSentence(contextRef.get()) != null &&
                            sentence.getSentence(contextRef.get()).toLowerCase().contains(
                                    word.toLowerCase().trim())) {
                        count++;
                    }
                }

                // only words found in at least three sentences are reported
                if (count >= 3) {
                    frequencies.put(word, count);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // If the activity is gone, no dialog is shown.
            if (activityRef.get() == null) return;

            LoadingViewHelper.hideProgressStyle3_rotatingCircle(activityRef.get());

            // Each word adds a line such as "make (5)\n", and the shared text joins the words as
            // "make, take". If no word reaches three sentences, both stay null and are passed on
            // as is.
            String message = null;
            String joinedWords = null;

            for (String word : frequencies.keySet()) {
                String line = word + " (" + frequencies.get(word) + ")\n";
                if (message == null) message = line;
                else message += line;
                if (joinedWords == null) joinedWords = word;
                else joinedWords += ", " + word;
            }

            String sharedText = joinedWords;
            DialogHelper.showMessageDialog(activityRef.get(), "Result", message, (dialog, which) -> ShareHelper.actionSendTextToOtherApps(contextRef.get(), activityRef.get(), sharedText));
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown on the activity reference because the context may be the
            // application context.
            super.onPreExecute();
            // The spinner is shown on the activity reference, since the context may be the
            // application context.
            LoadingViewHelper.showProgressStyle3_rotatingCircle(activityRef.get());
        }
    }

    /**
     * Menus for the multi-select bar: 1 is bookmark or unbookmark the selected rows, and 0 is the
     * options menu. Positions index the adapter's shown list.
     */
    private void showItemMenu(final int position) {
        switch (position) {
            case 1:  // add to bookmark
                // Bookmarking is refused while details are hidden.
                if(hideDetail){
                    ToastUtils.toast(context, "Can not bookmark hidden item.", false);
                    return;
                }
                String add = SentenceTranslator.createTranslateByID(context, R.string.bookmarkAll);
                String remove = SentenceTranslator.createTranslateByID(context, R.string.removeBookmark);
                DialogHelper.showCustomContextMenu(getActivity(), true,
                        add,
                        remove,
                        null,
                        null,
                        null, -1, -1, -1, -1, -1,
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Adding toggles only rows that are not yet bookmarked in this
                                // collection, so the toggle can only add. Removing toggles only
                                // the bookmarked ones.
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int selectedPostion : listSelectedPositions) {
                                    Sentence sentence = sentenceAdapter.sentences.get(selectedPostion);
                                    if (!BookmarkHelper.containedSentence(context, sentence, collectionName))
                                        BookmarkHelper.switchBookmarkASentence(context, sentence.getSentence(context), sentence, sentence.extraSentenceCollectionCode);
                                }
                                sentenceAdapter.notifyDataSetChanged();
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int selectedPostion : listSelectedPositions) {
                                    Sentence sentence = sentenceAdapter.sentences.get(selectedPostion);
                                    if (BookmarkHelper.containedSentence(context, sentence, collectionName))
                                        BookmarkHelper.switchBookmarkASentence(context, sentence.getSentence(context), sentence, sentence.extraSentenceCollectionCode);
                                }
                                sentenceAdapter.notifyDataSetChanged();
                            }
                        }, null, null, null);
                break;
            case 0:  // Show options
                // Options labels: practise, translate, two null slots and "Add tag". The callbacks
                // follow in the same order: practise, translate, bookmark, an obsolete hidden-list
                // action, and tag.
                DialogHelper.showCustomContextMenuExtend(getActivity(), true,
                        -1,
                        SentenceTranslator.createTranslateByID(context, R.string.practiseSelectedItems),
                        SentenceTranslator.createTranslateByID(context, R.string.translate),
                        null,
                        null,
                        hideDetail ? null : "Add tag",
                        -1, -1, -1, -1, -1,
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // The selected rows are gathered in the iteration order of the
                                // HashSet, which is not sorted. They open practice, and then
                                // multi-select closes.
                                ArrayList<Sentence> selectedItems = new ArrayList<>();
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int selectedPostion : listSelectedPositions) {
                                    Sentence sentence = getSentenceAt(context, selectedPostion);
                                    selectedItems.add(sentence);
                                }

                                actionButtons.openPractice(collectionName,
                                        PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_nameOnly(context),
                                        selectedItems);
                                clearMultiSelect();
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Joins the selected rows' translate text, one per line, and
                                // shares it.
                                String contents = "";
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int position : listSelectedPositions) {
                                    Sentence sentence = getSentenceAt(context, position);
                                    contents += (sentence != null ? sentence.getSentenceForTranslate() : "") + "\n";
                                }

                                ShareHelper.actionSendLessonText(context, getActivity(), contents);
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int selectedPostion : listSelectedPositions) {
                                    Sentence sentence = sentenceAdapter.sentences.get(selectedPostion);
                                    // The bookmark check here uses each sentence's own collection
                                    // code rather than collectionName.
                                    if (!BookmarkHelper.containedSentence(context, sentence, sentence.extraSentenceCollectionCode))
                                        BookmarkHelper.switchBookmarkASentence(context, sentence.getSentence(context), sentence, sentence.extraSentenceCollectionCode);
                                }
                                sentenceAdapter.notifyDataSetChanged();
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                // Tag submenu. Easy, Medium and Hard are set on the main thread.
                                // "No tag" runs in ClearTagsTask on a separate list of the
                                // selected sentences, with the loading view shown.
                                DialogHelper.showCustomContextMenu(getActivity(), true,
                                        "Easy", "Medium", "Hard", "No tag",
                                        null, -1, -1, -1, -1, -1,
                                        new ClickCallback() {
                                            @Override
                                            public void onClick() {
                                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                                for (int selectedPostion : listSelectedPositions) {
                                                    SentenceTagHelper.actionSetTag(context, getSentenceAt(context, selectedPostion), "Easy");
                                                }

                                                sentenceAdapter.notifyDataSetChanged();
                                            }
                                        },
                                        new ClickCallback() {
                                            @Override
                                            public void onClick() {
                                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                                for (int selectedPostion : listSelectedPositions) {
                                                    SentenceTagHelper.actionSetTag(context, getSentenceAt(context, selectedPostion), "Medium");
                                                }
                                                sentenceAdapter.notifyDataSetChanged();
                                            }
                                        },
                                        new ClickCallback() {
                                            @Override
                                            public void onClick() {
                                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                                for (int selectedPostion : listSelectedPositions) {
                                                    SentenceTagHelper.actionSetTag(context, getSentenceAt(context, selectedPostion), "Hard");
                                                }
                                                sentenceAdapter.notifyDataSetChanged();
                                            }
                                        },
                                        new ClickCallback() {
                                            @Override
                                            public void onClick() {
                                                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                                ArrayList<Sentence> selectedSentences = new ArrayList<>();
                                                for (int selectedPostion : sentenceAdapter.getSelectedPositions()) {
                                                    selectedSentences.add(getSentenceAt(context, selectedPostion));
                                                }
                                                clearTagsTask = new ClearTagsTask(new WeakReference<>(context),
                                                        selectedSentences,
                                                        new BooleanActionCallback() {
                                                            @Override
                                                            public void action(boolean userAchieved) {
                                                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                                                                sentenceAdapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                clearTagsTask.execute();
                                            }
                                        }, null);
                            }
                        },
                        null, null, null,
                        new ButtonIcon(R.drawable.ic_question_gray_128,
                                new int[]{R.drawable.ic_question_gray_128, R.drawable.ic_question_gray_128},
                                new AvailabilityCheck() {
                                    // The help icon's check shows an explanation dialog and
                                    // returns false. The second dialog button shares the
                                    // explanation text.
                                    @Override
                                    public boolean isAvailable() {
                                        DialogHelper.showMessageDialog(getActivity(),
                                                "About this feature",
                                                "The sentence will be move to a hidden list, so you will not see it in playlist & practice. We create this feature for many reason, for example there are some sentences/phrases that you don't want to learn because they are too simple (or too complex), or because they have wrong translation, or just simple because you don't like them.",
                                                R.drawable.ic_question_gray_128,
                                                "Ok, got it",
                                                "Translate the message",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                },
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        ShareHelper.actionSendLessonText(context, getActivity(), "The sentence will be move to a hidden list, so you will not see it in playlist & practice. We create this feature for many reason, for example there are some sentences/phrases that you don't want to learn because they are too simple (or too complex), or because they have wrong translation, or just simple because you don't like them.");
                                                    }
                                                });

                                        return false;
                                    }
                                }), null, null);
                break;
        }
    }

    /**
     * Highlights the saved playing row and scrolls it to the top, then rebuilds the rows. The
     * saved position is a string and is parsed as an int, so a non-numeric value throws.
     */
    private void scrollToPlayingItem() {
        int position = Integer.parseInt(PlaylistNavigator.getPlayingPosition(context, sentenceAdapter.sentences));
        sentenceAdapter.setHighlightPosition(position);
        getVisibleRecyclerView().scrollToPosition(position);

        if (getVisibleRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getVisibleRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }

        if (getVisibleRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) getVisibleRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }

        sentenceAdapter.restoreAllSentences(true);
    }

    /**
     * Opens the topic dialog. For the default collection with pattern topics, the saved identifier
     * decides which list comes first: "Common sentence structure" puts the pattern topics first
     * and the group lessons second, and the labels swap to match. Other collections offer only the
     * panel's current topics.
     */
    private void showTopicSelector() {
        sentenceHelper = new TopicSelectDialog();

        String kind = TopicPanel.getTopicIdentifierForDialogSentencePackage(context);
        TopicPanel.getDialogLessonTopics(context);
        TopicPanel.get2000DefaultSentencePackageTopics(context);

        ArrayList<TopicTag> currentTopics = null;
        ArrayList<TopicTag> switchingTopics = null;

        String labelForGroup1 = "Group";
        String labelForGroup2 = "Common sentence structure";
        switch (collectionName) {
            case "English Sentence Master Default 2000 Sentences":
                if (TopicPanel.checkIfAppHasPatternTopics(context)) {
                    switch (kind) {
                        case "Common sentence structure": {
                            currentTopics = TopicPanel.get2000DefaultSentencePackageTopics(context);
                            switchingTopics = TopicPanel.getDialogLessonTopics(context);
                            labelForGroup1 = "Common sentence structure";
                            labelForGroup2 = "Group";
                            break;
                        }
                        case "Group":
                        default: {
                            currentTopics = TopicPanel.getDialogLessonTopics(context);
                            switchingTopics = TopicPanel.get2000DefaultSentencePackageTopics(context);
                            labelForGroup1 = "Group";
                            labelForGroup2 = "Common sentence structure";
                            break;
                        }
                    }
                } else {
                    currentTopics = TopicPanel.getDialogLessonTopics(context);
                    switchingTopics = new ArrayList<>();
                    labelForGroup1 = "Group";
                    labelForGroup2 = "Common sentence structure";
                }
                break;
            default: {
                currentTopics = topicAdapter.getCurrentTopics();
                switchingTopics = new ArrayList<>();
                labelForGroup1 = "Group";
                labelForGroup2 = "Common sentence structure";
            }
            break;
        }

        // The dialog is placed in the empty overlay frame. Topic strings and their translations
        // are passed as parallel arrays for both lists.
        sentenceHelper.showCustomSelectTopicListDialog((FrameLayout) rootView.findViewById(R.id.layout_empty_for_instant_using),
                Objects.requireNonNull(this.activityRef.get()),
                SentenceTranslator.createTranslateByID(context, R.string.selectATopic),
                "English Sentence Master Default 2000 Sentences",
                labelForGroup1,
                labelForGroup2,
                currentTopics,
                switchingTopics,
                ArrayUtils.listAsArray(TopicTag.getStrings(currentTopics)),
                ArrayUtils.listAsArray(TopicTag.getStrings(switchingTopics)),
                null,
                ArrayUtils.listAsArray(TopicTag.getStringsTranslate(currentTopics)),
                ArrayUtils.listAsArray(TopicTag.getStringsTranslate(switchingTopics)),
                TopicPanel.getTopicIdentifierForDialogSentencePackage(context),
                null, -1,
                selectedTopic,
                new StringResultCallback() {
                    @Override
                    public void returnResult(String result) {
                        // Switching lists saves the original text of the chosen label as the
                        // identifier and rebuilds the panel from it.
                        TopicPanel.setTopicIdentifierForDialogSentencePackage(context, SentenceTranslator.getOrigin(context, result));
                        switch (result) {
                            case "Common sentence structure": {
                                break;
                            }
                            case "Group":
                            default: {
                                break;
                            }
                        }

                        topicAdapter.updateTopicTag(TopicPanel.getTopicForDialogSentencesPackage(context));
                    }
                },
                new ArrayDialogCallback() {


                    @Override
                    public void action(DialogInterface dialogInterface, String[] data, int index) {
                    }
                }, null, null, null,
                new TopicsCallback() {
                    @Override
                    public void returnTopics(String kindOfSelection, ArrayList<TopicTag> result) {
                        // Picking a topic saves the first selected topic as the collection topic
                        // and shows it.
                        TopicTag selected = result.get(0);
                        PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic(context,
                                selected.kind, selected.tagTopic, selected.tempID);

                        showSentencesForTopics(ArrayUtils.arrayAsList(new TopicTag[]{selected}), null);
                    }
                }, new BooleanActionCallback() {
                    @Override
                    public void action(boolean userAchieved) {
                        // When the dialog finishes, the panel's data is refreshed.
                        topicAdapter.updateData();
                    }
                });
    }

    private void showAdThen(BooleanActionCallback callback) {
        // Lets the ad helper choose between the interstitial and reward keys, then runs callback
        // with true. Interstitial: when the counter reaches the step an ad is shown, and its
        // callback resets the counter and continues. If the activity is gone at that point,
        // nothing runs. Below the step the counter goes up by one and the flow continues at once.
        // With a step of 3, counter 2 becomes 3 and continues, and the next call shows the ad.
        AdUtils.getIntAdsKindDeciderInterstitialAdsOrRewardAds(context, new String[]{"show_inters_start1", "reward_start1"}, new IntResultCallback() {
            @Override
            public void actionReturnInt(String result) {
                switch (result) {
                    /**************************
                     * INTERSTITIAL ADS *
                     *****************************/
                    case "show_inters_start1": {
                        if (AdUtils.getAdCounter(context, "show_inters_start1") >= AdUtils.getAdsStepConfigFromBilling(context, "show_inters_start1", -1)) {
                            if (activityRef != null && activityRef.get() != null) {
                                ((ActivityMain) activityRef.get()).onViewAction(true, "show_inters_start1", null, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean userAchieved) {
                                        AdUtils.resetAdCounter(context, "show_inters_start1");

                                        if (callback != null)
                                            callback.action(true);
                                    }
                                });
                            }
                        } else {
                            AdUtils.increaseAdCounter(context, "show_inters_start1");
                            if (callback != null)
                                callback.action(true);
                        }
                        break;
                    }
                    /**************************
                     * REWARD ADS    *
                     *****************************/
                    case "reward_start1": {
                        // Reward at the step: with a loaded ad and reward ads on, the flow
                        // continues only if the user earned the reward. A loaded ad with reward
                        // ads off, or no loaded ad, continues at once. The counter resets in each
                        // of these cases.
                        if (AdUtils.getAdCounter(getActivity(), "reward_start1") >= AdUtils.getAdsStepConfigFromBilling(context, "reward_start1", -1)) {
                            if (activityRef != null && activityRef.get() != null && ((ActivityMain) activityRef.get()).rewardedAd.isLoaded()) {
                                if (AdUtils.isShowRewardAds(context, "reward_start1"))
                                    ((ActivityMain) activityRef.get()).onViewSelected("reward_start1", null, new BooleanActionCallback() {
                                        @Override
                                        public void action(boolean userAchieved) {
                                            if (userAchieved) {
                                                if (callback != null)
                                                    callback.action(true);
                                            }
                                        }
                                    });
                                else {
                                    if (callback != null)
                                        callback.action(true);
                                }
                            } else {
                                if (callback != null)
                                    callback.action(true);
                            }
                            AdUtils.resetAdCounter(context, "reward_start1");
                        } else {
                            /**************************
                             * NO ADS   *
                             *****************************/
                            AdUtils.increaseAdCounter(context, "reward_start1");

                            if (callback != null)
                                callback.action(true);
                        }
                        break;
                    }
                    // Any other key continues with no ad.
                    default: {
                        if (callback != null)
                            callback.action(true);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Shows a copy of the hidden sentences held in SentenceHelper, in place of the current rows.
     */
    private void showHiddenSentences() {
        sentenceAdapter.sentences = new ArrayList<>(SentenceHelper.hiddenSentences);
        sentenceAdapter.showAll = false;
        sentenceAdapter.refresh();
    }

    private void actionUpdateList(List<Sentence> list, boolean reload, BooleanActionCallback callback) {
        DebugLog.d("dev_trace", "actionUpdateList " + list.size());
        // Results can arrive after the fragment has been detached, and then nothing is changed.
        if (!isAdded())
            return;
        LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        // The shown list is also kept as the source of the filters, as setSentenceList does.
        sentences = new ArrayList<>(list);
        // allSentences is refilled in place, and the adapter gets the new list with showAll on.
        allSentences.clear();
        allSentences.addAll(list);
        sentenceAdapter.setSentences(list);
        sentenceAdapter.showAll = true;
        sentenceAdapter.setLoaded(true);
        updateEmptyView(allSentences);

        // Series 1, 3 and 4 scroll to the playing row and refresh the player panel. Series 2 skips
        // both.
        switch (AppConfig.defineSeriesCode(context)) {
            case 1:
                scrollToPlayingItem();
                updatePlayerPanel();
                break;
            case 3:
                scrollToPlayingItem();
                updatePlayerPanel();
                // this series skips assigning the service data
                afterListUpdated(callback);
                return;
            case 4:
                scrollToPlayingItem();
                updatePlayerPanel();
                break;
        }

        // playButtonUpdater may be null before it is created; the list still updates, but the
        // player gets no data.
        if (playButtonUpdater != null)
            playButtonUpdater.assignServiceData(context, sentenceAdapter.getSentences(), "standard sentence");
        // The completion callback runs last, after the list and the play panel are updated.
        afterListUpdated(callback);
    }

    /**
     * Same list update as actionUpdateList without the scroll or the player refresh, and without
     * the isAdded check. restoreAllSentences with true rebuilds the rows.
     */
    private void setSentenceList(List<Sentence> sentences) {
        this.sentences = new ArrayList(sentences);
        allSentences.clear();
        allSentences.addAll(sentences);
        sentenceAdapter.setSentences(sentences);
        sentenceAdapter.showAll = true;
        sentenceAdapter.setLoaded(true);
        sentenceAdapter.restoreAllSentences(true);

        updateEmptyView(allSentences);
    }

    private void filterAllSentences() {
        // Filters allSentences by the saved category, for example a joined group string, with the
        // "all, no filter" type.
        String category = PlayPanelController.getSavedPlayListCategory(context);
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getSentencesInBackground(context, allSentences, "all, no filter", category, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> sentences) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    sentenceAdapter.sentences = new ArrayList(sentences);

                    sentenceAdapter.showAll = false;
                    sentenceAdapter.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, null);
    }

    private void showAgeFilterMenu() {
        // Five age codes, each passed as it is to filterByAge.
        DialogHelper.showCustomContextMenu(getActivity(), true,
                "#yesterday", "#1 week ago", "#2 weeks ago", "#1 month ago", "#3 months ago", -1, -1, -1, -1, -1,
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        filterByAge("#yesterday");
                    }
                },
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        filterByAge("#1 week ago");
                    }
                },
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        filterByAge("#2 weeks ago");
                    }
                },
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        filterByAge("#1 month ago");
                    }
                },
                new ClickCallback() {
                    @Override
                    public void onClick() {
                        filterByAge("#3 months ago");
                    }
                });
    }

    /**
     * Filters allSentences to the rows matching the age code and shows them as a subset with
     * showAll off.
     */
    private void filterByAge(String ageCode) {
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getAgoSentenceInBackground(context, ageCode, allSentences, new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> sentences) {
                try {
                    LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                    sentenceAdapter.sentences = new ArrayList(sentences);

                    sentenceAdapter.showAll = false;
                    sentenceAdapter.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void applyCategoryFilter() {
        // The saved category is used as the filter type with an empty second value. The result
        // replaces allSentences. For "Grammar quiz: x" with 8 rows, the hint reads "#Grammar quiz:
        // x (8 sentences)", and playListCase is set to 5.
        String category = PlayPanelController.getSavedPlayListCategory(context);

        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getSentencesInBackground(context, allSentences,
                category,
                "",
                new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> sentences) {
                        try {
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                            allSentences.clear();
                            allSentences.addAll(sentences);
                            updateEmptyView(allSentences);

                            sentenceAdapter.setLoaded(false);
                            sentenceAdapter.restoreAllSentences(true);

                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#" + category + " (" + allSentences.size() + " sentences)");

                            PlayPanelController.playListCase = 5;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                null);
    }

    /**
     * Reloads the collection after a sentence was removed from its storage, so the list and the
     * topic panel no longer show it; callback runs once the reload has finished.
     */
    private void deleteFromCollection(String collection, BooleanActionCallback callback) {
        loadPredefinedSentences(collection, callback);
    }

    /**
     * Sets the playlist label from the saved playlist and redraws the play button for the current
     * topic.
     */
    private void updatePlayerPanel() {
        ((TextView) rootView.findViewById(R.id.tvPlayList)).setText(PlaylistNavigator.getPlayListText(context));
        updatePlayButton(selectedTopic);
    }

    private void afterListUpdated(BooleanActionCallback callback) {
        if (callback != null)
            callback.action(false);
    }

    /**
     * Saves what the add-data wizard returns as a new created sentence, then reloads the created
     * sentences so the new one shows in the list and its topic in the topic panel. The fragment is
     * held weakly, like the broadcast receiver above.
     */
    private static class AddCustomDataCallback implements AddSentenceWizard.SentenceSubmitListener {
        private final WeakReference<SentenceListFragment> fragmentRef;

        public AddCustomDataCallback(SentenceListFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void actionFinishAddCustomSentence(String[] txts) {
            SentenceListFragment fragment = fragmentRef.get();
            // Nothing is saved once the fragment is gone or destroyed.
            if (fragment == null || fragment.destroyed)
                return;
            CustomSentences.saveNewSentence(fragment.context, txts, new SentencesCallback() {
                @Override
                public void returnSentences(ArrayList<Sentence> customSentences) {
                    // The returned list is not used. Reloading the created collection rebuilds the
                    // rows and the topic panel from storage.
                    fragment.loadPredefinedSentences("Your created sentences/phrases ", null);
                }
            });
        }
    }
}
