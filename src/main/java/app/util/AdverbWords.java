/*
 * Returns a new list of adverb strings built by appending a series of word arrays in a fixed
 * order. Only end1 holds words and every other array is empty, so the result is the 35 words of
 * end1 in their listed order.
 */
package app.util;

import java.util.ArrayList;
import java.util.Arrays;

class AdverbWords {
    /**
     * Each call builds and returns a new ArrayList, so a caller can change its copy without
     * affecting other callers.
     */
    static ArrayList<String> adverbArray() {
        String[] end1 = {
                "finally", "well", "carefully", "ever", "instead", "suddenly",
                "frequently", "badly", "likely", "therefore", "perhaps", "still",
                "rapidly", "hardly", "abroad", "forever", "nevertheless", "overseas",
                "overnight", "shortly", "upwards", "aloud", "nowhere", "utterly",
                "awhile", "evenly", "alongside", "inland", "nonetheless", "likewise",
                "hence", "soundly", "ashore", "overboard", "sideways"
        };
        // Words put in any of these arrays are appended after end1, in the order start2, end2,
        // middle2, start3, end3, middle3, start4, end4, middle4, start5, end5.
        String[] start2 = {};
        String[] end2 = {};
        String[] middle2 = {};
        String[] start3 = {};
        String[] end3 = {};
        String[] middle3 = {};
        String[] start4 = {};
        String[] end4 = {};
        String[] middle4 = {};
        String[] start5 = {};
        String[] end5 = {};

        // tempList is a staging buffer: each array is copied into it, appended to collectList,
        // then cleared.
        ArrayList<String> tempList = new ArrayList<>();
        ArrayList<String> collectList = new ArrayList<>();
        tempList.addAll(Arrays.asList(end1));
        collectList.addAll(tempList);
        // The clear after each append keeps the next append from adding the earlier words again.
        tempList.clear();

        tempList.addAll(Arrays.asList(start2));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(end2));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(middle2));
        collectList.addAll(tempList);
        tempList.clear();

        tempList.addAll(Arrays.asList(start3));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(end3));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(middle3));
        collectList.addAll(tempList);
        tempList.clear();

        tempList.addAll(Arrays.asList(start4));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(end4));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(middle4));
        collectList.addAll(tempList);
        tempList.clear();

        tempList.addAll(Arrays.asList(start5));
        collectList.addAll(tempList);
        tempList.clear();
        tempList.addAll(Arrays.asList(end5));
        collectList.addAll(tempList);
        tempList.clear();

        return collectList;
    }
}
