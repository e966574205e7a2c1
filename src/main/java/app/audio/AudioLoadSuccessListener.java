/*
 * Runs when an audio file download completes. Unless the reader has stopped, it fetches the next
 * page's .ogg file if that file is not on disk yet. It then dismisses the progress dialog and
 * starts playback, either directly or through the activity's audioReadyHandler.
 * IllegalArgumentException and BadTokenException thrown by these steps are caught and ignored, so
 * any step after the one that threw is skipped.
 */
package app.audio;

import android.app.ProgressDialog;
import android.view.WindowManager;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.AudioReadActivity;

import java.io.File;

public class AudioLoadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    private final ChapterLoader loader;
    private final AudioReadActivity activity;
    private final ProgressDialog dialog;

    public AudioLoadSuccessListener(ChapterLoader loader, AudioReadActivity activity, ProgressDialog dialog) {
        this.loader = loader;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
        ReaderUtils.logValue("성공 loadFailData4 " + ReaderUtils.mainActivity.adReady);
        try{
            // Nothing below runs once the reader has stopped, including the prefetch and the
            // playback start.
            if (!ReaderUtils.isReaderStopped) {
                // 다음 오디오 다운
                File nextFile = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" +
                        ReaderUtils.fileName + (ReaderUtils.currentPage + 1) + ".ogg");
                // The next file path is filesDir/AudioBook/<fileName>/<fileName><page+1>.ogg, so
                // fileName "b" with currentPage 3 checks AudioBook/b/b4.ogg. downloadChapter gets
                // a null dialog, so this background fetch shows no progress.
                if (!nextFile.isFile()) {
                    loader.downloadChapter(ReaderUtils.currentPage + 1, activity.pages.length, false, null);
                }

                // 오디오 재생
                if (dialog != null) dialog.dismiss();
                // Without adReady, playback is deferred by sending message 1 to audioReadyHandler
                // instead of starting now.
                if (ReaderUtils.mainActivity.adReady) {
                    activity.startAudio();
                } else {
                    activity.audioReadyHandler.sendEmptyMessage(1);
                }

            }
        } catch (IllegalArgumentException | WindowManager.BadTokenException ignored){
        }
    }
}
