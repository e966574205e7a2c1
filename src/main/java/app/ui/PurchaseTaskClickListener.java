/*
 * Click handler that starts a new PurchaseActivity.RestoreTask and stores it in the activity,
 * unless the stored task is still running.
 */
package app.ui;

import android.os.AsyncTask;
import android.view.View;

import com.syrovia.novelproject.helper.PurchaseActivity;

public final class PurchaseTaskClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.restoreTask != null && activity.restoreTask.getStatus() == AsyncTask.Status.RUNNING)
            return;
        // A stored task that is not running is cancelled without interrupting before it is
        // replaced. Taps made while a task runs start nothing.
        if(activity.restoreTask != null)
            activity.restoreTask.cancel(false);
        activity.restoreTask= new PurchaseActivity.RestoreTask(activity).execute(new Void[]{});
    }

    public PurchaseTaskClickListener(PurchaseActivity activity) {
        this.activity = activity;
    }
}
