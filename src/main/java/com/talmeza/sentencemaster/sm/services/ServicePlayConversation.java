package com.talmeza.sentencemaster.sm.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listener.BooleanActionCallback;
import app.listener.IntResultCallback;
import app.listener.ProgressCallback;
import app.model.Sentence;
import app.modes.ToggleMode;
import app.util.DebugLog;
import app.util.MediaPlayerUtils;
import app.util.NotificationHelper;
import app.util.PlayPanelController;
import app.util.PlaySpeedSettings;
import app.util.PlaylistNavigator;
import app.util.PreferenceHelper;
import app.util.RepeatOptions;
import app.util.SentenceHelper;
import app.util.SentenceReader;
import app.util.SoundPlayer;
import app.util.TextToSpeaker;

import com.talmeza.sentencemaster.tu.R;

/**
 * Plays the sentence list that PlayPanelController.assignServiceData hands over, one sentence
 * after another, in the foreground. The playing position is the list index kept by
 * PlaylistNavigator, so the list screen highlights the same row, and every change of state goes to
 * the screen as a local broadcast.
 */
public class ServicePlayConversation extends Service {
    public static final String ACTION_STOP_FOREGROUND = "com.marothiatechs.customnotification.action.stopforeground";
    private static final String ACTION_SWITCH_PLAY_STATE = "com.marothiatechs.customnotification.action.switchplaystate";
    public static final String ACTION_REQUEST_PROCESSED = "com.controlj.copame.backend.COPAService.REQUEST_PROCESSED";
    private static final String PREF_KEY_REPEAT_X_TIME = "play the lesson x time and stop";
    private static final String CHANNEL_ID = "channel play sentences";
    private static final int NOTIFICATION_ID = 1001;

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while the service is
     * not running.
     */
    private static ServicePlayConversation instance;

    /**
     * True while the list plays, including the pause between two sentences; false once the user
     * pauses it or it ends.
     */
    public boolean isPlaying;
    /**
     * True from the start of a list until the service stops, also while the user has paused it, so
     * the play button toggles the running list instead of starting a new one.
     */
    public boolean isPlayingAll;
    /**
     * Called when a sentence has been heard, by this service and by the list screen after it
     * played a row itself; the list then goes on after the stored playing position.
     */
    public BooleanActionCallback onPlaybackFinished;

    /**
     * True only during the wait between two sentences. playCurrentSentence and every stop clear
     * it.
     */
    private boolean isPausing;
    /**
     * True while the reader reports progress below 100 for the current sentence.
     */
    private boolean isDownloading;
    private boolean isPlayOnce;
    private int repeatMode;
    private int currentPosition;
    /**
     * Plays of the current sentence since it became current. It goes back to 0 when the position
     * changes or moveToNext runs.
     */
    private int playedTimes;
    /**
     * Raised by every new step and by stopPlaying, so that a late callback of an older step is
     * ignored.
     */
    private int playToken;
    private Handler handler;
    private Runnable nextStep;
    private TextToSpeaker textToSpeaker;
    private SoundPlayer soundPlayer;
    private Sentence currentSentence;

    public static ServicePlayConversation getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Reader, speaker and timer callbacks are all posted here, so they change state in turn on
        // the main thread.
        handler = new Handler(Looper.getMainLooper());
        textToSpeaker = new TextToSpeaker(this);
        soundPlayer = new SoundPlayer();
        repeatMode = RepeatOptions.getRepeatOption(this);
        onPlaybackFinished = new BooleanActionCallback() {
            @Override
            public void action(boolean value) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A finish that arrives after a pause or stop does not advance the list.
                        if (isPlaying) {
                            actionAfterSentence();
                        }
                    }
                });
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every action arrives through startForegroundService, so the service goes to the
        // foreground first, whatever the action is.
        startForeground(NOTIFICATION_ID, buildNotification());
        // A null intent counts as a plain start, with no play-once flag and no item id.
        String action = intent != null ? intent.getAction() : null;
        DebugLog.d("ServicePlayConversation", "onStartCommand " + action);

        if (ACTION_STOP_FOREGROUND.equals(action)) {
            changePlayState(ToggleMode.SET, false, true);
            return START_NOT_STICKY;
        }
        if (ACTION_SWITCH_PLAY_STATE.equals(action)) {
            changePlayState(ToggleMode.SWITCH, true, false);
            return START_NOT_STICKY;
        }

        // With no list, the service still went to the foreground above, and now stops itself at
        // once.
        if (SentenceHelper.sentencesToServePlaySentenceService == null || SentenceHelper.sentencesToServePlaySentenceService.length == 0) {
            stopPlaylist();
            return START_NOT_STICKY;
        }
        isPlayOnce = intent != null && intent.getBooleanExtra("intent extra is play once", false);
        // The setting may have changed since onCreate, so each new list reads it again.
        repeatMode = RepeatOptions.getRepeatOption(this);
        if (isTimeLimited()) {
            // Every new list starts the time limit from now.
            RepeatOptions.setStartTime(this);
        }
        currentPosition = getStartPosition(intent != null ? intent.getStringExtra("item_id") : null);
        playedTimes = 0;
        isPlayingAll = true;
        isPlaying = true;
        playCurrentSentence();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stopPlaying();
        isPlaying = false;
        isPlayingAll = false;
        textToSpeaker.shutDown();
        soundPlayer.stop();
        instance = null;
        super.onDestroy();
    }

    /**
     * The stored playing position (set by a row tap, or "-1" by a new list) when it lies in the
     * list, else the sentence id the start intent names, else the first sentence.
     */
    private int getStartPosition(String itemId) {
        int size = SentenceHelper.sentencesToServePlaySentenceService.length;
        // "-1" is the default, so a missing or unreadable stored position falls through to the
        // item id.
        int position = parsePosition(PlaylistNavigator.getPlayingPosition(this, null), -1);
        if (position >= 0 && position < size) {
            return position;
        }
        position = parsePosition(itemId, 0);
        // For example, with 5 sentences an item id of "7" or "x" gives position 0.
        return position >= 0 && position < size ? position : 0;
    }

    private static int parsePosition(String text, int defValue) {
        try {
            // Null or non-numeric text throws and gives defValue.
            return Integer.parseInt(text);
        } catch (Exception e) {
            return defValue;
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (isTimeLimited()) {
            RepeatOptions.setStartTime(this);
        }
    }

    /**
     * SET pauses or resumes as play says, SWITCH turns the current state over and ignores play.
     * With stopService a pause also ends the service and its notification. A resume plays the
     * playing position that the list stored (a row tapped meanwhile), else the paused one.
     */
    public void changePlayState(ToggleMode mode, boolean play, boolean stopService) {
        boolean playNow = mode == ToggleMode.SWITCH ? !isPlaying : play;
        // The notification's stop button comes here: a pause that also ends the service and its
        // notification.
        if (!playNow && stopService) {
            stopPlaylist();
            return;
        }
        // The state is already as asked, so the screen only gets it again to resync.
        if (playNow == isPlaying) {
            sendPlayState();
            return;
        }
        if (playNow) {
            if (SentenceHelper.sentencesToServePlaySentenceService == null || SentenceHelper.sentencesToServePlaySentenceService.length == 0) {
                stopPlaylist();
                return;
            }
            isPlaying = true;
            isPlayingAll = true;
            // Passing currentPosition as the item id makes the paused sentence the fallback when
            // the stored position is out of range.
            int position = getStartPosition("" + currentPosition);
            // If a row was tapped while paused, for example row 4 while paused at 2, its repeat
            // count starts from 0.
            if (position != currentPosition) playedTimes = 0;
            currentPosition = position;
            playCurrentSentence();
        } else {
            // The token is raised, so the silenced sentence's finish callback is ignored.
            // isPlayingAll stays true, so play resumes this list.
            stopPlaying();
            isPlaying = false;
            isPausing = false;
            isDownloading = false;
            // isPlaying is already false here, so the notification shows the play icon.
            updateNotification();
            sendPlayState();
        }
    }

    /**
     * Silences the sentence that is playing and drops the pending step, but keeps the list, so a
     * call of onPlaybackFinished goes on from the stored position.
     */
    public void stopPlaying() {
        // Any afterPlay, progress, TTS or nextStep callback that captured the old value is now
        // dropped.
        playToken++;
        if (nextStep != null) {
            handler.removeCallbacks(nextStep);
            nextStep = null;
        }
        MediaPlayerUtils.stopPlayingSentence();
    }

    private void stopPlaylist() {
        stopPlaying();
        isPlaying = false;
        isPlayingAll = false;
        isPausing = false;
        isDownloading = false;
        sendPlayState();
        // Removes the notification along with the foreground state.
        stopForeground(true);
        stopSelf();
    }

    private void playCurrentSentence() {
        // Stops the previous step first, so the token captured next belongs only to this step.
        stopPlaying();
        final int token = playToken;
        final Sentence sentence = SentenceHelper.getSentenceBySentenceIdToUseInPlaySentenceService("" + currentPosition);
        // A position with no sentence ends the list instead of skipping it.
        if (sentence == null) {
            stopPlaylist();
            return;
        }
        currentSentence = sentence;
        // Stored so the list screen highlights this row and actionAfterSentence can tell whether
        // the user picked another row.
        PlaylistNavigator.updatePlayingPosition(this, "" + currentPosition);
        isPausing = false;
        isDownloading = false;
        updateNotification();
        sendPlayState();

        // Shared by the reader and the TTS fallback. The token check drops it once a newer step or
        // a stop has run.
        final BooleanActionCallback afterPlay = new BooleanActionCallback() {
            @Override
            public void action(boolean value) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == playToken && onPlaybackFinished != null) {
                            onPlaybackFinished.action(false);
                        }
                    }
                });
            }
        };
        SentenceReader.readSentence(this, sentence, PlaySpeedSettings.getPlaySpeedAsString(this), null, afterPlay, true, false, new ProgressCallback() {
            @Override
            public void updateProgress(final int progress) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == playToken) {
                            isDownloading = progress < 100;
                            sendPlayState();
                        }
                    }
                });
            }
        }, null, new IntResultCallback() {
            @Override
            public void actionReturnInt(String mess) {
                // The setting plays sentences by TTS only.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (token == playToken) {
                            // Speaks the sentence with the same afterPlay, so the list goes on
                            // exactly as after a normal read.
                            textToSpeaker.speakOut(sentence.sentenceContent, null, afterPlay);
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts the play that has just ended and picks what comes next from the repeat mode, then
     * waits the pause time before playing it. A row the user played meanwhile becomes the current
     * sentence.
     */
    private void actionAfterSentence() {
        // An unreadable stored position keeps the current one.
        int storedPosition = parsePosition(PlaylistNavigator.getPlayingPosition(this, null), currentPosition);
        if (storedPosition != currentPosition) {
            currentPosition = storedPosition;
            playedTimes = 0;
        }
        // Counted after a possible reset, so a row the user just played counts as its first play.
        playedTimes++;

        // Checked before choosing the next sentence, so no new sentence starts after the time runs
        // out.
        if (isTimeLimited() && RepeatOptions.getRemainingTimeInSecond(this) < 0) {
            stopPlaylist();
            return;
        }
        int nextPosition = getNextPosition();
        if (nextPosition < 0) {
            stopPlaylist();
            return;
        }
        currentPosition = nextPosition;

        // Raising the token here also drops any late callback of the sentence that just finished.
        final int token = ++playToken;
        nextStep = new Runnable() {
            @Override
            public void run() {
                // A pause during the wait raises the token and clears isPlaying; either one
                // cancels this step.
                if (token == playToken && isPlaying) {
                    playCurrentSentence();
                }
            }
        };
        long pausingTime = PlayPanelController.getSavedPausingDurationAfterEachSentenceInMillis(this);
        if (pausingTime > 0) {
            if (PlayPanelController.getSavedPlaySoundBeforePausingDuration(this)) {
                soundPlayer.playPauseSound(this);
            }
            // Cleared again by playCurrentSentence when the next sentence starts.
            isPausing = true;
            sendPlayState();
            handler.postDelayed(nextStep, pausingTime);
        } else {
            // Posted rather than called, so the next sentence starts after this callback has
            // returned.
            handler.post(nextStep);
        }
    }

    /**
     * -1 ends the list.
     */
    private int getNextPosition() {
        if (isPlayOnce) {
            return -1;
        }
        // Defaults to 1. With 3 in REPEAT_X_TIME_AND_STOP, playedTimes 1 and 2 replay and 3 ends
        // the list, so the sentence plays three times.
        int times = PreferenceHelper.getInt(this, PREF_KEY_REPEAT_X_TIME, 1);
        boolean shuffle = PlaylistNavigator.isShuffleListData(this);
        switch (repeatMode) {
            case RepeatOptions.REPEAT_PLAY_ONCE_AND_STOP:
                return -1;
            case RepeatOptions.REPEAT_X_TIME_AND_STOP:
                return playedTimes < times ? currentPosition : -1;
            case RepeatOptions.REPEAT_PLAY_REPEATEDLY_UNTIL_CLICK_STOP:
            // replay repeatedly until the predefined time is finished
            case 100:
                return currentPosition;
            case RepeatOptions.REPEAT_PLAY_LIST_UNTIL_THE_END:
                return moveToNext(shuffle, false);
            case RepeatOptions.REPEAT_PLAY_LIST_UNTIL_THE_END_AND_REPLAY:
            // replay the list until the predefined time is finished
            case 101:
                return moveToNext(shuffle, true);
            case RepeatOptions.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON:
                return playedTimes < times ? currentPosition : moveToNext(shuffle, false);
            case RepeatOptions.REPEAT_PLAY_LIST_UNTIL_THE_END_WITH_X_TIME_EACH_LESSON_AND_REPLAY:
            // each sentence X times, replay the list until the predefined time is finished
            case 102:
                return playedTimes < times ? currentPosition : moveToNext(shuffle, true);
            default:
                return -1;
        }
    }

    private int moveToNext(boolean shuffle, boolean isRepeatingList) {
        // The count is reset before the move, so the X-times rule starts fresh for the next
        // sentence.
        playedTimes = 0;
        return PlaylistNavigator.getNextIDAllSentence(shuffle, isRepeatingList, currentPosition);
    }

    /**
     * The time-off repeat modes and the count down timer both end the list when the predefined
     * time is over.
     */
    private boolean isTimeLimited() {
        return RepeatOptions.checkIfRepeatOptionIsTimeOff(this) || PlayPanelController.getSavedCountDownTimer(this, false);
    }

    private void sendPlayState() {
        Intent intent = new Intent(ACTION_REQUEST_PROCESSED);
        intent.putExtra("intent extra play state", isPlaying);
        intent.putExtra("intent extra pausing state", isPausing);
        intent.putExtra("intent extra downloading state", isDownloading);
        intent.putExtra("change lesson to id", currentPosition);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void updateNotification() {
        // After the list has ended, a late update does not bring the notification back.
        if (!isPlayingAll) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, buildNotification());
        }
    }

    private Notification buildNotification() {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        PendingIntent contentIntent = launchIntent == null ? null
                : PendingIntent.getActivity(this, 0, launchIntent, getPendingIntentFlags());
        // Each of the two view arguments gets its own RemoteViews instance.
        return NotificationHelper.createCustomViewNotification(this, createNotificationViews(), createNotificationViews(),
                contentIntent, getString(R.string.app_name), "", CHANNEL_ID);
    }

    private RemoteViews createNotificationViews() {
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_play_conversation);
        // Before the first sentence is set, the notification shows the app name.
        String text = currentSentence != null ? currentSentence.sentenceContent : getString(R.string.app_name);
        views.setTextViewText(R.id.notification_tvSentence, text);
        String translation = currentSentence != null ? currentSentence.sentenceContent2 : null;
        views.setTextViewText(R.id.notification_tvTranslation, translation != null ? translation : "");
        // A sentence without a translation hides that row instead of showing it empty.
        views.setViewVisibility(R.id.notification_tvTranslation, translation != null ? View.VISIBLE : View.GONE);
        views.setImageViewResource(R.id.notification_btnPlay, isPlaying ? R.drawable.ic_pause_ios_50 : R.drawable.ic_play_50_no_padding);
        // Each button has its own action and request code.
        views.setOnClickPendingIntent(R.id.notification_btnPlay, createActionIntent(ACTION_SWITCH_PLAY_STATE, 1));
        views.setOnClickPendingIntent(R.id.notification_btnStop, createActionIntent(ACTION_STOP_FOREGROUND, 2));
        return views;
    }

    private PendingIntent createActionIntent(String action, int requestCode) {
        Intent intent = new Intent(this, ServicePlayConversation.class);
        intent.setAction(action);
        // From Android O a service started from the background must go to the foreground. That is
        // why onStartCommand calls startForeground before anything else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(this, requestCode, intent, getPendingIntentFlags());
        }
        return PendingIntent.getService(this, requestCode, intent, getPendingIntentFlags());
    }

    private static int getPendingIntentFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // Android 12 and later require every PendingIntent to state its mutability; these intents
        // never need filling in.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }
}
