/*
 * Callback that receives one chosen String option to act on.
 */
package app.listener;

public interface StringActionCallback {

    void takeAction(String option);
}
