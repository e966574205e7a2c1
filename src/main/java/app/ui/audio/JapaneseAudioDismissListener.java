package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

/**
 * Clears isBusy when the dialog closes, so the next list tap is accepted again.
 */
public class JapaneseAudioDismissListener implements DialogInterface.OnDismissListener {

    public JapaneseAudioDismissListener(JapaneseTabFragment fragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ReaderUtils.mainActivity.isBusy=false;
    }
}
