package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

public final class PlaySpeedToastRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        // Same toast as the other speed runnable; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "Play Speed : " + ReaderUtils.readingProgress + " x", 0).show();
    }

    public PlaySpeedToastRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
