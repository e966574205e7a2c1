/*
 * Loads the Japanese audio tab's banner through the main activity's adManager with the
 * kaad_audiotop string; the fragment's binding must exist when this runs.
 */
package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class JapaneseAudioAdRunnable implements Runnable {
    public final JapaneseTabFragment fragment;

    @Override // java.lang.Runnable
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(this.fragment.binding.adView, this.fragment.getString(R.string.kaad_audiotop), this.fragment.binding.bannerAdView);
    }

    public JapaneseAudioAdRunnable(JapaneseTabFragment japaneseTabFragment) {
        this.fragment = japaneseTabFragment;
    }
}
