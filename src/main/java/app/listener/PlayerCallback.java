/*
 * Callback that hands a MediaPlayer instance back to its caller.
 */
package app.listener;

import android.media.MediaPlayer;

public interface PlayerCallback {

    void returnPlayer(MediaPlayer player);
}
