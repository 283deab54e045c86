/*
 * Keeps per-section bookmark lists in preferences. Each list is a JSON array of sentence ID
 * strings, and getPrefKey chooses one preference key per section. Nothing is cached: methods read
 * and parse the stored string on each call, and an empty stored value counts as an empty list.
 * Adding, removing and toggling rewrite the whole array. The lookup and navigation methods walk it
 * in stored order, which is the order bookmarks were added. In the default 2000-sentence section a
 * sentence is identified by its tempSentenceIDForUse; in every other section it is identified by
 * its sentenceStandardID.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.BooleanResultCallback;
import app.listener.SentenceListCallback;
import app.model.Sentence;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHelper {
    /**
     * Preference keys for the sections matched by name; each key holds the JSON array text of that
     * section's bookmarks.
     */
    private static final String PREF_KEY_BOOKMARK_SENTENCE = "pref key bookmark sentence";
    private static final String PREF_KEY_BOOKMARKED_ENGLISH_COMMON_SENTENCE_PATTERN = "pref key bookmarked sentence pattern";
    private static final String PREF_KEY_BOOKMARKED_ENGLISH_COMMON_EXPRESSION = "pref key bookmarked common expression";
    private static final String PREF_KEY_BOOKMARKED_ENGLISH_COMMON_SENTENCE_EXPRESSO = "pref key bookmarked expresso";
    private static final String PREF_KEY_BOOKMARKED_CUSTOM_USER_SENTENCE = "pref key bookmarked sentence custom sentence";
    /**
     * Prefix only: for any section not matched by name, getPrefKey appends the section ID to it,
     * which gives each content module its own key.
     */
    private static final String PREF_KEY_BOOKMARKED_FIREBASE_CONTENT_MODULE = "pref key bookmarked sentence firebase content module -";


    /**
     * Appends the sentence's ID to the end of the section's list without checking for it first, so
     * two calls store the ID twice. switchBookmarkASentence avoids this by asking
     * containedSentence before adding. A null sentence is ignored.
     */
    public static void addToBookmarkSentence(Context context, Sentence sentence, String sectionIDQuery) {
        if (sentence == null) {
            return;
        }

        String standardIDSentence = sentence.sentenceStandardID;
        // Only the default 2000-sentence section keys bookmarks by the numeric
        // tempSentenceIDForUse turned into text, for example 57 becomes "57". The same mapping is
        // repeated in containedSentence and removeToBookmarkSentence so that stored and searched
        // IDs agree.
        switch (sectionIDQuery) {
            case "English Sentence Master Default 2000 Sentences":
                standardIDSentence = "" + sentence.tempSentenceIDForUse;
                break;
        }

        // An empty default means nothing has been stored yet for this key, and it is handled as an
        // empty list rather than parsed.
        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        arr.add(standardIDSentence);
        String jsonString = JsonListHelper.createJsonFromListString(arr);
        PreferenceHelper.setString(context, getPrefKey(sectionIDQuery), jsonString);
    }

    /**
     * Resolves the sentence's ID the same way as addToBookmarkSentence and scans the list for an
     * exact match. A null sentence, no stored list or a parse failure all answer false.
     */
    public static boolean containedSentence(Context context, Sentence sentence, String sectionIDQuery) {
        if (sentence == null) {
            return false;
        }
        String standardIDSentence = sentence.sentenceStandardID;
        switch (sectionIDQuery) {
            case "English Sentence Master Default 2000 Sentences":
                standardIDSentence = "" + sentence.tempSentenceIDForUse;
                break;
        }
        String stored = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        if (stored.equals("")) {
            return false;
        }
        try {
            ArrayList<String> arr = JsonListHelper.parseJsonStringToList(stored);
            for (String item :
                    arr) {
                if (item.equals(standardIDSentence)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Takes an already resolved ID, so the caller must apply the section's ID rule itself. Unlike
     * the Sentence overload there is no try block, so an exception from parsing reaches the
     * caller.
     */
    public static boolean containedSentence(Context context, String standardSentenceIDQuery, String sectionIDQuery) {
        String stored = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        if (stored.equals("")) {
            return false;
        }
        ArrayList<String> arr = JsonListHelper.parseJsonStringToList(stored);
        for (String item :
                arr) {
            if (item.equals(standardSentenceIDQuery)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Runs getBookmarkedSentenceInForeground on an AsyncTask worker and hands the filled list to
     * customListener in onPostExecute, which runs on the main thread. The results list is written
     * only in doInBackground, which finishes before onPostExecute starts.
     */
    public static void getBookmarkedSentenceInBackground(Context context, final String sectionIDQuery, final SentenceListCallback customListener) {
        final List<Sentence> results = new ArrayList<>();
        AsyncTask<Void, Void, Void> backgroundTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                results.addAll(getBookmarkedSentenceInForeground(context, sectionIDQuery, null));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                customListener.takeAction(results);
                super.onPostExecute(aVoid);
            }
        };
        backgroundTask.execute();

    }

    /**
     * Maps each stored ID, in stored order, to a Sentence through
     * SentenceHelper.findSentenceByStandardID and keeps only the ones it finds. IDs with no
     * matching sentence are skipped but stay in storage.
     */
    public static ArrayList<Sentence> getBookmarkedSentenceInForeground(Context context, String sectionIDQuery, SentenceListCallback listener) {
        ArrayList<Sentence> results = null;

        try {
            results = new ArrayList<>();
            String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
            ArrayList<String> arr;
            if (sentenceListStoredString.equals("")) {
                arr = new ArrayList<>();
            } else {
                arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
            }
            for (String item :
                    arr) {
                Sentence s = SentenceHelper.findSentenceByStandardID(context, sectionIDQuery, item);
                if (s != null) {
                    results.add(s);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The stored list is kept. Sentences found before the failure are still returned.
        }

        return results;
    }

    /**
     * Returns the last stored ID, which is the most recently added bookmark, or "-1" when the list
     * is empty.
     */
    private static String getFinalId(Context context, final String sectionIDQuery) {
        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        if (arr.isEmpty()) {
            return "-1";
        }
        return arr.get(arr.size() - 1);
    }

    /**
     * Returns the oldest stored ID, or "-1" when the list is empty.
     */
    public static String getFirstId(Context context, String sectionIDQuery) {
        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        if (arr.isEmpty()) {
            return "-1";
        }
        return arr.get(0);
    }

    /**
     * Returns the ID before currentId, wrapping round to the end. The loop keeps the last index
     * that matches, so with duplicates the later copy counts. With [a, b, c]: b gives a, and a
     * gives c. An ID not in the list leaves the index at -1, so it also gives c.
     */
    public static String getLastId(Context context, String currentId, String sectionIDQuery) {

        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        if (arr.isEmpty()) {
            return "-1";
        }
        int currentIndex = -1;
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).equals(currentId)) {
                currentIndex = i;
            }
        }

        int nextIndex = 0;

        if (currentIndex > 0) {
            nextIndex = currentIndex - 1;
            return arr.get(nextIndex);
        }
        return arr.get(arr.size() - 1);

    }


    /**
     * Returns the ID after currentId, wrapping round to the start. With [a, b, c]: b gives c, and
     * c gives a. An unknown ID leaves the index at -1, so -1 < 2 holds and index 0 gives a.
     */
    public static String getNextId(Context context, String currentId, String sectionIDQuery) {


        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        if (arr.isEmpty()) {
            return "-1";
        }
        int currentIndex = -1;
        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).equals(currentId)) {
                currentIndex = i;
            }
        }

        int nextIndex = 0;

        if (currentIndex < arr.size() - 1) {
            nextIndex = currentIndex + 1;
            return arr.get(nextIndex);
        }
        return arr.get(0);


    }

    /**
     * Maps a section name to its preference key. Names must match exactly, including the trailing
     * space in the custom-sentence case. Any other name gets its own key, made of the module
     * prefix followed by the name itself.
     */
    private static String getPrefKey(String sectionIDQuery) {
        switch (sectionIDQuery) {
            case "English Sentence Master Default 2000 Sentences":
                return PREF_KEY_BOOKMARK_SENTENCE;
            case "English Common Expressions 1":
                return PREF_KEY_BOOKMARKED_ENGLISH_COMMON_EXPRESSION;
            case "English Common Expressions 2":
                return PREF_KEY_BOOKMARKED_ENGLISH_COMMON_SENTENCE_EXPRESSO;
            case "English Common Sentence Pattern":
                return PREF_KEY_BOOKMARKED_ENGLISH_COMMON_SENTENCE_PATTERN;
            case "Your created sentences/phrases ":
                return PREF_KEY_BOOKMARKED_CUSTOM_USER_SENTENCE;
            default:
                return PREF_KEY_BOOKMARKED_FIREBASE_CONTENT_MODULE + sectionIDQuery;

        }
    }

    /**
     * Picks one stored ID at an index that IndexRotator.randInt gives between 0 and size - 1, or
     * returns "-1" when the list is empty.
     */
    public static String getRandomNextId(Context context, String sectionIDQuery) {

        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        if (arr.isEmpty()) {
            return "-1";
        }
        return arr.get(IndexRotator.randInt(0, arr.size() - 1));

    }

    /**
     * Despite the callback form this runs synchronously. It reads the list and calls
     * booleanResultCallback on the caller's thread before returning, passing true when at least
     * one ID is stored.
     */
    public static void instantCheckIfBookmarkedListHasItem(Context context, String sectionIDQuery, BooleanResultCallback booleanResultCallback) {
        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        ArrayList<String> arr;
        if (sentenceListStoredString.equals("")) {
            arr = new ArrayList<>();
        } else {
            arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);
        }
        if (arr.isEmpty()) {
            booleanResultCallback.actionReturnBoo(false);
        } else {
            booleanResultCallback.actionReturnBoo(true);
        }
    }

    /**
     * True when the queried ID equals the last stored one. An empty list makes getFinalId return
     * "-1", so a query of "-1" then answers true.
     */
    public static boolean isTheLast(Context context, String standardIDSentenceQuery, String sectionIDQuery) {
        String finalID = getFinalId(context, sectionIDQuery);
        return finalID.equals(standardIDSentenceQuery);
    }

    /**
     * Removes only the first occurrence of the sentence's ID, then writes the list back. If the ID
     * is absent, the unchanged list is written back.
     */
    private static void removeToBookmarkSentence(Context context, Sentence sentence, String sectionIDQuery) {
        if (sentence == null) {
            return;
        }
        String standardIDSentence = sentence.sentenceStandardID;
        switch (sectionIDQuery) {
            case "English Sentence Master Default 2000 Sentences":
                standardIDSentence = "" + sentence.tempSentenceIDForUse;
                break;
        }

        String sentenceListStoredString = PreferenceHelper.getString(context, getPrefKey(sectionIDQuery), "");
        if (sentenceListStoredString.equals("")) {
            return;
        }
        ArrayList<String> arr = JsonListHelper.parseJsonStringToList(sentenceListStoredString);

        for (int i = 0; i < arr.size(); i++) {
            if (arr.get(i).equals(standardIDSentence)) {
                arr.remove(i);
                break;
            }
        }

        String jsonString = JsonListHelper.createJsonFromListString(arr);
        PreferenceHelper.setString(context, getPrefKey(sectionIDQuery), jsonString);
    }

    /**
     * Toggles the bookmark: adds when containedSentence reports it missing, otherwise removes one
     * copy. Returns true when it added and false when it removed. A null sentence counts as
     * missing; addToBookmarkSentence then does nothing, yet true is returned.
     */
    public static boolean switchBookmarkASentence(Context context, String fileName, Sentence currentSentence, String sectionIDQuery) {
        boolean isNotContainAndJustAdded = !containedSentence(context, currentSentence, sectionIDQuery);
        if (isNotContainAndJustAdded) {
            addToBookmarkSentence(context, currentSentence, sectionIDQuery);
        } else {
            removeToBookmarkSentence(context, currentSentence, sectionIDQuery);
        }
        return isNotContainAndJustAdded;
    }


}
