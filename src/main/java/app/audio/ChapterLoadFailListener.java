/*
 * Handles failure of the .ogg fallback that ChapterLoader.downloadChapter starts after its .mp3
 * attempt fails. It marks the chapter download as finished. Unless the reader has stopped, it also
 * dismisses the dialog and toasts at most once per download.
 */
package app.audio;

import android.app.ProgressDialog;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

public class ChapterLoadFailListener implements com.google.android.gms.tasks.OnFailureListener {
    private final ChapterLoader loader;
    private final ProgressDialog dialog;
    private final int chapterCount;

    public ChapterLoadFailListener(ChapterLoader loader, ProgressDialog dialog, int chapterCount) {
        this.loader = loader;
        this.dialog = dialog;
        this.chapterCount = chapterCount;
    }

    @Override
    public void onFailure(Exception e) {
        ReaderUtils.logValue("실패 loadFailData2 ");

        // This is set before the stop check, so isChapterDownloaded turns true on failure too,
        // even after the reader stops.
        ReaderUtils.mainActivity.isChapterDownloaded = true;

        if (ReaderUtils.isReaderStopped) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        if (ReaderUtils.currentPage + 1 < chapterCount) {

            // downloadChapter resets loading to false before each attempt. Here the flag is set
            // just before the toast, so a later failure on this loader stays quiet until the next
            // reset.
            if (!loader.loading) {
                loader.loading = true;
                Toast.makeText(loader.activity, loader.activity.getString(R.string.toast_loading_fail), Toast.LENGTH_LONG).show();
            }
        }

    }
}
