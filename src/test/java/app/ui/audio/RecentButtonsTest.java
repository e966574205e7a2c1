/*
 * Checks the recent button on all 14 tabs: nine audio tabs at pager positions 0–8 and five e-book
 * tabs at 0–4. Tests seed the recent settings and serve the matching JSON. They then pause and
 * resume MainActivity so the tabs reload their labels. Finally each button is clicked and the
 * started activity and ReaderUtils are checked. With nothing saved, every button keeps its default
 * title, shows a toast and starts nothing.
 */
package app.ui.audio;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import app.audioread.ui.ReaderUtils;
import app.model.audio.TitleItem;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The "recent" buttons reopen the last book of their tab. */
@RunWith(RobolectricTestRunner.class)
public class RecentButtonsTest extends TabTestBase {
    /**
     * The button field is "recentButton" when the binding's superclass simple name is
     * FragmentTabEbookEnglishBinding, and "recentAudioButton" otherwise; the check looks at the
     * superclass, not the binding's own class.
     */
    Button recent(Object tab) throws Exception {
        Object binding = field(tab, "binding");
        return field(binding, binding.getClass().getSuperclass().getSimpleName().equals("FragmentTabEbookEnglishBinding")
                ? "recentButton" : "recentAudioButton");
    }

    @Test
    public void withNothingOpenedYetEveryRecentButtonSaysSo() throws Exception {
        // i 0–8 are audio tabs and 9–13 are e-book tabs 0–4; for example, i = 10 gives
        // ebookTab(1).
        for (int i = 0; i < 14; i++) {
            Button button = recent(i < 9 ? audioTab(i) : ebookTab(i - 9));
            assertEquals(main.getString(R.string.main_recent_title), button.getText().toString());
            // Resetting first keeps a toast from an earlier tab from satisfying the check.
            ShadowToast.reset();
            button.performClick();
            assertEquals("tab " + i, main.getString(R.string.main_recent_toast), ShadowToast.getTextOfLatestToast());
            assertNull(nextStarted());
        }
    }

    @Test
    public void audioRecentFetchesAndReopensTheLastBook() throws Exception {
        // One slot per TABS entry plus a last slot for the English tab at pager position 0.
        String[] keys = new String[AudioTabsTest.TABS.length + 1];
        for (int i = 0; i < AudioTabsTest.TABS.length; i++) {
            Object[] tab = AudioTabsTest.TABS[i];
            ListView list = field(field(audioTab((int) tab[0]), "binding"), "audioListView");
            String row = ((TitleItem) list.getAdapter().getItem(0)).text;
            main.settings.putString((String) tab[2], row);
            keys[i] = AudioTabsTest.key(tab, row);
            serve(keys[i], "{}");
        }
        // The English value has no prefix, so its key is "Jane Austen_Emma".
        main.settings.putString("audiorecent", "Emma\n - Jane Austen");
        keys[AudioTabsTest.TABS.length] = "Jane Austen_Emma";
        serve(keys[AudioTabsTest.TABS.length], "{}");
        controller.pause().resume(); // the tabs refresh their recent labels
        for (int i = 0; i < keys.length; i++) {
            // The last index maps to pager position 0; every other index uses TABS[i][0].
            Object tab = audioTab(i == AudioTabsTest.TABS.length ? 0 : (int) AudioTabsTest.TABS[i][0]);
            recent(tab).performClick();
            idle();
            Intent started = nextStarted();
            assertNotNull(keys[i], started);
            assertEquals(AudioReadActivity.class.getName(), started.getComponent().getClassName());
            // audioAuthor is "<p>Author" and fileName is "<p>Title", so joining them with "_"
            // rebuilds the key made by AudioTabsTest.key.
            assertEquals(keys[i], ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName);
            assertTrue(keys[i], new File(main.getFilesDir(), keys[i] + ".json").isFile());
        }
    }

    @Test
    public void koreanRecentReopensTheLastVideo() throws Exception {
        main.settings.putString("audiorecent_korean", "x");
        // Only the saved index 4 picks the link; commit writes it before the tab reads it.
        main.settings.prefs.edit().putInt("audiorecent_korean_num", 4).commit();
        KoreanAudioFragment tab = audioTab(1);
        tab.binding.recentAudioButton.performClick();
        assertEquals(tab.audioItems.get(4).second, nextStarted().getDataString());
    }

    @Test
    public void ebookRecentFetchesAndReopensTheLastBook() throws Exception {
        // Index 0 is English, using key "ebookrecent" and no prefix. For example, i = 1 saves
        // "Book 1\n - Author 1" under "ebookrecent_german". It serves "german_Author 1" holding
        // "german_Book 1" with three chapters.
        String[] langs = {"", "german", "japanese", "french", "spanish"};
        for (int i = 0; i < langs.length; i++) {
            String prefix = i == 0 ? "" : langs[i] + "_";
            main.settings.putString(i == 0 ? "ebookrecent" : "ebookrecent_" + langs[i], "Book " + i + "\n - Author " + i);
            serve(prefix + "Author " + i, "{\"" + prefix + "Book " + i + "\":[\"one\",\"two\",\"three\"]}");
        }
        controller.pause().resume();
        for (int i = 0; i < langs.length; i++) {
            recent(ebookTab(i)).performClick();
            idle();
            Intent started = nextStarted();
            assertNotNull(langs[i], started);
            assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(3, ReaderUtils.chapterList.length());
            // Cleared so the next tab's count cannot come from this book.
            ReaderUtils.chapterList = null;
        }
    }
}
