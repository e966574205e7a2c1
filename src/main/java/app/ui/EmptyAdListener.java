/*
 * AdFit ad listener whose load, failure and click callbacks have empty bodies, so these events are
 * accepted and dropped.
 */
package app.ui;

import com.kakao.adfit.ads.AdListener;

public class EmptyAdListener implements AdListener {
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(int errorCode) {

    }

    @Override
    public void onAdClicked() {

    }

    public EmptyAdListener(InterstitialAdManager adManager) {
        super();
    }
}
