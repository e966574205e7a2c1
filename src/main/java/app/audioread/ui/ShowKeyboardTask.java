/*
 * Runnable that gives input focus to the EditText, making it focusable in touch mode first, then
 * asks the input method to show the soft keyboard for it. Focus is requested before showSoftInput
 * because the keyboard is shown for the focused view.
 */
package app.audioread.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.syrovia.novelproject.AudioReadActivity;

public class ShowKeyboardTask implements Runnable {
    public final AudioReadActivity activity;
    public final EditText input;

    @Override
    public void run() {
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
    }

    public ShowKeyboardTask(ReaderHelper readerHelper, EditText input, AudioReadActivity audioReadActivity) {
        this.input = input;
        this.activity = audioReadActivity;
    }
}
