/*
 * Drives AudioReadActivity through playback, paging, display settings and lifecycle. setUp sets
 * the state the audio lists leave behind: fileName "book", audioAuthor "dutch_Author" and a
 * four-chapter JSON file. It also gives every media source a 600000 ms duration. Each chapter's
 * audio is local at AudioBook/book/book<page>.<ext> or remote under novel/book/ in the storage
 * folder. Tests write one or the other to choose between playing from disk and downloading. Timing
 * rests on idling the main looper for set spans.
 */
package com.syrovia.novelproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.TabTestBase;

import com.syrovia.novelproject.service.PlayService;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioReadActivityTest.PlayerShadow.class)
public class AudioReadActivityTest extends TabTestBase {

    /** Playback params are native in MediaPlayer; as on a device, a non-zero speed starts a prepared player. */
    @Implements(MediaPlayer.class)
    public static class PlayerShadow extends ShadowMediaPlayer {
        /**
         * Starts at speed 1, so reading the params before any change gives normal speed.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams p) {
            params = p;
            // A speed of zero only stores the params; any other speed also starts the player,
            // which the speed test relies on to resume after a pause.
            if (p.getSpeed() != 0f) start();
        }
    }

    private Application app;
    private ActivityController<AudioReadActivity> reader;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // MediaInfo(600000, 0) is a 600000 ms (ten-minute) duration with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // What the audio lists set before they start the screen.
        ReaderUtils.fileName = "book";
        ReaderUtils.audioAuthor = "dutch_Author";
        // Cleared so a player left from an earlier test is not picked up.
        ReaderUtils.mediaPlayer = null;
        JSONArray chapters = new JSONArray();
        // Chapters 0–3 each hold "Chapter text i" under "con", so the page index matches the
        // number in the text.
        for (int i = 0; i < 4; i++) chapters.put(new JSONObject().put("con", "Chapter text " + i));
        // The file name is audioAuthor, "_" and fileName, followed by ".json".
        write(new File(app.getFilesDir(), "dutch_Author_book.json"), new JSONObject().put("book", chapters).toString());
    }

    private static void write(File f, String content) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes("UTF-8"));
    }

    private File local(int page, String ext) {
        // Page numbers are the same 0-based indexes as the chapters: book1 belongs to "Chapter
        // text 1".
        return new File(app.getFilesDir(), "AudioBook/book/book" + page + "." + ext);
    }

    private void remote(int page, String ext) throws Exception {
        write(new File(storage, "novel/book/book" + page + "." + ext), "audio data " + page);
    }

    private AudioReadActivity open() {
        reader = Robolectric.buildActivity(AudioReadActivity.class).setup();
        return reader.get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(AudioReadActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(AudioReadActivity a, int id) {
        a.findViewById(id).performClick();
    }

    @Test
    public void openShowsSavedPageAndDownloadsItsAudioFallingBackToOgg() throws Exception {
        // Page 1 exists remotely only as ogg, and page 2 as mp3.
        remote(1, "ogg");
        remote(2, "mp3");
        AudioReadActivity a = open();
        assertEquals("Chapter text 1", text(a, R.id.tv_read));
        assertEquals("2 / 4", text(a, R.id.tv_read_page_num));
        // The 1500 ms wait must cover the mp3 attempt, the ogg fallback and the fetch of the next
        // chapter.
        idle(1500);
        assertTrue(local(1, "ogg").isFile());
        assertFalse(local(1, "mp3").exists());
        assertTrue("next chapter fetched ahead", local(2, "mp3").isFile());
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());
    }

    @Test
    public void playPauseAndSeek() throws Exception {
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        MediaPlayer player = ReaderUtils.mediaPlayer;
        assertTrue(player.isPlaying());
        click(a, R.id.read_play);
        assertFalse(player.isPlaying());
        SeekBar bar = a.findViewById(R.id.read_seekbar);
        // The listener is called directly with fromUser true, as a user drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 30000, true);
        idle(10);
        assertEquals(30000, player.getCurrentPosition());
        assertEquals("00:30", text(a, R.id.tv_time_start));
        // audio_next skips 10 s ahead: 30000 becomes 40000.
        click(a, R.id.audio_next);
        idle(10);
        assertEquals(40000, player.getCurrentPosition());
        click(a, R.id.read_play);
        assertTrue(player.isPlaying());
    }

    @Test
    public void nextPreviousAndGoToPage() throws Exception {
        // Pages 1–3 are local, and page 1 is also remote so it can be fetched again after being
        // deleted.
        write(local(1, "mp3"), "audio");
        write(local(2, "mp3"), "audio");
        write(local(3, "mp3"), "audio");
        remote(1, "mp3");
        AudioReadActivity a = open();
        idle(500);
        click(a, R.id.page_next);
        idle(1000);
        assertEquals("Chapter text 2", text(a, R.id.tv_read));
        assertEquals("3 / 4", text(a, R.id.tv_read_page_num));
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());
        assertFalse("the page left behind loses its audio", local(1, "mp3").exists());

        click(a, R.id.page_prev);
        idle(1000);
        assertEquals("Chapter text 1", text(a, R.id.tv_read));
        assertTrue("downloaded again", local(1, "mp3").isFile());
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());

        ((EditText) a.findViewById(R.id.bottom_et)).setText("4");
        click(a, R.id.bottom_move_btn);
        idle(100);
        assertEquals("Chapter text 3", text(a, R.id.tv_read));
        assertEquals("4 / 4", text(a, R.id.tv_read_page_num));
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());
        assertEquals(3, app.getSharedPreferences("setting", 0).getInt("book_pagea", -1));
    }

    @Test
    public void playOnAPageWithNoAudioInStorageToastsAndTakesTheSpinnerDown() throws Exception {
        // Page 2 has neither a local nor a remote file, so play on it fails for both mp3 and ogg.
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        click(a, R.id.page_next);
        idle(500);
        ShadowToast.reset();
        click(a, R.id.read_play);
        assertTrue(a.loadingDialog.isShowing());
        idle(500);
        assertEquals(app.getString(R.string.toast_loading_fail), ShadowToast.getTextOfLatestToast());
        assertFalse("the .ogg fallback's failure takes the spinner down", a.loadingDialog.isShowing());
    }

    @Test
    public void speedChangeNeedsPremium() throws Exception {
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        click(a, R.id.audio_speed_up);
        // isAdLoaded is false from the base setup, so the speed change is refused.
        assertEquals(app.getString(R.string.toast_cash), ShadowToast.getTextOfLatestToast());
        assertEquals(1.0, ReaderUtils.playbackSpeed, 1e-9);

        ReaderUtils.isAdLoaded = true;
        click(a, R.id.audio_speed_up);
        // One step up adds 0.1: 1.0 becomes 1.1.
        assertEquals(1.1, ReaderUtils.playbackSpeed, 1e-9);
        assertEquals("Play Speed : 1.1 x", ShadowToast.getTextOfLatestToast());
        assertEquals(1.1f, ReaderUtils.mediaPlayer.getPlaybackParams().getSpeed(), 1e-6);
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());
        // The speed is saved as the raw long bits of the double and decoded with
        // Double.longBitsToDouble.
        long bits = app.getSharedPreferences("setting", 0).getLong("playSpeed2", 0);
        assertEquals(1.1, Double.longBitsToDouble(bits), 1e-9);

        click(a, R.id.read_play);
        // Pausing first, then slowing down back to 1.0, restarts playback through PlayerShadow;
        // the seek bar must then track the position within 50 ms.
        click(a, R.id.audio_speed_down);
        idle(2000);
        SeekBar bar = a.findViewById(R.id.read_seekbar);
        assertEquals("the seek bar follows playback again", ReaderUtils.mediaPlayer.getCurrentPosition(), bar.getProgress(), 50);
    }

    @Test
    public void aLoadedChapterReleasesThePlayerItReplaces() throws Exception {
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        MediaPlayer old = ReaderUtils.mediaPlayer;
        // onSuccess is called directly with null; the replaced player must reach END, meaning it
        // was released.
        new app.audioread.ui.AudioLoadSuccessListener(a).onSuccess(null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(old).getState());
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());
    }

    @Test
    public void callListenerIsRemovedWhenTheScreenCloses() throws Exception {
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE));
        assertEquals(PhoneStateListener.LISTEN_CALL_STATE, phone.getEventFlags());
        // After destroy, the same listener is registered again with LISTEN_NONE, which clears the
        // call-state events.
        reader.pause().stop().destroy();
        assertSame(a.phoneListener, phone.getListener());
        assertEquals(PhoneStateListener.LISTEN_NONE, phone.getEventFlags());
    }

    @Test
    public void sleepTimerClosesTheReader() throws Exception {
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        click(a, R.id.img_timer);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_time)).setText("1");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals("The app will quit in 1 minutes.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_timer).getVisibility());
        assertEquals("Sleep Timer : 1 minute", text(a, R.id.tv_timer));
        assertFalse(a.isFinishing());
        idle(60050);
        assertTrue(a.isFinishing());
        // The player is cleared on the way out, after its position (over 59000 ms of play) has
        // been saved.
        assertEquals(null, ReaderUtils.mediaPlayer);
        assertTrue("position saved on the way out", app.getSharedPreferences("setting", 0).getInt("book_playa", 0) > 59000);
    }

    @Test
    public void displaySettingsSavedAndRestored() {
        AudioReadActivity a = open();
        click(a, R.id.tv_read);
        assertEquals("a tap on the text opens the panel", View.VISIBLE, a.findViewById(R.id.bottom_linear).getVisibility());
        click(a, R.id.fontcolor_3);
        click(a, R.id.back_col_5);
        click(a, R.id.bottom_font_size_plus);
        click(a, R.id.bottom_font_term_plus);
        click(a, R.id.text_bold);
        TextView body = a.findViewById(R.id.tv_read);
        int red = app.getColor(R.color.red);
        assertEquals(red, body.getCurrentTextColor());
        assertEquals(16f, ReaderUtils.textSize, 0f);
        // The spacing label reads "31", while the reopened screen below restores lineSpacing as
        // 62.
        assertEquals("31", text(a, R.id.bottom_font_term));
        reader.pause().stop().destroy();

        // Zeroing the statics means the reopened screen can only get its values from saved
        // storage.
        ReaderUtils.textColor = 0;
        ReaderUtils.backgroundColor = 0;
        ReaderUtils.lineSpacing = 0;
        ReaderUtils.textSize = 0;
        a = open();
        body = a.findViewById(R.id.tv_read);
        assertEquals(red, body.getCurrentTextColor());
        assertEquals(app.getColor(R.color.sepia), ((ColorDrawable) a.findViewById(R.id.read_coordinator).getBackground()).getColor());
        assertEquals(16f, ReaderUtils.textSize, 0f);
        assertEquals(62f, ReaderUtils.lineSpacing, 0f);
        assertEquals(62f, body.getLineSpacingExtra(), 0f);
        assertEquals(Typeface.BOLD, body.getTypeface().getStyle());
    }

    @Test
    public void readingPositionSavedAndRestored() throws Exception {
        write(local(1, "mp3"), "audio");
        write(local(2, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        click(a, R.id.page_next);
        idle(500);
        ReaderUtils.mediaPlayer.seekTo(30000);
        idle(10);
        // With isAdLoaded true, back finishes the screen at once instead of showing the dialog.
        ReaderUtils.isAdLoaded = true;
        a.onBackPressed();
        assertTrue(a.isFinishing());
        reader.pause().stop().destroy();

        // Zeroed so the restored page and position must come from what was saved on the way out.
        ReaderUtils.currentPage = 0;
        ReaderUtils.playPosition = 0;
        a = open();
        idle(150);
        assertEquals("Chapter text 2", text(a, R.id.tv_read));
        assertEquals("3 / 4", text(a, R.id.tv_read_page_num));
        assertTrue(ReaderUtils.mediaPlayer.getCurrentPosition() >= 30000);
    }

    @Test
    public void backDialogPausesThenCancelResumes() throws Exception {
        write(local(1, "mp3"), "audio");
        AudioReadActivity a = open();
        idle(500);
        // isAdLoaded is false from the base setup, so back pauses playback and shows the dialog.
        a.onBackPressed();
        assertFalse(ReaderUtils.mediaPlayer.isPlaying());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.back_dial_title), shadowOf(dialog).getTitle().toString());
        // The positive button resumes playback and keeps the screen open; the negative button
        // below finishes it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(200);
        assertTrue(ReaderUtils.mediaPlayer.isPlaying());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }

    @Test
    public void playServiceStartedWhenLeavingWhilePlayingAndStoppedOnReturn() throws Exception {
        write(local(1, "mp3"), "audio");
        open();
        idle(500);
        reader.pause();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_START_FOREGROUND_SERVICE", start.getAction());
        assertEquals(PlayService.class.getName(), start.getComponent().getClassName());
        // The service is built from the started intent by hand, since Robolectric only records the
        // start.
        ServiceController<PlayService> service = Robolectric.buildService(PlayService.class, start).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertTrue("playback goes on", ReaderUtils.mediaPlayer.isPlaying());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, PlayService.class);
        // PlayService is listed as running, so on resume the screen sees it and sends the stop
        // action.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        reader.resume();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", stop.getAction());
        service.withIntent(stop).startCommand(0, 2);
        // The stop command must call stopSelf and also leave the foreground state.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }
}
