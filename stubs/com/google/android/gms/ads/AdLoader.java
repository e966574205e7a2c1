// Stand-in for Google Mobile Ads' AdLoader: hands the request to the loader the builder made (which reports a failure).
package com.google.android.gms.ads;
public class AdLoader {
    private final com.google.android.gms.internal.ads.rk2 loader;
    public AdLoader(android.content.Context c, com.google.android.gms.internal.ads.rk2 loader) { this.loader = loader; }
    public void loadAd(AdRequest req) { loader.a(req); }
}
