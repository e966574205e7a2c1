package app.ui.audio;

import app.audioread.ui.ReaderUtils;
import com.syrovia.novelproject.R;

import java.util.Objects;

/**
 * Deferred banner load for AudioTabFragment using R.string.kaad_read. The fragment's binding must
 * exist when this runs.
 */
public final class EnglishAudioAdRunnable implements Runnable {
    public final AudioTabFragment fragment;

    @Override
    public final void run() {
        AudioTabFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_read), fragment.binding.bannerAdView);
    }

    public EnglishAudioAdRunnable(AudioTabFragment fragment) {
        this.fragment = fragment;
    }
}
