/*
 * Handles a failed audio file download for the reader activity. It logs the error, dismisses the
 * given progress dialog if there is one, and shows a loading-failure toast, but only while
 * ReaderUtils.isReaderStopped is false and the current page is not the last.
 */
package app.audio;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class AudioLoadFailListener implements com.google.android.gms.tasks.OnFailureListener {
    private final ProgressDialog dialog;
    private final AudioReadActivity activity;

    public AudioLoadFailListener(ChapterLoader loader, ProgressDialog dialog, AudioReadActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {

        ReaderUtils.logValue("실패 : loadFailData4 "
                + e.getMessage() + "\n" + e.getCause());
        // The dialog is dismissed on every failure, even once the reader has stopped.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!ReaderUtils.isReaderStopped) {
            // Example: with 10 pages, currentPage 8 gives 9 < 10 and toasts, while currentPage 9
            // shows no toast.
            if (ReaderUtils.currentPage + 1 < activity.pages.length) {
                Toast.makeText(activity, activity.getString(R.string.toast_loading_fail), Toast.LENGTH_LONG).show();
            }

        }
    }
}
