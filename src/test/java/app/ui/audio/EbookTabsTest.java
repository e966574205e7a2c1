/*
 * Checks opening an e-book from the four language e-book tabs and from the English category
 * buttons. For each tab the author JSON is served as {"<p>Title": ["chapter 1", "chapter 2"]},
 * keyed by the prefixed author name. The tap is made twice, and the served file and
 * ReaderUtils.chapterList are cleared between taps. So the second tap can only succeed from the
 * copy stored on the first.
 */
package app.ui.audio;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import app.audioread.ui.ReaderUtils;
import app.model.audio.TitleItem;

import com.syrovia.novelproject.ReadActivity;
import com.syrovia.novelproject.activity.AuthorListActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Opening an e-book from the e-book tabs. */
@RunWith(RobolectricTestRunner.class)
public class EbookTabsTest extends TabTestBase {
    /** e-book pager position and file prefix of the four language tabs (one JSON per author). */
    static final Object[][] TABS = {{1, "german_"}, {2, "japanese_"}, {3, "french_"}, {4, "spanish_"}};

    @Test
    public void tapDownloadsTheAuthorOnceThenOpensTheBook() throws Exception {
        for (Object[] tab : TABS) {
            ListView list = field(field(ebookTab((int) tab[0]), "binding"), "audioListView");
            // Same "Title\n - Author" split as the audio rows: index 0 is the title and index 1
            // the author.
            String[] parts = ((TitleItem) list.getAdapter().getItem(0)).text.replace("\n", "").split(" - ");
            String author = tab[1] + parts[1];
            // The object's key must be the prefixed title, and its array gives the two chapters
            // counted below.
            serve(author, "{\"" + tab[1] + parts[0] + "\":[\"chapter 1\",\"chapter 2\"]}");
            for (int tap = 0; tap < 2; tap++) {
                list.performItemClick(null, 0, 0);
                idle();
                Intent started = nextStarted();
                assertNotNull(author, started);
                assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(2, ReaderUtils.chapterList.length());
                // the second tap reads the stored file
                new File(storage, "json/" + author + ".json").delete();
                // Clearing the static keeps a stale list from passing the second tap's check.
                ReaderUtils.chapterList = null;
            }
        }
    }

    @Test
    public void englishCategoryButtonsOpenTheAuthorList() throws Exception {
        EbookTabFragment tab = ebookTab(0);
        Button[] buttons = {tab.binding.classicalButton, tab.binding.dramaButton, tab.binding.fictionButton,
                tab.binding.nonfictionButton, tab.binding.poetryButton, tab.binding.youngReadersButton};
        // The expected currentTitle values are given in the same order as the buttons, with a
        // space in "young readers".
        String[] categories = {"classical", "drama", "fiction", "nonfiction", "poetry", "young readers"};
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(AuthorListActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertEquals(categories[i], ReaderUtils.currentTitle);
        }
    }
}
