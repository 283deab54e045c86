/*
 * Hands out indices for picking questions and sentences, either at random or by cycling static
 * counters. The counters persist across calls and are shared by all callers until resetInt clears
 * them.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Class chứa các phương thức dùng để random int cho khỏi bị trùng nhau.
 */

public class IndexRotator {
    private final static String TAG = "DanBrown";
    /**
     * Each counter is advanced before it is returned, so after a reset the first call yields 1
     * whenever max is above 1.
     */
    private static int sentenceIndex = 0, kindIndex = 0, generalIndex = 0;

    /**
     * Returns a one-item list holding the longest string. The sort is stable, so among equal
     * lengths the earliest wins, and an empty array makes get(0) throw.
     */
    public static ArrayList<String> getARandomStringInAStringArrayToUseInBlankQuiz(String[] array, int max) {
        ArrayList<String> result = new ArrayList<>();

        ArrayList<String> processingArray = new ArrayList<>(Arrays.asList(array));
        Collections.sort(processingArray, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (s1.length() > s2.length())
                    return -1;
                else if (s1.length() < s2.length())
                    return 1;
                else return 0;
            }
        });
        result.add(processingArray.get(0));

        return result;
    }


    public static int getNextIntForQuestionKind(int max) {
        kindIndex++;
        if (kindIndex >= (max)) {
            kindIndex = 0;
        }
        DebugLog.d(TAG, "getNextIntForQuestionKind: " + kindIndex);
        return kindIndex;
    }

    /**
     * Above 20 sentences the pick is random; up to 20 it cycles, so max 3 gives 1, 2, 0, 1.
     */
    public static int getNextIntForSentenceID(int max) {
        if (max > 20) {
            DebugLog.d(TAG, "getNextIntForSentenceID: limit: " + max + " -> Lấy random");
            return randInt(0, max - 1);
        } else {
            DebugLog.d(TAG, "getNextIntForSentenceID: limit: " + max + " -> Lấy tuần tự");
            sentenceIndex++;
            if (sentenceIndex >= max) {
                sentenceIndex = 0;
            }
            DebugLog.d(TAG, "getNextIntForSentenceID: " + sentenceIndex);
            return sentenceIndex;
        }
    }

    public static int getNextIntGeneral(int max) {
        generalIndex++;
        if (generalIndex >= max) {
            generalIndex = 0;
        }
        DebugLog.d(TAG, "getNextIntGeneral: " + generalIndex);
        return generalIndex;
    }

    /**
     * Both bounds are inclusive: randInt(0, 2) calls nextInt(3) and yields 0, 1 or 2.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    public static void resetInt() {
        sentenceIndex = 0;
        kindIndex = 0;
        generalIndex = 0;
    }
}
