package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import app.audioread.ui.ReaderUtils;
import com.google.android.gms.ads.InterstitialAd;

import com.syrovia.novelproject.R;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.AdListener;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Random;

/**
 * Shows a startup interstitial and keeps banners alternating between an AdFit view and an AdMob
 * view.
 */
public class InterstitialAdManager{
    public Activity activity;

    /**
     * Shows a blocking progress dialog while the interstitial loads. On a first attempt's failure
     * it hands over to showInterstitialRetry. Because isFirstAdAttempt is cleared first, the retry's
     * own failure ends the flow instead of calling back here.
     */
    public void showInterstitial(final android.os.Handler handler) {
        try {
            // The dialog is created only while needsLoadingDialog is set. It cannot be cancelled, so
            // the user waits for the ad result.
            if (ReaderUtils.mainActivity.needsLoadingDialog) {
                ReaderUtils.mainActivity.progressDialog = new ProgressDialog(this.activity);
                ReaderUtils.mainActivity.progressDialog.setTitle(this.activity.getString(R.string.main_loading));
                ReaderUtils.mainActivity.progressDialog.setProgressStyle(0);
                ReaderUtils.mainActivity.progressDialog.setCanceledOnTouchOutside(false);
                ReaderUtils.mainActivity.progressDialog.setCancelable(false);
                ReaderUtils.mainActivity.progressDialog.show();
            }
            InterstitialAd interstitialAd = new InterstitialAd(this.activity);
            // Key choice: a retry gets key22. A first attempt within 900000 ms (15 minutes) of the
            // stored "first" time gets the new-user key. Any other first attempt gets one of four
            // random keys. A missing "first" reads as 0, so that window has long passed.
            if (!ReaderUtils.mainActivity.isFirstAdAttempt) {
                interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key22));
            } else if (System.currentTimeMillis() < ReaderUtils.mainActivity.settings.prefs.getLong("first", 0L) + 900000) {
                interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_new));
            } else {
                // nextInt(4) gives 0 to 3, and 3 falls to the last else.
                int keyIndex = new Random().nextInt(4);
                if (keyIndex == 0)
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_1));
                else if (keyIndex == 1)
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_2));
                else if (keyIndex == 2)
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_3));
                else
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_4));
            }
            com.google.android.gms.ads.AdRequest request = (new com.google.android.gms.ads.AdRequest.Builder()).build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdClosed() {
                    // Runs only while the loading dialog still blocks the screen, so the views are
                    // built once, also when a retry has already cleared needsLoadingDialog.
                    if (ReaderUtils.mainActivity.progressDialog.isShowing()) {
                        ReaderUtils.mainActivity.initViews();
                        ReaderUtils.mainActivity.needsLoadingDialog = false;
                        ReaderUtils.mainActivity.progressDialog.dismiss();
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    // One failure on the first attempt allows a single retry, and that retry uses
                    // key22. Clearing both flags stops the two methods from calling each other
                    // endlessly.
                    if (ReaderUtils.mainActivity.isFirstAdAttempt) {
                        ReaderUtils.mainActivity.needsLoadingDialog = false;
                        ReaderUtils.mainActivity.isFirstAdAttempt = false;
                        showInterstitialRetry(handler);
                    } else {
                        // Pending what=0 messages on the caller's handler are removed before the
                        // views are built without an ad.
                        handler.removeMessages(0);
                        ReaderUtils.mainActivity.initViews();
                        ReaderUtils.mainActivity.progressDialog.dismiss();
                    }
                }

                public void onAdLoaded() {
                    // Pending messages are cleared. The ad is shown only when loadingTimedOut is
                    // false.
                    handler.removeMessages(0);
                    if (!ReaderUtils.mainActivity.loadingTimedOut)
                        interstitialAd.show();
                }
            });
        } catch (NullPointerException e) {
            // A null anywhere in the setup falls back to building the views with no ad. The dialog
            // is dismissed only if it was created.
            handler.removeMessages(0);
            ReaderUtils.mainActivity.initViews();
            if (ReaderUtils.mainActivity.progressDialog != null)
                ReaderUtils.mainActivity.progressDialog.dismiss();
        }
    }

    /**
     * Same flow as showInterstitial, except that its first attempt's failure calls back to
     * showInterstitial. With isFirstAdAttempt already cleared, at most one extra attempt is made.
     */
    public void showInterstitialRetry(final android.os.Handler handler) {
        try {
            if (ReaderUtils.mainActivity.needsLoadingDialog) {
                ReaderUtils.mainActivity.progressDialog = new ProgressDialog(this.activity);
                ReaderUtils.mainActivity.progressDialog.setTitle(this.activity.getString(R.string.main_loading));
                ReaderUtils.mainActivity.progressDialog.setProgressStyle(0);
                ReaderUtils.mainActivity.progressDialog.setCanceledOnTouchOutside(false);
                ReaderUtils.mainActivity.progressDialog.setCancelable(false);
                ReaderUtils.mainActivity.progressDialog.show();
            }
            InterstitialAd interstitialAd = new InterstitialAd(this.activity);
            if (!ReaderUtils.mainActivity.isFirstAdAttempt) {
                interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key22));
            } else if (System.currentTimeMillis() < ReaderUtils.mainActivity.settings.prefs.getLong("first", 0L) + 900000) {
                interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_new));
            } else {
                int keyIndex = new Random().nextInt(4);
                if (keyIndex == 0)
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_1));
                else if (keyIndex == 1)
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_2));
                else if (keyIndex == 2)
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_3));
                else
                    interstitialAd.setAdUnitId(this.activity.getString(R.string.adMob_interstitial_key_random_4));
            }
            com.google.android.gms.ads.AdRequest request = (new com.google.android.gms.ads.AdRequest.Builder()).build();
            interstitialAd.loadAd(request);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdClosed() {
                    if (ReaderUtils.mainActivity.progressDialog.isShowing()) {
                        ReaderUtils.mainActivity.initViews();
                        ReaderUtils.mainActivity.needsLoadingDialog = false;
                        ReaderUtils.mainActivity.progressDialog.dismiss();
                    }
                }

                public void onAdFailedToLoad(int errorCode) {
                    if (ReaderUtils.mainActivity.isFirstAdAttempt) {
                        ReaderUtils.mainActivity.needsLoadingDialog = false;
                        ReaderUtils.mainActivity.isFirstAdAttempt = false;
                        showInterstitial(handler);
                    } else {
                        handler.removeMessages(0);
                        ReaderUtils.mainActivity.initViews();
                        ReaderUtils.mainActivity.progressDialog.dismiss();
                    }
                }

                public void onAdLoaded() {
                    handler.removeMessages(0);
                    if (!ReaderUtils.mainActivity.loadingTimedOut)
                        interstitialAd.show();
                }
            });
        } catch (NullPointerException e) {
            handler.removeMessages(0);
            ReaderUtils.mainActivity.initViews();
            if (ReaderUtils.mainActivity.progressDialog != null)
                ReaderUtils.mainActivity.progressDialog.dismiss();
        }
    }

    /**
     * Loads the AdFit banner. On failure or click it hands over to scheduleBanner. Exceptions are
     * swallowed so banner problems never reach the caller.
     */
    public void loadBanner(AdView adView, String adUnitId, BannerAdView bannerAdView) {
        try {
            bannerAdView.setClientId(adUnitId);
            bannerAdView.loadAd();
            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailed(int i) {
                    ReaderUtils.logValue("\uc560\ud54f \uc2e4\ud342\u314d\u314d\u314d\u314d\u314d\u314d\u314d\u314d " + adUnitId);
                    scheduleBanner(adView, adUnitId, bannerAdView);
                }

                @Override
                public void onAdLoaded() {
                    ReaderUtils.logValue("\uc560\ud54f \ub863\u3137\u3137\u3137");
                }

                @Override
                public void onAdClicked() {
                    scheduleBanner(adView, adUnitId, bannerAdView);
                }
            });
            // The AdFit view replaces the AdMob view only while canShowBanner is set.
            if (ReaderUtils.mainActivity.canShowBanner) {
                adView.setVisibility(View.GONE);
                bannerAdView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads AdMob now and AdFit again after 18000 ms plus the growing delay. Example: successive
     * calls wait 19000, 20000 and 21000 ms. The next call pushes the delay to 4000, which resets
     * to 0 and gives 18000 ms.
     */
    public void scheduleBanner(AdView adView, String adUnitId, BannerAdView bannerAdView) {
        try {
            // The reload delay grows by one second per call and wraps after three seconds.
            ReaderUtils.mainActivity.bannerReloadDelay = ReaderUtils.mainActivity.bannerReloadDelay + 1000;
            if (ReaderUtils.mainActivity.bannerReloadDelay > 3000)
                ReaderUtils.mainActivity.bannerReloadDelay = 0;
            // Once isAdLoaded is set, both banners are hidden and nothing more is scheduled.
            if (!ReaderUtils.isAdLoaded) {
                adView.loadAd((new com.google.android.gms.ads.AdRequest.Builder()).build());
                (adView).setAdListener(new com.google.android.gms.ads.AdListener() {
                    // Swaps to the AdMob view only while canShowBanner is set.
                    public void onAdLoaded() {
                        if (ReaderUtils.mainActivity.canShowBanner) {
                            bannerAdView.setVisibility(View.GONE);
                            adView.setVisibility(View.VISIBLE);
                        }
                    }

                    // An AdMob failure reloads AdFit at once, in addition to the delayed reload
                    // posted below.
                    public void onAdFailedToLoad(int i) {
                        loadBanner(adView, adUnitId, bannerAdView);
                    }

                    @Override
                    public void h() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });
                (new Handler())
                        .postDelayed(() -> loadBanner(adView, adUnitId, bannerAdView), ReaderUtils.mainActivity.bannerReloadDelay + 18000);
            } else {
                adView.setVisibility(View.GONE);
                bannerAdView.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
    }

    public InterstitialAdManager(Activity activity) {
        this.activity = activity;
    }
}
