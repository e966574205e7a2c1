/*
 * Runnable that, when run, calls finishAffinity on the stored main activity, closing it and
 * same-affinity activities below it.
 */
package app.audioread.ui;

import com.syrovia.novelproject.MainActivity;

public final class MainFinishTask implements Runnable {
    public final MainActivity mainActivity;

    public MainFinishTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void run() {
        this.mainActivity.finishAffinity();
    }
}
