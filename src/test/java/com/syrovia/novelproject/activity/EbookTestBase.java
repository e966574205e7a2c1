package com.syrovia.novelproject.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import app.ui.audio.TabTestBase;

import java.io.File;
import java.nio.file.Files;


/** Starts MainActivity as the app does (it sets ReaderUtils.mainActivity), with a local storage folder; helpers for the other screens. */
public abstract class EbookTestBase extends TabTestBase {
    /** Writes a file into the app's files directory (where the screens look for stored JSON and library.csv). */
    void store(String name, String text) throws Exception {
        Files.write(new File(main.getFilesDir(), name).toPath(), text.getBytes("UTF-8"));
    }

    String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(main.getFilesDir(), name).toPath()), "UTF-8");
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
