/*
 * Dismiss listener attached to the Japanese ebook loading dialog; closing that dialog changes no
 * state here.
 */
package app.ui.audio;

import android.content.DialogInterface;

public class JapaneseEbookDismissListener implements DialogInterface.OnDismissListener {

    public JapaneseEbookDismissListener(JapaneseEbookTab lcl) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
