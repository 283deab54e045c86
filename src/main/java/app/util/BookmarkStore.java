/*
 * Keeps ordered lists of bookmarked sentence ids in preferences, each list stored as one JSON
 * string under a key the caller passes in. The class offers toggling a bookmark, checking
 * membership, loading the bookmarked Sentence objects, and stepping through a list. Every method
 * reads and parses the stored JSON again on each call, so nothing is cached between calls, and an
 * empty stored string counts as an empty list. The navigation methods return "-1" for an empty
 * list and wrap around at both ends.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;

import app.listener.SentenceListCallback;
import app.model.Sentence;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkStore {

    public static String PREF_KEY_BOOKMARK_IDIOMS = "pref key bookmarked idioms";
    public static String PREF_KEY_BOOKMARK_PHRASALS = "pref key bookmarked words";

    /**
     * Appends id to the end of the list without a duplicate check. switchBookmarkASentence calls
     * this only after containedSentence returned false, which keeps the list free of duplicates.
     * The order of insertion is the order the navigation methods walk.
     */
    private static void addToBookmarkSentence(String prefEndKey, Context context, String id) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        ArrayList<String> lst;

        if (data.equals("")) {
            lst = new ArrayList<>();
        } else {
            lst = JsonListHelper.parseJsonStringToList(data);
        }

        lst.add(id);
        String json = JsonListHelper.createJsonFromListString(lst);

        PreferenceHelper.setString(context, key, json);

    }

    /**
     * Uses an exact string match against each stored id, and gives false when nothing is stored
     * under the key.
     */
    public static boolean containedSentence(String prefEndKey, Context context, String id) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        if (data.equals("")) {
            return false;
        }

        ArrayList<String> list = JsonListHelper.parseJsonStringToList(data);

        for (String entry : list) {
            if (entry.equals(id)) {
                return true;
            }
        }

        return false;
    }

    public static String getBookmarkKeyForWordsSeries() {
        return "bookmarked words";
    }

    /**
     * The list is filled on the AsyncTask's background thread and handed to the callback in
     * onPostExecute, which runs on the main thread. Ids for which findSentence gives null are
     * dropped, so the result can be shorter than the stored list.
     */
    public static void getBookmarkedSentenceInBackground(String preKey, HashMap<Integer, Sentence> sentenceHashMap, Context context,
                                                         SentenceListCallback customListener) {

        List<Sentence> rs = new ArrayList<>();

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {

                String key = preKey;

                String data = PreferenceHelper.getString(context, key, "");


                if (data.equals("")) {

                } else {

                    ArrayList<String> lst = JsonListHelper.parseJsonStringToList(data);

                    for (String stringID : lst) {
                        Sentence item = SentenceHelper.findSentence(stringID);

                        if (item != null) {
                            rs.add(item);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void c) {
                customListener.takeAction(rs);
                super.onPostExecute(c);
            }

        };
        task.execute();
    }

    /**
     * Runs on the calling thread and resolves each id by parsing it as an integer index into
     * sentenceArr. Every stored id must therefore be a number within the array's bounds. Null
     * array slots are skipped.
     */
    public static ArrayList<Sentence> getBookmarkedSentenceInForeground(String preKey, Sentence[] sentenceArr, Context context, SentenceListCallback customListener) {
        ArrayList<Sentence> rs = new ArrayList<>();

        String key = preKey;

        String data = PreferenceHelper.getString(context, key, "");

        if (data.equals("")) {

        } else {

            ArrayList<String> lst = JsonListHelper.parseJsonStringToList(data);

            for (String stringID : lst) {
                Sentence item = sentenceArr[Integer.valueOf(stringID)];
                if (item != null) {
                    rs.add(item);
                }
            }
        }
        return rs;

    }

    /**
     * Returns the most recently added id, or "-1" for an empty list; isTheLast compares against
     * this.
     */
    private static String getFinalId(String prefEndKey, Context context) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        ArrayList<String> lst;

        if (data.equals("")) {
            lst = new ArrayList<>();
        } else {
            lst = JsonListHelper.parseJsonStringToList(data);
        }

        if (lst.isEmpty()) {
            return "-1";
        }
        int lastIndex = lst.size() - 1;
        String entry = lst.get(lastIndex);
        return entry;
    }

    public static String getFirstId(String prefEndKey, Context context) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        ArrayList<String> lst;

        if (data.equals("")) {
            lst = new ArrayList<>();
        } else {
            lst = JsonListHelper.parseJsonStringToList(data);
        }

        if (lst.isEmpty()) {
            return "-1";
        }
        return lst.get(0);
    }

    /**
     * Returns the id before id. The scan keeps the last matching position. When id is first or
     * absent, index becomes the list size and the decrement gives the last element. Example with
     * [4, 9, 7]: id 9 gives index 1, then 0, so "4"; id 4 gives index 0, then 3, then 2, so "7".
     */
    public static String getLastId(String prefEndKey, Context context, String id) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        ArrayList<String> lst;

        if (data.equals("")) {
            lst = new ArrayList<>();
        } else {
            lst = JsonListHelper.parseJsonStringToList(data);
        }

        if (lst.isEmpty()) {
            return "-1";
        }

        int index = -1;

        for (int i = 0; i < lst.size(); i++) {

            String entry = lst.get(i);

            if (entry.equals(id)) {
                index = i;
            }
        }

        if (index <= 0) {
            index = lst.size();
        }

        if (index > 0) {
            index--;
        }

        String entry2 = lst.get(index);
        return entry2;
    }

    /**
     * Returns the id after id, wrapping to the first. Example with [4, 9, 7]: id 9 gives "7"; id 7
     * gives index 2, which is not below 2, so "4". An absent id leaves index at -1, which
     * increments to 0 and also gives "4".
     */
    public static String getNextId(String prefEndKey, Context context, String id) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        ArrayList<String> lst;

        if (data.equals("")) {
            lst = new ArrayList<>();
        } else {
            lst = JsonListHelper.parseJsonStringToList(data);
        }

        if (lst.isEmpty()) {
            return "-1";
        }

        int index = -1;

        for (int i = 0; i < lst.size(); i++) {

            String entry = lst.get(i);

            if (entry.equals(id)) {
                index = i;
            }
        }

        String entry2;

        if (index < lst.size() - 1) {
            index++;
            entry2 = lst.get(index);
        } else {
            index = 0;
            entry2 = lst.get(index);
        }

        return entry2;
    }

    public static String getRandomNextId(String prefEndKey, Context context) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        ArrayList<String> lst;

        if (data.equals("")) {
            lst = new ArrayList<>();
        } else {
            lst = JsonListHelper.parseJsonStringToList(data);
        }

        if (lst.isEmpty()) {
            return "-1";
        }

        int rangeMin = 0;
        int rangeMax = lst.size() - 1;
        // Bounds 0 and size-1 span the valid indices of lst.
        int index = IndexRotator.randInt(rangeMin, rangeMax);

        String entry2 = lst.get(index);
        return entry2;
    }

    /**
     * With an empty list getFinalId gives "-1", so the result is true only when id is "-1".
     */
    public static boolean isTheLast(String prefEndKey, Context context, String id) {
        String entry = getFinalId(prefEndKey, context);
        if (entry.equals(id)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes only the first occurrence, and writes the list back even when id was absent.
     */
    private static void removeToBookmarkSentence(String prefEndKey, Context context, String id) {
        String key = prefEndKey;

        String data = PreferenceHelper.getString(context, key, "");

        if (data.equals("")) {
            return;
        }

        ArrayList<String> lst = JsonListHelper.parseJsonStringToList(data);

        for (int i = 0; i < lst.size(); i++) {

            String entry = lst.get(i);

            if (entry.equals(id)) {
                lst.remove(i);
                break;
            }

        }

        String json = JsonListHelper.createJsonFromListString(lst);

        PreferenceHelper.setString(context, key, json);

    }

    /**
     * Returns true when id was added and false when it was removed.
     */
    public static boolean switchBookmarkASentence(String prefEndKey, Context context, String key, String id) {
        boolean available = containedSentence(prefEndKey, context, id);
        if (!available) {
            addToBookmarkSentence(prefEndKey, context, id);
            return true;
        } else {
            removeToBookmarkSentence(prefEndKey, context, id);
            return false;
        }

    }

}
