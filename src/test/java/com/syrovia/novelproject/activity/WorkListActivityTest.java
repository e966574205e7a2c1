/*
 * Robolectric tests for WorkListActivity, which reads ReaderUtils.bookText and ebookAuthor to
 * choose the JSON it lists. For an author file the rows are the entries under work list, and a tap
 * sets ebookTitle, loads that title's chapter array into chapterList and starts ReadActivity. The
 * Best Seller file instead lists author and title pairs under the key held in currentTitle, and
 * each of those rows opens its author's file. AUSTEN is shared with the library and result tests.
 */
package com.syrovia.novelproject.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupMenu;

import app.audioread.ui.ReaderUtils;
import app.model.audio.TextItem;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class WorkListActivityTest extends EbookTestBase {
    /**
     * The work list names the titles, and each title's key holds its chapter array, for example e1
     * and e2 for Emma.
     */
    static final String AUSTEN = "{\"work list\":[{\"con\":\"Emma\"},{\"con\":\"Persuasion\"}],"
            + "\"Emma\":[\"e1\",\"e2\"],\"Persuasion\":[\"p1\"]}";

    private ListView open(String mode, String file) {
        // bookText is either an author name or Best Seller, and ebookAuthor names the file that is
        // read, without the .json ending.
        ReaderUtils.bookText = mode;
        ReaderUtils.ebookAuthor = file;
        WorkListActivity activity = Robolectric.buildActivity(WorkListActivity.class).setup().get();
        idle();
        return activity.findViewById(R.id.work_listview);
    }

    @Test
    public void listsTheAuthorsWorksAndOpensTheReader() throws Exception {
        store("Jane Austen.json", AUSTEN);
        ListView list = open("Jane Austen", "Jane Austen");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Persuasion", ((TextItem) list.getAdapter().getItem(1)).text);

        click(list, 1);
        assertEquals("Persuasion", ReaderUtils.ebookTitle);
        assertEquals("p1", ReaderUtils.chapterList.getString(0));
        assertEquals(ReadActivity.class.getName(), next((WorkListActivity) list.getContext()));
    }

    @Test
    public void bestSellerRowsOpenTheBookOfTheirAuthor() throws Exception {
        ReaderUtils.currentTitle = "fiction";
        store("Best Seller.json", "{\"fiction\":[{\"author\":\"Mark Twain\",\"title\":\"Tom Sawyer\"},"
                + "{\"author\":\"Jane Austen\",\"title\":\"Emma\"}]}");
        store("Jane Austen.json", AUSTEN);
        ListView list = open("Best Seller", "Best Seller");
        // Best Seller rows show the author, a newline and then the title.
        assertEquals("Jane Austen\nEmma", ((TextItem) list.getAdapter().getItem(1)).text);

        click(list, 1);
        assertEquals("Jane Austen", ReaderUtils.ebookAuthor);
        assertEquals("Emma", ReaderUtils.ebookTitle);
        assertEquals("e2", ReaderUtils.chapterList.getString(1));
        assertEquals(ReadActivity.class.getName(), next((WorkListActivity) list.getContext()));
    }

    @Test
    public void rowMenuPutsTheWorkInTheLibraryOnce() throws Exception {
        store("Jane Austen.json", AUSTEN);
        ListView list = open("Jane Austen", "Jane Austen");
        // Adding the same work twice leaves a single Emma entry in library.csv.
        for (int i = 0; i < 2; i++) {
            list.getChildAt(0).findViewById(R.id.click_list_menu).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener()
                    .onMenuItemClick(popup.getMenu().findItem(R.id.menu_put_library));
        }
        assertEquals("Jane Austen!@Emma!@", read("library.csv"));
    }
}
