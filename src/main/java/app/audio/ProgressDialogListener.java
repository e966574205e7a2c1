/*
 * Reports progress of ChapterLoader's .ogg fallback in the dialog passed to downloadChapter,
 * taking the message text from the loader's activity. It does nothing when the dialog is null.
 */
package app.audio;

import android.app.ProgressDialog;

import com.syrovia.novelproject.R;

public class ProgressDialogListener implements com.google.firebase.storage.OnProgressListener {
    private final ChapterLoader loader;
    private final ProgressDialog dialog;

    public ProgressDialogListener(ChapterLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot progress = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
        // Integer percent: 750 of 1000 bytes gives 75.
        int percent = (int) ((progress.bytesDownloaded * 100L) / progress.task.totalBytes);
        if (dialog != null) {
            dialog.setMessage(loader.activity.getString(R.string.down_loading2) +
                    "\n" + percent + "%");
        }
    }
}
