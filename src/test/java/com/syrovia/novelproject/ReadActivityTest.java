/*
 * Robolectric tests for ReadActivity, the page reader, run on a three-page book that is written to
 * the app files directory before each test. setUp stores german_Goethe.json holding german_Faust
 * with pages Seite 0 to Seite 2, sets the static ReaderUtils title and author, and loads
 * chapterList through main's controller, so every open() finds the book already chosen. The tests
 * turn pages, change display settings and look up a word through the bottom sheet that a tap on
 * the text opens. They also check what survives a destroy and reopen.
 */
package com.syrovia.novelproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.TabTestBase;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest extends TabTestBase {
    private Application app;
    private ActivityController<ReadActivity> reader;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        JSONArray pages = new JSONArray();
        // Each page is an object with a con field, and three of them give a counter that runs from
        // 1 / 3 to 3 / 3.
        for (int i = 0; i < 3; i++) pages.put(new JSONObject().put("con", "Seite " + i));
        Files.write(new File(app.getFilesDir(), "german_Goethe.json").toPath(),
                new JSONObject().put("german_Faust", pages).toString().getBytes("UTF-8"));
        // What the e-book lists do before they start the screen.
        ReaderUtils.ebookTitle = "german_Faust";
        ReaderUtils.ebookAuthor = "german_Goethe";
        ReaderUtils.chapterList = main.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
    }

    private ReadActivity open() {
        reader = Robolectric.buildActivity(ReadActivity.class).setup();
        // idleFor advances the clock by 200 ms, so main-looper work posted with a short delay also
        // runs before the activity is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return reader.get();
    }

    private static String text(ReadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the text, which opens the settings sheet (android:onClick="clickview"). */
    private static void openSheet(ReadActivity a) {
        a.findViewById(R.id.tv_read).performClick();
        assertTrue(a.bottomDialog.isShowing());
    }

    @Test
    public void openShowsPagesAndRecordsRecentBook() {
        ReadActivity a = open();
        assertEquals("Seite 0", text(a, R.id.tv_read));
        assertEquals("1 / 3", text(a, R.id.tv_read_page_num));
        // Opening the book records it under ebookrecent_german as title, newline, dash and author,
        // with the german_ prefixes removed.
        assertEquals("Faust\n - Goethe", new app.ui.SettingsStore(app).getString("ebookrecent_german"));
    }

    @Test
    public void nextPreviousAndGoToPage() {
        ReadActivity a = open();
        openSheet(a);
        // Each page button also closes the sheet, so openSheet is called again before the next
        // button.
        a.pageNext.performClick();
        assertEquals("Seite 1", text(a, R.id.tv_read));
        assertEquals("2 / 3", text(a, R.id.tv_read_page_num));
        assertFalse(a.bottomDialog.isShowing());
        openSheet(a);
        a.pagePrev.performClick();
        assertEquals("Seite 0", text(a, R.id.tv_read));
        openSheet(a);
        // pageEdit takes a 1-based page number, so 3 shows Seite 2, the last page, and pageNext
        // then stays on that page.
        a.pageEdit.setText("3");
        a.moveBtn.performClick();
        assertEquals("Seite 2", text(a, R.id.tv_read));
        assertEquals("3 / 3", text(a, R.id.tv_read_page_num));
        a.pageNext.performClick();
        assertEquals("Seite 2", text(a, R.id.tv_read));
    }

    @Test
    public void displaySettingsInTheSheetAreSaved() {
        ReadActivity a = open();
        openSheet(a);
        // fontColor3 sets red text, and after one fontSizePlus and one fontTermMinus step the
        // spacing label reads 29.
        a.fontColor3.performClick();
        a.fontSizePlus.performClick();
        a.fontTermMinus.performClick();
        TextView body = a.findViewById(R.id.tv_read);
        int red = app.getColor(R.color.red);
        assertEquals(red, body.getCurrentTextColor());
        assertEquals("29", a.fontTermText.getText().toString());
        reader.pause().stop().destroy();

        // The statics are zeroed before reopening, so the red color, the size of 16 and the line
        // spacing of 58 can only come back from saved settings.
        ReaderUtils.textColor = 0;
        ReaderUtils.textSize = 0;
        ReaderUtils.lineSpacing = 0;
        a = open();
        body = a.findViewById(R.id.tv_read);
        assertEquals(red, body.getCurrentTextColor());
        assertEquals(16f, ReaderUtils.textSize, 0f);
        assertEquals(58f, body.getLineSpacingExtra(), 0f);
    }

    @Test
    public void dictionaryLookupOpensTheWordPage() {
        ReadActivity a = open();
        openSheet(a);
        a.dictEdit.setText("Haus");
        a.dictBtn.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.dict_webview);
        // The dictionary dialog's web view loads the study_dictionary string with the word
        // appended, and the input field is cleared.
        assertEquals(app.getString(R.string.study_dictionary) + "Haus", shadowOf(web).getLastLoadedUrl());
        assertEquals("", a.dictEdit.getText().toString());
    }

    @Test
    public void positionRestoredOnReopen() {
        ReadActivity a = open();
        openSheet(a);
        a.pageNext.performClick();
        reader.pause().stop().destroy();

        // currentPage is reset to 0, so opening on page 2 again shows that the screen stored the
        // position itself.
        ReaderUtils.currentPage = 0;
        a = open();
        assertEquals("Seite 1", text(a, R.id.tv_read));
        assertEquals("2 / 3", text(a, R.id.tv_read_page_num));
    }
}
