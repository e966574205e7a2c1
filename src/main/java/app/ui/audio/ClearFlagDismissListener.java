package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

/**
 * On dismiss, clears the main activity's isBusy flag. The constructor argument is not stored.
 */
public class ClearFlagDismissListener implements DialogInterface.OnDismissListener {

    public ClearFlagDismissListener(BookListFragment bookListFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ReaderUtils.mainActivity.isBusy = false;
    }
}
