/*
 * Handles a finished Firebase Storage file download for the audio reader. Unless reading has
 * stopped, it asks the chapter loader to fetch the next page's audio file if that file is not on
 * disk. It then replaces the shared media player with one for the current page and starts playback
 * by clicking the play button. IllegalArgumentException and BadTokenException are swallowed.
 */
package app.audio;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.WindowManager;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.AudioReadActivity;

import java.io.File;

public class AudioLoadListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final ChapterLoader loader;
    public final AudioReadActivity activity;

    @Override
    public void onSuccess(Object result) {
        // The result itself is not used; only its type is checked.
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot data2= (com.google.firebase.storage.FileDownloadTask.TaskSnapshot)result;
        ReaderUtils.logValue("성공 loadFailData3 " + ReaderUtils.mainActivity.adReady);
        try{
            if (!ReaderUtils.isReaderStopped) {
                // Only the next page is checked here. Example: with fileName "b" and currentPage
                // 3, it looks for AudioBook/b/b4.ogg under the files directory and requests page 4
                // when that file is missing.
                if (!new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + (ReaderUtils.currentPage + 1) + ".ogg").isFile())
                    this.loader.downloadChapter(ReaderUtils.currentPage + 1, this.activity.pages.length, false,null);
                // Release the old player before the static reference is overwritten, or it keeps
                // playing and holds its resources.
                if (ReaderUtils.mediaPlayer != null)
                    ReaderUtils.mediaPlayer.release();
                // The player loads the current page's file, not the next one. MediaPlayer.create
                // returns null when the source cannot be prepared.
                ReaderUtils.mediaPlayer = MediaPlayer.create(activity, Uri.parse(activity.getFilesDir() + "/AudioBook/" + ReaderUtils.fileName +"/"+ ReaderUtils.fileName + ReaderUtils.currentPage + ".ogg"));
                activity.isPlaying = false;
                // isReaderStopped is checked again after the download request and player creation,
                // so a stop set in between suppresses the click.
                if (!ReaderUtils.isReaderStopped)
                    activity.playButton.callOnClick();
            }
        } catch (IllegalArgumentException | WindowManager.BadTokenException ignored) {
        }
    }

    public AudioLoadListener(ChapterLoader chapterLoader, AudioReadActivity activity) {
        loader = chapterLoader;
        this.activity = activity;
    }

}
