/*
 * Selects sentences from a list by a FilterCriteria whose kind names the rule: matching topic,
 * matching lesson group, or reaching a listening or practicing count threshold.
 * filterByFilterModal applies the chosen rule to each sentence and returns the matches in input
 * order, leaving the input list unchanged.
 */
package app.util;

import android.content.Context;

import app.model.Sentence;
import app.model.TopicTag;

import java.util.ArrayList;

public class SentenceFilter {
    private static final String FILTER_BY_TARGET_INDEX = "filter by listening/practice index";

    /**
     * targetIndex[0] is the kind-1 threshold and targetIndex[1] the kind-2 threshold, with -1
     * turning either off; meeting one is enough. E.g. {3,-1} passes a sentence tracked 5 times
     * under kind 1. The array needs at least two entries.
     */
    static boolean actionCheckSentenceByTargetIndex(Context context, Sentence sentence,int[] targetIndex){
        int curListeningCount = ProgressChecker.getTrackingCountOfSentence(context,sentence,1);
        int curPracticingCount = ProgressChecker.getTrackingCountOfSentence(context,sentence, 2);
        if((targetIndex[0] != -1 && curListeningCount >= targetIndex[0])){
            return true;
        }else if((targetIndex[1] != -1 && curPracticingCount >= targetIndex[1])){
            return true;
        }
        return false;
    }
    public static class FilterCriteria {
        public FilterCriteria() {
        }
        /**
         * The first argument is the criterion and the second becomes kind, the reverse of the
         * field order.
         */
        public FilterCriteria(String filterCriterion, String goal) {
            this.kind = goal;
            this.filterCriterion = filterCriterion;
        }
        public static FilterCriteria createFilter(TopicTag tt){
            return new FilterCriteria(tt.tagTopic, tt.kind);
        }
        public static FilterCriteria createFilterByTopic(String filterCriterion_topic){
            return new FilterCriteria(filterCriterion_topic, "predefined topic");
        }
        public String kind;
        public String filterCriterion;
        public int[] filterCriterion_targetIndex;
        /**
         * The criterion string is empty because this kind reads only the threshold array.
         */
        public static FilterCriteria createFilter_byTargetIndex(int[] targetIndex) {
            FilterCriteria filterCriteria =  new FilterCriteria();
            filterCriteria.filterCriterion = "";
            filterCriteria.kind = FILTER_BY_TARGET_INDEX;
            filterCriteria.filterCriterion_targetIndex = targetIndex;
            return filterCriteria;
        }
    }
    /**
     * fc.kind must be non-null. The three kind strings differ, so a sentence is added at most
     * once, and a kind that matches none of them gives an empty list.
     */
    public static ArrayList<Sentence> filterByFilterModal(Context c, ArrayList<Sentence> r_sentences, FilterCriteria fc) {
        ArrayList<Sentence> rsSentence = new ArrayList<>();
        for (Sentence sentence : r_sentences) {
            if (fc.kind.equals("predefined topic") && sentence.topic.equals(fc.filterCriterion)) {
                rsSentence.add(sentence);
            }
            if (fc.kind.equals("devide to 10 items each group and spread alphabet ") && sentence.customLessonOrGroupDividedBy10Item.equals(fc.filterCriterion)) {
                rsSentence.add(sentence);
            }
            if (fc.kind.equals(FILTER_BY_TARGET_INDEX) && actionCheckSentenceByTargetIndex(c, sentence, fc.filterCriterion_targetIndex)){
                rsSentence.add(sentence);
            }
        }
        return rsSentence;
    }
}
