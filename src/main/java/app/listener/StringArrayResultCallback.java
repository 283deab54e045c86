/*
 * Callback that returns a String array as its result.
 */
package app.listener;

public interface StringArrayResultCallback {

    void returnResult(String[] result);
}
