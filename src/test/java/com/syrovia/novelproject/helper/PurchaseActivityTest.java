/*
 * Robolectric tests for PurchaseActivity with no billing service answering. Both buy buttons show
 * the errtoast message with code 3 appended, and restore finds nothing. A purchase result whose
 * signature fails the check shows code 102 and leaves ReaderUtils.isAdLoaded false.
 */
package com.syrovia.novelproject.helper;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.activity.EbookTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest extends EbookTestBase {

    private PurchaseActivity open() {
        PurchaseActivity activity = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
        idle();
        return activity;
    }

    @Test
    public void subscribeAndBuyReportBillingUnavailableRestoreFindsNothing() throws Exception {
        PurchaseActivity activity = open();
        String unavailable = main.getString(R.string.errtoast) + " (3)";
        activity.findViewById(R.id.purchase_btn_buypro).performClick();
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.findViewById(R.id.purchase_btn_buypro_buy).performClick();
        assertEquals(unavailable, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.purchase_btn_restore).performClick();
        // restoreTask.get waits for the background restore to end, and idle then runs its result
        // on the main looper so the failure toast is shown.
        activity.restoreTask.get();
        idle();
        assertEquals(main.getString(R.string.purchase_restore_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(ReaderUtils.isAdLoaded);
    }

    @Test
    public void purchaseResultFailingTheSignatureCheckUnlocksNothing() {
        PurchaseActivity activity = open();
        Intent data = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"removead\",\"purchaseToken\":\"t\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "c2lnbmF0dXJl");
        // The result carries response code 0 and purchase data for removead, but its signature is
        // rejected, which gives code 102.
        activity.onActivityResult(32459, Activity.RESULT_OK, data);
        idle();
        assertEquals(main.getString(R.string.errtoast) + " (102)", ShadowToast.getTextOfLatestToast());
        // Even after refreshPurchaseState runs on top of the rejected result, isAdLoaded stays
        // false.
        activity.refreshPurchaseState();
        assertFalse(ReaderUtils.isAdLoaded);
    }
}
