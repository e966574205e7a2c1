package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class PlayButtonClickRunnable2 implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        // Simulated tap so the play button's own click handler runs.
        this.activity.playButton.callOnClick();
    }

    public PlayButtonClickRunnable2(AudioReadActivity activity) {
        this.activity = activity;
    }
}
