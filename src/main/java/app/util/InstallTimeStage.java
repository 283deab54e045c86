/*
 * Runs after every on-demand asset pack has missed. When the remote config flag
 * feature_download_audio_file is on, it downloads the sentence's mp3 into the local folder and
 * passes the player on through PlayerForwarder. Otherwise it reports a null player to the caller's
 * callback, which ends the lookup with no audio.
 */
package app.util;

import app.listener.BooleanActionCallback;

class InstallTimeStage implements BooleanActionCallback {
    final OnDemandStage onDemandStage;

    InstallTimeStage(OnDemandStage onDemandStage){
        this.onDemandStage = onDemandStage;
    }

    @Override
    public void action(boolean result) {
        //Download the audio file when the feature is enabled
        if(FirebaseConfigHelper.get().
                getBooleanAppFirebaseConfig("feature_download_audio_file")) {
            // The name gets .mp3 appended unless it already contains it, so s12 is downloaded as
            // s12.mp3.
            FirebaseStorageHelper.downloadAudioFile(onDemandStage.fastFollowStage.context,
                    onDemandStage.fastFollowStage.fbAudioFolder,
                    onDemandStage.fastFollowStage.localAudioFolder,
                    onDemandStage.fastFollowStage.fileName.contains(".mp3") ?
                            onDemandStage.fastFollowStage.fileName :
                            onDemandStage.fastFollowStage.fileName + ".mp3",
                    new PlayerForwarder(this),
                    onDemandStage.fastFollowStage.progressListener);
        } else {
            MediaPlayerUtils.player = null;
            onDemandStage.fastFollowStage.returnPlayerListener.returnPlayer(MediaPlayerUtils.player);
        }
    }
}
