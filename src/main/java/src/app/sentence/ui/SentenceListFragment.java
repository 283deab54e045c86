package app.sentence.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import app.sentence.list.SentenceListAdapter;
import app.model.Sentence;
import app.model.TopicTag;
import app.util.SentenceHelper;
import app.util.SentenceTagHelper;
import app.util.ButtonIcon;
import app.util.SentenceTranslator;
import app.util.ShareHelper;
import app.util.DebugLog;
import app.util.ToastUtils;
import app.util.AppConfig;
import app.util.TopicPanel;
import app.util.DialogHelper;
import app.util.TopicSelectDialog;
import app.util.FeatureFlags;
import app.util.SettingsHelper;
import app.util.ActionButtons;
import app.util.PlayPanelController;
import app.util.AdUtils;
import app.util.PlaylistNavigator;
import app.util.ArrayUtils;
import app.util.LoadingViewHelper;
import app.util.BookmarkHelper;
import app.listener.StringResultCallback;
import app.listener.BooleanActionCallback;
import app.listener.ClickCallback;
import app.listener.AvailabilityCheck;
import app.listener.ArrayDialogCallback;
import app.listener.SentenceListCallback;
import app.listener.TopicsCallback;
import app.listener.IntResultCallback;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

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
 */
public class SentenceListFragment extends Fragment implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private WeakReference<Activity> activityRef;
    public static boolean debugEnabled;
    public ActionButtons actionButtons;
    Context context;
    private boolean isListLoaded;
    BroadcastReceiver receiver;
    private PlayPanelController playPanelController;

    private boolean hideDetail = false;

    // Timer
    private Timer refreshTimer;
    private SentenceListAdapter              sentenceAdapter;
    private ArrayList<Sentence>              allSentences;
    private String collectionName = "English Sentence Master Default 2000 Sentences";



    private void showItemMenu(final int position) {
        switch (position) {
            case 1:  // add to bookmark
                // Bookmarking is refused outright while hideDetail is set; the menu is never shown
                // in that case.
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
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int selectedPostion : listSelectedPositions) {
                                    // Positions index into the adapter's current sentences list,
                                    // which may be a filtered list, so they are valid only while
                                    // that list is unchanged since the selection was made.
                                    Sentence sentence = sentenceAdapter.sentences.get(selectedPostion);
                                    // Only unbookmarked items are switched, so items already
                                    // bookmarked stay bookmarked; switchBookmarkASentence toggles,
                                    // and calling it without this check would remove them.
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
                                    // Mirror of the add branch: only bookmarked items are toggled,
                                    // so a mixed selection ends with every item unbookmarked.
                                    if (BookmarkHelper.containedSentence(context, sentence, collectionName))
                                        BookmarkHelper.switchBookmarkASentence(context, sentence.getSentence(context), sentence, sentence.extraSentenceCollectionCode);
                                }
                                sentenceAdapter.notifyDataSetChanged();
                            }
                        }, null, null, null);
                break;
            case 0:  // Show options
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
                                ArrayList<Sentence> selectedItems = new ArrayList<>();
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int selectedPostion : listSelectedPositions) {
                                    Sentence sentence = getSentenceAt(context, selectedPostion);
                                    selectedItems.add(sentence);
                                }

                                actionButtons.openPractice(collectionName,
                                        PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_nameOnly(context),
                                        selectedItems);
                                // Selection is cleared only after practice is opened, because the
                                // loop above reads the selected positions.
                                clearMultiSelect();
                            }
                        },
                        new ClickCallback() {
                            @Override
                            public void onClick() {
                                String contents = "";
                                HashSet<Integer> listSelectedPositions = sentenceAdapter.getSelectedPositions();
                                for (int position : listSelectedPositions) {
                                    Sentence sentence = getSentenceAt(context, position);
                                    // A null sentence still adds a line, so the shared text keeps
                                    // one line per selected position; the order follows HashSet
                                    // iteration, not list order.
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
                                    // Unlike the bookmark branch under case 1, this check uses the
                                    // sentence's own collection code rather than collectionName,
                                    // so the two menus can disagree on whether an item is already
                                    // bookmarked.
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
                                                // The loading view is shown before the task starts
                                                // and hidden only in the task's callback, so a task
                                                // that never completes leaves it showing.
                                                clearTagsTask = new ClearTagsTask(new WeakReference<>(context),
                                                        sentenceAdapter.getSelectedPositions(),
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

                                        // Returning false keeps the button treated as not
                                        // available, so pressing it only shows the explanation
                                        // dialog.
                                        return false;
                                    }
                                }), null, null);
                break;
        }
    }
    /**
     * Static nested class, so the task holds no implicit reference to the fragment; the context is
     * kept only through a WeakReference.
     */
    private static class ClearTagsTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> contextRef;
        /**
         * Holds adapter positions, yet doInBackground passes each one to
         * SentenceHelper.findSentence as an id string; the same set object the adapter returned is
         * kept, not a copy, so later selection changes are seen here.
         */
        private final HashSet<Integer> sentenceIds;
        private BooleanActionCallback callback;

        public ClearTagsTask(WeakReference<Context> context, HashSet<Integer> sentenceIds, BooleanActionCallback callback) {
            this.contextRef = context;
            this.sentenceIds = sentenceIds;
            this.callback = callback;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread; contextRef.get() is read on every pass, so if the context
            // has been collected mid-loop the later calls receive null.
            for (int sentenceId : sentenceIds) {
                SentenceTagHelper.actionSetTag(contextRef.get(), SentenceHelper.findSentence("" + sentenceId), "No tag");
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Runs on the main thread after every tag is cleared; the callback always gets false,
            // and the caller ignores the flag and only hides the loading view and refreshes.
            this.callback.action(false);
        }
    }

    private void scrollToPlayingItem() {
        // getPlayingPosition returns a string; parseInt throws NumberFormatException if it is not
        // a plain integer.
        int position = Integer.parseInt(PlaylistNavigator.getPlayingPosition(context, sentenceAdapter.sentences));
        sentenceAdapter.setHighlightPosition(position);
        // Both the generic scroll and the layout-manager-specific offset scroll run, so the
        // playing item ends up aligned to the top edge whichever manager is in use.
        getVisibleRecyclerView().j1(position);

        if (getVisibleRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) getVisibleRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }

        if (getVisibleRecyclerView().getLayoutManager() instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) getVisibleRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }

        // Runs after the scroll so the adapter is back on the full list once the highlight
        // position is set.
        sentenceAdapter.restoreAllSentences(true);
    }



    private TopicSelectDialog sentenceHelper;
    public TopicPanel topicAdapter;
    private TopicTag selectedTopic;
    private ClearTagsTask clearTagsTask;

    private void showTopicSelector() {
        sentenceHelper = new TopicSelectDialog();

        String kind = TopicPanel.getTopicIdentifierForDialogSentencePackage(context);
        // Return values are discarded here; these calls run again below in whichever branch
        // applies.
        TopicPanel.getDialogLessonTopics(context);
        TopicPanel.get2000DefaultSentencePackageTopics(context);

        ArrayList<TopicTag> currentTopics = null;
        ArrayList<TopicTag> switchingTopics = null;

        String labelForGroup1 = "Group";
        String labelForGroup2 = "Common sentence structure";
        // Only the default collection offers two topic groups; any other collection shows only the
        // panel's current topics with an empty second group.
        switch (collectionName) {
            case "English Sentence Master Default 2000 Sentences":
                if (TopicPanel.checkIfAppHasPatternTopics(context)) {
                    // The stored identifier decides which group is listed first; any unknown value
                    // falls back to "Group" first.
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
                // topicAdapter must already be set whenever the collection is not the default one,
                // or this line throws.
                currentTopics = topicAdapter.getCurrentTopics();
                switchingTopics = new ArrayList<>();
                labelForGroup1 = "Group";
                labelForGroup2 = "Common sentence structure";
            }
            break;
        }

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
                        // The translated label is turned back into its source form before being
                        // stored, so the saved identifier does not depend on the display language.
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
                        // Only the first returned topic is used; an empty result throws
                        // IndexOutOfBoundsException.
                        TopicTag selected = result.get(0);
                        PlayPanelController.setSavedPlayListForPlayList_sentenceCollectionTopic(context,
                                selected.kind, selected.tagTopic, selected.tempID);

                        showSentencesForTopics(ArrayUtils.arrayAsList(new TopicTag[]{selected}), null);
                    }
                }, new BooleanActionCallback() {
                    @Override
                    public void action(boolean userAchieved) {
                        topicAdapter.updateData();
                    }
                });
    }

    private void showAdThen(BooleanActionCallback callback) {
        AdUtils.getIntAdsKindDeciderInterstitialAdsOrRewardAds(context, new String[]{"show_inters_start1", "reward_start1"}, new IntResultCallback() {
            @Override
            public void actionReturnInt(String result) {
                switch (result) {
                    /**************************
                     * INTERSTITIAL ADS *
                     *****************************/
                    case "show_inters_start1": {
                        // The interstitial shows only after the counter reaches the configured
                        // step; the counter is reset only in the ad's callback, so if the activity
                        // is gone nothing is reset and the callback is never called.
                        if (AdUtils.getAdCounter(context, "show_inters_start1") >= AdUtils.getAdsStepConfigFromBilling(context, "show_inters_start1", -1)) {
                            if (activityRef != null && activityRef.get() != null) {
                                ((ActivityMain) activityRef.get()).showInterstitialAd(true, "show_inters_start1", null, new BooleanActionCallback() {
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
                        // This counter is read through getActivity() while the others use context;
                        // both are expected to reach the same stored counter.
                        if (AdUtils.getAdCounter(getActivity(), "reward_start1") >= AdUtils.getAdsStepConfigFromBilling(context, "reward_start1", -1)) {
                            if (activityRef != null && activityRef.get() != null && ((ActivityMain) activityRef.get()).adManager.isRewardedAdAvailable()) {
                                if (AdUtils.isShowRewardAds(context, "reward_start1"))
                                    ((ActivityMain) activityRef.get()).showRewardedAd("reward_start1", null, new BooleanActionCallback() {
                                        @Override
                                        public void action(boolean userAchieved) {
                                            // When a rewarded ad is shown, the callback runs only
                                            // if the user earns the reward, so a skipped ad stops
                                            // the follow-up action.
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
                            // Reset as soon as this branch is taken, whether an ad was shown,
                            // skipped or unavailable, so the next step count starts again from
                            // zero.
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
                    default: {
                        // Any other decider result lets the action go ahead without an ad.
                        if (callback != null)
                            callback.action(true);
                        break;
                    }
                }
            }
        });
    }

    private SettingsHelper dataCache;

    private void showHiddenSentences() {
        // A copy is taken so adapter edits do not change the shared hidden list; showAll false
        // marks this as a filtered view.
        sentenceAdapter.sentences = new ArrayList<>(SentenceHelper.hiddenSentences);
        sentenceAdapter.showAll = false;
        sentenceAdapter.refresh();
    }

    private void actionUpdateList(List<Sentence> list, boolean reload, BooleanActionCallback callback) {
        DebugLog.d("dev_trace", "actionUpdateList " + list.size());
        // Background callbacks can arrive after the fragment is detached; rootView and the adapter
        // must not be touched then.
        if (!isAdded())
            return;
        LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        // allSentences is cleared and refilled rather than replaced, so anything holding this list
        // object sees the new contents.
        allSentences.clear();
        allSentences.addAll(list);
        sentenceAdapter.setSentences(list);
        sentenceAdapter.showAll = true;
        sentenceAdapter.setLoaded(true);
        updateEmptyView(allSentences);

        // Series codes 1, 3 and 4 scroll to and show the playing item; any other code skips both
        // steps.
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

        // playPanelController may be null before it is created; the list still updates, but the
        // player gets no data.
        if (playPanelController != null)
            playPanelController.assignServiceData(context, sentenceAdapter.getCurrentSentences(), "standard sentence");
        afterListUpdated(callback);
    }

    private void setSentenceList(List<Sentence> sentences) {
        // Keeps its own copy as the source for the background filters, so the filters always start
        // from the full list rather than from the adapter's narrowed view.
        this.sentences = new ArrayList(sentences);
        allSentences.clear();
        allSentences.addAll(sentences);
        sentenceAdapter.setSentences(sentences);
        sentenceAdapter.showAll = true;
        sentenceAdapter.setLoaded(true);
        sentenceAdapter.restoreAllSentences(true);

        updateEmptyView(allSentences);
    }
    private View rootView;
    private ArrayList<Sentence> sentences;

    private void filterAllSentences() {
        String category = PlayPanelController.getSavedPlayListCategory(context);
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        // Results are applied to the adapter only; allSentences is left unchanged, so
        // restoreAllSentences returns to the unfiltered list.
        SentenceHelper.getSentencesInBackground(context, sentences, "all, no filter", category, new SentenceListCallback() {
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

    private void filterByAge(String ageCode) {
        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        // Filters the full saved list, not the current view, so choosing another age replaces the
        // earlier filter instead of narrowing it further.
        SentenceHelper.getAgoSentenceInBackground(context, ageCode, sentences, new SentenceListCallback() {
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
        String category = PlayPanelController.getSavedPlayListCategory(context);

        LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
        SentenceHelper.getSentencesInBackground(context, sentences,
                category,
                "",
                new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> sentences) {
                        try {
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                            // Unlike the other filters, this one replaces allSentences itself, so
                            // the category result becomes the list that restoreAllSentences brings
                            // back.
                            allSentences.clear();
                            allSentences.addAll(sentences);
                            updateEmptyView(allSentences);

                            // The loaded flag is cleared before the restore, so the adapter treats
                            // this list as newly set.
                            sentenceAdapter.setLoaded(false);
                            sentenceAdapter.restoreAllSentences(true);

                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#" + category + " (" + allSentences.size() + " sentences)");

                            // The playlist mode is set only after the list and hint have been
                            // updated; it is skipped if any earlier step throws.
                            PlayPanelController.playListCase = 5;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                null);
    }

}
