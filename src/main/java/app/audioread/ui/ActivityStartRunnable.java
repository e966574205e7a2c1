package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Starts playback on the owning activity when posted or run.
 */
public final class ActivityStartRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.startAudio();
    }

    public ActivityStartRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
