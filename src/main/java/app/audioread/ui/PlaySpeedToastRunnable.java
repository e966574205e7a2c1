/*
 * Task that shows a short toast with ReaderUtils.playbackSpeed, read when the task runs rather
 * than when it is created.
 */
package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

public final class PlaySpeedToastRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        // The text reads like "Play Speed : 1.5 x".
        Toast.makeText(this.activity, "Play Speed : " + ReaderUtils.playbackSpeed + " x", Toast.LENGTH_SHORT).show();
    }

    public PlaySpeedToastRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
