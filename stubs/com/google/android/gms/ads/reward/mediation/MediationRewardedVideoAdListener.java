// Stand-in for Google Mobile Ads' MediationRewardedVideoAdListener.
package com.google.android.gms.ads.reward.mediation;
public interface MediationRewardedVideoAdListener {}
