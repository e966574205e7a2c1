package app.ui.audio;

import android.view.View;

import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

/**
 * Loads the rewarded ad held by the main controller. Its RewardAdListener shows it once loaded
 * and grants the ad-free time.
 */
public final class RemoveAdClickListener implements View.OnClickListener {
    public static final RemoveAdClickListener INSTANCE = new RemoveAdClickListener();

    @Override
    public final void onClick(View view) {
        ReaderHelper helper = ReaderUtils.mainActivity.mainController;
        helper.ads.loadAd(helper.context.getString(R.string.adMob_reward_key), new com.google.android.gms.ads.AdRequest.Builder().build());
    }
}
