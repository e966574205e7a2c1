/*
 * Dialog button handler that only dismisses its dialog; the ReaderHelper passed in is not kept.
 */
package app.audioread.ui;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(ReaderHelper host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
