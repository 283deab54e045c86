package app.sentence.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import b.p.a.a_2;

import app.sentence.list.ListenerAdapter;
import app.sentence.list.SentenceListAdapter;
import app.util.AdUtils;
import app.util.AddSentenceWizard;
import app.util.AnimationHelper;
import app.util.AppConfig;
import app.util.DebugLog;
import app.util.DialogHelper;
import app.util.DragViewHelper;
import app.util.FirebaseConfigHelper;
import app.util.MenuData;
import app.util.PlayPanelController;
import app.util.PlaybackScreenViews;
import app.util.PlaylistNavigator;
import app.util.RepeatOptions;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;
import app.util.SentenceTranslator;
import app.util.SettingsHelper;
import app.util.SoundPlayer;
import app.util.SwipeCallback;
import app.util.TestFlags;
import app.util.TextToSpeaker;
import app.util.TimeFormat;
import app.util.ToastUtils;
import app.util.TopicPanel;
import app.util.TopicSelectDialog;
import app.util.ActionButtons;
import app.listener.AnimationEndCallback;
import app.listener.ArrayDialogCallback;
import app.listener.BooleanActionCallback;
import app.listener.IntPairCallback;
import app.listener.ViewActionCallback;
import app.model.Sentence;
import app.model.TopicTag;
import com.talmeza.sentencemaster.sm.services.ServicePlayConversation;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;

public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private GradientDrawable.Orientation                                                    gradientOrientation;
    private int[]                                                                           gradientColors;
    private ArrayList<Sentence>                                                             sentences;
    private ArrayList<Sentence>                                                             allSentences;
    private SentenceListAdapter                                                             sentenceAdapter;
    private int                                                                             playPosition;
    public TopicPanel topicAdapter;
    private AnimationHelper animationHelper;
    BroadcastReceiver intentReceiver;
    private boolean                                                                         countdownFinished;
    private boolean                                                                         hideDetail = false;
    private PlayPanelController playButtonUpdater;
    Context                                                                                 context;
    private PlaybackScreenViews downloadHolder;
    public static boolean                                                                   debugEnabled;
    private SettingsHelper dataCache;
    private ListenerAdapter dataHolder;
    private AddSentenceWizard addNewDataHelper;
    private TextToSpeaker controllerHolder;
    private SoundPlayer                                                                     audioPlayer;
    private Handler                                                                         handler;
    private Timer                                                                           refreshTimer;
    private StopAndNotifyTask                                                               refreshRunnable;
    private BooleanActionCallback                                                           pendingAction;
    private WeakReference<Activity>                                                         activityRef;
    private a_2 activityHelper;
    private ClearTagsTask                                                                   clearTagsTask;
    private boolean                                                                         destroyed;
    private ShowControllerTask                                                              showControllerTask;
    private TopicSelectDialog sentenceHelper;
    private TopicTag                                                                        selectedTopic;
    private View rootView;
    private boolean isLoading;
    public ActionButtons actionButtons;
    /**
     * The collection name is compared by exact text in updateEmptyView to decide which custom-data
     * buttons appear.
     */
    private String collectionName = "English Sentence Master Default 2000 Sentences";

    private void initRecyclerView() {
        RecyclerView listView = getVisibleRecyclerView();
        listView.setLayoutManager(createLayoutManager());

        // Swipe-to-tag is attached only when the series code is 3. Other series get a list without
        // swipe handling.
        if (AppConfig.defineSeriesCode(context) == 3) {

            try {
                ItemTouchHelper itemTouchHelper = new   ItemTouchHelper(
                        new SwipeCallback(new IntPairCallback() {
                            @Override
                            public void onIntPair(int position, int action) {
                                // The tab number picks the tag a swipe applies. Tabs 1 and 3 set
                                // "Easy" in either direction, tab 2 sets "Medium" on a right swipe
                                // and clears the tag on a left one, and any other tab only removes
                                // the row.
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

                                // Tagging has to run before removal, because getSentence(position)
                                // must still see the swiped row before the adapter shifts the
                                // list.
                                sentenceAdapter.removeItem(position, action);
                            }
                        }, SwipeCallback.getSituation(getArguments() != null ? getArguments().getInt("intent extra number in tab") : 1))
                );
                itemTouchHelper.attachToRecyclerView(rootView.findViewById(R.id.recyclerView));
            } catch (Exception e) {
                // If building or attaching the swipe helper throws, the list stays usable without
                // swipes and only a toast reports it.
                ToastUtils.toast(context, "Exception", false);
            }
        }


    }

    private void initTopicsView() {
        topicAdapter =
                new TopicPanel(context, rootView.findViewById(R.id.view_topics_tags), new TopicPanel.TopicActionListener() {
                    @Override
                    public void takeAction1(ArrayList<TopicTag> topicTags) {
                        // playPosition counts topic changes since the last interstitial. It resets
                        // to 0 in the ad callback once it reaches the configured step, which
                        // defaults to 10.
                        playPosition++;
                        // Without braces, this condition covers only the ad check. Saving the
                        // playlist and showing sentences always run.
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

                        // The playlist is saved from the first tag only, and only when there is
                        // one. An empty selection still refreshes the list.
                        if (!topicTags.isEmpty())
                        PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic
                                (context, topicTags.get(0).kind, topicTags.get(0).tagTopic, topicTags.get(0).tempID);

                        showSentencesForTopics(topicTags, null);
                    }

                    @Override
                    public void takeAction2() {
                        showTopicSelector();
                    }
                });
    }

    /**
     * These argument keys must match the ones read in this fragment, such as "intent extra number
     * in tab" for the swipe tab.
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

    private void handlePlayStateIntent(Intent intent) {
        DebugLog.debug("FragmentSentences", "onReceive");
        // Broadcasts can arrive while the fragment has no view, and every step below needs
        // rootView, so those broadcasts are ignored.
        if (rootView == null) {
            return;
        }
        boolean isPlaying = intent.getBooleanExtra("intent extra play state"       , false);
        boolean pausing   = intent.getBooleanExtra("intent extra pausing state"     , false);
        // This local shadows the isLoading field. The downloading state decides only whether
        // titles are hidden and does not update the field.
        boolean         isLoading   = intent.getBooleanExtra("intent extra downloading state", false);
        ImageView menuItem = rootView.findViewById(R.id.view_controller_fab);
        menuItem.setImageResource(isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_50_no_padding);

        if (playButtonUpdater != null) {
            playButtonUpdater.updateTurnAroundAnimationOfIconPlay(isPlaying, pausing);
        }

        int newTab = intent.getIntExtra("change lesson to id", 0);

        int position = PlaylistNavigator.getPositionToScrollTo(context, allSentences);


        sentenceAdapter.hideTitles(isLoading);

        // The translation is shown exactly while playback is running.
        if (isPlaying)
            sentenceAdapter.setShowTranslation(true);
        else
            sentenceAdapter.setShowTranslation(false);

        sentenceAdapter.setHighlightPosition(position);

        // Both scroll calls below check the layout manager's type, so only the one matching the
        // current manager takes effect and puts the playing sentence at the top edge.
        getVisibleRecyclerView().j1(position);

        if (getVisibleRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) getVisibleRecyclerView().getLayoutManager();
            llm.scrollToPositionWithOffset(position, 0);
        }
        if (getVisibleRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm =
                    (StaggeredGridLayoutManager) getVisibleRecyclerView().getLayoutManager();
            sglm.scrollToPositionWithOffset(position, 0);
        }

        sentenceAdapter.restoreAllSentences(false);

        if (PlayPanelController.getSavedCountDownTimer(context, false)) {
            // With no running playback service, the countdown is hidden and the method returns
            // early, so showSentenceDetail is skipped for this broadcast.
            if (ServicePlayConversation.getInstance() == null) {
                rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.GONE);
                return;
            }
            int seconds = RepeatOptions.getRemainingTimeInSecond(context);
            if (seconds >= 0) {
                ((TextView) rootView.findViewById(R.id.tvRemainingTime)).setText(TimeFormat.formatDurationFromMilli2(seconds * 1000));
                if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.VISIBLE);
                }
            } else {
                rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.GONE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // This flag makes sure the finish sound and the delayed orientation toggle are
                    // scheduled only once per countdown. Nothing in this class resets it.
                    if (countdownFinished) {
                        return;
                    }
                    countdownFinished = true;

                    audioPlayer.play(context, 9, false);

                    pendingAction = new BooleanActionCallback() {
                        @Override
                        public void action(boolean value) {
                            toggleOrientation();
                        }
                    };
                    refreshRunnable = new StopAndNotifyTask(audioPlayer, pendingAction);
                    // StopAndNotifyTask holds the sound player and callback only weakly. The
                    // pendingAction field keeps the callback reachable for these 5 seconds, so it
                    // must not be cleared before the post runs.
                    handler.postDelayed(refreshRunnable, 5 * 1000);
                }
            }


        } else
            rootView.findViewById(R.id.tvRemainingTime).setVisibility(View.GONE);

        showSentenceDetail(intent, position, isPlaying);
    }

    private void updateEmptyView(ArrayList<Sentence> sentences) {
        TextView emptyText = rootView.findViewById(R.id.tvEmpty);
        emptyText.setText(SentenceTranslator.createTranslateByID(context, R.string.message_empty_list));
        // The empty view follows the list passed in here, not the fragment's sentences field.
        rootView.findViewById(R.id.viewEmpty).setVisibility(sentences.isEmpty() ? View.VISIBLE : View.GONE);
        // The comparison is exact, including the trailing space. Only the user-created collection
        // shows the create button, and the backup button also needs its remote config flag.
        if (collectionName.equals("Your created sentences/phrases ")) {
            rootView.findViewById(R.id.btnCreateCustomData).setVisibility(View.VISIBLE);
            DebugLog.debug("FirebaseConfig", "btnMore visible: " + FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_users_created_sentence_or_phrases_backup"));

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

    private void applyPlayListCategory() {
        String              playlistTag;
        AutoCompleteTextView edtSearch;
        playlistTag = PlayPanelController.getSavedPlayListCategory(context);
        // The order of these checks matters, because a category string matching several substrings
        // takes the first branch. For example, one containing both "group" and "tag" is treated as
        // a group.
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
            // The hint shows the sentence count only when dev mode and the "show sentence number"
            // flag are both on. Otherwise it shows the translated search hint.
            if (!TestFlags.isOnDevMode(context) || !TestFlags.isOnOtherMode(context,
                    "enable show sentence number in search view")) {
                edtSearch   = rootView.findViewById(R.id.edtSearch2);
                edtSearch.setHint(SentenceTranslator.createTranslateByID(context, R.string.search_for_sentence));
            } else {
                edtSearch   = rootView.findViewById(R.id.edtSearch2);
                // allSentences must already be loaded here, because its size is read directly.
                edtSearch.setHint("Search in " + allSentences.size() + " sentences");
            }
        }
    }

    private void showItemMenu(View inputView, int type) {
        ImageView checkedBtn = rootView.findViewById(R.id.btnCheckedImv);

        checkedBtn.setImageResource(R.drawable.ic_approval_48_grey);

        final ArrayList<DragViewHelper.MenuEntry> strings = new ArrayList<>();

        strings.addAll(MenuData.createMenuData(context));

        switch (type) {
            case 1:
                DragViewHelper.showMenu(inputView, getActivity(), strings, R.menu.menu_empty
                        , new androidx.appcompat.widget.j0.d_2() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        return handleMenuAction(item.getItemId(), item.getTitle().toString());
                    }
                });
                break;

            case 2:
                String[] itemArray = new String[strings.size()];
                // index starts at -1 and is incremented before each write, so the entries fill
                // slots 0 to size-1 in the same order as strings.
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
            // which indexes itemArray, and itemArray was built in the same order as strings, so
            // the chosen entry maps back to its menu item.
            final DragViewHelper.MenuEntry s = strings.get(which);
                                dialog.cancel();
                                handleMenuAction(s.itemId, s.title);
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

    private void updatePlayButton(TopicTag selectedTopic) {
        this.selectedTopic = selectedTopic;
        if (playButtonUpdater !=  null)
        playButtonUpdater.updateCirclePlayButtonImage(selectedTopic);
        // The static screen update always runs. The controller update runs only when a controller
        // exists.
        PlaybackScreenViews.updateCirclePlayButtonImage(context, rootView, this.selectedTopic);
    }

    /**
     * This runnable holds the view and listener weakly, so a pending post does not keep a
     * destroyed screen alive. Either one may be gone by the time it runs.
     */
    private static  class ShowControllerTask implements Runnable
    {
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
            // Each reference is checked before use because it may have been collected after
            // posting.
            if (this.viewRef.get() != null)
                this.viewRef.get().setVisibility(View.VISIBLE);
            if (this.animationListenerRef.get() != null)
            this.animationListenerRef.get().onAnimationEnd();
        }
    }

    /**
     * This runnable stops the sound and then reports true to the listener. Both are held weakly,
     * so whoever schedules it must keep strong references until it runs.
     */
    private static  class StopAndNotifyTask implements Runnable
    {
        private final WeakReference<SoundPlayer> helperRef;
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
     * This task tags every listed sentence id as "No tag" off the main thread, then reports false
     * to the callback on the main thread.
     */
    private static class ClearTagsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final HashSet<Integer> sentenceIds;
        private BooleanActionCallback callback;

        public ClearTagsTask(WeakReference<Context> context, HashSet<Integer> ids, BooleanActionCallback listener) {
            this.contextRef = context;
            this.sentenceIds = ids;
            this.callback = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // loop through the sentence ids and set "No tag" on each of them
            for (int id : sentenceIds) {
                // The context is read through a weak reference on each pass and may be null by the
                // time the loop runs. Ids are converted to strings for the lookup.
                SentenceTagHelper.actionSetTag(contextRef.get(), SentenceHelper.findSentence(id + ""), "No tag");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The callback is required, because it is called without a null check.
            this.callback.action(false);
        }
    }
}
