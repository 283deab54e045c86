/*
 * Splits the sentence collection into numbered groups of ten consecutive sentence indices and
 * builds the name lists that group and topic selection dialogs show. It also joins and splits
 * multi-selection strings, and decides whether a sentence belongs to a named group, topic or
 * pattern. A sentence's group number is its index divided by ten, plus one. getGroupSentenceID
 * reverses this, turning "Group N" into indices (N-1)*10 to N*10-1. In the default 2000-sentence
 * collection, selections are joined with ", " and have no prefix; other collections use "Topic: "
 * plus names joined with "; ", and defineDefaultPos splits a saved selection by the same rules to
 * find the rows to preselect.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import app.listener.DialogCallback;
import app.listener.MultiChoiceCallback;
import app.model.Sentence;
import app.model.TopicTag;
import app.sentences.ContentModule;
import app.sentences.CustomSentences;
import app.sentences.ExpressoSentences;
import app.sentences.SentenceRepository;
import app.sentences.SentenceRepository2;

import com.talmeza.sentencemaster.tu.R;

import java.util.ArrayList;
import java.util.Arrays;

public class GroupNames {
    public static final String CONNECT_LESSON_NAME = ", ";

    public static final String PREFIX_LESSON = "Lesson ";

    /**
     * Group size that every mapping here depends on. For example, index 23 gives 23/10+1, which is
     * group 3, and group 3 expands back to indices 20 to 29.
     */
    private static final int NUMBER_IN_GROUP = 10;
    /**
     * Separator with no trailing space, used to split comma lists of group numbers; the space left
     * after it is removed later by trim calls or stays in brief labels.
     */
    private static final String CONNECT_GROUP_NAME = ",";
    /**
     * Lowercase and capitalised forms of the group prefix; the membership check treats a name
     * containing either one as a group-style name.
     */
    public static final String PREFIX_GROUP0= "group";
    public static final String PREFIX_GROUP1= "Group";
    public static final String PREFIX_GROUP_V7_="Group ";
    public static final String PREFIX_GROUP_V6_="##group ";
    public static final String PREFIX_GROUP_V6="##group";
    public static final String PREFIX_TOPIC="Topic: ";
    public static final String PREFIX_PATTERN="Pattern: ";
    public static final String PREFIX_SEARCH="Search: ";
    public static final String ITEM_REVIEW = "Review learned sentences";
    public static final String ITEM_ALL = "All sentences";
    public static final String ITEM_LEARNED = "Learned";

    /**
     * Separator for topic and pattern selections, used both to join them in
     * createAMultipleGroupString and to split them in defineDefaultPos and the topic membership
     * check.
     */
    public static final String CONNECT_TOPIC_NAME = "; ";
    public static final String ITEM_TAG = "Tag sentences";
    public static final String ITEM_BOOKMARK = "Bookmarked";
    public static final String INSTANT_GROUP = "#selected sentences";
    public static final String CONSTANT_DISABLE_SENTENCE = "Disable sentences";
    public static final String PREFIX_SPECIFIC_SENTENCES_IDS="Specific sentences: ";
    public static final String AGO_1_YESTERDAY ="#yesterday";
    public static final String AGO_1_WEEK ="#1 week ago";
    public static final String AGO_2_WEEK ="#2 weeks ago";
    public static final String AGO_1_MONTH ="#1 month ago";
    public static final String AGO_3_MONTH ="#3 months ago";
    public static final String AGO_6_MONTH ="#6 months ago";
    public static final String CONSTANT_LONG_TIME_AGO="Long time ago";

    /**
     * Forwards the group name to SentenceHelper.getSentences with a fixed "all, no filter"
     * argument and two null arguments.
     */
    public static ArrayList<Sentence> getGroupSentences(Context context, String groupName)
    {
        return SentenceHelper.getSentences(context,null,"all, no filter", groupName,null);
    }

    /**
     * Turns a group name into zero-based sentence indices. ITEM_ALL yields 0 up to the total count
     * minus one. Otherwise each comma-separated part has "Group" removed and is parsed as a
     * 1-based number, so "Group 2,3" yields indices 10 to 29. Any part that is not a number once
     * "Group" is removed, such as a topic name or lowercase "group", throws NumberFormatException.
     */
    public static ArrayList<Integer> getGroupSentenceID(Context context, String groupName)
    {
        if(groupName.equals(ITEM_ALL))
        {
            ArrayList<Integer> ids=new ArrayList<>();
            for(int i = 0; i< SentenceHelper.getAllSentencesNumber(); i++)
            {
                ids.add(i);
            }
            return ids;
        }
        ArrayList<Integer> ids=new ArrayList<>();
        if(groupName.contains(","))
        {
            String chapters[] = (groupName).split(",");
            for(String chapter:chapters)
            {

                int group = Integer.parseInt(chapter.replaceAll(PREFIX_GROUP1,"").trim());
                // Converts the 1-based group number into a zero-based group id.
                ids.add(group-1);
            }
        }
        else
        {
            int group = Integer.parseInt(groupName.replaceAll(PREFIX_GROUP1,"").trim());
            ids.add(group-1);
        }
        ArrayList<Integer> sentenceIDs=new ArrayList<>();
        for(Integer id:ids)
        {
            // Expands each group id into its ten consecutive indices; if a group number is
            // repeated, its indices appear twice.
            for(int i=(id*NUMBER_IN_GROUP);i<((id+1)*NUMBER_IN_GROUP);i++)
            {
                sentenceIDs.add(i);
            }
        }
        return sentenceIDs;
    }

    /**
     * Returns a single selection unchanged. Several selections are first joined by
     * createAMultipleGroupString and then passed through the one-argument overload, which
     * collapses comma lists of group names behind one "Group " prefix.
     */
    public static String getBriefGroupsToDisplayInController(Context context, ArrayList<String> selectedItems)
    {
        if(selectedItems.size()==1)
        {
            return selectedItems.get(0);
        }
        String groupsSelected= GroupNames.createAMultipleGroupString(context,selectedItems);
        return getBriefGroupsToDisplayInController(groupsSelected);
    }

    /**
     * Returns two parallel arrays whose entries match index for index: [0] holds the names that
     * defineDefaultPos matches, and [1] holds the labels that
     * createAMultipleGroupTranslationString reads. Both arrays start with ITEM_ALL. The collection
     * name chooses the topic source, and a null name falls back to the saved collection.
     */
    public static String[][] getGroupNames(Context context, String group)
    {
        if(group==null)
            group=PlayPanelController.getSavedPlayListForQuiz_sentenceCollection(context);
        ArrayList<String> groupsName=new ArrayList<>();
        ArrayList<String> groupsValue=new ArrayList<>();
        groupsName.add(ITEM_ALL);
        groupsValue.add(SentenceTranslator.createTranslate(context,ITEM_ALL));
        switch(group)
        {
            case "English Sentence Master Default 2000 Sentences":
                // The same "Group N" list fills both rows, so in the default collection each label
                // equals its name and is not translated.
                groupsName.addAll(Arrays.asList(getGroupNames_OnlyGroup(context)));
                groupsValue.addAll(Arrays.asList(getGroupNames_OnlyGroup(context)));
                break;
            case "English Common Expressions 1":
                for(TopicTag topic: SentenceRepository.getTopicTags(context))
                {
                    groupsName.add("Topic: "+topic.tagTopic);
                    groupsValue.add(topic.topicTrans);
                }
                break;
            case "English Common Expressions 2":
                for(TopicTag topic: ExpressoSentences.getTopicTags(context))
                {
                    groupsName.add("Topic: "+topic.tagTopic);
                    groupsValue.add(topic.topicTrans);
                }
                break;
            case "English Common Sentence Pattern":
                for(TopicTag topic: SentenceRepository2.getTopicTags(context))
                {
                    groupsName.add("Topic: "+topic.tagTopic);
                    groupsValue.add(topic.topicTrans);
                }
                break;
            case "Your created sentences/phrases ":
                for(TopicTag topic: CustomSentences.getTopicTags(context))
                {
                    groupsName.add("Topic: "+topic.tagTopic);
                    groupsValue.add(topic.topicTrans);
                }
                break;
            // Any collection name not listed above, including an unknown one, takes its topics
            // from ContentModule.
            default:
                for(TopicTag topic: ContentModule.getTopicTags(context))
                {
                    groupsName.add("Topic: "+topic.tagTopic);
                    groupsValue.add(topic.topicTrans);
                }
        }

        String[][] groupsArray=new String[2][];
        groupsArray[0] = ArrayUtils.listAsArray(groupsName);
        groupsArray[1] = ArrayUtils.listAsArray(groupsValue);
        return groupsArray;
    }

    /**
     * Builds, in order: All, Bookmarked (only when the default collection has bookmarked
     * sentences), "tag_" plus each tag, Review, and then Group 1 to Group N. N is the total count
     * divided by ten using integer division, so 2005 sentences give 200 groups and the last five
     * sentences fall in no group.
     */
    public static String[] getGroupNames(Context context)
    {
        String[] tags= SentenceTagHelper.getTagsText(context);
        ArrayList<String> groups=new ArrayList<>();
        groups.add(ITEM_ALL);
        if(!BookmarkHelper.getBookmarkedSentenceInForeground(context,"English Sentence Master Default 2000 Sentences",null).isEmpty())
        {
            groups.add(ITEM_BOOKMARK);
        }
        for(String tag:tags)
        {
            groups.add("tag_"+tag);
        }
        groups.add(ITEM_REVIEW);
        for (int i=0;i<SentenceHelper.getAllSentencesNumber()/ NUMBER_IN_GROUP;i++)
        {
            groups.add(PREFIX_GROUP1+" "+(i+1));
        }
        return ArrayUtils.listAsArray(groups);
    }

    /**
     * Only ITEM_REVIEW gets the shorter label "Review"; every other name is returned as it is.
     */
    public static String getGroupOptionName(String group1) {
        switch(group1)
        {
            case ITEM_REVIEW:
                return "Review";
            default:
                return group1;
        }
    }



    public static void actionUpdateListBySelectingAGroup(Activity context, boolean multiple, DialogCallback dialogCallback, MultiChoiceCallback multiChoiceCallback) {
        ArrayList<String> groupsArray = ArrayUtils.arrayAsList(getGroupNamesWithOutAll(PREFIX_GROUP_V7_));
        String[] groups=new String[groupsArray.size()];
        for(int i=0;i<groupsArray.size();i++)
        {
            groups[i]=groupsArray.get(i);
        }

        // Preselects the first row of the dialog, which is Group 1.
        ArrayList<Integer> defaultSelectedPositions=new ArrayList<>();
        defaultSelectedPositions.add(0);

        // The dialog lists Group 1 to Group N from getGroupNames_OnlyGroup with an empty second
        // array; the multiple flag and both callbacks are passed on unchanged.
        DialogHelper.showSelectGroupDialog(context,true,"Select group",GroupNames.getGroupNames_OnlyGroup(context), new String[]{

        },defaultSelectedPositions,multiple, dialogCallback, multiChoiceCallback);
    }



    /**
     * Shortens a comma list of group names. Every case-sensitive "Group" is removed, the remaining
     * parts are joined with ",", and one "Group " prefix is put in front, so "Group 1, Group 2"
     * becomes "Group" followed by the numbers 1 and 2. A string with no comma, such as "Group 5"
     * or "Topic: Food; Travel", comes back unchanged.
     */
    public static String getBriefGroupsToDisplayInController(String groups)
    {
        if(groups.contains(CONNECT_GROUP_NAME))
        {
            String chapters[]=groups.replaceAll(PREFIX_GROUP1,"").split(CONNECT_GROUP_NAME);
            String result="";
            for(String chapter:chapters)
            {
                if(result.isEmpty())
                {
                    result=chapter.replaceAll(PREFIX_GROUP1,"");
                }
                else
                {
                    result=result+CONNECT_GROUP_NAME+chapter.replaceAll(PREFIX_GROUP1,"");
                }
            }
            return PREFIX_GROUP1+" "+result;
        }
        return groups;
    }

    /**
     * Joins the selected names for the saved collection. For other collections, "Topic: " is
     * stripped from each item, the items are trimmed and joined with "; ", and the prefix is added
     * once, so ["Topic: Food", "Topic: Travel"] gives "Topic: Food; Travel". For the default
     * collection the prefix is empty, so replaceAll leaves the items unchanged and they are joined
     * with ", ". A one-item list is returned before any stripping.
     */
    public static String createAMultipleGroupString(Context context, ArrayList<String> groupList)
    {
        String lang= PlayPanelController.getSavedPlayListForQuiz_sentenceCollection(context);
        String prefix=PREFIX_TOPIC;
        String connect=CONNECT_TOPIC_NAME;
        switch (lang)
        {
            case "English Sentence Master Default 2000 Sentences":
                connect=", ";
                prefix = "";
                break;
        }
        if(groupList.size()==1)
            return groupList.get(0);
        String string="";
        for(String item:groupList)
        {
            item=item.replaceAll(prefix,"").trim();
            if(string.isEmpty())
            {
                string=item;
            }
            else
            {
                string=string+ connect +item;
            }
        }
        string=prefix+string;
        return string;
    }

    /**
     * Builds the display text from the labels in row [1] at the selected positions, joined with ";
     * ". A single position returns its label directly, and an empty list gives "". Any exception,
     * such as an index out of range, is printed and whatever was built up to that point is
     * returned.
     */
    public static String createAMultipleGroupTranslationString(Context context, String groupValue[][], ArrayList<Integer> groupList)
    {
        String string="";
        try
        {
            if(groupList.size()==1)
                return groupValue[1][groupList.get(0)];
            for(Integer groupNumber:groupList)
            {
                if(string.isEmpty())
                {
                    string=groupValue[1][groupNumber];
                }
                else
                {
                    string=string+"; "+groupValue[1][groupNumber];
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return string;
        }

        return string;
    }

    /**
     * Finds the dialog rows to preselect from the saved selection string. It takes the separator
     * and prefix rules from the lang argument, not from the saved collection. For example, the
     * saved value "Topic: Food; Travel" becomes "Food" and "Travel", which match the rows "Topic:
     * Food" and "Topic: Travel" once their prefix is stripped. In the default collection, "Group
     * 1, Group 3" splits on ", " and matches those two rows. Saved names with no matching row are
     * ignored.
     */
    public static ArrayList<Integer> defineDefaultPos(Context context, String lang, String[][] groups)
    {
        String prefix=PREFIX_TOPIC;
        String lastGroupString= PlayPanelController.getSavedPlayListForQuiz(context);
        String connect=CONNECT_TOPIC_NAME;
        switch (lang)
        {
            case "English Sentence Master Default 2000 Sentences":
                connect=", ";
                prefix = "";
            break;
        }
        lastGroupString = lastGroupString.replaceAll(prefix,"");
        ArrayList<String> lastGroups=new ArrayList<>();
        String[] lastGroupArray= lastGroupString.split(connect);
        for (String group:lastGroupArray)
        {
            lastGroups.add(group.trim());
        }
        ArrayList<Integer> defaultGroups=new ArrayList<>();
        ArrayList<String> groupList = ArrayUtils.arrayAsList(groups[0]);
        // Starts at -1 so that the increment at the top of the loop gives 0 for the first row,
        // keeping count equal to the row's index in groups[0].
        int count=-1;
        for(String group:groupList)
        {
            count++;
            if(lastGroups.contains(group.replaceAll(prefix,"").trim()))
            {
                defaultGroups.add(count);
            }
        }
        return defaultGroups;
    }

    /**
     * Gives the 1-based group number: indices 0 to 9 are group 1 and indices 10 to 19 are group 2.
     */
    public static int getGroupPos(Sentence sentence)
    {
        return sentence.tempSentenceIDForUse/NUMBER_IN_GROUP+1;
    }

    public static boolean contain(Sentence sentence, String groupName)
    {
        return analyzeAndDecideSentenceIsBelongToAGroupWithGroupName(sentence,groupName);
    }

    /**
     * A group-style name is matched by number. In a comma list, "Group" is removed and each
     * trimmed part is compared with the sentence's group number, so "Group 2, 4" matches index 35,
     * which is in group 4. A single name must equal "Group N" exactly. Any other name can match
     * only under the two British English grammar languages, where the grammar topic is compared
     * with the name after "Grammar quiz: " is removed; everything else returns false.
     */
    public static boolean analyzeAndDecideSentenceIsBelongToAGroupWithGroupName(Sentence sentence, String groupName)
    {
        if(groupName.contains(PREFIX_GROUP0)||groupName.contains(PREFIX_GROUP1)||groupName.contains(PREFIX_GROUP_V7_))
        {
            if(groupName.contains(","))
            {
                String chapters[] = (groupName.replaceAll(PREFIX_GROUP1,"").trim()).split(",");
                for(String chapter:chapters)
                {
                    if(getGroupNameNumberOnly(sentence).equals(chapter.trim()))
                        return true;
                }
            }
            else
            {
                if(getGroupName(sentence).equals(groupName))
                    return true;
            }
        }
        else
        {
            switch(AppConfig.getLanguage())
            {
                case "British English Phrases, Sentences & Grammar":
                case "British English Phrases, Sentences & Grammar 2":
                    if(sentence.subDataForGrammarInUsePackage.topic.equals(groupName.replace("Grammar quiz: ","").trim()))
                        return true;
                    break;
            }
            return false;
        }
        return false;
    }
    /**
     * A "Topic: " name compares sentence.topic exactly with each "; "-separated part. A "Pattern:
     * " name passes the sentence text and each part to checkContainIgnoreCase. The topic test is
     * checked first, so a name containing both prefixes is handled as a topic. A name with neither
     * prefix, or a sentence with a null topic or null text, gives false.
     */
    public static boolean analyzeAndDecideSentenceIsBelongToATopicWithTopicName(Context context, Sentence sentence, String topicName)
    {
        if(topicName.contains(PREFIX_TOPIC))
        {
            if(topicName.contains(CONNECT_TOPIC_NAME))
            {
                for(String topic:topicName.replaceAll(PREFIX_TOPIC, "").trim().split(CONNECT_TOPIC_NAME))
                {
                    {
                        if (sentence.topic!=null&&sentence.topic.equals(topic.trim()))
                            return true;
                    }
                }
            }
            else
            {
                topicName = topicName.replaceAll(PREFIX_TOPIC, "").trim();
                if(sentence.topic!=null&&sentence.topic.equals(topicName.trim()))
                    return true;
            }
        }
        else if(topicName.contains(PREFIX_PATTERN))
        {
            if(topicName.contains(CONNECT_TOPIC_NAME))
            {
                for(String topic:topicName.replaceAll(PREFIX_PATTERN, "").trim().split(CONNECT_TOPIC_NAME))
                {
                    {
                        if(sentence.sentenceContent(context)!=null&&SentenceTextUtils.checkContainIgnoreCase(sentence.sentenceContent(context),topic))
                            return true;
                    }
                }
            }
            else
            {
                if(sentence.sentenceContent(context)!=null&&SentenceTextUtils.checkContainIgnoreCase(sentence.sentenceContent(context),topicName.replaceAll(PREFIX_PATTERN, "").trim()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Gives "Group " plus the 1-based number, for example "Group 1" for index 0; the membership
     * check compares single names against this exact text.
     */
    public static String getGroupName(Sentence sentence)
    {
        int g = sentence.tempSentenceIDForUse/ GroupNames.NUMBER_IN_GROUP+1;
        return PREFIX_GROUP_V7_+g;
    }

    /**
     * Gives exactly the same result as getGroupName.
     */
    public static String getGroupNameV2(Sentence sentence)
    {
        int g = sentence.tempSentenceIDForUse/ GroupNames.NUMBER_IN_GROUP+1;
        return PREFIX_GROUP_V7_+g;
    }

    /**
     * Gives the bare number, which the membership check compares with the trimmed parts of a comma
     * list.
     */
    private static String getGroupNameNumberOnly(Sentence sentence)
    {
        int g = sentence.tempSentenceIDForUse/ GroupNames.NUMBER_IN_GROUP+1;
        return g+"";
    }



    /**
     * Maps the two menu item ids to their special group names; any other id falls back to
     * ITEM_ALL.
     */
    public static String getGroupNameBaseOnAnSpecialId(int id)
    {
        switch (id)
        {
            case R.id.item_bookmark:
                return GroupNames.ITEM_BOOKMARK;
            case R.id.item_review:
                return GroupNames.ITEM_REVIEW;
            default:
                return GroupNames.ITEM_ALL;
        }
    }


    /**
     * Gives the same Group 1 to Group N run as getGroupNames(Context), with N equal to the total
     * count divided by ten, but without the special entries.
     */
    public static String[] getGroupNames_OnlyGroup(Context context)
    {
        ArrayList<String> groups=new ArrayList<>();
        for (int i=0;i<SentenceHelper.getAllSentencesNumber()/ GroupNames.NUMBER_IN_GROUP;i++)
        {
            groups.add(PREFIX_GROUP_V7_+(i+1));
        }
        return ArrayUtils.listAsArray(groups);
    }

    /**
     * Works like getGroupNames_OnlyGroup but uses the caller's prefix; with PREFIX_GROUP_V7_ both
     * give the same array.
     */
    public static String[] getGroupNamesWithOutAll(String prefix)
    {
        ArrayList<String> groups=new ArrayList<>();
        for (int i=0;i<SentenceHelper.getAllSentencesNumber()/ GroupNames.NUMBER_IN_GROUP;i++)
        {
            groups.add(prefix+(i+1));
        }
        return ArrayUtils.listAsArray(groups);
    }


}
