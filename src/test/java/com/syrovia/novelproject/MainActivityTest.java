/*
 * Robolectric tests drive MainActivity through its launch, dialogs, back press, bottom navigation,
 * search and drawer, and check its views, saved preferences and started intents. Most tests use
 * the activity that the base class has already started as main. launch builds a second instance
 * and idles the main looper, so posted work such as dialogs and tab setup has run before any
 * assertion. database writes a JSON file and points the novel.database.file system property at it,
 * so it must be called before launching the activity that should read it.
 */
package com.syrovia.novelproject;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.TabTestBase;

import com.syrovia.novelproject.activity.LibraryActivity;
import com.syrovia.novelproject.activity.ResultActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TabTestBase {
    private void database(String json) throws Exception {
        // nanoTime in the name gives each call a distinct file inside the base's temporary folder.
        File db = new File(tmp.getRoot(), "db" + System.nanoTime() + ".json");
        Files.write(db.toPath(), json.getBytes("UTF-8"));
        // updateCheckAgainstDatabaseOpensStore calls launch right after this, so the new activity
        // is the one expected to read the file.
        System.setProperty("novel.database.file", db.getPath());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling after the click lets work posted by the button's listener finish before the
        // caller asserts, such as starting an activity or closing the dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts MainActivity again (the base has started it once). */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launchShowsLoadingThenMainScreenWithBothTabSetsAndSavedTabs() {
        // The saved positions are 3 for the audio pager and 2 for the e-book pager, and they
        // should come back as the pagers' current items once the screen is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("tabLayout", 3).putInt("layout_tab_ebook", 2).putBoolean("update0050", false).commit();
        ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = start.get();
        // Right after create, only the loading dialog is up and the pager is not inflated yet, so
        // findViewById returns null.
        assertNull(activity.findViewById(R.id.pager));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Finishing start and resume and then idling lets the loading step complete, which closes
        // the dialog and shows both pagers.
        start.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.progressDialog.isShowing());
        ViewPager audio = activity.findViewById(R.id.pager);
        ViewPager ebook = activity.findViewById(R.id.pager_ebook);
        // The audio pager has 9 tabs and the e-book pager has 5, so 8 and 4 below are each pager's
        // last index.
        assertEquals(9, audio.getAdapter().getCount());
        assertEquals(5, ebook.getAdapter().getCount());
        assertEquals(3, audio.getCurrentItem());
        assertEquals(2, ebook.getCurrentItem());

        // Changing pages writes the new index back under the same keys, which are read here
        // through the activity's settings prefs.
        audio.setCurrentItem(8);
        ebook.setCurrentItem(4);
        assertEquals(8, activity.settings.prefs.getInt("tabLayout", 0));
        assertEquals(4, activity.settings.prefs.getInt("layout_tab_ebook", 0));
    }

    @Test
    public void noticeShowsOnceWithOkAndGuideVideo() {
        // The notice was raised when the base started main.
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(main.getString(R.string.updateDialog), shadowOf(notice).getMessage().toString());
        // The negative button starts an activity whose data is the guide video address, and it
        // closes the notice.
        click(notice, DialogInterface.BUTTON_NEGATIVE);
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals("https://youtu.be/lO5wnSK6Aoc", video.getDataString());
        assertFalse(notice.isShowing());
        // The flag is set to true first, so reading false below proves that the positive button
        // wrote it; the getBoolean default of true could not produce false.
        main.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("UpdateDialog007", true).commit();
        click(notice, DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean("UpdateDialog007", true));

        // reset drops the earlier dialogs, so the dialog checked next belongs to the second
        // launch, which must not show it again.
        ShadowAlertDialog.reset();
        launch();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void updateCheckAgainstDatabaseOpensStore() throws Exception {
        database("{\"noverlVersion\":\"1.600\",\"novelCheckUpdate\":\"true\"}");
        // With this database the new activity shows the recent-update message, and its positive
        // button starts an intent aimed at the com.android.vending package.
        MainActivity activity = launch();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.recent_update_message), shadowOf(update).getMessage().toString());
        click(update, DialogInterface.BUTTON_POSITIVE);
        assertEquals("com.android.vending", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void backPressWithAdsAsksToStayOrExit() {
        // Back press opens a confirmation dialog instead of finishing. Its positive button keeps
        // the activity and its negative button finishes it.
        main.onBackPressed();
        AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.back_dial_title), shadowOf(back).getTitle().toString());
        click(back, DialogInterface.BUTTON_POSITIVE);
        assertFalse(main.isFinishing());

        main.onBackPressed();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void bottomNavigationSwitchesPanels() {
        // Child 0 of the navigation view holds the item views; item 1 shows the e-book panel and
        // item 0 the audio panel, and ReaderUtils.isAudioReady follows the visible one.
        ViewGroup row = (ViewGroup) ((ViewGroup) main.findViewById(R.id.nav_view)).getChildAt(0);
        row.getChildAt(1).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.tab_audio).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_ebook).getVisibility());
        assertFalse(ReaderUtils.isAudioReady);
        row.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_audio).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_ebook).getVisibility());
        assertTrue(ReaderUtils.isAudioReady);
    }

    @Test
    public void searchSubmitOpensResults() {
        EditText field = (EditText) ((SearchView) main.searchMenuItem.getActionView()).getChildAt(0);
        // Submitting the typed query with the search action should start ResultActivity with the
        // text in its Result extra.
        field.setText("dog");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("dog", started.getStringExtra("Result"));
    }

    @Test
    public void drawerOpensLibrary() {
        ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) main.navigationView).getChildAt(0)).getChildAt(0);
        // The first row of the drawer's menu list is expected to open LibraryActivity.
        list.getChildAt(0).performClick();
        assertEquals(LibraryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
