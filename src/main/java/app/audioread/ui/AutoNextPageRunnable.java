/*
 * Wraps AudioReadActivity.nextPage as a Runnable, so a page turn can be scheduled or run later.
 */
package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class AutoNextPageRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        this.activity.nextPage();
    }

    public AutoNextPageRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
