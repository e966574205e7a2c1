// Stand-in for Google Mobile Ads' InterstitialAd: every load reports a failure (error 3, no fill) to its listener on the main looper; show does nothing.
package com.google.android.gms.ads;
public class InterstitialAd {
    public com.google.android.gms.internal.ads.pm2 a;
    private AdListener listener;
    public InterstitialAd(android.content.Context c) {}
    public void setAdUnitId(String adUnitId) {}
    public void loadAd(AdRequest req) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(3));
    }
    public void setAdListener(AdListener listener) { this.listener = listener; }
    public void show() {}
}
