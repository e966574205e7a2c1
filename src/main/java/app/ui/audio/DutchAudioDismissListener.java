/*
 * Dismiss listener for the Dutch audio dialog that resets ReaderUtils.mainActivity.isBusy to false
 * and ignores its fragment argument.
 */
package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

public class DutchAudioDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog) {
        ReaderUtils.mainActivity.isBusy = false;
    }

    public DutchAudioDismissListener(DutchAudioFragment fragment) {}
}
