/*
 * Receives the player from the download step, stores it in the shared MediaPlayerUtils.player and
 * forwards it to the original lookup's callback, which it reaches back through the stage chain.
 */
package app.util;

import android.media.MediaPlayer;

import app.listener.PlayerCallback;

class PlayerForwarder implements PlayerCallback {
    final InstallTimeStage installTimeStage;

    PlayerForwarder(InstallTimeStage installTimeStage){
        this.installTimeStage = installTimeStage;
    }

    @Override
    public void returnPlayer(MediaPlayer instantSentencePlayer) {
        MediaPlayerUtils.player = instantSentencePlayer;
        installTimeStage.onDemandStage.fastFollowStage.returnPlayerListener.returnPlayer(MediaPlayerUtils.player);
    }
}
