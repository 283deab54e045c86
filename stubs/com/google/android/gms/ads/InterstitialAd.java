// Stand-in for Google Mobile Ads (play-services-ads 19.x, old class API): com.google.android.gms.ads.InterstitialAd.
// No ad service is reached: a request loads at once, and show() reports the ad opened and then
// closed, so the action waiting for the ad goes on.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loading;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest adRequest) {
        loading = true;
        // Always succeeds, while the real ad can call onAdFailedToLoad instead.
        mainHandler.post(() -> {
            loading = false;
            loaded = true;
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        mainHandler.post(() -> {
            if (adListener != null) adListener.onAdOpened();
            if (adListener != null) adListener.onAdClosed();
        });
    }
}
