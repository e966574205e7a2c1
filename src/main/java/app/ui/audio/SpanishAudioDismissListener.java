/*
 * Once the download dialog that SpanishAudioRecentClickListener attaches it to is dismissed, this
 * listener sets the main activity's isBusy flag back to false.
 */
package app.ui.audio;

import android.content.DialogInterface;

import app.audioread.ui.ReaderUtils;

public class SpanishAudioDismissListener implements DialogInterface.OnDismissListener {

    public SpanishAudioDismissListener(SpanishAudioFragment fragment) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ReaderUtils.mainActivity.isBusy = false;
    }
}
