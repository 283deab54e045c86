/*
 * Callback that returns a single String result.
 */
package app.listener;

public interface StringResultCallback {

    void returnResult(String result);
}
