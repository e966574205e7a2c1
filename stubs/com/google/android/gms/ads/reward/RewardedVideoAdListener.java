// Stand-in for Google Mobile Ads' RewardedVideoAdListener.
package com.google.android.gms.ads.reward;
public interface RewardedVideoAdListener { void onRewardedVideoStarted(); void onRewardedVideoCompleted(); void onRewardedVideoAdFailedToLoad(int e); void onRewardedVideoAdClosed(); void onRewardedVideoAdLeftApplication(); void onRewardedVideoAdOpened(); void onRewardedVideoAdLoaded(); void onRewarded(b.e.b.b.f.a.bh reward); }
