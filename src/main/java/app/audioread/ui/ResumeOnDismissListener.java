/*
 * Resumes audio when the back dialog closes, if playback was paused for it. When both
 * activity.pausedOnBack and the shared finished[0] flag are true, it restores the pause icon and
 * starts the shared player after a short delay. It also schedules message 1 on progressHandler,
 * clears pausedOnBack and shuts down the dialog's banner ad.
 */
package app.audioread.ui;

import android.content.DialogInterface;
import android.os.Handler;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.Objects;

public class ResumeOnDismissListener implements DialogInterface.OnDismissListener {
    public final AudioReadActivity activity;
    public final boolean[] finished;

    public ResumeOnDismissListener(AudioReadActivity activity, boolean[] finished) {
        this.activity = activity;
        this.finished = finished;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resumes only when playback was paused for the back dialog and no button cleared
        // finished[0].
        if(this.activity.pausedOnBack && finished[0]) {
            // A NullPointerException or IllegalStateException ends the whole block silently, so
            // later steps, such as clearing pausedOnBack, can be skipped.
            try {
                this.activity.playButton.setImageResource(R.drawable.ic_pause_circle);
                if (ReaderUtils.mediaPlayer != null && !ReaderUtils.mediaPlayer.isPlaying())
                {
                    // Only a player that exists and is idle is started; the 100 ms delay runs the
                    // start on the current thread's looper after this callback returns.
                    new Handler().postDelayed(MediaStartRunnable.INSTANCE, 100);
                }
                this.activity.progressHandler.sendEmptyMessageDelayed(1, 145);
                // Cleared so that a later dismiss does not resume playback a second time.
                this.activity.pausedOnBack = false;
                BannerAdView adView = this.activity.backDialogAdView;

                Objects.requireNonNull(this.activity.readerHelper);
                if (adView != null) {
                    adView.resume();
                }

                if (adView != null) {
                    adView.pause();
                }

                if (adView != null) {
                    // After resume, pause and destroy, the banner held in backDialogAdView is left
                    // destroyed.
                    adView.destroy();
                }
            } catch (NullPointerException e) {
            } catch (IllegalStateException e) {
            }
        }
    }
}
