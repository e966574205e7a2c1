package app.ui.audio;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;

/**
 * Loads the banner into the German fragment's ad views. It holds the fragment and reads its
 * binding only when run.
 */
public final class ReadBannerRunnable implements Runnable {

    private final GermanBooksFragment fragment;
    public ReadBannerRunnable(GermanBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        GermanBooksFragment germanBooksFragment = fragment;

        ReaderUtils.mainActivity.adManager.loadBanner(germanBooksFragment.binding.adView,
                germanBooksFragment.getString(R.string.kaad_read),
                germanBooksFragment.binding.bannerAdView);

    }
}
