/*
 * Calls the activity's moveToPage when Enter goes down in the view this listener is attached to.
 */
package app.audioread.ui;

import android.view.KeyEvent;
import android.view.View;

import com.syrovia.novelproject.AudioReadActivity;

public class PageMoveEnterKeyListener implements View.OnKeyListener {

    public final AudioReadActivity activity;

    public PageMoveEnterKeyListener(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            this.activity.moveToPage();
        }


        // Returns false so the event is not consumed and other handling of Enter still runs; only
        // key-down triggers a move, so one press moves once.
        return false;
    }
}
