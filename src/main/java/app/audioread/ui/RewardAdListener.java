/*
 * Reacts to rewarded video events. On completion or reward it sets ReaderUtils.lastSyncTime to
 * four hours after now and stores it through host.prefs. Completion also shows a confirmation
 * toast, while a reward sets ReaderUtils.isAdLoaded and restarts the app 2.5 seconds later through
 * PostRewardRunnable. A failed load shows a failure toast, and a finished load calls into host.ads
 * while holding its lock.
 */
package app.audioread.ui;

import android.os.Handler;
import android.os.RemoteException;
import android.widget.Toast;

import com.google.android.gms.internal.ads.bh;
import com.google.android.gms.internal.ads.eh;
import com.google.android.gms.internal.ads.ug;

import com.syrovia.novelproject.R;

public class RewardAdListener implements com.google.android.gms.ads.reward.RewardedVideoAdListener {
    public final ReaderHelper host;

    public RewardAdListener(ReaderHelper host) {
        this.host = host;
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoCompleted() {
        try {
            // 14400000 ms is 4 × 60 × 60 × 1000, so the stored time lies four hours ahead; any
            // exception, such as from prefs, is ignored and then no toast is shown.
            ReaderUtils.lastSyncTime = System.currentTimeMillis() + 14400000L;
            this.host.prefs.setRewardTime(ReaderUtils.lastSyncTime);
            Toast.makeText(this.host.context, this.host.context.getString(R.string.reward_dialog_ok), Toast.LENGTH_LONG).show();
        } catch (Exception ignored) {
        }


    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        Toast.makeText(this.host.context, this.host.context.getString(R.string.setmethod_reward_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRewardedVideoAdClosed() {
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // The cast requires host.ads to be an eh; any other type throws ClassCastException here.
        eh ads = (eh) this.host.ads;
        synchronized (ads.b) {
            // Field a is read while holding the lock on b, and a null a skips the call.
            ug ad = ads.a;
            if (ad != null) {
                try {
                    ad.U();
                } catch (RemoteException e) {
                    // A RemoteException is logged rather than thrown, so the callback still
                    // returns normally.
                    com.google.android.gms.internal.ads.AdLog.error("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @Override
    public void onRewarded(final bh bhVar) {
        try {
            ReaderUtils.lastSyncTime = System.currentTimeMillis() + 14400000L;
            this.host.prefs.setRewardTime(ReaderUtils.lastSyncTime);
            // Setting isAdLoaded also stops NativeAdFallbackListener from loading its fallback ad;
            // the restart follows 2500 ms later on the current thread's looper.
            ReaderUtils.isAdLoaded = true;
            (new Handler()).postDelayed(new PostRewardRunnable(this), 2500L);
        } catch (Exception ignored) {
        }


    }
}
