/*
 * Serves the sentences, topic tags and translations of one fixed collection, either directly or
 * through a background task. The translation map sentenceTranslations is a shared static cache:
 * getTranslation fills it lazily on first use, the whole-collection task fills it before
 * translating and clears it again after delivering, so later lookups reload it. Sentences are
 * always re-read from the data file on each call, then numbered by position, which is what
 * getSentence relies on to find one by its standard ID. Topic tags are built once from the whole
 * collection and kept in a static list until rebuilt.
 */
package app.sentences;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.AsyncTaskCallback;
import app.listener.SentencesCallback;
import app.model.LessonConfig;
import app.model.Sentence;
import app.model.TopicTag;
import app.model.Translations;
import app.util.AppSettings2;
import app.util.ExampleSentenceStore;
import app.util.FeatureFlags;
import app.util.JsonUtils;
import app.util.LanguageChecker;
import app.util.PhraseLoader;
import app.util.ProgressChecker;
import app.util.SentenceFilter;
import app.util.SortHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * The "English Common Sentence Pattern" collection, in the form of ExpressoSentences: sentences
 * from "_data_EnglishCommonSentencePattern.json", their translations from
 * "_translationData_CommonEnglishSentencePattern2.json". A build without these files gets no
 * sentences.
 */
public class SentenceRepository2 {

    private static final String COLLECTION_CODE = "English Common Sentence Pattern";
    private static final String STANDARD_ID_PREFIX = "pattern_";

    /**
     * Starts empty, so getTopicTags builds it on first use; buildTopicTags replaces the whole list
     * rather than adding to it.
     */
    private static ArrayList<TopicTag> topicTags = new ArrayList<>();

    /**
     * Null means not loaded yet; getTranslation loads it on demand, and the whole-collection task
     * sets it and later resets it to null.
     */
    public static HashMap<String, Translations> sentenceTranslations = null;

    /**
     * Same rules as ExpressoSentences.getTranslation: "" for a null key or when the learning and
     * native languages match (unless "ipa" is asked); exact, trimmed, then period-free key; a null
     * script code means the native language setting.
     */
    public static String getTranslation(Context context, String key, String scriptCode) {
        if (key == null) {
            return "";
        }

        // The same-language check comes before any loading, so in that case the translation file
        // is never read.
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        if (LanguageChecker.checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(context) &&
                !"ipa".equals(scriptCode)) {
            return "";
        }

        // Read through a local so the map used for all three lookups stays the same even if the
        // task clears the static field meanwhile.
        HashMap<String, Translations> translations = sentenceTranslations;
        if (translations == null) {
            translations = loadTranslations(context);
            sentenceTranslations = translations;
        }

        Translations translation = translations.get(key);
        if (translation == null) {
            // Lookup order, e.g. for " Hello." : the exact key misses, "Hello." is tried, then
            // "Hello" with every period removed, not only a trailing one.
            key = key.trim();
            translation = translations.get(key);
        }
        if (translation == null) {
            translation = translations.get(key.replace(".", ""));
        }
        if (translation == null) {
            return "";
        }

        if ("ipa".equals(scriptCode)) {
            return translation.getIPA();
        }
        if (scriptCode == null) {
            // Falls back to "english" when the native script preference was never saved.
            scriptCode = AppSettings2.getAppSettingString(context, "pref key native language script code", "english");
        }
        return translation.getContent(scriptCode);
    }

    /**
     * The sentence whose standard ID ends in its 1-based position, e.g. "pattern_5" is the fifth;
     * null when the collection has no such sentence.
     */
    public static Sentence getSentence(Context context, String standardID, boolean translate) {
        // The whole collection is loaded unfiltered, so list positions match the numbering set in
        // loadCommonSentences.
        ArrayList<Sentence> data = loadCommonSentences(context, null);
        String[] parts = standardID.split("_");
        // Only the part after the last underscore counts, e.g. "pattern_5" gives index 4; a suffix
        // that is not a number makes parseInt throw, and "pattern_0" gives -1 and so null.
        int index = Integer.parseInt(parts[parts.length - 1]) - 1;
        if (index < 0 || index >= data.size()) {
            return null;
        }
        Sentence sentence = data.get(index);
        if (translate) {
            translate(context, sentence);
        }
        return sentence;
    }

    public static String[] getDataFileNames(Context context) {
        // The second entry is empty, so there is only one data file.
        return new String[]{"_superSmartOptionData_EnglishSentencePattern_useECID(diceCoefficient).txt", ""};
    }

    /**
     * All sentences of the collection, or those of the topics in the filter (several joined by
     * "; "); an empty list when the data file is missing.
     */
    public static ArrayList<Sentence> loadCommonSentences(Context context, SentenceFilter.FilterCriteria filter) {
        LessonConfig lessonConfig = new LessonConfig("", COLLECTION_CODE,
                new int[]{1, 2}, 0, "_data_EnglishCommonSentencePattern",
                "", 46, 1, -1, 1);

        // A null result means the data file could not be loaded; an empty list is returned in its
        // place.
        Sentence[] sentences = SentenceLoader.loadSentencesFromJson(context, "", "", COLLECTION_CODE,
                STANDARD_ID_PREFIX, false, lessonConfig, lessonConfig.contentPositions, lessonConfig.audioPosition, lessonConfig.firstJsonFileName,
                lessonConfig.secondJsonFileName, null, null);
        if (sentences == null) {
            return new ArrayList<>();
        }

        // Sentence IDs are 0-based while standard IDs are 1-based, e.g. the first sentence gets ID
        // 0 and "pattern_1".
        for (int i = 0; i < sentences.length; i++) {
            sentences[i].setSentenceID(i);
            sentences[i].setStandardID(context, STANDARD_ID_PREFIX, i + 1);
        }

        if (filter == null) {
            return new ArrayList<>(Arrays.asList(sentences));
        }
        ArrayList<Sentence> filteredSentences = new ArrayList<>();
        for (Sentence sentence : sentences) {
            // Topics are compared exactly, without trimming, although buildTopicTags trims them
            // when it groups sentences.
            for (String topic : filter.filterCriterion.split("; ")) {
                if (sentence.topic.equals(topic)) {
                    filteredSentences.add(sentence);
                }
            }
        }
        return filteredSentences;
    }

    public static ArrayList<TopicTag> getTopicTags(Context context) {
        // Tags are built only once per process while the list is non-empty; the sort runs on every
        // call.
        if (topicTags == null || topicTags.isEmpty()) {
            buildTopicTags(context, loadCommonSentences(context, null));
        }
        topicTags = SortHelper.sortTopicTagByAlphabet(topicTags);
        return topicTags;
    }

    /**
     * Loads the sentences of the filter's topics off the main thread, translated when asked.
     */
    public static void loadSentencesAsync(Context context, SentenceFilter.FilterCriteria filter, boolean translate, AsyncTaskCallback listener, SentencesCallback callback) {
        // Passes false for the whole-collection path, so the task only filters by topic and fills
        // no topic translations or IPA.
        new LoadSentencesTask(new WeakReference<>(context), filter, false, translate, listener, callback).execute();
    }

    /**
     * Loads the translations, then the whole collection narrowed by SentenceFilter, translates the
     * sentences with their topics and IPA, rebuilds the topic tags when nothing was filtered, and
     * drops the translations again once the sentences are delivered.
     */
    public static void loadTranslationsThenSentences(Context context, SentenceFilter.FilterCriteria filter, boolean translate, AsyncTaskCallback listener, SentencesCallback callback) {
        new LoadSentencesTask(new WeakReference<>(context), filter, true, true, listener, callback).execute();
    }

    private static void translate(Context context, Sentence sentence) {
        // The example sentence store overrides the collection's own translation whenever it holds
        // the same sentence text.
        sentence.sentenceContent_translation = getTranslation(context, sentence.sentenceContent, null);
        if (ExampleSentenceStore.checkExisted(context, sentence.sentenceContent)) {
            sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(context, sentence.sentenceContent, null);
        }
    }

    private static void buildTopicTags(Context context, ArrayList<Sentence> sentences) {
        topicTags = new ArrayList<>();
        HashSet<String> topics = new HashSet<>();
        HashMap<String, String> topicTrans = new HashMap<>();
        HashMap<String, Integer> topicsLength = new HashMap<>();
        HashMap<String, Integer> topicLearnedNumber = new HashMap<>();

        // The first pass registers every trimmed topic with zero counts and its translation; when
        // sentences of one topic differ in topicTrans, the last one wins.
        for (Sentence sentence : sentences) {
            topics.add(sentence.topic.trim());
            topicTrans.put(sentence.topic.trim(), sentence.topicTrans);
            topicsLength.put(sentence.topic.trim(), 0);
            topicLearnedNumber.put(sentence.topic.trim(), 0);
        }
        for (Sentence sentence : sentences) {
            topicsLength.put(sentence.topic.trim(), topicsLength.get(sentence.topic.trim()) + 1);
            if (ProgressChecker.checkSentenceProgressInGeneral(context, sentence)) {
                topicLearnedNumber.put(sentence.topic.trim(), topicLearnedNumber.get(sentence.topic.trim()) + 1);
            }
        }

        int count = 0;
        for (String topic : topics) {
            topicTags.add(TopicTag.createTopicTag(topic, topicTrans.get(topic),
                    Float.valueOf((topicLearnedNumber.get(topic) * 100) / topicsLength.get(topic)), count));
            // The count follows HashSet iteration order, which is arbitrary; getTopicTags sorts
            // the list alphabetically afterwards.
            count++;
        }
    }

    private static HashMap<String, Translations> loadTranslations(Context context) {
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // The asset file is parsed into JSON objects and handed to PhraseLoader.runCommonCode1,
        // whose map becomes the lookup table for getTranslation.
        return PhraseLoader.runCommonCode1(context,
                JsonUtils.parseJsonStringToListOfJSONObject(JsonUtils.loadJSONFromAsset(context, "_translationData_CommonEnglishSentencePattern2.json")),
                null);
    }

    /**
     * Holds the context weakly, so a context collected before the background work starts yields an
     * empty list; callback must be non-null while listener is optional.
     */
    private static class LoadSentencesTask extends AsyncTask<Void, Void, ArrayList<Sentence>> {
        private final WeakReference<Context> contextRef;
        private final SentenceFilter.FilterCriteria filter;
        private final boolean wholeCollection;
        private final boolean translate;
        private final AsyncTaskCallback listener;
        private final SentencesCallback callback;

        LoadSentencesTask(WeakReference<Context> contextRef, SentenceFilter.FilterCriteria filter, boolean wholeCollection, boolean translate,
                          AsyncTaskCallback listener, SentencesCallback callback) {
            this.contextRef = contextRef;
            this.filter = filter;
            this.wholeCollection = wholeCollection;
            this.translate = translate;
            this.listener = listener;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onPreExecute();
            }
        }

        @Override
        protected ArrayList<Sentence> doInBackground(Void... voids) {
            Context context = contextRef.get();
            if (context == null) return new ArrayList<>();
            ArrayList<Sentence> sentences;
            if (wholeCollection) {
                // Loaded unconditionally here, replacing any cached map, so the translations match
                // the current language settings.
                sentenceTranslations = loadTranslations(context);
                sentences = loadCommonSentences(context, null);
                if (filter != null) {
                    // The whole-collection path narrows with SentenceFilter's own rules instead of
                    // the plain topic match of loadCommonSentences.
                    sentences = SentenceFilter.filterByFilterModal(context, sentences, filter);
                }
            } else {
                sentences = loadCommonSentences(context, filter);
            }
            if (translate) {
                for (Sentence sentence : sentences) {
                    translate(context, sentence);
                    if (wholeCollection) {
                        // Topic translations and IPA come from the same map, so they are only
                        // filled while it is loaded on this path.
                        sentence.topicTrans = getTranslation(context, sentence.topic, null);
                        sentence.sentenceIPA = getTranslation(context, sentence.sentenceContent, "ipa");
                    }
                }
            }
            // Tags are rebuilt only from an unfiltered list, so a filtered result never replaces
            // the tags of the whole collection.
            if (wholeCollection && filter == null) {
                buildTopicTags(context, sentences);
            }
            return sentences;
        }

        @Override
        protected void onPostExecute(ArrayList<Sentence> sentences) {
            super.onPostExecute(sentences);
            if (listener != null) {
                listener.onPostExecute();
            }
            // The map is cleared only after the callback has run, so translations looked up during
            // delivery still hit the cache.
            callback.returnSentences(sentences);
            if (wholeCollection) {
                sentenceTranslations = null;
            }
        }
    }
}
