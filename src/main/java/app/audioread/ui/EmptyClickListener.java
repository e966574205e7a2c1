/*
 * Dialog button handler with an empty body, for buttons that need no extra action.
 */
package app.audioread.ui;

import android.content.DialogInterface;

public class EmptyClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
