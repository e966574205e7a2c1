package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity.PlaySpeedTarget;

public final class PlaySpeedToastRunnable implements Runnable {

    public final PlaySpeedTarget owner;

    @Override
    public final void run() {
        // Same toast as the other speed runnable; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.owner.activity, "Play Speed : " + ReaderUtils.readingProgress + " x", 0).show();
    }

    public PlaySpeedToastRunnable(PlaySpeedTarget owner) {
        this.owner = owner;
    }
}
