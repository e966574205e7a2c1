/*
 * Checks that a reward sets the ad-free flag and saves an expiry time in the "setting"
 * preferences, which a fresh MainActivity restores. Also checks that a native ad load with a null
 * container leaves no ad set.
 */
package app.audioread.ui;

import static org.junit.Assert.*;

import android.content.Context;

import app.ui.NativeAdLoader;
import app.ui.audio.TabTestBase;

import com.google.android.gms.internal.ads.bh;
import com.google.android.gms.internal.ads.eh;

import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardAdListenerTest extends TabTestBase {

    @Test
    public void rewardGivesFourAdFreeHoursThatSurviveRestart() throws Exception {
        assertFalse(ReaderUtils.isAdLoaded);

        long before = System.currentTimeMillis();
        ((eh) main.mainController.ads).c.a.onRewarded(new bh(null));
        assertTrue(ReaderUtils.isAdLoaded);
        long saved = main.getSharedPreferences("setting", Context.MODE_PRIVATE).getLong("rewardTime", 0);
        // The expiry must be four hours (4 × 3,600,000 ms) past some moment between before and the
        // check.
        assertTrue(saved >= before + 4 * 3600000L && saved <= System.currentTimeMillis() + 4 * 3600000L);

        // a restart starts with fresh static state
        ReaderUtils.isAdLoaded = false;
        ReaderUtils.lastSyncTime = 0;
        // Built after both statics are reset, so the asserts show they come back from the saved
        // preference alone.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(ReaderUtils.isAdLoaded);
        assertEquals(saved, ReaderUtils.lastSyncTime);
        assertNull(restarted.progressDialog);
    }

    @Test
    public void failedNativeAdWithNoContainerLeavesTheScreenRunning() {
        NativeAdLoader loader = new NativeAdLoader(main);
        // A null container is passed, and the loader must end with no stored ad.
        loader.loadNativeAd(null, main.getString(R.string.native_bottom));
        idle();
        assertNull(loader.nativeAd);
    }
}
