package app.ui.audio;

import app.audioread.ui.ReaderUtils;
import com.syrovia.novelproject.R;

import java.util.Objects;

/**
 * Deferred banner load for DutchAudioFragment using R.string.kaad_read. The fragment's binding must
 * exist when this runs.
 */
public final class DutchAudioAdRunnable implements Runnable {
    public final DutchAudioFragment fragment;

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_read), fragment.binding.bannerAdView);
    }

    public DutchAudioAdRunnable(DutchAudioFragment fragment) {
        this.fragment = fragment;
    }
}
