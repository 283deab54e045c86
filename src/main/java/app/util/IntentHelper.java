/*
 * Builds the launch intents for the practice, mini-test and flashcard screens from a content kind,
 * an optional topic and sentence lists. Selected sentences are encoded as a prefixed, comma-joined
 * id string, which parseIDsString turns back into a list. The practice and mini-test builders may
 * need question kinds computed in the background, so they hand the finished intent to an
 * IntentReturnListener instead of returning it. Each of their paths calls that listener exactly
 * once, either inline or from the background result. The flashcard builder needs no lookup and
 * returns its intent directly.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import app.listener.AsyncTaskCallback;
import app.listener.StringArrayResultCallback;
import app.model.Sentence;
import app.model.TopicTag;

import com.talmeza.sentencemaster.sm.activities.ActivityFlashCard;
import com.talmeza.sentencemaster.sm.activities.ActivityPractice;
import com.talmeza.sentencemaster.sm.activities.ActivityTest;

import java.util.ArrayList;
import java.util.Arrays;

public class IntentHelper {
    /**
     * Receives the finished intent once per builder call, sometimes only after a background lookup
     * has finished.
     */
    public interface IntentReturnListener {
        void actionReturn(Intent customReturnIntent);
    }

    /**
     * Appends each standard id to front, with a comma before every id except the first. For
     * example, front "Specific sentences: " with ids a and b gives "Specific sentences: a,b". An
     * empty list returns front alone. The first-id test compares the running string with front
     * rather than counting items.
     */
    public static String createIDsString(String front, ArrayList<Sentence> specificSentences) {
        String standardIDsSpecificSentences = front;
        for (Sentence sentence : specificSentences) {
            standardIDsSpecificSentences += standardIDsSpecificSentences.equals(front)
                    ? sentence.sentenceStandardID
                    : "," + sentence.sentenceStandardID;
        }

        return standardIDsSpecificSentences;
    }

    /**
     * Reverses createIDsString: strips every occurrence of front, then splits on commas, so
     * "Specific sentences: a,b" gives [a, b]. A null string yields an empty list, but a string
     * holding front alone yields a one-element list with the remainder.
     */
    public static ArrayList<String> parseIDsString(String front, String string) {
        String ids = string;

        // check null
        if (ids == null) return new ArrayList<>();

        // replace front
        if (ids.contains(front)) {
            ids = ids.replace(front, "");
        }

        // split
        ArrayList<String> standardIDArrayList;
        if (ids.contains(",")) {
            // Arrays.asList is fixed-size, so it is wrapped in an ArrayList that callers can add
            // to or remove from.
            standardIDArrayList = new ArrayList<>(Arrays.asList(ids.split(",")));
        } else {
            standardIDArrayList = new ArrayList<>();
            standardIDArrayList.add(ids);
        }

        return standardIDArrayList;
    }

    /**
     * Practice intent for one topic or for all sentences. With a topic and null questionKinds, the
     * listener is called later from the background lookup, and the early return stops a second
     * call at the end. Every other path falls through to the single final call. listShow and the
     * listener must be non-null on all paths.
     */
    public static void putExtra_forPracticeSituation1(final Context context, String contentKind,
                                                      String questionKinds,
                                                      ArrayList<Sentence> listShow,
                                                      final TopicTag topicTag,
                                                      AsyncTaskCallback callback,
                                                      final IntentReturnListener customReturnIntentListener) {
        DebugLog.d("IntentHelper", "putExtra_forPracticeSituation1: " + topicTag);
        final Intent intent = new Intent(context, ActivityPractice.class);
        intent.putExtra("intent extra practice category", "sentence practice, specific group of sentence");
        intent.putExtra("intent extra helper define next sentence",
                SentenceAttrFactory.createAttr_Appearance(2,null));
        intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", contentKind);

        if (topicTag != null) {
            DebugLog.d("IntentHelper", "topic: " + topicTag.tagTopic);
            IndexRotator.resetInt();
            intent.putExtra("specific sentence standard ids",
                    createIDsString("Specific sentences: ", listShow));
            intent.putExtra("intent extra app tittle",
                    "Practice: " + SentenceTranslator.createTranslate(context, topicTag.tagTopic));
            intent.putExtra("specific lesson/topic/group name",
                    TopicPanel.getPrefix(topicTag) + topicTag.tagTopic);
            if (questionKinds == null) {
                QuestionKindHelper.getQuestionKindsBySentencesInBackground(context, listShow, callback, new StringArrayResultCallback() {
                    @Override
                    public void returnResult(String[] kinds) {
                        String ks = QuestionKindHelper.createQuizKindsAsStringForIntentExtra(kinds);
                        intent.putExtra("intent extra question kind", ks);
                        customReturnIntentListener.actionReturn(intent);
                    }
                });
                return;
            } else {
                intent.putExtra("intent extra question kind", questionKinds);
            }

        } else {
            // Without a topic, supplied kinds are used as given; when absent they are derived from
            // the content kind with the flag true.
            intent.putExtra("intent extra question kind",
                    questionKinds == null
                            ? QuestionKindHelper.getQuestionKindsAsStringBaseOnContentCode(
                                    context, contentKind, true)
                            : questionKinds);
            intent.putExtra("intent extra app tittle", contentKind);
            // Ids are attached only for lists of at most 9999 sentences; a larger list reaches the
            // screen with no id extra at all.
            if (listShow.size() <= 9999) {
                intent.putExtra("specific sentence standard ids",
                        createIDsString("Specific sentences: ", listShow));
            }
            intent.putExtra("specific lesson/topic/group name", "All sentences");
        }

        customReturnIntentListener.actionReturn(intent);
    }

    /**
     * With a topic, question kinds come from the background lookup; without one, the intent is
     * delivered directly as a training session.
     */
    public static void putExtra_forPracticeSituation4(final Context context, final String contentKind,
                                                      String questionKinds,
                                                      ArrayList<Sentence> listShow,
                                                      final TopicTag topicTag,
                                                      AsyncTaskCallback callback,
                                                      final IntentReturnListener customReturnIntentListener) {
        // The reset runs before any extras on both paths, whereas Situation1 resets only when a
        // topic is given.
        IndexRotator.resetInt();
        final Intent intent = new Intent(context, ActivityPractice.class);
        // A missing topic, or one at 100.0 progress or more, uses the appearance rule. Progress
        // 40.0, for example, instead targets that topic's practice.
        intent.putExtra("intent extra helper define next sentence", topicTag == null || topicTag.progress >= 100.0
                ? SentenceAttrFactory.createAttr_Appearance(1, null)
                : SentenceAttrFactory.createAttr_PracticeTarget(2, topicTag, null));
        intent.putExtra("intent extra practice category", "sentence practice, specific group of sentence");
        // Ids are attached here on both paths, with no size cap.
        intent.putExtra("specific sentence standard ids",
                createIDsString("Specific sentences: ", listShow));
        intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", contentKind);

        if (topicTag != null) {
            intent.putExtra("intent extra app tittle", "Practice: " + topicTag.tagTopic);
            intent.putExtra("specific lesson/topic/group name", topicTag.tagTopic);
            // Kinds come from listShow in the background, and the listener fires only when they
            // arrive.
            QuestionKindHelper.getQuestionKindsBySentencesInBackground(context, listShow, callback, new StringArrayResultCallback() {
                @Override
                public void returnResult(String[] kinds) {
                    String ks = QuestionKindHelper.createQuizKindsAsStringForIntentExtra(kinds);
                    intent.putExtra("intent extra question kind", ks);
                    customReturnIntentListener.actionReturn(intent);
                }
            });
        } else {
            intent.putExtra("intent extra question kind", QuestionKindHelper.getQuestionKindsAsStringBaseOnContentCode(
                    context, contentKind, true));
            intent.putExtra("intent extra app tittle", "Training");
            customReturnIntentListener.actionReturn(intent);
        }
    }

    /**
     * Mini-test intent. practicingList, not listShow, supplies the ids and the background question
     * kinds; listShow serves only to detect a subset. Each branch either returns after scheduling
     * the lookup or calls the listener inline, so the listener runs once.
     */
    public static void putExtra_forMiniTestSituation_MiniTest(
            final Context context, String contentKind,
            ArrayList<Sentence> practicingList,
            ArrayList<Sentence> listShow,
            final TopicTag topicTag,
            AsyncTaskCallback callback,
            final IntentReturnListener customReturnIntentListener) {
        final Intent intent = new Intent(context, ActivityTest.class);

        intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", contentKind);

        if (topicTag != null) {
            intent.putExtra("specific sentence standard ids",
                    createIDsString("Specific sentences: ", practicingList));
            intent.putExtra("specific lesson/topic/group name",
                    TopicPanel.getPrefix(topicTag) + topicTag.tagTopic);
            // Unlike the practice builders, the topic object itself travels in the intent.
            intent.putExtra("intent extra topic modal", topicTag);
            QuestionKindHelper.getQuestionKindsBySentencesInBackground(context, practicingList, callback, new StringArrayResultCallback() {
                @Override
                public void returnResult(String[] kinds) {
                    String ks = QuestionKindHelper.createQuizKindsAsStringForIntentExtra(kinds);
                    intent.putExtra("intent extra question kind", ks);
                    customReturnIntentListener.actionReturn(intent);
                }
            });
            return;
        } else {
            intent.putExtra("specific lesson/topic/group name", "All sentences");

            // A size difference marks practicingList as a subset, for example 20 practised of 50
            // shown. Equal sizes count as the full set without comparing contents, and a null list
            // also takes the full-set path.
            if (practicingList != null && listShow != null && practicingList.size() != listShow.size()) {
                intent.putExtra("specific sentence standard ids",
                        createIDsString("Specific sentences: ", practicingList));
                QuestionKindHelper.getQuestionKindsBySentencesInBackground(context, practicingList, callback, new StringArrayResultCallback() {
                    @Override
                    public void returnResult(String[] kinds) {
                        String ks = QuestionKindHelper.createQuizKindsAsStringForIntentExtra(kinds);
                        intent.putExtra("intent extra question kind", ks);
                        customReturnIntentListener.actionReturn(intent);
                    }
                });
                return;
            }

            // Full set: no id extra, and kinds come from the content kind with the flag false,
            // where the practice builders pass true.
            intent.putExtra("intent extra question kind", QuestionKindHelper.getQuestionKindsAsStringBaseOnContentCode(
                    context, contentKind, false));
            customReturnIntentListener.actionReturn(intent);
        }
    }

    /**
     * Synchronous flashcard variant that returns the intent, since no question kinds are needed.
     * The category switches to a specific group, with ids, only when both lists exist and differ
     * in size; otherwise no id extra is set.
     */
    public static Intent putExtra_forPracticeSituation_Flashcard(Context context,
                                                                 String contentKind,
                                                                 ArrayList<Sentence> practicingList,
                                                                 ArrayList<Sentence> listShow,
                                                                 TopicTag topicTag) {
        Intent intent = new Intent(context, ActivityFlashCard.class);
        intent.putExtra("content type, kind, code to differentiate sentece, idiom, pv or irregular", contentKind);

        if (topicTag != null) {
            intent.putExtra("intent extra topic modal", topicTag);
        }

        if (practicingList == null || listShow == null) {
            intent.putExtra("intent extra practice category", "a specific collection");
        } else {
            if (practicingList.size() == listShow.size()) {
                intent.putExtra("intent extra practice category", "a specific collection");
            } else {
                intent.putExtra("intent extra practice category", "sentence practice, specific group of sentence");
                intent.putExtra("specific sentence standard ids",
                        createIDsString("Specific sentences: ", practicingList));
            }
        }

        return intent;
    }
}
