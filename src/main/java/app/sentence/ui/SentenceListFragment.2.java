package app.sentence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import app.sentence.list.SentenceListAdapter;
import app.util.FilterHelper;
import app.util.GroupNames;
import app.util.LoadingViewHelper;
import app.util.PlayPanelController;
import app.util.PlaybackScreenViews;
import app.util.AnimationHelper;
import app.util.SentenceHelper;
import app.util.SentenceTranslator;
import app.util.ThemeHelper;
import app.util.ToastUtils;
import app.util.TopicPanel;
import app.util.TopicSelectDialog;
import app.listener.SentencesCallback;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.DialogCallback;
import app.listener.MultiChoiceCallback;
import app.listener.SentenceListCallback;
import app.listener.ProgressCallback;
import app.model.Sentence;
import app.model.TopicTag;
import app.sentences.ContentModule;
import app.sentences.CustomSentences;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.sentences.ExpressoSentences;
import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

// This file shows one section of the SentenceListFragment class; the other sections live in other files.
// This section handles filter menu items, shows a sentence's detail view in landscape and loads predefined sentence packs.
// Members used here but declared in other sections:
//   private void updateEmptyView(ArrayList<Sentence> list)
//   private void restoreHiddenSentences()
//   private void updateSentenceList(List<Sentence> list, boolean flag, BooleanActionCallback callback)
//   private void setSentenceList(List<Sentence> list)
//   private void filterAllSentences()
//   private void showAgeFilterMenu()
//   private void applyCategoryFilter()
//   private void loadSentencesByTag(String tag, BooleanActionCallback callback)
//   private void loadListenedSentences()
//   private void loadBookmarkedSentences(BooleanActionCallback callback)
//   private void loadListenedOrPractisedSentences(int[] counts)
//   public void loadSentences(AnimationEndCallback callback)
//   private static class StopAndNotifyTask implements Runnable
//   private static class ClearTagsTask extends AsyncTask<Void, Void, Void>
public class SentenceListFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private boolean isLoading;
    private ArrayList<Sentence> allSentences;
    private TopicSelectDialog topicSelectDialog;
    private PlaybackScreenViews playbackViews;
    Context context;
    private WeakReference<Activity> activityRef;
    private StopAndNotifyTask refreshRunnable;
    private ClearTagsTask clearTagsTask;
    private boolean destroyed;
    private ArrayList<Sentence> sentences;
    private SentenceListAdapter sentenceAdapter;
    //View
    private View rootView;
    private Timer refreshTimer;
    //scroll orientation
    private GradientDrawable.Orientation gradientOrientation;
    private AnimationHelper animationHelper;
    private PlayPanelController playButtonUpdater;
    public TopicPanel topicAdapter;
    private boolean disableMode = false;

    private boolean onFilterItemSelected(int itemId, String title) {
        // Every menu choice leaves disable mode first; only the "Disable sentences" title turns it
        // back on further down.
        disableMode = false;
        sentenceAdapter.setDisableMode(false);
        // The list is emptied before any filter runs, so each grammar callback appends into an
        // empty list; a branch that returns early leaves it empty until its own loader refills it.
        sentences.clear();
        Context loadContext;
        ArrayList<Sentence> sourceList;
        String category;
        SentenceListCallback callback;
        String filterType;
        switch (itemId) {
            case R.id.item_adj: {
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                category = null;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        // The callback may run after the view has changed; any exception is
                        // printed and swallowed, so a failed update leaves the list partly filled.
                        try {
                            sentences.addAll(filteredSentences);
                            ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("#adjective");
                            updateEmptyView(sentences);
                            sentenceAdapter.setShowHints(false);
                            // The adjective filter passes a null tag, while the other grammar
                            // filters pass a tag name; the hint still shows "#adjective".
                            sentenceAdapter.setSentencesWithGrammarTag(sentences, null);
                            sentenceAdapter.restoreAllSentences(false);
                            // The loading view shown before the background load is hidden only on
                            // success; if a step above throws, the catch leaves it visible.
                            LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                        }
                        catch (Exception ex) {ex.printStackTrace();}
                    }
                };
                filterType = "adjective";
                break;
            }
            case R.id.item_all: {
                PlayPanelController.setSavedPlayListCategory(context, "All sentences");
                LoadingViewHelper.show(context, rootView.findViewById(LoadingViewHelper.getLoadingView(context)));
                loadContext = context;
                sourceList = allSentences;
                callback = new SentenceListCallback() {
                    @Override
                    public void takeAction(List<Sentence> filteredSentences) {
                        try {
                            // Unlike the grammar cases, this path hands the result to
                            // updateSentenceList instead of appending it, and it never hides the
                            // loading view itself.
                            updateSentenceList(filteredSentences, false, null);
                            sentenceAdapter.setSentences(sentences);
                            sentenceAdapter.showAll = true;
                            sentenceAdapter.restoreAllSentences(false);
                            // Marks the play list as the unfiltered collection; the grammar cases
                            // leave this value unchanged.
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
                            sentenceAdapter.setShowHints(false);
                            sentenceAdapter.setSentencesWithGrammarTag(sentences, "article");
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
                PlayPanelController.setSavedPlayListCategory(context, "Bookmarked");
                loadBookmarkedSentences(null);
                return false;
            case R.id.item_group:
                // The single-choice callback does nothing; only a multiple-group choice updates
                // the saved category and refilters.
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
                            sentenceAdapter.setShowHints(false);
                            sentenceAdapter.setSentencesWithGrammarTag(sentences, "modal");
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
                            sentenceAdapter.setShowHints(false);
                            sentenceAdapter.setSentencesWithGrammarTag(sentences, "preposition");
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
                // Both array values are 1, the same as the "Review learned sentences" title path
                // in the default branch.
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
                            sentenceAdapter.setShowHints(false);
                            sentenceAdapter.setSentencesWithGrammarTag(sentences, "tobe");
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
                // Titles beginning with "tag_" are handled before any other title check and never
                // fall through to the grammar quiz or target branches.
                if (title.startsWith("tag_")) {
                    PlayPanelController.setSavedPlayListCategory(context, title);
                    loadSentencesByTag(null, null);
                    return false;
                }
                // This check does not return, so a grammar quiz title also passes through the
                // target check below and returns false there.
                if (title.contains("Grammar quiz: ")) {
                    PlayPanelController.setSavedPlayListCategory(context, title);
                    applyCategoryFilter();
                }
                // Any title that contains neither target marker ends here without touching the
                // saved playlist category, even when none of the three exact titles below matches.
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
                        restoreHiddenSentences();
                    }
                    return false;
                }
                // Reached only for titles containing "Unarchived target" or "Archived target: ";
                // the title itself becomes the saved category before the listened sentences load.
                PlayPanelController.setSavedPlayListCategory(context, title);
                loadListenedSentences();
                return false;
        }
        // Only the grammar-filter cases and "all" reach this call; every other case returns early,
        // so loadContext, sourceList, filterType and callback are always assigned here.
        SentenceHelper.getSentencesInBackground(loadContext, sourceList, filterType, category, callback, null);
        return false;
    }

    /**
     * Landscape shows the full-screen detail panel for the sentence at position and hides search,
     * topic and play controls; any other orientation restores them and ignores position.
     */
    private void showSentenceDetail(Intent intent, int position, boolean flag) {
        TopicTag noTopic = null;
        Sentence sentence;
        try {
            // An out-of-range or missing position leaves sentence null instead of failing, and the
            // null is still passed to the detail panel.
            sentence = this.sentenceAdapter.items.get(position);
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
            // The playback views are built once on first landscape use and reused afterwards.
            if (playbackViews == null) {
                playbackViews = new PlaybackScreenViews(context, rootView);
            }
            TopicTag currentTopic = topicAdapter != null ? topicAdapter.currentSelectedGroupOrTopic : null;
            TopicTag previousTopic = topicAdapter != null ? topicAdapter.getPreviousTopic() : null;
            // Falls back to noTopic, which is always null, so all three topic values are null when
            // no topic panel exists.
            TopicTag nextTopic = topicAdapter != null ? topicAdapter.getNextTopic() : noTopic;
            playbackViews.updateShowBiz(context, intent, sentence, rootView, sentenceAdapter.highlightWords,
                    sentenceAdapter.highlightText, sentenceAdapter.highlightEnabled, currentTopic, previousTopic, nextTopic);
            return;
        }
        rootView.findViewById(R.id.viewShowBiz).setVisibility(View.GONE);
        // Unlike the landscape path, this call has no null check on topicAdapter.
        topicAdapter.unHidden();
        rootView.findViewById(R.id.viewSearch).setVisibility(View.VISIBLE);
        playButtonUpdater.unHidden();
        rootView.findViewById(R.id.view_font_size_icons).setVisibility(View.VISIBLE);
    }

    /**
     * Loads a built-in or downloaded sentence pack by its exact tag string, shows it, then updates
     * the topic panel; doAfterAll runs with false only after the topic update finishes.
     */
    private void loadPredefinedSentences(String tag, final BooleanActionCallback doAfterAll) {
        // The wait message stays visible until the final topic update callback hides it; the
        // padding values are 30, 20, 30 and 20.
        LoadingViewHelper.updateEmptyViewMessage(rootView, SentenceTranslator.createTranslateByID(context, R.string.addingDataPleaseWait), new LoadingViewHelper.TextStyle(context.getResources().getColor(R.color.textColorWhite),
                context.getResources().getDrawable(R.drawable.rect_transparent_dark),
                new int[] {30,20,30,20}));
        // Tags must match these strings exactly, including the trailing space in "Your created
        // sentences/phrases "; any other tag is treated as a downloadable content module.
        switch (tag) {
            case "English Common Expressions 2":
                ExpressoSentences.loadSentencesAfterPreload(context, FilterHelper.getSpecialFilter1(context), false, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        // Background callbacks can arrive after the fragment is destroyed; each
                        // one checks the flag before touching the activity or views.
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
                        // The play service gets the same list that is shown, so playback and the
                        // visible list stay in step for a loaded pack.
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
                                // This final callback has no destroyed check, so it still clears
                                // the message and calls doAfterAll after the fragment is gone.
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
                // These two loaders show the spinner before starting as well as in onPreExecute,
                // so it appears twice before the load begins.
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
                // The first callback runs when the download is canceled or fails; it warns the
                // user, switches the saved collection back to the default set and reloads.
                ContentModule.loadContentModule(context, tag, FilterHelper.getSpecialFilter1(context), false, new BooleanActionCallback() {
                    @Override
                    public void action(boolean isCanceled) {
                        ToastUtils.toast(context, "Can't download lesson. Please check the internet connection", false);
                        PlayPanelController.setSavedPlayListForPlayList_sentenceCollection(context, "English Sentence Master Default 2000 Sentences");
                        loadSentences(null);
                    }
                }, new AsyncTaskCallback() {
                    @Override
                    public void onPostExecute() {
                        if (destroyed) return;
                        // Unlike the other cases, this one uses requireNonNull, so a cleared
                        // activity reference throws here instead of passing null on.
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
                        // Values strictly between 0 and 100 show a percent label, for example 42
                        // shows "42%"; both 0 and 100 or more hide the progress view.
                        if (progress < 100 && progress != 0) {
                            String progressText = progress + "%";
                            // This callback has no destroyed check, so it fails if the activity
                            // reference has been cleared while the download still reports
                            // progress.
                            LoadingViewHelper.showProgressStyle3_rotatingCircleWithProgress(Objects.requireNonNull(activityRef.get()), ThemeHelper.isGradient(context), progressText);
                        } else {
                            LoadingViewHelper.hideProgressStyle3_rotatingCircleWithProgress(Objects.requireNonNull(activityRef.get()), ThemeHelper.isGradient(context));
                        }
                    }
                });
        }
    }
}
