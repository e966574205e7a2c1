/*
 * Runnable that deletes one file; the boolean result of delete is ignored, so a failed delete
 * passes silently.
 */
package app.audioread.ui;

import java.io.File;

public final class FileDeleteTask implements Runnable {
    public final File file;

    public FileDeleteTask(File file) {
        this.file = file;
    }

    @Override
    public final void run() {
        this.file.delete();
    }
}
