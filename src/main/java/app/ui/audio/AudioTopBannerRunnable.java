package app.ui.audio;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

/**
 * Posted to run later, so it reads owner.binding and the ad unit string when it runs, not when it
 * is created.
 */
public final class AudioTopBannerRunnable implements Runnable {
    public final AudioListFragment owner;

    public AudioTopBannerRunnable(AudioListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AudioListFragment it = this.owner;
        ReaderUtils.mainActivity.adManager.loadBanner(it.binding.adView, it.getString(R.string.kaad_audiotop), it.binding.bannerAdView);
    }
}
