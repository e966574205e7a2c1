package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class LoadPlayRunnable implements Runnable {
    public final AudioReadActivity activity;

    public LoadPlayRunnable(AudioReadActivity audioReadActivity) {
        this.activity = audioReadActivity;
    }

    @Override
    public final void run() {
        // Reads the shared currentPage when run, not when the task was created.
        this.activity.deleteAudioFiles(ReaderUtils.currentPage - 1);
    }
}
