package app.sentence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import app.util.SentenceHelper;
import app.util.ShareHelper;
import app.util.AppConfig;
import app.util.TopicPanel;
import app.util.DialogHelper;
import app.util.FeatureFlags;
import app.util.FilterHelper;
import app.util.CommonPatterns;
import app.util.SettingsHelper;
import app.util.ScreenshotExporter;
import app.util.PreferenceHelper;
import app.util.PlayPanelController;
import app.util.AnimationHelper;
import app.util.LoadingViewHelper;
import app.util.KeyboardVisibilityListener;
import app.listener.SentencesCallback;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.AnimationEndCallback;
import app.listener.SentenceListCallback;
import app.model.TopicTag;
import app.model.Sentence;
import app.sentence.list.SentenceListAdapter;
import app.util.ActionButtons;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

/**
 * Fragment that shows the sentence list together with the topic panel
 * and the action buttons.
 */
public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //WeakReference is basically used when you want to keep a reference to an object
    // but you don't want that reference to prevent that object from being garbage
    // collected, it is used to prevent or avoid memory leak problems
    private WeakReference<Activity> activityRef;

    private SentenceListAdapter sentenceAdapter;
    public TopicPanel topicAdapter;
    public ActionButtons actionButtons;
    private SettingsHelper dataCache;

    private View rootView;

    private TopicTag selectedTopic;

    private boolean isLoading;

    Context context;
    private ArrayList<Sentence> sentences;
    private boolean destroyed;
    private String collectionName = "English Sentence Master Default 2000 Sentences";
    private ClearTagsTask clearTagsTask;

    private Timer refreshTimer;
    private StopAndNotifyTask refreshRunnable;
    private GradientDrawable.Orientation gradientOrientation;

    private boolean countdownFinished;

    private PlayPanelController playButtonUpdater;
    private AnimationHelper animationHelper;
    private BooleanActionCallback pendingAction;

    //runOnUiThread(Runnable action)
    //if current thread is not the UI thread
    // this method uses the handler of the activity to post the given runnable to the UI thread;
    //if the current thread is the UI thread
    //th method simply runs the action immediately
    void startRefreshTimer() {
        // Cancels any running timer first, so repeated calls never leave two timers firing.
        cancelTimer();
        refreshTimer = new Timer();
        // The first tick fires after 100 ms, and later ticks repeat every 15000 ms (15 s) until
        // cancelTimer() runs.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own background thread, so the gradient update
                // is posted to the UI thread. activityRef.get() returns null once the activity is
                // collected, and this line would then throw inside the timer thread.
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

        // The selected topic is saved only when switching to landscape, so it can be read back
        // after the activity is recreated in the new orientation.
        if (newOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            if (topicAdapter != null) {
                TopicTag saveTopic = topicAdapter.currentSelectedGroupOrTopic;
                if (saveTopic != null) {
                    PreferenceHelper.setString(context,
                            "pref key saved topic trans", saveTopic.topicTrans);
                }
            }
        }
        // Requesting a new orientation usually recreates the activity. The mode switch below
        // therefore runs on an activity that may be replaced soon after.
        Objects.requireNonNull(activityRef.get()).setRequestedOrientation(newOrientation);
        //Handle portrait mode
        if (newOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            ((ActivityMain) activityRef.get()).enterPortraitMode();
        }
        //Handle landscape mode
        else {
            ((ActivityMain) activityRef.get()).enterLandscapeMode();
            // Entering landscape always resets the countdown flag. Entering portrait leaves it as
            // it was.
            countdownFinished = false;
        }
    }

    public void reloadSentences() {
        FeatureFlags.pinThis("code còn chưa tối ưu");
        // For the "english" language the method returns before anything is loaded, and the topic
        // panel is not re-initialised either.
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
                            // The play controller is shown unless the arguments say otherwise,
                            // because the extra defaults to true. Without any arguments the else
                            // branch runs and no controller is shown.
                            if(getArguments() != null && getArguments().getBoolean("intent extra show play controller", true)) {

                                // The sentence list is filled only after the slide-in animation
                                // ends. This keeps the list update from running during the
                                // animation.
                                animationHelper.animation(true, rootView.findViewById(R.id.view_playController),
                                        R.anim.slide_in_from_bottom, 0, 0,

                                        new AnimationEndCallback() {
                                            @Override
                                            public void onAnimationEnd() {
                                                updateSentenceList(sentences, false, new BooleanActionCallback() {
                                                    @Override
                                                    public void action(boolean flag) {
                                                        // The fragment's view may be gone by the time the
                                                        // list update completes, so the empty-view message
                                                        // is hidden only while rootView still exists.
                                                        if(rootView == null) return;

                                                        LoadingViewHelper.hideEmptyViewMessage(rootView);
                                                    }
                                                });

                                                // The first callback slides the play controller out
                                                // when the keyboard opens, after a 700 ms delay. The
                                                // second slides it back in when the keyboard closes.
                                                // Both skip the work once the helper or view is
                                                // gone.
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
                                updateSentenceList(sentences, false, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean flag) {
                                        if(rootView == null) return;
                                        LoadingViewHelper.hideEmptyViewMessage(rootView);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Any failure while showing the results is only logged, so the loading
                            // view can stay visible.
                            e.printStackTrace();
                        }

                    }
                },
                null);

        topicAdapter.iniView(context, rootView.findViewById(R.id.view_topics_tags));
    }

    public void toggleSearchBar() {
        rootView.findViewById(R.id.btnFilter).setVisibility(View.VISIBLE);
        // Here isLoading tracks whether the search bar is open, not a loading state. A tap with
        // text present only clears the text, and a second tap on the empty field closes the bar.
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
                // The filter button is made visible at the start of every call, and it is hidden
                // again only when the bar closes.
                rootView.findViewById(R.id.btnFilter).setVisibility(View.GONE);
            }
        } else {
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

        // In exporting mode the action buttons stay visible with translated text. Otherwise they
        // are hidden before the new topic is shown.
        if (ScreenshotExporter.exportingModeIsOn) {
            actionButtons.updateActionButtonsTextLanguage(context);
        }
        else {
            actionButtons.hide();
        }

        // No topic: reset the adapter's search
        if (topics == null || topics.isEmpty()) {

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

        // Highlight patterns are cleared before every topic change, so the previous search never
        // leaves highlights behind.
        sentenceAdapter.setHighlightPatterns(new ArrayList<>());

        getVisibleRecyclerView().w1();

        //process for bookmark
        if (topics.get(0).kind.equals("bookmark"))
        {
            loadBookmarkedSentences(new BooleanActionCallback()

            {
                @Override
                public void action(boolean flag) {
                    // The play button is updated only when the topic panel reports that a
                    // selection was made.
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
            SentenceHelper.getSentencesInBackground(
                    context,
                    sentences,
                    topics.get(0).tagTopic.toLowerCase(),
                    null,
                    new SentenceListCallback() {
                        @Override
                        public void takeAction(List<Sentence> sentences) {
                            // tempTopic is assigned to every sentence before the try block and
                            // again inside it, so each sentence ends up with the topic string.
                            for (Sentence se : sentences) {
                                se.tempTopic = topics.get(0).tagTopic;
                            }
                            try
                            {
                                // The adapter's list is replaced with a copy. Later changes to the
                                // adapter list then do not touch the callback's list.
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
            // In these two branches the callback runs only when the filter succeeds. The play
            // service data is updated either way.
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
            // The "ago" sentences are taken from all the adapter's sentences, not from the field
            // list used by the word search.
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
            // Every topic's string takes part in the search here. The loading view is tied to the
            // search's pre- and post-execute steps, and both are skipped once the fragment is
            // destroyed.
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
                            // Unlike the other branches, the callback here runs after the play
                            // service data is assigned.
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
        showSentencesForTopics(topics, null);
    }


    public void selectCategory(String category, boolean saveSelection,final BooleanActionCallback callback) {
        actionButtons.hide();
        topicAdapter.resetSelected();
        selectedTopic = null;

        // Saving the tab position lets the same category be restored after an orientation change.
        if (saveSelection)//should save for toggle orientation
            dataCache.updateSelectedTabPosRecycler(context, category);
        // The category is stored before loading starts, because the play type chosen in
        // showSentencesForTopics depends on it.
        collectionName = category;

        switch (category) {
            case "English Sentence Master Default 2000 Sentences":
                // Clearing the field makes the background load below start from a null sentence
                // list.
                sentences = null;
                PlayPanelController.setSavedPlayListCategory(context, "All sentences");

                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                FeatureFlags.pinThis("code còn chưa tối ưu");

                // Both checks are independent and can both pass. In that case two loads run and
                // the callback can be called twice.
                if(AppConfig.quickCheckSeries(context, 4))
                {
                    SentenceHelper.getOriginalSentencesCollection(context, false, null,FilterHelper.getSpecialFilter1(context),
                            new SentencesCallback() {

                                @Override
                                public void returnSentences(ArrayList<Sentence> dbSentences)
                                {
                                    // The database callback can arrive after the fragment is
                                    // destroyed, so it returns without touching views.
                                    if(destroyed) return;
                                    try {
                                        topicAdapter.updateTopicTag(TopicPanel.getTopicForDialogSentencesPackage(context));
                                        updateSentenceList(dbSentences,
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
                                        updateSentenceList(sentences,  false, null);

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

                loadCategory("English Common Expressions 1", callback);

                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                            context, "English Common Expressions 1");

                break;

            case "English Common Expressions 2":
                loadCategory("English Common Expressions 2", callback);
                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                        context, "English Common Expressions 2");
                break;

            case "English Common Sentence Pattern":

                loadCategory("English Common Sentence Pattern", callback);
                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                        context, "English Common Sentence Pattern");
                break;
            // The trailing space is part of the category key and must match the stored name
            // exactly.
            case "Your created sentences/phrases ":

                loadCategory("Your created sentences/phrases ", callback);
                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                        context, "Your created sentences/phrases ");
                break;
            // Any other category name is treated as a user collection and loaded by its own name.
            default:
                loadCategory(collectionName, callback);

                PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(
                            context, collectionName);

                break;
        }
    }

    public void restoreSelection(int position, String title) {
        handleMenuAction(position, title);

    }

    public void loadCommonPatterns() {
        WordFrequencyTask countTask = new WordFrequencyTask(
                new WeakReference<>(context),
                new WeakReference<>(getActivity()),
                sentenceAdapter.allSentences,
                CommonPatterns.getSomeCommonlyPattern(context));
        countTask.execute();
    }

    // Shows the sentences that occur more than once and offers to share them
    public void showDuplicateSentences() {
        // The map counts how often each text occurs. Every occurrence after the first is added to
        // duplicates, so a text that appears 3 times is listed 2 times.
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

        // With no duplicates the message is empty, and the dialog is still shown and can share an
        // empty text.
        String message = "";
        for (Sentence s : duplicates)
            message += "\n" + s.sentenceContent;

        // A final copy is required because the anonymous listener cannot capture the message
        // variable, which is reassigned.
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
        if (buttonView.getId() == R.id.radioButtonSelectAll) {
            if (isChecked) {
                // -1 selects every sentence and -2 clears the selection. The count label is
                // updated only when selecting.
                sentenceAdapter.toggleSelection(-1);
                ((TextView) rootView.findViewById(R.id.tvMultiSelect1)).setText(sentenceAdapter.getSelectedPositions().size() + " selected");
            } else {
                sentenceAdapter.toggleSelection(-2);
            }
        }
    }
}
