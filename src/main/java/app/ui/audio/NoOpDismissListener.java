package app.ui.audio;

import android.content.DialogInterface;

/**
 * Dismiss listener that does nothing. Setting it replaces any earlier listener on the dialog.
 */
public class NoOpDismissListener implements DialogInterface.OnDismissListener {

    public NoOpDismissListener(SpanishEbookTab spanishEbookTab) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
