/*
 * Task that calls the activity's startAudio, so the call can be posted to a handler or view and
 * run later.
 */
package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class StartAudioRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.startAudio();
    }

    public StartAudioRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
