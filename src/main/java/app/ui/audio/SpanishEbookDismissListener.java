/*
 * Dismiss listener for the ebook download dialog. Its onDismiss is empty, so closing the dialog
 * changes no shared state.
 */
package app.ui.audio;

import android.content.DialogInterface;

public class SpanishEbookDismissListener implements DialogInterface.OnDismissListener {

    public SpanishEbookDismissListener(SpanishEbookTab spanishEbookTab) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
