/*
 * Home screen that lists the topics of the chosen sentence collection and starts practice for one
 * of them. After the view is built, reloadCollection reads the saved collection name, and
 * loadTopics picks a loader by that name, turns the sentences into topic tags and hands them to
 * TopicAdapter. A row tap or the expand icon goes through FragmentTopicListener to
 * loadSentencesForTopic, then either straight to the ad check or first through the bottom-sheet
 * dialog. Either way, openPractice saves the last topic and starts the practice activity, and an
 * OK result reloads the list. collectionName is the shared state that every step switches on.
 */
package app.sentence.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.ArrayDialogCallback;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.IntResultCallback;
import app.listener.ProgressCallback;
import app.listener.SentenceListCallback;
import app.listener.SentencesCallback;
import app.listener.TopicsCallback;
import app.model.Sentence;
import app.model.TopicTag;
import app.sentences.ContentModule;
import app.sentences.ExpressoSentences;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.util.AdUtils;
import app.util.AppConfig;
import app.util.ArrayUtils;
import app.util.BottomView;
import app.util.DebugLog;
import app.util.DialogHelper;
import app.util.ScreenshotExporter;
import app.util.GradientHelper;
import app.util.IntentHelper;
import app.util.LoadingViewHelper;
import app.util.PreferenceHelper;
import app.util.ProgressChecker;
import app.util.SentenceFilter;
import app.util.SentenceHelper;
import app.util.SentenceSpanHelper;
import app.util.SentenceTranslator;
import app.util.TextToSpeaker;
import app.util.ThemeHelper;
import app.util.TopicPanel;

import com.talmeza.sentencemaster.sm.activities.ActivityMain;
import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A Timer animates the background gradient while the view is shown: setupViews starts it from
 * onCreateView and onPause cancels it. Topic data flows in only through TopicAdapter.setTopics.
 */
public class SeriesFourFragment extends Fragment {

    // inflate
    private View rootView;
    /**
     * Background Timer. At most one exists, because startBackgroundTimer cancels any old one
     * before making a new one, and cancelBackgroundTimer sets this back to null.
     */
    private Timer timer;
    /**
     * Start colors for the next gradient animation, taken from the result of the previous one;
     * null until the first animateBackground call fills it.
     */
    private int[] gradientColors;
    /**
     * Orientation returned by the previous animation and fed into the next one; null on the first
     * call.
     */
    private GradientDrawable.Orientation gradientOrientation;
    /**
     * Created in setupRecyclerView during onCreateView, so it already exists when any loadTopics
     * callback calls setTopics on it.
     */
    private TopicAdapter topicAdapter;
    /**
     * Bottom sheet reused by every showSentenceDialog call; built once in setupViews inside the
     * empty frame layout.
     */
    private BottomView bottomView;

    /**
     * Factory with no arguments; the collection to show comes from preferences, not from fragment
     * arguments.
     */
    public static Fragment newInstance() {
        return new SeriesFourFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so rootView and topicAdapter exist when reloadCollection finds
        // views and loads topics into the adapter.
        super.onViewCreated(view, savedInstanceState);
        // update status view
        reloadCollection(null);
    }

    /**
     * Reads the saved collection (falling back to the default 2000-sentence collection), shows its
     * name and translation, then reloads topics; once topics reach the adapter the loading text
     * is hidden and the callback fires.
     */
    public void reloadCollection(BooleanActionCallback callback) {
        // The wait text stays visible until the topic callback below hides it, whenever the loader
        // for the collection delivers its tags.
        setLoadingVisible(true);
        // The same key is written by the collection picker. It holds the untranslated name that
        // loadTopics and loadSentencesForTopic switch on.
        collectionName = PreferenceHelper.getString(getActivity(), "pref key saved collection code series 4", "English Sentence Master Default 2000 Sentences");
        // top title views
        ((TextView) rootView.findViewById(R.id.tvHead1))
                .setText(collectionName);
        ((TextView) rootView.findViewById(R.id.tvHead2))
                .setText(SentenceTranslator.createTranslate(getActivity(), collectionName));
        // topic tag recycler view
        loadTopics(new BooleanActionCallback() {
            @Override
            public void action(boolean isDone) {
                setLoadingVisible(false);
                // Every loadTopics branch calls back with false, so the caller's callback also
                // receives false. A null callback is allowed and simply skipped.
                if (callback != null) callback.action(isDone);
            }
        });
    }

    /**
     * The menu icon opens a picker of the collections this build offers; choosing one saves it and
     * reloads the screen.
     */
    private void setupClickListeners() {
        rootView.findViewById(R.id.tvHead1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        rootView.findViewById(R.id.icon_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each module slot is null when AppConfig.checkToAddModule rejects it, and the
                // array passes through ArrayUtils.removeNull before it is indexed. The default
                // collection is always first, and all names are shown translated.
                String[] collections = ArrayUtils.removeNull(
                        new String[]{
                                SentenceTranslator.createTranslate(getActivity(), "English Sentence Master Default 2000 Sentences"),
                                !AppConfig.checkToAddModule(getActivity(), "English Common Expressions 1") ? null : SentenceTranslator.createTranslate(getActivity(), "English Common Expressions 1"),
                                !AppConfig.checkToAddModule(getActivity(), "English Common Expressions 2") ? null : SentenceTranslator.createTranslate(getActivity(), "English Common Expressions 2"),
                                AppConfig.checkToAddModule(getActivity(), "English Common Sentence Pattern") ? SentenceTranslator.createTranslate(getActivity(), "English Common Sentence Pattern") : null
                        }
                );

                // check current collection
                int position = 0;
                // Finds the current collection by comparing translated names. A later match
                // overwrites an earlier one, and no match leaves position at 0, the default
                // collection.
                for (int i = 0; i < collections.length; i++) {
                    if (SentenceTranslator.createTranslate(getActivity(), collectionName).equals(collections[i])) {
                        position = i;
                    }
                }
                // The current row gets the open-book icon and the rest the closed book; with
                // position 2 only icons[2] is the open book. The array always has four entries,
                // even when fewer collections are listed.
                int[] icons = new int[4];
                icons[0] = (position == 0) ? R.drawable.ic_open_book : R.drawable.ic_book_512;
                icons[1] = (position == 1) ? R.drawable.ic_open_book : R.drawable.ic_book_512;
                icons[2] = (position == 2) ? R.drawable.ic_open_book : R.drawable.ic_book_512;
                icons[3] = (position == 3) ? R.drawable.ic_open_book : R.drawable.ic_book_512;

                DialogHelper.showCustomListDialog(
                        getActivity(),
                        SentenceTranslator.createTranslateByID(getActivity(), R.string.selectACollection),
                        collections, null,
                        icons, null, null, position,
                        new ArrayDialogCallback() {
                            @Override
                            public void action(DialogInterface dialog, String[] list, int position) {
                                // The chosen row holds a translated name, so getOrigin maps it
                                // back to the original name before it is saved. The loaders switch
                                // on that original name.
                                collectionName = SentenceTranslator.getOrigin(getActivity(), collections[position]);
                                PreferenceHelper.setString(getActivity(), "pref key saved collection code series 4", collectionName);
                                // reload topics
                                reloadCollection(null);
                            }
                        },
                        null, null
                );
            }
        });
    }

    /**
     * The adapter starts with an empty list, and topics arrive later through setTopics.
     * FragmentTopicListener is given this fragment so row taps can call back into it.
     */
    private void setupRecyclerView() {
        final RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        topicAdapter = new TopicAdapter(getActivity(), new ArrayList<>(), new FragmentTopicListener(this));
        recyclerView.setAdapter(topicAdapter);
    }

    private void startBackgroundTimer() {
        // No background animation runs while screenshot export mode is on.
        if (ScreenshotExporter.exportingModeIsOn) return;
        // delay and setup animate the background
        cancelBackgroundTimer();
        // The first tick comes after 100 ms and then one every 15 seconds, on the Timer's own
        // thread rather than the UI thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Below KitKat every tick does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Views may only change on the UI thread, so each tick posts the animation
                    // there through the hosting activity.
                    Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animateBackground();
                        }
                    });
                }
            }
        }, 100, 15_000);
    }

    /**
     * Sets the reference to null after cancelling, so a second call does nothing and
     * startBackgroundTimer always creates a fresh Timer.
     */
    private void cancelBackgroundTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Key for every collection switch in this class. reloadCollection replaces the initial value
     * from preferences before any load runs, and the field always holds the untranslated name.
     */
    String collectionName = "English Common Expressions 1";

    // //////////////////////////////////////////////// LOAD CONTENT ///////////////////////////////////////////////////////////

    private void loadTopics(@Nullable BooleanActionCallback callback) {
        // Each collection has its own loader. Every branch ends by handing topic tags to the
        // adapter and calling callback with false, and any name not listed falls to ContentModule.
        switch (collectionName){
            // //////////////////////////////////////////////// COLLECTION 1 ///////////////////////////////////////////////////////////
            case "English Sentence Master Default 2000 Sentences":
                // This helper gets no pre/post hooks, so the loading view is shown here by hand
                // and hidden again in returnTopics.
                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                // Loads all sentences without a filter. Topic tags are then built with the mode
                // "search in sentence content", where the other branches pass "predefined topic".
                SentenceHelper.getSentencesInBackground(getActivity(),
                        null,
                        "all, no filter",
                        "All sentences",
                        new SentenceListCallback() {
                            // The list is copied into a new ArrayList because TopicPanel takes
                            // that type.
                            @Override
                            public void takeAction(List<Sentence> list) {
                                // do sth with the list
                                TopicPanel.getTopicTAgsFromSentence(getActivity(),
                                        collectionName,
                                        new ArrayList<>(list),
                                        "search in sentence content",
                                        false,
                                        new TopicsCallback() {
                                            @Override
                                            public void returnTopics(String source, ArrayList<TopicTag> topicTags) {
                                                // Hides the view shown before the load; the other
                                                // branches hide theirs in onPostExecute instead.
                                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                                                topicAdapter.setTopics(topicTags);
                                                if (callback != null) callback.action(false);
                                            }
                                        });
                            }
                        },
                        null
                );

                break;
            // //////////////////////////////////////////////// COLLECTION 2 ///////////////////////////////////////////////////////////
            case "English Common Expressions 1":
                // Here the task hooks show and hide the loading view, and the returned sentences
                // are grouped into tags with the "predefined topic" mode.
                ExpressoSentences.loadSentencesAfterPreload(getActivity(), null, false,
                        new AsyncTaskCallback() {
                            @Override
                            public void onPreExecute() {
                                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));

                            }

                            @Override
                            public void onPostExecute() {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }
                        }, new SentencesCallback() {
                            @Override
                            public void returnSentences(ArrayList<Sentence> sentences) {
                                // update topic panel
                                TopicPanel.getTopicTAgsFromSentence(getActivity(),
                                        collectionName,
                                        sentences,
                                        "predefined topic",
                                        false,
                                        new TopicsCallback() {
                                            @Override
                                            public void returnTopics(String source, ArrayList<TopicTag> topicTags) {
                                                topicAdapter.setTopics(topicTags);
                                                if (callback != null) callback.action(false);
                                            }
                                        });
                            }
                        });
                break;
            // //////////////////////////////////////////////// COLLECTION 3 ///////////////////////////////////////////////////////////
            case "English Common Expressions 2":

                // Same shape as the previous branch, with SentenceRepository2 as the source.
                SentenceRepository2.loadTranslationsThenSentences(getActivity(),
                        null,
                        false,
                        new AsyncTaskCallback() {
                            @Override
                            public void onPreExecute() {
                                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }

                            @Override
                            public void onPostExecute() {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }
                        },
                        new SentencesCallback() {
                            @Override
                            public void returnSentences(ArrayList<Sentence> sentences) {
                                // update topic panel
                                TopicPanel.getTopicTAgsFromSentence(getActivity(),
                                        collectionName,
                                        sentences,
                                        "predefined topic",
                                        false,
                                        new TopicsCallback() {
                                            @Override
                                            public void returnTopics(String source, ArrayList<TopicTag> topicTags) {
                                                topicAdapter.setTopics(topicTags);
                                                if (callback != null) callback.action(false);
                                            }
                                        });
                            }
                        });

                break;
            // //////////////////////////////////////////////// COLLECTION 4 ///////////////////////////////////////////////////////////
            case "English Common Sentence Pattern":
                // Same shape again, with SentenceRepository as the source.
                SentenceRepository.startLoadSentencesTask(
                        getActivity(),
                        null,
                        false,
                        new AsyncTaskCallback() {
                            @Override
                            public void onPreExecute() {
                                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));

                            }

                            @Override
                            public void onPostExecute() {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }
                        },
                        new SentencesCallback() {
                            @Override
                            public void returnSentences(ArrayList<Sentence> sentences) {
                                // update topic panel
                                TopicPanel.getTopicTAgsFromSentence(getActivity(),
                                        collectionName,
                                        sentences,
                                        "predefined topic",
                                        false,
                                        new TopicsCallback() {
                                            @Override
                                            public void returnTopics(String source, ArrayList<TopicTag> topicTags) {
                                                // Logs each topic name before the adapter update;
                                                // the list itself is not changed.
                                                for (TopicTag t : topicTags) {
                                                    DebugLog.d("adfasfd", t.tagTopic);
                                                }
                                                topicAdapter.setTopics(topicTags);
                                                if (callback != null) callback.action(false);
                                            }
                                        });
                            }
                        });
                break;
            // //////////////////////////////////////////////// COLLECTION 5 ///////////////////////////////////////////////////////////
            default:
                // Any other collection name is loaded through ContentModule by that name. Its done
                // and progress callbacks are empty, so this branch shows no loading view of its
                // own.
                ContentModule.loadContentModule(
                        getActivity(),
                        collectionName,
                        null,
                        false,
                        new BooleanActionCallback() {
                            @Override
                            public void action(boolean isDone) {
                            }
                        },
                        null,
                        new SentencesCallback() {
                            @Override
                            public void returnSentences(ArrayList<Sentence> sentences) {
                                // update topic panel
                                TopicPanel.getTopicTAgsFromSentence(getActivity(),
                                        collectionName,
                                        sentences,
                                        "predefined topic",
                                        false,
                                        new TopicsCallback() {
                                            @Override
                                            public void returnTopics(String source, ArrayList<TopicTag> topicTags) {
                                                topicAdapter.setTopics(topicTags);
                                                if (callback != null) callback.action(false);
                                            }
                                        });
                            }
                        }, new ProgressCallback() {
                            @Override
                            public void updateProgress(int percent) {

                            }
                        });
                break;
        }
    }

    /**
     * Shared end point of both tap paths once the ad check passes. It saves the topic as
     * tagTopic-kind-position, for example Food-x-3, which bindRecentPractice splits on '-' to read
     * back 3. It then asks IntentHelper to build the practice intent from the collection name, tag
     * and sentences, showing the loading view while that runs.
     */
    final void openPractice(ArrayList<Sentence> mBsentences, TopicTag tag, int position){
        PreferenceHelper.setString(getActivity(), "pref key last topic", tag.tagTopic+"-"+tag.kind+"-"+position);
        // move to next activity
        IntentHelper.putExtra_forPracticeSituation4(
                getActivity(),
                SeriesFourFragment.this.collectionName,
                null,
                mBsentences,
                tag,
                new AsyncTaskCallback() {
                    @Override
                    public void onPreExecute() {
                        LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                    }

                    @Override
                    public void onPostExecute() {
                        LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));

                    }
                },
                new IntentHelper.IntentReturnListener() {
                    @Override
                    public void actionReturn(Intent v) {
                        // Request code 1 is the one onActivityResult checks to reload the list
                        // when practice returns.
                        startActivityForResult(v, 1);
                    }
                }
        );
    }

    /**
     * Loads the sentences of one topic in the current collection and hands them to callback.
     * callback must be non-null, because every branch calls it without a check. The first
     * collection filters by topic name through SentenceHelper, and the next three filter by
     * tag.tagTopic and tag.kind through FilterCriteria.
     */
    final void loadSentencesForTopic(TopicTag tag, SentencesCallback callback){
        // process click event
        switch (collectionName) {
            // //////////////////////////////////////////////// COLLECTION 1 ///////////////////////////////////////////////////////////
            case "English Sentence Master Default 2000 Sentences":
                // As in loadTopics, this helper has no hooks, so the loading view is shown and
                // hidden by hand around the result.
                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                SentenceHelper.getSentencesInBackground(
                        getActivity(),
                        null,
                        "all, no filter",
                        tag.tagTopic,
                        new SentenceListCallback() {
                            @Override
                            public void takeAction(List<Sentence> list) {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                                // Copied into an ArrayList because SentencesCallback takes that
                                // type.
                                callback.returnSentences(new ArrayList<>(list));
                            }
                        },
                        null
                );
                break;
            // //////////////////////////////////////////////// COLLECTION 2 ///////////////////////////////////////////////////////////
            case "English Common Expressions 1":
                // callback goes straight to the loader, so that loader delivers the sentences
                // itself.
                ExpressoSentences.loadSentencesAsync(
                        getActivity(),
                        new SentenceFilter.FilterCriteria(tag.tagTopic, tag.kind),
                        true,
                        new AsyncTaskCallback() {
                            @Override
                            public void onPreExecute() {
                                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }

                            @Override
                            public void onPostExecute() {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }
                        },
                        callback
                );
                break;
            // //////////////////////////////////////////////// COLLECTION 3 ///////////////////////////////////////////////////////////
            case "English Common Expressions 2":
                SentenceRepository2.loadSentencesAsync(
                        getActivity(),
                        new SentenceFilter.FilterCriteria(tag.tagTopic, tag.kind),
                        true, new AsyncTaskCallback() {
                            @Override
                            public void onPreExecute() {
                                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }

                            @Override
                            public void onPostExecute() {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }
                        },
                        callback
                );
                break;
            // //////////////////////////////////////////////// COLLECTION 4 ///////////////////////////////////////////////////////////
            case "English Common Sentence Pattern":
                SentenceRepository.loadSentences(
                        getActivity(),
                        new SentenceFilter.FilterCriteria(tag.tagTopic, tag.kind),
                        true, new AsyncTaskCallback() {
                            @Override
                            public void onPreExecute() {
                                LoadingViewHelper.show(getActivity(), rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }

                            @Override
                            public void onPostExecute() {
                                LoadingViewHelper.hide(rootView.findViewById(LoadingViewHelper.getLoadingView(getActivity())));
                            }
                        },
                        callback
                );
                break;
            // //////////////////////////////////////////////// COLLECTION 5 ///////////////////////////////////////////////////////////
            default:
                // Loads the module by collectionName and forwards the sentences it returns to
                // callback unchanged. Its done and progress callbacks are empty.
                ContentModule.loadContentModule(
                        getActivity(),
                        collectionName,
                        null,
                        false,
                        new BooleanActionCallback() {
                            @Override
                            public void action(boolean isDone) {
                                // not use here
                            }
                        },
                        null,
                        new SentencesCallback() {
                            @Override
                            public void returnSentences(ArrayList<Sentence> sentences) {
                                callback.returnSentences(sentences);
                            }
                        }, new ProgressCallback() {
                            @Override
                            public void updateProgress(int percent) {
                                // not use here

                            }
                        });
                break;
        }
    }

    // //////////////////////////////////////////////// LIFECYCLE STATES ///////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated first because every setup step finds views in rootView. setupViews
        // also starts the background timer, and the speaker created after the listeners serves the
        // topic dialog until onDestroy shuts it down.
        rootView = inflater.inflate(R.layout.fragment_home_series4, container, false);
        setupViews();

        setupClickListeners();
        setupRecyclerView();

        // inflate voice actions
        speaker = new TextToSpeaker(getActivity().getApplicationContext());

        return rootView;
    }

    private void setupViews() {
        // The bottom sheet is attached to the empty frame layout once and reused by every topic
        // dialog.
        bottomView = BottomView.getBottomView_StartToLearnEwaStyle(getActivity(), (FrameLayout) rootView.findViewById(R.id.layout_empty_for_instant_using));
        (rootView.findViewById(R.id.viewScoreInfoAtTop)).setVisibility(View.VISIBLE);

        // Starts the gradient animation as soon as the view exists; onPause cancels it.
        startBackgroundTimer();
        // The star animation layer is shown only when the preference is on, and the preference
        // defaults to off.
        if (PreferenceHelper.getBoolean(getActivity(), "pref key star background", false)) {
            (rootView.findViewById(R.id.view_starAnimation)).setVisibility(View.VISIBLE);
        }
        (rootView.findViewById(R.id.view_tests)).setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the speaker created in onCreateView.
        speaker.shutDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the Timer thread so it no longer posts animation work.
        cancelBackgroundTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // //////////////////////////////////////////////// BACKGROUND ANIMATION ///////////////////////////////////////////////////////////
    private void animateBackground() {
        // animate to specific colors
        final int[] currentColors;
        // Outside series 4 the target is the current theme's two gradient colors, and on the first
        // call the start colors are set to the same pair. Series 4 takes its target pair from
        // GradientHelper on each call, and on the first call seeds the start colors from a
        // separate call.
        if (AppConfig.defineSeriesCode(getActivity()) != 4) {
            currentColors = new int[]{
                    getActivity().getResources().getColor(ThemeHelper.getCurrentThemeColorModel(getActivity()).gradientColors[0]),
                    getActivity().getResources().getColor(ThemeHelper.getCurrentThemeColorModel(getActivity()).gradientColors[1])};
            gradientColors = (gradientColors == null) ? currentColors : gradientColors;
        } else {
            gradientColors = (gradientColors == null) ? GradientHelper.getBackgroundDropStyleCoupleColors_series4(getActivity(), -1) : gradientColors;
            currentColors = GradientHelper.getBackgroundDropStyleCoupleColors_series4(getActivity(), -1);
        }

        // Animates the root layout from the previous colors to the new ones over 2000 ms. The
        // returned colors and orientation are kept, so the next tick 15 seconds later starts where
        // this one ended.
        GradientHelper.GradientResult res = GradientHelper.animateBackgroundGradient(
                rootView.findViewById(R.id.layout),
                gradientColors,
                currentColors,
                2000,
                gradientOrientation,
                null
        );
        gradientColors = res.getColor();
        gradientOrientation = res.getOrient();
    }

    /**
     * Resets the text to the translated wait message on each call. INVISIBLE keeps the text's
     * layout space when it is hidden.
     */
    private void setLoadingVisible(boolean b) {
        ((TextView) rootView.findViewById(R.id.tvLoading)).setText(SentenceTranslator.createTranslateByID(getActivity(), R.string.addingDataPleaseWait));
        (rootView.findViewById(R.id.tvLoading)).setVisibility(b ? View.VISIBLE : View.INVISIBLE);
    }

    // //////////////////////////////////////////////// TOPIC ADAPTER ///////////////////////////////////////////////////////////

    private static class TopicViewHolder extends RecyclerView.ViewHolder {
        /**
         * The whole row view; its children are looked up by id on each bind.
         */
        private final View rowView;

        public TopicViewHolder(View v) {
            super(v);
            this.rowView = v;
        }
    }

    /**
     * Lists topics in order; position 0 also carries the recent-practice card above its topic row.
     * Row taps report onTopicClicked and the expand icon reports onTopicExpand.
     */
    static class TopicAdapter extends RecyclerView.Adapter<TopicViewHolder> {
        private final Context context;
        /**
         * Position parsed from the last-topic preference, or -1 when none is saved or it cannot be
         * read. It is rewritten on each bind of row 0 and read when the card's button is clicked.
         */
        private int selectedPosition = -1;
        private ArrayList<TopicTag> topics;
        private TopicClickListener listener;

        public TopicAdapter(final Context context, final ArrayList<TopicTag> topics, final TopicClickListener listener) {
            // Copies the list, so later changes to the caller's list do not reach the adapter.
            this.topics = new ArrayList<>(topics);
            this.context = context;
            this.listener = listener;
        }

        /**
         * Replaces the whole list with a copy and rebinds every row; every collection load reaches
         * the screen through here.
         */
        public void setTopics(final ArrayList<TopicTag> topics) {
            this.topics = new ArrayList<>(topics);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_list_item_15, parent, false);
            return new TopicViewHolder(v);
        }

        /**
         * Used only for row 0. It reads the position that openPractice saved as the third '-'
         * separated part, so Food-x-3 gives 3. A missing value, or one that fails to split or
         * parse, leaves -1, and then only the plain topic row is shown.
         */
        private void bindRecentPractice(TopicViewHolder holder, Context context) {
            // show topic view
            holder.rowView.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
            // hide recent practice view
            holder.rowView.findViewById(R.id.view_1).setVisibility(View.GONE);

            // read the position of the last practiced topic
            String lastPracticeTopic = (PreferenceHelper.getString(context, "pref key last topic", null));
            selectedPosition = -1;
            if (lastPracticeTopic != null) {
                try {
                    String[] split = lastPracticeTopic.split("-");
                    selectedPosition = Integer.parseInt(split[2]);
                } catch (Exception e) {
                    // malformed value: keep -1
                }
            }
            // Without a saved position the card stays hidden.
            if (selectedPosition == -1) return;
            // show recent practice view
            holder.rowView.findViewById(R.id.view_1).setVisibility(View.VISIBLE);
            // show topic view
            holder.rowView.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
            // bind data
            ((ImageView) holder.rowView.findViewById(R.id.recentPracticeGroupImvCheck)).setImageResource(GradientHelper.getIconIDyNameAndMax(
                    context, "ic_school_things_", 50, selectedPosition
            ));
            ((TextView) holder.rowView.findViewById(R.id.view_1_tv1)).setText(
                    topics.get((selectedPosition < topics.size()) ? selectedPosition : 0).tagTopic
            );
            ((TextView) holder.rowView.findViewById(R.id.view_1_tv2)).setText(
                    topics.get((selectedPosition < topics.size()) ? selectedPosition : 0).topicTrans
            );
            // A saved position past the end of the list falls back to topic 0: with 5 topics, a
            // saved 9 shows topic 0's name, translation and progress.
            float progress = topics.get((selectedPosition < topics.size()) ? selectedPosition : 0).progress;
            // Fills the card's progress bar with that progress. The button below reads Start at 0,
            // Continue below 100, and Start again at 100 or more, translated.
            ProgressChecker.setValueGenericProgressBar(
                    context,
                    holder.rowView.findViewById(R.id.view_1).findViewById(R.id.progress_1d),
                    holder.rowView.findViewById(R.id.view_1).findViewById(R.id.progress_2d),
                    holder.rowView.findViewById(R.id.view_1).findViewById(R.id.progress_3d),
                    null,
                    progress,
                    -1,
                    -1,
                    null,
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent_05),
                    0,
                    true
            );
            ((TextView) holder.rowView.findViewById(R.id.btnContinueRecentTv)).setText(
                    SentenceTranslator.createTranslate(context, (progress == 0f) ? "Start" : (progress < 100f) ? "Continue" : "Start again")
            );
            // set click listener
            holder.rowView.findViewById(R.id.btnContinueRecent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // selectedPosition is read at click time, so it reflects the most recent bind
                    // of row 0.
                    listener.onTopicClicked(selectedPosition, topics.get((selectedPosition < topics.size()) ? selectedPosition : 0));
                }
            });
        }

        /**
         * Row 0 shows the recent-practice card plus its own topic row, and every other row hides
         * the card. The name, translation text, click target and progress use the holder's current
         * adapter position, while the icon uses the bound position.
         */
        @Override
        public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {

            // bind recent practice (always the first one)
            if (position == 0) bindRecentPractice(holder, context);
            else {
                // show topic view
                holder.rowView.findViewById(R.id.view_2).setVisibility(View.VISIBLE);
                // hide recent practice view
                holder.rowView.findViewById(R.id.view_1).setVisibility(View.GONE);
            }

            ((ImageView) holder.rowView.findViewById(R.id.imv)).setImageResource(GradientHelper.getIconIDyNameAndMax(
                    context, "ic_school_things_", 50, position));
            ((TextView) holder.rowView.findViewById(R.id.tv)).setText(
                    topics.get(holder.getAdapterPosition()).tagTopic);
            ((TextView) holder.rowView.findViewById(R.id.tv2)).setText(
                    SentenceSpanHelper.createSpannableMultiEffect(context, topics.get(holder.getAdapterPosition()).topicTrans, topics.get(holder.getAdapterPosition()).tagTopic, SentenceSpanHelper.getReadyToUseSpanStyle(context)));
            // set click listener
            holder.rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at click time, so the listener gets the row's
                    // current index even if rows have moved since binding.
                    listener.onTopicClicked(holder.getAdapterPosition(), topics.get(holder.getAdapterPosition()));
                }
            });
            // Progress bar of the topic row, drawn in white on the transparent_05 color like the
            // recent-practice card.
            ProgressChecker.setValueGenericProgressBar(
                    context,
                    holder.rowView.findViewById(R.id.view_2).findViewById(R.id.progress_1d),
                    holder.rowView.findViewById(R.id.view_2).findViewById(R.id.progress_2d),
                    holder.rowView.findViewById(R.id.view_2).findViewById(R.id.progress_3d),
                    null,
                    topics.get(holder.getAdapterPosition()).progress,
                    -1,
                    -1,
                    null,
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.white),
                    context.getResources().getColor(R.color.transparent_05),
                    0,
                    true
            );
            // The expand icon starts the preview-dialog path instead of going straight to
            // practice.
            holder.rowView.findViewById(R.id.imvIconExpand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTopicExpand(holder.getAdapterPosition(), topics.get(holder.getAdapterPosition()));
                }
            });
        }

        @Override
        public int getItemCount() {
            return topics.size();
        }

        /**
         * Implemented by FragmentTopicListener; both methods receive the row index and that row's
         * tag.
         */
        interface TopicClickListener {
            void onTopicClicked(int position, TopicTag topicTag);

            void onTopicExpand(int position, TopicTag topicTag);
        }
    }
    // --------------------------------------------------------------------------------------------
    // ads shown before opening a topic: one interstitial spot and one reward spot

    final void checkInterstitialAd(@Nullable BooleanActionCallback callback) {

        // AdUtils chooses which of the two ad keys applies and passes it back. Each key keeps its
        // own counter, which is compared with a step read through AdUtils. With a step of 3 and a
        // counter of 0, the first three calls only raise the counter and continue, and the fourth
        // shows the ad. callback always receives true.
        AdUtils.getIntAdsKindDeciderInterstitialAdsOrRewardAds(getActivity(), new String[]{"show_inters_start1", "reward_start1"}, new IntResultCallback() {
            @Override
            public void actionReturnInt(String key) {
                // show ad
                switch (key) {
                    // Interstitial: after the ad closes, the counter is reset and callback
                    // continues whatever value the ad reports. The host must be ActivityMain for
                    // the cast, and with no activity attached nothing runs and callback is never
                    // called.
                    case "show_inters_start1":
                        // compare counter with the configured step
                        if (AdUtils.getAdCounter(getActivity(), "show_inters_start1") >= AdUtils.getAdsStepConfigFromBilling(getActivity(), "show_inters_start1", -1)) {
                            // show ad, then reset counter
                            if (getActivity() != null) {
                                ((ActivityMain) getActivity()).onViewAction(true, "show_inters_start1", null, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean isClosedorWatchedDone) {
                                        AdUtils.resetAdCounter(getActivity(), "show_inters_start1");
                                        if (callback != null) callback.action(true);
                                    }
                                });
                            }
                        } else {
                            AdUtils.increaseAdCounter(getActivity(), "show_inters_start1");
                            if (callback != null) callback.action(true);
                        }
                        break;
                    // Reward: the counter is reset before the ad is shown, and callback runs only
                    // when the ad reports true, so a false result ends the path before practice
                    // opens.
                    case "reward_start1":
                        // compare counter with the configured step
                        if (AdUtils.getAdCounter(getActivity(), "reward_start1") >= AdUtils.getAdsStepConfigFromBilling(getActivity(), "reward_start1", -1)) {
                            // reset counter and show ad
                            AdUtils.resetAdCounter(getActivity(), "reward_start1");
                            if (getActivity() != null) {
                                ((ActivityMain) getActivity()).onViewSelected("reward_start1", null, new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean isClosedorWatchedDone) {
                                        // continue only when the ad reports success
                                        if (isClosedorWatchedDone) {
                                            if (callback != null) callback.action(true);
                                        }
                                    }
                                });
                            }
                        } else {
                            AdUtils.increaseAdCounter(getActivity(), "reward_start1");
                            if (callback != null) callback.action(true);
                        }
                        break;
                    // Any other key continues at once without touching a counter.
                    default:
                        if (callback != null) callback.action(true);
                }
            }
        });
    }

    /**
     * Created in onCreateView and shut down in onDestroy; the dialog's play action uses it.
     */
    TextToSpeaker speaker;

    /**
     * Shows the bottom sheet for one topic. The single button label depends on progress: 0 gives
     * Start to learn, 100 or more gives Start again, and anything else gives Continue, so 42.5
     * gives Continue. Playback of a tapped sentence is handled here with speaker.
     */
    final void showSentenceDialog(final String title1,
                                  final String title2,
                                  final String title3,
                                  final float progress,
                                  final ArrayList<Sentence> sentences,
                                  final int selectedIndex,
                                  final BottomView.BottomViewListener listener) {
        String[] assignedBtn = new String[1];
        if (progress == 0)
            assignedBtn[0] = SentenceTranslator.createTranslate(getActivity(), "Start to learn");
        else assignedBtn = new String[]{
                (progress >= 100f) ? SentenceTranslator.createTranslate(getActivity(),"Start again") :
                        SentenceTranslator.createTranslate(getActivity(), "Continue")
        };

        bottomView.show(
                title1,
                sentences,
                title2,
                title3,
                progress,
                assignedBtn,
                new BottomView.BottomViewListener() {
                    @Override
                    public void actionPlayTTS(Sentence s) {
                        // play this sentence
                        speaker.speakOut(
                                s.sentenceContent,
                                null,
                                new BooleanActionCallback() {
                                    @Override
                                    public void action(boolean isDone) {
                                        Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                            }
                                        });
                                    }
                                }
                        );
                    }

                    @Override
                    public void takeAction(int n, String dialogKey) {
                        // The sheet closes before the action is forwarded, so it is gone when the
                        // ad check or practice starts; with a null listener the tap only closes
                        // the sheet.
                        bottomView.closeView();
                        if (listener != null) listener.takeAction(n, dialogKey);
                    }
                }
        );

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 comes from openPractice. Only an OK result from practice reloads the collection
        // and rebuilds the topic list; any other result leaves the screen as it was.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                reloadCollection(null);
            }
        }

    }
}
