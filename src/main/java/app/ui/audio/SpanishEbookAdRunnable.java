package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

/**
 * Same kaad_41 unit string as JapaneseEbookAdRunnable, but loads into SpanishEbookTab's views.
 */
public final class SpanishEbookAdRunnable implements Runnable {
    public final SpanishEbookTab fragment;

    @Override // java.lang.Runnable
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(this.fragment.binding.adView, this.fragment.getString(R.string.kaad_41), this.fragment.binding.bannerAdView);
    }

    public SpanishEbookAdRunnable(SpanishEbookTab bookTabFragment) {
        this.fragment = bookTabFragment;
    }
}
