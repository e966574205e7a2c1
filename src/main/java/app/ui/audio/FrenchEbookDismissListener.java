/*
 * Dismiss listener attached to the French ebook loading dialog; dismissing that dialog changes no
 * state here.
 */
package app.ui.audio;

import android.content.DialogInterface;

public class FrenchEbookDismissListener implements DialogInterface.OnDismissListener {
    public FrenchEbookDismissListener(FrenchBooksFragment fragment) {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
