/*
 * Dialog button handler that stores false for the update-dialog-shown preference through the
 * host's prefs.
 */
package app.audioread.ui;

import android.content.DialogInterface;

public class SetFlagClickListener implements DialogInterface.OnClickListener {
    public final ReaderHelper host;

    public SetFlagClickListener(ReaderHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.host.prefs.setUpdateDialogShown(false);
    }
}
