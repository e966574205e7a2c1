package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class DeleteNextPageAudioTask implements Runnable {
    public final AudioReadActivity activity;
    public final int page;

    public DeleteNextPageAudioTask(AudioReadActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        // Uses the page captured at construction, unlike DeletePreviousPageAudioTask, which reads currentPage
        // when run.
        this.activity.deleteAudioFiles(this.page + 1);
    }
}
