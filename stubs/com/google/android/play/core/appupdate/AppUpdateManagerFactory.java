// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.appupdate.AppUpdateManagerFactory.
// No Play Store is reached: the installed version is the newest, so no update is available and no
// update flow starts.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

public final class AppUpdateManagerFactory {

    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return Tasks.forResult(new AppUpdateInfo(1));
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
                // Launches nothing, unlike Play Core; only the check's answer is returned.
                return appUpdateInfo.isUpdateTypeAllowed(appUpdateType);
            }
        };
    }
}
