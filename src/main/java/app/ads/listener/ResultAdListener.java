/*
 * Receives the ad load, failure and click callbacks for the result screen and does nothing in any
 * of them; the activity passed in is not kept.
 */
package app.ads.listener;

import com.syrovia.novelproject.activity.ResultActivity;
import com.kakao.adfit.ads.AdListener;

public class ResultAdListener implements AdListener {
    public ResultAdListener(ResultActivity resultActivity) {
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
