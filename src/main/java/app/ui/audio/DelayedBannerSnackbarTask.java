package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

/**
 * Shows the banner ad with the fragment's views. The fragment's binding must be set when this
 * runs.
 */
public final class DelayedBannerSnackbarTask implements Runnable {
    public final SpanishAudioFragment fragment;

    public DelayedBannerSnackbarTask(SpanishAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public final void run() {
        SpanishAudioFragment a = this.fragment;
        ReaderUtils.mainActivity.adManager.loadBanner(a.binding.adView, a.getString(R.string.kaad_41), a.binding.bannerAdView);
    }
}
