/*
 * Sorting helpers that reorder the given list in place with Collections.sort and return that same
 * list. Lists are ordered by topic kind and name, text, length, release version or standard id.
 * Because that sort is stable, pairs a comparator rates equal keep their earlier relative order.
 */
package app.util;

import android.os.Build;

import app.model.Sentence;
import app.model.TopicTag;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortHelper {
    /**
     * Within "predefined topic", names compare ignoring case; tags of any other unhandled kind
     * keep their prior order. Kind strings must match the case labels exactly, trailing space
     * included.
     */
    public static ArrayList<TopicTag> sortTopicTagByAlphabet(ArrayList<TopicTag> list) {
        Collections.sort(list, new Comparator<TopicTag>() {
            @Override
            public int compare(TopicTag topicTag1, TopicTag topicTag2) {
                // Tags are grouped by kind, then ordered within their kind. Numeric kinds require
                // trimmed integer names or parseInt throws, and on SDK below 19 every pair
                // compares equal.
                int kindOrder = topicTag1.kind.compareTo(topicTag2.kind);
                if (kindOrder != 0) {
                    return kindOrder;
                }
                switch (topicTag1.kind) {
                    case "predefined topic":
                        return topicTag1.tagTopic.compareToIgnoreCase(topicTag2.tagTopic);
                    case "devide to 10 items each group and spread alphabet ":
                        int number1 = Integer.parseInt(topicTag1.tagTopic.trim());
                        int number2 = Integer.parseInt(topicTag2.tagTopic.trim());
                        if (android.os.Build.VERSION.SDK_INT >= 19) {
                            return Integer.compare(number1, number2);
                        }
                }
                return 0;
            }
        });

        return list;
    }

    /**
     * Orders by sentence text ignoring case; a null sentenceContent throws.
     */
    public static ArrayList<Sentence> sortByAlphabet(ArrayList<Sentence> list) {
        Collections.sort(list, new Comparator<Sentence>() {
            @Override
            public int compare(Sentence sentence1, Sentence sentence2) {
                return sentence1.sentenceContent.compareToIgnoreCase(sentence2.sentenceContent);
            }
        });

        return list;
    }

    /**
     * Longest first, so [ab, abcd, c] becomes [abcd, ab, c]; strings of equal length keep their
     * prior order.
     */
    public static ArrayList<String> actionSortWords(ArrayList<String> groupNames) {
        Collections.sort(groupNames, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                int len1 = lhs.length();
                int len2 = rhs.length();

                return len1 > len2 ? -1 : len1 < len2 ? 1 : 0;
            }
        });
        return groupNames;
    }

    public static ArrayList<ReleaseNoteChecker.ReleaseNote> sort(ArrayList<ReleaseNoteChecker.ReleaseNote> notes) {
        // Ascending by version number, lowest first.
        Collections.sort(notes, (o1, o2) -> Integer.compare(o1.version, o2.version));
        return notes;
    }

    /**
     * Ids compare as case-insensitive text, not numbers, so "10" sorts before "9".
     */
    public static Collection<? extends Sentence> sortBySentenceID(List<Sentence> sentences) {
        for (Sentence s : sentences) {
        }

        Collections.sort(sentences, new Comparator<Sentence>() {
            @Override
            public int compare(Sentence s1, Sentence s2) {
                return s1.sentenceStandardID.compareToIgnoreCase(s2.sentenceStandardID);
            }
        });

        for (Sentence s : sentences) {
        }

        return sentences;
    }

    /**
     * Case-insensitive, so "Beta" and "alpha" order as alpha, Beta; getReport takes its key order
     * from this.
     */
    public static ArrayList<String> sortByAlphabet_Strings(ArrayList<String> list) {
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String str1, String str2) {
                return str1.compareToIgnoreCase(str2);
            }
        });

        return list;
    }
}
