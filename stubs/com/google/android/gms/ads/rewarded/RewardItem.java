// Stand-in for Google Mobile Ads (play-services-ads 19.x, old class API): com.google.android.gms.ads.rewarded.RewardItem.
package com.google.android.gms.ads.rewarded;

/**
 * Lacks the getAmount and getType of the real RewardItem.
 */
public interface RewardItem {
}
