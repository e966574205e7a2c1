/*
 * Checks the audio tabs' buttons that lead out of the app. Each link button is found by reflection
 * from a pager position and a binding field name. A click must first show a notice dialog and
 * start nothing; only dismissing that dialog starts a VIEW intent. The banner tests read banner
 * visibility before and after a pause/resume cycle, so that flags stored by clicks take effect. A
 * Config qualifier switches the device locale for one test.
 */
package app.ui.audio;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.helper.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The link, store, purchase and remove-ad buttons of the audio tabs. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest extends TabTestBase {
    @Test
    public void linkButtonsOpenTheirPageAfterTheNotice() throws Exception {
        // Pairs of audio pager position and binding field name. Only the second-to-last pair,
        // {"8", "auclButton"}, must lead to the store host; every other pair must lead to the
        // other host.
        String[][] buttons = {{"0", "auclButton"}, {"1", "auclButton"}, {"1", "auclButton2"}, {"1", "removeAdButton"},
                {"2", "auclButton"}, {"2", "auclButton2"}, {"2", "removeAdButton"}, {"3", "auclButton"},
                {"3", "auclButton2"}, {"4", "auclButton"}, {"4", "auclButton2"}, {"5", "auclButton"},
                {"5", "auclButton2"}, {"6", "auclButton"}, {"6", "auclButton2"}, {"7", "auclButton"},
                {"7", "auclButton2"}, {"8", "auclButton"}, {"8", "auclButton2"}};
        for (String[] b : buttons) {
            String name = b[0] + "." + b[1];
            // Reads the binding field named b[1], for example "auclButton2" on tab 3.
            View button = field(field(audioTab(Integer.parseInt(b[0])), "binding"), b[1]);
            // performClick returns true only when a click listener is set, so a button without one
            // fails here with its name.
            assertTrue(name, button.performClick());
            idle();
            Dialog notice = ShadowDialog.getLatestDialog();
            assertTrue(name, notice.isShowing());
            // No activity may start while the notice is still showing.
            assertNull(name, nextStarted());
            notice.dismiss();
            idle();
            Intent started = nextStarted();
            assertEquals(name, Intent.ACTION_VIEW, started.getAction());
            String host = Uri.parse(started.getDataString()).getHost();
            // b.equals compares array references, which matches here because b is the same array
            // object taken from buttons.
            assertTrue(name + " " + host, b.equals(buttons[buttons.length - 2]) ? host.equals("play.google.com")
                    : host.equals("audioclip.naver.com"));
        }
    }

    @Test
    public void englishBannersOpenTheStoreAndAreNotShownAgainOnceClicked() throws Exception {
        BookListFragment tab = audioTab(0);
        // the first show on an English device: only the quote banner
        assertEquals(View.GONE, tab.binding.bannerEngImage.getVisibility());
        assertEquals(View.VISIBLE, tab.binding.bannerQuoteImage.getVisibility());
        tab.binding.bannerEngImage.performClick();
        Intent started = nextStarted();
        assertEquals("com.android.vending", started.getPackage());
        assertTrue(started.getDataString().startsWith("https://play.google.com/store/apps/developer"));
        // The click stores clickbannereng, which hides that banner on the next resume.
        assertTrue(main.settings.prefs.getBoolean("clickbannereng", false));
        tab.binding.bannerQuoteImage.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quotes", nextStarted().getDataString());
        assertTrue(main.settings.prefs.getBoolean("clickbannerquote", false));
        // Pausing and resuming makes the tab re-read both stored click flags, so both banners are
        // now gone.
        controller.pause().resume();
        assertEquals(View.GONE, tab.binding.bannerEngImage.getVisibility());
        assertEquals(View.GONE, tab.binding.bannerQuoteImage.getVisibility());
    }

    @Test
    @Config(qualifiers = "ko-rKR")
    public void koreanDeviceShowsOnlyTheEnglishBannerOnTheFirstShow() throws Exception {
        // Under the ko-rKR qualifier the visibility is the reverse of the English device case.
        BookListFragment tab = audioTab(0);
        assertEquals(View.VISIBLE, tab.binding.bannerEngImage.getVisibility());
        assertEquals(View.GONE, tab.binding.bannerQuoteImage.getVisibility());
    }

    @Test
    public void purchaseButtonOpensThePurchaseScreen() throws Exception {
        BookListFragment tab = audioTab(0);
        tab.binding.subButton.performClick();
        // The purchase button starts PurchaseActivity directly, without a notice dialog.
        assertEquals(PurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void removeAdButtonLoadsTheRewardedAd() throws Exception {
        BookListFragment tab = audioTab(0);
        // The toast only appears after idle lets the ad load report back.
        tab.binding.removeAdButton.performClick();
        idle();
        // the ad stand-in reports no fill, which RewardAdListener tells the user
        assertEquals(main.getString(R.string.setmethod_reward_fail), ShadowToast.getTextOfLatestToast());
    }
}
