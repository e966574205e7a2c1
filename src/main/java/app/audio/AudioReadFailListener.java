package app.audio;

import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

public class AudioReadFailListener implements com.google.android.gms.tasks.OnFailureListener {
    private final AudioReadActivity activity;

    public AudioReadFailListener(ChapterLoader loader, AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {

        ReaderUtils.logValue("실패 : loadFailData3 "
                + e.getMessage() + "\n" + e.getCause());
        // Same check as AudioLoadFailListener. The activity's loading dialog is dismissed, and it
        // toasts only while the reader has not stopped and a next page exists.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (!ReaderUtils.isReaderStopped) {
            if (ReaderUtils.currentPage + 1 < activity.pages.length) {
                Toast.makeText(activity, activity.getString(R.string.toast_loading_fail), Toast.LENGTH_LONG).show();
            }
        }
    }
}
