/*
 * Robolectric tests for AuthorListActivity, which lists the authors of the category held in
 * ReaderUtils.currentTitle. A tap on an author sets the author statics and opens WorkListActivity.
 * When the author's JSON is not yet in the files directory, the tap starts a download, and
 * WorkListActivity opens only after idle lets that download finish.
 */
package com.syrovia.novelproject.activity;

import static org.junit.Assert.*;

import android.widget.ListView;

import app.audioread.ui.ReaderUtils;
import app.model.audio.LabelItem;

import com.syrovia.novelproject.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthorListActivityTest extends EbookTestBase {

    private AuthorListActivity open(String category) {
        // currentTitle must be set before the activity is built, because it picks the category to
        // list.
        ReaderUtils.currentTitle = category;
        AuthorListActivity activity = Robolectric.buildActivity(AuthorListActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void listsTheCategorysAuthorsAndOpensTheWorkList() throws Exception {
        AuthorListActivity activity = open("fiction");
        ListView list = activity.findViewById(R.id.author_listview);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Jane Austen", ((LabelItem) list.getAdapter().getItem(1)).text);

        // The author file is stored first, so the tap can open the work list at once.
        store("Jane Austen.json", "{\"work list\":[]}");
        click(list, 1);
        assertEquals("Jane Austen", ReaderUtils.bookText);
        assertEquals("Jane Austen", ReaderUtils.ebookAuthor);
        assertEquals(WorkListActivity.class.getName(), next(activity));
    }

    @Test
    public void missingAuthorJsonIsDownloadedBeforeTheWorkListOpens() throws Exception {
        serve("Oscar Wilde", "{\"work list\":[{\"con\":\"Salome\"}]}");
        AuthorListActivity activity = open("drama");
        ListView list = activity.findViewById(R.id.author_listview);
        click(list, 2);
        // No activity starts right after the tap; the second idle lets the download write Oscar
        // Wilde.json before WorkListActivity starts.
        assertNull(next(activity));
        idle();
        assertTrue(new File(activity.getFilesDir(), "Oscar Wilde.json").isFile());
        assertEquals(WorkListActivity.class.getName(), next(activity));
    }
}
