// Stand-in for Play Core 1.x (com.google.android.play:core): com.google.android.play.core.assetpacks.AssetPackLocation.
package com.google.android.play.core.assetpacks;

public abstract class AssetPackLocation {

    public abstract String assetsPath();
}
