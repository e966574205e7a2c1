/*
 * Dismiss listener for the ebook tab whose constructor and onDismiss take no action.
 */
package app.ui.audio;

import android.content.DialogInterface;

public class EbookDismissListener implements DialogInterface.OnDismissListener {
    public EbookDismissListener(EbookTabFragment fragment) {}

    @Override
    public void onDismiss(DialogInterface dialog) {}
}
