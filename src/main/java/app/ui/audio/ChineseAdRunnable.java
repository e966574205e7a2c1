package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

// 경로 : app.ui.audio
public final class ChineseAdRunnable implements Runnable {
    public final ChineseAudioFragment activity;

    @Override
    public final void run() {
        // The binding is read when this runs, so it must be set by then.
        ReaderUtils.mainActivity.adManager.loadBanner(activity.binding.adView, activity.getString(R.string.kaad_audiotop), activity.binding.bannerAdView);
    }

    public ChineseAdRunnable(ChineseAudioFragment activity2) {
        this.activity = activity2;
    }
}
