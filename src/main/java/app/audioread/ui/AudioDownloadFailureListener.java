package app.audioread.ui;

import android.os.Environment;

import app.audio.AudioLoadListener;
import app.audio.AudioProgressListener;
import app.audio.AudioReadFailListener;
import app.audio.ChapterLoader;

import com.syrovia.novelproject.AudioReadActivity;

import java.io.File;
import java.util.Objects;

/**
 * After a load fails, downloads the chapter as .ogg into app storage.
 */
public class AudioDownloadFailureListener implements b.e.b.b.i.f_2 {
    public final AudioReadActivity activity;
    public final int index;

    public AudioDownloadFailureListener(AudioReadActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void d(Exception exception) {
        ReaderUtils.logValue("loaddata3 실패");
        ChapterLoader loader = this.activity.chapterLoader;
        Objects.requireNonNull(loader);
        b.e.c.z.h_2 reference = b.e.c.z.c_2.a().d();
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // mkdir creates one level only, so each folder is created parent first.
        File dir = new File(this.activity.getFilesDir(), "/AudioBook");
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        dir = new File(this.activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        // Local path mirrors the remote name: index 3 of "book" gives AudioBook/book/book3.ogg.
        File file = new File(this.activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + this.index + ".ogg");
        b.e.c.z.z task = reference.f("novel/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + this.index + ".ogg").h(file);
        // Success, failure and progress listeners share the same loader and activity.
        task.t(new AudioLoadListener(loader, this.activity));
        task.r(new AudioReadFailListener(loader, this.activity));
        task.s(new AudioProgressListener(loader, this.activity));
    }
}
