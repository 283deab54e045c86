// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.assetpacks.AssetPackStates.
package com.google.android.play.core.assetpacks;

import java.util.Map;

public class AssetPackStates {

    private final Map<String, AssetPackState> packStates;

    AssetPackStates(Map<String, AssetPackState> packStates) {
        this.packStates = packStates;
    }

    public Map<String, AssetPackState> packStates() {
        return packStates;
    }
}
