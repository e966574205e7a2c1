package app.audioread.ui;

import android.app.Activity;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Finishes this activity and every activity below it in the task that shares its affinity.
 */
public final class FinishAffinityTask implements Runnable {
    public final AudioReadActivity activity;

    @Override
    public final void run() {
        Activity activity = this.activity;
        activity.finishAffinity();
    }

    public FinishAffinityTask(AudioReadActivity audioReadActivity) {
        this.activity = audioReadActivity;
    }
}
