/*
 * Runnable that, when run, asks the held MainActivity to load an interstitial ad; it keeps no
 * other state.
 */
package app.audioread.ui;

import com.syrovia.novelproject.MainActivity;

public final class AdRetryTask implements Runnable {
    public final MainActivity mainActivity;

    public AdRetryTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        this.mainActivity.loadInterstitialAd();
    }
}
