/*
 * Callback that receives an int identifying the action to take.
 */
package app.listener;

public interface IntActionCallback {

    void takeAction(int actionName);
}
