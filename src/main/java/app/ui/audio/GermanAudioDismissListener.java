/*
 * Dismiss listener for the German audio dialog: it sets ReaderUtils.mainActivity.isBusy back to
 * false and ignores the fragment it is given.
 */
package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

public class GermanAudioDismissListener implements DialogInterface.OnDismissListener {
    public GermanAudioDismissListener(GermanTabFragment germanTabFragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ReaderUtils.mainActivity.isBusy = false;
    }
}
