/*
 * Builds, stores and shows the lists of topic tags that filter sentences, and drives a horizontal
 * RecyclerView strip of those tags through TopicAdapter. The constructor calls iniView, which
 * picks an initial list, creates the adapter and wires item and menu clicks to the
 * TopicActionListener. Static helpers assemble tag lists from fixed pattern strings, difficulty
 * tags, word kinds, time-based tags, user-saved custom topics and topics pulled from a sentence
 * list. TopicLoadTask runs the sentence-based extraction off the main thread and hands the
 * combined list to a TopicsCallback. Progress values, cached example translations, the chosen
 * grouping mode and custom topics are all kept in preferences through PreferenceHelper.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sentence.list.SentenceListAdapter;
import app.sentence.list.TopicAdapter;
import app.listener.ArrayDialogCallback;
import app.listener.AsyncTaskCallback;
import app.listener.BooleanActionCallback;
import app.listener.TopicsCallback;
import app.model.Sentence;
import app.model.TopicTag;

import com.talmeza.sentencemaster.tu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Instance state is the bound view, its adapter and the current selection; all static methods work
 * without an instance and are shared with other screens.
 */
public class TopicPanel {

    /**
     * Both constants are matched against the string saved by
     * setTopicIdentifierForDialogSentencePackage, so changing either text makes previously stored
     * choices fall into the default branch of the switches that read it.
     */
    public static final String BY_GROUP = "Group";
    public static final String BY_PATTERN = "Common sentence structure";

    /**
     * Set by selectAndScrollToTopic and cleared by clearTopic; null means no topic is selected in
     * this panel.
     */
    public TopicTag currentSelectedGroupOrTopic;
    private final TopicActionListener client;
    /**
     * Index into adapter.getTopics() of the current selection, or -1 when none; getNextTopic and
     * getPreviousTopic step from it by one.
     */
    private int currentSelectedGroupOrTopicPos = 0;
    private TopicAdapter adapter;
    private View view;
    private final Context context;

    public TopicPanel(Context context, View view, TopicActionListener client) {
        this.context = context;
        this.client = client;
        // adapter and view are only assigned in iniView, so every instance method that touches
        // them relies on this call having run first.
        iniView(context, view);
    }

    /**
     * True for the listed learning apps, or for any app once at least one custom search topic has
     * been saved; when false the dialog package always uses the lesson-group list.
     */
    public static boolean checkIfAppHasPatternTopics(Context context) {
        return AppConfig.checkIfAppIsLearningApp(context, "english1") || AppConfig.checkIfAppIsLearningApp(context, "french")
                || AppConfig.checkIfAppIsLearningApp(context, "german")
                || AppConfig.checkIfAppIsLearningApp(context, "italian")
                || AppConfig.checkIfAppIsLearningApp(context, "chinese")
                || !CustomTopics.getCustomSearchTopics(context).isEmpty();
    }

    /**
     * takeAction1 receives the tags the adapter reports on a selection, and takeAction2 is fired
     * by the menu icon wired up in iniView.
     */
    public interface TopicActionListener {
        void takeAction1(ArrayList<TopicTag> tags);

        void takeAction2();
    }

    public void actionNextTopic() {

    }

    public void actionPreviousTopic() {

    }

    /**
     * Unlike resetSelected this also forgets the stored selection and redraws; with the position
     * at -1, getNextTopic then returns the first topic and getPreviousTopic returns null.
     */
    public void clearTopic() {
        currentSelectedGroupOrTopic = null;
        currentSelectedGroupOrTopicPos = -1;
        adapter.clearSelection();
        adapter.notifyDataSetChanged();
    }

    public ArrayList<TopicTag> getCurrentTopics() {
        return adapter.getTopics();
    }

    /**
     * Any failure, including an index past the end, yields null; for example with ten topics and
     * position 9 the call asks for index 10, throws, and returns null.
     */
    public TopicTag getNextTopic() {
        try {
            return adapter.getTopics().get(currentSelectedGroupOrTopicPos + 1);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * At position 0 or -1 the index is negative, the list throws, and null comes back instead of a
     * topic.
     */
    public TopicTag getPreviousTopic() {
        try {
            return adapter.getTopics().get(currentSelectedGroupOrTopicPos - 1);
        } catch (Exception e) {
            return null;
        }
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    /**
     * Scans every topic without stopping, so when several share the text the last match is the one
     * scrolled to; selection state and the adapter are left untouched.
     */
    public void hoverCurrentSentenceTopic(String currentSentencePattern) {
        int itemPos = -1;
        for (int i = 0; i < adapter.getTopics().size(); i++) {
            if (adapter.getTopics().get(i).tagTopic.equals(currentSentencePattern)) {
                itemPos = i;
            }
        }

        if (itemPos != -1) {
            RecyclerView recyclerViewTopic = (RecyclerView) view.findViewById(R.id.recyclerViewTopic);
            recyclerViewTopic.scrollToPosition(itemPos);
        }

    }

    /**
     * Two tags count as the same only when both kind and tagTopic match, which is stricter than
     * the text-only lookup used when searching the adapter list.
     */
    private boolean compareTwoObject(TopicTag a, TopicTag b) {
        return a.kind.equals(b.kind) && a.tagTopic.equals(b.tagTopic);
    }

    /**
     * Turns a sentence list into tags in one of two modes named by packOrSearchTopics; any other
     * mode string leaves the switches empty and returns an empty list. When calculateProgress is
     * false every tag gets -1 as its percentage.
     */
    public static ArrayList<TopicTag> extractTopicsFromSentences(Context context, ArrayList<Sentence> fullSentenceList, String packOrSearchTopics, boolean calculateProgress) {

        // Deduplicates topic names, so a name shared by many sentences, or listed twice among
        // search topics, yields a single tag.
        HashSet<String> retrieveTopicSet = new HashSet<String>();
        HashMap<String, String> topicTransMap = new HashMap<>();

        // extract information need to create topic lists, progress, etc
        ArrayList<TopicTag> topics = new ArrayList<TopicTag>();
        HashMap<String, Integer> topicEachTotalMap = new HashMap<>();
        HashMap<String, Integer> topicEachCompletedMap = new HashMap<>();
        switch (packOrSearchTopics) {
            case "predefined topic":
                // First pass seeds a zero count for every trimmed topic so the second pass can
                // read counts without null checks; the translation kept is whichever sentence of
                // that topic came last.
                for (Sentence sen : fullSentenceList) {
                    retrieveTopicSet.add(sen.topic.trim());
                    topicTransMap.put(sen.topic.trim(), sen.topicTrans);

                    topicEachCompletedMap.put(sen.topic.trim(), 0);
                    topicEachTotalMap.put(sen.topic.trim(), 0);
                }

                // calculate total completed each topic
                for (Sentence sen : fullSentenceList) {
                    // Counts every sentence into its topic total and, when ProgressChecker reports
                    // it done, into the completed count as well.
                    int num = topicEachTotalMap.get(sen.topic.trim());
                    topicEachTotalMap.put(sen.topic.trim(), num + 1);

                    if (ProgressChecker.checkSentenceProgressInGeneral(context, sen)) {
                        int num2 = topicEachCompletedMap.get(sen.topic.trim());
                        topicEachCompletedMap.put(sen.topic.trim(), num2 + 1);
                    }
                }
                break;
            case "search in sentence content":
                // In search mode the candidate topics come from the fixed default package set
                // rather than from the sentences themselves.
                ArrayList<TopicTag> search2000Topics = get2000DefaultSentencePackageTopics(context);
                for (TopicTag topic : search2000Topics) {
                    retrieveTopicSet.add(topic.tagTopic);

                    topicEachCompletedMap.put(topic.tagTopic.trim(), 0);
                    topicEachTotalMap.put(topic.tagTopic.trim(), 0);
                }

                for (TopicTag topic : search2000Topics) {
                    // A translation cached under the topic text plus the native-language suffix is
                    // reused; otherwise the first matching sentence is turned into an example and
                    // cached for later calls.
                    String topicTemplate = getSavedTopicTranslation(context, topic, null);
                    if (topicTemplate != null) {
                        topicTransMap.put(topic.tagTopic.trim(), topicTemplate);
                    } else {
                        for (Sentence sen : fullSentenceList) {
                            // A sentence matches when its topic equals the tag text exactly or
                            // SentenceListAdapter.matchesQuery accepts it; if nothing matches, the
                            // topic gets no translation entry and its tag later receives null.
                            if (sen.topic.equals(topic.tagTopic) || SentenceListAdapter.matchesQuery(context, sen, topic.tagTopic)) {
                                // The example is "Ex. " plus the sentence text, a newline, then
                                // its translation, so callers display two lines.
                                topicTemplate = "Ex. " + sen.sentenceContent
                                        + "\n" + LanguageChecker.getSentenceTranslationAllCase(context, sen, null);
                                topicTransMap.put(topic.tagTopic.trim(), topicTemplate);
                                saveTopicTranslation(context, topic, topicTemplate);
                                break;
                            }
                        }
                    }
                }
                break;
        }

        int topicCount = 0;
        // HashSet iteration order is unspecified, so topicCount reflects that order, not the final
        // sorted position.
        for (String topicStr : retrieveTopicSet) {
            switch (packOrSearchTopics) {
                case "predefined topic":
                    String trans = topicTransMap.get(topicStr);

                    float percentHigh = -1;
                    if(calculateProgress) {
                        int each_COMPLETE = topicEachCompletedMap.get(topicStr);
                        int each_TOTAL = topicEachTotalMap.get(topicStr);
                        // Integer division before storing as float: 3 of 7 completed gives 300 / 7
                        // = 42, so 42.0 rather than 42.86. The total is at least 1 because each
                        // name came from a counted sentence.
                        percentHigh = each_COMPLETE * 100 / each_TOTAL;
                    }
                    TopicTag topicTag = TopicTag.createTopicTag(topicStr, trans, percentHigh, topicCount);

                    topics.add(topicTag);
                    // The list is re-sorted after each add, so it stays ordered as it grows and is
                    // fully sorted once the loop ends.
                    Collections.sort(topics, new Comparator<TopicTag>() {
                        @Override
                        public int compare(TopicTag topic1, TopicTag topic2) {
                            switch (topic1.kind) {
                                case "predefined topic":
                                    // Two Dialogue topics are ordered by the number left after
                                    // removing the word, so "Dialogue 2" precedes "Dialogue 10";
                                    // if only one of them contains it, plain case-insensitive text
                                    // order applies.
                                    if (topic1.tagTopic.contains("Dialogue") && topic2.tagTopic.contains("Dialogue"))
                                        return Integer.compare(Integer.parseInt(topic1.tagTopic.replaceAll("Dialogue", "").trim()), Integer.parseInt(topic2.tagTopic.replaceAll("Dialogue", "").trim()));
                                    else
                                        return topic1.tagTopic.compareToIgnoreCase(topic2.tagTopic);
                                // For this kind the tag texts are parsed as integers; on SDKs
                                // below KITKAT the case breaks out and the pair is treated as
                                // equal.
                                case "devide to 10 items each group and spread alphabet ":
                                    int a = Integer.parseInt(topic1.tagTopic.trim());
                                    int b = Integer.parseInt(topic2.tagTopic.trim());
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        return Integer.compare(a, b);
                                    }
                                    break;
                            }
                            return 0;
                        }
                    });
                    topicCount++;

                    break;

                case "search in sentence content":

                    // Search-topic progress comes from the saved integer preference, defaulting to
                    // 0 when none was stored.
                    Float percent = -1f;
                    if(calculateProgress) {
                        percent = (float)getSavedTopicProgress_SpecialTreatForSearchTopic(context, topicStr, 0);
                    }

                    // Every resulting tag is given kind TopicTag.SEARCH, whatever kind the source
                    // tag from the default package set had, and this branch does no sorting.
                    TopicTag search = new TopicTag(TopicTag.SEARCH, topicStr, topicTransMap.get(topicStr), percent);
                    topics.add(search);
                    break;
            }
        }

        return topics;
    }

    /**
     * Order is bookmark, patterns, custom topics, difficulty tags, word kinds, then time-based
     * tags; when quickCheckSeries(context, 4) is true only the pattern and custom topics remain.
     */
    public static ArrayList<TopicTag> get2000DefaultSentencePackageTopics(Context context) {
        ArrayList<TopicTag> groups = new ArrayList<>();
        if(!AppConfig.quickCheckSeries(context, 4)) {
            groups.add(new TopicTag("bookmark", TextStyles.uppercaseFirstLetter("bookmarked sentence"), "", -1f));
        }
        groups.addAll(getPatternTopics(context));
        groups.addAll(getCustomSearchTopics(context));
        if(!AppConfig.quickCheckSeries(context, 4)) {
            groups.addAll(getTagTopics(context));
            groups.addAll(getWordKindTopics(context));
        }
        if(!AppConfig.quickCheckSeries(context, 4)) {
            groups.addAll(getTagAgoTopics(context));
        }

        return groups;
    }

    private static ArrayList<TopicTag> getCustomSearchTopics(Context context) {
        return CustomTopics.getCustomSearchTopics(context);
    }

    /**
     * Lesson tags are numbered from 1, one for each group name returned, so three names give
     * lesson tags 1, 2 and 3 between the word kinds and the time-based tags.
     */
    public static ArrayList<TopicTag> getDialogLessonTopics(Context context) {
        ArrayList<TopicTag> categories = new ArrayList<>();
        categories.add(new TopicTag("bookmark", TextStyles.uppercaseFirstLetter("bookmarked sentence"), "", -1f));
        categories.addAll(getTagTopics(context));
        categories.addAll(getWordKindTopics(context));
        String[] lessonMemberNames = GroupNames.getGroupNamesWithOutAll("");
        for (int i = 0; i < lessonMemberNames.length; i++) {
            categories.add(TopicTag.createLessonTopicTag(context, i + 1));
        }
        categories.addAll(getTagAgoTopics(context));

        return categories;
    }

    /**
     * Picks one fixed phrase list by learning app; the checks run in sequence, so when several
     * match, the later list replaces the earlier one, and with no match the result is empty.
     */
    private static ArrayList<TopicTag> getPatternTopics(Context context) {
        ArrayList<TopicTag> tags = new ArrayList<>();

        String[] patternArr = {};
        int count = 0;
        if (AppConfig.checkIfAppIsLearningApp(context, "english")) {
            patternArr = new String[]{
                    "I'll help you",
                    "I've decided to",
                    "Wife & Husband",
                    "I don't feel",
                    "I'm + V-ing",
                    "You had better",
                    "Dating",
                    "Rumor has it that",
                    "How about",
                    "Healthy",
                    "Do you",
                    "Would you mind if",
                    "There's no way",
                    "What year are you?",
                    "I'm sorry to",
                    "I am looking forward to",
                    "Are you into",
                    "Talk about the past",
                    "Please make sure that",
                    "I'm good at",
                    "You could have",
                    "I wanna",
                    "I'm dying to",
                    "It is hard for me to",
                    "I do not think I should",
                    "What if",
                    "Drink",
                    "How was your",
                    "I didn't mean to",
                    "Talk about the weather",
                    "It's my turn to",
                    "What do you think about",
                    "Are you trying to",
                    "Do you like",
                    "How come",
                    "I'm thinking of + V-ing",
                    "I have something",
                    "I'm + in/at/on",
                    "It looks like",
                    "Talk about exercise",
                    "I gotta",
                    "You should",
                    "You would",
                    "It's gonna be",
                    "I'm not used to",
                    "I used to",
                    "Here's to",
                    "I need you to",
                    "Do not",
                    "I have",
                    "It occurred to me that",
                    "I want you to",
                    "There's no need to",
                    "If I were you, I would have",
                    "I'm here to",
                    "I don't know what to",
                    "That's why",
                    "I'm having a hard time + V-ing",
                    "How often do you",
                    "It's hard for me to",
                    "I was about to go",
                    "Please + V",
                    "I promise",
                    "I'm working on",
                    "Talk about plan and intention",
                    "There is no need to",
                    "How much does it cost to",
                    "I'm looking forward to",
                    "I don't have to",
                    "I would like to",
                    "How were",
                    "Talk about movies",
                    "I wish I could",
                    "Ask and express feeling",
                    "Where are you from?",
                    "You're supposed to",
                    "I'm gonna",
                    "What are the chances of",
                    "I shall",
                    "Diet",
                    "It's time to",
                    "Why don't we",
                    "Do you want me to",
                    "I feel like",
                    "I'm trying to",
                    "I'm getting",
                    "Thank you for + V-ing",
                    "Talk about hobbies",
                    "It takes",
                    "It's very kind of you",
                    "I'd rather",
                    "I'm + adj",
                    "There is something wrong with",
                    "It's no use",
                    "I think I should",
                    "I'm calling to",
                    "He is going to be",
                    "You seem",
                    "Let's say that",
                    "I'm not sure if",
                    "Can I",
                    "Party",
                    "I've heard that you",
                    "It's too bad that",
                    "I want",
                    "Let me",
                    "Smoking",
                    "I have +V3",
                    "The point is that",
                    "There's nothing",
                    "I can't help",
                    "Greeting",
                    "I should have",
                    "Please",
                    "I don't wanna",
                    "I plan to",
                    "Campus",
                    "Roommate",
                    "I don't have time to",
                    "I was busy + V-ing",
                    "Do you mind if",
                    "It had occurred to me",
                    "I don't",
                    "Let's not",
            };
        }
        if (AppConfig.checkIfAppIsLearningApp(context, "french")) {
            String text = "c'est mon, elle est, es-tu, il a, il est, il y a, j'ai, j'ai un, je dois, je n'ai pas, je ne, je ne peux pas, je ne sais pas, je pense, je peux, je suis, je vais, je veux, merci, merci pour, où sont".toLowerCase();
            // Splitting on the comma alone keeps the following space on each item; the trim in the
            // loop below removes it before the tag is built.
            patternArr = text.split(",");
        }
        if (AppConfig.checkIfAppIsLearningApp(context, "german")) {
            String text = "bist du,  danke für,  das ist,  er ist,  es ist,  hier ist,  ich,  ich bin,  ich habe,  ich kann,  ich muss,  ich nicht,  ich war,  ich werde,  sie sind,  wann,  was,  wie viel,  wie war,  willst du,  wo sind".toLowerCase();
            patternArr = text.split(",");
        }
        if (AppConfig.checkIfAppIsLearningApp(context, "italian")) {
            String text = "c'è,  com'era,  devo,  dovrei,  ero,  grazie,  ho un,  io ho,  io non,  non,  non c'è,  non ho,  penso,  posso,  quanto,  questo è,  sarà,  sei,  sembra,  sono,  voglio,  vuoi,  è,  è mio,  è molto".toLowerCase();
            patternArr = text.split(",");
        }
        if (AppConfig.checkIfAppIsLearningApp(context, "chinese")) {
            String text = "不要,  为什么不,  什么时候,  他是,  你,  你会,  你可以,  你喜欢,  你应该,  你想要,  你是,  做什么,  在哪,  多少,  她是,  如果,  如果我,  怎么样,  我不,  我不会,  我不知道,  我不能,  我会,  我保证,  我可以,  我在这,  我希望,  我应该,  我必须,  我想要,  我是,  我有,  我没有,  我觉得,  我需要,  抱歉,  有,  没有,  让我来,  请你,  谢谢,  谢谢你,  这是,  这是我的,  那是, 我想要".toLowerCase();
            patternArr = text.split(",");
        }

        // alphabet sort for pattern
        ArrayList<String> patternList = new ArrayList<>(Arrays.asList(patternArr));
        // Sorted case-insensitively on the untrimmed strings, so leading spaces take part in the
        // comparison.
        Collections.sort(patternList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });

        // English patterns become topic tags through createTopicTag, while the other four
        // languages become search tags whose tempID is set by hand; count advances only when a tag
        // is added.
        for (String word : patternList) {
            if (AppConfig.checkIfAppIsLearningApp(context, "english")) {
                tags.add(TopicTag.createTopicTag(word.trim(), "", -1f, count));
                count++;
            }

            if (AppConfig.checkIfAppIsLearningApp(context, "french")
                    || AppConfig.checkIfAppIsLearningApp(context, "german")
                    || AppConfig.checkIfAppIsLearningApp(context, "italian")
                    || AppConfig.checkIfAppIsLearningApp(context, "chinese")) {

                TopicTag topicTag = new TopicTag(TopicTag.SEARCH, word.trim(), "", -1f);
                topicTag.tempID = count;
                tags.add(topicTag);
                count++;
            }
        }

        return tags;
    }

    /**
     * Label shown before a tag's text: "Topic: " for predefined topics, "Search: " for search
     * topics, and empty for any other kind.
     */
    public static String getPrefix(TopicTag topic) {
        String prefix = "";
        switch (topic.kind) {
            case "predefined topic":
                prefix = "Topic: ";
                break;
            case "search in sentence content":
                prefix = "Search: ";
                break;
        }
        return prefix;
    }

    /**
     * Reads the integer stored by saveTopicProgress_SpecialTreatForSearchTopic under the shared
     * prefix plus the topic text and returns it as a float.
     */
    private static Float getSavedTopicProgress_SpecialTreatForSearchTopic(Context context, String topicStr, int defaultValue) {
        return (float) PreferenceHelper.getInt(context, PREF_KEY_SAVED_TOPIC_PROGRESS + topicStr, defaultValue);
    }

    /**
     * The key is the tag text, an underscore and the selected native language, so each native
     * language keeps its own cached example; defaultValue comes back when nothing is stored.
     */
    private static String getSavedTopicTranslation(Context context, TopicTag topic, String defaultValue) {
        String prefKeyNativeLanguageSuffixForDBAccess = "_" + LanguageChecker.getSelectedNativeLanguage(context);
        return PreferenceHelper.getString(
                context, topic.tagTopic.concat(prefKeyNativeLanguageSuffixForDBAccess), defaultValue);
    }

    /**
     * Splitting on ", " leaves trailing spaces on entries such as "Are you "; trimming into a
     * HashSet merges them with "Are you", so each phrase produces one tag, sorted
     * case-insensitively.
     */
    public static ArrayList<TopicTag> getSearchTopics(Context context) {
        ArrayList<TopicTag> tags = new ArrayList<>();

        String[] searchStr = "'d like to, Are you, Are you , Can I, Can I , Can I get, Can I get , Can you please, Could you please, Do not, Do not , Do you, Do you , Do you like, Do you want , Do you want me , Do you want me to, He is , Here is , How about, How much, How much , How often , How often do , How often do you, How was, How was , How was your, I am, I am , I am busy, I am not , I am not sure , I can , I can't , I cannot , I did , I didn't , I do , I do not, I do not , I do not think , I do not think I, I don't, I don't , I don't feel , I don't have , I don't have time , I don't have time to, I don't know , I don't know what , I feel , I feel like, I feel like , I had , I have, I have , I have a, I have to, I need, I need , I promise, I promise , I promise to, I should , I think , I think I , I think I should, I used , I used to, I want, I want , I want to, I want to , I want to be, I want you , I want you to, I was , I will , I wish , I wish I , I wish I could, I won't , I would , I would like , I would like to, I'd rather, I'm, I'm , I'm getting, I'm getting , I'm having, I'm having , I'm having a , I'm here , I'm looking , I'm not , I'm not sure , I'm on, I'm sorry , I'm sorry to, I'm thinking , I'm trying, I'm trying , I'm trying to, If I , It has , It is , It looks , It looks like, It looks like , It takes, It's going , It's going to , It's going to be, It's my , It's no , It's time , It's time to, It's too , It's very , Let me, She is , Thank you , Thank you for, That is , That's why, There is , There is no , There's no , There's nothing, There's nothing , What are, What are , What are the , What are your , What do , What do you , What do you think , What if, What if , What if I, When, Where are, Why don't , Why don't we, Would you , Would you mind, Would you mind , You are , You could , You had , You should, You would, You'd better".split(", ");
        HashSet<String> searchStrollection = new HashSet<String>();
        for (String str : searchStr) {
            searchStrollection.add(str.trim());
        }
        ArrayList<String> stringList = new ArrayList<>();
        stringList.addAll(searchStrollection);
        Collections.sort(stringList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareToIgnoreCase(o2);
            }
        });
        for (String searchStr2 : stringList) {
            tags.add(TopicTag.createSearchTag(searchStr2.trim()));
        }

        return tags;
    }

    /**
     * Three fixed time-based tags whose translations come from string resources; -1 marks them as
     * having no progress value.
     */
    private static ArrayList<TopicTag> getTagAgoTopics(Context context) {
        ArrayList<TopicTag> topics = new ArrayList<>();
        Float percentLow = -1f;

        topics.add(new TopicTag("ago", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("#1 week ago"),
                SentenceTranslator.createTranslateByID(context, R.string.onWeekAgo), Float.valueOf(percentLow)));
        topics.add(new TopicTag("ago", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("#1 month ago"),
                SentenceTranslator.createTranslateByID(context, R.string.oneMonthAgo), Float.valueOf(percentLow)));
        topics.add(new TopicTag("ago", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("#3 months ago"),
                SentenceTranslator.createTranslateByID(context, R.string.threeMonthAgo), Float.valueOf(percentLow)));

        return topics;
    }

    /**
     * Each difficulty tag is added only when the fixed default package reports that tag as
     * available, so the result holds between zero and three tags in Easy, Medium, Hard order.
     */
    private static ArrayList<TopicTag> getTagTopics(Context context) {
        ArrayList<TopicTag> topics = new ArrayList<>();
        Float percentLow = -1f;

        if (SentenceTagHelper.getAvailableTags(context, "English Sentence Master Default 2000 Sentences").contains("Easy")) {
            topics.add(new TopicTag("tag", "Easy",
                    "", Float.valueOf(percentLow)));
        }
        if (SentenceTagHelper.getAvailableTags(context, "English Sentence Master Default 2000 Sentences").contains("Medium")) {
            topics.add(new TopicTag("tag", "Medium",
                    "", Float.valueOf(percentLow)));
        }
        if (SentenceTagHelper.getAvailableTags(context, "English Sentence Master Default 2000 Sentences").contains("Hard")) {
            topics.add(new TopicTag("tag", "Hard",
                    "", Float.valueOf(percentLow)));
        }

        return topics;
    }

    /**
     * Same choice iniView makes: apps without pattern topics are forced to the lesson-group list,
     * and an unknown stored identifier also falls back to it.
     */
    public static ArrayList<TopicTag> getTopicForDialogSentencesPackage(Context context) {
        String identifier = TopicPanel.getTopicIdentifierForDialogSentencePackage(context);
        switch (TopicPanel.checkIfAppHasPatternTopics(context) ? identifier : BY_GROUP) {
            case BY_GROUP:
                return TopicPanel.getDialogLessonTopics(context);

            case BY_PATTERN:
                return TopicPanel.get2000DefaultSentencePackageTopics(context);

            default:
                return TopicPanel.getDialogLessonTopics(context);
        }
    }

    public static String getTopicIdentifierForDialogSentencePackage(Context context) {
        // Defaults to BY_PATTERN, so apps with pattern topics show the pattern set until another
        // mode is saved.
        return PreferenceHelper.getString(context, PREF_KEY_UNNAMED_DATA_INTEGER, BY_PATTERN);
    }

    // handle sentence topic with get full topics per platform, progress (bookmark, tag ago)
    public static void getTopicTAgsFromSentence(Context context, String sentenceResourceCode, ArrayList<Sentence> fullSentenceList, String packOrSearchTopics, boolean bookmarkTAg, TopicsCallback callback) {
        // The task runs asynchronously; the callback is invoked later on the main thread, not
        // before this method returns.
        TopicLoadTask task = new TopicLoadTask(new WeakReference<>(context), sentenceResourceCode, fullSentenceList, packOrSearchTopics, callback, bookmarkTAg, false);
        task.execute();
    }

    /**
     * Builds a combined tag list in three stages: leading tags in the constructor on the calling
     * thread, sentence-derived and trailing tags in doInBackground, and delivery in onPostExecute.
     * The Context is held through a WeakReference so the task does not keep it reachable.
     */
    private static class TopicLoadTask extends AsyncTask<Void, Void, Void> {

        private final WeakReference<Context> weakRef;
        private ArrayList<TopicTag> topics;
        private final ArrayList<Sentence> fullSentenceList;
        private final TopicsCallback callback;
        private final boolean sortByWordKind;
        private final String packOrSearchTopics;

        public TopicLoadTask(WeakReference<Context> weakRef, String sentenceResourceCode, ArrayList<Sentence> fullSentenceList, String packOrSearchTopics, TopicsCallback callback, boolean bookmarkTAg, boolean withRetrieveProgress) {
            this.weakRef = weakRef;
            this.fullSentenceList = fullSentenceList;
            this.callback = callback;
            this.packOrSearchTopics = packOrSearchTopics;
            // When the remote flag is true, word-kind tags go right after the bookmark and
            // difficulty tags; when false, they follow the extracted topics. With the flag true
            // and bookmarkTAg false, neither path adds them.
            sortByWordKind = FirebaseConfigHelper.get().getBooleanAppFirebaseConfig("attr_word_kind_topic_front");
            topics = new ArrayList<TopicTag>();

            // Bookmark and difficulty tags lead the list only when requested, and difficulty tags
            // appear only if the given sentence package offers them.
            if (bookmarkTAg) {
                topics.add(new TopicTag("bookmark", "Bookmarked sentence", "", -1f));

                if (SentenceTagHelper.getAvailableTags(weakRef.get(), sentenceResourceCode).contains("Easy"))
                    topics.add(new TopicTag("tag", "Easy", "", -1f));
                if (SentenceTagHelper.getAvailableTags(weakRef.get(), sentenceResourceCode).contains("Medium"))
                    topics.add(new TopicTag("tag", "Medium", "", -1f));
                if (SentenceTagHelper.getAvailableTags(weakRef.get(), sentenceResourceCode).contains("Hard"))
                    topics.add(new TopicTag("tag", "Hard", "", -1f));
                if (sortByWordKind)
                    topics.addAll(TopicPanel.getWordKindTopics(weakRef.get()));
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Progress is always calculated here, so predefined topics carry completion
            // percentages and search topics their saved values.
            ArrayList<TopicTag> topicTags = TopicPanel.extractTopicsFromSentences(weakRef.get(), fullSentenceList, packOrSearchTopics, true);
            topics.addAll(topicTags);
            if (!sortByWordKind)
                topics.addAll(TopicPanel.getWordKindTopics(weakRef.get()));

            // Time-based tags always close the list, after everything else.
            topics.addAll(TopicPanel.getTagAgoTopics(weakRef.get()));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread; the default-topic argument is always null from this task.
            callback.returnTopics(null, topics);
        }
    }

    /**
     * English apps get eighteen word-kind tags, French, German and Italian apps get four, and
     * other apps none; if more than one check matched, both sets would be appended.
     */
    private static ArrayList<TopicTag> getWordKindTopics(Context context) {
        ArrayList<TopicTag> topics = new ArrayList<>();
        Float percentLow = -1f;

        if (AppConfig.checkIfAppIsLearningApp(context, "english")) {
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("preposition"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("modal"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("tobe"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("article"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("adverb"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("question word"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("determiner of difference"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("predeterminer"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("distributive determiner"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("possessive determiners"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("quantifiers"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("personal pronouns"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("conjunctions"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("subordinating conjunctions"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("demonstrative pronounce"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("indefinite pronounce"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("reciprocal pronounce"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("common negative form"),
                    "", Float.valueOf(percentLow)));
        }

        if (AppConfig.checkIfAppIsLearningApp(context, "french")
                || AppConfig.checkIfAppIsLearningApp(context, "german")
                || AppConfig.checkIfAppIsLearningApp(context, "italian")) {
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("preposition"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("personal pronouns"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("modal"),
                    "", Float.valueOf(percentLow)));
            topics.add(new TopicTag("search sentence contain word kind", SentenceTextUtils.uppercaseFirstLetterAndLowerTheRest("article"),
                    "", Float.valueOf(percentLow)));
        }

        return topics;
    }

    /**
     * Shared by the save and read helpers for search-topic progress; the topic text is appended
     * directly to form the key.
     */
    private static final String PREF_KEY_SAVED_TOPIC_PROGRESS = "pref key saved topic progress - ";

    /**
     * Stores the percentage under the prefix plus the tag text, where extractTopicsFromSentences
     * later reads it back for search topics.
     */
    public static void saveTopicProgress_SpecialTreatForSearchTopic(Context context, TopicTag pattern, int percent) {
        PreferenceHelper.setInt(context, PREF_KEY_SAVED_TOPIC_PROGRESS + pattern.tagTopic, percent);
    }

    /**
     * Writes the example template under the same native-language key that getSavedTopicTranslation
     * reads, so a topic is looked up from sentences once per native language.
     */
    private static void saveTopicTranslation(Context context, TopicTag topic, String topicTranslationTemplate) {
        String prefKeyNativeLanguageSuffixForDBAccess = "_" + LanguageChecker.getSelectedNativeLanguage(context);
        PreferenceHelper.setString(
                context, topic.tagTopic.concat(prefKeyNativeLanguageSuffixForDBAccess), topicTranslationTemplate);
    }

    private static final String PREF_KEY_UNNAMED_DATA_INTEGER = "pref key an integer asd asd";

    /**
     * Expected values are BY_GROUP or BY_PATTERN; any other string leads readers to the
     * lesson-group list.
     */
    public static void setTopicIdentifierForDialogSentencePackage(Context context, String data) {
        PreferenceHelper.setString(context, PREF_KEY_UNNAMED_DATA_INTEGER, data);
    }

    /**
     * Hides the panel for series 4 apps but still builds the list, so unHidden can show a ready
     * strip. The initial topics follow the same rule as getTopicForDialogSentencesPackage; calling
     * this again replaces the adapter and drops any selection it held.
     */
    public void iniView(Context activity, View view) {
        this.view = view;

        if (AppConfig.quickCheckSeries(activity, 4)) {
            view.setVisibility(View.GONE);
        }
        view.setBackground(ThemeHelper.getDrawableTopicViewBackground(activity));

        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        RecyclerView recyclerViewTopic = (RecyclerView) view.findViewById(R.id.recyclerViewTopic);
        recyclerViewTopic.setLayoutManager(recylerViewLayoutManager);


        ArrayList<TopicTag> topics;
        if (TopicPanel.checkIfAppHasPatternTopics(activity)) {
            String identifier = TopicPanel.getTopicIdentifierForDialogSentencePackage(activity);
            topics = switch (identifier) {
                case BY_GROUP -> TopicPanel.getDialogLessonTopics(activity);
                case BY_PATTERN ->
                        TopicPanel.get2000DefaultSentencePackageTopics(activity);
                default ->
                        TopicPanel.getDialogLessonTopics(activity);
            };
        } else {
            topics = TopicPanel.getDialogLessonTopics(activity);
        }
        // Selections from the adapter are forwarded unchanged to the client's takeAction1.
        adapter = new TopicAdapter(activity, topics, new TopicAdapter.TopicSelectListener() {
            @Override
            public void takeAction(ArrayList<TopicTag> tags) {
                client.takeAction1(tags);
            }
        }, false);

        recyclerViewTopic.setAdapter(adapter);

        view.findViewById(R.id.iconMenu3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                client.takeAction2();
            }
        });
    }

    /**
     * Clears only the adapter's selection; the stored topic and position stay as they were and no
     * redraw is requested here.
     */
    public void resetSelected() {
        adapter.clearSelection();
    }

    /**
     * Returns true only when the adapter selection was changed. If the target already equals the
     * suggestion by kind and text, only the field is updated and the stored position is left as it
     * was. suggested must be non-null because its text is read below.
     */
    public boolean selectAndScrollToTopic(TopicTag targetTag, TopicTag suggested) {
        // check if target tag equal to suggesting tag
        if (targetTag != null) {
            if (compareTwoObject(targetTag, suggested)) {
                currentSelectedGroupOrTopic = targetTag;
                return false;
            }
        }

        int topicOrGroupPos = -1;
        // Matches on text only and keeps the last hit; for example a suggested "Dating" found at
        // index 5 scrolls there, stores 5, and getNextTopic then returns index 6.
        for (int i = 0; i < adapter.getTopics().size(); i++) {
            if (adapter.getTopics().get(i).tagTopic.equals(suggested.tagTopic)) {
                topicOrGroupPos = i;
            }
        }
        if (topicOrGroupPos != -1) {
            // pre-select suggested tag
            RecyclerView recyclerViewTopic = (RecyclerView) view.findViewById(R.id.recyclerViewTopic);
            recyclerViewTopic.scrollToPosition(topicOrGroupPos);
            // toggleTopic is passed false; the adapter decides how that flag affects notifying
            // listeners.
            adapter.toggleTopic(suggested, false);

            currentSelectedGroupOrTopic = suggested;
            currentSelectedGroupOrTopicPos = topicOrGroupPos;
            return true;
        } else {
            // When the suggestion is not in the current list the selection is cleared, so next and
            // previous start from the ends as after clearTopic.
            currentSelectedGroupOrTopic = null;
            currentSelectedGroupOrTopicPos = -1;
        }

        return false;
    }

    public void unHidden() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Only asks the adapter to rebind its rows; the topic list itself is not rebuilt.
     */
    public void updateData() {
        adapter.notifyDataSetChanged();
    }

    public void updateThemeColor() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Calls onPreExecute before the task starts, then, once topics are ready, replaces the
     * adapter's list under the given resource code and calls onPostExecute and action(false) in
     * that order; both listeners may be null.
     */
    public void updateTopicTag(String sentenceResourceCode, ArrayList<Sentence> fullSentenceList, String packOrSearchTopic, AsyncTaskCallback backgroundTaskListener,
                               BooleanActionCallback customActionListener) {
        if (backgroundTaskListener != null)
            backgroundTaskListener.onPreExecute();
        // Bookmark and difficulty tags are requested, so the refreshed strip starts with them.
        TopicLoadTask task = new TopicLoadTask(new WeakReference<>(context), sentenceResourceCode, fullSentenceList, packOrSearchTopic, new TopicsCallback() {
            @Override
            public void returnTopics(String defaultTopic, ArrayList<TopicTag> topicTags) {
                adapter.setCategoryAndTopics(sentenceResourceCode, topicTags);
                if (backgroundTaskListener != null)
                    backgroundTaskListener.onPostExecute();
                if (customActionListener != null)
                    customActionListener.action(false);
            }
        }, true, false);
        task.execute();
    }

    /**
     * Replaces the shown topics directly with an empty resource code, skipping extraction and the
     * extra leading and trailing tags.
     */
    public void updateTopicTag(ArrayList<TopicTag> newTopics) {
        adapter.setCategoryAndTopics("", newTopics);
    }

    /**
     * All custom topics live in one preference string joined by CONNECTOR; every change reads it,
     * edits the list and writes the whole string back.
     */
    public static class CustomTopics {


        private static final String CONNECTOR = "-----";
        private static final String PREF_KEY_SAVED_TOPIC_PATTERN = "pref key saved topic";

        /**
         * An exact duplicate is not added, only reported by a toast, yet the list is still
         * rewritten, the dialog reopened and the listener called.
         */
        public static void createCustomSearchTopic(Context activity, Activity newActivity, String topicStr, BooleanActionCallback customActionListener) {
            String savedStr = PreferenceHelper.getString(activity, PREF_KEY_SAVED_TOPIC_PATTERN, "");
            ArrayList<String> savedTopics = ArrayUtils.parseStringToArrayList(savedStr, CONNECTOR);

            if (!savedTopics.contains(topicStr))
                savedTopics.add(topicStr);
            else
                ToastUtils.toast(activity, "This topic is already existed", false);

            String updatedStr = ArrayUtils.arrayListToString(savedTopics, CONNECTOR);
            PreferenceHelper.setString(activity, PREF_KEY_SAVED_TOPIC_PATTERN, updatedStr);

            showCustomTopics(activity, newActivity);

            if (customActionListener != null)
                customActionListener.action(false);

        }

        /**
         * ArrayList.remove(Object) drops the first equal entry only; removing a topic that is not
         * saved leaves the list unchanged but still reopens the dialog.
         */
        private static void deleteCustomTopic(Context activity, Activity newActivity, String topicStr, BooleanActionCallback customActionListener) {

            String savedStr = PreferenceHelper.getString(activity, PREF_KEY_SAVED_TOPIC_PATTERN, "");
            ArrayList<String> savedTopics = ArrayUtils.parseStringToArrayList(savedStr, CONNECTOR);

            savedTopics.remove(topicStr);

            String updatedStr = ArrayUtils.arrayListToString(savedTopics, CONNECTOR);
            PreferenceHelper.setString(activity, PREF_KEY_SAVED_TOPIC_PATTERN, updatedStr);

            showCustomTopics(activity, newActivity);

            if (customActionListener != null)
                customActionListener.action(false);
        }

        /**
         * Each saved string becomes a search tag in stored order; checkIfAppHasPatternTopics
         * relies on this list being non-empty.
         */
        public static ArrayList<TopicTag> getCustomSearchTopics(Context activity) {
            String savedStr = PreferenceHelper.getString(activity, PREF_KEY_SAVED_TOPIC_PATTERN, "");
            ArrayList<String> savedTopics = ArrayUtils.parseStringToArrayList(savedStr, CONNECTOR);

            ArrayList<TopicTag> topicTags = new ArrayList<>();
            for (String topic : savedTopics) {
                topicTags.add(TopicTag.createSearchTag(topic));
            }
            return topicTags;
        }

        /**
         * The list captured here is what index i refers to in the delete handler, so it matches
         * the entries shown in this dialog.
         */
        private static void showCustomTopics(Context activity, Activity newActivity) {

            String savedStr = PreferenceHelper.getString(activity, PREF_KEY_SAVED_TOPIC_PATTERN, "");
            ArrayList<String> topics = ArrayUtils.parseStringToArrayList(savedStr, CONNECTOR);

            DialogInterface.OnClickListener customViewClicked = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Indexes of -1 or past the end are ignored, since topics.get(i) would throw
                    // for them.
                    if (i == -1) return;
                    if (i >= topics.size()) return;
                    dialogInterface.cancel();
                    ToastUtils.toast(activity, "Delete: " + topics.get(i), false);
                    // Deleting reopens the dialog through showCustomTopics, so the user sees the
                    // shortened list right away.
                    CustomTopics.deleteCustomTopic(activity, newActivity, topics.get(i), null);

                }
            };
            DialogHelper.showCustomListDialog(newActivity, "Saved created topic", ArrayUtils.listAsArray(topics), null, null, null, null, -1, new ArrayDialogCallback() {
                @Override
                public void action(DialogInterface dialogInterface, String[] msgs, int index) {
                    // The item callback only closes the dialog; deletion happens solely through
                    // the handler registered with the "Delete" label.
                    dialogInterface.cancel();
                }
            }, "Delete", customViewClicked);
        }
    }
}
