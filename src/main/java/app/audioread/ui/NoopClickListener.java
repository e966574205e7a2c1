/*
 * Dialog button handler that takes no action on click and ignores its ReaderHelper argument.
 */
package app.audioread.ui;

import android.content.DialogInterface;

public class NoopClickListener implements DialogInterface.OnClickListener {
    public NoopClickListener(ReaderHelper host) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
