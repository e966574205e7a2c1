/*
 * Shows audio download progress in the activity's own loadingDialog, not in a dialog passed in.
 * Nothing happens while that dialog is null.
 */
package app.audio;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class AudioProgressListener implements com.google.firebase.storage.OnProgressListener {
    private final AudioReadActivity activity;

    public AudioProgressListener(ChapterLoader loader, AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot progress = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
        // Integer division of bytes done times 100 by the total: 512 of 2048 bytes gives 25.
        int percent = (int) ((progress.bytesDownloaded * 100L) / progress.task.totalBytes);
        if (activity.loadingDialog != null) {
            activity.loadingDialog.setMessage(activity.getString(R.string.down_loading2) +
                    "\n" + percent + "%");
        }
    }
}
