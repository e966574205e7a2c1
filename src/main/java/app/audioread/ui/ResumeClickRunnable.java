package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Replays a play-button tap so the button's click logic runs.
 */
public final class ResumeClickRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.playButton.callOnClick();
    }

    public ResumeClickRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
