package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Triggers the play button's click listener when run, the same as the other button-click tasks.
 */
public final class ActivityButtonClickC implements Runnable {
    public final AudioReadActivity activity;

    public ActivityButtonClickC(AudioReadActivity audioReadActivity) {
        this.activity = audioReadActivity;
    }

    @Override
    public final void run() {
        this.activity.playButton.callOnClick();
    }
}
