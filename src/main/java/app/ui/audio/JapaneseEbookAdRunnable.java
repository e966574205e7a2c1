/*
 * Loads the Japanese ebook tab's banner through the main activity's adManager with the kaad_41
 * string; the fragment's binding must exist when this runs.
 */
package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class JapaneseEbookAdRunnable implements Runnable {
    public final JapaneseEbookTab fragment;

    @Override // java.lang.Runnable
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(this.fragment.binding.adView, this.fragment.getString(R.string.kaad_41), this.fragment.binding.bannerAdView);
    }

    public JapaneseEbookAdRunnable(JapaneseEbookTab bookTabFragment) {
        this.fragment = bookTabFragment;
    }
}
