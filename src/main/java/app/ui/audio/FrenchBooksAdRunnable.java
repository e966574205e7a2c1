/*
 * Posted by FrenchBooksFragment.onResume with a 300 ms delay, it asks the activity's ad manager to
 * load a banner into that fragment's two ad views.
 */
package app.ui.audio;

import app.audioread.ui.ReaderUtils;
import com.syrovia.novelproject.R;

import java.util.Objects;

public final class FrenchBooksAdRunnable implements Runnable {
    public final FrenchBooksFragment fragment;

    @Override
    public final void run() {
        Objects.requireNonNull(fragment);
        ReaderUtils.mainActivity.adManager.loadBanner(fragment.binding.adView, fragment.getString(R.string.kaad_read), fragment.binding.bannerAdView);
    }

    public FrenchBooksAdRunnable(FrenchBooksFragment fragment) {
        this.fragment = fragment;
    }
}
