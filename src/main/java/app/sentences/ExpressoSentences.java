/*
 * Loads the sentences of one fixed lesson from bundled JSON, attaches translations and IPA from a
 * shared translation map, and derives per-topic tags that show how much of each topic is learned.
 * Two static fields hold shared state: the topic-tag cache and the translation map, which
 * getTranslation fills on first use. The full asynchronous path is loadSentencesAfterPreload,
 * which chains PreloadTranslationsTask, then LoadSentencesTask, then TranslateSentencesTask, each
 * started from the previous task's onPostExecute on the main thread. After the final callback the
 * translation map is set back to null.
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
import app.util.ArrayUtils;
import app.util.ExampleSentenceStore;
import app.util.FeatureFlags;
import app.util.LanguageChecker;
import app.util.PhraseLoader;
import app.util.AppSettings2;
import app.util.ProgressChecker;
import app.util.SentenceFilter;
import app.util.SortHelper;
import app.util.JsonUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class ExpressoSentences {

    /**
     * Cache returned by getTopicTags, which rebuilds it only when it is empty; buildTopicTags
     * replaces it wholesale.
     */
    private static ArrayList<TopicTag> topicTags = new ArrayList<>();

    /**
     * Null means not loaded: getTranslation loads it on demand, and loadSentencesAfterPreload
     * resets it to null after delivering results.
     */
    public static HashMap<String, Translations> sentenceTranslations = null;

    /**
     * Builds one tag per distinct trimmed topic in two passes: the first seeds every topic's
     * counters with zero, the second counts sentences and learned sentences, so no map lookup in
     * the second pass can return null.
     */
    static void buildTopicTags(Context context, ArrayList<Sentence> sentences){
        // A new list is assigned rather than the old one cleared, so a list handed out earlier by
        // getTopicTags is left unchanged.
        topicTags = new ArrayList<>();

        HashSet<String> topics = new HashSet<String>();
        HashMap<String, String> topicTrans = new HashMap<String, String>();

        HashMap<String, Integer> topicsLength = new HashMap<String, Integer>();
        HashMap<String, Integer> topicLearnedNumber = new HashMap<String, Integer>();

        for(Sentence i:sentences){
            topics.add(i.topic.trim());
            // When several sentences share a topic, the translation of the last one seen is kept.
            topicTrans.put(i.topic.trim(), i.topicTrans);

            topicsLength.put(i.topic.trim(), 0);
            topicLearnedNumber.put(i.topic.trim(), 0);
        }

        for(Sentence i:sentences){
            topicsLength.put(i.topic.trim(),topicsLength.get(i.topic.trim()) + 1);
            if(ProgressChecker.checkSentenceProgressInGeneral(context, i)){
                topicLearnedNumber.put(i.topic.trim(), topicLearnedNumber.get(i.topic.trim()) + 1);
            }
        }

        int count = 0;
        // HashSet iteration order is unspecified, so the index given to each tag does not follow
        // sentence order; getTopicTags sorts the tags afterwards.
        for(String i:topics){
            TopicTag topicTag = TopicTag.createTopicTag(
                    i,
                    topicTrans.get(i),
                    Float.valueOf((topicLearnedNumber.get(i)*100)/topicsLength.get(i)),
                    count
            );

            topicTags.add(topicTag);

            count++;
        }
    }

    /**
     * Looks the key up as given, then trimmed, then trimmed with every dot removed, and returns
     * the IPA for script code "ipa" or the content in the requested script otherwise. It returns
     * an empty string for a null key, for a learner whose native and learning languages match
     * (unless IPA is asked for), when nothing matches, and when any exception is thrown.
     */
    public static String getTranslation(Context context, String key, String scriptCode) {
        if (key == null) {
            return "";
        }

        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // The IPA request is exempt so pronunciation still shows when no translation is wanted.
        if(LanguageChecker.checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(context) &&
                !"ipa".equals(scriptCode)){
            return "";
        }

        // This load is synchronous and runs on the caller's thread, which may be the UI thread if
        // nothing preloaded the map.
        if(sentenceTranslations == null){
            loadTranslations(context, null);
        }

        // Any exception inside the lookup, including one from a map that is still null, is
        // swallowed and ends in an empty string.
        try{
            boolean isContain = sentenceTranslations.containsKey(key);

            Translations translation = sentenceTranslations.get(key);

            if(translation == null){
                key = key.trim();
                translation = sentenceTranslations.get(key);
            }

            if(translation == null){
                // For example "How are you?." finds no match, then matches under the key "How are
                // you?".
                translation = sentenceTranslations.get(key.replace(".",""));
            }

            if(scriptCode != null && scriptCode.equals("ipa")){

                return translation != null ? translation.getIPA() : "";
            }
            else{
                if (translation != null && scriptCode == null){
                    // A null script code is resolved from the saved native-language script
                    // setting, defaulting to "english".
                    scriptCode = AppSettings2.getAppSettingString(context,"pref key native language script code","english");
                }

                return translation != null ? translation.getContent(scriptCode) : "";
            }
        }
        catch (Exception e){

        }

        return "";
    }

    /**
     * Loads the whole unfiltered lesson and optionally translates every sentence before picking
     * one. The id's text after its last underscore is a 1-based position: "expresso_5" yields
     * index 4. A non-numeric suffix throws NumberFormatException, and an out-of-range one throws
     * IndexOutOfBoundsException.
     */
    public static Sentence getSentenceById(Context context, String id, boolean translate){
        ArrayList<Sentence> data = loadSentences(context, null);
        if(translate){
            for(Sentence i:data){
                i.sentenceContent_translation = getTranslation(context, i.sentenceContent, null);
                // An example-sentence translation, when one exists, overrides the general
                // translation set just above.
                if(ExampleSentenceStore.checkExisted(context, i.sentenceContent)){//check if it is example sentence
                    i.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(context, i.sentenceContent, null);
                }
            }
        }
        return data.get(Integer.parseInt(id.split("_")[id.split("_").length-1]) - 1);
    }

    /**
     * The translate flag reaches the task as applyFilter; when true only each sentence's content
     * translation is filled, not its topic translation or IPA.
     */
    public static void loadSentencesAsync(Context context, SentenceFilter.FilterCriteria filter, boolean translate, AsyncTaskCallback listener, SentencesCallback callback){
        LoadSentencesTask loadSentencesTask = new LoadSentencesTask(new WeakReference<>(context), filter, translate, listener, callback);
        loadSentencesTask.execute();
    }

    /**
     * Loads sentences off the main thread and hands them to the callback on the main thread; the
     * callback must not be null, while the listener may be.
     */
    static class LoadSentencesTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final AsyncTaskCallback listener;
        private final SentencesCallback callback;
        private Sentence[] sentences;
        private SentenceFilter.FilterCriteria filter;
        private boolean applyFilter;

        public LoadSentencesTask(WeakReference<Context> contextRef, SentenceFilter.FilterCriteria filter, boolean applyFilter, AsyncTaskCallback listener, SentencesCallback callback){
            this.contextRef = contextRef;
            this.listener = listener;
            this.callback = callback;
            this.filter = filter;
            this.applyFilter = applyFilter;
        }

        @Override
        protected Void doInBackground(Void... params) {
            sentences = ArrayUtils.sentencesListAsArray(loadSentences(contextRef.get(), filter));

            // Filtering already happened inside loadSentences; this flag only decides whether
            // translations are attached.
            if(applyFilter){
                for(Sentence i:sentences){
                    i.sentenceContent_translation = getTranslation(contextRef.get(), i.sentenceContent, null);
                    if(ExampleSentenceStore.checkExisted(contextRef.get(), i.sentenceContent)){//check if it is example sentence
                        i.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(contextRef.get(), i.sentenceContent, null);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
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
     * Always reads the same hard-coded lesson configuration and numbers the sentences in file
     * order. With a filter, a sentence is kept when its topic exactly equals the criterion or one
     * of its "; "-separated parts: "Food; Travel" keeps both topics in their original order.
     * Topics are not trimmed here, unlike in buildTopicTags, and a part repeated in the criterion
     * adds the matching sentence once per repetition. If the loader returns null, the result is an
     * empty list.
     */
    public static ArrayList<Sentence> loadSentences(Context context, SentenceFilter.FilterCriteria filter){
        LessonConfig lessonConfig = new LessonConfig("", "English Common Expressions 2",
                new int[]{1,2}, 0, "_data_EnglishCommonSentencesByTopic_Expresso",
                "", 46, 1, -1, 1);

        Sentence[] sentences = SentenceLoader.loadSentencesFromJson(context, "", "", "English Common Expressions 2",
                "expresso_", false, lessonConfig, lessonConfig.contentPositions, lessonConfig.audioPosition, lessonConfig.firstJsonFileName,
                lessonConfig.secondJsonFileName, null, null);
        if(sentences != null) {

            for (int i = 0; i < sentences.length; i++) {
                // The sentence ID is 0-based while the standard ID is 1-based, which is why
                // getSentenceById subtracts 1 from the id suffix.
                sentences[i].setSentenceID(i);
                sentences[i].setStandardID(context, "expresso_", i + 1);
            }

            if(filter != null){
                ArrayList<Sentence> filteredSentences = new ArrayList<>();
                for(Sentence i:sentences){
                    if(filter.filterCriterion.contains("; ")) {
                        String[] filterCriterion = filter.filterCriterion.split("; ");
                        for(String ii:filterCriterion){
                            if(i.topic.equals(ii)){
                                filteredSentences.add(i);
                            }
                        }
                    }
                    else{
                        if(i.topic.equals(filter.filterCriterion)){
                            filteredSentences.add(i);
                        }
                    }
                }

                return filteredSentences;
            }
            else {
                return new ArrayList<>(Arrays.asList(sentences));
            }
        }
        else{
            return new ArrayList<>();
        }
    }

    public static String[] getSentenceDataFiles(Context context) {
        // Returns the same fixed two-element file-name array on every call.
        return new String[]{"_superSmartOptionData_EnglishSentenceExpresso_useECID(diceCoefficient).txt",""};
    }

    /**
     * The tags are sorted on every call and the sorted list is stored back into the cache.
     */
    public static ArrayList<TopicTag> getTopicTags(Context context){
        if(topicTags == null || topicTags.isEmpty()){
            buildTopicTags(context, loadSentences(context, null));
        }
        topicTags = SortHelper.sortTopicTagByAlphabet(topicTags);
        return topicTags;
    }

    /**
     * Runs three tasks in sequence: preload translations, load (and topic-filter) sentences, then
     * translate them. The listener receives onPreExecute three times, once from the preload
     * wrapper and once from each later task, and onPostExecute twice, because the preload's own
     * completion is used only to start the next step.
     */
    public static void loadSentencesAfterPreload(Context context, SentenceFilter.FilterCriteria filter, boolean translate, AsyncTaskCallback listener, SentencesCallback callback){
        PreloadTranslationsTask preloadTranslationsTask = new PreloadTranslationsTask(new WeakReference<>(context), new AsyncTaskCallback() {
            @Override
            public void onPostExecute() {
                LoadSentencesTask loadSentencesTask = new LoadSentencesTask(new WeakReference<>(context), filter, translate, listener, new SentencesCallback() {
                    @Override
                    public void returnSentences(ArrayList<Sentence> loaded) {
                        ArrayList<Sentence> sentences;

                        if(filter != null){
                            // The sentences already passed the topic filter in loadSentences; this
                            // applies SentenceFilter's own filtering on top of that.
                            sentences = SentenceFilter.filterByFilterModal(context, loaded, filter);
                        }
                        else{
                            sentences = new ArrayList<>(loaded);
                        }

                        TranslateSentencesTask translateSentencesTask = new TranslateSentencesTask(
                                new WeakReference<>(context), ArrayUtils.sentencesListAsArray(sentences), listener, new SentencesCallback() {
                                    @Override
                                    public void returnSentences(ArrayList<Sentence> translated) {
                                        // Tags are rebuilt only from an unfiltered load, so they
                                        // cover every topic and carry the topic translations just
                                        // filled in.
                                        if(filter == null){
                                            buildTopicTags(context, translated);
                                        }
                                        callback.returnSentences(translated);
                                        // Dropping the map after delivery means any later
                                        // getTranslation call reloads it synchronously.
                                        sentenceTranslations = null;
                                    }
                        });
                        translateSentencesTask.execute();
                    }
                });
                loadSentencesTask.execute();
            }

            @Override
            public void onPreExecute() {
                if(listener!=null){
                    listener.onPreExecute();
                }
            }
        });
        preloadTranslationsTask.execute();
    }

    /**
     * Fills content translation, topic translation and IPA for each sentence in place in the
     * background, then returns the same objects to the callback on the main thread.
     */
    static class TranslateSentencesTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final AsyncTaskCallback listener;
        private final SentencesCallback callback;
        private Sentence[] sentences;

        TranslateSentencesTask(WeakReference<Context> contextRef, Sentence[] sentences, AsyncTaskCallback listener, SentencesCallback callback){
            this.contextRef = contextRef;
            this.listener = listener;
            this.callback = callback;
            this.sentences = sentences;
        }

        @Override
        protected Void doInBackground(Void... params) {
            for(Sentence i:sentences){
                i.sentenceContent_translation = getTranslation(contextRef.get(), i.sentenceContent, null);
                if(ExampleSentenceStore.checkExisted(contextRef.get(), i.sentenceContent)){//check if it is example sentence
                    i.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(contextRef.get(), i.sentenceContent, null);
                }

                // Each sentence costs three lookups; the IPA lookup is not skipped by the
                // same-language check in getTranslation.
                i.topicTrans = getTranslation(contextRef.get(), i.topic, null);
                i.sentenceIPA = getTranslation(contextRef.get(), i.sentenceContent, "ipa");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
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
     * Parses the bundled translation asset and replaces the whole shared map; progressCallback is
     * passed straight through to the loader and may be null.
     */
    public static void loadTranslations(Context context, ProgressCallback progressCallback){
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        sentenceTranslations = PhraseLoader.runCommonCode1(context,
                JsonUtils.parseJsonStringToListOfJSONObject(JsonUtils.loadJSONFromAsset(context, "_translationData_CommonEnglishSentenceByTopicExpresso2.json")),
                progressCallback);
    }

    /**
     * Fills the translation map in the background so that the later getTranslation calls find it
     * set and skip their synchronous load.
     */
    private static class PreloadTranslationsTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final AsyncTaskCallback listener;

        public PreloadTranslationsTask(WeakReference<Context> contextRef, AsyncTaskCallback listener) {
            this.contextRef = contextRef;
            this.listener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Perform data loading in the background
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
}
