/*
 * Keeps a capped history of quiz answers as one JSON list in the default shared preferences, and
 * derives filtered views and per-kind summaries from it. Every read goes through
 * getAnswerRecordModals, which parses the stored list with Gson, drops null entries and can filter
 * by quiz kind. Every write replaces the whole list through setList. Adding an answer reloads the
 * list, sorts it newest first, trims it, skips an answer identical to the newest one and saves the
 * result. The report methods group the same records by quiz kind and count answers and errors, and
 * the rate filters split those reports around a threshold.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.ItemsCallback;
import app.listener.SentencesCallback;
import app.model.QuizReport;
import app.model.QuizResult;
import app.model.Sentence;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class AnswerRecordStore {

    /**
     * Preferences key under which the whole answer list is stored as one JSON string.
     */
    private static final String KEY_ANSWERS_RECORD = "pref key errors";
    /**
     * Maximum number of records kept after an add; it is package-visible and not final, so code in
     * this package can change it between calls.
     */
    static int limit = 100;

    /**
     * Values for prepareDataInBackground's correctOption; any value other than INCORRECT_ONLY or
     * CORRECT_ONLY selects all records.
     */
    public static final int ALL = 0;
    private static final int CORRECT_ONLY = 1;
    public static final int INCORRECT_ONLY = -1;


    public static void recordAnAnswer(Context context, QuizResult recordModal) {
        actionAddNewAnswerRecordModal(context, recordModal, null);
    }

    /**
     * Returns without saving or calling back when recordModal is null; otherwise it always saves
     * and then calls back with false, even when the answer was skipped as a repeat.
     */
    public static void actionAddNewAnswerRecordModal(final Context context, final QuizResult recordModal, final BooleanActionCallback callback) {
        if (recordModal == null) return;

        ArrayList<QuizResult> list = getAnswerRecordModals(context, null);

        // Newest first, so index 0 is the most recent answer; the stored order does not matter
        // because each add sorts again.
        Collections.sort(list, new Comparator<QuizResult>() {
            public int compare(final QuizResult object1, final QuizResult object2) {
                if (object1.getDate().after(object2.getDate())) return -1;
                else if (object1.getDate().before(object2.getDate())) return 1;
                else return 0;
            }
        });

        ArrayList<QuizResult> listLimited;

        // At 100 or more records only the 99 newest are kept, leaving room for the new one: 100
        // stored plus one new gives 99 plus 1, so the saved list stays at 100.
        if (list.size() >= limit) {
            DebugLog.log("ErrorReport", "Reached errors record limit");
            // keep only the newest records so the stored data does not grow too large
            listLimited = new ArrayList<>();
            for (int k = 1; k <= limit - 1; k++) {
                listLimited.add(list.get(k - 1));
            }
        }
        else {
            listLimited = new ArrayList<>(list);
        }

        // Only the newest record is compared, so an answer that repeats an older, non-newest
        // record is still added.
        if (!listLimited.isEmpty() && compareTwoModals(recordModal, listLimited.get(0))) {
            // same answer as the newest record: not recorded again
        } else {
            // The new record goes to the end; the sort in the next add puts it back in date order.
            listLimited.add(recordModal);

            // Progress totals are updated only for answers actually added, with their correctness,
            // the current time and their quiz kind.
            ProgressChecker.addTotal(
                    context,
                    recordModal.aBooleanToDefineACorrectAnswer,
                    Calendar.getInstance(),
                    4,
                    recordModal.quizKind
            );
        }


        setList(context, KEY_ANSWERS_RECORD, listLimited);

        if (callback != null) callback.action(false);
    }

    /**
     * Correctness and date are not compared, so a right and a wrong attempt at the same item count
     * as the same answer.
     */
    private static boolean compareTwoModals(QuizResult modal1, QuizResult modal2) {
        return modal1.completeCorrectSentenceOrPhrase.equals(modal2.completeCorrectSentenceOrPhrase) &&
                modal1.quizRequest.equals(modal2.quizRequest) &&
                modal1.correctSentenceOrPhrase.equals(modal2.correctSentenceOrPhrase);
    }



    /**
     * Returns a new list on each call, empty when nothing is stored; with a null quizKind all
     * non-null records are kept, otherwise only those whose quizKind equals it.
     */
    public static ArrayList<QuizResult> getAnswerRecordModals(Context context, String quizKind) {
        ArrayList<QuizResult> list = new ArrayList<>();
        List<QuizResult> list1 = null;
        // If reading or parsing the stored JSON throws, the stored value is replaced with an empty
        // list and an empty list is returned.
        try {
            list1 = getList(context);
        } catch (Exception e) {
            setList(context, KEY_ANSWERS_RECORD, new ArrayList<QuizResult>());
        }


        if (list1 != null) {

            Iterator<QuizResult> iterator = list1.iterator();

            if (quizKind == null) {
                while (iterator.hasNext()) {
                    QuizResult modal = iterator.next();
                    if (modal != null) list.add(modal);
                }
            }
            else {
                while (iterator.hasNext()) {
                    QuizResult modal = iterator.next();
                    if (modal != null && quizKind.equals(modal.quizKind)) list.add(modal);
                }
            }
        }

        return list;
    }

    public static ArrayList<QuizResult> getAnswerRecordModalsByCorrectState(Context context, String quizKind, boolean aBooleanToDefineACorrectAnswer) {
        ArrayList<QuizResult> list = getAnswerRecordModals(context, quizKind);
        ArrayList<QuizResult> returnList = new ArrayList<>();
        for (QuizResult item: list) {
            if (item == null) continue;
            if (aBooleanToDefineACorrectAnswer == item.aBooleanToDefineACorrectAnswer) {
                returnList.add(item);
            }
        }
        return returnList;
    }


    /**
     * Collects the sentence of each record that passes the kind and correctness filters, in stored
     * order, and hands them to sentencesCallback before returning.
     */
    public static void prepareDataInBackground(Context context,
                                               String quizKind,
                                               AsyncTaskCallback callback,
                                               final SentencesCallback sentencesCallback,
                                               final int correctOption) {

        ArrayList<QuizResult> listErrs = getAnswerRecordModals(context, null);

        // -1 : incorrect, 0 : all, 1 correct
        ArrayList<Sentence> list = new ArrayList<>();

        for (QuizResult modal : listErrs) {
            // Example: correctOption 1 skips records whose flag is false, -1 skips those whose
            // flag is true, and 0 keeps both; a non-null quizKind also skips records of other
            // kinds.
            if (quizKind == null) {
                if (correctOption != INCORRECT_ONLY &&
                        (correctOption == CORRECT_ONLY && !modal.aBooleanToDefineACorrectAnswer)) {
                    continue;
                } else if (correctOption == INCORRECT_ONLY && modal.aBooleanToDefineACorrectAnswer) {
                    continue;
                }
            } else if (!modal.quizKind.equals(quizKind) ||
                    (correctOption != INCORRECT_ONLY &&
                            (correctOption == CORRECT_ONLY && !modal.aBooleanToDefineACorrectAnswer)) ||
                    (correctOption == INCORRECT_ONLY && modal.aBooleanToDefineACorrectAnswer)) {
                continue;
            }

            list.add(modal.sentence);
        }

        sentencesCallback.returnSentences(list);
    }

    /**
     * Stores an empty JSON list rather than removing the key, then calls back with false.
     */
    public static void deleteAll(Context context, BooleanActionCallback callback) {
        setList(context, KEY_ANSWERS_RECORD, new ArrayList<QuizResult>());

        if (callback != null) callback.action(false);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * an immediate read sees the new value.
     */
    public static void set(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static <T> void setList(Context context, String key, List<T> list) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        set(context, key, json);
    }

    /**
     * Returns null when nothing has been stored yet; Gson may throw on malformed JSON, which
     * getAnswerRecordModals catches.
     */
    public static List<QuizResult> getList(Context context) {
        List<QuizResult> list;
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String json = preferences.getString(KEY_ANSWERS_RECORD, null);
        if (json != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass carries the generic type, so Gson builds QuizResult
            // elements.
            list = gson.fromJson(json, new TypeToken<List<QuizResult>>() {}.getType());
            return list;
        } else {
            return null;
        }
    }



    /**
     * One report per quiz kind, in order of first appearance. Example: records A correct, A wrong
     * and B wrong give A with 2 answers and 1 error, and B with 1 answer and 1 error.
     */
    public static ArrayList<QuizReport> getAllReportModals(Context context) {
        ArrayList<QuizResult> list = getAnswerRecordModals(context, null);
        ArrayList<QuizReport> returnList = new ArrayList<>();

        for (QuizResult modal : list) {

            if (modal == null || modal.quizKind == null) continue;

            QuizReport matchedReportModal = null;
            for (QuizReport reportModal : returnList) {
                if (reportModal.quizKind.equals(modal.quizKind)) {
                    matchedReportModal = reportModal;
                }
            }

            if (matchedReportModal != null) {
                matchedReportModal.answer += 1;
                if (!modal.aBooleanToDefineACorrectAnswer) {
                    matchedReportModal.error += 1;
                }
            }
            else {
                QuizReport reportModal = new QuizReport(modal.quizKind);
                reportModal.answer += 1;
                if (!modal.aBooleanToDefineACorrectAnswer) {
                    reportModal.error += 1;
                }
                returnList.add(reportModal);
            }
        }

        return returnList;
    }

    /**
     * Strictly above the threshold; together with the below filter, each report falls into exactly
     * one of the two lists.
     */
    public static ArrayList<QuizReport> getAllReportModalsByAboveCorrectRate(Context context, int requiredCorrectRate) {
        ArrayList<QuizReport> returnList = new ArrayList<>();
        for (QuizReport modal : getAllReportModals(context)) {
            if (modal.correctRate() > requiredCorrectRate) returnList.add(modal);
        }
        return returnList;
    }

    /**
     * At or below the threshold, so a rate exactly equal to it lands here.
     */
    public static ArrayList<QuizReport> getAllReportModalsByBelowCorrectRate(Context context, int requiredCorrectRate) {
        ArrayList<QuizReport> returnList = new ArrayList<>();
        for (QuizReport modal : getAllReportModals(context)) {
            if (modal.correctRate() <= requiredCorrectRate) returnList.add(modal);
        }
        return returnList;
    }



    /**
     * Delivers, before returning, the reports whose correct rate is at most 80; nothing is
     * delivered when reportsCallback is null.
     */
    public static void analyzeTheHighestErrorRate(Context context,
                                                  AsyncTaskCallback callback,
                                                  final ItemsCallback reportsCallback) {

        ArrayList<QuizReport> list = getAllReportModalsByBelowCorrectRate(context, 80);

        if (reportsCallback != null) reportsCallback.onItemsReturned(list);
    }

}
