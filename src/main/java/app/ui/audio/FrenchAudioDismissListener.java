package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

/**
 * Clears the busy flag so the French audio list accepts a new tap once the download dialog closes.
 */
public class FrenchAudioDismissListener implements DialogInterface.OnDismissListener {
    public FrenchAudioDismissListener(FrenchTabFragment frenchTabFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ReaderUtils.mainActivity.isBusy = false;
    }
}
