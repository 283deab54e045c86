/*
 * Runs when the fast-follow pack has no usable file. It searches every on-demand asset pack named
 * by AssetDeliveryHelper and hands the first player found to the callback stored in the linked
 * FastFollowStage. When no pack has the file, the search calls the nested InstallTimeStage, which
 * tries a download.
 */
package app.util;

import android.content.Context;

import app.listener.BooleanActionCallback;

class OnDemandStage implements BooleanActionCallback {
    final FastFollowStage fastFollowStage;

    OnDemandStage(FastFollowStage fastFollowStage){
        this.fastFollowStage = fastFollowStage;
    }

    @Override
    public void action(boolean result) {
        //Check in ON-DEMAND asset packs
        Context context = fastFollowStage.context;
        MediaPlayerUtils.player = MediaPlayerUtils.createMediaFromAssetDelivery_OnDemand_Search(
                context, AssetDeliveryHelper.getOnDemandAssetPacksNames(context),
                fastFollowStage.fileName, fastFollowStage.fromWorkThread,
                new InstallTimeStage(this));
        if(MediaPlayerUtils.player != null){
            DebugLog.d2(MediaPlayerUtils.TAG, fastFollowStage.context,
                    "player from "
                            + " ON-DEMAND asset pack: " + String.valueOf(MediaPlayerUtils.player));
            fastFollowStage.returnPlayerListener.returnPlayer(MediaPlayerUtils.player);
        }
    }
}
