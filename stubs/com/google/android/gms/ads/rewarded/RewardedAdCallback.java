// Stand-in for Google Mobile Ads (play-services-ads 19.x, old class API): com.google.android.gms.ads.rewarded.RewardedAdCallback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onUserEarnedReward(RewardItem reward) {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
