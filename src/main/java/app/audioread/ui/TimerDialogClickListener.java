/*
 * Opens the sleep-timer dialog when its view is clicked. It inflates dialog_timer, prefills the
 * minutes field from mainActivity.sleepMinutesLeft when that value is above zero, and forces the
 * soft keyboard up. It wires the Ok and cancel buttons to SleepTimerListener and
 * CancelSleepListener, which receive the same field and input manager, and the Ok handler also
 * gets timerView.
 */
package app.audioread.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.util.Objects;

public final class TimerDialogClickListener implements View.OnClickListener {

    public final AudioReadActivity activity;

    /**
     * Label handed to the Ok handler together with the minutes field.
     */
    public final TextView timerView;

    @Override
    public final void onClick(View view) {
        ReaderHelper readerHelper = activity.readerHelper;
        Objects.requireNonNull(readerHelper);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_timer, null);
        EditText timeInput = dialogView.findViewById(R.id.et_time);
        // Only a positive remaining count is shown: 15 fills the field with "15", while 0 leaves
        // it blank.
        if (ReaderUtils.mainActivity.sleepMinutesLeft > 0) {
            timeInput.setText(ReaderUtils.mainActivity.sleepMinutesLeft + "");
        }

        // Posting delays ShowKeyboardTask until the field has been laid out and attached.
        timeInput.post(new ShowKeyboardTask(readerHelper, timeInput, activity));
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly; both button handlers
        // are given inputManager.
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        builder.setPositiveButton("Ok", new SleepTimerListener(readerHelper, timeInput, timerView, activity, inputManager));
        builder.setNegativeButton(activity.getString(R.string.back_dial_cancel), new CancelSleepListener(readerHelper, activity, inputManager, timeInput));
        builder.setView(dialogView);
        // The dismiss listener has an empty body, so closing the dialog triggers no extra work.
        builder.setOnDismissListener(new EmptyDismissListener(readerHelper));
        builder.create().show();
    }

    public TimerDialogClickListener(AudioReadActivity activity, TextView timerView) {
        this.activity = activity;
        this.timerView = timerView;
    }
}
