/*
 * Keeps a shared map from sentence text to Translations, loaded from a JSON file. That file is a
 * downloaded copy from Firebase Storage when one exists, otherwise a bundled asset; a new download
 * starts when the configured version is above the stored one. Lookups load the map lazily on first
 * use, and prepareDataInBackground loads it on a worker thread. The class also keeps a user-edited
 * list of sentences in one preference string joined by CONNECTION, changed only through confirm
 * dialogs. It tracks which audio files must be downloaded again for the current fix-audio version,
 * using lists copied from Firestore and a done flag per file.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.ProgressCallback;
import app.listener.SentencesCallback;
import app.model.Translations;

import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ExampleSentenceStore {

    /**
     * Prefix for two key families. KEY_REPLACE_AUDIO + version holds the comma-separated list of
     * audio file names. KEY_REPLACE_AUDIO + "_" + version + "_" + file name holds the done flag
     * for one file.
     */
    private static final String KEY_REPLACE_AUDIO = "pref key replace audio_";
    private static final String PREF_KEY_SENTENCES_NEED_TO_BE_FIXED = "a sentence content will be fixed";
    private static final String PREF_KEY_VERSION = "pref key version";
    /**
     * Separator between sentences in the stored list. split and replaceAll treat it as a regex,
     * and it matches literally because hyphens outside brackets have no special meaning.
     */
    private static final String CONNECTION = "-----";

    /**
     * Null until the first load. Keys are sentence texts, matched exactly first and then by a
     * fuzzy match score.
     */
    public static HashMap<String, Translations> translationModals_ExampleSentence;

    /**
     * Toggles sentence in the stored list after a Yes/No dialog. Nothing changes until Yes is
     * pressed, and only then is the callback called, with false. There are four cases: nothing
     * stored, several entries, one entry that differs from sentence, and one entry equal to it.
     */
    public static void checkAndAddSentence(Context context, Activity activity, String sentence, BooleanActionCallback customActionListener) {
        String value = PreferenceHelper.getString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, null);
        if (value == null) {
            DialogInterface.OnClickListener dialogClickListenerPositive = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PreferenceHelper.setString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, sentence);
                    if (customActionListener != null) {
                        customActionListener.action(false);
                    }
                }
            };

            DialogInterface.OnClickListener dialogClickListenerNegative = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };

            DialogHelper.showMessageDialog(activity, "No existed ye", "Add it?"
                    , "Yes", "No", dialogClickListenerPositive, dialogClickListenerNegative);

            return;
        }
        if (value.contains(CONNECTION)) {
            // Several entries case. Example: "A-----B" splits to [A, B]. Adding C rebuilds
            // "A-----B-----C". Removing A leaves "B", which has no separator, so the next call
            // takes the single-entry branch.
            String[] split = value.split(CONNECTION);
            ArrayList<String> strings = new ArrayList<>(Arrays.asList(split));
            if (!strings.contains(sentence)) {
                DialogInterface.OnClickListener dialogClickListenerPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        strings.add(sentence);

                        // The rebuild skips null and empty pieces, so no leading, trailing or
                        // doubled separator is written.
                        String newString = null;
                        for (String str : strings) {
                            if (str != null && !str.isEmpty()) {
                                if (newString != null) {
                                    str = newString + CONNECTION + str;
                                }
                                newString = str;
                            }
                        }

                        PreferenceHelper.setString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, newString);
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                };

                DialogInterface.OnClickListener dialogClickListenerNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };

                DialogHelper.showMessageDialog(activity, "No existed ye", "Add it?"
                        , "Yes", "No", dialogClickListenerPositive, dialogClickListenerNegative);
            } else {
                DialogInterface.OnClickListener dialogClickListenerPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        strings.remove(sentence);

                        String newString = null;

                        // Removing the last remaining entry leaves newString null. That clears the
                        // stored value, so the next call starts in the nothing-stored case.
                        if (!strings.isEmpty()) {
                            for (String str : strings) {
                                if (str != null && !str.isEmpty()) {
                                    if (newString != null) {
                                        str = newString + CONNECTION + str;
                                    }
                                    newString = str;
                                }
                            }
                        }
                        PreferenceHelper.setString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, newString);
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                };

                DialogInterface.OnClickListener dialogClickListenerNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };

                DialogHelper.showMessageDialog(activity, "Already existed", "Remove it?"
                        , "Yes", "No", dialogClickListenerPositive, dialogClickListenerNegative);
            }
        } else {
            // Single entry case: append sentence with a separator, or clear the value to null when
            // it equals sentence.
            if (!value.equals(sentence)) {
                DialogInterface.OnClickListener dialogClickListenerPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newString = value + CONNECTION + sentence;
                        PreferenceHelper.setString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, newString);
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                };

                DialogInterface.OnClickListener dialogClickListenerNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };

                DialogHelper.showMessageDialog(activity, "No existed ye", "Add it?"
                        , "Yes", "No", dialogClickListenerPositive, dialogClickListenerNegative);
            } else {
                DialogInterface.OnClickListener dialogClickListenerPositive = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferenceHelper.setString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, null);
                        if (customActionListener != null) {
                            customActionListener.action(false);
                        }
                    }
                };

                DialogInterface.OnClickListener dialogClickListenerNegative = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                };

                DialogHelper.showMessageDialog(activity, "Already existed", "Remove it?"
                        , "Yes", "No", dialogClickListenerPositive, dialogClickListenerNegative);
            }
        }
    }

    /**
     * Loads the map first if it is null. Returns true when the trimmed sentence is a key, or when
     * sentence appears anywhere in the stored list string. The second check is a substring test,
     * so a sentence contained in a longer stored one also counts.
     */
    public static boolean checkExisted(Context context, String sentence) {
        if (translationModals_ExampleSentence == null) {
            prepareExampleSentenceTranslationDataFromJsonFile(context, null);
        }
        if (translationModals_ExampleSentence.containsKey(sentence.trim())) {
            return true;
        }

        String value = PreferenceHelper.getString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, null);
        if (value == null) return false;
        else {
            return value.contains(sentence);
        }
    }

    /**
     * Returns false whenever the config flag is off. Otherwise it returns true only when the file
     * name is in the list for the latest fix-audio version and its done flag for that version is
     * unset. Because the version is part of the flag key, a new version makes every listed file
     * count again until update_NeedToReDownload marks it.
     */
    public static boolean checkNeedToReDownload(Context context, String audioFileName) {
        boolean feature_check_and_replace_audio = FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("feature_check_and_replace_audio");
        if (!feature_check_and_replace_audio) {
            return false;
        }
        FeatureFlags.note_fixAudioFeature();

        boolean needToBeReplacedAudio = getNeedReplaceAudioFileList(context, getLatestFixAudioVersion()).contains(audioFileName);
        boolean isUpdated = PreferenceHelper.getBoolean(context, KEY_REPLACE_AUDIO + "_" + getLatestFixAudioVersion() + "_" + audioFileName, false);

        return needToBeReplacedAudio && !isUpdated;
    }

    /**
     * Results in order: "" for a null sentence; "" when the learning and native languages match,
     * unless "ipa" is asked for; for "english", the entry's english text or else the sentence
     * itself; for other languages, the entry's content in that language, or in the preferred
     * native script when none is given; "" when there is no entry. If anything inside the try
     * throws, the unchanged sentence is returned.
     */
    public static String getExampleSentenceTranslation(Context context, String sentence, String languageAbbreviation) {
        if (sentence == null) return "";
        /*
        Place to add more language
         */
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");

        if (LanguageChecker.checkIfLearningLanguageIsTheSameWithSelectedNativeLanguage(context)
                && !"ipa".equals(languageAbbreviation)) {
            return "";
        }

        if (translationModals_ExampleSentence == null) {
            prepareExampleSentenceTranslationDataFromJsonFile(context, null);
        }

        try {
            translationModals_ExampleSentence.containsKey(sentence);

            Translations modal = translationModals_ExampleSentence.get(sentence);
            if (modal == null) {
                // fall back to the last key that matches closely enough
                for (String key : translationModals_ExampleSentence.keySet()) {
                    // The scan does not stop at the first key scoring 80 or more. It compares
                    // every key, so a miss on the exact lookup costs one comparison per map entry.
                    int matchValue = SmartOptionData.lock_match(key, sentence);
                    if (matchValue >= 80) {
                        modal = translationModals_ExampleSentence.get(key);
                    }
                }
            }

            if (languageAbbreviation != null && languageAbbreviation.equals("english")) { //getFixedEnglish by default
                return modal != null ? modal.english : sentence;
            }


            if (modal != null) {
                if (languageAbbreviation == null) {
                    // This preference is read only when no language was given; its default script
                    // code is "english".
                    String nativeLangScriptFromPreference = AppSettings2.getAppSettingString(context, "pref key native language script code", "english");
                    return modal.getContent(nativeLangScriptFromPreference);
                } else {
                    return modal.getContent(languageAbbreviation);
                }

            } else {
                return "";
            }
        } catch (Exception e) {
            return sentence;
        }
    }

    /**
     * Goes through the "english" case, so it returns the entry's english text, or the sentence
     * unchanged when there is no entry. It returns "" when the learning and native languages
     * match.
     */
    public static String getFixedContent(Context context, String sentence) {
        String english = getExampleSentenceTranslation(context, sentence, "english");
        return english;
    }

    /**
     * Falls back to 1 if the config read throws.
     */
    private static long getLatestFixAudioVersion() {
        try {
            return FirebaseConfigHelper.get().getLongAppFirebaseConfig("version_FixAudioData");
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Parses the comma-separated string that updateFixContent_audio wrote for this version. The
     * result is empty when nothing was stored.
     */
    private static ArrayList<String> getNeedReplaceAudioFileList(Context context, long version) {
        String fromString = PreferenceHelper.getString(context, KEY_REPLACE_AUDIO + version, "");
        return new ArrayList<>(SentenceTextUtils.parseStringToArrayList(fromString, ","));
    }

    /**
     * The stored version is that of the downloaded fix-content file, written by updateVersion.
     */
    static int getVersion(Context context, int defaultVersion) {
        return PreferenceHelper.getInt(context, PREF_KEY_VERSION, defaultVersion);
    }

    /**
     * Loads the map on a background thread. The context is held through a WeakReference, so the
     * task does not keep it alive.
     */
    public static void prepareDataInBackground(Context context, SentenceFilter.FilterCriteria filterCriteria, AsyncTaskCallback asyncTaskCallback,
                                               SentencesCallback sentencesCallback) {
        PrepareDataTask prepareDataTask = new PrepareDataTask(new WeakReference<Context>(context), asyncTaskCallback);
        prepareDataTask.execute();
    }

    public static void prepareExampleSentenceTranslationDataFromJsonFile(Context context, ProgressCallback progressListener) {
        /*
            Place to add more language
         */
        FeatureFlags.pinThis("sentence translation feature: Place to add more language");
        // A non-numeric config value falls back to "0", which never exceeds the default stored
        // version of 0, so no download starts in that case.
        String requiredVersion = FirebaseConfigHelper.get().getStringAppFirebaseConfig("version_FixContentData");
        try {
            Integer.parseInt(requiredVersion);
        } catch (Exception e) {
            e.printStackTrace();
            requiredVersion = "0";
        }

        FeatureFlags.note_fixContentFeature();
        DebugLog.log("_data_FixContent", "Firebase version: " + requiredVersion);
        DebugLog.log("_data_FixContent", "Inapp version: " + getVersion(context, 0));

        // A download starts only when the config version is higher than the stored one. The stored
        // version advances only when the listener receives a non-null file, so a failed download
        // is tried again on the next load.
        if (Integer.parseInt(requiredVersion) > getVersion(context, 0)) {
            DebugLog.log("_data_FixContent", "Start download latest _data_FixContent.json v" + requiredVersion);

            String finalFileVersion = requiredVersion;
            FirebaseStorageHelper.downloadFile(context, true
                    , ContentPathHelper.getPath_storagePath_FixedJson(context), null
                    , "_data_FixContent.json", null
                    , new FirebaseStorageHelper.FileDownloadListener() {
                        @Override
                        public void returnFile(File file) {
                            if (file != null) {
                                DebugLog.log("_data_FixContent", "Update latest _data_FixContent.json, v" + finalFileVersion);
                                ExampleSentenceStore.updateVersion(context, finalFileVersion);
                            }
                        }
                    }, null);
        } else {
            DebugLog.log("_data_FixContent", "Using latest _data_FixContent.json, v" + requiredVersion);
        }


        // Reads whichever file exists at this point: the downloaded copy if present, else the
        // bundled asset.
        File fileDataNumbers = AudioFileChecker.checkFileExisted(context, ContentPathHelper.getPath_storagePath_FixedJson(context), "_data_FixContent.json");
        String json;
        if (fileDataNumbers != null) {
            DebugLog.log("_data_FixContent", "from firebase");
            json = JsonUtils.loadJSONFromFile(context, fileDataNumbers);
        } else {
            DebugLog.log("_data_FixContent", "from asset");
            json = JsonUtils.loadJSONFromAsset(context, "_data_FixContent.json");
        }
        // The parsed JSON objects pass through PhraseLoader.runCommonCode7 together with the
        // progress listener, and its result replaces the shared map.
        translationModals_ExampleSentence = PhraseLoader.runCommonCode7(context, JsonUtils.parseJsonStringToListOfJSONObject(json), progressListener);
    }

    /**
     * Shows the stored list with one sentence per line, and the second button shares the same
     * text. When nothing is stored, the message passed is null.
     */
    public static void showList(Context context, Activity activity) {
        String value = PreferenceHelper.getString(context, PREF_KEY_SENTENCES_NEED_TO_BE_FIXED, null);
        String finalStr = null;
        if (value != null) {
            finalStr = value.replaceAll(CONNECTION, "\n");
        }

        String title = "List";
        final String finalStr1 = finalStr;
        DialogHelper.showMessageDialog(
                activity
                , title
                , finalStr
                , "Close", "Share"
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareHelper.actionSendTextToOtherApps(context, activity, finalStr1);
                    }
                });
    }

    /**
     * Copies each field of the Firestore result into a preference named KEY_REPLACE_AUDIO + field
     * name. getNeedReplaceAudioFileList reads KEY_REPLACE_AUDIO + version, so only fields named by
     * a version number feed the re-download check. Each value is cast to String, so the fields
     * must hold strings.
     */
    public static void updateFixContent_audio(Context context) {
        String path = ContentPathHelper.getPath_fixedContent(context);
        FirestoreHelper.getCloudFirestore(context, path, "needToBeReplacedAudioFileNames"
                , new FirestoreHelper.ResultCallback() {
                    @Override
                    public void returnResult(Map<String, Object> map, QueryDocumentSnapshot documentSnapshot, QuerySnapshot error) {
                        Set<String> set = map.keySet();
                        for (String key : set) {
                            PreferenceHelper.setString(context, KEY_REPLACE_AUDIO + "" + key, (String) map.get(key));
                        }
                    }
                });
    }

    /**
     * version must parse as an int; the only caller shown passes the config string that was
     * already checked with parseInt.
     */
    static void updateVersion(Context context, String version) {
        PreferenceHelper.setInt(context, PREF_KEY_VERSION, Integer.parseInt(version));
    }

    /**
     * Marks the file as done for the current fix-audio version only; a later version uses a
     * different key.
     */
    public static void update_NeedToReDownload(Context context, String audioFileName) {
        PreferenceHelper.setBoolean(context, KEY_REPLACE_AUDIO + "_" + getLatestFixAudioVersion() + "_" + audioFileName, true);
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around the background load and forward
     * to the listener when it is not null. If the context has been collected, weakRef.get() passes
     * null to the load.
     */
    private static class PrepareDataTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> weakRef;
        private final AsyncTaskCallback backgroundTaskListener;

        public PrepareDataTask(WeakReference<Context> context, AsyncTaskCallback listener) {
            this.weakRef = context;
            this.backgroundTaskListener = listener;
        }

        @Override
        protected Void doInBackground(Void... params) {
            ExampleSentenceStore.prepareExampleSentenceTranslationDataFromJsonFile(weakRef.get(), null);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPostExecute();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (backgroundTaskListener != null) {
                backgroundTaskListener.onPreExecute();
            }
        }
    }
}
