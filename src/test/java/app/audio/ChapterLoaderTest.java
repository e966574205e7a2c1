package app.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterLoaderTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File storage;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        File db = tmp.newFile("db.json");
        Files.write(db.toPath(), "{\"noverlVersion\":\"1.526\",\"novelCheckUpdate\":\"false\"}".getBytes());
        System.setProperty("novel.database.file", db.getPath());
        storage = tmp.newFolder("storage");
        new File(storage, "json").mkdir();
        System.setProperty("novel.storage.dir", storage.getPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ReaderUtils.chapterTitle = "list";
    }

    private void remote(String name) throws Exception {
        Files.write(new File(storage, "json/" + name + ".json").toPath(), "{\"list\":[{\"title\":\"A\",\"author\":\"B\"}]}".getBytes());
    }

    @Test
    public void downloadStoresBookAndBuildsChapterList() throws Exception {
        remote("book");
        ReaderUtils.playSpeed = "book";
        ReaderUtils.chapterList = null;
        activity.isPaused = false;
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        new ChapterLoader(activity).loadJsonWithRetry("book", dialog, new Handler());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(activity.getFilesDir(), "book.json").isFile());
        assertTrue(activity.settings.getBoxedBoolean("book"));
        assertEquals("A", ReaderUtils.chapterList.getJSONObject(0).getString("title"));
        assertTrue(activity.isPaused);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failureToastsThenRetries() throws Exception {
        ReaderUtils.playSpeed = "late";
        ChapterLoader loader = new ChapterLoader(activity);
        loader.loadJsonWithRetry("late", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.toast_loading_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "late.json").exists());
        assertFalse(activity.settings.getBoxedBoolean("late"));

        remote("late");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(new File(activity.getFilesDir(), "late.json").isFile());
        assertTrue(activity.settings.getBoxedBoolean("late"));
        assertEquals(1, ReaderUtils.chapterList.length());
    }
}
