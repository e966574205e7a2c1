package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

public final class DeletePreviousPageAudioTask implements Runnable {
    public final AudioReadActivity activity;

    public DeletePreviousPageAudioTask(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Reads currentPage only when run executes, not when the task is built; for example,
        // currentPage 5 deletes page 4's audio files.
        this.activity.deleteAudioFiles(ReaderUtils.currentPage - 1);
    }
}
