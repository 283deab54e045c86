/*
 * Callback that returns an ArrayList of String values.
 */
package app.listener;

import java.util.ArrayList;

public interface StringsCallback {

    void returnStrings(ArrayList<String> output);
}
