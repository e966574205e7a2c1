package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;

import java.io.File;

public final class DeleteFileRunnable implements Runnable {

    public final File file;

    @Override
    public final void run() {
        int value = AudioReadActivity.STATE_DEFAULT;
        // The result of delete() is ignored, so a failed deletion goes unreported.
        this.file.delete();
    }

    public DeleteFileRunnable(File file) {
        this.file = file;
    }
}
