/*
 * Robolectric tests for ResultActivity, which filters the list held in ReaderUtils.chapterList by
 * the query in the Result extra and shows the matching rows. Matching ignores case and checks both
 * title and author, and an empty query keeps every entry. When ReaderUtils.isAudioReady is true, a
 * tapped row opens the audio player on an author_title JSON file. Otherwise the tap starts a
 * download watched through the activity's handler, and that watch must stop when the screen is
 * destroyed or the download fails.
 */
package com.syrovia.novelproject.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;

import app.audioread.ui.ReaderUtils;
import app.model.audio.LabelPair;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest extends EbookTestBase {
    /**
     * The index has three entries, two of them by Jane Austen, so AUSTEN matches two and sawyer
     * matches one.
     */
    static final String INDEX = "[{\"title\":\"Emma\",\"author\":\"Jane Austen\"},"
            + "{\"title\":\"Tom Sawyer\",\"author\":\"Mark Twain\"},{\"title\":\"Persuasion\",\"author\":\"Jane Austen\"}]";

    private ResultActivity search(String query) {
        Intent intent = new Intent(main, ResultActivity.class).putExtra("Result", query);
        ResultActivity activity = Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static int count(ResultActivity activity) {
        return ((ListView) activity.findViewById(R.id.result_listview)).getAdapter().getCount();
    }

    @Test
    public void keepsEntriesWhoseTitleOrAuthorContainsTheQuery() throws Exception {
        ReaderUtils.chapterList = new JSONArray(INDEX);
        ResultActivity byAuthor = search("AUSTEN");
        assertEquals(2, count(byAuthor));
        // Each entry in results holds the author first and the title second, in index order.
        LabelPair first = byAuthor.results.get(0);
        assertEquals("Jane Austen", first.first);
        assertEquals("Emma", first.second);
        assertEquals(1, count(search("sawyer")));
        assertEquals(3, count(search("")));
    }

    @Test
    public void noMatchOrNoListShowsTheNoResultToasts() throws Exception {
        ReaderUtils.chapterList = new JSONArray(INDEX);
        assertEquals(0, count(search("zzz")));
        // When a list is present and nothing matches, only the English no-result toast is shown,
        // not the Korean one.
        assertEquals("No results were found for your search.", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowToast.showedToast("검색 결과가 없습니다."));

        // With no list at all, both toasts appear and the English one comes last.
        ReaderUtils.chapterList = null;
        assertEquals(0, count(search("emma")));
        assertTrue(ShadowToast.showedToast("검색 결과가 없습니다."));
        assertEquals("No results were found for your search.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappedAudioResultOpensThePlayerOnItsAuthorTitleJson() throws Exception {
        ReaderUtils.isAudioReady = true;
        ReaderUtils.chapterList = new JSONArray(INDEX);
        // The player's file name joins author and title with an underscore.
        store("Mark Twain_Tom Sawyer.json", "{}");
        ResultActivity activity = search("sawyer");
        click((ListView) activity.findViewById(R.id.result_listview), 0);
        assertEquals("Tom Sawyer", ReaderUtils.fileName);
        assertEquals("Mark Twain", ReaderUtils.audioAuthor);
        assertEquals(AudioReadActivity.class.getName(), next(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadPollEndsWhenTheScreenIsDestroyedOrTheDownloadFails() throws Exception {
        ReaderUtils.isAudioReady = false;
        ReaderUtils.chapterList = new JSONArray(INDEX);
        // Only Jane Austen is served, so the download for the emma tap succeeds and the one for
        // the sawyer tap below is expected to fail.
        serve("Jane Austen", WorkListActivityTest.AUSTEN);
        ActivityController<ResultActivity> left = Robolectric.buildActivity(ResultActivity.class,
                new Intent(main, ResultActivity.class).putExtra("Result", "emma")).setup();
        click((ListView) left.get().findViewById(R.id.result_listview), 0);
        // The screen is destroyed before idle, so the download still completes and sets
        // main.isBookReady, but nothing is started.
        left.pause().stop().destroy();
        idle();
        assertTrue(main.isBookReady);
        assertNull(next(left.get()));

        ReaderUtils.chapterList = new JSONArray(INDEX);
        ResultActivity failed = search("sawyer");
        click((ListView) failed.findViewById(R.id.result_listview), 0);
        idle();
        // After the failure no message 0 is left on the handler and the progress dialog is closed,
        // which shows the watch has ended.
        assertFalse(failed.handler.hasMessages(0));
        assertFalse(failed.progressDialog.isShowing());
    }
}
