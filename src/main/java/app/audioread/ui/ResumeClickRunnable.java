package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity.TimerClickTarget;

/**
 * Replays a play-button tap so the button's click logic runs.
 */
public final class ResumeClickRunnable implements Runnable {

    public final TimerClickTarget owner;

    @Override
    public final void run() {
        this.owner.activity.playButton.callOnClick();
    }

    public ResumeClickRunnable(TimerClickTarget owner) {
        this.owner = owner;
    }
}
