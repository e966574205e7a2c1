// Stand-in for Google Mobile Ads' RewardedVideoAdListener.
package com.google.android.gms.ads.reward;
/**
 * onRewarded here takes bh, not the public RewardItem.
 */
public interface RewardedVideoAdListener { void onRewardedVideoStarted(); void onRewardedVideoCompleted(); void onRewardedVideoAdFailedToLoad(int e); void onRewardedVideoAdClosed(); void onRewardedVideoAdLeftApplication(); void onRewardedVideoAdOpened(); void onRewardedVideoAdLoaded(); void onRewarded(com.google.android.gms.internal.ads.bh reward); }
