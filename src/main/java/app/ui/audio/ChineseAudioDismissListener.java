/*
 * Dismiss listener for the Chinese audio download dialog. It clears the shared isBusy flag on
 * ReaderUtils.mainActivity and discards its fragment argument.
 */
package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

public class ChineseAudioDismissListener implements DialogInterface.OnDismissListener {

    public ChineseAudioDismissListener(ChineseAudioFragment fragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ReaderUtils.mainActivity.isBusy = false;
    }
}
