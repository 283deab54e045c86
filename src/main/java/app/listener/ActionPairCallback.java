/*
 * Callback with two no-argument hooks, a primary and a secondary action.
 */
package app.listener;

public interface ActionPairCallback {

    void onPrimary();

    void onSecondary();
}
