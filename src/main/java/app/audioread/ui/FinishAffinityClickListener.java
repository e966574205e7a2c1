/*
 * Dialog button handler that closes this activity and every activity below it in the same task
 * through finishAffinity.
 */
package app.audioread.ui;

import android.content.DialogInterface;

import com.syrovia.novelproject.AudioReadActivity;

public class FinishAffinityClickListener implements DialogInterface.OnClickListener {
    public final AudioReadActivity activity;
    public final boolean[] finished;

    public FinishAffinityClickListener(AudioReadActivity activity, boolean[] finished) {
        this.activity = activity;
        this.finished = finished;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Clearing the shared flag first keeps a dismiss listener holding the same array from
        // resuming playback while the app closes.
        finished[0] =false;
        this.activity.finishAffinity();
    }
}
