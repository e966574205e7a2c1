/*
 * Loads the German audio tab's banner through the main activity's adManager with the kaad_read
 * string; run needs the fragment's binding views to exist.
 */
package app.ui.audio;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

import java.util.Objects;

public final class GermanAudioAdRunnable implements Runnable {
    public final GermanTabFragment fragment;

    @Override
    public final void run() {
        // Throws NullPointerException at run time if the runnable was built with a null fragment.
        Objects.requireNonNull(fragment);
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_read), fragment.binding.bannerAdView);
    }

    public GermanAudioAdRunnable(GermanTabFragment fragment) {
        this.fragment = fragment;
    }
}
