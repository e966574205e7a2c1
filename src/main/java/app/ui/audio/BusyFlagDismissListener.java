package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

/**
 * Clears isBusy when the dialog closes. The fragment passed to the constructor is not kept.
 */
public class BusyFlagDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        ReaderUtils.mainActivity.isBusy = false;
    }

    public BusyFlagDismissListener(BookListFragment fragment) {}
}
