// Stand-in for Google Mobile Ads' AdMetadataListener.
package com.google.android.gms.ads.reward;
public abstract class AdMetadataListener { public void onAdMetadataChanged() {} }
