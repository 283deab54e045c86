/*
 * Plays bundled raw audio clips through two separate MediaPlayer instances: play() uses one for
 * whole clips, and playSentence2() uses the other for timed excerpts. createAudio maps a clip id
 * to the raw resource named "chinese_" plus the id, or to a fixed resource for id 0. Each entry
 * point releases its own previous player before creating a new one, so repeated calls do not stack
 * players. playSentence2 seeks to the start offset, starts once the seek completes, and schedules
 * a handler task that releases the player and notifies the callback after the excerpt length.
 */
package app.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;

import app.listener.BooleanActionCallback;
import app.util.DebugLog;
import app.util.MediaPlayerUtils;
import app.util.PlaySpeedSettings;

import com.talmeza.sentencemaster.tu.R;

public class ChineseAudioPlayer extends MediaPlayerUtils {
    /**
     * Log tag passed to every DebugLog call in this class.
     */
    private String tag = "MediaPlayerUtilsChinese";
    private MediaPlayer player;
    private MediaPlayer sentencePlayer;

    /**
     * Holds the pending stop task for the current excerpt; each playSentence2 call clears its
     * queue before replacing it.
     */
    private Handler handler;
    /**
     * Length in ms of the clip last loaded by playSentence2, or 0 if it failed to load; play()
     * does not update it.
     */
    private int duration;

    /**
     * MediaPlayer.create returns null when the player cannot be created, so both callers
     * null-check the result.
     */
    private MediaPlayer createAudio(Context context, int id, boolean jsonVersion) {
        DebugLog.d(tag, "createAudio");
        // The player field is left to the caller, so play() and the sentence path stay separate.
        MediaPlayer created = MediaPlayer.create(context, id == 0 ? R.raw.a_sound_baby_elephan_walk :
                context.getResources().getIdentifier("chinese_"+(id), "raw", context.getPackageName()));
        DebugLog.d(tag, "player: "+created);
        return created;
    }

    /**
     * Stops and releases the whole-clip player, then clears the field; an exception is printed
     * instead of thrown.
     */
    private void stopPlayer() {
        DebugLog.d(tag, "stopCount");
        if (player != null) {
            DebugLog.d(tag, "stopCount!");
            try {
                player.stop();
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called when an excerpt starts, when the timed stop task fires, and when a non-looping
     * excerpt completes.
     */
    private void stopSentencePlayer() {
        if (sentencePlayer != null) {
            try {
                sentencePlayer.stop();
                sentencePlayer.release();
                sentencePlayer = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playSentence2(Context context, int id, final boolean isLoop,
                              float start, float end,
                              float speed,
                              boolean jsonVersion, final BooleanActionCallback callback) {

        // Offsets are used as milliseconds for seekTo and postDelayed; the int cast truncates, so
        // 1500.7 becomes 1500.
        final int startInt = (int) (start / 1f);
        final int endInt = (int) (end / 1f);

        stopSentencePlayer();

        // Drops the previous excerpt's pending stop task so it cannot release the new player
        // early.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
        // Runs endInt - startInt ms after playback starts, then reports false to the callback.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // after endInt, stop this sound
                stopSentencePlayer();
                if (callback != null) {
                    callback.action(false);
                }
            }
        };

        sentencePlayer = createAudio(context, id, jsonVersion);
        duration = sentencePlayer != null ? sentencePlayer.getDuration() : 0;
        if (sentencePlayer != null) {
            // Seeks only when the start offset lies inside the clip.
            if (startInt < sentencePlayer.getDuration()) {
                sentencePlayer.seekTo(startInt);
            }

            if (PlaySpeedSettings.isTheVersionSupport()) {
                sentencePlayer.setPlaybackParams(sentencePlayer.getPlaybackParams().setSpeed(1));
            }

            sentencePlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    // Playback and the stop timer start together, so the timer counts from the
                    // start offset: start 2000, end 5000 plays for 3000 ms.
                    sentencePlayer.start();
                    handler.postDelayed(runnable, endInt - startInt);
                }
            });

            sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // After completion, start() replays the clip from its beginning; the pending
                    // stop task can still end it.
                    if (isLoop) {
                        sentencePlayer.start();
                    } else {
                        // release the sentence player after completion
                        stopSentencePlayer();
                    }
                }
            });
        }

    }

    @Override
    public int getDuration() {
        return duration;
    }


    @Override
    public void play(Context context, int id, final boolean isLoop,
                     int startTime, float playbackSpeed, boolean jsonVersion) {
        // Releases only the whole-clip player; an excerpt running on sentencePlayer keeps playing.
        stopPlayer();
        player = createAudio(context, id, jsonVersion);
        if (player != null) {
            DebugLog.d(tag, "play");
            if (startTime  < player.getDuration()) {
                player.seekTo(startTime);
            }

            // Speed is only set where PlaySpeedSettings allows it. An invalid state is logged and does not
            // stop playback.
            if (PlaySpeedSettings.isTheVersionSupport()) {
                try {
                    player.setPlaybackParams(new PlaybackParams().setSpeed(playbackSpeed));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

            player.start();

            // With isLoop set, each completion restarts the clip from its beginning.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    DebugLog.d(tag, "complete!");
                    if (isLoop) {
                        player.start();
                    }
                }
            });
        }
    }
}
