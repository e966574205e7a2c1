/*
 * Loads the book list fragment's banner ad through the main activity's adManager, using the
 * kaad_41 string, and needs the fragment's binding views when run.
 */
package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class BookListAdRunnable implements Runnable {
    public final BookListFragment fragment;

    public BookListAdRunnable(BookListFragment englishTabFragment) {
        this.fragment = englishTabFragment;
    }

    @Override
	public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_41), fragment.binding.bannerAdView);
    }
}
