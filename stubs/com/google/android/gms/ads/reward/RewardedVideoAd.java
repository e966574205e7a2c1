// Stand-in for Google Mobile Ads' RewardedVideoAd.
package com.google.android.gms.ads.reward;
public interface RewardedVideoAd {
    /** The stand-in reports a failed load to the listener. */
    void loadAd(String adUnitId, com.google.android.gms.ads.AdRequest request);
}
