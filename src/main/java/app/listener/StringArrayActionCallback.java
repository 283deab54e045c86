/*
 * Callback that receives a String array of items to act on.
 */
package app.listener;

public interface StringArrayActionCallback {
    void takeAction(String[] items);
}
