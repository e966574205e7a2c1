// Stand-in for Google Mobile Ads' UnifiedNativeAd and its loaded listener.
package com.google.android.gms.ads.formats;
public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener { void onUnifiedNativeAdLoaded(UnifiedNativeAd ad); }
    public abstract String getAdvertiser(); public abstract String getBody(); public abstract String getCallToAction(); public abstract String getPrice();
    public abstract Double getStarRating(); public abstract String getStore(); public abstract Object getVideoController();
}
