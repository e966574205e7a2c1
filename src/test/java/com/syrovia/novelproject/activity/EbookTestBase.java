package com.syrovia.novelproject.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

/** Starts MainActivity as the app does (it sets ReaderUtils.mainActivity), with a local storage folder. */
public abstract class EbookTestBase {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    protected MainActivity main;
    File storage;

    @Before
    public void startMain() throws Exception {
        File db = tmp.newFile("db.json");
        Files.write(db.toPath(), "{\"noverlVersion\":\"1.526\",\"novelCheckUpdate\":\"false\"}".getBytes());
        System.setProperty("novel.database.file", db.getPath());
        storage = tmp.newFolder("storage");
        System.setProperty("novel.storage.dir", storage.getPath());
        ReaderUtils.isAdLoaded = false;
        ReaderUtils.lastSyncTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Writes a file into the app's files directory (where the screens look for stored JSON and library.csv). */
    void store(String name, String text) throws Exception {
        Files.write(new File(main.getFilesDir(), name).toPath(), text.getBytes("UTF-8"));
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(main.getFilesDir(), name).toPath()), "UTF-8");
    }

    /** Puts a JSON where the storage stand-in serves json/<key>.json from. */
    void serve(String key, String json) throws Exception {
        File file = new File(storage, "json/" + key + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes("UTF-8"));
    }

    static void click(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Class name of the next activity started from this one, or null. */
    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
