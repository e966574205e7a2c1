package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class NextPageTask implements Runnable {
    public final AudioReadActivity activity;
    public final int page;

    public NextPageTask(AudioReadActivity audioReadActivity, int i) {
        this.activity = audioReadActivity;
        this.page = i;
    }

    @Override
    public final void run() {
        // Uses the page captured at construction, unlike LoadPlayRunnable, which reads currentPage
        // when run.
        this.activity.deleteAudioFiles(this.page + 1);
    }
}
