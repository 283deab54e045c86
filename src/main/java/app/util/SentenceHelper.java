/*
 * Keeps the app's loaded sentence collections in static fields and provides static helpers that
 * load, filter, look up and analyse them. prepareData chooses a loader for the current language
 * and fills sentences (the primary packet) or extraSentences, giving each sentence its IDs.
 * addExtraData, removeItems and addItems then rearrange sentences between the visible, hidden and
 * extra collections, and each re-applies the optional length sort. getSentences is the central
 * filter: it starts from a given list or the primary array, narrows it by the filterInfo text,
 * then by a question kind. The InBackground variants run that work on AsyncTask and deliver to a
 * callback, and getSentencesInBackground first runs PrepareDataTask when sentences is still null.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import app.model.LessonConfig;
import app.model.Sentence;
import app.model.SentenceList;
import app.listener.BooleanActionCallback;
import app.listener.IntResultCallback;
import app.listener.MapCallback;
import app.listener.ProgressCallback;
import app.listener.SentenceListCallback;
import app.listener.SentencesCallback;
import app.sentence.list.SentenceListAdapter;
import app.sentences.CommonWordsLoader;
import app.sentences.ChineseSentenceLoader;
import app.sentences.ContentModule;
import app.sentences.CustomSentences;
import app.sentences.CzechLessonLoader;
import app.sentences.DanishLessonLoader;
import app.sentences.DeckLoaderHu;
import app.sentences.DeckLoaderIc;
import app.sentences.DeckLoaderIn;
import app.sentences.DeckLoaderIt;
import app.sentences.DutchLessonLoader;
import app.sentences.ExpressoSentences;
import app.sentences.FinnishSentenceLoader;
import app.sentences.FrenchEssentialWordLoader;
import app.sentences.FrenchSentenceLoader;
import app.sentences.GermanSentenceLoader;
import app.sentences.GermanWordListLoader;
import app.sentences.GreekSentenceLoader;
import app.sentences.IdiomSentenceLoader;
import app.sentences.JapaneseDeckLoader;
import app.sentences.MediaWordsLoader;
import app.sentences.PhraseList;
import app.sentences.QuizHelper;
import app.sentences.RoSentenceLoader;
import app.sentences.SentenceListLoader;
import app.sentences.SentenceListLoaderPo;
import app.sentences.SentenceLoader;
import app.sentences.SentenceLoader2;
import app.sentences.SentenceLoader3;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;
import app.sentences.SpanishEssentialWordsLoader;
import app.sentences.SpanishLessonLoader;
import app.sentences.SpanishSentenceLoader;
import app.sentences.SwedishLessonLoader;
import app.sentences.ThaiLessonLoader;
import app.sentences.TurkishLessonLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class SentenceHelper {

    /**
     * Kind labels for playlist data; defineSentencePlaylistDataKind hands back whatever kind
     * string was last stored, which callers can compare with these.
     */
    public static final String RECORD_SENTENCE = "record sentence";
    public static final String STANDARD_SENTENCE = "standard sentence";
    /**
     * Reassigned to a fresh array by prepareData, addExtraData, addItems, removeItems and
     * sortDataByLength rather than edited slot by slot, so a reference taken earlier keeps the old
     * contents. getAllSentencesNumber treats null as zero, but most other readers here dereference
     * it directly and need a loaded packet first.
     */
    public static Sentence[] sentences; //第一packet的句子
    /**
     * Held apart from sentences until addExtraData appends it. allSentencesIncludeHiddens also
     * reads it and skips any ID already present among the visible or hidden sentences, so a merged
     * extra is not counted twice.
     */
    public static Sentence[] extraSentences; //多個packet的時候，第一個packet以外的句子

    /**
     * removeItems appends the sentences it takes out of sentences, and addItems moves the ones
     * whose IDs it is given back. Anything left here still takes part in ID lookups through
     * allSentencesIncludeHiddens.
     */
    public static ArrayList<Sentence> hiddenSentences =  new ArrayList<>();
    /**
     * prepareData appends each packet it loads, primary and extra, and there is no clearing step,
     * so loading again adds the same sentences a second time.
     */
    public static ArrayList<Sentence> allSentencesIncludeHidden = new ArrayList<>();
    /**
     * Set together with the playlist array in setStandardSentencesToUseInPlaySentenceService, and
     * null until that first call.
     */
    private static String recordOrStandardSentence;
    /**
     * Separate from sentences. While it is null, getAllPlayListDataSize falls back to the primary
     * count and getSentenceBySentenceIdToUseInPlaySentenceService returns null.
     */
    public static Sentence[] sentencesToServePlaySentenceService;

    /**
     * Keeps the input sentences that SentenceFilter accepts for the given index range and orders
     * them by the date ProgressChecker reports, earliest first: when the second sentence's date is
     * after the first's, the comparator answers -1 and puts the first sentence earlier.
     */
    private static  List<Sentence> actionFilterInputSentencesByTargetIndex( final Context context, ArrayList<Sentence> inputSentences, int[] targetIndexMinAndMax) {

        List<Sentence> resultSentence = new ArrayList<>();

        // Input order is kept up to the sort, which is stable, so sentences with equal dates stay
        // in input order.
        for (Sentence sentence : inputSentences) {
            if (SentenceFilter.actionCheckSentenceByTargetIndex(context, sentence, targetIndexMinAndMax)) {
                resultSentence.add(sentence);
            }
        }
        // If the sort throws, the trace is printed and the list is returned in whatever order it
        // had reached.
        try {
            Collections.sort(resultSentence, new Comparator<Sentence>() {
                @Override
                public int compare(Sentence sentence, Sentence t1) {

                    TimeFormat.TimeAgo dateTime1 = ProgressChecker.getDateTime(context, sentence);
                    TimeFormat.TimeAgo dateTime2 = ProgressChecker.getDateTime(context, t1);

                    // This default is what the comparator returns when reading either date throws,
                    // for example when a TimeAgo or its date is null.
                    int result = 1;
                    try {
                        if (dateTime2.getDate().after(dateTime1.getDate())) {
                            result = -1;
                        } else if (dateTime2.getDate().before(dateTime1.getDate())) {
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } catch (Exception ex) {

                    }
                    return result;
                }
            });
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return resultSentence;
    }

    /**
     * Appends extraSentences to the primary array and re-applies the length sort. The primary
     * packet must already be loaded, because the array is wrapped with Arrays.asList.
     * extraSentences itself is left as it is.
     */
    public static void addExtraData(final Context context, final BooleanActionCallback customListener) {

        // Primary sentences come first and extras after them, which is the final order when length
        // sorting is off.
        ArrayList<Sentence> listOfSentence = new ArrayList<>(Arrays.asList(sentences));

        if (extraSentences != null) {
            listOfSentence.addAll(new ArrayList<>(Arrays.asList(extraSentences)));
        }

        sentences = ArrayUtils.sentencesListAsArray(listOfSentence);

        sortDataByLength(context);

        if (customListener != null) {
            // The listener receives false here, whereas PrepareDataTask reports true.
            customListener.action(false);
        }
    }

    /**
     * Moves hidden sentences whose tempSentenceIDForUse is in the set back into sentences, after
     * the visible ones, then re-applies the length sort. IDs that match no hidden sentence are
     * ignored. Example: with hidden IDs 3 and 7 and the set {7, 9}, sentence 7 returns, 3 stays
     * hidden and 9 has no effect.
     */
    public static void addItems(final Context context, final HashSet<Integer> itemsIDToAdd) {

        ArrayList<Sentence> stillHidden = new ArrayList<>();
        ArrayList<Sentence> originalSentences = new ArrayList<>(Arrays.asList(sentences));

        for (final Sentence sentence : hiddenSentences) {

            if (!itemsIDToAdd.contains(sentence.tempSentenceIDForUse)) {
                stillHidden.add(sentence); //還never重新加入的
            } else {
                originalSentences.add(sentence); //重新加入了
            }
        }

        // A new list replaces hiddenSentences instead of removing entries from it while the loop
        // above iterates it.
        hiddenSentences = new ArrayList<>(stillHidden);
        sentences = ArrayUtils.sentencesListAsArray(originalSentences);

        sortDataByLength(context);

    }

    /**
     * This list holds the visible, hidden and extra sentences, each once, sorted by ID, so an
     * index equals an ID.
     */
    private static ArrayList<Sentence> allSentencesIncludeHiddens() {
        // Visible and hidden sentences are added without any check; only extras are tested for
        // repeats below.
        ArrayList<Sentence> originalSentences = new ArrayList<>();
        originalSentences.addAll(new ArrayList<>(Arrays.asList(sentences)));
        originalSentences.addAll(hiddenSentences);

        // Recording every ID taken so far lets the loop below skip extras that addExtraData has
        // already merged into sentences. HashSet.add returns false for an ID it has already seen.
        HashSet<Integer> includedIDs = new HashSet<>();
        for (Sentence sentence : originalSentences) {
            includedIDs.add(sentence.tempSentenceIDForUse);
        }
        if (extraSentences != null) {
            for (Sentence sentence : extraSentences) {
                if (includedIDs.add(sentence.tempSentenceIDForUse)) {
                    originalSentences.add(sentence);
                }
            }
        }

        // Sorting by ID puts the sentence with ID n at index n only while the IDs run 0, 1, 2 and
        // so on without gaps. prepareData sets up such a range, and removeItems and addItems keep
        // it by moving sentences between the visible and hidden lists rather than dropping them.
        Collections.sort(originalSentences, new Comparator<Sentence>() {
            @Override
            public int compare(Sentence sentence, Sentence t1) {
                return Integer.compare(sentence.tempSentenceIDForUse, t1.tempSentenceIDForUse);
            }
        });

        return originalSentences;
    }

    /**
     * Counts how often each word from getWords occurs across the primary sentences, on a
     * background thread, and hands the map to the listener on the main thread. Example: sentences
     * whose words are [a, b] and [b] give {a=1, b=2}. With a null listener the work still runs,
     * but nobody receives the map.
     */
    public static void analyzeWords(final MapCallback listener) {

        AsyncTask<Void, Integer, HashMap<String, Integer>> task = new AsyncTask<Void, Integer, HashMap<String, Integer>>() {
            @Override
            protected HashMap<String, Integer> doInBackground(Void... params) {

                HashMap<String, Integer> wordMap = new HashMap<>();

                // Reads the static array from the worker thread, so a reassignment made meanwhile
                // by removeItems or addItems may or may not be seen.
                for (Sentence sentence : sentences) {
                    for (String word : sentence.getWords()) {
                        if (wordMap.containsKey(word)) {
                            wordMap.put(word, wordMap.get(word) + 1);
                        } else {
                            wordMap.put(word, 1);
                        }
                    }
                }
                return wordMap;
            }

            @Override
            protected void onPostExecute(HashMap<String, Integer> wordMap) {
                super.onPostExecute(wordMap);

                if (listener != null) {
                    listener.onMapReady(wordMap);
                }
            }

            // Neither hook adds behaviour; nothing here calls publishProgress, so onProgressUpdate
            // is not reached.
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }
        };

        // execute() uses AsyncTask's serial executor, so this task waits behind other tasks
        // started with execute(), such as PrepareDataTask.
        task.execute();
    }

    /**
     * Builds a new mutable list on each call, so a caller may shuffle it or remove entries without
     * affecting later calls.
     */
    static ArrayList<String> articleArray() {
        String[] articleArray = {"many", "much", "some", "any", "a lot of", "a", "an", "the"};
        return new ArrayList<>(Arrays.asList(articleArray));
    }

    /**
     * True when AppConfig holds a precomputed ID string for the word kind; getSentences then uses
     * that string instead of scanning every sentence.
     */
    private static boolean checkReadyToUseSentencesContainedWordKind(Context context, String wordKind) {

        return AppConfig.getReadyToUseSentenceIdContainWordKind(context, wordKind) != null;
    }

    /**
     * Returns the kind string last passed to setStandardSentencesToUseInPlaySentenceService, or
     * null before any call; the context is not read.
     */
    public static String defineSentencePlaylistDataKind(Context context)

    {
        return recordOrStandardSentence;
    }

    /**
     * Narrows plainSentences by the text of filterInfo. The tests run in order and the first match
     * wins, so a text containing "group" or "Group" takes the group branch even if it starts with
     * "Topic: ". Text that matches no prefix is treated as a free search query. A null filterInfo
     * returns the input list itself, not a copy.
     */
    private static ArrayList<Sentence> filterSentenceByFilterInfo(Context context, ArrayList<Sentence> plainSentences, final String filterInfo) {

        if (filterInfo == null) {
            return plainSentences;
        }

        ArrayList<Sentence> filteredSentences = new ArrayList<>();

        // Returns the same list object, so the caller's list and the result are shared.
        if (filterInfo.equals("All sentences")) {
            filteredSentences = plainSentences;

        } else if (filterInfo.contains("group") || filterInfo.contains("Group") || filterInfo.contains("Group ")) {
            // The group, topic and search branches keep the input order and test each sentence on
            // its own.
            for (Sentence sentence : plainSentences) {
                if (GroupNames.analyzeAndDecideSentenceIsBelongToAGroupWithGroupName(sentence, filterInfo)) {
                    filteredSentences.add(sentence);
                }
            }
        } else if (filterInfo.contains("Topic: ") || filterInfo.contains("Pattern: ")) {
            for (Sentence sentence : plainSentences) {
                if (GroupNames.analyzeAndDecideSentenceIsBelongToATopicWithTopicName(context, sentence, filterInfo)) {
                    filteredSentences.add(sentence);
                }
            }

        } else if (filterInfo.contains("Search: ")) {
            for (Sentence sentence : plainSentences) {
                // Every "Search: " occurrence is removed and the rest trimmed before matching, so
                // "Search:  cat " queries "cat".
                if (SentenceListAdapter.matchesQuery(context, sentence, filterInfo.replaceAll("Search: ", "").trim())) {
                    filteredSentences.add(sentence);
                }
            }
        } else if (filterInfo.contains("tag")) {
            // The tag, bookmark and review branches ignore plainSentences and fetch sentences from
            // their own sources; the first two use the default package name.
            filteredSentences = new ArrayList<>(SentenceTagHelper.getTagSentenceInForeground(context, filterInfo, "English Sentence Master Default 2000 Sentences"));
        } else if (filterInfo.equalsIgnoreCase("Bookmarked")) {
            filteredSentences = BookmarkHelper.getBookmarkedSentenceInForeground(context, "English Sentence Master Default 2000 Sentences", null);
        } else if (filterInfo.equalsIgnoreCase("Review learned sentences")) {
            // Passing null input makes getListenedOrPractisedSentenceInForeground start from the
            // primary collection through getSentences with "All sentences". That filter returns at
            // once, so the call does not come back to this branch.
            filteredSentences = new ArrayList<>(getListenedOrPractisedSentenceInForeground(context, null,  new int[]{1, 1}));
        } else if (filterInfo.contains("Grammar quiz: ")) {
            for (Sentence sentence : plainSentences) {
                // Every sentence's grammar sub-data and its topic are dereferenced, so this branch
                // needs them set on all input sentences.
                if (sentence.subDataForGrammarInUsePackage.topic.equals(filterInfo.replace("Grammar quiz: ", "").trim())) {
                    filteredSentences.add(sentence);
                }
            }
        }  else if(filterInfo.contains("Specific sentences: ")){

            for (Sentence sentence : plainSentences) {
                // The text after the prefix is split on commas and compared with each sentence's
                // standard ID; the split is done again for every sentence.
                if (SentenceTextUtils.parseStringToArrayList(filterInfo.replaceAll("Specific sentences: ", ""), ",").contains(sentence.sentenceStandardID)) {
                    filteredSentences.add(sentence);
                }
            }
        }else {
            // Fallback: the whole trimmed filter text is used as a search query.
            for (Sentence sentence : plainSentences) {
                if (SentenceListAdapter.matchesQuery(context, sentence, filterInfo.trim())) {
                    filteredSentences.add(sentence);
                }
            }
        }
        return filteredSentences;
    }

    /**
     * Parses the ID and returns the sentence at that index of the ID-sorted list of visible,
     * hidden and extra sentences, or null when the index is past the end. A non-numeric ID throws
     * NumberFormatException to the caller.
     */
    public static Sentence findSentence(String holeDateJsonSentenceID) {

        int parsedInt = Integer.parseInt(holeDateJsonSentenceID);

        FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");

        // The sorted copy is built once for the size check and the get. Negative IDs are not
        // rejected and throw on get.
        ArrayList<Sentence> allSentences = allSentencesIncludeHiddens();
        if (allSentences.size() > parsedInt) {

            return allSentences.get(parsedInt);
        }
        return null;
    }

    /**
     * Maps a data package name to a source and asks that source for the sentence with the given
     * standard ID. Names must match exactly, including the trailing space of the custom package;
     * any other name falls through to ContentModule. A null name throws, because a switch on a
     * String dereferences it.
     */
    public static Sentence findSentenceByStandardID(Context context, String dataPackageName, String standardID) {

        int index_topPackageName = -1;
        switch (dataPackageName) {
            case "English Sentence Master Default 2000 Sentences":
                index_topPackageName = 0;
                break;
            case "Your created sentences/phrases ":
                index_topPackageName = 4;
                break;
            case "English Common Expressions 1":
                index_topPackageName = 1;
                break;
            case "English Common Expressions 2":
                index_topPackageName = 2;
                break;
            case "English Common Sentence Pattern":
                index_topPackageName = 3;
                break;
        }

        Sentence sentence = null;

        switch (index_topPackageName) {
            case 0:
                // The default package is looked up by position, so its standard ID must parse as
                // an integer index, as findSentence requires.
                sentence = findSentence(standardID);
                break;
            case 1:
                sentence = SentenceRepository.getSentenceById(context, standardID, true);
                break;
            case 2:
                sentence = ExpressoSentences.getSentenceById(context, standardID, true);
                break;
            case 3:
                sentence = SentenceRepository2.getSentence(context, standardID, true);
                break;
            case 4:
                sentence = CustomSentences.getSentenceById(context, standardID, true);
                break;
            default:
                sentence = ContentModule.getSentence(context, standardID, true);
        }

        return sentence;
    }

    /**
     * Returns the tokens of str that appear in the adjective list, in sentence order; a token
     * repeated in the sentence is repeated in the result.
     */
    public static String[] getAdjArrayInSentence(Context context, String str) {
        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> adjArrayInSentence = new ArrayList<>();
        ArrayList<String> allAdjArray = AdjectiveArrays.adjArray();

        for (String adj : stringArray) {
            if (allAdjArray.contains(adj)) {
                adjArrayInSentence.add(adj);
            }
        }
        return ArrayUtils.listAsArray(adjArrayInSentence);
    }

    /**
     * Returns the adjectives found in str followed by up to two others picked at random from the
     * rest of the list. The found words stay first and the added ones come last, so any mixing of
     * the order is left to the caller.
     */
    public static String[] getAdjArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> adjArrayInSentence = ArrayUtils.arrayAsList(getAdjArrayInSentence(context, str));

        ArrayList<String> allAdjArray = AdjectiveArrays.adjArray();
        // removeAll drops every list entry equal to a found word, so the added words are not words
        // already found in the sentence.
        allAdjArray.removeAll(adjArrayInSentence);

        Collections.shuffle(allAdjArray);
        // These thresholds set how many words are added: none when one word remains, one when two
        // remain, and two when three or more remain.
        if (allAdjArray.size() > 1)
            adjArrayInSentence.add(allAdjArray.get(0));
        if (allAdjArray.size() > 2)
            adjArrayInSentence.add(allAdjArray.get(1));

        return ArrayUtils.listAsArray(adjArrayInSentence);
    }

    /**
     * Same approach as getAdjArrayInSentence, using the AdverbWords list.
     */
    public static String[] getAdverbArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> adAdverbInSentence = new ArrayList<>();
        ArrayList<String> allAdverbArray = AdverbWords.adverbArray();

        for (String ad : stringArray) {
            if (allAdverbArray.contains(ad)) {
                adAdverbInSentence.add(ad);
            }
        }
        return ArrayUtils.listAsArray(adAdverbInSentence);
    }

    /**
     * Adverbs found in str plus up to two random other adverbs, under the same thresholds as the
     * adjective version.
     */
    public static String[] getAdverbArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> adAdverbInSentence = ArrayUtils.arrayAsList(getAdverbArrayInSentence(context, str));
        ArrayList<String> allAdverbArray = AdverbWords.adverbArray();

        allAdverbArray.removeAll(adAdverbInSentence);

        Collections.shuffle(allAdverbArray);
        if (allAdverbArray.size() > 1)
            adAdverbInSentence.add(allAdverbArray.get(0));
        if (allAdverbArray.size() > 2)
            adAdverbInSentence.add(allAdverbArray.get(1));

        return ArrayUtils.listAsArray(adAdverbInSentence);
    }

    /**
     * Runs getAgoSentenceInForeground on a worker thread and passes the result to customListener
     * on the main thread; customListener must not be null.
     */
    public static void getAgoSentenceInBackground(final Context context, final String ago, final ArrayList<Sentence> unFilteredSentences, final SentenceListCallback customListener) {

        // Filled on the worker thread and read in onPostExecute, which AsyncTask runs after
        // doInBackground has finished.
        final List<Sentence> filteredSentences = new ArrayList<>();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                filteredSentences.addAll(getAgoSentenceInForeground(context, unFilteredSentences, ago));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                customListener.takeAction(filteredSentences);

                super.onPostExecute(aVoid);
            }
        };
        task.execute();
    }

    /**
     * Returns the sentences from unFilteredSentences, or from the primary collection when it is
     * null, whose progress age in days reaches the threshold named by ago. Only a TimeAgo whose
     * unit is "day" can qualify. Example: "#1 week ago" keeps a sentence at 9 days and drops one
     * at 5 days. A null or unknown ago gives an empty list.
     */
    static List<Sentence> getAgoSentenceInForeground(final Context context, ArrayList<Sentence> unFilteredSentences, final String ago) {

        List<Sentence> filteredSentences = new ArrayList<>();
        // This local list hides the static sentences field for the rest of the method.
        ArrayList<Sentence> sentences = getSentences(context, unFilteredSentences, "all, no filter", "All sentences", null);

        for (Sentence sentence : sentences) {

            TimeFormat.TimeAgo dateTime = ProgressChecker.getDateTime(context, sentence);

            // The null check is inside the loop and after the date lookup, so a null ago still
            // reads every sentence's date before the method returns an empty list.
            if (ago == null)
                continue;

            // The string is first mapped to an index and the index then to a day threshold of 1,
            // 7, 14, 30, 90 or 180. A string that matches no case leaves -1, which no case below
            // handles, so nothing is added.
            int index_ago = -1;
            switch (ago) {
                case "#yesterday":
                    index_ago = 0;
                    break;
                case "#1 week ago":
                    index_ago = 1;
                    break;
                case "#2 weeks ago":
                    index_ago = 2;
                    break;
                case "#1 month ago":
                    index_ago = 3;
                    break;
                case "#3 months ago":
                    index_ago = 4;
                    break;
                case "#6 months ago":
                    index_ago = 5;
                    break;
            }

            boolean canAdd = false;

            switch (index_ago) {
                case 0:
                    // Each threshold is a lower bound, so a sentence 200 days old matches every
                    // choice from "#yesterday" to "#6 months ago".
                    if (dateTime != null && dateTime.unit.equals("day") && dateTime.val >= 1) {
                        canAdd = true;
                    }
                    break;
                case 1:
                    if (dateTime != null && dateTime.unit.equals("day") && dateTime.val >= 7) {
                        canAdd = true;
                    }
                    break;
                case 2:
                    if (dateTime != null && dateTime.unit.equals("day") && dateTime.val >= 14) {
                        canAdd = true;
                    }
                    break;
                case 3:
                    if (dateTime != null && dateTime.unit.equals("day") && dateTime.val >= 30) {
                        canAdd = true;
                    }
                    break;
                case 4:
                    if (dateTime != null && dateTime.unit.equals("day") && dateTime.val >= 90) {
                        canAdd = true;
                    }
                    break;
                case 5:
                    if (dateTime != null && dateTime.unit.equals("day") && dateTime.val >= 180) {
                        canAdd = true;
                    }
                    break;
            }

            if (canAdd)
                filteredSentences.add(sentence);
        }
        return filteredSentences;
    }

    /**
     * Size of the playlist array, or of the primary array when no playlist has been set.
     */
    public static int getAllPlayListDataSize() {
        if (sentencesToServePlaySentenceService == null) {
            return getAllSentencesNumber();
        }
        return sentencesToServePlaySentenceService.length;
    }

    /**
     * Zero while the primary packet is not loaded.
     */
    public static int getAllSentencesNumber() {
        if (sentences == null) {
            return 0;
        } else {
            return sentences.length;
        }
    }

    /**
     * Returns the tokens of str found in the article list from GrammarWordLists, in sentence order
     * and with repeats.
     */
    public static String[] getArticleArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> articleArrayInSentence = new ArrayList<>();
        ArrayList<String> articles = GrammarWordLists.articleArray(context, false);

        for (String article : stringArray) {
            if (articles.contains(article)) {
                articleArrayInSentence.add(article);
            }
        }
        return ArrayUtils.listAsArray(articleArrayInSentence);
    }

    /**
     * Articles found in str plus up to two random other articles, under the same thresholds as the
     * other PlusSomeOther methods.
     */
    public static String[] getArticleArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> articleArrayInSentence = ArrayUtils.arrayAsList(getArticleArrayInSentence(context, str));

        ArrayList<String> articles = GrammarWordLists.articleArray(context, false);
        articles.removeAll(articleArrayInSentence);

        Collections.shuffle(articles);
        if (articles.size() > 1) {
            articleArrayInSentence.add(articles.get(0));
        }
        if (articles.size() > 2) {
            articleArrayInSentence.add(articles.get(1));
        }

        return ArrayUtils.listAsArray(articleArrayInSentence);
    }

    /**
     * Caps count at the word count limit from QuizHelper, which must be a numeric string or
     * parseInt throws. Example: count 50 with limit "20" gives 20, while count 8 gives 8.
     */
    public static int getLimit(int count) {

        int limit = Integer.parseInt(QuizHelper.getWordCountLimit());
        return Math.min(count, limit);
    }

    /**
     * Behaves like the one-argument overload; the context is not read.
     */
    public static int getLimit(Context context, int count) {

        int limit = Integer.parseInt(QuizHelper.getWordCountLimit());
        return Math.min(count, limit);
    }

    /**
     * Background variant of getListenedOrPractisedSentenceInForeground; the result reaches
     * customListener on the main thread, so customListener must not be null.
     */
    public static void getListenedOrPractisedSentenceInBackground(Context context, final ArrayList<Sentence> unFilteredSentences, final SentenceListCallback customListener, int[] targetMinAndMax) {
        final List<Sentence> filteredSentences = new ArrayList<>();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                filteredSentences.addAll(getListenedOrPractisedSentenceInForeground(context, unFilteredSentences, targetMinAndMax));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                customListener.takeAction(filteredSentences);

                super.onPostExecute(aVoid);
            }
        };
        task.execute();
    }

    /**
     * Starts from unFilteredSentences, or from the primary collection when it is null, passes it
     * through the "All sentences" path of getSentences, then keeps the sentences inside
     * targetIndexMinAndMax and orders them by progress date.
     */
    static  List<Sentence> getListenedOrPractisedSentenceInForeground(final Context context, final ArrayList<Sentence> unFilteredSentences, int[] targetIndexMinAndMax) {

        List<Sentence> filterSentences = new ArrayList<>();
        ArrayList<Sentence> sentencesBySelectedInputSource = getSentences(context, unFilteredSentences, "all, no filter", "All sentences", null);

        filterSentences = actionFilterInputSentencesByTargetIndex(context, sentencesBySelectedInputSource, targetIndexMinAndMax);

        return filterSentences;
    }


    /**
     * Background variant of getListenedSentenceInForeground; customListener must not be null.
     */
    public static void getListenedSentenceInBackground(final Context context, final String filterInfo, final ArrayList<Sentence> unFilteredSentences, final SentenceListCallback customListener) {
        final List<Sentence> filteredSentences = new ArrayList<>();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {

                filteredSentences.addAll(getListenedSentenceInForeground(context, filterInfo, unFilteredSentences));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

                customListener.takeAction(filteredSentences);

                super.onPostExecute(aVoid);
            }
        };
        task.execute();
    }

    /**
     * Selects sentences by goal state. "Unarchived target" keeps sentences that do not satisfy the
     * first target, or every sentence when no target exists. "Archived target: " keeps sentences
     * that satisfy the target whose label follows the prefix. A null filterInfo gives an empty
     * list.
     */
    static List<Sentence> getListenedSentenceInForeground(final Context context, final String filterInfo, final ArrayList<Sentence> unFilteredSentences) {
        List<Sentence> filteredSentences = new ArrayList<>();
        ArrayList<Sentence> sentences = getSentences(context, unFilteredSentences, "all, no filter", "All sentences", null);

        for (Sentence sentence : sentences) {

            if (filterInfo == null)
                continue;

            if (filterInfo.contains("Unarchived target")) {
                // The target list is fetched again for every sentence, once for the size check and
                // once for the first element.
                if (GoalStore.getTargets(context).size() == 0
                        || !GoalStore.checkSentence(context, sentence, GoalStore.getTargets(context).get(0))) {
                    filteredSentences.add(sentence);
                }
            }
            // This test is separate from the one above, not an else branch, so both are checked
            // for every sentence.
            if (filterInfo.contains("Archived target: ")) {
                if (GoalStore.checkSentence(context, sentence, GoalStore.getTargetByLabel(context, filterInfo.replaceAll("Archived target: ", "").trim()))) {
                    filteredSentences.add(sentence);
                }
            }

        }
        return filteredSentences;
    }

    /**
     * Returns the tokens of str found in the modal verb list from GrammarWordLists, in sentence
     * order.
     */
    public static String[] getModalVerbArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> modalVerbArrayInSentence = new ArrayList<>();
        ArrayList<String> modalVerbs = GrammarWordLists.modalVerbArray(context, false);

        for (String modalVerb : stringArray) {
            if (modalVerbs.contains(modalVerb)) {
                modalVerbArrayInSentence.add(modalVerb);
            }
        }
        return ArrayUtils.listAsArray(modalVerbArrayInSentence);
    }

    /**
     * Modal verbs found in str plus up to two random others, under the shared thresholds.
     */
    public static String[] getModalVerbArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> modalVerbArrayInSentence = ArrayUtils.arrayAsList(getModalVerbArrayInSentence(context, str));
        ArrayList<String> modalVerbs = GrammarWordLists.modalVerbArray(context, false);

        modalVerbs.removeAll(modalVerbArrayInSentence);

        Collections.shuffle(modalVerbs);
        if (modalVerbs.size() > 1)
            modalVerbArrayInSentence.add(modalVerbs.get(0));
        if (modalVerbs.size() > 2)
            modalVerbArrayInSentence.add(modalVerbs.get(1));

        return ArrayUtils.listAsArray(modalVerbArrayInSentence);
    }

    /**
     * Returns the tokens of str found in the NounBank list, in sentence order.
     */
    public static String[] getNounArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> nounArrayInSentence = new ArrayList<>();
        ArrayList<String> allNounVa = NounBank.nounArray();

        for (String noun : stringArray) {
            if (allNounVa.contains(noun)) {
                nounArrayInSentence.add(noun);
            }
        }
        return ArrayUtils.listAsArray(nounArrayInSentence);
    }

    /**
     * Nouns found in str plus up to two random other nouns, under the shared thresholds.
     */
    public static String[] getNounArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> nounArrayInSentence = ArrayUtils.arrayAsList(getNounArrayInSentence(context, str));
        ArrayList<String> allNounVa = NounBank.nounArray();

        allNounVa.removeAll(nounArrayInSentence);

        Collections.shuffle(allNounVa);
        if (allNounVa.size() > 1)
            nounArrayInSentence.add(allNounVa.get(0));
        if (allNounVa.size() > 2)
            nounArrayInSentence.add(allNounVa.get(1));

        return ArrayUtils.listAsArray(nounArrayInSentence);
    }

    /**
     * Builds the starting collection from the primary array. With isForAllQuestions, a sentence is
     * left out when its word count is below 1 or above QuizHelper.getQuestionCount(). With
     * filterCriteria, the gathered list is filtered again after each sentence. A non-null
     * limitCountInString stops the scan as soon as the list size equals it.
     */
    public static ArrayList<Sentence> getOriginalSentencesCollection(Context context, boolean isForAllQuestions, String limitCountInString, SentenceFilter.FilterCriteria filterCriteria, SentencesCallback callback) {

        ArrayList<Sentence> sentences_fromSocket = new ArrayList<>();

        for (Sentence sentence : sentences) {

            // The word count comes from splitting the sentence text with the language-aware
            // splitter.
            int wordCount = QuizHelper.splitWordsForLanguage(context, sentence.getSentence(context)).length;

            if (isForAllQuestions && (1 > wordCount || wordCount > QuizHelper.getQuestionCount())) {
                // An excluded sentence is only logged, with empty strings.
                DebugLog.log("", "");
            } else {
                sentences_fromSocket.add(sentence);
            }

            // Because the whole list is re-filtered inside the loop, the size compared with the
            // limit below is the size after filtering, and the filter's result replaces the list.
            if(filterCriteria!= null){
                sentences_fromSocket = SentenceFilter.filterByFilterModal(context, sentences_fromSocket, filterCriteria);
            }

            // the limit returns early, without notifying the callback
            if (limitCountInString != null && sentences_fromSocket.size() == Integer.parseInt(limitCountInString))
                return sentences_fromSocket;
        }

        // A null callback is allowed, and the list is returned either way.
        if (callback != null) {
            callback.returnSentences(sentences_fromSocket);
        }

        return sentences_fromSocket;
    }

    /**
     * Returns the tokens of str found in the preposition list from GrammarWordLists, in sentence
     * order.
     */
    public static String[] getPrepositionArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> articleArrayInSentence = new ArrayList<>();
        ArrayList<String> allPrepashunArray = GrammarWordLists.prepArray(context, false);

        for (String prep : stringArray) {
            if (allPrepashunArray.contains(prep)) {
                articleArrayInSentence.add(prep);
            }
        }
        return ArrayUtils.listAsArray(articleArrayInSentence);
    }

    /**
     * Prepositions found in str plus up to two random other prepositions.
     */
    public static String[] getPrepositionArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> prepArrayInSentence = ArrayUtils.arrayAsList(getPrepositionArrayInSentence(context, str));
        ArrayList<String> allPrepashunArray = GrammarWordLists.prepArray(context, false);

        allPrepashunArray.removeAll(prepArrayInSentence);

        Collections.shuffle(allPrepashunArray);
        if (allPrepashunArray.size() > 1)
            prepArrayInSentence.add(allPrepashunArray.get(0));
        if (allPrepashunArray.size() > 2)
            prepArrayInSentence.add(allPrepashunArray.get(1));

        return ArrayUtils.listAsArray(prepArrayInSentence);
    }

    /**
     * Shuffles the unfiltered primary collection and takes the first numberOfSentence entries, so
     * a sentence appears twice only if the collection holds it twice. Asking for more than the
     * collection holds throws IndexOutOfBoundsException, and zero gives an empty list.
     */
    public static List<Sentence> getRandomSentence(Context context, int numberOfSentence) {

        List<Sentence> randomSentences = new ArrayList<>();

        ArrayList<Sentence> filteredSentences = getSentences(context, null, "all, no filter", "All sentences", null);
        Collections.shuffle(filteredSentences);

        for (int i = 0; i < numberOfSentence; i++) {
            randomSentences.add(filteredSentences.get(i));
        }
        return randomSentences;
    }

    /**
     * Keeps the sentences of the given list whose tempSentenceIDForUse appears in AppConfig's ID
     * string for the word kind, in the list's own order. The string joins IDs with "-", the same
     * form getSentenceByWordKind builds: "3-17-42" selects IDs 3, 17 and 42. A missing string
     * gives an empty list.
     */
    public static ArrayList<Sentence> getReadyToUseSentencesContainedWordKind(Context context, String wordKind, ArrayList<Sentence> sentences) {

        ArrayList<Sentence> sentencesReadyToUse = new ArrayList<>();

        String readyToUseSentenceIdContainWordKind = AppConfig.getReadyToUseSentenceIdContainWordKind(context, wordKind);
        if (readyToUseSentenceIdContainWordKind == null) {
            return sentencesReadyToUse;
        }

        ArrayList<Integer> listOfID = new ArrayList<>();
        for (String ID : readyToUseSentenceIdContainWordKind.split("-")) {
            // Integer.valueOf throws on any piece that is not a number.
            listOfID.add(Integer.valueOf(ID));
        }

        for (Sentence sentence : sentences) {

            // contains on an ArrayList is a linear scan, so the cost grows with the number of IDs
            // times the number of sentences.
            if (listOfID.contains(sentence.tempSentenceIDForUse)) {
                sentencesReadyToUse.add(sentence);
            }
        }
        return sentencesReadyToUse;
    }

    /**
     * Like findSentence, but returns null instead of throwing when the ID does not parse or the
     * list cannot be built; the context is not read.
     */
    public static Sentence getSentenceBySentenceId(Context context, String sentenceId) {
        int ID;
        ArrayList<Sentence> allSentences;
        try {
            FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");
            ID = Integer.parseInt(sentenceId);
            allSentences = allSentencesIncludeHiddens();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        // Only the parsing and building are inside the try, so a negative ID passes this check and
        // the get below throws.
        if (ID >= allSentences.size())
            return null;

        FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");

        return allSentences.get(ID);
    }

    /**
     * Looks up a sentence by its index in the playlist array. A non-numeric ID or an unset array
     * is caught and gives null, and so does an index at or past the end.
     */
    public static Sentence getSentenceBySentenceIdToUseInPlaySentenceService(String sentenceId) {
        int ID;
        int length;
        try {

            ID = Integer.parseInt(sentenceId);
            length = sentencesToServePlaySentenceService.length;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

        if (ID >= length)
            return null;

        // The ID string is parsed a second time here and gives the same value as ID.
        return sentencesToServePlaySentenceService[Integer.parseInt(sentenceId)];
    }

    /**
     * Scans plainSentences, or the primary array when it is null, for sentences whose tokens
     * include an entry of the word list chosen by wordKind ("adj", "v", "adv" or "n").
     * customActionCallback gets a percentage string after each sentence. The result pairs the
     * matched sentences with their tempSentenceIDForUse values joined by "-", the form
     * getReadyToUseSentencesContainedWordKind parses. The string stays null when nothing matches
     * or wordKind is unknown.
     */
    public static SentenceList getSentenceByWordKind(String wordKind, Context context, ArrayList<Sentence> plainSentences, final IntResultCallback  customActionCallback) {

        if (plainSentences == null) {
            plainSentences = new ArrayList<>(Arrays.asList(sentences));
        }

        String noString = null;
        ArrayList<Sentence> sentencesResult = new ArrayList<>();

        // With an empty list no loop body runs, so the division below is not reached with a zero
        // total.
        int sentenceTotalCount = plainSentences.size();
        int progress = 0;

        if (wordKind.equals("adj")) {

            ArrayList<String> listOfWord = AdjectiveArrays.adjArray();
            for (Sentence sentence : plainSentences) {
                progress++;
                // Integer division: after 3 of 8 sentences the callback gets "37", and after the
                // last one it gets "100". The callback must not be null when there is at least one
                // sentence.
                customActionCallback.actionReturnInt((progress * 100 / sentenceTotalCount) + "");
                for (String word : listOfWord) {
                    // The sentence is split again for every word in the list.
                    ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                    if (tempLis.contains(word)) {
                        sentencesResult.add(sentence);
                        // The first ID starts the string and each later one is prefixed with "-",
                        // giving for example "3-17".
                        if (noString == null) {
                            noString = sentence.tempSentenceIDForUse + "";
                        } else {
                            noString = noString + "-" + sentence.tempSentenceIDForUse;
                        }
                    }
                }
            }
        }
        // Same scan with the VerbList list; only one of these kind blocks matches a given
        // wordKind.
        if (wordKind.equals("v")) {

            ArrayList<String> listOfWord = VerbList.verbArray();
            for (Sentence sentence : plainSentences) {
                progress++;
                customActionCallback.actionReturnInt((progress * 100 / sentenceTotalCount) + "");
                for (String word : listOfWord) {
                    ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                    if (tempLis.contains(word)) {
                        sentencesResult.add(sentence);
                        if (noString == null) {
                            noString = sentence.tempSentenceIDForUse + "";
                        } else {
                            noString = noString + "-" + sentence.tempSentenceIDForUse;
                        }
                    }
                }
            }
        }
        // Same scan with the AdverbWords list.
        if (wordKind.equals("adv")) {
            ArrayList<String> listOfWord = AdverbWords.adverbArray();

            for (Sentence sentence : plainSentences) {
                progress++;
                customActionCallback.actionReturnInt((progress * 100 / sentenceTotalCount) + "");
                for (String word : listOfWord) {
                    ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                    if (tempLis.contains(word)) {
                        sentencesResult.add(sentence);
                        if (noString == null) {
                            noString = sentence.tempSentenceIDForUse + "";
                        } else {
                            noString = noString + "-" + sentence.tempSentenceIDForUse;
                        }
                    }
                }
            }
        }
        // Same scan with the NounBank list.
        if (wordKind.equals("n")) {
            ArrayList<String> listOfWord = NounBank.nounArray();

            for (Sentence sentence : plainSentences) {
                progress++;
                customActionCallback.actionReturnInt((progress * 100 / sentenceTotalCount) + "");
                for (String word : listOfWord) {
                    ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                    if (tempLis.contains(word)) {
                        sentencesResult.add(sentence);
                        if (noString == null) {
                            noString = sentence.tempSentenceIDForUse + "";
                        } else {
                            noString = noString + "-" + sentence.tempSentenceIDForUse;
                        }
                    }
                }
            }
        }
        return new SentenceList(sentencesResult, noString);
    }


    /**
     * Central filter. It starts from a copy of plainSentences or, when that is null, from
     * getOriginalSentencesCollection with the word-count check on and the limit applied.
     * filterSentenceByFilterInfo then narrows the list by filterInfo, and questionType picks which
     * of those sentences survive. A null questionType means no further filtering.
     */
    public static ArrayList<Sentence> getSentences(Context context, ArrayList<Sentence> plainSentences, String questionType, final String filterInfo, String limitCountInString) {

        ArrayList<Sentence> sentences_fromSocket = new ArrayList<>();
        ArrayList<Sentence> filterSentences = new ArrayList<>();

        ArrayList<Sentence> sentences=null;
        if (plainSentences != null) {
            // Copying matters because filterSentenceByFilterInfo can return its input list itself,
            // which would otherwise hand the caller's own list back.
            sentences = new ArrayList<>(plainSentences);
        } else {
            // limitCountInString takes effect only on this path; a supplied list is not capped.
            sentences = getOriginalSentencesCollection(context, true, limitCountInString, null, null);
        }

        filterSentences = filterSentenceByFilterInfo(context, sentences,filterInfo);

        if (questionType == null) {
            questionType = "all, no filter";
        }

        switch (questionType) {
            case "all, no filter":
                sentences_fromSocket.addAll(filterSentenceByFilterInfo(context, sentences  ,filterInfo));
                break;
            case "build sentence":
                // Keeps sentences that the splitter breaks into at least two tokens.
                for (Sentence sentence : filterSentences) {
                    String[] stringArray = QuizHelper.splitWordsForLanguage(context, sentence.getSentence(context));
                    if (stringArray.length >= 2)
                        sentences_fromSocket.add(sentence);
                }
                break;
            case "preposition":
                // The word-list kinds from here on share one test: a sentence is added when its
                // content contains a list entry or its tokens include that entry, and each list is
                // fetched with the true flag.
                ArrayList<String> listOfWord = GrammarWordLists.prepArray(context, true);

                for (Sentence sentence : filterSentences) {
                    for (String word : listOfWord) {
                        if (sentence.sentenceContent(context).contains(word)) { // word may be a phrase
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;
            case "adjective":
                // If AppConfig holds precomputed IDs for adjectives, they select from
                // filterSentences; otherwise every sentence is scanned with a progress callback
                // that does nothing. Verbs, adverbs and nouns below follow the same pattern.
                if (checkReadyToUseSentencesContainedWordKind(context, "adj")) {
                    sentences_fromSocket = getReadyToUseSentencesContainedWordKind(context, "adj", filterSentences);
                } else {
                    sentences_fromSocket =  getSentenceByWordKind("adj", context, filterSentences, new IntResultCallback() {
                        @Override
                        public void actionReturnInt(String progressPercent) {

                        }
                    }).l;
                }
                break;
            case "verb":
                if (checkReadyToUseSentencesContainedWordKind(context, "v")) {
                    sentences_fromSocket = getReadyToUseSentencesContainedWordKind(context, "v", filterSentences);
                } else {
                    sentences_fromSocket = getSentenceByWordKind("v", context, filterSentences, new IntResultCallback() {
                        @Override
                        public void actionReturnInt(String progressPercent) {

                        }
                    }).l;
                }
                break;
            case "adverb":
                if (checkReadyToUseSentencesContainedWordKind(context, "adv")) {
                    sentences_fromSocket = getReadyToUseSentencesContainedWordKind(context, "adv", filterSentences);
                } else {
                    sentences_fromSocket = getSentenceByWordKind("adv", context, filterSentences, new IntResultCallback() {
                        @Override
                        public void actionReturnInt(String progressPercent) {

                        }
                    }).l;
                }
                break;
            case "noun":
                if (checkReadyToUseSentencesContainedWordKind(context, "n")) {
                    sentences_fromSocket = getReadyToUseSentencesContainedWordKind(context, "n", filterSentences);
                } else {
                    sentences_fromSocket = getSentenceByWordKind("n", context, filterSentences, new IntResultCallback() {
                        @Override
                        public void actionReturnInt(String progressPercent) {

                        }
                    }).l;
                }
                break;
            case "modal":
                ArrayList<String> listOfModal = GrammarWordLists.modalVerbArray(context, true);

                for (Sentence sentence : filterSentences) {
                    for (String V : listOfModal) {
                        if (sentence.sentenceContent(context).contains(V)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(V)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }

                break;
            case "tobe":

                ArrayList<String> listOfTobe = GrammarWordLists.tobeVerbArray(true);

                for (Sentence sentence : filterSentences) {
                    for (String word : listOfTobe) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }

                break;
            case "article":

                ArrayList<String> listOfWordArticle = GrammarWordLists.articleArray(context, true);

                for (Sentence sentence : filterSentences) {
                    for (String word : listOfWordArticle) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }

                break;
            case "other":

                if (AppConfig.defineAppIsLearningEnglishAppNoNativeDef(context)) { //custom notes filter applies only in the English app without native definitions
                    for (Sentence sentence : filterSentences) {
                        if (sentence.checkSentenceHasCustomNoted(context))
                            sentences_fromSocket.add(sentence);
                    }
                } else {
                    // Outside that case, this kind gives the same result as "all, no filter".
                    sentences_fromSocket.addAll(filterSentenceByFilterInfo(context, sentences, filterInfo));
                }
                break;
            // Keeps the sentences whose own check accepts them for the select-character fill-in
            // quiz.
            case "select char to fill in sentence":
                for (Sentence sentence : filterSentences) {
                    if (sentence.checkSentenceCanBeUsedInSelectCharToFillSentenceQuiz(context)) {
                        sentences_fromSocket.add(sentence);
                    }
                }
                break;
            // Keeps the sentences for which QuestionKindHelper finds a learned word to fill in.
            case "fill in learned word":
                for (Sentence sentence : filterSentences) {
                    if (QuestionKindHelper.checkIfSentenceHasSelectLearningWordToFillTheSentenceQuiz(sentence)) {
                        sentences_fromSocket.add(sentence);
                    }
                }
                break;

            // The question word, determiner, pronoun, negative form and conjunction kinds below
            // use the same contains-or-token test as the preposition case, each with its own
            // GrammarWordLists list.
            case "question word":
                ArrayList<String> listOfWordQuestions = GrammarWordLists.englishQuestionWordArray(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listOfWordQuestions) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }

                break;
            case "determiner of difference":

                ArrayList<String> listDifferenceDeterminer = GrammarWordLists.differenceDeterminers(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listDifferenceDeterminer) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }

                break;
            case "predeterminer":

                ArrayList<String> listPredeterminers = GrammarWordLists.preDeterminers(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listPredeterminers) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "distributive determiner":

                ArrayList<String> listdistributiveDeterminers = GrammarWordLists.distributiveDeterminers(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listdistributiveDeterminers) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "possessive determiners":

                ArrayList<String> listPossessiveDeterminers = GrammarWordLists.possessiveDeterminers(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listPossessiveDeterminers) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;


            case "quantifiers":
                ArrayList<String> listquantifiersDeterminers = GrammarWordLists.quantifiersDeterminers(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listquantifiersDeterminers) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "indefinite pronounce":
                ArrayList<String> listIndefinitePronounce = GrammarWordLists.indefinitePronounce(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listIndefinitePronounce) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "reciprocal pronounce":
                ArrayList<String> listreciprocalPronounce = GrammarWordLists.reciprocalPronounce(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listreciprocalPronounce) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "demonstrative pronounce":
                ArrayList<String> listdemonstrativePronounce = GrammarWordLists.demonstrativePronounce(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listdemonstrativePronounce) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "independent possessive determiners":
                ArrayList<String> listindependentPossessiveDeterminers = GrammarWordLists.independentPossessiveDeterminers(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listindependentPossessiveDeterminers) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "common negative form":
                ArrayList<String> listcommonNegativeFrom = GrammarWordLists.commonNegativeFrom(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listcommonNegativeFrom) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "personal pronouns":
                ArrayList<String> listpersonalPronoun = GrammarWordLists.personalPronounArray(context,true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listpersonalPronoun) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "conjunctions":
                ArrayList<String> listconjunctionsList = GrammarWordLists.conjunctionsList(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : listconjunctionsList) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            case "subordinating conjunctions":
                ArrayList<String> hlist = GrammarWordLists.subordinatingConjunctionsList(true);
                for (Sentence sentence : filterSentences) {
                    for (String word : hlist) {
                        if (sentence.sentenceContent(context).contains(word)) {
                            sentences_fromSocket.add(sentence);
                        } else {
                            ArrayList<String> tempLis = ArrayUtils.arrayAsList(QuizHelper.splitWordsForLanguage(context, sentence.sentenceContent(context)));
                            if (tempLis.contains(word)) {
                                sentences_fromSocket.add(sentence);
                            }
                        }
                    }
                }
                break;

            default:
                // unknown kinds give an empty result unless they name a grammar quiz topic
                if (questionType.startsWith("Grammar quiz: ")) {
                    // Keeps sentences whose grammar topic equals the text after the prefix,
                    // trimmed, so each sentence's grammar sub-data must be set.
                    for (Sentence sentence : filterSentences) {
                        if (sentence.subDataForGrammarInUsePackage.topic.equals(questionType.replace("Grammar quiz: ", "").trim())) {
                            sentences_fromSocket.add(sentence);
                        }
                    }
                }
                break;
        }
        return sentences_fromSocket;
    }

    /**
     * Runs getSentences off the main thread and gives the result to customActionListener on the
     * main thread. When the primary packet is not loaded yet, PrepareDataTask loads it first and
     * the query starts from its completion callback.
     */
    public static void getSentencesInBackground(final Context context, final ArrayList<Sentence> plainSentences, final String questionType, final String filterInfo, final SentenceListCallback customActionListener, final String limitCountInString) {

        DebugLog.d("****","getSentencesInBackground");

        final ArrayList<Sentence> listOfSentenceResult = new ArrayList<>();

        // Without this step, paths that read the primary array would dereference null.
        if (sentences == null) {

            //如果沒有 sentences 先取出来在做
            PrepareDataTask preparedDataTask = new PrepareDataTask(context, new SentenceHelper(), new BooleanActionCallback() {
                // Runs on the main thread after loading has finished, so the query task starts
                // only once sentences has been assigned.
                @Override
                public void action(boolean result) {

                    SentenceLoadTask task = new SentenceLoadTask(context, plainSentences, questionType, filterInfo, limitCountInString, customActionListener);
                    // THREAD_POOL_EXECUTOR lets the query run in parallel with tasks queued
                    // through execute().
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
            // execute() puts the load on AsyncTask's serial executor.
            preparedDataTask.execute();
            return;
        }
        //如果有了 則直接跑
        SentenceLoadTask task = new SentenceLoadTask(context, plainSentences, questionType, filterInfo, limitCountInString, customActionListener);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns a new mutable list of fixed sentence openings. Several entries repeat, so a caller
     * that needs distinct values must remove the duplicates.
     */
    public static ArrayList<String> getSomeCommonlyPattern() {
        String[] patterns = {"I'm excited", "I want to", "I'm getting", "Could you please", "I'm want to", "I would like to",
                "'d like to", "Can you please", "", "Where are", "Where're", "When", "I'm", "I'm in ", "I'm in the",
                "I'm in", "I'm in ", "I'm in a", "I'm in", "at", "I'm at ", "I'm at the", "I'm in", "at", "on",
                "I'm in", "at", "on ", "I'm on", "I'm good ", "I'm good at", "I'm + V-ing", "I'm + V", "I'm + V-ing",
                "adj", "I'm + V-ing ", "I am", "I'm ", "I am", "I'm getting", "I'm getting ", "I'm getting a",
                "I'm trying ", "I'm trying to", "I'm trying", "I'm gonna", "I have ", "I have a", "I cannot ",
                "I cannot have", "I won't ", "I won't have", "I have", "I used ", "I used to", "I have ", "I have to",
                "I don't ", "I don't have ", "I don't have to", "I wanna", "I don't ", "I don't wanna", "I gotta",
                "I've gotta", "I would ", "I would like ", "I would like to", "I plan ", "I plan to", "I've decided ",
                "I've decided to", "I was ", "I was about ", "I was about to ", "I was about to go", "I was ",
                "I was about ", "I was about to", "I didn't ", "I didn't mean ", "I didn't mean to", "I did ",
                "I did not ", "I did not mean ", "I did not mean to", "I don't ", "I don't have ", "I don't have time ",
                "I don't have time to", "I don't", "I do ", "I do not", "I do ", "I do not ", "I do not like",
                "I promise ", "I promise not ", "I promise not to", "I promise", "I promise ", "I promise to",
                "I promise ", "I promise I ", "I promise I will", "I'd rather", "I had ", "I had rather", "I would ",
                "I would rather", "I feel ", "I feel like ", "I feel like going", "I feel ", "I feel like", "I don't ",
                "I don't feel ", "I don't feel like", "I do ", "I do not ", "I do not feel", "I can't ", "I can't help",
                "I can ", "I can not ", "I can not help", "I cannot ", "I cannot help", "I was ", "I was busy", "I am ",
                "I am busy", "I'm not ", "I'm not used ", "I'm not used to", "I want ", "I want you ", "I want you to",
                "I need ", "I need you ", "I need you to", "I need", "I'm here ", "I'm here to", "I have ",
                "I have something ", "I have something to", "I have ", "I have something", "I'm looking ",
                "I'm looking forward ", "I'm looking forward to", "I am ", "I am looking ", "I am looking forward ",
                "I am looking forward to", "I'm calling ", "I'm calling to", "I'm working ", "I'm working on", "I am ",
                "I am working ", "I am working on", "I'm sorry ", "I'm sorry to", "I'm thinking ", "I'm thinking of",
                "I am ", "I am thinking ", "I am thinking of", "I'll help ", "I'll help you", "I will ", "I will help ",
                "I will help you", "I'm dying ", "I'm dying to", "It's my ", "It's my turn ", "It's my turn to",
                "It is ", "It is my ", "It is my turn ", "It is my turn to", "It's hard ", "It's hard for ",
                "It's hard for me ", "It's hard for me to", "It is ", "It is hard ", "It is hard for ",
                "It is hard for me", "I'm having ", "I'm having a ", "I'm having a hard ", "I'm having a hard time",
                "I'm having", "I'm having ", "I'm having an ", "I'm having an extremely ",
                "I'm having an extremely hard", "I'm having ", "I'm having a ", "I'm having a very ",
                "I'm having a very hard", "I think ", "I think I ", "I think I should", "I do ", "I do not ",
                "I do not think ", "I do not think I", "I've heard ", "I've heard that ", "I've heard that you",
                "I've heard ", "I've heard that", "It occurred ", "It occurred to ", "It occurred to me ",
                "It occurred to me that", "It occurred ", "It occurred to ", "It occurred to me", "It had ",
                "It had occurred ", "It had occurred to ", "It had occurred to me", "It has ", "It has occurred ",
                "It has occurred to ", "It has occurred to me", "Let me", "Thank you ", "Thank you for", "Can I",
                "Can I ", "Can I get ", "Can I get a", "Can I ", "Can I get", "I'm not ", "I'm not sure ",
                "I'm not sure if", "I am ", "I am not ", "I am not sure ", "I am not sure if", "Do you ",
                "Do you mind ", "Do you mind if", "Do you ", "Do you mind ", "Do you mind if ", "Do you mind if I",
                "Would you ", "Would you mind ", "Would you mind if", "Would you ", "Would you mind", "I don't ",
                "I don't know ", "I don't know what ", "I don't know what to", "I do ", "I do not ", "I do not know ",
                "I do not know what", "I should ", "I should have", "I shall", "I wish ", "I wish I ", "I wish I could",
                "You should", "You're supposed ", "You're supposed to", "You are ", "You are supposed ",
                "You are supposed to", "You seem", "You'd better", "You had ", "You had better", "You would",
                "Are you ", "Are you into", "Are you", "Are you ", "Are you trying ", "Are you trying to", "Please + V",
                "Pleasing", "Do not", "Do not ", "Do not", "Do you", "Do you ", "Do you like", "How often ",
                "How often do ", "How often do you", "Do you ", "Do you want ", "Do you want me ", "Do you want me to",
                "I want", "I want ", "I want to", "I want ", "I want to ", "I want to be", "What do ", "What do you ",
                "What do you think ", "What do you think about", "Why don't ", "Why don't we", "It's too ",
                "It's too bad ", "It's too bad that", "It's too ", "It's too bad", "You could ", "You could have",
                "If I ", "If I were ", "If I were you, ", "If I were you, I", "It's gonna ", "It's gonna be",
                "It's going ", "It's going to ", "It's going to be", "He is ", "He is going ", "He is going to ",
                "He is going to be", "She is ", "She is going ", "She is going to ", "She is going to be", "It looks ",
                "It looks like ", "It looks like a", "It looks ", "It looks like", "It looks ", "It looks like ",
                "It looks like it's ", "It looks like it's going", "That's why", "That is ", "That is why ",
                "That is why you", "That is ", "That is why", "It's time ", "It's time to", "It is ", "It is time ",
                "It is time to", "The point ", "The point is ", "The point is that", "How was ", "How was your",
                "How was", "How were", "How about", "What if ", "What if I", "What if", "How much ", "How much does ",
                "How much does it ", "How much does it cost", "How much", "How much ", "How much would ",
                "How much would it ", "How much would it cost", "How come", "How come ", "How come you", "What are ",
                "What are the ", "What are the chances ", "What are the chances of", "What are", "What are ",
                "What are your ", "What are your chances ", "What are your chances of", "What are ", "What are our ",
                "What are our chances ", "What are our chances of", "There is ", "There is something ",
                "There is something wrong ", "There is something wrong with", "Let's not", "Let us ", "Let us not",
                "Let us", "Let's say", "Let's say ", "Let's say that ", "Let's say that we", "Let's say ",
                "Let's say that", "There's no ", "There's no need ", "There's no need to", "There's no ",
                "There's no need ", "There's no need to ", "There's no need to act", "There is ", "There is no ",
                "There is no need ", "There is no need to", "It takes", "Please make ", "Please make sure ",
                "Please make sure that ", "Please make sure that she", "Please make ", "Please make sure ",
                "Please make sure that", "Please make ", "Please make sure", "Here's to", "Here is ", "Here is to",
                "It's no ", "It's no use", "There's no ", "There's no way", "There's no ", "There's no way ",
                "There's no way he ", "There's no way he can", "There is ", "There is no ", "There is no way",
                "It's very ", "It's very kind ", "It's very kind of ", "It's very kind of you", "It is ", "It is kind ",
                "It is kind of ", "It is kind of you", "There's nothing", "There's nothing ", "There's nothing we ",
                "There's nothing we can"};
        ArrayList<String> list = new ArrayList<>(Arrays.asList(patterns));
        return list;
    }

    /**
     * Returns the tokens of str found in the to-be list from GrammarWordLists, in sentence order.
     */
    public static String[] getToBeVerbArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> toBeInSentence = new ArrayList<>();
        ArrayList<String> alltoBeArray = GrammarWordLists.tobeVerbArray(false);

        for (String obj : stringArray) {
            if (alltoBeArray.contains(obj)) {
                toBeInSentence.add(obj);
            }
        }
        return ArrayUtils.listAsArray(toBeInSentence);
    }

    /**
     * To-be forms found in str plus up to two random others, under the shared thresholds.
     */
    public static String[] getToBeVerbArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> toBeInSentence = ArrayUtils.arrayAsList(getToBeVerbArrayInSentence(context, str));
        ArrayList<String> alltoBeArray = GrammarWordLists.tobeVerbArray(false);

        alltoBeArray.removeAll(toBeInSentence);

        Collections.shuffle(alltoBeArray);
        if (alltoBeArray.size() > 1)
            toBeInSentence.add(alltoBeArray.get(0));
        if (alltoBeArray.size() > 2)
            toBeInSentence.add(alltoBeArray.get(1));

        return ArrayUtils.listAsArray(toBeInSentence);
    }

    /**
     * Unlike the other finders, this loops over the verb list and checks the sentence tokens, so
     * the result follows the verb list's order. A verb appears once in the result however often it
     * occurs in the sentence. Example: for tokens [go, and, go] with "go" in the list, the result
     * is [go].
     */
    public static String[] getVerbArrayInSentence(Context context, String str) {

        String[] stringArray = QuizHelper.splitWordsForLanguage(context, str);

        ArrayList<String> aaestVerbInSentence = new ArrayList<>();
        ArrayList<String> allEssentialVerbArray = VerbList.verbArray();

        ArrayList<String> stringList = ArrayUtils.arrayAsList(stringArray);
        for (String word : allEssentialVerbArray) {
            if (stringList.contains(word)) {
                aaestVerbInSentence.add(word);
            }
        }
        return ArrayUtils.listAsArray(aaestVerbInSentence);
    }

    /**
     * Verbs found in str plus up to two random other verbs, under the shared thresholds.
     */
    public static String[] getVerbArrayInSentencePlusSomeOther(Context context, String str) {

        ArrayList<String> aaestVerbInSentence = ArrayUtils.arrayAsList(getVerbArrayInSentence(context, str));
        ArrayList<String> allEssentialVerbArray = VerbList.verbArray();

        allEssentialVerbArray.removeAll(aaestVerbInSentence);

        Collections.shuffle(allEssentialVerbArray);
        if (allEssentialVerbArray.size() > 1)
            aaestVerbInSentence.add(allEssentialVerbArray.get(0));
        if (allEssentialVerbArray.size() > 2)
            aaestVerbInSentence.add(allEssentialVerbArray.get(1));

        return ArrayUtils.listAsArray(aaestVerbInSentence);
    }

    /**
     * Local fixed list of modal verbs, rebuilt as a new mutable list on each call.
     */
    static ArrayList<String> modalVerbArray() {
        String[] modalArray = {"can", "could", "may", "might", "shall", "should", "will", "would", "must"};
        return new ArrayList<>(Arrays.asList(modalArray));
    }

    /**
     * Fallback loader for languages without their own case: reads the packet from assets using the
     * content positions, audio position and JSON file names in the given config, which must not be
     * null.
     */
    public static Sentence[] parseData(Context context, boolean isPrimaryPacket, LessonConfig currentDirectlyInUseResource, ProgressCallback customAction) {

        return SentenceLoader.loadSentencesFromAsset(context,isPrimaryPacket,currentDirectlyInUseResource, currentDirectlyInUseResource.contentPositions,currentDirectlyInUseResource.audioPosition, currentDirectlyInUseResource.firstJsonFileName, currentDirectlyInUseResource.secondJsonFileName, customAction);
    }

    /**
     * Local fixed list of prepositions, rebuilt as a new mutable list on each call.
     */
    static ArrayList<String> prepArray() {
        String[] prepArray = {"on", "in", "at", "off", "into", "under", "behind", "in front of", "beside", "about"};
        return new ArrayList<>(Arrays.asList(prepArray));
    }

    /**
     * Moves the sentences whose tempSentenceIDForUse is in the set from sentences to the end of
     * hiddenSentences, then re-applies the length sort. A sentence that is already hidden is not
     * in sentences, so hiding it again changes nothing.
     */
    public static void removeItems(Context context, HashSet<Integer> itemsIDToRemove) {

        ArrayList<Sentence> stillInUse = new ArrayList<>();

        for (final Sentence sentence : sentences) {

            if (!itemsIDToRemove.contains(sentence.tempSentenceIDForUse)) {
                stillInUse.add(sentence); //still in use
            } else {
                hiddenSentences.add(sentence); //hidden
            }
        }

        sentences = ArrayUtils.sentencesListAsArray(stillInUse);
        sortDataByLength(context);
    }

    /**
     * Stores the array as given, together with the kind label, for the playlist lookups and
     * defineSentencePlaylistDataKind.
     */
    public static void setStandardSentencesToUseInPlaySentenceService(Sentence[] sentencesToUseInPlaySentenceService, String recordOrStandardSentence) {
        SentenceHelper.recordOrStandardSentence = recordOrStandardSentence;
        SentenceHelper.sentencesToServePlaySentenceService = sentencesToUseInPlaySentenceService;
    }

    /**
     * When the "sort data by length" setting is on (it is off by default), reorders sentences by
     * the length of sentenceContent, shortest first. Collections.sort is stable, so sentences of
     * equal length keep their order. When the setting is off nothing moves, so sentences restored
     * by addItems stay at the end. Example: "Hi" (2) sorts before "Hello" (5).
     */
    private static void sortDataByLength(Context context) {

        boolean sortDataByLength = AppSettings2.getAppSetting(context, "sort data by length", false);


        if (sortDataByLength) {
            ArrayList<Sentence> originalSentences = new ArrayList<>();
            originalSentences.addAll(new ArrayList<>(Arrays.asList(sentences)));

            Collections.sort(originalSentences, new Comparator<Sentence>() {
                @Override
                public int compare(Sentence sentence, Sentence t1) {

                    return (sentence.sentenceContent.length() > t1.sentenceContent.length() ? 1 : (sentence.sentenceContent.length() < t1.sentenceContent.length() ? -1 : 0));
                }
            });
            sentences = ArrayUtils.sentencesListAsArray(originalSentences);
        }
    }

    /**
     * Local fixed list of to-be forms, rebuilt as a new mutable list on each call.
     */
    static ArrayList<String> tobeVerbArray() {
        String[] toBeVerbs = {"be", "am", "is", "are", "was", "were", "are being", "have been", "will be", "was being", "had been"};
        return new ArrayList<>(Arrays.asList(toBeVerbs));
    }


    /**
     * Loads one packet for the current language and stores it: the primary packet goes into
     * sentences, any other packet into extraSentences. Each sentence gets a numeric ID and a
     * standard ID, then selfFixInvalidData runs on it. This is an instance method, so static
     * callers create a SentenceHelper to run it.
     */
    public void prepareData(final Context context, boolean isPrimaryPacket, final ProgressCallback customAction) {

        // A one-element holder for the loaded array that starts as an empty array; the English
        // branch leaves it empty for a non-primary packet.
        final Sentence[] loadedPacket[] = {new Sentence[0]};


        // A null language from AppConfig throws here, because a switch on a String dereferences
        // it.
        switch (AppConfig.getLanguage()) {
            case "english":
                if (isPrimaryPacket) {
                    loadedPacket[0] = PhraseList.getPhrases();

                    // The distinct phrase topics are joined into one string only for the debug
                    // log, and loadedPacket is not changed. Topics A and B give , "A", "B" in the
                    // set's iteration order.
                    HashSet<String> phraseTopics = new HashSet<>();
                    for (Sentence phrase : loadedPacket[0]) {
                        phraseTopics.add(phrase.topic);
                    }
                    String adj="";
                    for (String phraseTopic: phraseTopics){
                        adj = adj + ", \""+ phraseTopic+"\"";
                    }

                    DebugLog.d("",adj);

                }
                break;
            case "chinese":
                loadedPacket[0] = ChineseSentenceLoader.loadSentencesWithDefaults(context,isPrimaryPacket,  customAction);
                break;
            case "japanese":
                loadedPacket[0] = JapaneseDeckLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "french":
                loadedPacket[0] = FrenchSentenceLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "german":
                loadedPacket[0] = GermanSentenceLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "spanish":
                loadedPacket[0] = SpanishLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "russian":
                loadedPacket[0] = SentenceLoader2.loadSentencesFromAssets(context,isPrimaryPacket,  customAction);
                break;
            case "korean":
                loadedPacket[0] = MediaWordsLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "portuguese":
                loadedPacket[0] = SentenceListLoaderPo.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "italian":
                loadedPacket[0] = DeckLoaderIt.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "dutch":
                loadedPacket[0] = DutchLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "danish":
                loadedPacket[0] = DanishLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "swedish":
                loadedPacket[0] = SwedishLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "icelandic":
                loadedPacket[0] = DeckLoaderIc.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "romanian":
                loadedPacket[0] = RoSentenceLoader.loadMediaSentences(context,isPrimaryPacket,  customAction);
                break;
            case "finnish":
                loadedPacket[0] = FinnishSentenceLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "hungarian":
                loadedPacket[0] = DeckLoaderHu.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "turkish":
                loadedPacket[0] = TurkishLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "hindi":
                loadedPacket[0] = SentenceLoader3.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "polish":
                loadedPacket[0] = SentenceListLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "greek":
                loadedPacket[0] = GreekSentenceLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "czech":
                loadedPacket[0] = CzechLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "indonesian":
                loadedPacket[0] = DeckLoaderIn.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "esperanto":
                loadedPacket[0] = SpanishSentenceLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "thai":
                loadedPacket[0] = ThaiLessonLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "english idioms":
                loadedPacket[0] = IdiomSentenceLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "french 5000 words":
                loadedPacket[0] = FrenchEssentialWordLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "german 4000 words":
                loadedPacket[0] = GermanWordListLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "spanish 5000 words":
                loadedPacket[0] = SpanishEssentialWordsLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;
            case "korean 3000 words":
                loadedPacket[0] = CommonWordsLoader.loadSentences(context,isPrimaryPacket,  customAction);
                break;

            default:
                // Languages without a case here use the asset loader with the config from
                // AppConfig.getDataModal.
                loadedPacket[0] = parseData(context, isPrimaryPacket, AppConfig.getDataModal(context), customAction);

                break;

        }

        //这一步是把 产生的 loadedPacket 放到 sentences, 并会给每个 sentence 一个ID

        if (isPrimaryPacket) {
            // The array is assigned before the null check, so a null packet leaves sentences null.
            sentences = loadedPacket[0];

            if (loadedPacket[0] != null)
            {

                FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");
                allSentencesIncludeHidden.addAll(Arrays.asList(loadedPacket[0]));


                // IDs are array positions taken before any sort: the third sentence gets ID 2 and
                // standard number 3. A later length sort breaks the link between position and ID
                // in sentences, so ID lookups go through allSentencesIncludeHiddens, which sorts
                // by ID again.
                for (int i = 0; i < sentences.length; i++) {
                    sentences[i].setSentenceID(i); //sentence id is the position of the array
                    sentences[i].setStandardID(context, Sentence.getPrefixStandardId(context), i + 1);
                }

                // The sentences are copied into a new list and then into a new array, which
                // replaces sentences before the sort.
                ArrayList<Sentence>  sentenceList = new ArrayList<>();
                for (Sentence sentence : sentences) {

                    sentence.selfFixInvalidData(); //self fix invalid data
                    FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");
                    sentenceList.add(sentence);
                }

                sentences = ArrayUtils.sentencesListAsArray(sentenceList);
                // Sorting happens only after every ID is set, so the IDs do not depend on the
                // length setting.
                sortDataByLength(context);
            }

        } else {
            // Same steps for an extra packet, which needs sentences loaded first because its IDs
            // start after the primary count.
            extraSentences = loadedPacket[0];

            if (loadedPacket[0] != null) {

                FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");
                allSentencesIncludeHidden.addAll(Arrays.asList(extraSentences));


                // Example: with 95 visible and 5 hidden primary sentences, the extras take IDs
                // 100, 101 and so on, continuing the range that allSentencesIncludeHiddens
                // expects.
                for (int i = 0; i < extraSentences.length; i++) {

                    extraSentences[i].setSentenceID((sentences.length + hiddenSentences.size() + i)); //ids continue after the primary and hidden sentences
                    // Standard numbers restart at 1 for the extra packet, unlike the numeric IDs.
                    extraSentences[i].setStandardID(context, Sentence.getPrefixStandardId(context), i + 1);
                }

                ArrayList<Sentence>  sentenceList = new ArrayList<>();
                for (Sentence sentence : extraSentences) {

                    sentence.selfFixInvalidData(); //self fix invalid data
                    FeatureFlags.obsoletedFeature("Eliminate hidden feature - to reduce the static data ");
                    sentenceList.add(sentence);
                }

                // No length sort here; addExtraData sorts once the extras are merged.
                extraSentences = ArrayUtils.sentencesListAsArray(sentenceList);
            }

        }
    }

    /**
     * Runs getSentences on a worker thread and reports on the main thread. The context is held
     * weakly; if it has been collected, the result is an empty list and the listener is still
     * called.
     */
    private static class SentenceLoadTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final ArrayList<Sentence> results;
        private final ArrayList<Sentence> unfilteredSentences;
        private final String filterByQuestionKind;
        private final String groupNameToFilter;
        /**
         * The limit string passed through to getSentences.
         */
        private final String number;
        private final SentenceListCallback customListener;

        public SentenceLoadTask(Context context, ArrayList<Sentence> unfilteredSentences, String filterByQuestionKind, String groupNameToFilter, String number, SentenceListCallback customListener) {
            this.contextRef = new WeakReference<>(context);
            // Filled in doInBackground and read in onPostExecute; AsyncTask makes the worker's
            // writes visible there, so a plain list is enough.
            this.results = new ArrayList<>();
            this.unfilteredSentences = unfilteredSentences;
            this.filterByQuestionKind = filterByQuestionKind;
            this.groupNameToFilter = groupNameToFilter;
            this.number = number;
            this.customListener = customListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            ArrayList<Sentence> filteredSentences = new ArrayList<>();
            if (contextRef.get() != null) {
                filteredSentences = getSentences(contextRef.get(), unfilteredSentences, filterByQuestionKind, groupNameToFilter, number);
            }

            results.addAll(filteredSentences);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // customListener must not be null.
            customListener.takeAction(results);
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(Void... values) {

            super.onProgressUpdate(values);
        }
    }

    /**
     * Loads the primary packet on a worker thread through the given SentenceHelper and signals the
     * listener on the main thread when loading is done.
     */
    private static class PrepareDataTask extends AsyncTask<Void, Void, Void> {
        private final BooleanActionCallback customActionListener;
        private final WeakReference<Context> contextWeakReference;
        private final SentenceHelper contentHelper;

        public PrepareDataTask(Context context, SentenceHelper contentHelper, BooleanActionCallback customActionListener) {
            this.contextWeakReference = new WeakReference<>(context);
            this.contentHelper = contentHelper;
            this.customActionListener = customActionListener;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // No progress callback is passed. The context may be null here if it has been
            // collected, and prepareData receives it as it is.
            contentHelper.prepareData(contextWeakReference.get(), true, null);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (customActionListener != null) {
                // The callback always reports true, even when preparation loaded nothing.
                customActionListener.action(true);
            }
            super.onPostExecute(aVoid);
        }
    }
}
