/*
 * Responds to a failed task by starting a chapter download from Firebase Storage into app-private
 * storage. It makes sure the AudioBook folder and the per-book subfolder under getFilesDir()
 * exist, then builds the local .ogg path from ReaderUtils.fileName and the chapter index. It calls
 * getFile on the matching novel/ path in the default bucket. The new task's success, failure and
 * progress are routed to listeners that share the activity's chapterLoader.
 */
package app.audioread.ui;

import android.os.Environment;

import app.audio.AudioLoadListener;
import app.audio.AudioProgressListener;
import app.audio.AudioReadFailListener;
import app.audio.ChapterLoader;

import com.syrovia.novelproject.AudioReadActivity;

import java.io.File;
import java.util.Objects;

public class AudioDownloadFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    public final AudioReadActivity activity;
    /**
     * Chapter number appended to the book name to form both the local and the remote file names.
     */
    public final int index;

    public AudioDownloadFailureListener(AudioReadActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFailure(Exception exception) {
        ReaderUtils.logValue("loaddata3 실패");
        ChapterLoader loader = this.activity.chapterLoader;
        // Throws before any folder is created when the activity has no chapterLoader.
        Objects.requireNonNull(loader);
        com.google.firebase.storage.StorageReference reference = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File dir = new File(this.activity.getFilesDir(), "/AudioBook");
        // mkdir creates a single level only, so AudioBook must exist before the per-book folder is
        // made inside it.
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        dir = new File(this.activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        // With fileName "abc" and index 3 the local file is files/AudioBook/abc/abc3.ogg and the
        // remote path is novel/abc/abc3.ogg.
        File file = new File(this.activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + this.index + ".ogg");
        com.google.firebase.storage.StorageTask task = reference.child("novel/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + this.index + ".ogg").getFile(file);
        task.addOnSuccessListener(new AudioLoadListener(loader, this.activity));
        task.addOnFailureListener(new AudioReadFailListener(loader, this.activity));
        task.addOnProgressListener(new AudioProgressListener(loader, this.activity));
    }
}
