/*
 * Click handler that starts a subscription for the plan chosen in the activity's radio group. It
 * passes the matching product id to the billing processor's o method: rb_sub gives novel1_2007,
 * rb_sub3 novel3_2007, rb_sub6 novel6_2007 and rb_sub12 novel12_2007.
 */
package app.ui;

import android.view.View;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.helper.PurchaseActivity;

public final class SubscribeClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    @Override
    public final void onClick(View view) {
        switch (activity.radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_sub:
                activity.billingProcessor.o(activity, "novel1_2007");
                return;
            case R.id.rb_sub3:
                activity.billingProcessor.o(activity, "novel3_2007");
                return;
            case R.id.rb_sub6:
                activity.billingProcessor.o(activity, "novel6_2007");
                return;
            case R.id.rb_sub12:
                activity.billingProcessor.o(activity, "novel12_2007");
                // The last case falls through into an empty default. Any other selection,
                // including none (-1), does nothing.
                default:
        }
    }

    public SubscribeClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }
}
