package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

/**
 * Shows the banner ad with the fragment's views. The fragment's binding must be set when this
 * runs.
 */
public final class DelayedSnackbarTask implements Runnable {
    public final BookListFragment fragment;

    public DelayedSnackbarTask(BookListFragment englishTabFragment) {
        this.fragment = englishTabFragment;
    }

    @Override
	public final void run() {
        BookListFragment a = this.fragment;
        ReaderUtils.mainActivity.adManager.loadBanner(a.binding.adView, a.getString(R.string.kaad_41), a.binding.bannerAdView);
    }
}
