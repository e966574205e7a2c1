package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

// 경로 : app.ui.audio
public final class FrenchAdRunnable implements Runnable {
    public final FrenchTabFragment activity;

    public FrenchAdRunnable(FrenchTabFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The binding is read when this runs, not when it is built, so it must be set by then.
        ReaderUtils.mainActivity.adManager.loadBanner(activity.binding.adView, activity.getString(R.string.kaad_audiotop), activity.binding.bannerAdView);
    }
}
