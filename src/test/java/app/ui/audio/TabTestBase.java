/*
 * Base for the tab tests, hosting the language tabs in a fully set-up MainActivity. Before each
 * test it writes a database JSON file into a temporary folder. It points the app at that file and
 * at a storage folder through system properties, and resets two ReaderUtils statics. Helpers reach
 * tab fragments through the pager adapters, write served JSON, read public fields by reflection
 * and take started intents. idle moves the main looper forward one second so posted work finishes.
 */
package app.ui.audio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.audioread.ui.ReaderUtils;
import app.book.adapter.AudioTabsAdapter;
import app.book.adapter.EbookTabsAdapter;

import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Hosts the language tabs in MainActivity, as the app does, with a local storage folder. */
public abstract class TabTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected File storage;

    @Before
    public void startMain() throws Exception {
        File db = tmp.newFile("db.json");
        Files.write(db.toPath(), "{\"noverlVersion\":\"1.526\",\"novelCheckUpdate\":\"false\"}".getBytes());
        // The properties are set before the activity is built so they are in place when it starts.
        System.setProperty("novel.database.file", db.getPath());
        storage = tmp.newFolder("storage");
        System.setProperty("novel.storage.dir", storage.getPath());
        // ReaderUtils fields are static and outlive a test in the same JVM, so they are reset
        // before each one.
        ReaderUtils.isAdLoaded = false;
        ReaderUtils.lastSyncTime = 0;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Lets work posted during startup finish before a test begins.
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @SuppressWarnings("unchecked")
    <T> T audioTab(int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        // The cast to T is unchecked; a wrong expected type fails with ClassCastException at the
        // caller.
        return (T) ((AudioTabsAdapter) pager.getAdapter()).fragments[position];
    }

    @SuppressWarnings("unchecked")
    <T> T ebookTab(int position) {
        ViewPager pager = main.findViewById(R.id.pager_ebook);
        pager.setCurrentItem(position);
        return (T) ((EbookTabsAdapter) pager.getAdapter()).fragments[position];
    }

    /** Puts a book JSON where the storage stand-in serves json/<key>.json from. */
    protected void serve(String key, String json) throws Exception {
        File file = new File(storage, "json/" + key + ".json");
        // Creates the json folder on first use; later calls find it already there.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    /** A public field of a tab or binding, e.g. field(field(tab, "binding"), "audioListView"). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) throws Exception {
        // getField finds only public fields, inherited ones included; any other name throws
        // NoSuchFieldException.
        return (T) owner.getClass().getField(name).get(owner);
    }

    Intent nextStarted() {
        // Returns null when no further activity start has been recorded.
        return shadowOf(main).getNextStartedActivity();
    }
}
