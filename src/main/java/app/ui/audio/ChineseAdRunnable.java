/*
 * Loads the top banner ad for a ChineseAudioFragment when run, reading the fragment's binding at
 * that moment, so the binding must still be set.
 */
package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class ChineseAdRunnable implements Runnable {
    public final ChineseAudioFragment fragment;

    @Override
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_audiotop), fragment.binding.bannerAdView);
    }

    public ChineseAdRunnable(ChineseAudioFragment fragment) {
        this.fragment = fragment;
    }
}
