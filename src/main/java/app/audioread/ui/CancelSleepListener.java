package app.audioread.ui;

import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

/**
 * Stops the sleep timer and always hides the keyboard.
 */
public class CancelSleepListener implements DialogInterface.OnClickListener {
    public final AudioReadActivity activity;
    public final InputMethodManager inputManager;
    public final EditText input;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (ReaderUtils.mainActivity.countDownTimer != null)
            ReaderUtils.mainActivity.countDownTimer.cancel();
        // The toast appears only if minutes were left, so canceling without an active timer stays
        // silent. sleepMinutesLeft is reset so a later cancel is silent too.
        if (ReaderUtils.mainActivity.sleepMinutesLeft > 0) {
            ReaderUtils.mainActivity.sleepMinutesLeft = 0;
            Toast.makeText(activity, "The Sleep Timer has been canceled.", Toast.LENGTH_SHORT).show();
        }
        inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public CancelSleepListener(ReaderHelper readerHelper, AudioReadActivity audioReadActivity, InputMethodManager inputMethodManager, EditText input) {
        this.activity = audioReadActivity;
        this.inputManager = inputMethodManager;
        this.input = input;
    }
}
