/*
 * Loads the top banner ad for a FrenchTabFragment when run; the fragment's binding is read only
 * then, so it must still exist.
 */
package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class FrenchAdRunnable implements Runnable {
    public final FrenchTabFragment fragment;

    public FrenchAdRunnable(FrenchTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_audiotop), fragment.binding.bannerAdView);
    }
}
