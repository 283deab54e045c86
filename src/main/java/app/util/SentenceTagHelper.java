package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import app.listener.BooleanResultCallback;
import app.listener.SentenceListCallback;
import app.model.Sentence;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Easy, Medium and Hard tags on sentences. Each tag of each collection is a JSON list of sentence
 * IDs in the default preferences, in the order the tags were set; a sentence has at most one tag.
 * IDs are picked as in BookmarkHelper: tempSentenceIDForUse in the default collection,
 * sentenceStandardID elsewhere.
 */
public class SentenceTagHelper {
    public static final String TAG_EASY = "Easy";
    public static final String TAG_MEDIUM = "Medium";
    public static final String TAG_HARD = "Hard";
    /**
     * What getTag gives for a sentence without a tag.
     */
    public static final String NO_TAG = "Add tag";
    private static final String[] TAGS = {TAG_EASY, TAG_MEDIUM, TAG_HARD};
    /**
     * Must equal extraSentenceCollectionCode exactly, since it decides in getId which ID a
     * sentence is stored under.
     */
    private static final String DEFAULT_COLLECTION = "English Sentence Master Default 2000 Sentences";
    /**
     * The key for Hard in collection "Verbs" is "pref key tag sentence - Hard - Verbs". Changing
     * this format loses every stored tag.
     */
    private static final String PREF_KEY_TAG = "pref key tag sentence - ";

    /**
     * Sets one of the three tags, replacing any other; null, "No tag" or any other text only
     * removes the sentence's tag. A null sentence is ignored.
     */
    public static void actionSetTag(Context context, Sentence sentence, String tag) {
        if (sentence == null) return;
        String collection = sentence.extraSentenceCollectionCode;
        String id = getId(sentence, collection);
        // Text other than the three tags, after "tag_" is dropped, matches no list, so the loop
        // below only removes.
        String newTag = tag == null ? null : normalizeTag(tag);
        for (String t : TAGS) {
            ArrayList<String> ids = getIds(context, t, collection);
            boolean changed = false;
            // remove drops one entry per call, so the loop clears duplicates as well.
            while (ids.remove(id)) {
                changed = true;
            }
            if (t.equals(newTag)) {
                // Appending keeps the tagging order. Setting the same tag again moves the sentence
                // to the end.
                ids.add(id);
                changed = true;
            }
            // Only lists that actually changed are written back.
            if (changed) {
                PreferenceHelper.setString(context, getPrefKey(t, collection), JsonListHelper.createJsonFromListString(ids));
            }
        }
    }

    /**
     * The sentence's tag, or "Add tag" when it has none.
     */
    public static String getTag(Context context, Sentence sentence) {
        if (sentence == null) return NO_TAG;
        String collection = sentence.extraSentenceCollectionCode;
        String id = getId(sentence, collection);
        for (String t : TAGS) {
            // If an ID sits in more than one list, the first in Easy, Medium, Hard order wins.
            if (getIds(context, t, collection).contains(id)) {
                return t;
            }
        }
        return NO_TAG;
    }

    /**
     * Yellow, blue and red for Easy, Medium and Hard, as the level tabs; grey for anything else.
     */
    public static int getTagIconID(Context context, String tag) {
        // tag must not be null, as normalizeTag calls startsWith on it.
        switch (normalizeTag(tag)) {
            case TAG_EASY:
                return R.drawable.ic_tag_yellow;
            case TAG_MEDIUM:
                return R.drawable.ic_tag_blue;
            case TAG_HARD:
                return R.drawable.ic_tag_red;
            default:
                return R.drawable.ic_tag_grey;
        }
    }

    public static Drawable getTagColorDrawableIcon(Context context, Sentence sentence) {
        return context.getResources().getDrawable(getTagIconID(context, getTag(context, sentence)));
    }

    /**
     * The tags that hold at least one sentence of the collection, in the order Easy, Medium,
     * Hard.
     */
    public static ArrayList<String> getAvailableTags(Context context, String collection) {
        ArrayList<String> tags = new ArrayList<>();
        for (String t : TAGS) {
            if (!getIds(context, t, collection).isEmpty()) {
                tags.add(t);
            }
        }
        return tags;
    }

    /**
     * The tags in use in the default collection.
     */
    public static String[] getTagsText(Context context) {
        return ArrayUtils.listAsArray(getAvailableTags(context, DEFAULT_COLLECTION));
    }

    public static void checkIfBookmarkedListHasItem(Context context, String collection, BooleanResultCallback callback) {
        // An ID whose sentence can no longer be found still counts as an item here.
        callback.actionReturnBoo(!getAvailableTags(context, collection).isEmpty());
    }

    /**
     * The tagged sentences in tagging order. The tag may carry the "tag_" prefix of the menu
     * entries. IDs whose sentence can no longer be found are skipped but kept.
     */
    public static ArrayList<Sentence> getTagSentenceInForeground(Context context, String tag, String collection) {
        ArrayList<Sentence> results = new ArrayList<>();
        if (tag == null) return results;
        for (String id : getIds(context, normalizeTag(tag), collection)) {
            Sentence sentence = SentenceHelper.findSentenceByStandardID(context, collection, id);
            if (sentence != null) {
                results.add(sentence);
            }
        }
        return results;
    }

    /**
     * Delivers the result of getTagSentenceInForeground on the main thread.
     */
    public static void getTagSentenceInBackground(final Context context, final String tag, final String collection, final SentenceListCallback callback) {
        // Filled in doInBackground and read in onPostExecute. AsyncTask runs the second after the
        // first, on the main thread.
        final List<Sentence> results = new ArrayList<>();
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                results.addAll(getTagSentenceInForeground(context, tag, collection));
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                callback.takeAction(results);
                super.onPostExecute(aVoid);
            }
        };
        task.execute();
    }

    private static String normalizeTag(String tag) {
        // "tag_Hard" gives "Hard". Only one leading prefix is removed.
        return tag.startsWith("tag_") ? tag.substring("tag_".length()) : tag;
    }

    private static String getId(Sentence sentence, String collection) {
        if (DEFAULT_COLLECTION.equals(collection)) {
            // The int is turned into text: 42 gives "42".
            return "" + sentence.tempSentenceIDForUse;
        }
        return sentence.sentenceStandardID;
    }

    private static String getPrefKey(String tag, String collection) {
        return PREF_KEY_TAG + tag + " - " + collection;
    }

    /**
     * A list that cannot be parsed is cleared and read as empty.
     */
    private static ArrayList<String> getIds(Context context, String tag, String collection) {
        String stored = PreferenceHelper.getString(context, getPrefKey(tag, collection), "");
        if (stored == null || stored.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            return JsonListHelper.parseJsonStringToList(stored);
        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the key makes later reads take the empty branch above instead of failing to
            // parse again.
            PreferenceHelper.setString(context, getPrefKey(tag, collection), null);
            return new ArrayList<>();
        }
    }
}
