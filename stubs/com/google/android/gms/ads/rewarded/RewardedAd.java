// Stand-in for Google Mobile Ads (play-services-ads 19.x, old class API): com.google.android.gms.ads.rewarded.RewardedAd.
// No ad service is reached: a request loads at once, and show() reports the ad opened, the reward
// earned and the ad closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public final class RewardedAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest, RewardedAdLoadCallback callback) {
        // Always succeeds, while the real ad can call onRewardedAdFailedToLoad.
        mainHandler.post(() -> {
            loaded = true;
            if (callback != null) callback.onRewardedAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            mainHandler.post(() -> callback.onRewardedAdFailedToShow(0));
            return;
        }
        loaded = false;
        mainHandler.post(() -> {
            callback.onRewardedAdOpened();
            callback.onUserEarnedReward(new RewardItem() {
            });
            callback.onRewardedAdClosed();
        });
    }
}
