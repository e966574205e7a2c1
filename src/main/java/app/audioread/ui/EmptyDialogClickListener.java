/*
 * Dialog click listener that does nothing; the constructor does not keep the activity it is given.
 */
package app.audioread.ui;

import android.content.DialogInterface;

import com.syrovia.novelproject.ReadActivity;

public class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    public EmptyDialogClickListener(ReadActivity activity)	{
    }
    @Override
    public void onClick(DialogInterface dialog, int which){

    }
}
