/*
 * Checks what a tap on a book row does in each audio language tab hosted by MainActivity. Tests
 * walk the TABS table and reach each tab's list by reflection. They derive the book's file key
 * from the first row's text and place JSON in the storage folder with serve. Then they click the
 * row and idle the main looper so background work can finish. Finally they inspect the next
 * started activity, the file copied into the app's files folder, saved settings and ReaderUtils
 * statics. The English and Korean tabs use other layouts and get their own tests.
 */
package app.ui.audio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.ListView;

import app.audioread.ui.ReaderUtils;
import app.model.audio.TitleItem;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Tapping a book in the audio tabs. */
@RunWith(RobolectricTestRunner.class)
public class AudioTabsTest extends TabTestBase {
    /** The seven tabs that download "<p>author_<p>title.json": pager position, prefix p, "recent" key. */
    static final Object[][] TABS = {
            {2, "japanese_", "audiorecent_japanese"}, {3, "french_", "audiorecent_french"},
            {4, "spanish_", "audiorecent_spanish"}, {5, "german_", "audiorecent_german"},
            {6, "china_", "audiorecent_china"}, {7, "italian_", "audiorecent_italian"},
            {8, "dutch_", "audiorecent_dutch"}};

    /**
     * tab[0] is the audio pager position; the binding and its audioListView are read by field
     * name, so one table covers fragment classes of different types.
     */
    ListView list(Object[] tab) throws Exception {
        return field(field(audioTab((int) tab[0]), "binding"), "audioListView");
    }

    /**
     * Assumes the adapter holds TitleItem rows and has at least one; an empty list throws here.
     */
    static String firstRow(ListView list) {
        return ((TitleItem) list.getAdapter().getItem(0)).text;
    }

    /**
     * Turns a row "Title\n - Author" into "<p>Author_<p>Title". With prefix "dutch_" and row
     * "Emma\n - Jane Austen", removing the newline and splitting on " - " gives ["Emma", "Jane
     * Austen"], so the key is "dutch_Jane Austen_dutch_Emma". A row without " - " makes parts[1]
     * throw.
     */
    static String key(Object[] tab, String row) {
        String[] parts = row.replace("\n", "").split(" - ");
        return tab[1] + parts[1] + "_" + tab[1] + parts[0];
    }

    /**
     * nextStarted removes the intent it returns, so each call checks a different start; the key is
     * the failure message so the failing tab is named.
     */
    void assertAudioReaderStarted(String key) {
        Intent started = nextStarted();
        assertNotNull(key, started);
        assertEquals(key, AudioReadActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tapDownloadsMissingBookThenOpensAudioReader() throws Exception {
        for (Object[] tab : TABS) {
            ListView list = list(tab);
            String row = firstRow(list), key = key(tab, row);
            // The served JSON is copied into the files folder under the same key, which the file
            // check below relies on.
            serve(key, "{\"x\":[1]}");
            list.performItemClick(null, 0, 0);
            idle();
            assertAudioReaderStarted(key);
            assertTrue(key, new File(main.getFilesDir(), key + ".json").isFile());
            // The recent setting keeps the row text exactly, newline included.
            assertEquals(row, main.settings.getString((String) tab[2]));
            // fileName is the prefix plus the text before the newline, e.g. "dutch_Emma".
            assertEquals(tab[1] + row.split("\n")[0], ReaderUtils.fileName);
            assertFalse(key, main.isBusy);
        }
    }

    @Test
    public void storedBookOpensOnlyWhenMarkedAndAnUnmarkedOneLeavesTheListsUsable() throws Exception {
        for (Object[] tab : TABS) {
            ListView list = list(tab);
            String key = key(tab, firstRow(list));
            // Nothing is served, so only this unmarked local file exists; a tap must neither open
            // the reader nor leave the screen busy.
            Files.write(new File(main.getFilesDir(), key + ".json").toPath(), "{}".getBytes());
            list.performItemClick(null, 0, 0);
            idle();
            assertNull(key, nextStarted());
            assertFalse(key, main.isBusy);
            // Once the key is marked as set, the same stored file is enough to open the reader.
            main.settings.markAsSet(key);
            list.performItemClick(null, 0, 0);
            idle();
            assertAudioReaderStarted(key);
        }
    }

    @Test
    public void withoutNetworkAMissingBookIsNotFetched() throws Exception {
        // Both mobile and Wi-Fi are reported disconnected, so the app sees no network at all.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        for (Object[] tab : TABS) {
            ListView list = list(tab);
            // The JSON is served anyway, so a start could only be prevented by the network check.
            serve(key(tab, firstRow(list)), "{}");
            list.performItemClick(null, 0, 0);
            idle();
            assertNull(nextStarted());
            assertEquals(main.getString(R.string.toast_please_net), ShadowToast.getTextOfLatestToast());
            assertFalse(main.isBusy);
        }
    }

    @Test
    public void englishRowDownloadsThenOpensAudioReader() throws Exception {
        // Position 0 is a BookListFragment with a RecyclerView; the test clicks child 3 of the
        // first item's view.
        BookListFragment tab = audioTab(0);
        serve("Jane Austen_Pride and Prejudice", "{}");
        ((ViewGroup) tab.binding.recyclerView.getChildAt(0)).getChildAt(3).performClick();
        idle();
        // "english" is only the failure message here.
        assertAudioReaderStarted("english");
        // The English recent value uses the same "Title\n - Author" form but carries no prefix;
        // the file key below carries none either.
        assertEquals("Pride and Prejudice\n - Jane Austen", main.settings.getString("audiorecent"));
        assertTrue(new File(main.getFilesDir(), "Jane Austen_Pride and Prejudice.json").isFile());
    }

    @Test
    public void koreanRowOpensItsLinkAndIsRemembered() throws Exception {
        // Row 2 opens a VIEW intent with the second value of its pair. The first value and the row
        // index 2 are saved; the -1 default tells a missing index apart.
        KoreanAudioFragment tab = audioTab(1);
        tab.binding.audioListView.performItemClick(null, 2, 2);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(tab.audioItems.get(2).second, started.getDataString());
        assertTrue(started.getDataString().startsWith("https://youtu.be/"));
        assertEquals(tab.audioItems.get(2).first, main.settings.getString("audiorecent_korean"));
        assertEquals(2, main.settings.prefs.getInt("audiorecent_korean_num", -1));
    }
}
