/*
 * Task that simulates a tap on the activity's play button, so the button's own click logic can be
 * posted to a handler and run later.
 */
package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class PlayButtonClickRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.playButton.callOnClick();
    }

    public PlayButtonClickRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
