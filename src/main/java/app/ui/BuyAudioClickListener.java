/*
 * Click handler that passes the activity, the "buy_audiobook" product id and the "inapp" type to
 * the billing processor's k method.
 */
package app.ui;

import android.view.View;

import com.syrovia.novelproject.helper.PurchaseActivity;

public final class BuyAudioClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    @Override
    public final void onClick(View view) {
        activity.billingProcessor.k(activity, null, "buy_audiobook", "inapp", null);
    }

    public BuyAudioClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }
}
