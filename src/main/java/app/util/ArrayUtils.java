/*
 * Static helpers that convert between arrays, ArrayLists and joined strings, both for plain
 * strings and for the app's TopicTag, Sentence, TextItem and WordEntry models. Most helpers copy
 * element by element into a new container, so changing the result does not change the input. The
 * class keeps no state. The joining helpers return null rather than "" when there is nothing to
 * join. The splitting helpers pass the separator to String.split, which reads it as a regular
 * expression.
 */
package app.util;

import app.model.TextItem;
import app.model.Sentence;
import app.model.TopicTag;
import app.model.WordEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ArrayUtils {

    /**
     * Copies into a new ArrayList so the result can grow, unlike the fixed-size view that
     * Arrays.asList returns.
     */
    public static ArrayList<TopicTag> arrayAsList(TopicTag[] strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }

    public static ArrayList<String> arrayAsList(String[] strings) {
        return new ArrayList<>(Arrays.asList(strings));
    }

    /**
     * Returns "" for a null list but null for an empty one, because str is only set inside the
     * loop. For example, ["a","b","c"] joined with "," gives "a,b,c".
     */
    public static String arrayListToString(ArrayList<String> list, String leSeparator) {
        String str = null;
        if (list == null) {
            return "";
        }
        for (String elem: list) {
            if (str == null) {
                str = elem;
            } else {
                str = str + leSeparator + elem;
            }
        }
        return str;
    }

    /**
     * Each int is autoboxed into an Integer, and the order of the array is kept.
     */
    public static ArrayList<Integer> arrayToList(int[] array) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i : array) {
            list.add(i);
        }
        return list;
    }

    /**
     * The result has room for exactly a.length + b.size() elements, with a's elements first and
     * then b's. For example, {"x"} and ["y","z"] give {"x","y","z"}.
     */
    public static String[] combine(String[] a, ArrayList<String> b) {
        String newA[] =  new String[a.length + b.size()];
        List Alist = new ArrayList<>(Arrays.asList(a));
        Alist.addAll(b);
        for (int i=0; i<Alist.size(); i++) {
            newA[i] = (String) Alist.get(i);
        }
        return newA;
    }

    /**
     * Works the same way as the list overload, here with two arrays, so {"a"} and {"b"} give
     * {"a","b"}.
     */
    public static String[] combine(String[] a, String[] b) {
        String newA[] =  new String[a.length + b.length];
        List Alist = new ArrayList<>(Arrays.asList(a));
        Alist.addAll(Arrays.asList(b));
        for (int i=0; i<Alist.size(); i++) {
            newA[i] = (String) Alist.get(i);
        }
        return newA;
    }

    /**
     * Concatenates with no separator, and an empty array gives "".
     */
    static public String createStringFromArray(String[] strArr){
        String str = "";
        for(String s: strArr){
            str += s;
        }
        return str;
    }

    /**
     * Sorts a copy of strArr by length, longest first, and returns a one-element list holding the
     * longest string. Collections.sort is stable, so among strings of equal length the earliest in
     * the input wins. For example, {"to","apple","cat"} gives ["apple"]. An empty array makes
     * get(0) throw IndexOutOfBoundsException.
     */
    public static ArrayList<String> getARandomStringInAStringArrayToUseInBlankQuiz(String[] strArr, int i){
        ArrayList<String> randomStringsList = new ArrayList<>();

        ArrayList<String> strArrList = new ArrayList<>(Arrays.asList(strArr));
        Collections.sort(strArrList, new Comparator<String>(){
            @Override
            public int compare(String o1, String o2) {
                // Returns -1 when o1 is longer, which places longer strings before shorter ones.
                return o1.length() > o2.length() ? -1 : (o1.length() < o2.length() ) ? 1 : 0;
            }
        });

        randomStringsList.add(strArrList.get(0));

        return randomStringsList;
    }

    /**
     * Copies the list into an array of exactly its size, keeping the order.
     */
    public static String[] listAsArray(ArrayList<String> alist) {
        String[] si = new String[alist.size()];
        for (int i=0; i<alist.size(); i++) {
            si[i] = alist.get(i);
        }
        return si;
    }

    public static TopicTag[] listAsArrayTopicTag(ArrayList<TopicTag> alist) {
        TopicTag[] si = new TopicTag[alist.size()];
        for (int i=0; i<alist.size(); i++) {
            si[i] = alist.get(i);
        }
        return si;
    }

    public static TextItem[] listQuizModalAsArrayQuizModal(ArrayList<TextItem> array)
    {
        TextItem[] list = new TextItem[array.size()];
        for (int i=0; i<array.size(); i++) {
            list[i] = array.get(i);
        }
        return list;
    }

    /**
     * The separator is tested literally with contains but split as a regular expression.
     * String.split drops trailing empty pieces, so "a,b,," with "," gives ["a","b"]. An empty line
     * without the separator gives an empty list.
     */
    public static ArrayList<String> parseStringToArrayList(String line, String separator) {
        ArrayList<String> strArr = new ArrayList<String>();
        if (line.contains(separator)) {
            strArr.addAll(Arrays.asList(line.split(separator)));
        } else {
            if (!line.isEmpty()) {
                strArr.add(line);
            }
        }

        return strArr;
    }

    /**
     * Drops every element equal to anItem and passes the survivors through
     * SentenceTextUtils.removeSubCharacter; the input list is not changed.
     */
    public static ArrayList<String> removeAll(List<String> solution, String anItem) {
        ArrayList<String> solutions = new ArrayList<>();
        for(String s: solution) {
            if(!s.equals(anItem)){
                s = SentenceTextUtils.removeSubCharacter(s);
                solutions.add(s);
            }
        }
        return solutions;
    }

    /**
     * Drops only zero-length strings, so strings made only of spaces stay in the result.
     */
    public static String[] removeEmptyCharButKeepTheBlank(String[] leList) {
        ArrayList<String> leArray = new ArrayList<>();
        for (String s: ArrayUtils.arrayAsList(leList)) {
            if (!s.isEmpty()) {
                leArray.add(s);
            }
        }
        return ArrayUtils.listAsArray(leArray);
    }

    /**
     * The trim is used only for the test, so kept strings keep their spaces: " a " is returned as
     * " a ", while "  " is dropped.
     */
    public static String[] removeEmptyCharIncludingBlank(String[] leList) {
        ArrayList<String> leArray = new ArrayList<>();
        for (String s: ArrayUtils.arrayAsList(leList)) {
            if (!s.trim().isEmpty()) {
                leArray.add(s);
            }
        }
        return ArrayUtils.listAsArray(leArray);
    }

    /**
     * Keeps the order of the non-null entries. Reassigning the parameter replaces only the local
     * reference, so the caller's array is unchanged.
     */
    public static String[] removeNull(String[] list) {
        ArrayList<String> alist = new ArrayList<>();
        for (String s: list) {
            if (s != null) {
                alist.add(s);
            }
        }
        list = new String[alist.size()];
        for (int i=0; i<alist.size(); i++) {
            list[i] = alist.get(i);
        }
        return list;
    }

    /**
     * Joins the strings the same way as arrayListToString, but an empty array gives null.
     */
    public static String safelyCreateStringArray(String strArr[], String separator) {
        String line = null;
        for (String s : strArr) {
            if (line == null) {
                line = s;
            } else {
                line = line + separator + s;
            }
        }
        return line;
    }

    /**
     * For example, "a" with "," gives {"a"} and "  " gives {}. A line that is only "," passes the
     * contains test and then splits to an empty array, because split drops the trailing empty
     * strings.
     */
    public static String[] safelySplitStringToArray(String line, String separator) {
        String strArr[];
        if (line.contains(separator)) {
            strArr = line.split(separator);
        } else {
            if (line.trim().length() > 0) {
                strArr = new String[]{line};
            } else {
                strArr = new String[]{};
            }
        }
        return strArr;
    }

    public static ArrayList<Sentence> sentenceArrToList(Sentence[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }

    public static Sentence[] sentencesListAsArray(ArrayList<Sentence> list) {
        Sentence[] tempArray = new Sentence[list.size()];
        for (int i=0; i<list.size(); i++) {
            tempArray[i] = list.get(i);
        }
        return tempArray;
    }

    /**
     * Keys each sentence by its tempSentenceIDForUse. When two sentences share a key, the later
     * one in the array replaces the earlier one.
     */
    public static HashMap<Integer, Sentence> transferToMap(Sentence[] newSenArr) {
        HashMap<Integer, Sentence> leMap = new HashMap<>();
        for (Sentence sen: newSenArr) {
            leMap.put(sen.tempSentenceIDForUse, sen);
        }
        return leMap;
    }

    public static WordEntry[] wordListAsArray(ArrayList<WordEntry> list) {
        WordEntry[] array = new WordEntry[list.size()];
        for (int i=0; i<list.size(); i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
