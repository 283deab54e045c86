package app.testsupport;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Robolectric's player has no PlaybackParams, which the app sets the play speed through; every
 * run gets this one from robolectric.properties.
 */
@Implements(MediaPlayer.class)
public class MediaPlayerWithSpeed extends ShadowMediaPlayer {
    /**
     * Each call returns a new default PlaybackParams, so nothing set on an earlier one is read
     * back.
     */
    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return new PlaybackParams();
    }
}
