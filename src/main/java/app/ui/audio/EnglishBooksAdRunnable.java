/*
 * When run, asks the activity's ad manager to load a banner into the given ebook tab fragment's
 * two ad views, passing one string resource.
 */
package app.ui.audio;

import app.audioread.ui.ReaderUtils;
import com.syrovia.novelproject.R;

import java.util.Objects;

public final class EnglishBooksAdRunnable implements Runnable {
    public final EbookTabFragment fragment;

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_41), fragment.binding.bannerAdView);
    }

    public EnglishBooksAdRunnable(EbookTabFragment fragment) {
        this.fragment = fragment;
    }
}
