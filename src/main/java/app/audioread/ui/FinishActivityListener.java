/*
 * Dialog button listener that finishes the read activity it was given, whichever button was
 * pressed, since the which argument is not read.
 */
package app.audioread.ui;

import android.content.DialogInterface;

import com.syrovia.novelproject.ReadActivity;

public class FinishActivityListener implements DialogInterface.OnClickListener {
    public final ReadActivity activity;

    public FinishActivityListener(ReadActivity activity)	{
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which){

        activity.finish();
    }
}
