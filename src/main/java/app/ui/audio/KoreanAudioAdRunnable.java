/*
 * Runnable that loads a banner ad, using the string resource kaad_audiotop, into the owning
 * KoreanAudioFragment's adView and bannerAdView through the main activity's ad manager.
 */
package app.ui.audio;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

public final class KoreanAudioAdRunnable implements Runnable {
    public final KoreanAudioFragment owner;

    public KoreanAudioAdRunnable(KoreanAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(owner.binding.adView, owner.getString(R.string.kaad_audiotop), owner.binding.bannerAdView);
    }
}
