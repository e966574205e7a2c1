package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity.PlayClickTarget;

/**
 * Simulates a play-button tap so the button's own click logic runs.
 */
public final class PlayButtonClickRunnable implements Runnable {

    public final PlayClickTarget owner;

    @Override
    public final void run() {
        this.owner.activity.playButton.callOnClick();
    }

    public PlayButtonClickRunnable(PlayClickTarget owner) {
        this.owner = owner;
    }
}
