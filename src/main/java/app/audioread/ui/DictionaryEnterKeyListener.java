/*
 * Runs the activity's dictionary search when Enter goes down in the view this listener is attached
 * to.
 */
package app.audioread.ui;

import android.view.KeyEvent;
import android.view.View;

import com.syrovia.novelproject.AudioReadActivity;

public class DictionaryEnterKeyListener implements View.OnKeyListener {

    public final AudioReadActivity activity;

    public DictionaryEnterKeyListener(AudioReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // If the event is a key-down event on the "enter" button
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            this.activity.searchDictionary();
        }


        // Returning false leaves the event unconsumed, so the view still handles Enter; since only
        // key-down is matched, one press searches once.
        return false;
    }
}
