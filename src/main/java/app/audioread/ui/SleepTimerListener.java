/*
 * Starts the sleep timer from the dialog's minute field. A blank field does nothing; otherwise any
 * running timer on ReaderUtils.mainActivity is canceled and replaced by a new one. The minute
 * count lives in mainActivity.sleepMinutesLeft, which each tick shows in timerLabel and then
 * lowers by one. When the time runs out, reading stops and the app is taken down in timed steps,
 * and the soft keyboard is hidden once the timer is set.
 */
package app.audioread.ui;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

public class SleepTimerListener implements DialogInterface.OnClickListener {
    public final AudioReadActivity activity;
    public final InputMethodManager inputManager;
    public final EditText input;
    public final TextView timerLabel;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only an empty field is ignored; text that is not a number makes parseInt throw
        // NumberFormatException out of onClick.
        if (input.getText().toString().equals(""))
            return;
        if (ReaderUtils.mainActivity.countDownTimer != null)
            ReaderUtils.mainActivity.countDownTimer.cancel();

        if (timerLabel.getVisibility() == View.GONE) timerLabel.setVisibility(View.VISIBLE);
        ReaderUtils.mainActivity.sleepMinutesLeft = Integer.parseInt(input.getText().toString());
        Toast.makeText(activity, "The app will quit in " + ReaderUtils.mainActivity.sleepMinutesLeft + " minutes.", Toast.LENGTH_LONG).show();
        // Converts minutes to milliseconds and ticks once per minute. For example, 30 gives
        // 1,800,000 ms. The product is a long, so large counts do not overflow.
        ReaderUtils.mainActivity.countDownTimer = new CountDownTimer(Integer.parseInt(input.getText().toString()) * 60000L, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timerLabel.setText("Sleep Timer : " + ReaderUtils.mainActivity.sleepMinutesLeft + " minute");
                // The label is updated before the decrement, and CountDownTimer calls onTick right
                // at start, so a 30-minute timer shows 30 first, then 29.
                ReaderUtils.mainActivity.sleepMinutesLeft--;
            }

            @Override
            public void onFinish() {
                // Stops reading first, then posts the activity's finish at 200 ms, finishAffinity
                // at 400 ms and ExitAppTask at 600 ms; the growing delays keep these steps in this
                // order.
                activity.stopReading();
                new Handler().postDelayed(activity::finish, 200);
                new Handler().postDelayed(new FinishAffinityTask(activity), 400);
                new Handler().postDelayed(ExitAppTask.INSTANCE, 600);

            }
        }.start();
        inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public SleepTimerListener(ReaderHelper readerHelper, EditText input, TextView timerLabel, AudioReadActivity audioReadActivity, InputMethodManager inputMethodManager) {
        this.input = input;
        this.timerLabel = timerLabel;
        this.activity = audioReadActivity;
        this.inputManager = inputMethodManager;
    }
}
