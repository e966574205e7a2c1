package app.audioread.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import b.e.b.b.f.a.bh;
import b.e.b.b.f.a.eh;

import com.syrovia.novelproject.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdListenerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void rewardGivesFourAdFreeHoursThatSurviveRestart() throws Exception {
        File db = tmp.newFile("db.json");
        Files.write(db.toPath(), "{\"noverlVersion\":\"1.526\",\"novelCheckUpdate\":\"false\"}".getBytes());
        System.setProperty("novel.database.file", db.getPath());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ReaderUtils.isAdLoaded);

        long before = System.currentTimeMillis();
        ((eh) activity.mainController.ads).c.a.r0(new bh(null));
        assertTrue(ReaderUtils.isAdLoaded);
        long saved = activity.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("rewardTime", 0);
        assertTrue(saved >= before + 4 * 3600000L && saved <= System.currentTimeMillis() + 4 * 3600000L);

        // a restart starts with fresh static state
        ReaderUtils.isAdLoaded = false;
        ReaderUtils.lastSyncTime = 0;
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ReaderUtils.isAdLoaded);
        assertEquals(saved, ReaderUtils.lastSyncTime);
        assertNull(restarted.progressDialog);
    }
}
