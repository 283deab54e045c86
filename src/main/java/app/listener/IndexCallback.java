/*
 * Callback that receives the current index as an int.
 */
package app.listener;

public interface IndexCallback {
    void takeAction(int currentIndex);
}
