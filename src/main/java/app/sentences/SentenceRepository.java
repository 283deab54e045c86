/*
 * Loads English common expressions from bundled assets, attaches translations and IPA from a
 * shared text-keyed translation map, and summarises completion per topic. startLoadSentencesTask
 * chains three AsyncTasks. A preload fills translationsByText, a load reads and topic-filters the
 * sentences, and a translate step fills translation, topic translation and IPA before the caller's
 * callback runs. The map is cleared after that callback. translateSentence reloads the map lazily
 * whenever it is null. topicTags is a static cache built from unfiltered results and served by
 * getTopicTags.
 */
package app.sentences;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.AsyncTaskCallback;
import app.listener.ProgressCallback;
import app.listener.SentencesCallback;
import app.model.LessonConfig;
import app.model.Sentence;
import app.model.TopicTag;
import app.model.Translations;
import app.util.AppSettings2;
import app.util.ArrayUtils;
import app.util.ProgressChecker;
import app.util.FeatureFlags;
import app.util.ExampleSentenceStore;
import app.util.JsonUtils;
import app.util.PhraseLoader;
import app.util.SortHelper;
import app.util.SentenceFilter;
import app.util.LanguageChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * Repository for loading and managing sentences.
 * This class handles loading sentences from JSON files, translating them,
 * and organizing them by topics.
 */
public class SentenceRepository {

    /** List of topic tags for filtering sentences */
    private static ArrayList<TopicTag> topicTags;
    /**
     * Sentence text to Translations. It is null until loadTranslations runs, and it is set back to
     * null at the end of each startLoadSentencesTask chain.
     */
    public static HashMap<String, Translations> translationsByText;


    /**
     * Asynchronous task for loading sentences from JSON.
     * Processes sentences in the background and returns them via callback.
     */
    static class SentenceLoadTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final AsyncTaskCallback listener;
        private final SentencesCallback callback;
        private final SentenceFilter.FilterCriteria filter;
        private Sentence[] sentences;
        /**
         * When true, doInBackground fills sentenceContent_translation on each loaded sentence.
         */
        private boolean keepTranslations;

        public SentenceLoadTask(WeakReference<Context> contextRef, SentenceFilter.FilterCriteria filter,
                                boolean keepTranslations, AsyncTaskCallback listener, SentencesCallback callback) {
            this.contextRef = contextRef;
            this.listener = listener;
            this.callback = callback;
            this.filter = filter;
            this.keepTranslations = keepTranslations;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Reads the sentences, restricted to the filter's topics when a filter is given.
            ArrayList<Sentence> sentenceList = getCommonExpressions(contextRef.get(), filter);

            if(keepTranslations) {
                for (Sentence sentence : sentenceList) {
                    // The shared map supplies the translation first; an ExampleSentenceStore entry
                    // for the same text replaces it.
                    sentence.sentenceContent_translation = translateSentence(contextRef.get(), sentence.sentenceContent, null);
                    if (ExampleSentenceStore.checkExisted(contextRef.get(), sentence.sentenceContent)) {
                        sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(contextRef.get(), sentence.sentenceContent, null);
                    }
                }
            }

            sentences = ArrayUtils.sentencesListAsArray(sentenceList);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onPostExecute();
            }

            // The listener's onPostExecute runs before the callback receives the list.
            callback.returnSentences(ArrayUtils.sentenceArrToList(sentences));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onPreExecute();
            }
        }
    }



    /**
     * Returns "" for null text, for a failed lookup, or for text with no entry, even after the
     * second try. A null languageCode means the native-language translation; "ipa" means the IPA
     * field.
     */
    public static String translateSentence(Context context, String sentenceContent, String languageCode)
    {
        if (sentenceContent == null ) return "";

        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // When the learning language equals the native one, only IPA lookups go on; every other
        // request, including a null code, returns "".
        if (LanguageChecker.checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(context)
            )
        {
            if (! "ipa".equals(languageCode))
            {
                return "";
            }
        }

        // Lazy load, so a map cleared after a load chain is rebuilt from the asset here.
        if (translationsByText == null )
        {
            loadTranslations(context, null);
        }

        try
        {
            String temp;
            if (translationsByText.containsKey(sentenceContent) )
            {

            }
            Translations translations = translationsByText.get(sentenceContent);
            // The second try removes every ".", so "See you." is looked up as "See you".
            if (translations==null) //2nd chance, remove dot mark
            {
                String sentenceContentNew = sentenceContent.replace(".", "");
                translations = translationsByText.get(sentenceContentNew);
            }

            if (languageCode!=null && languageCode.equals("ipa"))
            {
                temp = translations!=null?translations.getIPA():"";
                return temp;
            }

            // A null code is resolved from the native-script setting, defaulting to "english".
            // This happens only when an entry exists.
            if (languageCode==null && translations!=null)
            {
                languageCode = AppSettings2.getAppSettingString(context, "pref key native language script code", "english");
            }
            temp = translations!=null?translations.getContent(languageCode):"";
            return temp;
        }
        catch (Exception ex)
        {
            return "";
        }
    }

    /**
     * Loads the full unfiltered list and returns one entry selected by position, not by comparing
     * stored IDs.
     */
    public static Sentence getSentenceById(Context context, String selectedSentenceID, boolean withTranslation)
    {
        ArrayList<Sentence> sentenceArrayList = getCommonExpressions(context, null);

        // Translations are filled for every sentence, although only one is returned.
        if (withTranslation) {
            for (Sentence sentence : sentenceArrayList) {
                {
                    sentence.sentenceContent_translation = translateSentence(context, sentence.sentenceContent, null);
                    if(ExampleSentenceStore.checkExisted(context, sentence.sentenceContent)) {
                        sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(context, sentence.sentenceContent, null);
                    }
                }
            }
        }

        // The segment after the last "_" is a 1-based position: "common_expression_5" gives 5 and
        // returns index 4. A non-numeric suffix throws NumberFormatException; 0 or a value past
        // the list size throws IndexOutOfBoundsException.
        int n = Integer.parseInt(selectedSentenceID.split("_")[selectedSentenceID.split("_").length-1]);

        return sentenceArrayList.get(n-1);
    }

    /**
     * Runs only the load stage, without preload, the second filter pass, topic translation or IPA.
     */
    public static void loadSentences(Context context, SentenceFilter.FilterCriteria filter, boolean keepTranslations,
                                     AsyncTaskCallback listener, SentencesCallback callback)
    {
        new SentenceLoadTask(new WeakReference<>(context), filter, keepTranslations, listener, callback).execute();
    }

    /**
     * Returns only the preload task; the later stages are created inside its completion callback.
     * listener is passed to both the load and translate tasks, so its hooks fire once per stage.
     */
    public static AsyncTask<Void, Void, Void> startLoadSentencesTask(final Context context, final SentenceFilter.FilterCriteria filter, final boolean keepTranslations,
                                                                             final AsyncTaskCallback listener, final SentencesCallback callback)
    {
        AsyncTask<Void, Void, Void> task = new TopicPreloadTask(new WeakReference<>(context), new AsyncTaskCallback() {

            @Override
            public void onPostExecute() {
                SentenceLoadTask sentenceLoadTask = new SentenceLoadTask(new WeakReference<>(context), filter, keepTranslations, listener
                        , new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> sentenceList) {
                        ArrayList<Sentence> sentenceFiltered;
                        if (filter!=null)
                        {
                            // The sentences are already restricted to the filter's topics when
                            // loaded; here the filter is applied again through
                            // SentenceFilter.
                            sentenceFiltered = SentenceFilter.filterByFilterModal(context, sentenceList, filter);
                        }
                        else
                        {
                            sentenceFiltered = new ArrayList<Sentence>(sentenceList);
                        }

                        //fill in the translations
                        TranslateSentencesTask translateSentencesTask = new TranslateSentencesTask(new WeakReference<>(context), ArrayUtils.sentencesListAsArray(sentenceFiltered), listener
                                , new SentencesCallback() {

                            @Override
                            public void returnSentences(ArrayList<Sentence> sentences) {
                                // Topic tags are rebuilt only from unfiltered results, so the
                                // cache always covers every topic.
                                if (filter == null) {
                                    buildTopicTags(context, sentences);
                                }

                                callback.returnSentences(sentences);
                                // Cleared after the callback, so the callback can still translate
                                // through the loaded map; the next translateSentence call reloads
                                // the asset.
                                translationsByText=null;
                            }
                        });

                        translateSentencesTask.execute();
                    }
                });

                sentenceLoadTask.execute();
            }

            @Override
            public void onPreExecute() {
            }
        });

        task.execute();

        return task;
    }

    /**
     * Replaces the topicTags cache. Topic keys are trimmed, and each topic's display text is the
     * topicTrans of its last sentence.
     */
    static void buildTopicTags(Context context, ArrayList<Sentence> sentences)
    {
        // Build topic tags
        topicTags = new ArrayList<>();
        HashSet<String> topicSet = new HashSet<>();
        HashMap<String, String> topicTagMap = new HashMap<>();
        HashMap<String, Integer> topicTagCountMap = new HashMap<>();
        HashMap<String, Integer> topicTagCompletedCountMap = new HashMap<>();

        for (Sentence sentence : sentences) {
            topicSet.add(sentence.topic.trim());
            topicTagMap.put(sentence.topic.trim(), sentence.topicTrans);
            topicTagCountMap.put(sentence.topic.trim(), 0);
            topicTagCompletedCountMap.put(sentence.topic.trim(), 0);
        }

        // The second pass counts each sentence under its topic, and counts it again as completed
        // when ProgressChecker reports progress.
        int position = 0;
        for (Sentence sentence : sentences) {
            int thisCount = topicTagCountMap.get(sentence.topic.trim());
            topicTagCountMap.put(sentence.topic.trim(), ++thisCount);

            if ( ProgressChecker.checkSentenceProgressInGeneral(context, sentence))
            {
                int thisCompletedCount = topicTagCompletedCountMap.get(sentence.topic.trim());
                topicTagCompletedCountMap.put(sentence.topic.trim(), ++thisCompletedCount);
            }
        }

        // Integer division comes before the float cast, so 2 completed out of 3 gives 66.0.
        // position follows HashSet iteration order, not input order.
        for (String topic : topicSet) {
            topicTags.add(TopicTag.createTopicTag(
                    topic,
                    topicTagMap.get(topic),
                    (float) (topicTagCompletedCountMap.get(topic)*100 / topicTagCountMap.get(topic)),
                    position++
            ));
        }

    }

    /**
     * Writes translation, topic translation and IPA into the given Sentence objects in place, then
     * hands them to the callback as a list.
     */
    static class TranslateSentencesTask extends AsyncTask<Void, Void, Void> {
        private Sentence[] sentences;
        private final WeakReference<Context> contextRef;
        private final AsyncTaskCallback listener;
        private final SentencesCallback callback;
        public TranslateSentencesTask(WeakReference<Context> contextRef, Sentence[] sentences, AsyncTaskCallback listener, SentencesCallback callback) {
            this.contextRef = contextRef;
            this.listener = listener;
            this.callback = callback;
            this.sentences = sentences;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for (Sentence sentence: sentences  )
            {
                sentence.sentenceContent_translation = translateSentence(contextRef.get(), sentence.sentenceContent, null);
                sentence.topicTrans = translateSentence(contextRef.get(), sentence.topic, null);
                // The "ipa" code passes the same-language check in translateSentence, so IPA is
                // filled even when translations are blank.
                sentence.sentenceIPA = translateSentence(contextRef.get(), sentence.sentenceContent, "ipa");

                // An ExampleSentenceStore entry overrides the map translation but leaves
                // topicTrans and IPA alone.
                if(ExampleSentenceStore.checkExisted(contextRef.get(), sentence.sentenceContent)) {
                    sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(contextRef.get(), sentence.sentenceContent, null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            if (listener != null) {
                listener.onPostExecute();
            }


            callback.returnSentences(ArrayUtils.sentenceArrToList(sentences));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onPreExecute();
            }
        }
    }


    /**
     * Loads the common expressions, optionally restricted to the topics of a filter.
     *
     * @param context     The application context.
     * @param filterModal The filter to apply (optional).
     * @return A list of sentences.
     */
    public static ArrayList<Sentence> getCommonExpressions(Context context, SentenceFilter.FilterCriteria filterModal) {
        // The constructor values are passed through unchanged to
        // SentenceLoader.loadSentencesFromJson.
        LessonConfig lessonConfig = new LessonConfig("", "English Common Expressions 2",
                new int[]{1, 2}, 0, "_data_EnglishCommonSentencesByTopic_JaneRoe", "",
                46, 1, -1, 1);
        Sentence[] dataEnglish1 = SentenceLoader.loadSentencesFromJson(context,
                "", "", "English Common Expressions 1", "common_expression_", false,
                lessonConfig, lessonConfig.contentPositions, lessonConfig.audioPosition,
                lessonConfig.firstJsonFileName, lessonConfig.secondJsonFileName, null, null);

        if (dataEnglish1 != null) {
            for (int i = 0; i < dataEnglish1.length; i++) {
                // sentenceID is the 0-based array index. The standard ID is 1-based under the
                // "common_expression_" prefix, which getSentenceById parses back.
                dataEnglish1[i].setSentenceID(i);
                dataEnglish1[i].setStandardID(context, "common_expression_", i + 1);
            }
            if (filterModal != null) {
                ArrayList<Sentence> thisTopicSentences = new ArrayList<>();
                for (Sentence sentence : dataEnglish1) {

                    // A criterion containing "; " names several topics, so "Food; Travel" keeps
                    // both. Matching is exact and case-sensitive against the untrimmed topic, and
                    // a topic named twice adds its sentences twice.
                    if (filterModal.filterCriterion.contains("; "))
                    {
                        for (String topic : filterModal.filterCriterion.split("; "))
                        {
                            if (sentence.topic.equals(topic))
                            {
                                thisTopicSentences.add(sentence);
                            }
                        }
                    }
                    else
                    {
                        if (sentence.topic.equals(filterModal.filterCriterion)) {
                            thisTopicSentences.add(sentence);
                        }
                    }
                }
                return thisTopicSentences;
            } else {
                return new ArrayList<>(Arrays.asList(dataEnglish1));
            }
        }
        // A null load result yields an empty list.
        return new ArrayList<>();
    }

    /**
     * Returns the same two names every time, the second one empty; context is not read.
     */
    public static String[] getSuperSmartOptionFiles(Context context)
    {
        return new String[]{"_superSmartOptionData_EnglishCommonExpression_useECID(diceCoefficient).txt",
        ""};
    }

    public static ArrayList<TopicTag> getTopicTags(Context context) {
        // Builds the cache from the unfiltered list only when it is null or empty; otherwise it
        // reuses the last built tags.
        if (topicTags == null || topicTags.isEmpty()) {
            ArrayList<Sentence> sentenceList = getCommonExpressions(context, null);
            buildTopicTags(context, sentenceList);
        }

        // The sorted result is stored back, so the cache stays in alphabetical order.
        topicTags = SortHelper.sortTopicTagByAlphabet(topicTags);

        return topicTags;
    }

    /**
     * Asynchronous task for preloading data.
     * Loads the translations in the background.
     */
    private static class TopicPreloadTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final AsyncTaskCallback listener;

        public TopicPreloadTask(WeakReference<Context> contextRef, AsyncTaskCallback listener) {
            this.contextRef = contextRef;
            this.listener = listener;
        }

        /**
         * Always reloads the translation map, replacing any existing one, before the next stage is
         * triggered from onPostExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {
            // Preload data
            loadTranslations(contextRef.get(), null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (listener != null) {
                listener.onPostExecute();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onPreExecute();
            }
        }
    }

    /**
     * Reads the translation JSON asset and replaces translationsByText with the map PhraseLoader
     * builds from its records, passing progressCallback through.
     */
    public static void loadTranslations(Context context, ProgressCallback progressCallback)
    {
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        String json = JsonUtils.loadJSONFromAsset(context, "_translationData_CommonEnglishExpressionByTopic2.json");
        ArrayList<JSONObject> jsonObjectList = JsonUtils.parseJsonStringToListOfJSONObject(json);
        translationsByText = PhraseLoader.runCommonCode2(context, jsonObjectList, progressCallback);
    }




}
