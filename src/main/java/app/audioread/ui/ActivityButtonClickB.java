package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Triggers the play button's click listener when run, the same as ActivityButtonClick.
 */
public final class ActivityButtonClickB implements Runnable {
    public final AudioReadActivity activity;

    public ActivityButtonClickB(AudioReadActivity audioReadActivity) {
        this.activity = audioReadActivity;
    }

    @Override
    public final void run() {
        this.activity.playButton.callOnClick();
    }
}
