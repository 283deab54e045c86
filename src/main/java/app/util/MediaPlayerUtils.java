/*
 * Finds and plays audio: numbered raw resources through the instance method play, and sentence
 * audio through playSentence, which runs a SentencePlaybackTask. The task first looks a sentence
 * up as a raw resource, then in the app's assets. After that it uses a chain of
 * BooleanActionCallback stages that try the fast-follow pack, the on-demand packs and finally a
 * download or an empty result, where each miss calls the next stage's action. The chosen player
 * comes back through a PlayerCallback, is posted to the main thread and is started there. The
 * static fields player, sentencePlayer, playingFile and playingStartMoment are shared by the
 * stages, the task and its stop timer.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.expansion.ExpansionFile;
import app.expansion.ExpansionFileLoader;
import app.listener.BooleanActionCallback;
import app.listener.IntResultCallback;
import app.listener.PlayerCallback;
import app.listener.ProgressCallback;

import com.talmeza.sentencemaster.tu.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Calendar;

public class MediaPlayerUtils {

    /**
     * Package-visible so that the stage classes log under the same tag.
     */
    static String TAG = "MediaPlayerUtils";
    /**
     * Shared by createAudioSentence and the stage callbacks; each stage overwrites it with its own
     * result before handing it on, so it holds the latest lookup's player or null.
     */
    static MediaPlayer player;
    /**
     * Player of the instance method play, released by stop.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * The sentence player that is currently playing; it is set on the main thread in onPostExecute
     * and released by stopSentencePlayer.
     */
    private static MediaPlayer sentencePlayer;
    /**
     * Key of the latest playSentence request, made of fileName and startEndInParaSound joined by a
     * dash; StopSentenceRunnable compares against it.
     */
    private static String playingFile;
    /**
     * Time in milliseconds, as a string, of the latest playSentence call; tasks and stop timers
     * from older calls carry a different value and back off.
     */
    private static String playingStartMoment;

    private static MediaPlayer actionWhenError(Context context, boolean fromWorkThread){
        return null;
    }

    private static MediaPlayer createAudio(Context context, int position, boolean fromWorkThread) {
        DebugLog.d(TAG, "createAudio");
        player = null;
        if(position == 0){
            player = MediaPlayer.create(context, R.raw.a_sound_baby_elephan_walk);
        }
        // Example: position 7 looks up the raw resource named chinese_7; getIdentifier gives 0
        // when no resource of that name exists.
        String resourceName = "chinese_" + position;
        //Here we get the resource as an integer
        int resID=context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
        player = MediaPlayer.create(context, resID);
        DebugLog.d(TAG, "player: " + player);
        return player;
    }

    /**
     * Looks up sentence audio and delivers the player through playerCallback. It tries a raw
     * resource first, then the app's assets, whose failure starts the fast-follow, on-demand and
     * download stages in turn, nested inside this call. When a later stage supplies the player,
     * the assignment from the asset lookup overwrites the shared field with null afterwards, so
     * callers must rely on playerCallback and not on the return value.
     */
    private static MediaPlayer createAudioSentence(Context context, String fbAudioFolder, String localAudioFolder,
                                                   String fileName, boolean fromWorkThread,
                                                   PlayerCallback playerCallback, ProgressCallback progressCallback) {
        DebugLog.d(TAG, "createAudio");
        player = null;
        try {
            // Appends .mp3 unless the name already contains mp3, e.g. s12 becomes s12.mp3.
            String resourceName = fileName.contains("mp3") ? fileName : fileName + ".mp3";
            //Here we get the resource as an integer
            int resID = context.getResources().getIdentifier(resourceName, "raw", context.getPackageName());
            // resID is 0 when no raw resource has that name, which sends the lookup on to the
            // asset packs.
            if (resID != 0) {
                player = MediaPlayer.create(context, resID);
                playerCallback.returnPlayer(player);
            } else {
                AppConfig.defineSeriesCode(context);
                //Check in asset pack; the expansion file is the fallback when that fails
                try {
                    //Check in INSTALL-TIME asset pack
                    player = createMediaFromAssetDelivery_InstallTime(context, fileName,
                            fromWorkThread, new FastFollowStage(context, fileName, fromWorkThread,
                                    playerCallback, fbAudioFolder, localAudioFolder, progressCallback));
                    // Non-null only when the file was found in the app's assets; a null here means
                    // the stage chain has already run inside the call.
                    if (player != null){
                        DebugLog.d2(TAG, context, "player from INSTALL-TIME asset pack: " + player);
                        playerCallback.returnPlayer(player);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    player = createMediaFromExpansionFile(context, fileName, fromWorkThread);
                }
                if(player != null){
                    return player;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        }
        DebugLog.d(TAG, "player: " + player);
        return player;
    }

    /**
     * Opens the file from the fast-follow pack's folder on disk and prepares a player on its file
     * descriptor. listener.action(false) is called only when the pack gives no path or the file
     * cannot be opened; a prepare failure returns null without calling it.
     */
    static MediaPlayer createMediaFromAssetDelivery_FastFollow(Context context, String fileName, boolean fromWorkThread,
                                                          BooleanActionCallback listener){
        DebugLog.log(TAG, "createMediaFromAssetDelivery_FastFollow " +
                "fileName: " + fileName);
        MediaPlayer mFile = new MediaPlayer();
        if(!fileName.contains(".mp3")){
            fileName = fileName + ".mp3";
        }
        String absolutePath = AssetDeliveryHelper.getAbsoluteAssetPath(context,
                AssetDeliveryHelper.getFastFollowAssetPackName(context), fileName);
        if(absolutePath != null) {
            File fileRead = new File(absolutePath);
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(fileRead);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if(listener != null) {
                    listener.action(false);
                }
                DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_FastFollow FileNotFoundException exception");
                return null;
            }

            try {
                mFile.setDataSource(fileStream.getFD());
                mFile.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_FastFollow setDataSource exception");
                return null;
            }
            DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_FastFollow success");
            return mFile;
        } else {
            if(listener != null) {
                listener.action(false);
            }
            DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_FastFollow absolutePath null");
            return null;
        }
    }

    /**
     * Reads the file from the app's AssetManager, copies it into the scratch file essay in the
     * files directory and prepares a player on that copy. Every failure path calls
     * listener.action(false) before returning null, which is how the next stage of the lookup
     * starts.
     */
    private static MediaPlayer createMediaFromAssetDelivery_InstallTime(Context context, String fileName, boolean fromWorkThread,
                                                          BooleanActionCallback listener){
        DebugLog.log(TAG, "createMediaFromAssetDelivery_InstallTime " +
                "fileName: " + fileName);
        MediaPlayer mFile = new MediaPlayer();
        AssetManager am = context.getAssets();
        InputStream is = null;
        if(!fileName.contains(".mp3")){
            fileName = fileName + ".mp3";
        }
        try {
            is = am.open(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(is != null) {
            // The same scratch file is used by every lookup and by createMediaFromExpansionFile,
            // so each copy replaces the previous clip's content.
            File fileRead = new File(context.getFilesDir() + File.separator + "essay");
            if(!fileRead.exists()) {
                try {
                    fileRead.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    if(listener != null){
                        listener.action(false);
                    }
                    DebugLog.d2(TAG, context, "createMediaFromAssetDelivery_installTime createNewFile error");
                    return null;
                }
            }
            // Copy errors are only printed, so preparation goes ahead on whatever was written.
            copyInputStreamToFile(is, fileRead);
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(fileRead);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if(listener != null){
                    listener.action(false);
                }
                DebugLog.d2(TAG, context, "createMediaFromAssetDelivery_installTime new FileInputStream error");
                return null;
            }

            try {
                mFile.setDataSource(fileStream.getFD());
                mFile.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                if(listener != null){
                    listener.action(false);
                }
                DebugLog.d2(TAG, context, "createMediaFromAssetDelivery_installTime setDataSource error");
                return null;
            }
            DebugLog.d2(TAG, context, "createMediaFromAssetDelivery_installTime success");
            return mFile;
        } else {
            if(listener != null){
                listener.action(false);
            }
            DebugLog.d2(TAG, context, "createMediaFromAssetDelivery_installTime fileStream null");
            return null;
        }
    }

    /**
     * Copies the stream in chunks until read returns 0 or less, then closes both streams in
     * finally; errors are printed, not thrown.
     */
    private static void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1648142];
            int len;
            while((len=in.read(buf))>0){
                out.write(buf,0,len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Ensure that the streams are closed even if there's an exception.
            try {
                if ( out != null ) {
                    out.close();
                }
                in.close();
            }
            catch ( IOException e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like the fast-follow lookup, but for the asset pack named packName.
     */
    private static MediaPlayer createMediaFromAssetDelivery_OnDemand(Context context, String packName,
                                                                     String fileName, boolean fromWorkThread,
                                                                     BooleanActionCallback listener){
        DebugLog.log(TAG, "createMediaFromAssetDelivery_OnDemand " +
                "fileName: " + fileName);
        MediaPlayer mFile = new MediaPlayer();
        if(!fileName.contains(".mp3")){
            fileName = fileName + ".mp3";
        }
        String absolutePath = AssetDeliveryHelper.getAbsoluteAssetPath(context,
                packName, fileName);
        if(absolutePath != null) {
            File fileRead = new File(absolutePath);
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(fileRead);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if(listener != null) {
                    listener.action(false);
                }
                DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_OnDemand FileNotFoundException exception");
                return null;
            }

            try {
                mFile.setDataSource(fileStream.getFD());
                mFile.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_OnDemand setDataSource exception");
                return null;
            }
            DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_OnDemand success");
            return mFile;
        } else {
            if(listener != null) {
                listener.action(false);
            }
            DebugLog.d2(TAG, context, "createMediaFileFromAssetDelivery_OnDemand absolutePath null");
            return null;
        }
    }

    /**
     * Tries each pack in order and returns the first player found. Each per-pack call gets a null
     * listener, so a miss in one pack does not start the next stage. Only after every pack has
     * failed, or when packNames is empty, is listener.action(true) called, once; e.g. packs A and
     * B both missing give a single call.
     */
    static MediaPlayer createMediaFromAssetDelivery_OnDemand_Search(Context context, String[] packNames,
                                                                            String fileName, boolean fromWorkThread,
                                                                            BooleanActionCallback listener){
        for(String packName: packNames){
            MediaPlayer mediaPlayer = createMediaFromAssetDelivery_OnDemand(context, packName,
                    fileName, fromWorkThread, null);
            if(mediaPlayer != null) {
                return mediaPlayer;
            }
        }
        if(listener != null) {
            listener.action(true);
        }
        return null;
    }

    /**
     * Builds a player for a fixed raw sound and stores it in the shared player field.
     */
    private static MediaPlayer createErrorAudio(Context context, boolean fromWorkThread) {
        DebugLog.d(TAG, "createAudio");
        player = null;
        player = MediaPlayer.create(context, R.raw.a_sound_button1);
        DebugLog.d(TAG, "player: " + player);
        return player;
    }

    /**
     * Reads the clip from the main expansion file, whose version comes from AppConfig. It tries
     * fileName with .mp3 appended first and then fileName as given, so s12.mp3 tries s12.mp3.mp3
     * and then s12.mp3. The entry is copied to the essay scratch file and prepared; any failure
     * returns null without calling a listener.
     */
    private static MediaPlayer createMediaFromExpansionFile(Context context, String fileName, boolean fromWorkThread){
        DebugLog.log(TAG, "createMediaFromExpansionFile " +
                "fileName: " + fileName);
        MediaPlayer mFile = new MediaPlayer();
        InputStream is = null;
        int expansionFileVersioncode = AppConfig.getMainVersionExpansionFileNumber(context);
        ExpansionFile expansionFile = null;
        try {
            expansionFile = ExpansionFileLoader.getExpansionFile(context, expansionFileVersioncode, 1);
            DebugLog.log(TAG, "createMediaFromExpansionFile " +
                    "expansionFile");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // A null expansion file leaves is null, which leads to the null return below.
        if(expansionFile != null) {
            try {
                is = expansionFile.getInputStream(fileName + ".mp3");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            if (is == null) {
                try {
                    is = expansionFile.getInputStream(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        if(is != null) {
            File fileRead = new File(context.getFilesDir() + File.separator + "essay");
            if(!fileRead.exists()) {
                try {
                    fileRead.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            copyInputStreamToFile(is, fileRead);
            FileInputStream fileStream = null;
            try {
                fileStream = new FileInputStream(fileRead);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            try {
                mFile.setDataSource(fileStream.getFD());
                mFile.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            return mFile;
        } else {
            return null;
        }
    }

    /**
     * Prepares a player directly on an already downloaded file; returns null when the file cannot
     * be opened or prepared.
     */
    public static MediaPlayer createMediaFromFileDownloaded(Context context, String fileName, File fileDownloaded, boolean fromWorkThread){
        DebugLog.log(TAG, "createMediaFromExpansionFile " +
                "fileName: " + fileName);
        MediaPlayer mFile = new MediaPlayer();
        FileInputStream fileStream = null;
        try {
            fileStream = new FileInputStream(fileDownloaded);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            mFile.setDataSource(fileStream.getFD());
            mFile.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return mFile;
    }

    /**
     * Plays the file at key, taken relative to the external storage root (key audio/a.mp3 resolves
     * to the root path plus /audio/a.mp3), and releases the player on completion.
     */
    public static void playAudioFromFile(Context context, String key){
        // MediaPlayer.create returns null when the URI cannot be played, and then nothing is
        // played.
        final MediaPlayer player = MediaPlayer.create(context, Uri.parse(Environment.getExternalStorageDirectory().getPath()+"/"+key));
        if (player == null) {
            return;
        }
        player.setLooping(false); // Set looping
        player.start();

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                player.stop();
                player.release();
            }
        });
    }

    /**
     * Position in milliseconds of the play() player, or 0 when none exists.
     */
    public int getCurrentTime(){
        if(mMediaPlayer == null){
            return 0;
        }
        return mMediaPlayer.getCurrentPosition();
    }

    /**
     * Duration of the current sentence player, or 100 when there is none.
     */
    public int getDuration(){
        if(sentencePlayer != null){
            return sentencePlayer.getDuration();
        }
        return 100;
    }

    /**
     * Play one sound from raw resources
     */
    public void play(Context context, int position, boolean repeat, int startFrom,
                     float speed, boolean fromWorkThread) {
        // Releases any previous player first, so each instance plays at most one numbered sound at
        // a time.
        stop();

        mMediaPlayer = createAudio(context, position, fromWorkThread);
        if(mMediaPlayer != null) {
            DebugLog.d(TAG, "play");
            // Seeks only when startFrom lies inside the clip; otherwise playback starts from the
            // beginning.
            if (startFrom < mMediaPlayer.getDuration()) {
                mMediaPlayer.seekTo(startFrom);
            }
            // Speed is set only where PlaySpeedSettings reports support; an IllegalStateException
            // is printed and playback still starts.
            if(PlaySpeedSettings.isTheVersionSupport()) {
                try {
                    mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
                } catch (IllegalStateException e){
                    e.printStackTrace();
                }
            }
            mMediaPlayer.start();
            // With repeat, each completion restarts the same player, so it loops until stop is
            // called.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    DebugLog.d(TAG, "complete!");
                    if(repeat) {
                        mMediaPlayer.start();
                    }
                }
            });
        }
    }

    /**
     * Play the audio of one sentence, found in resources, asset packs or by download
     */
    void playSentence(Context context, String fbAudioFolder, String localAudioFolder,
                      String fileName, String paraSound, String startEndInParaSound,
                      boolean repeat, int startFrom, float speed, boolean fromWorkThread,
                      BooleanActionCallback listener,
                      ProgressCallback progressCallback,
                      IntResultCallback audioFileFoundEventListener,
                      IntResultCallback noAudioFileFoundEventListener) {
        // The new request's key and timestamp replace the old ones before the task starts, so an
        // older task or stop timer that finishes later sees a mismatch.
        stopSentencePlayer();
        playingFile = fileName + "-" + startEndInParaSound;
        playingStartMoment = Calendar.getInstance().getTimeInMillis() + "";
        DebugLog.d("TAG2", "playingFile -> " + fileName);

        // The lookup runs on the AsyncTask's background thread. The task's constructor makes a
        // Handler bound to the calling thread, so this must be called on a thread with a Looper.
        new SentencePlaybackTask(context, fbAudioFolder, localAudioFolder, fileName, paraSound,
                startEndInParaSound, repeat, startFrom, speed,
                listener, fromWorkThread, progressCallback, audioFileFoundEventListener,
                noAudioFileFoundEventListener, playingStartMoment)
                .execute();
    }

    /**
     * Stop the mp3 player
     */
    public void stop() {
        DebugLog.d(TAG, "stopCount");
        // mMediaPlayer is cleared only when stop and release succeed; if they throw, the exception
        // is printed and the field keeps its value.
        if( mMediaPlayer != null ) {
            DebugLog.d(TAG, "stopCount!");
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops the sentence that playSentence started; its listener is not called.
     */
    public static void stopPlayingSentence() {
        stopSentencePlayer();
    }

    /**
     * Like stop, but for the static sentence player; the field is cleared only when stop and
     * release succeed.
     */
    private static void stopSentencePlayer() {
        DebugLog.d(TAG, "stopCount");
        if( sentencePlayer != null ) {
            DebugLog.d(TAG, "stopCount!");
            try {
                sentencePlayer.stop();
                sentencePlayer.release();
                sentencePlayer = null;
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the sentence audio off the main thread and plays it. onPostExecute is also called by
     * hand from the player callback, which posts it to the main thread.
     */
    private static class SentencePlaybackTask extends AsyncTask<Void, Integer, Integer> {
        /**
         * Set on the main thread by the player callback, then adopted as sentencePlayer if the
         * request is still current.
         */
        private MediaPlayer instantSentencePlayer;
        /**
         * A weak reference does not keep the context alive, so get() may return null if the
         * context has been collected.
         */
        private final WeakReference<Context> weakRef;
        private final String fileName;
        private final String paraSound;
        private final String startEndInParaSound;
        /**
         * Timestamp of the request this task serves, compared against playingStartMoment.
         */
        private final String startMoment;
        private final boolean fromWorkThread;
        private final boolean repeat;
        private final int startFrom;
        private final float speed;
        private final BooleanActionCallback listener;
        private final ProgressCallback pl;
        private final String fbAudioFolder;
        private final String localAudioFolder;
        private IntResultCallback audioFileFoundEventListener;
        private IntResultCallback noAudioFileFoundEventListener;
        private Runnable runnable;
        /**
         * Bound to the Looper of the thread that built the task; it runs the segment stop timer.
         */
        private Handler handler;

        public SentencePlaybackTask(Context context, String fbAudioFolder, String localAudioFolder, String fileName, String paraSound,
                                    String startEndInParaSound, boolean repeat, int startFrom, float speed,
                                    BooleanActionCallback listener, boolean fromWorkThread, ProgressCallback pl,
                                    IntResultCallback audioFileFoundEventListener, IntResultCallback noAudioFileFoundEventListener,
                                    String startMoment) {
            super();
            weakRef = new WeakReference<>(context);
            this.fbAudioFolder = fbAudioFolder;
            this.localAudioFolder = localAudioFolder;
            this.fileName = fileName;
            this.paraSound = paraSound;
            this.startEndInParaSound = startEndInParaSound;
            this.fromWorkThread = fromWorkThread;
            this.repeat = repeat;
            this.startFrom = startFrom;
            this.speed = speed;
            this.listener = listener;
            this.pl = pl;
            this.audioFileFoundEventListener = audioFileFoundEventListener;
            this.noAudioFileFoundEventListener = noAudioFileFoundEventListener;
            // new Handler() with no argument uses the current thread's Looper and throws when that
            // thread has none.
            if(handler == null) {
                handler = new Handler();
            }
            this.startMoment = startMoment;
        }

        /**
         * Starts the lookup and returns -1 at once. The real result arrives through the
         * PlayerCallback, possibly later and from another thread when a download is involved.
         */
        @Override
        protected Integer doInBackground(Void... params) {
            //get instance by passing context because of being static class
            createAudioSentence(weakRef.get(), fbAudioFolder, localAudioFolder, fileName,
                    fromWorkThread, new PlayerCallback() {
                        @Override
                        public void returnPlayer(MediaPlayer player) {
                            // Playback is started from the callback, not by the AsyncTask
                            // result. The -1 return only signals that the lookup is finished.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the main thread, where AsyncTask itself calls
                                    // onPostExecute; it passes 0 so the playback branch runs. A
                                    // null player, sent when no source had the file, also arrives
                                    // here and is reported as no audio.
                                    instantSentencePlayer = player;
                                    onPostExecute(0);
                                }
                            });
                        }
                    }, new ProgressCallback() {
                        @Override
                        public void updateProgress(int progress) {
                            // Download progress goes through publishProgress, so onProgressUpdate
                            // delivers it on the main thread.
                            publishProgress((Integer)progress);
                        }
                    });
            return -1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // -1 is the result of doInBackground; playback starts when the player is returned
            if(result == -1){
                return;
            }
            // A newer playSentence call has replaced this request, so the late player is released
            // and nothing plays. Example: if calls at 1000 and 1400 ms are made and the first
            // player arrives after the second call, 1000 differs from 1400.
            if (!startMoment.equals(playingStartMoment)) {
                if (instantSentencePlayer != null) {
                    instantSentencePlayer.release();
                }
                return;
            }
            // The player now belongs to the shared field, so stopSentencePlayer can release it.
            sentencePlayer = instantSentencePlayer;

            // Without paraSound the whole clip plays from startFrom; otherwise only the start-stop
            // segment plays.
            if (paraSound == null) {
                if (sentencePlayer != null) {
                    DebugLog.d(TAG, "play");
                    if (startFrom < sentencePlayer.getDuration()) {
                        sentencePlayer.seekTo(startFrom);
                    }
                    if (PlaySpeedSettings.isTheVersionSupport()) {
                        // Starts from the player's current playback params and changes only the
                        // speed.
                        sentencePlayer.setPlaybackParams(sentencePlayer.getPlaybackParams().setSpeed(speed));
                    }
                    if(audioFileFoundEventListener != null){
                        audioFileFoundEventListener.actionReturnInt("-1");
                    }
                    sentencePlayer.start();
                    // On completion the sentence player is stopped and released, and
                    // listener.action(false) reports the end of playback.
                    sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            DebugLog.d("TAG2", "complete!");
                            if (repeat) {
                                sentencePlayer.start();
                            }
                            stopSentencePlayer();
                            if (listener != null) {
                                listener.action(false);
                            }
                        }
                    });
                } else {
                    // A null player means no source had the file.
                    if (noAudioFileFoundEventListener != null) {
                        noAudioFileFoundEventListener.actionReturnInt("-1");
                    }
                }
            } else {
                if (sentencePlayer != null) {
                    //Play a portion of a sound
                    //Remove previous.
                    runnable = null;
                    // Timer that ends the segment; it carries the request's key and timestamp, so
                    // it stops only the request it belongs to.
                    runnable = new StopSentenceRunnable(fileName + "-" + startEndInParaSound,
                            listener, startMoment);

                    // startEndInParaSound holds two millisecond values joined by a dash; a missing
                    // part or a non-number throws here. Example: 1200-3500 seeks to 1200 and stops
                    // 2300 ms after playback starts.
                    String[] arr = startEndInParaSound.split("-");
                    final long start = Long.parseLong(arr[0]);
                    final long stop = Long.parseLong(arr[1]);

                    sentencePlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                        @Override
                        public void onSeekComplete(MediaPlayer mediaPlayer) {
                            sentencePlayer.start();
                            DebugLog.d("TAG2", "play");
                            // Clears earlier stop timers on this task's handler, so a repeated
                            // seek restarts the timer instead of adding a second one.
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(runnable, stop - start);
                        }
                    });

                    // No seek is issued when start is not below the duration, so the seek-complete
                    // listener that starts playback is never called.
                    if (start < sentencePlayer.getDuration()) {
                        sentencePlayer.seekTo((int) start);
                    }

                    // As in whole-clip mode, a completion before the timer fires also releases the
                    // player and calls listener with false.
                    sentencePlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        public void onCompletion(MediaPlayer mp) {
                            DebugLog.d("TAG2", "complete!");
                            if (repeat) {
                                sentencePlayer.start();
                            }
                            stopSentencePlayer();
                            if (listener != null) {
                                listener.action(false);
                            }
                        }
                    });
                } else {
                    if (noAudioFileFoundEventListener != null) {
                        noAudioFileFoundEventListener.actionReturnInt("-1");
                    }
                }
            }
        }

        /**
         * Runs on the main thread and forwards the first value to the ProgressCallback, if one was
         * given.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if(pl != null) {
                pl.updateProgress(values[0]);
            }
        }

        /**
         * Ends a segment when its time is up, but only if the request it was made for is still the
         * current one.
         */
        private static class StopSentenceRunnable implements Runnable {
            private final String fileName;
            private final BooleanActionCallback listener;
            private final String startMoment;
            public StopSentenceRunnable(String fileName, BooleanActionCallback listener, String startMoment) {
                this.fileName = fileName;
                this.listener = listener;
                this.startMoment = startMoment;
                DebugLog.d("TAG2", "CustomRunnable() " + fileName);
            }

            @Override
            public void run() {
                DebugLog.d("TAG2", playingFile + " & " + fileName);
                DebugLog.d("TAG2", playingStartMoment + " & " + startMoment);
                // Both key and timestamp must match; requesting the same segment again gives it a
                // new timestamp, so an old timer cannot cut the new playback short.
                if(playingFile.equals(fileName) && playingStartMoment.equals(startMoment)) {
                    stopSentencePlayer();
                    if (listener != null) {
                        listener.action(false);
                    }
                    DebugLog.d("TAG2", "stop!");
                } else {
                    DebugLog.d("TAG2", "don't stop!");
                }

            }
        }

    }
}
