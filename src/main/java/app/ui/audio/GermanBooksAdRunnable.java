/*
 * Loads the German ebook fragment's banner through the main activity's adManager with the
 * kaad_read string; the fragment's binding must exist when this runs.
 */
package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

public final class GermanBooksAdRunnable implements Runnable {

    private final GermanBooksFragment fragment;
    public GermanBooksAdRunnable(GermanBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView,
                fragment.getString(R.string.kaad_read),
                fragment.binding.bannerAdView);

    }
}
