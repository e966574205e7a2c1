package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity.PlaySpeedTarget;

/**
 * Starts playback on the owning activity when posted or run.
 */
public final class ActivityStartRunnable implements Runnable {

    public final PlaySpeedTarget owner;

    @Override
    public final void run() {
        this.owner.activity.startPlayback();
    }

    public ActivityStartRunnable(PlaySpeedTarget owner) {
        this.owner = owner;
    }
}
