/*
 * Ad listener whose click, failure and load callbacks all do nothing, for places that need a
 * listener but no reaction; the host is ignored.
 */
package app.audioread.ui;

import com.kakao.adfit.ads.AdListener;

public class EmptyAdListener implements AdListener {
    public EmptyAdListener(ReaderHelper host) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdFailed(int errorCode) {
    }

    @Override
    public void onAdLoaded() {
    }
}
