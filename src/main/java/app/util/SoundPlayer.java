/*
 * Plays the app's raw sound resources through one MediaPlayer field, picked either by an integer
 * sound-type code or from fixed resource lists. Many play methods first check a settings policy,
 * then call stop() to release the previous player before creating and starting a new one, so an
 * instance usually plays one sound at a time. Completion listeners handle looping, self-release
 * and the callback from silence clips. Delayed Handler runnables cut the score-counting sound off
 * after a fixed time.
 */
package app.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

import app.listener.BooleanActionCallback;

import com.talmeza.sentencemaster.tu.R;

import java.util.Calendar;

public class SoundPlayer {

    /**
     * Sound-type code for the word snippet button, whose resource depends on the app's series
     * code.
     */
    private final static int WORD_SNIPPET_BUTTON = 3;
    private MediaPlayer player;
    /**
     * Read by the completion listener that the three-argument constructor installs.
     */
    private boolean repeat = false;

    public SoundPlayer(){}
    public SoundPlayer(Context context, int at) {
        player = createAudio(context, at);
    }

    /**
     * Creates the player without starting it, so play(Context) must be called afterwards. The
     * listener reads this.repeat each time the sound completes, so the assignment after it still
     * takes effect, and a true value restarts the sound at every completion.
     */
    public SoundPlayer(Context context, int soundType, final boolean repeat){
        player = createAudio(context, soundType);
        player.setOnCompletionListener((one) ->{
            if(this.repeat){
                player.start();
            }
        });
        this.repeat = repeat;
    }

    /**
     * Maps a sound-type code to a raw resource, with codes 7 and 9 sharing the correct-answer
     * sound. A code that is not listed leaves audioID at 0. MediaPlayer.create returns null when
     * it cannot build a player, which is why some callers check for null.
     */
    private MediaPlayer createAudio(Context context, int at) {
        int audioID = 0;
        switch (at) {
            case 7:
            case 9:
                audioID = R.raw.a_sound_correct_answer;
                break;
            case 8:
                audioID = R.raw.a_sound_wrong_answer_error;
                break;
            case 4:
                audioID = R.raw.a_sound_sound_card_flip;
                break;
            case 5:
                audioID = R.raw.a_sound_wrong_cartoon;
                break;
            case 1:
                audioID = R.raw.a_sound_background1;
                break;
            case 2:
                audioID = R.raw.a_sound_button1;
                break;
            case 6:
                audioID = R.raw.a_sound_theme_piano;
                break;
            case WORD_SNIPPET_BUTTON:
                // Series code 4 selects the Japanese button sound; every other series code uses
                // the default click.
                audioID = AppConfig.defineSeriesCode(context) == 4 ? R.raw.a_sound_short_sound_japanese_button : R.raw.a_sound_short_sound_button_clicked;
                break;
            // silence clips, used by playSilenceSound
            case 28:
                audioID = R.raw.a_sound_silence_1sec;
                break;
            case 22:
                audioID = R.raw.a_sound_silence_5sec;
                break;
            case 23:
                audioID = R.raw.a_sound_silence_10sec;
                break;
            case 24:
                audioID = R.raw.a_sound_silence_15sec;
                break;
            case 25:
                audioID = R.raw.a_sound_silence_20sec;
                break;
            case 26:
                audioID = R.raw.a_sound_silence_25sec;
                break;
            case 27:
                audioID = R.raw.a_sound_silence_30sec;
                break;
        }
        return MediaPlayer.create(context, audioID);
    }

    void pause() {
        if (player != null)
            player.pause();
    }

    /**
     * Starts the current player. After stop() the field is null, so this does nothing until a new
     * player is created.
     */
    public void play(Context context) {
        if (player != null)
            player.start();
    }

    /**
     * Releases the current player and builds a new one for audioIndex. When createNewOne is true,
     * the completion listener restarts the sound, so it loops until stop() is called.
     */
    public void play(Context context, int audioIndex, boolean createNewOne){
        stop();
        player = createAudio(context, audioIndex);
        if (player != null) {
            player.start();
            player.setOnCompletionListener((MediaPlayer one) -> {
                if (createNewOne) {
                    player.start();
                }
            });
        }
    }

    /**
     * When playback finishes, the player releases itself and clears the field, so a later stop()
     * sees null and does not release it a second time.
     */
    public void playAndRelease(){
        if (player != null) {
            player.start();
            player.setOnCompletionListener(mediaPlayer -> {
                player.release();
                player = null;
            });
        }
    }

    /**
     * Gated by the archive-effect policy. The clip index is drawn with IndexRotator.randInt over 0
     * to length - 1 of aList.
     */
    public void playArchive(Context context)
    {
        if (!SoundEffectPolicy.allowArchiveEffect(context)) {
            return;
        } else {
            stop();
            final int[] aList = {
                    R.raw.a_sound_correct_medium_2,
            };
            int randomIndex;
            randomIndex = IndexRotator.randInt(0, aList.length-1);
            player = MediaPlayer.create(context, aList[randomIndex]);
            player.start();
        }
    }

    /**
     * For a correct answer, score chooses the pool: 0 uses ALL_POSITIVE, 1 uses VERY_POSITIVE, 2
     * uses POSITIVE and 3 uses MILD_POSITIVE. For a wrong answer a clip comes from INCORRECT_WRONG
     * whatever the score.
     */
    void playComment(Context context, boolean isCorrect, int score)
    {
        if (!SoundEffectPolicy.allowComment(context)) {
            return;
        } else {
            int[] ALL_POSITIVE = new int[] {
                    R.raw.a_sound_amazing,
                    R.raw.a_sound_awesome,
                    R.raw.a_sound_awesomework,
                    R.raw.a_sound_brilliant,
                    R.raw.a_sound_correct,
                    R.raw.a_sound_exactamundo,
                    R.raw.a_sound_exactly,
                    R.raw.a_sound_excellent,
                    R.raw.a_sound_exceptional,
                    R.raw.a_sound_fantabulous,
                    R.raw.a_sound_fantastic,
                    R.raw.a_sound_good,
                    R.raw.a_sound_good_work,
                    R.raw.a_sound_goodjob,
                    R.raw.a_sound_great,
                    R.raw.a_sound_greatjob,
                    R.raw.a_sound_greatwork,
            };

            int[] VERY_POSITIVE = new int[] {
                    R.raw.a_sound_amazing,
                    R.raw.a_sound_awesome,
                    R.raw.a_sound_awesomework,
                    R.raw.a_sound_brilliant,
                    R.raw.a_sound_exactamundo,
                    R.raw.a_sound_exactly,
                    R.raw.a_sound_excellent,
                    R.raw.a_sound_exceptional,
                    R.raw.a_sound_fantabulous,
                    R.raw.a_sound_fantastic,
                    R.raw.a_sound_great,
                    R.raw.a_sound_greatjob,
                    R.raw.a_sound_greatwork,
            };


            int[] POSITIVE = new int[] {
                    R.raw.a_sound_correct,
                    R.raw.a_sound_good,
                    R.raw.a_sound_good_work,
                    R.raw.a_sound_goodjob,
            };

            int[] MILD_POSITIVE = new int[] {
                    R.raw.a_sound_u_r_improving,
                    R.raw.a_sound_correct,
            };

            int[] INCORRECT_WRONG = new int[] {
                    R.raw.a_sound_areyouserious,
                    R.raw.a_sound_better_luck_next_time,
                    R.raw.a_sound_horrible,
            };

            final int[] commentList;

            switch (score) {
                case 0: commentList = ALL_POSITIVE; break;
                case 1: commentList = VERY_POSITIVE; break;
                case 2: commentList = POSITIVE; break;
                case 3: commentList = MILD_POSITIVE; break;
                default: commentList = new int[0]; break;
            }

            int randomIndex;
            if (isCorrect) {
                randomIndex = IndexRotator.randInt(0, commentList.length-1);
                player = MediaPlayer.create(context, commentList[randomIndex]);
            } else {
                randomIndex = IndexRotator.randInt(0, INCORRECT_WRONG.length-1);
                player = MediaPlayer.create(context, INCORRECT_WRONG[randomIndex]);
            }
            player.start();
        }
    }

    public void playCorrectAnswerSound(Context context)
    {
        if (!SoundEffectPolicy.allowCorrectInCorrectEffect(context)) {
            return;
        } else {
            stop();
            final int[] aList = {
                    R.raw.a_sound_correct_answer,
            };
            int randomIndex;
            randomIndex = IndexRotator.randInt(0, aList.length-1);
            player = MediaPlayer.create(context, aList[randomIndex]);
            player.start();
        }
    }

    /**
     * Plays the pause clip with no settings check, replacing whatever was playing.
     */
    public void playPauseSound(Context context)
    {
        stop();

        final int[] aList = {
                R.raw.a_sound_pause,
        };
        int randomIndex;
        randomIndex = IndexRotator.randInt(0, aList.length-1);

        if (player != null) {
            player.setOnCompletionListener(null);
        }
        player = MediaPlayer.create(context, aList[randomIndex]);
        player.start();
    }

    /**
     * Gated by AppSettings2.playOther rather than by SoundEffectPolicy.
     */
    void playRaising(Context context)
    {
        if (!AppSettings2.playOther(context)) {
            return;
        } else {
            stop();
            final int[] aList = {
                    R.raw.a_sound_long_sound_score_counting,
            };
            int randomIndex;
            randomIndex = IndexRotator.randInt(0, aList.length - 1);
            player = MediaPlayer.create(context, aList[randomIndex]);
            player.start();
            final MediaPlayer counting = player;
            // Cuts the counting sound off after 800 ms. The Runnable only acts if the field still
            // holds this player, so a sound that replaced or released it in between is left alone.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (player == counting) {
                        player.stop();
                    }
                }
            }, 800);
        }
    }

    /**
     * A correct result plays the curtain clip, and a wrong one plays a random clip from
     * INCORRECT_RESULT.
     */
    public void playResult(Context context, boolean isCorrect)
    {
        if (!SoundEffectPolicy.allowResultEffect(context)) {
            return;
        } else {
            stop();
            final int[] aList = {
                    R.raw.a_sound_curtain_2,
            };


            final int[] INCORRECT_RESULT = new int[] {
                    R.raw.a_sound_areyouserious,
                    R.raw.a_sound_better_luck_next_time,
                    R.raw.a_sound_horrible,
            };
            int randomIndex;
            if (isCorrect) {
                randomIndex = IndexRotator.randInt(0, aList.length-1);
                player = MediaPlayer.create(context, aList[randomIndex]);
            } else {
                randomIndex = IndexRotator.randInt(0, INCORRECT_RESULT.length-1);
                player = MediaPlayer.create(context, INCORRECT_RESULT[randomIndex]);
            }
            player.start();
        }
    }

    /**
     * Gated by the scoring policy and plays the short score clip without cutting it off.
     */
    void playScoring(Context context)
    {
        if (!SoundEffectPolicy.allowScoringEffect(context)) {
            return;
        } else {
            stop();
            final int[] aList = {
                    R.raw.a_sound_sound_score1,
            };
            int randomIndex;
            randomIndex = IndexRotator.randInt(0, aList.length-1);
            player = MediaPlayer.create(context, aList[randomIndex]);
            player.start();
        }
    }

    /**
     * Works like playRaising, but with no settings check and a 1000 ms cut-off. Because stop()
     * clears the field, the identity check also keeps the runnable away from a player that has
     * already been released.
     */
    public void playScoring2(Context context)
    {
        stop();
        final int[] aList = {
                R.raw.a_sound_long_sound_score_counting,
        };
        int randomIndex;
        randomIndex = IndexRotator.randInt(0, aList.length-1);
        player = MediaPlayer.create(context, aList[randomIndex]);
        player.start();
        final MediaPlayer counting = player;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (player == counting) {
                    player.stop();
                }
            }
        }, 1000);
    }

    /**
     * Shares the correct/incorrect policy with playCorrectAnswerSound and playWrongAnswerSound,
     * but plays the short correct clip.
     */
    public void playShortCorrectSound(Context context)
    {
        if (!SoundEffectPolicy.allowCorrectInCorrectEffect(context)) {
            return;
        } else {
            stop();
            final int[] aList = {
                    R.raw.a_sound_correct_short_1,
            };
            int randomIndex;
            randomIndex = IndexRotator.randInt(0, aList.length-1);
            player = MediaPlayer.create(context, aList[randomIndex]);
            player.start();
        }
    }

    /**
     * Uses a silent clip as a timer: the callback gets false when the clip ends. Only the
     * durations 1000, 5000, 10000, 15000, 20000, 25000 and 30000 ms map to a code. For example,
     * 15000 selects code 24, the 15-second clip, so the callback fires about 15 seconds later. Any
     * other duration leaves -1, which createAudio does not map.
     */
    public void playSilenceSound(Context context, int duration, BooleanActionCallback actionCallback){

        DebugLog.d("SIL","sound.playSilenceSound "+duration + "  " +  Calendar.getInstance().get(Calendar.MINUTE)+":"+Calendar.getInstance().get(Calendar.SECOND));

        int audioType = -1;
        if(duration==1000){
            audioType = 28;
        }
        if(duration==5000){
            audioType = 22;
        }
        if(duration == 10000){
            audioType = 23;
        }
        if(duration == 15000){
            audioType = 24;
        }
        if(duration == 20000){
            audioType = 25;
        }
        if(duration == 25000){
            audioType = 26;
        }
        if(duration == 30000){
            audioType = 27;
        }

        // Clears any current player before the silent clip replaces it, so the old sound cannot
        // keep playing under the timer.
        if(player != null) {
            player.stop();
            player.release();
            player.setOnCompletionListener(null);
            player = null;
        }
        player = createAudio(context, audioType);
        if(player != null){
            player.start();
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer one) {
                    // Skips the completion log for one-second clips.
                    if(duration!=1000) {
                        DebugLog.d("SIL", "playSilenceSound onCompletion  " + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND));
                    }
                    if(actionCallback != null) {
                        actionCallback.action(false);
                    }
                }
            });
        }
    }

    /**
     * Gated by the correct/incorrect policy and plays the wrong-answer error sound.
     */
    public void playWrongAnswerSound(Context context)
    {
        if (!SoundEffectPolicy.allowCorrectInCorrectEffect(context)) {
            return;
        } else {
            stop();

            final int[] aList = {
                    R.raw.a_sound_wrong_answer_error,
            };
            int randomIndex;
            randomIndex = IndexRotator.randInt(0, aList.length-1);
            player = MediaPlayer.create(context, aList[randomIndex]);
            player.start();
        }
    }

    /**
     * Every path that replaces the player goes through here or repeats these steps. Nulling the
     * field makes later null-guarded calls do nothing and makes the delayed cut-off checks fail.
     */
    public void stop() {
        if(player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }


}
