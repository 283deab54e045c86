/*
 * Downloads a content module's translation and data files from Firebase Storage, then loads,
 * filters and translates its sentences and builds per-topic progress tags. All state is static:
 * moduleModal holds the module description that every file-name and folder getter reads, so
 * loadContentModule must run before loadSentences, translate or getTopicTags. translations caches
 * the parsed translation map, and topicTags holds the last built tags. A full load runs
 * ModuleDownloadTask, then ContentLoadCallback starts SentenceLoadTask, FilterCallback starts
 * SentenceTranslateTask, and ResultCallback hands the sentences to the caller and clears
 * translations so the next translate reloads them from disk.
 */
package app.sentences;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.ProgressCallback;
import app.listener.SentencesCallback;
import app.listener.StringsCallback;
import app.model.LessonConfig;
import app.model.Sentence;
import app.model.TopicTag;
import app.model.Translations;
import app.util.AppSettings2;
import app.util.ArrayUtils;
import app.util.AudioFileChecker;
import app.util.DebugLog;
import app.util.DialogHelper;
import app.util.ExampleSentenceStore;
import app.util.FeatureFlags;
import app.util.FirebaseContentHelper;
import app.util.FirebaseStorageHelper;
import app.util.JsonUtils;
import app.util.LanguageChecker;
import app.util.PhraseLoader;
import app.util.PreferenceHelper;
import app.util.ProgressChecker;
import app.util.SentenceFilter;
import app.util.SortHelper;
import app.util.ToastUtils;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Self-contained content module loaded from Firebase.
 * Start with loadContentModule().
 * loadSentences() reads the previously downloaded content module locally.
 * getTopicTags() builds the topic tags from the downloaded content.
 * **/

public class ContentModule {
    private static final String TAG = "m";
    /**
     * Built by buildTopicTags; getTopicTags rebuilds it only when it is null or empty.
     */
    private static ArrayList<TopicTag> topicTags;
    /**
     * Set by loadContentModule; every private getter below dereferences it, so they need it set
     * first.
     */
    private static app.model.ContentModule moduleModal;
    /**
     * Lazily filled by loadTranslations when translate finds it null, and looked up by trimmed
     * sentence or topic text. ResultCallback sets it back to null after each full load.
     */
    public static HashMap<String, Translations> translations;

    /**
     * Entry point for a full load; its completion flows from the download task into
     * ContentLoadCallback and on through the filter and translate steps.
     */
    public static void loadContentModule(Context instance, final String module_name, final SentenceFilter.FilterCriteria filter, final boolean requireTranslation,
                                         final BooleanActionCallback actionCallback, final AsyncTaskCallback callback,
                                         final SentencesCallback sentencesCallback, final ProgressCallback progressCallback){

        // Cached module description, which is null until the Firebase module info has been
        // fetched.
        app.model.ContentModule modal = FirebaseContentHelper.getFirebaseContentModuleModal(module_name);

        if(modal == null) {
            FirebaseContentHelper.fetchFirebaseContentModuleInfo(instance, new StringsCallback() {
                @Override
                public void returnStrings(ArrayList<String> strings) {
                    moduleModal = FirebaseContentHelper.getFirebaseContentModuleModal(module_name);

                    // Still null after the fetch: returning here with a toast and action(true)
                    // keeps the recursive call below from repeating.
                    if(moduleModal == null) {
                        ToastUtils.toast(instance, "Error!", true);
                        actionCallback.action(true);
                        return;
                    }

                    // The recursive call now finds the cached modal and takes the download path.
                    loadContentModule(instance,module_name, filter,requireTranslation,actionCallback,
                            callback,sentencesCallback,progressCallback);
                }
            }, null);
            return;
        }
        moduleModal = modal;

        // This wrapper lets progressCallback be null, because ModuleDownloadTask.onProgressUpdate
        // calls its progress callback without a null check.
        ModuleDownloadTask task1 = new ModuleDownloadTask(new WeakReference<>(instance), actionCallback, new ContentLoadCallback(instance, actionCallback, filter, requireTranslation,callback, sentencesCallback), new ProgressCallback() {
            @Override
            public void updateProgress(int progress) {
                if(progressCallback != null) progressCallback.updateProgress(progress);
            }
        });

        task1.execute();
    }

    /**
     * Reads the translation file from the module's local folder and parses it into the
     * translations map, passing the progress callback through to the parser. Needs moduleModal set
     * for the file name and folder.
     */
    public static void loadTranslations(Context instance, ProgressCallback callback){
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");

        String file_name = getTranslationFileName();

        File phraseSchemeFile = AudioFileChecker.checkFileExisted(instance, getLocalFolder(), file_name);

        String phraseScheme;
        // No local file yields an empty map rather than null, so translate then returns an empty
        // string for every input instead of retrying the load.
        if(phraseSchemeFile == null) {
            translations = new HashMap<>();
            return;
        }
        phraseScheme = JsonUtils.loadJSONFromFile(instance, phraseSchemeFile);

        ArrayList<JSONObject> mListOfJSONObject = JsonUtils.parseJsonStringToListOfJSONObject(phraseScheme);

        translations = PhraseLoader.runCommonCode7(instance, mListOfJSONObject, callback);
    }

    /**
     * Shows the getPackInfo text; both buttons only dismiss the dialog.
     */
    public static void showPackInfo(Activity instance) {
        DialogHelper.showMessageDialog(instance, "Pack info", getPackInfo(instance), "Ok", "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
    }

    /**
     * The preference key includes the module name, so each module keeps its own stored version;
     * getLocalVersion reads the same key.
     */
    private static void saveLocalVersion(Context instance, int localVersion) {
        PreferenceHelper.setInt(instance, "module version - " + getModuleName(), localVersion);
    }

    /**
     * Groups sentences by trimmed topic and computes each topic's completion percentage. Topic ids
     * follow HashSet iteration order, not sentence order.
     */
    static void buildTopicTags(Context instance, ArrayList<Sentence> sentences) {
        topicTags = new ArrayList<>();

        HashSet<String> topics = new HashSet<>();
        HashMap<String, String> topicTranslation_hm = new HashMap<>();
        HashMap<String, Integer> total_hm = new HashMap<>();
        HashMap<String, Integer> total_completed_hm = new HashMap<>();

        for (Sentence sentence : sentences) {
            topics.add(sentence.topic.trim());
            // When several sentences share a topic, the last one's topicTrans wins.
            topicTranslation_hm.put(sentence.topic.trim(), sentence.topicTrans);
            // Seeding every topic with zero lets the counting loop unbox the map values without a
            // null check.
            total_hm.put(sentence.topic.trim(), 0);
            total_completed_hm.put(sentence.topic.trim(), 0);
        }

        int id = 0;
        for (Sentence sentence : sentences) {
            int temp = total_hm.get(sentence.topic.trim()) + 1;
            total_hm.put(sentence.topic.trim(), temp);

            boolean completed = ProgressChecker.checkSentenceProgressInGeneral(instance, sentence);
            if (completed) {
                temp = total_completed_hm.get(sentence.topic.trim()) + 1;
                total_completed_hm.put(sentence.topic.trim(), temp);
            }
        }

        for (String topic : topics) {
            // Integer division truncates before the float conversion: 2 of 3 completed gives 200 /
            // 3 = 66, so 66.0. The divisor is at least 1 because each topic came from at least one
            // sentence.
            TopicTag tag = TopicTag.createTopicTag(topic, topicTranslation_hm.get(topic), Float.valueOf(total_completed_hm.get(topic) * 100 / total_hm.get(topic)), id);
            topicTags.add(tag);
            id += 1;
        }
    }

    /**
     * Returns the translation of input in targetScriptCode, the IPA when targetScriptCode is
     * "ipa", or the native script from settings when it is null. Every miss, and any exception
     * thrown inside the try, yields an empty string.
     */
    public static String translate(Context instance, String input, String targetScriptCode) {
        if(input == null) return "";

        input = input.trim();
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");

        String return_str = "";
        boolean isLearningLanguageTheSameAsNativeLanguage = LanguageChecker.checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(instance);
        // When the learning and native languages match, only IPA is still useful, so any other
        // script returns empty.
        if((isLearningLanguageTheSameAsNativeLanguage) && !"ipa".equals(targetScriptCode)) return return_str;

        // Lazy load, which needs moduleModal for the file name and folder.
        if (translations == null) loadTranslations(instance, null);

        try {
            Translations t;
            if (!translations.containsKey(input));

            t = translations.get(input);
            // A miss on "Hi there." retries with "Hi there"; every period is removed, not only a
            // trailing one.
            if(t == null) {
                // retry without periods
                input = input.replace(".", "");
                t = translations.get(input);
            }

            if(targetScriptCode != null && targetScriptCode.equals("ipa")) {
                if(t != null) return_str = t.getIPA();
                return return_str;
            }

            // A null target falls back to the saved native script code, which defaults to
            // "english".
            if(t != null) return_str = t.getContent(targetScriptCode == null ? (AppSettings2.getAppSettingString(instance, "pref key native language script code", "english")) : targetScriptCode);
        } catch (Exception ignored) {}

        return return_str;
    }

    /**
     * Each getter reads moduleModal directly and throws NullPointerException if loadContentModule
     * has not set it.
     */
    private static String getDataFileName() {
        return moduleModal.fileName_data;
    }

    private static String getTranslationFileName() {
        return moduleModal.fileName_translation;
    }

    private static String getAudioFolder() {
        return moduleModal.firebaseAudioModuleFolder;
    }

    private static String getModuleName() {
        return moduleModal.contentModuleName;
    }

    private static int getRemoteVersion() {
        return moduleModal.version;
    }

    private static String getRemoteRootFolder() {
        return moduleModal.firebaseAudioRootFolder;
    }

    private static String getStorageFolder() {
        return moduleModal.firebaseStorageFolder;
    }

    private static String getLocalFolder() {
        return moduleModal.localFolder;
    }

    /**
     * Checks moduleModal first so the dialog can open before any module is loaded; the local
     * version shows 0 when none is stored.
     */
    private static String getPackInfo(Context instance) {
        String info = "Pack info is not ready";
        if(moduleModal == null) return info;

        info = "+Module name: \n" + getModuleName();
        info += "\n\n+Firebase version: \n" + getRemoteVersion();
        info += "\n\n+Local version: \n" + getLocalVersion(instance, 0);

        info += "\n\n+FB Root folder: \n" + getRemoteRootFolder();
        info += "\n\n+FB Storage folder: \n" + getStorageFolder();
        info += "\n\n+Local folder: \n" + getLocalFolder();

        info += "\n\n+Data file: \n" + getDataFileName();
        info += "\n\n+Trans file: \n" + getTranslationFileName();
        return info;
    }

    private static int getLocalVersion(Context instance, int defaultVal) {
        return PreferenceHelper.getInt(instance, "module version - " + getModuleName(), defaultVal);
    }

    /**
     * Loads all sentences unfiltered and picks one by the number at the end of ext_id. For
     * example, "firebase_content_3" splits into "firebase", "content" and "3", giving index 2.
     * With useExampleSentenceStore set, every sentence is translated first, even though only one
     * is returned.
     */
    public static Sentence getSentence(Context instance, String ext_id, boolean useExampleSentenceStore){
        ArrayList<Sentence> sentences = ContentModule.loadSentences(instance, null);

        if(useExampleSentenceStore) {
            for(Sentence sentence : sentences) {
                sentence.sentenceContent_translation = ContentModule.translate(instance, sentence.sentenceContent, null);

                if(ExampleSentenceStore.checkExisted(instance, sentence.sentenceContent)) {
                    sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(instance, sentence.sentenceContent, null);
                }
            }
        }

        // the last "_"-separated part of the id is the 1-based sentence position
        return sentences.get(Integer.parseInt(ext_id.split("_")[ext_id.split("_").length - 1]) - 1);
    }

    /**
     * Reads the downloaded data file through SentenceLoader and numbers the sentences. Without
     * filter criteria the whole list is returned; otherwise only sentences whose topic equals the
     * criterion, or one of its "; "-separated parts, are returned.
     */
    public static ArrayList<Sentence> loadSentences(Context instance, SentenceFilter.FilterCriteria filterCriteria) {
        int[] pos_ph = {1, 2};
        LessonConfig lessonConfig = new LessonConfig("", getModuleName(), pos_ph, 0, "", "", 46, 1, -1, 1);

        String file_name = getDataFileName();

        File jsonFile = AudioFileChecker.checkFileExisted(instance, getLocalFolder(), file_name);

        Sentence[] sentences = SentenceLoader.loadSentencesFromJson(instance, getRemoteRootFolder(), getLocalFolder(), getAudioFolder(), "..", false, lessonConfig, lessonConfig.contentPositions, lessonConfig.audioPosition, lessonConfig.firstJsonFileName, lessonConfig.secondJsonFileName, jsonFile, null);

        if(sentences != null) {
            for (int i = 0; i < sentences.length; i++) {
                // sentenceID is 0-based, while the standard id uses the "firebase_content_" prefix
                // with the 1-based position i + 1, matching the position getSentence parses.
                sentences[i].setSentenceID(i);
                sentences[i].setStandardID(instance, "firebase_content_", i + 1);
            }

            if(filterCriteria != null) {
                ArrayList<Sentence> filtered_sentences = new ArrayList<>();
                for (Sentence sentence : sentences) {
                    // Example: "Food; Travel" splits into "Food" and "Travel". Topics are compared
                    // untrimmed here, unlike in buildTopicTags, and a topic listed twice adds its
                    // sentences twice.
                    if(filterCriteria.filterCriterion.contains("; ")) {
                        String[] topics = filterCriteria.filterCriterion.split("; ");
                        for (String topic : topics) {
                            if (sentence.topic.equals(topic)) filtered_sentences.add(sentence);
                        }
                    } else {
                        if (sentence.topic.equals(filterCriteria.filterCriterion)) filtered_sentences.add(sentence);
                    }
                }
                return filtered_sentences;
            }

            return new ArrayList<>(Arrays.asList(sentences));
        }
        // A null loader result gives an empty list, so callers receive a list rather than null.
        ArrayList<Sentence> return_sentences = new ArrayList<>();
        return return_sentences;
    }

    /**
     * Builds tags only when none are cached, then re-sorts the cached list on every call.
     */
    public static ArrayList<TopicTag> getTopicTags(Context instance) {
        if(ContentModule.topicTags == null || ContentModule.topicTags.isEmpty()) ContentModule.buildTopicTags(instance, ContentModule.loadSentences(instance, null));
        ContentModule.topicTags = SortHelper.sortTopicTagByAlphabet(ContentModule.topicTags);

        return ContentModule.topicTags;
    }

    /**
     * Loads sentences off the main thread with loadSentences' topic filter and, when
     * translateSentences is set, their content translations. onPostExecute hands the list to
     * sentencesCallback, which in the full load is a FilterCallback.
     */
    static class SentenceLoadTask extends AsyncTask<Void, Void, Integer> {
        private final WeakReference<Context> contextWeakRef;
        private final AsyncTaskCallback callback;
        private final SentencesCallback sentencesCallback;
        private final SentenceFilter.FilterCriteria filter;
        private boolean translateSentences;
        private Sentence[] sentences;
        public SentenceLoadTask(WeakReference<Context> context, BooleanActionCallback actionCallback, SentenceFilter.FilterCriteria filter, boolean translateSentences, AsyncTaskCallback callback, SentencesCallback sentencesCallback) {
            this.contextWeakRef = context;
            this.callback = callback;
            this.sentencesCallback = sentencesCallback;
            this.filter = filter;
            this.translateSentences = translateSentences;
        }

        private void loadAndTranslate() {
            ArrayList<Sentence> sentenceArrayList = ContentModule.loadSentences(contextWeakRef. get(), filter);

            // A translation from the example store, when present, overrides the map lookup.
            if(translateSentences) {
                for(Sentence sentence : sentenceArrayList) {
                    sentence.sentenceContent_translation = ContentModule.translate(contextWeakRef.get(), sentence.sentenceContent, null);

                    if(ExampleSentenceStore.checkExisted(contextWeakRef.get(), sentence.sentenceContent)) {
                        sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(contextWeakRef.get(), sentence.sentenceContent, null);
                    }
                }
            }

            sentences = ArrayUtils.sentencesListAsArray(sentenceArrayList);
        }

        @Override
        protected Integer doInBackground(Void... args) {
            loadAndTranslate();
            // Always 1, so the result check in onPostExecute always passes.
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if(result == 1) {
                // The caller's callback is notified here and again by SentenceTranslateTask.
                if(callback != null) callback.onPostExecute();

                sentencesCallback.returnSentences(ArrayUtils.sentenceArrToList(sentences));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // Exceptions from the caller's pre-execute hook are printed and do not stop the
                // task.
                if(callback != null) callback.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills each sentence's content translation, topic translation and IPA off the main thread,
     * changing the given Sentence objects in place. It then delivers them through
     * sentencesCallback.
     */
    static class SentenceTranslateTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextWeakRef;
        private final AsyncTaskCallback callback;
        private final SentencesCallback sentencesCallback;
        private Sentence[] sentences;
        public SentenceTranslateTask(WeakReference<Context> context, Sentence[] sentences, AsyncTaskCallback callback, SentencesCallback sentencesCallback) {
            this.contextWeakRef = context;
            this.callback = callback;
            this.sentencesCallback = sentencesCallback;
            this.sentences = sentences;
        }

        @Override
        protected Void doInBackground(Void... args) {

            for(Sentence sentence : sentences) {
                sentence.sentenceContent_translation = ContentModule.translate(contextWeakRef.get(), sentence.sentenceContent, null);
                sentence.topicTrans = ContentModule.translate(contextWeakRef.get(), sentence.topic, null);
                sentence.sentenceIPA = ContentModule.translate(contextWeakRef.get(), sentence.sentenceContent, "ipa");

                // As in SentenceLoadTask, a stored example translation overrides the map lookup.
                if(ExampleSentenceStore.checkExisted(contextWeakRef.get(), sentence.sentenceContent)) {
                    sentence.sentenceContent_translation = ExampleSentenceStore.getExampleSentenceTranslation(contextWeakRef.get(), sentence.sentenceContent, null);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void arg) {
            super.onPostExecute(arg);

            if(callback != null) callback.onPostExecute();

            // sentencesCallback is dereferenced without a check, so it must be non-null.
            sentencesCallback.returnSentences(ArrayUtils.sentenceArrToList(sentences));
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(callback != null) callback.onPreExecute();
        }
    }

    /**
     * Downloads the translation file and then the data file, re-downloading only when the Firebase
     * version is newer than the stored local version. Completion is signalled by calling
     * onPostExecute(1) from the data file listener; the framework's own call receives 0 from
     * doInBackground and does nothing.
     */
    private static class ModuleDownloadTask extends AsyncTask<Void, Integer, Integer> {
        private final WeakReference<Context> contextWeakRef;
        private final AsyncTaskCallback callback;
        private final ProgressCallback progressCallback;
        private final BooleanActionCallback actionCallback;

        public ModuleDownloadTask(WeakReference<Context> context, BooleanActionCallback actionCallback, AsyncTaskCallback callback, ProgressCallback progressCallback) {
            this.contextWeakRef = context;
            this.callback = callback;
            this.progressCallback = progressCallback;
            this.actionCallback = actionCallback;
        }

        /**
         * Records the remote version once a data file arrives, so the next run compares equal and
         * downloadNewer is false. It then reloads translations from the translation file fetched
         * first.
         */
        private void onFileDownloaded(File downloadedFile) {
            if(downloadedFile != null && getRemoteVersion() != getLocalVersion(contextWeakRef.get(), 0)) saveLocalVersion(contextWeakRef.get(), getRemoteVersion());
            loadTranslations(contextWeakRef.get(), null);
        }

        @Override
        protected Integer doInBackground(Void... strings) {
            // Example: remote 5 with stored 4 gives true; with nothing stored the local version
            // reads 0, so any positive remote version downloads.
            boolean downloadNewer = (getRemoteVersion() > getLocalVersion(contextWeakRef.get(), 0));

            // translation file first, then the data file
            FirebaseStorageHelper.downloadFile(contextWeakRef.get(), downloadNewer, getStorageFolder(), getLocalFolder(), getTranslationFileName(), new FirebaseStorageHelper.FileDownloadListener() {
                @Override
                public void returnFile(File file) {
                    // Both listeners of the translation download start the same data file
                    // download, so the data file is fetched whichever listener fires.
                    FirebaseStorageHelper.downloadFile(contextWeakRef.get(), downloadNewer, getStorageFolder(), getLocalFolder(), getDataFileName(), new FirebaseStorageHelper.FileDownloadListener() {
                        @Override
                        public void returnFile(File file) {
                            // A null data file ends the load with action(true);
                            // callback.onPostExecute is then never called, so no sentences are
                            // delivered.
                            if(file == null) {
                                if(actionCallback != null) actionCallback.action(true);
                            } else {
                                onFileDownloaded(file);
                                onPostExecute(1);
                            }
                        }
                    }, new FirebaseStorageHelper.FileDownloadListener() {
                        @Override
                        public void returnFile(File file) {
                            if(file == null) {
                                if(actionCallback != null) actionCallback.action(true);
                            } else {
                                onFileDownloaded(file);
                                onPostExecute(1);
                            }
                        }
                    }, new ProgressCallback() {
                        @Override
                        public void updateProgress(int progress) {
                            DebugLog.d(TAG, "BackgroundTask2_prepareMainData updateProgress " + progress);
                            // publishProgress routes the value to onProgressUpdate and from there
                            // to progressCallback.
                            publishProgress(progress);
                        }
                    });
                }
            }, new FirebaseStorageHelper.FileDownloadListener() {
                @Override
                public void returnFile(File file) {
                    FirebaseStorageHelper.downloadFile(contextWeakRef.get(), downloadNewer, getStorageFolder(), getLocalFolder(), getDataFileName(), new FirebaseStorageHelper.FileDownloadListener() {
                        @Override
                        public void returnFile(File file) {
                            if(file == null) {
                                if(actionCallback != null) actionCallback.action(true);
                            } else {
                                onFileDownloaded(file);
                                onPostExecute(1);
                            }
                        }
                    }, new FirebaseStorageHelper.FileDownloadListener() {
                        @Override
                        public void returnFile(File file) {
                            if(file == null) {
                                if(actionCallback != null) actionCallback.action(true);
                            } else {
                                onFileDownloaded(file);
                                onPostExecute(1);
                            }
                        }
                    }, new ProgressCallback() {
                        @Override
                        public void updateProgress(int progress) {
                            DebugLog.d(TAG, "BackgroundTask2_prepareMainData updateProgress " + progress);
                            publishProgress(progress);
                        }
                    });
                }
            }, new ProgressCallback() {
                @Override
                public void updateProgress(int progress) {
                    DebugLog.d(TAG, "BackgroundTask1_prepareTranslationData updateProgress " + progress);
                    publishProgress(progress);
                }
            });

            // This value has no effect, because onPostExecute only acts on 1.
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            if(result == 1) {
                if(callback != null) callback.onPostExecute();
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // No null check here; loadContentModule always passes a wrapper that tolerates a null
            // caller callback.
            progressCallback.updateProgress(progress[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // In the full load this is ContentLoadCallback, whose pre-execute hook does nothing.
            if(callback != null) callback.onPreExecute();
        }
    }
}
