/*
 * Runnable that, when run, calls finishAffinity on the held activity, closing it and the
 * activities below it in its task that share its affinity.
 */
package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class FinishAffinityTask implements Runnable {
    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.finishAffinity();
    }

    public FinishAffinityTask(AudioReadActivity activity) {
        this.activity = activity;
    }
}
