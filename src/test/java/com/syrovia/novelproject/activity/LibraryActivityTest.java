/*
 * Robolectric tests for LibraryActivity, whose list comes from library.csv in the files directory:
 * author and title fields, each followed by !@, paired into rows. A tap on a row loads that
 * author's JSON, saves the book as ebookrecent, starts ReadActivity and then finishes. Each row's
 * menu can delete its entry from both the list and the file. The last test taps a row whose author
 * file has to be downloaded, and destroys the screen before the download ends.
 */
package com.syrovia.novelproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupMenu;

import app.audioread.ui.ReaderUtils;
import app.model.audio.AuthorPair;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class LibraryActivityTest extends EbookTestBase {

    private LibraryActivity open() throws Exception {
        // Four fields make two rows: Jane Austen with Emma, and Mark Twain with Tom Sawyer.
        return open("Jane Austen!@Emma!@Mark Twain!@Tom Sawyer!@");
    }

    private LibraryActivity open(String library) throws Exception {
        store("library.csv", library);
        LibraryActivity activity = Robolectric.buildActivity(LibraryActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsTheLibraryAndOpensABookAsTheRecentOne() throws Exception {
        store("Jane Austen.json", WorkListActivityTest.AUSTEN);
        LibraryActivity activity = open();
        ListView list = activity.findViewById(R.id.library_listview);
        assertEquals(2, list.getAdapter().getCount());
        AuthorPair second = (AuthorPair) list.getAdapter().getItem(1);
        assertEquals("Mark Twain", second.first);
        assertEquals("Tom Sawyer", second.second);

        click(list, 0);
        // The chapter list becomes Emma's chapters from the stored AUSTEN JSON, the first of which
        // is e1.
        assertEquals("e1", ReaderUtils.chapterList.getString(0));
        assertEquals("Emma\n - Jane Austen", main.settings.getString("ebookrecent"));
        assertEquals(ReadActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowMenuDeletesTheEntryFromListAndFile() throws Exception {
        deleteSecondRow(open(), "Jane Austen!@Emma!@");
        // a title shared by two entries: the tapped (later) one goes from the file too
        deleteSecondRow(open("Jane Austen!@Emma!@Emma Tennant!@Emma!@"), "Jane Austen!@Emma!@");
    }

    private void deleteSecondRow(LibraryActivity activity, String left) throws Exception {
        ListView list = activity.findViewById(R.id.library_listview);
        // Each row's menu icon opens a popup, and its listener is then called directly with the
        // delete item.
        list.getChildAt(1).findViewById(R.id.click_library_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener()
                .onMenuItemClick(popup.getMenu().findItem(R.id.menu_delete_library));

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Jane Austen", ((AuthorPair) list.getAdapter().getItem(0)).first);
        assertEquals(left, read("library.csv"));
        ReaderUtils.bookmarks.clear(); // as the screen's onDestroy does
    }

    @Test
    public void destroyedScreenOpensNoReaderWhenTheDownloadEnds() throws Exception {
        serve("Jane Austen", WorkListActivityTest.AUSTEN);
        store("library.csv", "Jane Austen!@Emma!@");
        ActivityController<LibraryActivity> controller = Robolectric.buildActivity(LibraryActivity.class).setup();
        click((ListView) controller.get().findViewById(R.id.library_listview), 0);
        // The screen is destroyed before idle, so the download ends after the screen is gone:
        // main.isBookReady still turns true, but no reader is started.
        controller.pause().stop().destroy();
        idle();
        assertTrue(main.isBookReady);
        assertNull(next(controller.get()));
    }
}
