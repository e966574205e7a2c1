/*
 * Dismiss listener for the German ebook loading dialog; dismissing it changes no state here.
 */
package app.ui.audio;

import android.content.DialogInterface;

public class GermanEbookDismissListener implements DialogInterface.OnDismissListener {

    public GermanEbookDismissListener(GermanBooksFragment lcl) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
