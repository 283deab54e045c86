/*
 * Callback that receives a single int output value.
 */
package app.listener;

public interface IntCallback {
    void takeAction(int output);
}
