/*
 * Callback that receives an int position.
 */
package app.listener;

public interface IntegerCallback {
    void takeAction(int pos);
}
