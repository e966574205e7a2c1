/*
 * Receives the ad load, failure and click callbacks for the library screen and does nothing in any
 * of them; the activity passed in is not kept.
 */
package app.ads.listener;

import com.syrovia.novelproject.activity.LibraryActivity;
import com.kakao.adfit.ads.AdListener;

public class LibraryAdListener implements AdListener {
    public LibraryAdListener(LibraryActivity libraryActivity) {
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdFailed(int i) {

    }

    @Override
    public void onAdClicked() {

    }

}
