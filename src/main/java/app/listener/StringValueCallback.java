/*
 * Callback that receives a single String value.
 */
package app.listener;

public interface StringValueCallback {
    void onStringValue(String source);
}
