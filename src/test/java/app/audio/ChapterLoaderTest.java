/*
 * Robolectric tests that stage files under the base class's storage directory. They then check
 * what ChapterLoader leaves in the app's files directory, the settings and the shared ReaderUtils
 * fields. The helper remote writes a one-entry JSON list to storage/json, and the tests treat it
 * as the downloadable copy. The main looper is idled after each load call so that posted work
 * finishes before the asserts run.
 */
package app.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.TabTestBase;

import com.syrovia.novelproject.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChapterLoaderTest extends TabTestBase {
    @Before
    public void setUp() {
        new File(storage, "json").mkdir();
        // Every test uses "list", the same name as the array key in the JSON that remote writes.
        ReaderUtils.ebookTitle = "list";
    }

    private void remote(String name) throws Exception {
        Files.write(new File(storage, "json/" + name + ".json").toPath(), "{\"list\":[{\"title\":\"A\",\"author\":\"B\"}]}".getBytes());
    }

    @Test
    public void downloadStoresBookAndBuildsChapterList() throws Exception {
        remote("book");
        // Matches the name passed to loadJsonWithRetry below, and the stored file and settings key
        // are checked under that same name.
        ReaderUtils.ebookAuthor = "book";
        ReaderUtils.chapterList = null;
        main.isBookReady = false;
        ProgressDialog dialog = new ProgressDialog(main);
        dialog.show();
        // A plain main-looper Handler, so the asserts show that the loader itself closes the
        // dialog and sets isBookReady.
        new ChapterLoader(main).loadJsonWithRetry("book", dialog, new Handler());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(main.getFilesDir(), "book.json").isFile());
        assertTrue(main.settings.getBoxedBoolean("book"));
        assertEquals("A", ReaderUtils.chapterList.getJSONObject(0).getString("title"));
        assertTrue(main.isBookReady);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failureToastsThenRetries() throws Exception {
        ReaderUtils.ebookAuthor = "late";
        ChapterLoader loader = new ChapterLoader(main);
        // Null dialog and handler, with no file staged yet, so this first attempt must fail and
        // only toast.
        loader.loadJsonWithRetry("late", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.toast_loading_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(main.getFilesDir(), "late.json").exists());
        assertFalse(main.settings.getBoxedBoolean("late"));

        remote("late");
        // Moving the clock 100 ms lets the retry run, and it now finds the file staged just above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(new File(main.getFilesDir(), "late.json").isFile());
        assertTrue(main.settings.getBoxedBoolean("late"));
        assertEquals(1, ReaderUtils.chapterList.length());
    }

    @Test
    public void chapterDownloadsOverWifiOnADeviceWithNoMobileRadio() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the mobile entry and leaving only a connected Wi-Fi one means the download must
        // work on Wi-Fi alone.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ReaderUtils.fileName = "book";
        new File(storage, "novel/book").mkdirs();
        Files.write(new File(storage, "novel/book/book2.mp3").toPath(), "audio".getBytes());
        // Chapter 2 of book is fetched, so the copy must appear as AudioBook/book/book2.mp3 in the
        // files directory.
        new ChapterLoader(main).downloadChapter(2, 4, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(main.getFilesDir(), "AudioBook/book/book2.mp3").isFile());
    }
}
