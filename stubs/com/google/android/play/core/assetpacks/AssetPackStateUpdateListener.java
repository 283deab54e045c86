// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.assetpacks.AssetPackStateUpdateListener.
package com.google.android.play.core.assetpacks;

public interface AssetPackStateUpdateListener {

    void onStateUpdate(AssetPackState state);
}
