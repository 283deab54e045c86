/*
 * Keeps the user's own sentences in preferences and moves them to and from a per-user Firestore
 * collection named "custom_sentences". Each sentence's fields are stored under keys made of a
 * field prefix plus a numeric id, and the key "pref key key" lists those ids joined by hyphens,
 * for example "1-2-5". Saving, deleting, loading and id generation all read or rewrite that list.
 * Cloud work goes one document at a time: syncSentencesToCloud writes the cached sentences, while
 * fetchCustomSentences reads the documents and hands them to uploadNextSentence. Each of these
 * advances a static index and calls itself again from its Firestore listeners.
 */
package app.sentences;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.BooleanResultCallback;
import app.listener.ProgressCallback;
import app.listener.SentenceListCallback;
import app.listener.StringResultCallback;
import app.model.FirestoreSentence;
import app.model.Sentence;
import app.model.TextItem;
import app.model.TopicTag;
import app.util.AuthHelper;
import app.util.ContentPathHelper;
import app.util.DebugLog;
import app.util.LanguageChecker;
import app.util.PreferenceHelper;
import app.util.ScriptLanguage;
import app.util.ProgressChecker;
import app.util.SentenceFilter;
import app.util.SentenceTextUtils;
import app.util.SortHelper;
import app.util.ToastUtils;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;

public class CustomSentences {
    /**
     * Documents read by fetchCustomSentences, walked by uploadNextSentence; replaced on each fetch
     * and emptied when the walk ends.
     */
    static ArrayList<FirestoreSentence> pendingCustomSentences = new ArrayList();
    /**
     * Position of the current document in pendingCustomSentences; -1 means no walk is running,
     * because each step increments it before use.
     */
    static int syncIndex = -1;
    /**
     * Position in cachedSentences for syncSentencesToCloud, with -1 meaning idle; two concurrent
     * syncs would advance this same counter.
     */
    private static int currentIndex = -1;
    /**
     * Snapshot of the stored sentences taken when a sync starts, reused by every recursive step
     * and set to null when the sync finishes or finds no data.
     */
    private static ArrayList<Sentence> cachedSentences;
    /**
     * Built by buildTopicTags and returned by getTopicTags after sorting.
     */
    private static ArrayList<TopicTag> topicTags;

    public static void loadSentencesAsync(Context context, SentenceFilter.FilterCriteria filterCriteria, boolean sort, AsyncTaskCallback asyncTaskCallback, app.listener.SentencesCallback callback) {
        new LoadSentencesTask(new WeakReference<>(context), filterCriteria, sort, asyncTaskCallback, callback).execute();
    }

    /**
     * The id list is cleared first, so afterwards it holds exactly the ids of the given sentences,
     * in list order.
     */
    public static void saveSentencesToPrefs(Context context, ArrayList<Sentence> sentences) {
        PreferenceHelper.setString(context, "pref key key", null);
        Iterator it = sentences.iterator();
        while (it.hasNext()) {
            saveSentence(context, (Sentence) it.next());
        }
    }

    /**
     * Appends an id to the hyphen-joined list: with no list yet the result is "3", and with "1-2"
     * it becomes "1-2-3". Duplicates are not checked.
     */
    public static void addSentenceKey(Context context, String nextUID) {
        String stringKey = PreferenceHelper.getString(context, "pref key key", null);
        if (stringKey != null) {
            nextUID = stringKey + "-" + nextUID;
        }
        PreferenceHelper.setString(context, "pref key key", nextUID);
    }

    /**
     * Stores under the main-content key when languageCode is not the selected native language,
     * otherwise under the translation key. This matches the split used by
     * getWrongOptionOfSentence.
     */
    public static void saveWrongOption(Context context, Sentence sentence, String languageCode, String wrongOption) {
        String sid = sentence.sentenceStandardID.replace("created_sentence", "");
        if (!languageCode.equals(LanguageChecker.getSelectedNativeLanguage(context))) {
            PreferenceHelper.setString(context, "wrong option - similar main content" + sid, wrongOption);
            return;
        }
        PreferenceHelper.setString(context, "wrong option - similar translation" + sid, wrongOption);
    }

    /**
     * Copies field by field into new Sentence objects; the output keeps the input order and has
     * the same length.
     */
    public static ArrayList<Sentence> convertToSentences(Context context, ArrayList<FirestoreSentence> firestoreSentences) {
        ArrayList<Sentence> sentences = new ArrayList<>();
        for (FirestoreSentence firestoreSentence : firestoreSentences) {
            Sentence sentence = new Sentence();
            sentence.sentenceContent = firestoreSentence.sentenceContent;
            sentence.sentenceContent_translation = firestoreSentence.sentenceContent_translation;
            sentence.topic = firestoreSentence.topic;
            sentence.sentenceIPA = firestoreSentence.sentenceIPA;
            sentence.extraSentenceCollectionCode = firestoreSentence.extraSentenceCollectionCode;
            sentence.sentenceStandardID = firestoreSentence.sentenceStandardID;
            sentence.wrongOptionSimilarMainContent = firestoreSentence.wrongOptionSimilarMainContent;
            sentence.wrongOptionSimilarTrans = firestoreSentence.wrongOptionSimilarTrans;
            sentences.add(sentence);
        }
        return sentences;
    }

    /**
     * Reads every cloud document for the signed-in user, then has uploadNextSentence walk them one
     * by one. callback gets true when that walk ends and false if the read fails.
     */
    public static void fetchCustomSentences(Context context, BooleanActionCallback booleanActionCallback, ProgressCallback progressCallback, BooleanResultCallback callback) {
        FirebaseFirestore firestoreInstance = FirebaseFirestore.getInstance();
        String uid = AuthHelper.getUserID();
        // Anonymous users skip Firestore entirely; only booleanActionCallback is told, and
        // callback is never called on this path.
        if (AuthHelper.isAnonymous()) {
            booleanActionCallback.action(true);
        } else {
            firestoreInstance.collection(ContentPathHelper.getPath_userContent(context)).document(uid).collection("custom_sentences").get().addOnSuccessListener(queryDocumentSnapshots -> {
                // A fresh list per fetch, so documents from an earlier fetch are not carried over.
                pendingCustomSentences = new ArrayList<>();
                for (QueryDocumentSnapshot doc : queryDocumentSnapshots) {
                    try {
                        FirestoreSentence loadedSentence = doc.toObject(FirestoreSentence.class);
                        pendingCustomSentences.add(loadedSentence);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the loop, so any document that could not be converted has already
                // been dropped with only a stack trace.
                uploadNextSentence(context, callback, progressCallback);
            }).addOnFailureListener(e -> {
                if (callback != null) {
                    callback.actionReturnBoo(false);
                }
            });
        }
    }

    /**
     * Writes one stored sentence per call and then calls itself from the Firestore listener, until
     * currentIndex passes the end of cachedSentences. finalCallback gets true on completion and
     * false when the user is anonymous or there is nothing to sync.
     */
    public static void syncSentencesToCloud(Context context, BooleanResultCallback callback, ProgressCallback progressCallback, BooleanResultCallback finalCallback) {
        String uid = AuthHelper.getUserID();
        if (AuthHelper.isAnonymous()) {
            if (callback != null) {
                callback.actionReturnBoo(false);
            }
            if (finalCallback != null) {
                finalCallback.actionReturnBoo(false);
                return;
            }
            return;
        }
        // Only the first call of a run loads from preferences; later recursive calls reuse the
        // cached list.
        if (cachedSentences == null) {
            cachedSentences = loadSentences(context, null);
        }
        if (cachedSentences.isEmpty()) {
            ToastUtils.toast(context, "There's no data to sync", true);
            cachedSentences = null;
            if (finalCallback != null) {
                finalCallback.actionReturnBoo(false);
                return;
            }
            return;
        }
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        // Incremented before the bounds check, so the first call writes index 0. Reaching size
        // ends the run and resets the state for the next one.
        currentIndex++;
        if (currentIndex >= cachedSentences.size()) {
            ToastUtils.toast(context, "Finish!", true);
            cachedSentences = null;
            currentIndex = -1;
            if (finalCallback != null) {
                finalCallback.actionReturnBoo(true);
                return;
            }
            return;
        }
        // The document id is the sentence's standard id, so writing the same sentence again
        // overwrites its earlier document.
        FirestoreSentence customSentence = new FirestoreSentence(cachedSentences.get(currentIndex));
        firestore.collection(ContentPathHelper.getPath_userContent(context)).document(uid).collection("custom_sentences").document(customSentence.sentenceStandardID).set(customSentence).addOnSuccessListener(aVoid -> {
            if (progressCallback != null) {
                // Progress uses the index just written: with 4 sentences, finishing index 1
                // reports 100/4 = 25, and the last write reports 75 before the final call.
                progressCallback.updateProgress((cachedSentences == null || cachedSentences.isEmpty()) ? 0 : (currentIndex * 100) / cachedSentences.size());
            }
            // The failure listener also moves on, so a failed write is skipped rather than
            // retried.
            syncSentencesToCloud(context, callback, progressCallback, finalCallback);
        }).addOnFailureListener(e -> syncSentencesToCloud(context, callback, progressCallback, finalCallback));
    }

    /**
     * Loads and builds every stored sentence just to test whether the id list is empty.
     */
    public static boolean hasCustomSentences(Context context) {
        return loadSentences(context, null).size() != 0;
    }

    /**
     * Expects at least five strings, in this order: main text, translation, topic, wrong
     * translation, wrong main content. A sixth, optional string is stored under the "api" key.
     */
    public static void saveNewSentence(Context context, String[] newSentenceStrings, app.listener.SentencesCallback callback) {
        String newSid = nextSentenceId(context);
        PreferenceHelper.setString(context, "mainText" + newSid, SentenceTextUtils.safelyTrim(newSentenceStrings[0]));
        PreferenceHelper.setString(context, "mainTextTrans" + newSid, SentenceTextUtils.safelyTrim(newSentenceStrings[1]));
        PreferenceHelper.setString(context, "topic" + newSid, SentenceTextUtils.safelyTrim(newSentenceStrings[2]));
        // An array of exactly five strings stores an empty string here instead of failing.
        PreferenceHelper.setString(context, "api" + newSid, newSentenceStrings.length > 5 ? newSentenceStrings[5] : "");
        PreferenceHelper.setString(context, "wrong option - similar translation" + newSid, SentenceTextUtils.safelyTrim(newSentenceStrings[3]));
        PreferenceHelper.setString(context, "wrong option - similar main content" + newSid, SentenceTextUtils.safelyTrim(newSentenceStrings[4]));
        // The new id is added to the list only after all its fields are written, so a load never
        // sees the id without its data.
        addSentenceKey(context, newSid);
        callback.returnSentences(loadSentences(context, null));
    }

    /**
     * Strips the "created_sentence" prefix so the stored keys use only the numeric part, for
     * example "created_sentence7" becomes "7".
     */
    public static void saveSentence(Context context, Sentence sentence) {
        String sid = sentence.sentenceStandardID.replace("created_sentence", "");
        PreferenceHelper.setString(context, "mainText" + sid, sentence.sentenceContent);
        PreferenceHelper.setString(context, "mainTextTrans" + sid, sentence.sentenceContent_translation);
        PreferenceHelper.setString(context, "topic" + sid, sentence.topic);
        PreferenceHelper.setString(context, "api" + sid, sentence.sentenceIPA);
        PreferenceHelper.setString(context, "wrong option - similar translation" + sentence.sentenceStandardID.replace("created_sentence", ""), sentence.wrongOptionSimilarTrans);
        PreferenceHelper.setString(context, "wrong option - similar main content" + sentence.sentenceStandardID.replace("created_sentence", ""), sentence.wrongOptionSimilarMainContent);
        addSentenceKey(context, sid);
    }

    /**
     * Accepts the id with or without the prefix. The remaining part must parse as an integer,
     * otherwise Integer.parseInt throws a NumberFormatException.
     */
    private static Sentence loadSentenceById(Context context, String sid) {
        sid = sid.replace("created_sentence", "");
        Sentence sentence = new Sentence();
        sentence.setStandardID(context, "created_sentence", Integer.parseInt(sid));
        sentence.sentenceContent = PreferenceHelper.getString(context, "mainText" + sid, "");
        sentence.sentenceContent_translation = PreferenceHelper.getString(context, "mainTextTrans" + sid, "");
        sentence.topic = PreferenceHelper.getString(context, "topic" + sid, "");
        sentence.sentenceIPA = PreferenceHelper.getString(context, "api" + sid, "");
        sentence.extraSentenceCollectionCode = "Your created sentences/phrases ";
        // Passing the script language code, which differs from the native language, selects the
        // main-content key. The native language code on the next line selects the translation key.
        sentence.wrongOptionSimilarMainContent = getWrongOptionById(context, sentence.sentenceStandardID, Objects.requireNonNull(ScriptLanguage.getLanguageCode(context)));
        sentence.wrongOptionSimilarTrans = getWrongOptionById(context, sentence.sentenceStandardID, LanguageChecker.getSelectedNativeLanguage(context));
        DebugLog.d("CustomSen", "createSentenceByGettingSavedCustomData, " + sid);
        DebugLog.d("CustomSen", "sentence.wrongOptionSimilarMainContent: " + sentence.wrongOptionSimilarMainContent);
        DebugLog.d("CustomSen", "sentence.wrongOptionSimilarTrans: " + sentence.wrongOptionSimilarTrans);
        return sentence;
    }

    /**
     * Counts sentences and learned sentences per trimmed topic name, then makes one tag per
     * distinct topic with its learned percentage.
     */
    private static void buildTopicTags(Context context, ArrayList<Sentence> sentences) {
        topicTags = new ArrayList<>();
        HashSet<String> topics = new HashSet<>();
        HashMap<String, String> topicTranslations = new HashMap<>();
        HashMap<String, Integer> topicCounts = new HashMap<>();
        HashMap<String, Integer> learnedTopicCounts = new HashMap<>();
        // Every topic is seeded with zero counts first, so the increments in the next loop never
        // read a missing map entry.
        for (Sentence sentence : sentences) {
            topics.add(sentence.topic.trim());
            topicTranslations.put(sentence.topic.trim(), sentence.topicTrans);
            topicCounts.put(sentence.topic.trim(), 0);
            learnedTopicCounts.put(sentence.topic.trim(), 0);
        }
        for (Sentence sentence2 : sentences) {
            topicCounts.put(sentence2.topic.trim(), topicCounts.get(sentence2.topic.trim()) + 1);
            if (ProgressChecker.checkSentenceProgressInGeneral(context, sentence2)) {
                learnedTopicCounts.put(sentence2.topic.trim(), learnedTopicCounts.get(sentence2.topic.trim()) + 1);
            }
        }
        // Indices follow HashSet iteration order, which is not alphabetical; getTopicTags sorts
        // the tags afterwards.
        int index = 0;
        for (String key : topics) {
            // The percentage uses integer division before the float cast: 2 learned out of 3 gives
            // 200 / 3 = 66, so 66.0.
            topicTags.add(TopicTag.createTopicTag(key, topicTranslations.get(key), (float) ((learnedTopicCounts.get(key) * 100) / topicCounts.get(key)), index));
            index++;
        }
    }

    // Removes each fetched sentence document from the cloud collection in turn, reporting progress.
    private static void uploadNextSentence(final Context context, final BooleanResultCallback callback, final ProgressCallback progressCallback) {
        syncIndex++;
        // Ends the walk, reports true and resets the index and list. callback is called without a
        // null check, so it must be non-null; the same holds for progressCallback below.
        if (pendingCustomSentences == null || pendingCustomSentences.isEmpty() || syncIndex >= pendingCustomSentences.size()) {
            callback.actionReturnBoo(true);
            syncIndex = -1;
            pendingCustomSentences = new ArrayList<>();
            return;
        }
        FirestoreSentence sentence = pendingCustomSentences.get(syncIndex);
        if (sentence == null) {
            return;
        }
        FirebaseFirestore.getInstance().collection(ContentPathHelper.getPath_userContent(context)).document(AuthHelper.getUserID()).collection("custom_sentences").document(sentence.sentenceStandardID).delete().addOnSuccessListener(aVoid -> {
            // Same formula as in syncSentencesToCloud: with 5 documents, finishing index 2 reports
            // 200 / 5 = 40.
            progressCallback.updateProgress(pendingCustomSentences.size() == 0 ? 0 : (syncIndex * 100) / pendingCustomSentences.size());
            uploadNextSentence(context, callback, progressCallback);
        }).addOnFailureListener(e -> uploadNextSentence(context, callback, progressCallback));
    }

    /**
     * The first four keys take sid exactly as given, so the caller must pass the id without its
     * prefix.
     */
    private static void clearSentencePrefs(Context context, String sid) {
        PreferenceHelper.setString(context, "mainText" + sid, null);
        PreferenceHelper.setString(context, "mainTextTrans" + sid, null);
        PreferenceHelper.setString(context, "topic" + sid, null);
        PreferenceHelper.setString(context, "api" + sid, null);
        PreferenceHelper.setString(context, "wrong option - similar translation" + sid.replace("created_sentence", ""), null);
        PreferenceHelper.setString(context, "wrong option - similar main content" + sid.replace("created_sentence", ""), null);
    }

    /**
     * Rebuilds the hyphen-joined list without sid and clears the stored fields of each matching
     * entry. callback always receives false, whether or not anything was removed.
     */
    public static void deleteSentence(Context context, String sid, BooleanActionCallback callback) {
        sid = sid.replace("created_sentence", "");
        String stringKey = PreferenceHelper.getString(context, "pref key key", null);
        if (stringKey != null) {
            String cleanedIds = null;
            // A single-id list is simply cleared when it matches.
            if (!stringKey.contains("-")) {
                if (sid.equals(stringKey)) {
                    PreferenceHelper.setString(context, "pref key key", null);
                }
            } else {
                // Example: "1-2-3" with sid "2" is rebuilt as "1" and then "1-3", and the fields
                // for 2 are cleared.
                for (String id : stringKey.split("-")) {
                    if (!sid.equals(id)) {
                        if (cleanedIds != null) {
                            id = cleanedIds.concat("-").concat(id);
                        }
                        cleanedIds = id;
                    } else {
                        clearSentencePrefs(context, sid);
                    }
                }
                PreferenceHelper.setString(context, "pref key key", cleanedIds);
            }
        }
        callback.action(false);
    }

    /**
     * Returns one more than the last id in the list, not the largest: "1-2-5" gives "6", "4" gives
     * "5", and an empty list gives "1".
     */
    public static String nextSentenceId(Context context) {
        String stringKey = PreferenceHelper.getString(context, "pref key key", null);
        new ArrayList();
        if (stringKey == null) {
            return String.valueOf(1);
        }
        if (stringKey.contains("-")) {
            String[] ids = stringKey.split("-");
            stringKey = ids[ids.length - 1];
        }
        return String.valueOf(Integer.parseInt(stringKey) + 1);
    }

    public static Sentence getSentenceById(Context context, String sid, boolean isForIpa) {
        return loadSentenceById(context, sid);
    }

    /**
     * Builds each sentence named in the id list, numbers the sentences by their position, and then
     * keeps only those whose topic equals filterCriterion exactly when a filter is given.
     */
    public static ArrayList<Sentence> loadSentences(Context context, SentenceFilter.FilterCriteria filterCriteria) {
        String stringKey = PreferenceHelper.getString(context, "pref key key", null);
        ArrayList<Sentence> sentences = new ArrayList<>();
        if (stringKey == null) {
            sentences = new ArrayList<>();
        } else if (!stringKey.contains("-")) {
            sentences.add(loadSentenceById(context, stringKey));
        } else {
            for (String id : stringKey.split("-")) {
                sentences.add(loadSentenceById(context, id));
            }
        }
        // Numbering happens before filtering, so filtered sentences keep their positions in the
        // full list.
        for (int k = 0; k < sentences.size(); k++) {
            sentences.get(k).setSentenceID(k);
        }
        if (filterCriteria == null) {
            return sentences;
        }
        ArrayList<Sentence> filteredSentences = new ArrayList<>();
        for (Sentence sentence2 : sentences) {
            if (sentence2.topic != null && sentence2.topic.equals(filterCriteria.filterCriterion)) {
                filteredSentences.add(sentence2);
            }
        }
        return filteredSentences;
    }

    public static String[] getEmptyStrings(Context context) {
        return new String[0];
    }

    public static ArrayList<TopicTag> getTopicTags(Context context) {
        // The tags are rebuilt on each call, so they follow added or deleted sentences.
        buildTopicTags(context, loadSentences(context, null));
        topicTags = SortHelper.sortTopicTagByAlphabet(topicTags);
        return topicTags;
    }

    /**
     * Picks the main-content or translation wrong option by the same language rule as
     * saveWrongOption. A missing entry yields "".
     */
    public static String getWrongOptionOfSentence(Context context, Sentence sentence, String languageCode) {
        String sid = sentence.sentenceStandardID.replace("created_sentence", "");
        DebugLog.d("CustomSen", "getWrongOptionStringOfASentence 1:" + sid);
        String wrongOption;
        if (!languageCode.equals(LanguageChecker.getSelectedNativeLanguage(context))) {
            wrongOption = PreferenceHelper.getString(context, "wrong option - similar main content" + sid, "");
            DebugLog.d("CustomSen", "getWrongOptionStringOfASentence 1a:" + wrongOption);
            return wrongOption;
        }
        wrongOption = PreferenceHelper.getString(context, "wrong option - similar translation" + sid, "");
        DebugLog.d("CustomSen", "getWrongOptionStringOfASentence 1b:" + wrongOption);
        return wrongOption;
    }

    /**
     * Same lookup as getWrongOptionOfSentence, but keyed by an id string, with or without the
     * prefix, instead of a Sentence.
     */
    public static String getWrongOptionById(Context context, String sid, String languageCode) {
        sid = sid.replace("created_sentence", "");
        DebugLog.d("CustomSen", "getWrongOptionStringOfASentence 2:" + sid);
        String wrongOption;
        if (!languageCode.equals(LanguageChecker.getSelectedNativeLanguage(context))) {
            wrongOption = PreferenceHelper.getString(context, "wrong option - similar main content" + sid, "");
            DebugLog.d("CustomSen", "getWrongOptionStringOfASentence 2a:" + wrongOption);
            return wrongOption;
        }
        wrongOption = PreferenceHelper.getString(context, "wrong option - similar translation" + sid, "");
        DebugLog.d("CustomSen", "getWrongOptionStringOfASentence 2b:" + wrongOption);
        return wrongOption;
    }

    /**
     * Returns null when no wrong option is stored; otherwise returns one item whose unused side
     * holds the placeholder "...".
     */
    public static TextItem[] buildWrongOptionSentences(Sentence correctSentence, Context context, String languageCode) {
        String firstWrongOption = getWrongOptionOfSentence(context, correctSentence, languageCode);
        TextItem[] textItems = null;
        Sentence sentenceWrongTrans = new Sentence();
        // Whitespace-only options count as missing.
        if (!(firstWrongOption == null || firstWrongOption.trim().isEmpty())) {
            if (!languageCode.equals(LanguageChecker.getSelectedNativeLanguage(context))) {
                sentenceWrongTrans.sentenceContent = firstWrongOption;
                sentenceWrongTrans.sentenceContent_translation = "...";
            } else {
                sentenceWrongTrans.sentenceContent = "...";
                sentenceWrongTrans.sentenceContent_translation = firstWrongOption;
            }
            sentenceWrongTrans.extraSentenceCollectionCode = "Your created sentences/phrases ";
            textItems = new TextItem[1];
            textItems[0] = new TextItem(firstWrongOption, sentenceWrongTrans);
        }
        return textItems;
    }

    /**
     * Reads the user's cloud documents and passes them to sentencesCallback without touching
     * preferences. Anonymous users get false and a null list.
     */
    public static void fetchUserSentences(Context context, BooleanResultCallback booleanResultCallback, SentencesCallback sentencesCallback, StringResultCallback stringResultCallback) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        String uid = AuthHelper.getUserID();
        if (AuthHelper.isAnonymous()) {
            if (booleanResultCallback != null) {
                booleanResultCallback.actionReturnBoo(false);
            }
            if (sentencesCallback != null) {
                sentencesCallback.onSentencesLoaded(null);
            }
        } else {
            firestore.collection(ContentPathHelper.getPath_userContent(context)).document(uid).collection("custom_sentences").get().addOnSuccessListener(snapshot -> {
                ArrayList<FirestoreSentence> fSentences = new ArrayList<>();
                for (QueryDocumentSnapshot doc : snapshot) {
                    try {
                        fSentences.add(doc.toObject(FirestoreSentence.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A document that fails conversion is reported with its id and the error
                        // message, and the loop goes on with the rest.
                        if (stringResultCallback != null) {
                            stringResultCallback.returnResult(doc.getId() + "\n" + e.getLocalizedMessage());
                        }
                    }
                }
                if (sentencesCallback != null) {
                    sentencesCallback.onSentencesLoaded(fSentences);
                }
            }).addOnFailureListener(e -> {
                if (stringResultCallback != null) {
                    stringResultCallback.returnResult("Loading user's data fail: \n" + e.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * Receives the raw cloud documents from fetchUserSentences, or null for anonymous users.
     */
    public interface SentencesCallback {
        void onSentencesLoaded(ArrayList<FirestoreSentence> sentences);
    }

    /**
     * Runs loadSentences off the main thread and delivers the result through the callbacks on the
     * main thread.
     */
    private static class LoadSentencesTask extends AsyncTask<Void, Void, Void> {
        private final app.listener.SentencesCallback sentencesCallback;
        private final AsyncTaskCallback asyncCallback;
        private final SentenceFilter.FilterCriteria filterCriteria;
        /**
         * A weak reference, so a pending task does not keep the Context alive.
         */
        private WeakReference<Context> contextRef;
        private ArrayList<Sentence> sentences;

        public LoadSentencesTask(WeakReference<Context> weakContext, SentenceFilter.FilterCriteria filterCriteria, boolean sort, AsyncTaskCallback asyncCallback, app.listener.SentencesCallback callback) {
            this.contextRef = weakContext;
            this.sentencesCallback = callback;
            this.asyncCallback = asyncCallback;
            this.filterCriteria = filterCriteria;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the background thread; the filter is applied inside loadSentences.
            this.sentences = loadSentences(this.contextRef.get(), this.filterCriteria);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The sentence callback runs before asyncCallback.onPostExecute, so the data is
            // delivered before the finish notice.
            this.sentencesCallback.returnSentences(this.sentences);
            if (this.asyncCallback != null) {
                this.asyncCallback.onPostExecute();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground starts.
            if (this.asyncCallback != null) {
                this.asyncCallback.onPreExecute();
            }
        }
    }
}
