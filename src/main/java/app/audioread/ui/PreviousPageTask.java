package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class PreviousPageTask implements Runnable {
    public final AudioReadActivity activity;

    public PreviousPageTask(AudioReadActivity audioReadActivity) {
        this.activity = audioReadActivity;
    }

    @Override
    public final void run() {
        // Reads the shared currentPage when run, not when the task was created.
        this.activity.preloadAudio(ReaderUtils.currentPage - 1);
    }
}
