/*
 * Callback that returns a String array of items.
 */
package app.listener;

public interface StringArrayCallback {

    void returnValue(String[] items);
}
