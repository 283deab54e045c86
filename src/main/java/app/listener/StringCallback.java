/*
 * Callback that receives a String once it is ready.
 */
package app.listener;

public interface StringCallback {
    void onStringReady(String link);
}
