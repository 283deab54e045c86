/*
 * Drives a RecyclerView of sentences, keeping two lists: allSentences is the unfiltered source,
 * and sentences is what is shown and counted. Keyword search, "#" group search and topic-tag
 * filters each rebuild the shown list from allSentences; plain keyword search runs in a background
 * FilterTask and fills the list when that task completes. Binding hands layout work to
 * SentenceListViews and wires each row's controls to a SentenceListener, which also receives the
 * shown list on every refresh(). Selection mode tracks selected rows by adapter position. After
 * release() the context is null and binding is skipped.
 */
package app.sentence.list;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.SentencesCallback;
import app.model.Sentence;
import app.model.TopicTag;
import app.util.AppConfig;
import app.util.ArrayUtils;
import app.util.GroupNames;
import app.util.PlayPanelController;
import app.util.PlaylistNavigator;
import app.util.PreferenceHelper;
import app.util.SentenceListViews;
import app.util.SentenceTagHelper;
import app.util.SentenceTextUtils;
import app.util.SentenceTranslator;
import app.util.TextStyles;
import app.util.ThemeHelper;

import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class SentenceListAdapter extends RecyclerView.Adapter<SentenceListAdapter.SentenceViewHolder> {
    /**
     * The displayed list, read by getItemCount and onBindViewHolder; filters clear and refill it
     * in place. The constructor keeps the caller's list object itself, so those changes also reach
     * the caller.
     */
    public ArrayList<Sentence> sentences;
    /**
     * Unfiltered source that every filter reads from. It is a copy, taken in the constructor and
     * in setSentences, and is overwritten by restoreAllSentences(true).
     */
    public ArrayList<Sentence> allSentences;
    private Context context;
    public SentenceListener listener;
    public boolean showTranslation;
    private boolean showDetails;
    private int highlightPosition;
    private boolean hideTitles;
    public ArrayList<String> highlightPatterns;
    private Typeface normalFont;
    private boolean selectionMode;
    /**
     * The background keyword search, if one was started; cancelFilterTask cancels it before a new
     * one starts.
     */
    private FilterTask filterTask;
    /**
     * Callback of the latest keyword search, told when that search finishes or is superseded;
     * cancelFilterTask sets it to null.
     */
    private AsyncTaskCallback loadCallback;
    /**
     * True from the start of a background keyword search until an empty search or setLoaded(true);
     * passed to setTrackingInfo during binding.
     */
    private boolean loading;
    private int screenType;
    /**
     * Adapter positions rather than sentences, so a selection belongs to a row index; replaced
     * with an empty set whenever selection mode is switched.
     */
    private HashSet<Integer> selectedPositions;
    public boolean showAll;
    public boolean showHints;
    /**
     * Topics whose rows are collapsed; stored in preferences as one ";"-joined string and read
     * back in the constructor.
     */
    private ArrayList<String> collapsedTopics;
    public String topicFilter;
    private boolean disableMode;

    /**
     * Scans sourceSentences off the main thread and delivers the matches to callback on the main
     * thread, notifying loadCallback before the scan and after delivery.
     */
    private static class FilterTask extends AsyncTask<Void, Void, Void> {
        private ArrayList<Sentence> sentences;
        private WeakReference<Context> contextRef;
        private ArrayList<String> query;
        private ArrayList<Sentence> sourceSentences;

        private final SentencesCallback callback;
        private final AsyncTaskCallback loadCallback;

        public FilterTask(WeakReference<Context> contextRef, ArrayList<String> query, ArrayList<Sentence> sentences,
                          AsyncTaskCallback loadCallback, SentencesCallback callback) {
            this.contextRef = contextRef;
            this.query = query;
            this.sourceSentences = sentences;
            // Each task collects matches into its own new list, so results from separate searches
            // are never mixed.
            this.sentences = new ArrayList<>();
            this.callback = callback;
            this.loadCallback = loadCallback;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // An exception ends the scan early; matches found before it are still delivered.
            try {
                // tim kiem theo pattern
                for (Sentence sentence : sourceSentences) {
                    // A sentence is added once, on its first matching pattern.
                    for (String pattern : query) {
                        // The context is passed as it stands and may already be null; if
                        // matchesQuery throws for any reason, it returns false and the sentence is
                        // skipped.
                        if (matchesQuery(contextRef.get(), sentence, pattern)) {
                            sentences.add(sentence);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void params) {
            super.onPostExecute(params);
            callback.returnSentences(sentences);
            if (loadCallback != null)
                loadCallback.onPostExecute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (loadCallback != null)
                loadCallback.onPreExecute();
        }
    }

    /**
     * Tries each text field in turn and returns true on the first hit; any exception counts as no
     * match. Example: with content "The Cat" and query "cat", the first check lowercases the
     * content to "the cat" and matches.
     */
    public static boolean matchesQuery(Context context, Sentence sentence, String query) {
        try {
            if (sentence.sentenceContent(context) != null && sentence.sentenceContent(context).toLowerCase().contains(query)) {
                return true;
            }

            if (sentence.sentenceContent(context) != null && SentenceTextUtils.checkContainIgnoreCase(sentence.sentenceContent(context), query)) {
                return true;
            }

            if (SentenceTextUtils.checkContainIgnoreCase(sentence.sentenceContent2, query)) {
                return true;
            }

            if (SentenceTextUtils.checkContainIgnoreCase(sentence.sentenceContent3, query)) {
                return true;
            }

            if (SentenceTextUtils.checkContainIgnoreCase(sentence.sentenceContent4, query)) {
                return true;
            }

            if (SentenceTextUtils.checkContainIgnoreCase(sentence.subDataInGeneral.learningWordInfoToShowInPlayList, query)) {
                return true;
            }

            if (SentenceTextUtils.checkContainIgnoreCase(sentence.getSentenceWhichIsTheSecondLanguage(context), query)) {
                return true;
            }
            // The topic must equal the query exactly; a null topic throws, which is caught, and
            // the method returns false.
            if (sentence.topic.equals(query)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Stops the current background search and drops its callback. The filterTask reference is
     * kept, so a later call cancels the same task again.
     */
    private void cancelFilterTask() {
        if (filterTask != null) {
            filterTask.cancel(true);
            loadCallback = null;
        }
    }

    private boolean isSelected(int position) {
        return this.selectedPositions.contains(position);
    }

    /**
     * Runs on every bind, replacing the previous listeners with ones that capture this holder and
     * sentence; positions are read when the click happens, so they reflect any moves since
     * binding.
     */
    private void bindClickListeners(final SentenceViewHolder holder, final Sentence sentence, final ArrayList<String> localHighlightPatterns, final String topicFilter) {
        // Some layouts may lack a play button, so its listener is attached only when the view
        // exists.
        if (holder.rootView.findViewById(R.id.btnPlay) != null)
            holder.rootView.findViewById(R.id.btnPlay).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    listener.onPlayClicked(holder, sentence);
                }
            });

        // The play icon reports an item click, not onPlayClicked.
        holder.playIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onItemClicked(holder, sentence);
            }
        });

        holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onBookmarkClicked(holder, sentence);
            }
        });

        holder.rootView.findViewById(R.id.imvIconBookmarkItem_topRight).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onBookmarkToggled(holder, sentence);
            }
        });

        // In selection mode a tap toggles the row's selection instead of opening the item.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!selectionMode)
                    listener.onItemClicked(holder, sentence);
                else {
                    listener.onSelectionToggled(holder.getAdapterPosition());
                }
            }
        });

        holder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                if (!selectionMode)
                    listener.onItemLongClicked(context, holder.getAdapterPosition(), sentence);
                else
                    listener.onSelectionToggled(holder.getAdapterPosition());

                // Returning true consumes the long click.
                return true;
            }
        });

        holder.rootView.findViewById(R.id.imvNote).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onNoteClicked(listener, holder.getAdapterPosition(), sentence);
            }
        });

        // INVISIBLE rather than GONE keeps the expand icon's space in the row layout.
        holder.rootView.findViewById(R.id.imvIconExpand).setVisibility(AppConfig.quickCheckSeries(context, 1) ? View.VISIBLE : View.INVISIBLE);
        holder.rootView.findViewById(R.id.imvIconExpand).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onExpandClicked(listener, holder.getAdapterPosition(), sentence);
            }
        });

        ((TextView)holder.rootView.findViewById(R.id.tvFlip)).setText(SentenceTranslator.createTranslate(context, "Flip"));
        // The flip label appears only when both the series check and the saved partial-hide
        // setting pass.
        holder.rootView.findViewById(R.id.tvFlip).setVisibility(AppConfig.quickCheckSeries(context, 3) && PlayPanelController.getSavedHideSentencePartially(context) ? View.VISIBLE : View.GONE);
        holder.rootView.findViewById(R.id.tvFlip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the per-holder hide state first, so the text rebuilt for the listener
                // uses the new state.
                holder.hidePartially = !holder.hidePartially;
                listener.onFlipSentence(holder.rootView.findViewById(R.id.itemViewOutside), listener, holder.getAdapterPosition(), sentence, SentenceListViews.getItemText1(context, holder.hidePartially, sentence, localHighlightPatterns, topicFilter));
            }
        });

        holder.rootView.findViewById(R.id.view_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTopicClicked(sentence.topic);
            }
        });
    }

    public void setHighlightPatterns(ArrayList<String> localHighlightPatterns) {
        this.highlightPatterns = localHighlightPatterns;
    }

    /**
     * In selection mode, shows the radio button and colours selected rows with the theme
     * highlight; outside it, only the radio button is hidden.
     */
    private void bindSelection(final SentenceViewHolder holder, Sentence sentence) {
        if (this.selectionMode) {
            holder.rootView.findViewById(R.id.radioButton).setVisibility(View.VISIBLE);
            if (isSelected(holder.getAdapterPosition())) {
                ((RadioButton) holder.rootView.findViewById(R.id.radioButton)).setChecked(true);
                holder.rootView.setBackgroundColor(context.getResources().getColor(ThemeHelper.getPlayListHighlightColor(context)));
            } else {
                ((RadioButton) holder.rootView.findViewById(R.id.radioButton)).setChecked(false);
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }
        } else
            holder.rootView.findViewById(R.id.radioButton).setVisibility(View.GONE);
    }

    /**
     * Stores the inverse: setLoaded(true) clears the loading flag.
     */
    public void setLoaded(boolean loaded) {
        this.loading = !loaded;
    }

    /**
     * Removes the row from the shown list only; allSentences still holds the sentence, so a later
     * filter can show it again unless restoreAllSentences(true) runs first.
     */
    public void removeItem(int position, int itemCount) {
        this.sentences.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Either mode starts with no selection, then all rows are rebound.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        this.selectedPositions = new HashSet<>();
        refresh();
    }

    /**
     * Adds the topic if absent and removes it if present, then saves the whole set at once.
     * Example: ["A"] toggled with "B" becomes ["A","B"], saved with the ";" separator the
     * constructor splits on.
     */
    public void toggleCollapsedTopic(String topic) {
        if (topic == null)
            return;
        if (collapsedTopics.contains(topic))
            collapsedTopics.remove(topic);
        else
            collapsedTopics.add(topic);
        PreferenceHelper.setString(context, "pref key s4 collapse topic", ArrayUtils.arrayListToString(collapsedTopics, ";"));
        notifyDataSetChanged();
    }

    public interface SentenceListener {
        void onItemClicked(SentenceViewHolder holder, Sentence sentence);

        void onPlayClicked(SentenceViewHolder holder, Sentence sentence);

        void onBookmarkClicked(SentenceViewHolder holder, Sentence sentence);

        void onBookmarkToggled(SentenceViewHolder holder, Sentence sentence);

        void onSelectionToggled(int position);

        void onItemLongClicked(Context context, int position, Sentence sentence);

        void onExpandClicked(SentenceListener listener, int position, Sentence sentence);

        void onTextShared(Context context, String sentenceContent, String sentenceContentMeaning);

        void onFlipSentence(View view, SentenceListener listener, int position, Sentence sentence, Spannable text1);

        void onNoteClicked(SentenceListener listener, int position, Sentence sentence);

        void onSentencesChanged(ArrayList<Sentence> sentences);

        void onSentenceEdit(Context context, int position, Sentence sentence);

        void onTopicClicked(String topic);
    }

    /**
     * rootView is the inner R.id.itemView child, not the holder's itemView; hidePartially starts
     * from the saved partial-hide preference.
     */
    public static class SentenceViewHolder extends RecyclerView.ViewHolder {
        public boolean hidePartially;
        public View rootView;
        public View playIcon;
        public View bookmarkIcon;

        SentenceViewHolder(View itemView, Context context) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.itemView);
            this.playIcon = itemView.findViewById(R.id.iconPlayItem);
            this.bookmarkIcon = itemView.findViewById(R.id.iconBookmarkItem);
            this.hidePartially = PlayPanelController.getSavedHideSentencePartially(context);
        }
    }

    /**
     * The collapsed-topic list is loaded from preferences here; sentences keeps the caller's list
     * itself, while allSentences is a copy of it.
     */
    public SentenceListAdapter(Context context, ArrayList<Sentence> sentences, boolean showHeart, int screenType, SentenceListener listener) {
        this.showAll = true;
        this.showHints = false;
        this.collapsedTopics = new ArrayList<>();
        this.context = context;
        this.sentences = sentences;
        this.allSentences = new ArrayList<>(sentences);
        this.listener = listener;
        this.highlightPosition = -1;
        this.highlightPatterns = new ArrayList<>();
        this.selectedPositions = new HashSet<>();
        normalFont = TextStyles.getBrandingFontNormal(context);
        this.screenType = screenType;
        this.collapsedTopics = SentenceTextUtils.parseStringToArrayList(PreferenceHelper.getString(context, "pref key s4 collapse topic", ""), ";");
    }

    /**
     * The tag icon is shown, coloured for the tag, unless the helper returns the "Add tag" label.
     */
    private void updateTagIcon(SentenceViewHolder holder, Sentence sentence) {
        if (!SentenceTagHelper.getTag(context, sentence).equals("Add tag")) {
            holder.rootView.findViewById(R.id.imvTag).setVisibility(View.VISIBLE);
            holder.rootView.findViewById(R.id.imvTag).setBackground(SentenceTagHelper.getTagColorDrawableIcon(context, sentence));
        } else {
            holder.rootView.findViewById(R.id.imvTag).setVisibility(View.GONE);
        }
    }

    /**
     * With true, the shown list becomes the new full list, so rows removed from it stay gone for
     * later filters; with false, it only refreshes.
     */
    public void restoreAllSentences(boolean virtualDelete) {
        if (virtualDelete) {
            this.allSentences.clear();
            this.allSentences.addAll(sentences);
        }
        refresh();
    }

    /**
     * Rebinds every row and hands the shown list to the listener; the filter methods end with it.
     */
    public void refresh() {
        notifyDataSetChanged();
        this.listener.onSentencesChanged(sentences);
    }

    public int getItemCount() {
        return this.sentences.size();
    }

    /**
     * Cancels any search so no results arrive later, then drops the context, after which
     * onBindViewHolder returns without binding.
     */
    public void release() {
        if (this.filterTask != null) {
            filterTask.cancel(true);
            filterTask = null;
        }
        context = null;
    }

    /**
     * Empty keywords restore the full list; keywords whose first entry starts with "#" are matched
     * to groups at once; anything else starts a FilterTask. Example: ["cat","dog"] runs in the
     * background and keeps each sentence once, even when both words match it.
     */
    public void applySearch(final ArrayList<String> keywords, final AsyncTaskCallback callback, final BooleanActionCallback resultCallback) {
        setHighlightPatterns(keywords);

        this.sentences.clear();

        // With no keywords the search ends at once: both callbacks are told it finished, and
        // resultCallback receives false.
        if (keywords.isEmpty()) {
            cancelFilterTask();
            if (callback != null)
                callback.onPostExecute();
            if (loadCallback != null)
                loadCallback.onPostExecute();
            loading = false;
            this.sentences.addAll(allSentences);
            if (resultCallback != null) {
                resultCallback.action(false);
            }
        } else {
            // Only the first keyword decides which path is taken.
            if (!keywords.get(0).startsWith("#")) {
                loading = true;
                cancelFilterTask();
                // set filter sentence
                loadCallback = callback;
                // allSentences is the source; the context goes in through a weak reference, so the
                // task does not hold it strongly.
                filterTask = new FilterTask(new WeakReference<>(context), keywords, allSentences, callback, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentences) {
                        for (Sentence sentence : sentences) {
                            // Every match is tagged with the first keyword, whichever keyword
                            // matched it.
                            sentence.tempTopic = keywords.get(0);
                        }
                        SentenceListAdapter.this.sentences.addAll(sentences);
                        // resultCallback is called only when there are matches; an empty result
                        // leaves it uncalled.
                        if (!sentences.isEmpty() && resultCallback != null) {
                            resultCallback.action(true);
                        }
                        refresh();
                        // The task has already told its own callback, so clearing the stored
                        // loadCallback keeps a later empty search from telling it again.
                        cancelFilterTask();
                    }
                });
                filterTask.execute();
                // Returns early because the refresh happens when the background results arrive.
                return;
            } else {
                cancelFilterTask();
                if (callback != null)
                    callback.onPostExecute();
                if (loadCallback != null)
                    loadCallback.onPostExecute();

                for (Sentence sentence : allSentences) {
                    // The "#" keyword is compared through GroupNames as it stands, prefix
                    // included.
                    if (GroupNames.contain(sentence, keywords.get(0))) {
                        this.sentences.add(sentence);
                    }
                }

                if (!this.sentences.isEmpty() && resultCallback != null) {
                    resultCallback.action(true);
                }
            }
        }

        refresh();
    }

    /**
     * Highlight patterns are gathered from every tag before filtering. A sentence is added once
     * for each tag it matches; a "default sentence devided into group" match also sets its
     * tempTopic. Returns false for an empty tag list, after restoring the full list.
     */
    public boolean applyTopicFilter(ArrayList<TopicTag> tags, AsyncTaskCallback onPostExecuteCallback) {
        ArrayList<String> localHighlightPatterns = new ArrayList<>();
        for (TopicTag tag: tags) {
            localHighlightPatterns.addAll(tag.getPatternForHighlight());
        }
        setHighlightPatterns(localHighlightPatterns);

        if (tags.isEmpty()) {
            // sentences is cleared first, so the full list replaces what is shown.
            this.sentences.clear();
            this.sentences.addAll(allSentences);
            refresh();
            return false;
        }

        ArrayList<Sentence> matchedSentences = new ArrayList<>();
        for (Sentence sentence : allSentences) {
            for (TopicTag tag: tags) {
                if ((tag.kind.equals("predefined topic")) && (sentence.topic.equals(tag.tagTopic))) {
                    matchedSentences.add(sentence);
                }
                if ((tag.kind.equals("default sentence devided into group")) && (GroupNames.getGroupNameV2(sentence).equals(tag.tagTopic))) {
                    sentence.tempTopic =tag.tagTopic;
                    matchedSentences.add(sentence);
                }
            }
        }

        // The result replaces only the shown list and clears topicFilter, because null is passed;
        // showAll is then handed to setTrackingInfo during binding.
        setTopicSentences(matchedSentences, null);
        showAll = false;
        refresh();

        return !matchedSentences.isEmpty();
    }

    public ArrayList<Sentence> getSentences() {
        return this.sentences;
    }

    /**
     * Indexes the shown list, so an out-of-range position throws.
     */
    public Sentence getSentence(int currentSelectedPosition) {
        return this.sentences.get(currentSelectedPosition);
    }

    /**
     * Returns the live set, so callers' changes affect selection state.
     */
    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public void onBindViewHolder(SentenceViewHolder viewHolder, final int position) {
        if (context == null)
            return;

        // Uses getAdapterPosition rather than the position argument when looking up the sentence
        // and its neighbours.
        Sentence sentence = this.sentences.get(viewHolder.getAdapterPosition());
        Sentence nextSentence = null;
        // On the last row the lookup throws, and nextSentence stays null.
        try {
            nextSentence = this.sentences.get(viewHolder.getAdapterPosition() + 1);
        } catch (Exception ex) {
        }
        Sentence previousSentence = null;
        // At positions 0 and 1, previousSentence stays null; from position 2 on it is the row
        // above.
        if (viewHolder.getAdapterPosition() - 1 > 0) {
            previousSentence = this.sentences.get(viewHolder.getAdapterPosition() - 1);
        }

        SentenceListViews.helpFragmentSentence_setUIAndContent(
                context, screenType, viewHolder, sentence, nextSentence, previousSentence,
                showTranslation, hideTitles, highlightPosition, showDetails, highlightPatterns, normalFont,
                topicFilter, showHints);
        // Neighbours here are bounds-checked, so row 1 gets row 0 as its previous sentence.
        SentenceListViews.setTrackingInfo(context, screenType, viewHolder, sentence,
                viewHolder.getAdapterPosition() - 1 >= 0 ? this.sentences.get(viewHolder.getAdapterPosition() - 1) : null,
                viewHolder.getAdapterPosition() + 1 < sentences.size() ? this.sentences.get(viewHolder.getAdapterPosition() + 1) : null,
                selectionMode,loading, showAll, listener);

        SentenceListViews.collapseExpandTopicViewS4(context, viewHolder, sentence, collapsedTopics);

        updateTagIcon(viewHolder, sentence);
        bindSelection(viewHolder, sentence);
        bindClickListeners(viewHolder, sentence, highlightPatterns, topicFilter);
    }

    @Override
    public SentenceViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // AppConfig.defineSeriesCode runs each time a holder is created, before inflation and
        // before binding calls quickCheckSeries.
        LayoutInflater inflater = LayoutInflater.from(context);
        AppConfig.defineSeriesCode(context);
        View itemView = inflater.inflate(R.layout.custom_list_item_1, viewGroup, false);
        return new SentenceViewHolder(itemView, context);
    }

    /**
     * When shuffling is on, the caller's list is shuffled in place before both lists are copied
     * from it; topicFilter is cleared. Nothing is notified, so a refresh must follow for the
     * RecyclerView to see the change.
     */
    public void setSentences(List<Sentence> sentences) {
        if (PlaylistNavigator.isShuffleListData(context)) {
            Collections.shuffle(sentences);
        }
        this.allSentences = new ArrayList<>(sentences);
        this.sentences = new ArrayList<>(sentences);
        topicFilter = null;
    }

    /**
     * Replaces only the shown list; allSentences and topicFilter are unchanged.
     */
    public void updateSentences(List<Sentence> sentences) {
        if (PlaylistNavigator.isShuffleListData(context)) {
            Collections.shuffle(sentences);
        }
        this.sentences = new ArrayList<>(sentences);
    }

    /**
     * No shuffle and no notification; allSentences is unchanged.
     */
    public void setTopicSentences(List<Sentence> sentences, String searchTopic) {
        this.sentences = new ArrayList<>(sentences);
        topicFilter = searchTopic;
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public void setHighlightPosition(int highlightPosition) {
        this.highlightPosition = highlightPosition;
    }

    public void setHideTitles(boolean hideTitles) {
        this.hideTitles = hideTitles;
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
    }

    public void setDisableMode(boolean disableMode) {
        this.disableMode = disableMode;
    }

    /**
     * -2 clears the selection, -1 selects every row, and any other value toggles that position.
     * Example: with 3 sentences, -1 gives {0,1,2}, and toggling 1 then leaves {0,2}.
     */
    public void toggleSelection(int position) {
        if (position == -2) {
            selectedPositions.clear();
            notifyDataSetChanged();
            return;
        }

        if (position == -1) {
            selectedPositions.clear();
            int tempIndex = -1;
            for (Sentence sentence : sentences) {
                tempIndex = tempIndex + 1;
                this.selectedPositions.add(tempIndex);
            }
            notifyDataSetChanged();
        } else {
            if (this.selectedPositions.contains(position))
                this.selectedPositions.remove(position);
            else
                this.selectedPositions.add(position);

            notifyDataSetChanged();
        }
    }
}
