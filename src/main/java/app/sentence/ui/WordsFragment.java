/*
 * Shows every loaded sentence in a scrollable list that can be narrowed three ways: a row of
 * first-letter buttons, a bookmark-only toggle and a search box. Tapping a row opens a detail
 * panel. onCreateView sets up views and listeners, then loadSentences fetches data in the
 * background; its callback fills sentences and only then builds the letter buttons, the search and
 * the adapter, since each reads that array. Every filter rewrites displayedSentences, the list the
 * adapter holds by reference, and then calls refresh. The list panel and the detail panel swap
 * visibility, and handleBack uses that state to choose between closing the detail and finishing
 * the activity.
 */
package app.sentence.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.BooleanActionCallback;
import app.listener.SentenceListCallback;
import app.model.Sentence;
import app.sentences.QuizHelper;
import app.util.ArrayUtils;
import app.util.AppConfig;
import app.util.BookmarkStore;
import app.util.DebugLog;
import app.util.DisplayUtils;
import app.util.GroupNames;
import app.util.LoadingViewHelper;
import app.util.PlaySpeedSettings;
import app.util.SentenceHelper;
import app.util.SentenceReader;
import app.util.SentenceTextUtils;
import app.util.TextStyles;
import app.util.ThemeHelper;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WordsFragment extends Fragment {

    private View rootView;
    /**
     * Full set from the last load; the letter filter, the bookmark lookup and the bookmark reset
     * all read from it, never from the narrowed list.
     */
    private Sentence[] sentences;
    /**
     * Holds zero or one lowercase letter, because the letter-button handler clears it before
     * adding; an empty list means no letter filter.
     */
    private ArrayList<String> selectedLetters = new ArrayList<>();
    private ArrayList<Sentence> filteredSentences = new ArrayList<>();
    private WordAdapter adapter;
    /**
     * True while the list shows only bookmarked sentences; a letter tap or any search edit sets it
     * back to false.
     */
    private boolean filterActive;
    private RecyclerView recyclerView;
    /**
     * Same object the adapter keeps as its displayed list, so filters clear and refill it in place
     * and then call adapter.refresh; replacing the reference would detach it from the adapter.
     */
    private ArrayList<Sentence> displayedSentences;

    public static WordsFragment newInstance(Bundle bundle) {
        WordsFragment f = new WordsFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * Binds sentences to rows and runs text search; allSentences is the pool that search draws
     * from, while displayed is the list shared with the fragment.
     */
    private static class WordAdapter extends RecyclerView.Adapter<WordAdapter.ItemViewHolder> {

        private final Context context;
        /**
         * Copy taken at construction and replaced only by refresh(true); the letter filter and the
         * bookmark load use refresh(false), so a later search still scans this wider pool.
         */
        private final ArrayList<Sentence> allSentences;
        private ArrayList<Sentence> displayed;
        private final ItemClickListener itemClickListener;
        /**
         * Last query passed to filter; onBindViewHolder bolds it inside each row, and it stays
         * null until the first search.
         */
        private String searchQuery;

        /**
         * Keeps the caller's list by reference, so the fragment's later edits show here, and
         * copies it into allSentences.
         */
        WordAdapter(Context context, ArrayList<Sentence> displayed, boolean switchToDisplayTrashedIdioms, WordAdapter.ItemClickListener itemClickListener) {
            this.context = context;
            this.displayed = displayed;
            this.allSentences = new ArrayList<>(this.displayed);
            this.itemClickListener = itemClickListener;
        }

        private void setSearchQuery(String searchQuery) {
            this.searchQuery = searchQuery;
        }

        // when willSwitchMode is set, the displayed list becomes the new full list
        void refresh(boolean willSwitchMode) {
            // With true, the current displayed contents become the new search pool; the bookmark
            // toggle uses this when it restores the full list.
            if (willSwitchMode) {
                allSentences.clear();
                allSentences.addAll(displayed);
            }
            notifyDataSetChanged();
        }

        public void filter(String query, BooleanActionCallback booleanActionCallback) {
            setSearchQuery(query);
            // displayed is cleared first, so each branch rebuilds it from allSentences and nothing
            // from an earlier search survives.
            displayed.clear();

            // An empty query restores the whole pool and reports false to the callback.
            if (query.isEmpty()) {
                displayed.addAll(allSentences);
                if (booleanActionCallback != null) {booleanActionCallback.action(false);}
            } else if (!query.startsWith("#")) {
                // Plain text matches case-insensitively against the sentence or its translation;
                // for example "Ab" becomes "ab" and keeps "Table", or any row whose translation
                // contains "ab".
                query = query.toLowerCase();
                for (Sentence item : allSentences) {
                    if (item.sentenceContent.toLowerCase().contains(query) // sentence
                            || QuizHelper.getSentenceForLanguage(context, item).toLowerCase().contains(query) // translation
                            ) {
                        displayed.add(item);
                    }
                }
            } else {
                // CASE: GROUP NAME SEARCHING
                for (Sentence item : allSentences) {
                    // A query starting with # is matched by GroupNames.contain against each
                    // sentence; unlike plain text, this branch does not lowercase the query.
                    if (GroupNames.contain(item, query)) {
                        displayed.add(item);
                    }
                }

                // The callback fires here only when at least one sentence matched; an empty group
                // result and plain-text searches leave it uncalled.
                if (!displayed.isEmpty() && booleanActionCallback != null) {
                    booleanActionCallback.action(false);
                }
            }

            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            final Sentence sentence = displayed.get(holder.getAdapterPosition());

            ((TextView) holder.itemView.findViewById(R.id.tv)).setText(
                    SentenceTextUtils.makeSectionOfTextBold(sentence.sentenceContent.toLowerCase(), searchQuery).toString());

            // bookmark
            holder.bookmarkIcon.findViewById(R.id.imvIconBookmarkItem).setBackgroundResource(BookmarkStore.containedSentence(BookmarkStore.getBookmarkKeyForWordsSeries(), context, sentence.tempSentenceIDForUse + "")
                    ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
            // The tap flips the stored bookmark, keyed by the sentence's temporary ID as a string,
            // and recolours the icon from the returned state rather than from the earlier lookup.
            holder.bookmarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.vibrate4);
                    holder.bookmarkIcon.startAnimation(anim);
                    boolean isBookmarked = BookmarkStore.switchBookmarkASentence(BookmarkStore.getBookmarkKeyForWordsSeries(), context, sentence.sentenceContent, sentence.tempSentenceIDForUse + "");
                    holder.bookmarkIcon.findViewById(R.id.imvIconBookmarkItem).setBackgroundResource(isBookmarked
                            ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                }
            });

            // click at this item
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fires on the inner item view, not the whole row root, because the holder's
                    // itemView field holds the R.id.itemView child.
                    itemClickListener.onItemClick(context, sentence);
                }
            });
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate((R.layout.custom_list_item_6), parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return displayed.size();
        }

        public interface ItemClickListener {
            void onItemClick(Context context, Sentence item);
        }

        /**
         * Inner, non-static class, so it can read the adapter's context for the button background;
         * its itemView field shadows the base class's row root.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {

            private final View itemView;
            private View bookmarkIcon;

            ItemViewHolder(View itemView) {
                super(itemView);
                // From here on holder.itemView means this child view, which binding uses for both
                // the text lookup and the row click.
                this.itemView = itemView.findViewById(R.id.itemView);
                this.bookmarkIcon = itemView.findViewById(R.id.iconBookmarkItem);
                this.bookmarkIcon.setBackgroundDrawable(ThemeHelper.getButtonPronunciation(context));
            }
        }
    }

    /**
     * Buttons made by buildLetterButtons, kept so that any filter change can reset all of them to
     * the dark text colour.
     */
    private ArrayList<TextView> letterViews;

    /**
     * Shows the empty placeholder when the given list has no items and hides it otherwise.
     */
    private void updateEmptyView(ArrayList<Sentence> list) {
        rootView.findViewById(R.id.viewEmpty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds displayedSentences from the full array, not from the current search result: with a
     * letter chosen, only sentences starting with it stay; otherwise all come back.
     */
    private void applyLetterFilter() {
        filteredSentences.clear();
        if (!selectedLetters.isEmpty()) {
            for (Sentence sentence : sentences) {
                // Skipped so that substring(0, 1) is never called on an empty string, which would
                // throw.
                if (sentence.sentenceContent.isEmpty()) {
                    continue;
                }
                String firstLetter = sentence.sentenceContent.substring(0, 1);
                // The first character is lowercased to match the stored letters; for example
                // "Book" gives "b", which matches a selected "b".
                if (selectedLetters.contains(firstLetter.toLowerCase())) {
                    filteredSentences.add(sentence);
                }
            }

            displayedSentences.clear();
            displayedSentences.addAll(filteredSentences);
            adapter.refresh(false);
        } else {
            displayedSentences.clear();
            displayedSentences.addAll(Arrays.asList(sentences));
            adapter.refresh(false);
        }
    }

    /**
     * Fills the detail panel from one sentence, wires its bookmark and read buttons afresh, then
     * shows the panel and hides the list.
     */
    private void showSentence(Sentence item) {
        String line1_String;
        // Breaks the first line before an opening parenthesis; for example "run (verb)" becomes
        // "run " and "(verb)" on two lines.
        if (item.sentenceContent.contains("(")) {
            String[] sh = item.sentenceContent.split("\\(");
            // split drops trailing empty parts, so text ending in "(", such as "abc(", yields one
            // part and is shown unchanged.
            if (sh.length > 1) {
                line1_String = sh[0] + "\n" + "(" + sh[1];
            } else {
                line1_String = item.sentenceContent;
            }
        } else {
            line1_String = item.sentenceContent;
        }

        ((TextView) rootView.findViewById(R.id.tv1)).setText(line1_String);
        ((TextView) rootView.findViewById(R.id.tv2)).setText(item.sentenceContent2);
        ((TextView) rootView.findViewById(R.id.tv3)).setText(item.sentenceContent3);
        ((TextView) rootView.findViewById(R.id.tv3)).setText(item.sentenceContent3);
        // The example block is hidden only when sentenceContent3 is null; an empty string still
        // shows it.
        rootView.findViewById(R.id.view_example).setVisibility(item.sentenceContent3 == null ? View.GONE : View.VISIBLE);

        // bookmark
        rootView.findViewById(R.id.imvBookmark).setBackgroundResource(BookmarkStore.containedSentence(BookmarkStore.getBookmarkKeyForWordsSeries(), getActivity(), item.tempSentenceIDForUse + "")
                ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
        // Setting a new listener replaces the one from any earlier sentence, so the button always
        // acts on the sentence shown now.
        rootView.findViewById(R.id.btnBookmark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.vibrate4);
                rootView.findViewById(R.id.imvBookmark).startAnimation(anim);
                boolean isBookmarked = BookmarkStore.switchBookmarkASentence(BookmarkStore.getBookmarkKeyForWordsSeries(), getActivity(), item.sentenceContent, item.tempSentenceIDForUse + "");
                rootView.findViewById(R.id.imvBookmark).setBackgroundResource(isBookmarked
                        ? R.drawable.ic_bookmark_filled_50_red_2 : R.drawable.ic_bookmark_filled_50_gray);
                // Refreshes the list so that its row icon matches the new bookmark state.
                adapter.refresh(false);
            }
        });

        // button read
        rootView.findViewById(R.id.btnRead).setVisibility(AppConfig.getButtonPlayVisibility());
        rootView.findViewById(R.id.btnRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.vibrate4);
                rootView.findViewById(R.id.imvPlayItem).startAnimation(anim);

                adapter.refresh(false);
                // Reads the sentence aloud at the speed PlaySpeedSettings picks for this item.
                SentenceReader.readSentence(getActivity(), item, PlaySpeedSettings.getPlaySpeedDecreasing(item), null, null, true, false, null, null, null);
            }
        });

        rootView.findViewById(R.id.layout_words_definition).setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while the detail panel is up,
        // until tvBack or handleBack makes it visible again.
        rootView.findViewById(R.id.layout_common_list_for_words).setVisibility(View.INVISIBLE);
    }

    /**
     * Must follow setupViews, which creates recyclerView; it copies the list into a new
     * displayedSentences and gives that same object to a new adapter.
     */
    private void setupAdapter(List<Sentence> sentenceList) {
        // adapter
        displayedSentences = new ArrayList<>(sentenceList);
        updateEmptyView(displayedSentences);
        adapter = new WordAdapter(getActivity(), displayedSentences, true, new WordAdapter.ItemClickListener() {
            @Override
            public void onItemClick(Context context, Sentence item) {
                showSentence(item);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Collects each distinct lowercase first character in first-seen order and makes one tappable
     * text button per character.
     */
    private void buildLetterButtons() {
        ArrayList<String> firstLetters = new ArrayList<>();

        for (Sentence sentence : sentences) {
            DebugLog.d("abcasda", sentence.sentenceContent);
            String sentenceContent = sentence.sentenceContent; // blank String may exist
            // Blank or whitespace-only content is skipped and only logged.
            if (!sentenceContent.trim().isEmpty()) {
                String firstLetter = sentenceContent.substring(0, 1);
                if (!firstLetters.contains(firstLetter.toLowerCase())) {
                    firstLetters.add(firstLetter.toLowerCase());
                }
            } else {
                DebugLog.d("agsasg", sentence.sentenceContent);
            }
        }

        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll);
        letterViews = new ArrayList<TextView>();
        // Old buttons are removed and letterViews is recreated, so a second call does not
        // duplicate the row.
        ll.removeAllViews();

        for (String firstLetter : firstLetters) {
            final TextView btn = new TextView(getActivity());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;

            btn.setLayoutParams(layoutParams);
            btn.setText(firstLetter);
            btn.setBackgroundColor(Color.parseColor("#ececec"));
            btn.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            btn.setTypeface(TextStyles.brandonReg(getActivity()));

            // Padding comes from integer dp resources converted to pixels, with one value for left
            // and right and one for top and bottom.
            btn.setPadding(
                    DisplayUtils.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingLR_in_dp)),
                    DisplayUtils.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingTB_in_dp)),
                    DisplayUtils.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingLR_in_dp)),
                    DisplayUtils.dpToPx(getActivity(), getResources().getInteger(R.integer.frPVIDM_paddingTB_in_dp))
            );

            ll.addView(btn);
            letterViews.add(btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button text is already lowercase, so it can be compared with
                    // selectedLetters directly.
                    String letter = btn.getText().toString();

                    for (TextView letterButton : letterViews) {
                        letterButton.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                    }

                    // Single choice with toggle-off: tapping the selected letter clears the
                    // filter, and tapping another replaces it; for example with "a" chosen,
                    // tapping "a" shows all and tapping "b" shows only "b" sentences.
                    if (!selectedLetters.isEmpty()) {
                        if (selectedLetters.contains(letter)) {
                            // remove filter
                            selectedLetters.clear();
                            ((TextView) view).setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                        } else {
                            // use filter
                            selectedLetters.clear();
                            selectedLetters.add(letter);
                            ((TextView) view).setTextColor(getResources().getColor(ThemeHelper.getColorForChart(getActivity())));
                        }
                    } else {
                        // use filter
                        selectedLetters.add(letter);
                        ((TextView) view).setTextColor(getResources().getColor(ThemeHelper.getColorForChart(getActivity())));
                    }

                    // UPDATE ITEM VIEW
                    applyLetterFilter();

                    // UPDATE UI OF FILTER BUTTON
                    filterActive = false;
                    // A letter tap turns off the bookmark-only flag and resets its icon, since
                    // applyLetterFilter has just rebuilt the list from all sentences.
                    rootView.findViewById(R.id.btnFilterImv).setBackgroundResource(
                            filterActive ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);
                }
            });
        }
    }

    /**
     * Wires the detail panel's back label and the bookmark-only toggle.
     */
    private void setupListeners() {
        rootView.findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootView.findViewById(R.id.layout_words_definition).setVisibility(View.INVISIBLE);
                rootView.findViewById(R.id.layout_common_list_for_words).setVisibility(View.VISIBLE);
            }
        });

        // WITH LOADING VIEW
        rootView.findViewById(R.id.btnFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Turning the bookmark view on loads bookmarks in the background from a map of the
                // full array and fills the list in the callback.
                if (!filterActive) {
                    // handle loading view
                    LoadingViewHelper.show(getActivity(), rootView.findViewById(R.id.pb_loading_dot));
                    BookmarkStore.getBookmarkedSentenceInBackground(
                            BookmarkStore.getBookmarkKeyForWordsSeries(),
                            ArrayUtils.transferToMap(sentences),
                            getActivity(),
                            new SentenceListCallback() {
                                @Override
                                public void takeAction(List<Sentence> bookmarkedSentenceList) {
                                    // Runs later than the flag flip below, so filterActive is
                                    // already true while the load is in progress.
                                    LoadingViewHelper.hide(rootView.findViewById(R.id.pb_loading_dot));
                                    // CHANGE VIEW DATA
                                    displayedSentences.clear();
                                    displayedSentences.addAll(bookmarkedSentenceList);
                                    updateEmptyView(displayedSentences);

                                    // NOTIFY
                                    adapter.refresh(false);
                                }
                            });
                } else {
                    // show all sentences again

                    // CHANGE VIEW DATA
                    displayedSentences.clear();
                    // Turning it off restores every sentence and calls refresh(true), so the
                    // adapter's search pool is also reset to the full list.
                    displayedSentences.addAll(Arrays.asList(sentences));
                    updateEmptyView(displayedSentences);

                    // NOTIFY
                    adapter.refresh(true);
                }
                // update UI
                filterActive = !filterActive;
                // The icon follows the flipped flag at once, before any background result arrives.
                rootView.findViewById(R.id.btnFilterImv).setBackgroundResource(
                        filterActive ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);

                for (TextView letterButton : letterViews) {
                    letterButton.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                }
                // Both branches drop the letter selection, since the list no longer reflects it.
                selectedLetters.clear();
            }
        });
    }

    /**
     * Sets the font, a hint with the loaded count and a watcher that runs adapter.filter after
     * each edit; it reads sentences, so it is called only from the load callback.
     */
    private void setupSearch() {
        // search EditText
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setTypeface(TextStyles.brandonReg(getActivity()));
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).setHint("Search in " + sentences.length + " " + AppConfig.getUnitName());
        ((AutoCompleteTextView) rootView.findViewById(R.id.edtSearch2)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // clear filter
                for (TextView letterButton : letterViews) {
                    letterButton.setTextColor(getActivity().getResources().getColor(R.color.textColorDark));
                }
                // Any edit cancels the bookmark-only flag and the letter colours, then searches
                // from the adapter's pool.
                filterActive = false;
                rootView.findViewById(R.id.btnFilterImv).setBackgroundResource(
                        filterActive ? R.drawable.ic_bookmark_48_gray_red : R.drawable.ic_bookmark_48_gray);

                // adapter may not be set up yet
                if (adapter != null) {
                    // The null check matters because loadSentences calls setupSearch before
                    // setupAdapter.
                    adapter.filter(editable.toString(), new BooleanActionCallback() {
                        @Override
                        public void action(boolean isEmpty) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides both panels until data arrives and gives the RecyclerView a vertical linear layout
     * manager.
     */
    private void setupViews() {
        rootView.findViewById(R.id.layout_words_definition).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.layout_common_list_for_words).setVisibility(View.INVISIBLE);

        // RV
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * If the detail panel is visible it returns to the list; otherwise it finishes the host
     * activity.
     */
    public void handleBack() {
        if (rootView.findViewById(R.id.layout_words_definition).getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.layout_words_definition).setVisibility(View.INVISIBLE);
            rootView.findViewById(R.id.layout_common_list_for_words).setVisibility(View.VISIBLE);
        } else {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Order matters: views come first so setupListeners finds them, then loadSentences, whose
     * callback uses recyclerView and rootView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_common_list_for_words_idioms,
                container, false);

        // views
        setupViews();

        // listeners
        setupListeners();

        // business handling
        loadSentences();

        // return
        return rootView;
    }

    /**
     * Fetches all sentences in the background; on delivery it stores them, shows the list panel,
     * and builds the buttons, search and adapter in that order.
     */
    public void loadSentences() {
        LoadingViewHelper.hide(rootView.findViewById(R.id.pb_loading_dot));
        SentenceHelper.getSentencesInBackground(getActivity(), null, "all, no filter", "All sentences", new SentenceListCallback() {
            @Override
            public void takeAction(List<Sentence> sentenceList) {
                // global data
                sentences = ArrayUtils.sentencesListAsArray(new ArrayList<Sentence>(sentenceList));

                // sentences is assigned just above because buildLetterButtons and setupSearch both
                // read it.
                rootView.findViewById(R.id.layout_common_list_for_words).setVisibility(View.VISIBLE);

                // build letter buttons
                buildLetterButtons();

                // search
                setupSearch();

                // adapter
                setupAdapter(sentenceList);

                // loading
                LoadingViewHelper.hide(rootView.findViewById(R.id.pb_loading_dot));

                // special handling for intent request
                if (getArguments().getBoolean("intent extra page")) {
                    // Needs the arguments from newInstance: when the page flag is set, the given
                    // ID is looked up and its detail opened over the freshly built list.
                    int preSelectedSentenceID = getArguments().getInt("intent extra sentence id");
                    Sentence sentence = SentenceHelper.findSentence(String.valueOf(preSelectedSentenceID));
                    showSentence(sentence);
                }
            }
        }, null);
    }
}
