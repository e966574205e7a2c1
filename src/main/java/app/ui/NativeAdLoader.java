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
import b.e.b.b.a.w.a_2;
import b.e.b.b.f.a.cj2;
import b.e.b.b.f.a.ck2;
import b.e.b.b.f.a.d5;
import b.e.b.b.f.a.hk2;
import b.e.b.b.f.a.sk2;
import b.e.b.b.f.a.t4;
import b.e.b.b.f.a.wj2;
import b.e.b.b.f.a.ya;

import com.syrovia.novelproject.R;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Objects;

/**
 * Loads native ads into a FrameLayout, keeping at most one ad and destroying the previous one when
 * a new ad arrives.
 */
public class NativeAdLoader {
    public Activity activity;
    public b.e.b.b.a.u.j nativeAd;
    public  b.e.b.b.a.d_2  adLoader;


    /**
     * activity must be set. key goes to the builder as given.
     */
    public void loadNativeAd(final FrameLayout frameLayout, final String key) {
        Context context = this.activity;
        a_2.i(context, "context cannot be null");
        wj2 clientFactory = hk2.j.b_4;
        ya adapterCreator = new ya();
        sk2 builder = (sk2) new ck2(clientFactory, context, key, adapterCreator).b(context, false);
        b.e.b.b.a.u.j.a_2 loadedListener = new b.e.b.b.a.u.j.a_2() {
            public void a(b.e.b.b.a.u.j unifiedNativeAd) {
                ReaderUtils.logValue("onUnifiedNativeAdLoaded");
                try {
                    // The old ad is destroyed before the field is replaced. A RemoteException
                    // there is only logged, and the new ad is still bound.
                    if (nativeAd!= null) {
                        try {
                            ((t4)nativeAd).a.destroy();
                        } catch (RemoteException e) {
                            a_2.d2("", e);
                        }
                    }
                    nativeAd = unifiedNativeAd;
                    // A new view with no parent is inflated for each ad, then becomes
                    // frameLayout's only child.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView)activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
                    NativeAdLoader.bindNativeAd(NativeAdLoader.this,unifiedNativeAd, adView);
                    // With a null frameLayout the ad is bound but never shown.
                    if(frameLayout != null) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                } catch (NullPointerException e) {
                    // A null during binding, such as a missing view id in the layout, hides the
                    // container instead of crashing.
                    ReaderUtils.logValue("natvie nullll");
                    if (frameLayout != null)
                        frameLayout.setVisibility(View.GONE);
                }
            }
            };
        try {
            builder.h1(new d5(loadedListener));
        } catch (RemoteException e) {
            a_2.g2("Failed to add google native ad listener", e);
        }
        b.e.b.b.a.c_2 adListener = new b.e.b.b.a.c_2() {
            // The container is hidden when this is called with an error code, so no empty space is
            // left.
            public void c(int errorCode) {
                    if (frameLayout != null)
                        frameLayout.setVisibility(View.GONE);
            }
        };
        try {
            builder.K1(new cj2(adListener));
        } catch (RemoteException e) {
            a_2.g2("Failed to set AdListener.", e);
        }
        b.e.b.b.a.d_2 loader = null;
        try {

            loader = new b.e.b.b.a.d_2(context, builder.b3());
        } catch (RemoteException e) {
            a_2.d2("Failed to build AdLoader.", e);
        }
        adLoader=loader;

        b.e.b.b.a.e_2 adRequest = (new b.e.b.b.a.e_2.a_2()).a();
        if (loader != null)
            loader.a(adRequest);
    }

    /**
     * Registers and fills every asset view from R.layout.ad_unified. A missing id causes a
     * NullPointerException, which loadNativeAd catches.
     */
    public static void bindNativeAd(NativeAdLoader nativeAdLoader,b.e.b.b.a.u.j nativeAd, UnifiedNativeAdView adView) {
        // Only the loader reference is checked; none of its fields are used.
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
        TextView headlineView = (TextView) adView.getHeadlineView();
        String headline;
        // A failed headline read is logged, and the headline view then gets null text.
        try {
            headline = ((t4)nativeAd).a.e();
        } catch (RemoteException e) {
            a_2.d2("", e);
            headline = null;
        }
        headlineView.setText(headline);
        // Missing optional assets are made INVISIBLE so the layout keeps its space. The icon uses
        // GONE instead and collapses.
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView)adView.getBodyView()).setText(nativeAd.b());
        }
        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button)adView.getCallToActionView()).setText(nativeAd.c());
        }
        if (((t4)nativeAd).c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView)adView.getIconView()).setImageDrawable(((t4)nativeAd).c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.d() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView)adView.getPriceView()).setText(nativeAd.d());
        }
        if (nativeAd.f() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView)adView.getStoreView()).setText(nativeAd.f());
        }
        if (nativeAd.e() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar)adView.getStarRatingView()).setRating(nativeAd.e().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView)adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
        nativeAd.g();

    }

    public NativeAdLoader(Activity activity) {
        this.activity=activity;
    }
}
