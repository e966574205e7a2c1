package app.audioread.ui;

import com.syrovia.novelproject.MainActivity.MainFinishHandler;

public final class MainFinishTask implements Runnable {
    public final MainFinishHandler handler;

    public MainFinishTask(MainFinishHandler mainFinishHandler) {
        this.handler = mainFinishHandler;
    }

    @Override
    public final void run() {
        // Finishes the main activity along with same-affinity activities below it in its task.
        this.handler.mainActivity.finishAffinity();
    }
}
