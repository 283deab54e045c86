/*
 * Reacts to each asset pack state reported for ActivityMain's current pack. Depending on the
 * state, it finishes through onReady or onCancel, updates the progress text, or starts the pack
 * again through activity.startPack. It reads packName, packType and messagePrefix from the
 * activity when each state arrives, not when the handler is created.
 */
package com.talmeza.sentencemaster.sm.activities;

import android.widget.TextView;

import app.listener.BooleanActionCallback;
import app.util.AssetDeliveryHelper;
import app.util.DebugLog;
import app.util.DialogHelper;
import app.util.PreferenceHelper;

import com.google.android.play.core.assetpacks.AssetPackState;
import com.talmeza.sentencemaster.tu.R;

class PackStateHandler implements AssetDeliveryHelper.PackStateCallback {
    final BooleanActionCallback onReady;
    final BooleanActionCallback onCancel;
    final ActivityMain activity;

    PackStateHandler(ActivityMain activity, BooleanActionCallback onReady, BooleanActionCallback onCancel) {
        this.activity = activity; 
        this.onReady = onReady;
        this.onCancel = onCancel;
    }

    @Override
    public void actionReturnResult(AssetPackState res, String statusCode) {
        // A statusCode that is not a decimal integer throws NumberFormatException here, before
        // anything is logged.
        int code = Integer.parseInt(statusCode);
        DebugLog.d("ActivityM*in", "checkPackState result: " + statusCode + "- " + AssetDeliveryHelper.getStatus(Integer.parseInt(statusCode)));
        switch (code) {
            case 4:
                // Code 4 stores true in preferences under the pack name, then reports ready.
                DebugLog.d("ActivityM*in", "onStateUpdate AssetPackStatus.COMPLETED: " + activity.packName);
                PreferenceHelper.setBoolean(activity.getApplicationContext(), activity.packName, true);
                onReady.action(true);
                break;
            // Code 1 only updates the progress text, and no callback fires for it.
            case 1:
                ((TextView) activity.findViewById(R.id.viewProgress_downloadAssetPackage)
                        .findViewById(R.id.viewProgress_downloadAssetPackage_tvLoading))
                        .setText("The data download will be processed soon.. ");
                break;
            // Code 5 offers two choices: Skip cancels, and Retry download starts the pack again
            // with the same callbacks. The dialog title includes the pack's error code.
            case 5:
                DialogHelper.showMessageDialog(activity, "Download fail (Error code " + res.errorCode() + ")",
                        "The app's audio is fail to download. Do you want to try again?",
                        "Skip", "Retry download", (dialog, res1) -> onCancel.action(true),
                        (dialog, res2) -> activity.startPack(
                                activity.packName,
                                activity.packType,
                                onReady,
                                onCancel));
                break;
            // Code 6 puts activity.messagePrefix in front of the prompt; No cancels, and Accept
            // starts the pack again.
            case 6:
                DialogHelper.showMessageDialog(activity, "", activity.messagePrefix
                                + "Please accept!",
                        "No",
                        "Accept",
                        (dialog, res1) -> onCancel.action(true),
                        (dialog, res2) -> activity.startPack(
                                activity.packName,
                                activity.packType,
                                onReady,
                                onCancel));
                break;
            // Code 7 defers to ensureFastFollow, and PackReadyCallback turns its answer into
            // either a cancel or a restart.
            case 7:
                activity.ensureFastFollow(new PackReadyCallback(this));
                break;

            // Any code not listed above starts the pack again with the current name and type.
            default:
                DebugLog.d("ActivityM*in", "actionDownloadFastFollowAssetPack: " + activity.packName);
                activity.startPack(activity.packName, activity.packType, onReady, onCancel);
        }
    }
}
