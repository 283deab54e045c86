// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.appupdate.AppUpdateInfo.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    /** 1 is UpdateAvailability.UPDATE_NOT_AVAILABLE, 2 UPDATE_AVAILABLE. */
    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        // The update type argument is ignored here, unlike Play Core, which checks each type on
        // its own.
        return updateAvailability == 2;
    }
}
