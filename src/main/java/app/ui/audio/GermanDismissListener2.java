package app.ui.audio;

import android.content.DialogInterface;

/**
 * Keeps nothing from the fragment, and dismissing the dialog does nothing.
 */
public class GermanDismissListener2 implements DialogInterface.OnDismissListener {

    public GermanDismissListener2(GermanBooksFragment lcl) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
