package app.ui.audio;

import android.content.DialogInterface;

/**
 * Takes a JapaneseEbookTab but keeps nothing, and dismissing does nothing.
 */
public class FrenchDismissListener implements DialogInterface.OnDismissListener {

    public FrenchDismissListener(JapaneseEbookTab lcl) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
