/*
 * Dismiss listener that does nothing when the dialog closes; the ReaderHelper argument is not
 * stored.
 */
package app.audioread.ui;

import android.content.DialogInterface;

public class EmptyDismissListener implements DialogInterface.OnDismissListener {
    public EmptyDismissListener(ReaderHelper host) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
