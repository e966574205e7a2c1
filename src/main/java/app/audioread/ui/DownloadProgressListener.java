/*
 * Shows download progress as a percentage in the activity's loading dialog.
 */
package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class DownloadProgressListener implements com.google.firebase.storage.OnProgressListener {

    public final AudioReadActivity activity;

    public DownloadProgressListener(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Object o) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) o;
        // Multiplying by 100 in long arithmetic before dividing keeps precision: 512000 of 2048000
        // bytes gives 51200000 / 2048000 = 25, with any fraction truncated.
        int percent = (int) (taskSnapshot.bytesDownloaded * 100L / taskSnapshot.task.totalBytes);
        // When no loading dialog is set, the progress update is dropped.
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.setMessage(this.activity.getString(R.string.down_loading2) + "\n" + percent + "%");
        }

    }


}
