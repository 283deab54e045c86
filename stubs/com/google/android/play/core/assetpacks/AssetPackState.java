// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.assetpacks.AssetPackState.
package com.google.android.play.core.assetpacks;

public class AssetPackState {

    private final String name;
    private final int status;
    private final int errorCode;

    AssetPackState(String name, int status, int errorCode) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String name() {
        return name;
    }

    /** An AssetPackStatus value: 4 COMPLETED, 5 FAILED, 8 NOT_INSTALLED, ... */
    public int status() {
        return status;
    }

    /** An AssetPackErrorCode value: 0 NO_ERROR, -5 API_NOT_AVAILABLE, ... */
    public int errorCode() {
        return errorCode;
    }
}
