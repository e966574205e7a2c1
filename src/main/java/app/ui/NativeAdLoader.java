/*
 * Loads one Google unified native ad into a given FrameLayout and keeps it on the instance.
 * loadNativeAd builds a loader for the ad unit key, registers a loaded listener and a failure
 * listener, then requests an ad. The loaded listener destroys any ad held before, inflates the
 * ad_unified layout, fills it with bindNativeAd and swaps it into the frame. A failed load, or a
 * NullPointerException while binding, hides the frame instead. RemoteExceptions from the builder
 * steps are logged and the flow goes on, and the request is sent only when a loader was built.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import app.audioread.ui.ReaderUtils;
import com.google.android.gms.internal.ads.AdLog;
import com.google.android.gms.internal.ads.cj2;
import com.google.android.gms.internal.ads.ck2;
import com.google.android.gms.internal.ads.d5;
import com.google.android.gms.internal.ads.hk2;
import com.google.android.gms.internal.ads.sk2;
import com.google.android.gms.internal.ads.t4;
import com.google.android.gms.internal.ads.wj2;
import com.google.android.gms.internal.ads.ya;

import com.syrovia.novelproject.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Objects;

public class NativeAdLoader {
    public Activity activity;
    /**
     * Most recently loaded ad. The previous one is destroyed before this field is replaced.
     */
    public com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd;
    public  com.google.android.gms.ads.AdLoader  adLoader;


    public void loadNativeAd(final FrameLayout frameLayout, final String key) {
        Context context = this.activity;
        // The activity must not be null, and the check throws before any builder is created.
        AdLog.checkNotNull(context, "context cannot be null");
        wj2 clientFactory = hk2.j.b_4;
        ya adapterCreator = new ya();
        // The builder is made from the shared client factory, the context, the ad unit key and a
        // new adapter creator. Both listeners below are attached to it before the loader is built
        // from it.
        sk2 builder = (sk2) new ck2(clientFactory, context, key, adapterCreator).b(context, false);
        com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                ReaderUtils.logValue("onUnifiedNativeAdLoaded");
                try {
                    // An ad held from an earlier load is destroyed first. A RemoteException there
                    // is only logged, and the new ad still replaces it.
                    if (nativeAd!= null) {
                        try {
                            ((t4)nativeAd).a.destroy();
                        } catch (RemoteException e) {
                            AdLog.error("", e);
                        }
                    }
                    nativeAd = unifiedNativeAd;
                    // Inflated without a parent, because it is added to frameLayout below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                    NativeAdLoader.bindNativeAd(NativeAdLoader.this,unifiedNativeAd, adView);
                    // With a null frameLayout the ad is still stored and bound but never shown.
                    if(frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                } catch (NullPointerException e) {
                    ReaderUtils.logValue("natvie nullll");
                    if (frameLayout != null)
                        frameLayout.setVisibility(View.GONE);
                }
            }
            };
        try {
            // If registering the loaded listener throws, the error is only logged and loading
            // still goes ahead.
            builder.h1(new d5(loadedListener));
        } catch (RemoteException e) {
            AdLog.error("Failed to add google native ad listener", e);
        }
        // Only the failure callback is overridden: a failed load hides the frame, and other events
        // keep the base AdListener behaviour.
        com.google.android.gms.ads.AdListener adListener = new com.google.android.gms.ads.AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                    if (frameLayout != null)
                        frameLayout.setVisibility(View.GONE);
            }
        };
        try {
            builder.K1(new cj2(adListener));
        } catch (RemoteException e) {
            AdLog.error("Failed to set AdListener.", e);
        }
        // loader stays null when building throws. The adLoader field is then set to null as well,
        // and no request is sent.
        com.google.android.gms.ads.AdLoader loader = null;
        try {

            loader = new com.google.android.gms.ads.AdLoader(context, builder.b3());
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
        }
        adLoader=loader;

        com.google.android.gms.ads.AdRequest adRequest = (new com.google.android.gms.ads.AdRequest.Builder()).build();
        if (loader != null)
            loader.loadAd(adRequest);
    }

    /**
     * Registers each asset view of the inflated layout with adView, copies the ad's assets into
     * those views, and attaches the ad last. Throws NullPointerException when nativeAdLoader is
     * null.
     */
    public static void bindNativeAd(NativeAdLoader nativeAdLoader,com.google.android.gms.ads.formats.UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        Objects.requireNonNull(nativeAdLoader);

        adView.setMediaView((MediaView)adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The headline is read through the t4 cast. A RemoteException leaves it null, which the
        // TextView shows as empty text.
        TextView headlineView = (TextView) adView.getHeadlineView();
        String headline;
        try {
            headline = ((t4)nativeAd).a.e();
        } catch (RemoteException e) {
            AdLog.error("", e);
            headline = null;
        }
        headlineView.setText(headline);
        // Each optional text asset follows one rule. Null hides its view with INVISIBLE, which
        // keeps the layout space, and a value shows the view and sets the text.
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The icon comes from the t4 field c. Unlike the other assets, it is hidden with GONE, so
        // its space collapses when it is missing.
        if (((t4)nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(((t4)nativeAd).c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.getStore());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // setNativeAd is called only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        nativeAd.getVideoController();

    }

    public NativeAdLoader(Activity activity) {
        this.activity=activity;
    }
}
