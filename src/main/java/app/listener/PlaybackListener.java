/*
 * Listener for sentence loading, playback start, and changes in position or playing state.
 */
package app.listener;

import app.model.QuizResult;

public interface PlaybackListener {
    void onSentenceLoaded(QuizResult result);
    void onPlaybackStarted();
    void onPlaybackStateChanged(int currentPosition, boolean isPlaying);
}
