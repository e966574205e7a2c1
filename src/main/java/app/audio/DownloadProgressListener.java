/*
 * Shows download progress in a supplied progress dialog as the down_loading2 text, a newline and
 * an integer percent. It does nothing when the dialog is null, and the activity is used only to
 * look up that text.
 */
package app.audio;

import android.app.ProgressDialog;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class DownloadProgressListener implements com.google.firebase.storage.OnProgressListener {
    private final ProgressDialog dialog;
    private final AudioReadActivity activity;

    public DownloadProgressListener(ChapterLoader loader, ProgressDialog dialog, AudioReadActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onProgress(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot progress = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
        // Example: 300 of 1200 bytes gives 25.
        int progressPercentage = (int) ((progress.bytesDownloaded * 100L) / progress.task.totalBytes);
        if(dialog != null) {
            dialog.setMessage(activity.getString(R.string.down_loading2) + "\n"
                    + progressPercentage + "%");
        }
    }
}
