/*
 * Falls back to a native ad in the back dialog when another ad fails to load. Only onAdFailed
 * acts, and only while ReaderUtils.isAdLoaded is false. It then makes the dialog's placeholder
 * frame visible and loads the native_bottom ad unit into it through NativeAdLoader.
 */
package app.audioread.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.ui.NativeAdLoader;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;
import com.kakao.adfit.ads.AdListener;

import java.util.Objects;

public class NativeAdFallbackListener implements AdListener {
    public final AudioReadActivity activity;

    public NativeAdFallbackListener(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdFailed(int errorCode) {

        if (!ReaderUtils.isAdLoaded) {
            FrameLayout layout = (FrameLayout) this.activity.backDialogView.findViewById(R.id.fl_adplaceholder);
            // Throws early when the activity has no readerHelper, before any view is changed.
            Objects.requireNonNull(this.activity.readerHelper);
            if (!ReaderUtils.isAdLoaded) {
                // A NullPointerException inside this block is swallowed, for example when
                // backDialogView has no placeholder frame, and then no fallback ad is shown.
                try {
                    layout.setVisibility(View.VISIBLE);
                    (new NativeAdLoader(this.activity)).loadNativeAd(layout, this.activity.getString(R.string.native_bottom));
                } catch (NullPointerException e) {
                }
            }
        }
    }

    @Override
    public void onAdLoaded() {

    }
}
