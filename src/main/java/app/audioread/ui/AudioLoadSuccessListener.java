/*
 * Handles a finished load by prefetching the next chapter and switching playback to the current
 * one. Unless ReaderUtils.isReaderStopped is set, it asks chapterLoader for page currentPage+1
 * when that page's .mp3 is not on disk yet. It then releases the shared ReaderUtils.mediaPlayer,
 * creates a new player from the current page's .mp3 and simulates a play-button tap.
 */
package app.audioread.ui;

import android.media.MediaPlayer;
import android.net.Uri;

import com.syrovia.novelproject.AudioReadActivity;

import java.io.File;

public class AudioLoadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    public final AudioReadActivity activity;

    public AudioLoadSuccessListener(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        ReaderUtils.logValue("성공 loadData3 : " + ReaderUtils.mainActivity.adReady);
        // Nothing happens once the reader has stopped.
        if (!ReaderUtils.isReaderStopped) {
            // With fileName "abc" and currentPage 4 this checks files/AudioBook/abc/abc5.mp3.
            File nextFile = new File(this.activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + (ReaderUtils.currentPage + 1) + ".mp3");
            if (!nextFile.isFile()) {
                // Runs only when the file is missing, so a next chapter already on disk is not
                // fetched again.
                this.activity.chapterLoader.downloadChapter(ReaderUtils.currentPage + 1, this.activity.pages.length, false, null);
            }

            // Releases the old player before it is replaced.
            if (ReaderUtils.mediaPlayer != null) {
                ReaderUtils.mediaPlayer.release();
            }

            Uri uri = Uri.parse(this.activity.getFilesDir() + "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + ReaderUtils.currentPage + ".mp3");
            // MediaPlayer.create returns null when the source cannot be prepared, leaving the
            // shared field null in that case.
            ReaderUtils.mediaPlayer = MediaPlayer.create(this.activity, uri);
            // The new player has not started yet, so the flag is cleared before the simulated tap.
            this.activity.isPlaying = false;
            if (!ReaderUtils.isReaderStopped) {
                this.activity.playButton.callOnClick();
            }
        }

    }
}
