/*
 * Dialog button listener that calls finishAffinity on the read activity, finishing it and the
 * activities below it in its task with the same affinity.
 */
package app.audioread.ui;

import android.content.DialogInterface;

import com.syrovia.novelproject.ReadActivity;

public class FinishAffinityListener implements DialogInterface.OnClickListener {
    public final ReadActivity activity;

    public FinishAffinityListener(ReadActivity activity)	{
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){
        activity.finishAffinity();
    }
}
