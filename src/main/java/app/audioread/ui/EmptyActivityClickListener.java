/*
 * Dialog button handler with an empty body, so a click only triggers the dialog's own default
 * handling; the activity argument is ignored.
 */
package app.audioread.ui;

import android.content.DialogInterface;

import com.syrovia.novelproject.AudioReadActivity;

public class EmptyActivityClickListener implements DialogInterface.OnClickListener {
    public EmptyActivityClickListener(AudioReadActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
