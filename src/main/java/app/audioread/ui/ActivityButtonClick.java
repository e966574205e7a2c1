package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Triggers the click listener attached to the activity's play button via callOnClick.
 */
public final class ActivityButtonClick implements Runnable {
    public final AudioReadActivity activity;

    public ActivityButtonClick(AudioReadActivity audioReadActivity) {
        this.activity = audioReadActivity;
    }

    @Override
    public final void run() {
        this.activity.playButton.callOnClick();
    }
}
