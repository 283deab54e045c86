/*
 * Holds the arguments of one sentence-audio lookup and acts as the stage run when the app-asset
 * lookup fails; its action tries the fast-follow asset pack. OnDemandStage and InstallTimeStage
 * keep a reference back to it and read the context, file name, folders and callbacks from its
 * fields. A player that is found is stored in the shared MediaPlayerUtils.player and handed to the
 * player callback.
 */
package app.util;

import android.content.Context;

import app.listener.BooleanActionCallback;
import app.listener.PlayerCallback;
import app.listener.ProgressCallback;

class FastFollowStage implements BooleanActionCallback {
    final Context context;
    final String fileName;
    final boolean fromWorkThread;
    final PlayerCallback returnPlayerListener;
    final String fbAudioFolder;
    final String localAudioFolder;
    final ProgressCallback progressListener;

    FastFollowStage(Context context, String fileName, boolean fromWorkThread,
                    PlayerCallback playerCallback, String fbAudioFolder, String localAudioFolder,
                    ProgressCallback progressCallback){
        this.context = context;
        this.fileName = fileName;
        this.fromWorkThread = fromWorkThread;
        returnPlayerListener = playerCallback;
        this.fbAudioFolder = fbAudioFolder;
        this.localAudioFolder = localAudioFolder;
        progressListener = progressCallback;
    }

    /**
     * The boolean argument is ignored, so the fast-follow lookup runs for either value.
     */
    @Override
    public void action(boolean result) {
        //Check in FAST-FOLLOW asset pack
        MediaPlayerUtils.player = MediaPlayerUtils.createMediaFromAssetDelivery_FastFollow(context, fileName,
                fromWorkThread, new OnDemandStage(this));
        // Null means the lookup failed; when the path was missing or the file could not be opened,
        // OnDemandStage has already run inside the call.
        if(MediaPlayerUtils.player != null){
            DebugLog.d2(MediaPlayerUtils.TAG, context, "player from "
                    + " FAST-FOLLOW asset pack: " + String.valueOf(MediaPlayerUtils.player));
            returnPlayerListener.returnPlayer(MediaPlayerUtils.player);
        }
    }
}
