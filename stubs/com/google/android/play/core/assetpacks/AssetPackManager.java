// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.assetpacks.AssetPackManager.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.tasks.Task;

import java.util.List;

public interface AssetPackManager {

    void registerListener(AssetPackStateUpdateListener listener);

    void unregisterListener(AssetPackStateUpdateListener listener);

    Task<AssetPackStates> fetch(List<String> packs);

    Task<AssetPackStates> getPackStates(List<String> packs);

    AssetPackLocation getPackLocation(String packName);
}
