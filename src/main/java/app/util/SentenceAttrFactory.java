/*
 * Picks the next sentence to show and reports progress as a percentage, under one of two goals.
 * One goal is that each sentence reaches a tracked count of kind 2 from ProgressChecker; the other
 * is that each is shown a set number of times, as kept in the object's own map. The two factory
 * methods build a SentenceAttr for each goal. Callers record shown sentences with
 * updateSentenceWhichDidAppeared and call calculateNextSentence for the next one, which sets
 * canFinish once every sentence meets the goal. SentenceAttr is Parcelable, but only its type,
 * targets and topic are carried.
 */
package app.util;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import app.listener.BooleanActionCallback;
import app.model.Sentence;
import app.model.TopicTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SentenceAttrFactory {
    /**
     * Goal types stored in SentenceAttr.type; any other value makes calculateNextSentence return
     * an empty result.
     */
    private static final int TARGET_INDEX = 1;
    private static final int TARGET_APPEARANCE = 2;
    /**
     * progress runs from 0 to 100; canFinish is true only when every sentence met the goal, and
     * sentence is then a random one.
     */
    public static class NextSentenceResult{
        public Sentence sentence;
        public int progress;
        public boolean canFinish;
    }
    public static class SentenceAttr implements Parcelable {
        public int type;
        public int practiceTarget;
        public int appearanceTarget;
        /**
         * Appearance count for each sentence tracking key, capped at appearanceTarget; it lives
         * only in memory and is not parcelled.
         */
        private HashMap<String,Integer> map;
        public app.listener.ProgressCallback onPublishProgress;
        public BooleanActionCallback onFinishEventListener;
        public TopicTag topic;

        /**
         * Reads the fields in the order writeToParcel writes them. The map starts empty and both
         * callbacks stay null in the copy.
         */
        protected SentenceAttr(Parcel in) {
            map = new HashMap<>();
            type = in.readInt();
            practiceTarget = in.readInt();
            appearanceTarget = in.readInt();
            topic = in.readParcelable(TopicTag.class.getClassLoader());
        }

        /**
         * The list must be non-empty, since progress divides by its size. Type and targets come
         * from attr, while appearance counts come from this object's map. The list is shuffled in
         * place, so the pick among sentences still under target is random and the caller's order
         * changes.
         */
        public NextSentenceResult calculateNextSentence(Context c, SentenceAttr attr, ArrayList<Sentence> sentenceArrayList) {
            NextSentenceResult nextSentenceResult = new NextSentenceResult();
            Collections.shuffle(sentenceArrayList);
            if(attr.type == TARGET_INDEX){
                boolean canPickupNextSentence = false;
                for(Sentence sentence: sentenceArrayList){
                    // Picks the first shuffled sentence whose kind-2 tracking count is still below
                    // practiceTarget.
                    int curProgress_m = ProgressChecker.getTrackingCountOfSentence(c, sentence,2);
                    if(curProgress_m < attr.practiceTarget){
                        canPickupNextSentence = true;
                        nextSentenceResult.sentence = sentence;
                        break;
                    }
                }
                if(canPickupNextSentence){
                    int count = 0;
                    for(Sentence sentence: sentenceArrayList){
                        int curProgress_m = ProgressChecker.getTrackingCountOfSentence(c, sentence,2);
                        if(curProgress_m >= attr.practiceTarget){
                            count++;
                        }
                    }
                    // Counts the sentences already at target; e.g. 3 of 10 gives 30, and integer
                    // division makes 1 of 3 give 33.
                    nextSentenceResult.progress = (count * 100)/sentenceArrayList.size();
                    return nextSentenceResult;
                }else{
                    if(nextSentenceResult.sentence != null){
                        return nextSentenceResult;
                    }
                    // Every sentence met the target, so a random one is returned with progress 100
                    // and canFinish true.
                    int randIdx = IndexRotator.randInt(0,sentenceArrayList.size()-1);
                    nextSentenceResult.sentence = sentenceArrayList.get(randIdx);
                    nextSentenceResult.progress = 100;
                    nextSentenceResult.canFinish = true;
                    return nextSentenceResult;
                }
            }else if(attr.type == TARGET_APPEARANCE){
                // Sentences never shown have no map entry and do not count; e.g. target 2 with
                // counts {2,1} over 4 sentences gives 25.
                int count = 0;
                for(Sentence sentence: sentenceArrayList){
                    if(!map.containsKey(sentence.getKeyIDUseToSaveTrackingInfo())) {
                        continue;
                    }
                    if(map.get(sentence.getKeyIDUseToSaveTrackingInfo()) >= attr.appearanceTarget) count++;
                }
                // Returns the first shuffled sentence that was never shown or was shown fewer than
                // appearanceTarget times.
                for(Sentence sentence: sentenceArrayList){
                    if(!map.containsKey(sentence.getKeyIDUseToSaveTrackingInfo())) {
                        nextSentenceResult.sentence = sentence;
                        nextSentenceResult.progress = (count * 100)/sentenceArrayList.size();
                        return nextSentenceResult;
                    }
                    int cur = map.get(sentence.getKeyIDUseToSaveTrackingInfo());
                    if(cur < attr.appearanceTarget){
                        nextSentenceResult.sentence = sentence;
                        nextSentenceResult.progress = (count * 100)/sentenceArrayList.size();
                        return nextSentenceResult;
                    }
                }
                if(nextSentenceResult.sentence != null){
                    return nextSentenceResult;
                }
                // Every sentence reached appearanceTarget, so a random one ends the round with
                // progress 100 and canFinish true.
                int randIdx = IndexRotator.randInt(0,sentenceArrayList.size()-1);
                nextSentenceResult.sentence = sentenceArrayList.get(randIdx);
                nextSentenceResult.progress = 100;
                nextSentenceResult.canFinish = true;
                return nextSentenceResult;
            }
            // Unknown type: sentence stays null and progress stays 0.
            return nextSentenceResult;
        }

        public static final Creator<SentenceAttr> CREATOR = new Creator<SentenceAttr>() {
            @Override
            public SentenceAttr createFromParcel(Parcel in) {
                return new SentenceAttr(in);
            }

            @Override
            public SentenceAttr[] newArray(int size) {
                return new SentenceAttr[size];
            }
        };

        public SentenceAttr() {
            map = new HashMap<>();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeInt(practiceTarget);
            dest.writeInt(appearanceTarget);
            // Must keep the same order as the reads in the Parcel constructor.
            dest.writeParcelable(topic, flags);
        }
        /** Forgets the sentences shown, so that a new round asks the same sentences afresh. */
        public void clearAppearances() {
            map.clear();
        }

        /**
         * A first sighting stores 1, and later ones add 1 until appearanceTarget; e.g. with target
         * 2 the counts go 1, 2, 2.
         */
        public void updateSentenceWhichDidAppeared(Sentence sentence) {
            if(!map.containsKey(sentence.getKeyIDUseToSaveTrackingInfo())) {
                map.put(sentence.getKeyIDUseToSaveTrackingInfo(),1);
            }else if(map.get(sentence.getKeyIDUseToSaveTrackingInfo()) < appearanceTarget){
                Integer count = map.get(sentence.getKeyIDUseToSaveTrackingInfo());
                count+=1;
                map.put(sentence.getKeyIDUseToSaveTrackingInfo(), count);
            }
        }
    }
    /**
     * Practice-count goal; appearanceTarget stays 0 and is not read on this path.
     */
    public static SentenceAttr createAttr_PracticeTarget(int practiceTarget, TopicTag topic, BooleanActionCallback onFinishEventListener){
        SentenceAttr attr = new SentenceAttr();
        attr.practiceTarget = practiceTarget;
        attr.type = TARGET_INDEX;
        attr.onFinishEventListener = onFinishEventListener;
        attr.topic = topic;
        return attr;
    }
    /**
     * Appearance goal; no topic is set, so topic is written as null when parcelled.
     */
    public static SentenceAttr createAttr_Appearance(int appearance, BooleanActionCallback onFinishEventListener) {
        SentenceAttr attr = new SentenceAttr();
        attr.appearanceTarget = appearance;
        attr.type = TARGET_APPEARANCE;
        attr.onFinishEventListener = onFinishEventListener;
        return attr;
    }

}
