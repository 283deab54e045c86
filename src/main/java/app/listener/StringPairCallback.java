/*
 * Callback that receives two String values together.
 */
package app.listener;

public interface StringPairCallback {
    void takeAction(String str1, String str2);
}
