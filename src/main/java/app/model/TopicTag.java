/*
 * Describes one sentence filter: a kind constant saying how tagTopic is used, the tag text, its
 * translation, a progress value and, for multi-search tags, a list of search entries. Static
 * factories build each kind with fixed defaults, and createTopicTagFromSavedData rebuilds a tag
 * from the kind, data and tempID stored through PlayPanelController. getStrings and
 * getStringsTranslate flatten a list of tags into two index-aligned lists, and
 * getPatternForHighlight expands the tag text into spelling variants. Tags sort case-insensitively
 * by tagTopic and move between Android components as Parcelables.
 */
package app.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.PlayPanelController;
import app.util.SentenceTextUtils;
import app.util.SentenceTranslator;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;

public class TopicTag implements Comparable<TopicTag>, Parcelable {
    /**
     * These strings are the values stored in kind. They are matched by content with equals and
     * switch, so each must stay distinct, and a saved kind that no longer matches any of them
     * falls through to the TOPIC default when restored.
     */
    public static final String AGO = "ago";
    public static final String BOOKMARK = "bookmark";
    public static final String DIALOG = "default sentence devided into group";
    public static final String _10ITEM_GROUP = "devide to 10 items each group and spread alphabet ";
    public static final String SEARCH = "search in sentence content";
    public static final String MULTI_SEARCH = "search in sentence content with many data";
    public static final String TOPIC = "predefined topic";
    public static final String TAG = "tag";
    public static final String WORD_KIND = "search sentence contain word kind";
    public static final int NUMBER_OF_ITEM = 11;
    public final String tagTopic;
    public String topicTrans;
    public final String kind;
    /**
     * Nullable; the Parcel form records a presence byte before the float. Most factories pass -1f,
     * and only create10ItemTopic and createTopicTag store a caller-supplied value.
     */
    public Float progress = (float) 0;
    /**
     * Not written to the Parcel, so a tag rebuilt from a Parcel has tempID 0 whatever it held
     * before.
     */
    public int tempID;
    /**
     * Set only by createMultipleSearchTag and null for every other factory; getStrings and
     * multiSearchEntryTrans read it only for MULTI_SEARCH tags.
     */
    private ArrayList<String> multiSearchEntry;

    public TopicTag(String kind, String tagTopic, String topicTrans, Float progress) {
        this.tagTopic = tagTopic;
        this.kind = kind;
        this.topicTrans = topicTrans;
        this.progress = progress;

    }

    /**
     * Reads fields in the exact order writeToParcel writes them; tempID is not in the stream.
     */
    protected TopicTag(Parcel in) {
        tagTopic = in.readString();
        kind = in.readString();
        topicTrans = in.readString();
        // A 0 byte means progress was null when written, so no float follows.
        if (in.readByte() == 0) {
            progress = null;
        } else {
            progress = in.readFloat();
        }
        multiSearchEntry = in.createStringArrayList();
    }

    public static final Creator<TopicTag> CREATOR = new Creator<TopicTag>() {
        @Override
        public TopicTag createFromParcel(Parcel in) {
            return new TopicTag(in);
        }

        @Override
        public TopicTag[] newArray(int size) {
            return new TopicTag[size];
        }
    };

    public static TopicTag create10ItemTopic(String tagTopic,String topicTrans,float progress) {
        return new TopicTag(_10ITEM_GROUP, tagTopic,topicTrans, progress);
    }

    /**
     * Builds a numbered group tag, for example tempID 3 gives tagTopic "Group 3" and a translation
     * of the translated word "Group" followed by " 3", with tempID kept on the tag.
     */
    public static TopicTag createLessonTopicTag(Context context, int tempID) {
        TopicTag topicTag = new TopicTag(DIALOG, "Group " + tempID, SentenceTranslator.createTranslate(context,"Group") + " " + tempID, -1f);
        topicTag.tempID = tempID;
        return topicTag;
    }

    /**
     * The progress argument is not used; the tag always stores -1f.
     */
    public static TopicTag createLessonTopicTag(String tagTopic,String topicTrans,float progress) {
        return new TopicTag(DIALOG, tagTopic,topicTrans, -1f);
    }


    /**
     * Each entry is wrapped in one leading and one trailing space, so ["go", "went"] becomes [" go
     * ", " went "]. An empty list yields an empty entry list.
     */
    public static TopicTag createMultipleSearchTag(String tagTopic, String topicTrans,ArrayList<String> temp) {
        TopicTag topicTag = new TopicTag(MULTI_SEARCH, tagTopic,topicTrans, -1f);
        ArrayList<String> multiSearchEntry = new ArrayList<>();
        for (String str : temp) {
            multiSearchEntry.add(" " + str + " ");
        }
        topicTag.multiSearchEntry = multiSearchEntry;
        return topicTag;
    }

    /**
     * topicTrans stays null for search tags.
     */
    public static TopicTag createSearchTag(String tagTopic) {
        return new TopicTag(SEARCH, tagTopic, null, -1f);
    }


    /**
     * Orders by tagTopic ignoring case, so "apple" sorts before "Banana"; no other field is
     * compared.
     */
    @Override
    public int compareTo(TopicTag o) {
        return this.tagTopic.compareToIgnoreCase(o.tagTopic);
    }

    /**
     * A MULTI_SEARCH tag adds its padded entries untrimmed, and every other tag adds its trimmed
     * tagTopic, so one tag can add several strings.
     */
    public static ArrayList<String> getStrings(ArrayList<TopicTag> topicTags) {
        ArrayList<String> strings = new ArrayList<>();
        for (TopicTag topicTag : topicTags) {
            if (topicTag.kind.equals(MULTI_SEARCH))
                strings.addAll(topicTag.multiSearchEntry);
            else
                strings.add(topicTag.tagTopic.trim());
        }
        return strings;
    }
    /**
     * Produces a list of the same length and order as getStrings for the same input: one
     * translation per plain tag and one null per multi-search entry, so both lists can be read by
     * the same index.
     */
    public static ArrayList<String> getStringsTranslate(ArrayList<TopicTag> topicTags) {
        ArrayList<String> topicTranslates = new ArrayList<>();
        for (TopicTag topicTag : topicTags) {
            if (topicTag.kind.equals(MULTI_SEARCH))
                topicTranslates.addAll(topicTag.multiSearchEntryTrans());
            else
                topicTranslates.add(topicTag.topicTrans);
        }
        return topicTranslates;
    }

    /**
     * Multi-search entries carry no translation, so this returns one null per entry to keep the
     * lists aligned.
     */
    private ArrayList<String> multiSearchEntryTrans() {
        ArrayList<String> topicTranslate = new ArrayList<>();
        for (String str : multiSearchEntry) {
            topicTranslate.add(null);
        }
        return topicTranslate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Turns tagTopic into base patterns, then adds one variant per matching rewrite rule below.
     * Only base patterns are rewritten, not the variants, and each check is case-sensitive.
     */
    public ArrayList<String> getPatternForHighlight() {
        ArrayList<String> patternsForHighlight = new ArrayList<>();
        String pattern = tagTopic;
        if (pattern.contains("+")) {
            // For "look + at/for" the parts are "look " and " at/for"; only the text between the
            // first and a possible second "+" is used as the tail.
            String[] data = pattern.split("\\+");
            String head = data[0].trim();
            if (data[1].contains("/")) {
                // Each tail option is joined to the head with one space, so the example yields
                // "look at" and "look for".
                String[] tail = data[1].split("/");
                for (String s : tail) {
                    String temp = head + " " + s.trim();
                    patternsForHighlight.add(temp);
                }
            } else {
                // Without a "/" in the tail, only the head is kept and the tail is dropped.
                patternsForHighlight.add(head);
            }
        } else {
            // With no "+", the whole tagTopic is kept untrimmed.
            patternsForHighlight.add(pattern);
        }
        // Variants go into a copy because adding to the list being iterated would throw
        // ConcurrentModificationException. Duplicates are possible, for example "It's very kind of
        // you" matches both the "It's" rule and its own rule and gets "It is very kind of you"
        // twice.
        ArrayList<String> temp = new ArrayList<>(patternsForHighlight);
        for (String itr : patternsForHighlight) {
            if (itr.contains("Don't"))
                temp.add(itr.replace("Don't", "Do not"));
            if (itr.contains("don't"))
                temp.add(itr.replace("don't", "do not"));
            if (itr.contains("Do not"))
                temp.add(itr.replace("Do not", "Don't"));
            if (itr.contains("do not"))
                temp.add(itr.replace("do not", "don't"));

            if (itr.contains("Does not"))
                temp.add(itr.replace("Does not", "Doesn't"));
            if (itr.contains("does not"))
                temp.add(itr.replace("does not", "doesn't"));
            if (itr.contains("Doesn't"))
                temp.add(itr.replace("Doesn't", "Does not"));
            if (itr.contains("doesn't"))
                temp.add(itr.replace("doesn't", "does not"));

            if (itr.contains("Here's to"))
                temp.add(itr.replace("Here's to", "Here is to"));

            if (itr.contains("How much does it cost to"))
                temp.add(itr.replace("How much does it cost to", "How much would it cost to"));

            if (itr.contains("How was your"))
                temp.add(itr.replace("How was your", "How was"));

            if (itr.contains("can't"))
                temp.add(itr.replace("can't", "can not"));
            if (itr.contains("can not"))
                temp.add(itr.replace("can not", "can't"));
            if (itr.contains("didn't"))
                temp.add(itr.replace("didn't", "did not"));
            if (itr.contains("did not"))
                temp.add(itr.replace("did not", "didn't"));

            if (itr.contains("gotta"))
                temp.add(itr.replace("gotta", "'ve gotta"));
            if (itr.contains("gotta"))
                temp.add(itr.replace("gotta", "have gotta"));

            if (itr.contains("'d rather"))
                temp.add(itr.replace("'d rather", " had rather"));
            if (itr.contains("'ll"))
                temp.add(itr.replace("'ll", " will"));
            if (itr.contains(" will"))
                temp.add(itr.replace(" will", "'ll"));

            if (itr.contains("'ve heard that you"))
                temp.add(itr.replace("'ve heard that you", "'ve heard that"));

            if (itr.contains("If I were you, I would have"))
                temp.add(itr.replace("If I were you, I would have", "If I were you, I would"));

            if (itr.contains("It had occurred to me"))
                temp.add(itr.replace("It had occurred to me", "It has occurred to me"));

            if (itr.contains("'s gonna be"))
                temp.add(itr.replace("'s gonna be", "'s going to be"));
            // This adds the bare phrase "going to be", not a rewrite of the current pattern.
            if (itr.contains("'s gonna be"))
                temp.add("going to be");

            if (itr.contains("It's"))
                temp.add(itr.replace("It's", "It is"));
            if (itr.contains("It is"))
                temp.add(itr.replace("It is", "It's"));

            if (itr.contains("That is"))
                temp.add(itr.replace("That is", "That's"));
            if (itr.contains("You're"))
                temp.add(itr.replace("You're", "You are"));
            if (itr.contains("You are"))
                temp.add(itr.replace("You are", "You're"));

            if (itr.contains("You'd"))
                temp.add(itr.replace("You'd", "You had"));
            if (itr.contains("You had"))
                temp.add(itr.replace("You had", "You'd"));

            if (itr.contains("There's"))
                temp.add(itr.replace("There's", "There is"));
            if (itr.contains("There're"))
                temp.add(itr.replace("There're", "There are"));

            if (itr.contains("That's why"))
                temp.add(itr.replace("That's why", "That is why"));
            if (itr.contains("It's very kind of you"))
                temp.add(itr.replace("It's very kind of you", "It is very kind of you"));
            if (itr.contains("Let's"))
                temp.add(itr.replace("Let's", "Let us"));
            if (itr.contains("Let's say that"))
                temp.add(itr.replace("Let's say that", "Let's say"));
        }
        return temp;
    }

    public static TopicTag createWordKindTag(String wordKind) {
        return new TopicTag(WORD_KIND, wordKind, null, -1f);
    }

    public static TopicTag createTopicTag(String tag,String topicTrans, Float nPercent, int songIndex_temp) {
        TopicTag topicTag = new TopicTag(TOPIC, tag,topicTrans, nPercent);
        topicTag.tempID = songIndex_temp;
        return topicTag;
    }

    /**
     * Rebuilds the tag last saved through PlayPanelController. A null kind makes the switch throw
     * a NullPointerException, and kinds without a case, such as MULTI_SEARCH and _10ITEM_GROUP,
     * come back as TOPIC tags.
     */
    public static TopicTag createTopicTagFromSavedData(Context context){
        String kind = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_kind(context);
        String data = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_data(context);
        TopicTag topicTag;
        switch (kind){
            case TopicTag.TAG:
                topicTag = new TopicTag(TopicTag.TAG, data,"",-1f);
                break;
            case TopicTag.WORD_KIND:
                topicTag = createWordKindTag(data);
                break;
            case TopicTag.DIALOG:
                topicTag = createLessonTopicTag(data,"",-1f);
                break;
            case TopicTag.BOOKMARK:
                topicTag =  new TopicTag(TopicTag.BOOKMARK,data,"",-1f);
                break;
            case TopicTag.SEARCH:
                topicTag = createSearchTag(data);
                break;
            // The AGO tag ignores the saved data and always uses the fixed "#1 month ago" label
            // with its translated resource string.
            case TopicTag.AGO:
                topicTag = new TopicTag(TopicTag.AGO, SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("#1 month ago"), SentenceTranslator.createTranslateByID(context,R.string.oneMonthAgo),-1f);
                break;
            case TopicTag.TOPIC:
            default:
                topicTag  = createTopicTag(data,"",-1f,-1);
        }
        // Runs for every kind, so the -1 set by createTopicTag in the default branch is replaced
        // by the saved value.
        topicTag.tempID = PlayPanelController.getSavedListForPlayList_sentenceCollectionTopic_tempID(context);
        return topicTag;
    }

    /**
     * The write order must match the Parcel constructor's read order; tempID is left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tagTopic);
        dest.writeString(kind);
        dest.writeString(topicTrans);
        if (progress == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeFloat(progress);
        }
        // multiSearchEntry is written even when null, which is the case for every kind except
        // MULTI_SEARCH.
        dest.writeStringList(multiSearchEntry);
    }
}
