/*
 * When a dialog is dismissed while the shared ReaderUtils.isAdLoaded flag is still false, loads an
 * AdMob banner into the read activity's bottom view and asks the activity's ad manager to load a
 * banner into its top slot.
 */
package app.audioread.ui;

import android.content.DialogInterface;
import android.view.View;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;
import com.google.android.gms.ads.AdView;

public class AdLoadOnDismissListener implements DialogInterface.OnDismissListener {
    public final ReadActivity activity;

    public AdLoadOnDismissListener(ReadActivity activity)	{
        this.activity = activity;
    }
    @Override
    public void onDismiss(DialogInterface dialog){
        // Nothing in this listener sets isAdLoaded, so each dismissal requests ads again while the
        // flag stays false.
        if(!ReaderUtils.isAdLoaded) {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            activity.bottomAdmob = (AdView) activity.bottomView.findViewById(R.id.admob_bottom);
            activity.bottomAdmob.loadAd(adRequest);
            activity.bottomAdmob.setVisibility(View.VISIBLE);
            activity.adManager.loadBanner(activity.topAdmob, activity.getString(R.string.kaad_audio_bottom), activity.topKakaoAd);

        }
    }
}
