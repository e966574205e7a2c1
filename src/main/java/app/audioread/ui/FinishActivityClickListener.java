/*
 * Dialog button handler that closes the reader activity.
 */
package app.audioread.ui;

import android.content.DialogInterface;

import com.syrovia.novelproject.AudioReadActivity;

public class FinishActivityClickListener implements DialogInterface.OnClickListener {
    public final AudioReadActivity activity;
    /**
     * Single-element array used as a mutable flag shared between dialog listeners.
     */
    public final boolean[] finished;

    public FinishActivityClickListener(AudioReadActivity activity, boolean[] finished) {
        this.activity = activity;
        this.finished = finished;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cleared before finishing, so a dismiss listener holding the same array, such as
        // ResumeOnDismissListener, does not resume playback.
        this.finished[0] = false;
        this.activity.finish();
    }
}
