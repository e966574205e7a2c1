/*
 * Handles success of the .ogg fallback started by ChapterLoader.downloadChapter. It marks the
 * chapter as downloaded. While the reader is still running, it also dismisses the progress dialog
 * and sets the loader's loading flag.
 */
package app.audio;

import android.app.ProgressDialog;
import android.view.WindowManager;

import app.audioread.ui.ReaderUtils;

public class ChapterLoadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    private final ChapterLoader loader;
    private final ProgressDialog dialog;

    public ChapterLoadSuccessListener(ChapterLoader loader, ProgressDialog dialog) {
        this.loader = loader;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
        ReaderUtils.logValue("성공 loadFailData2");

        try{
            ReaderUtils.mainActivity.isChapterDownloaded = true;

            // Returning once the reader has stopped also skips setting loading, because the return
            // leaves the whole method.
            if (ReaderUtils.isReaderStopped) {
                return;
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException ignored){
        }
        try{
            // With loading true, ChapterLoadFailListener will not toast for this loader until
            // downloadChapter clears the flag again.
            loader.loading = true;
        } catch(IllegalArgumentException | WindowManager.BadTokenException ignored){
        }

    }
}
