/*
 * Boxes each int into a new ArrayList in the same order; a null array throws NullPointerException.
 */
package app.util2;

import java.util.ArrayList;

public class IntArrays {
    public static ArrayList<Integer> toIntegerList(int[] intArray) {
        ArrayList<Integer> intList = new ArrayList<>();
        for (int i = 0; i < intArray.length; i++) {
            intList.add(intArray[i]);
        }
        return intList;
    }
}
