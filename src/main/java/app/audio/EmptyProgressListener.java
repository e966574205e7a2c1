/*
 * Progress callback that casts the snapshot and does nothing more, used where a download shows no
 * progress.
 */
package app.audio;

public class EmptyProgressListener implements com.google.firebase.storage.OnProgressListener {
    public EmptyProgressListener(ChapterLoader loader) {

    }

    @Override
    public void onProgress(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
    }
}
