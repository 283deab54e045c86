/*
 * Callback whose result value is passed as a String.
 */
package app.listener;

public interface IntResultCallback {

    void actionReturnInt(String result);
}
