/*
 * Callback that reports a total progress value as an int.
 */
package app.listener;

public interface ProgressCallback {
    void updateProgress(int totalProgress);
}
