/*
 * Key listener that calls the read activity's sendDictionary on an Enter key-down; other keys and
 * key-up events do nothing.
 */
package app.audioread.ui;

import android.view.KeyEvent;
import android.view.View;

import com.syrovia.novelproject.ReadActivity;

public class DictionaryKeyListener implements View.OnKeyListener {
    public final ReadActivity activity;

    public DictionaryKeyListener(ReadActivity activity)	{
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)	{
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    activity.sendDictionary();
                    break;
                default:
                    break;
            }
        }
        // False is returned even after Enter, so the view's default key handling still runs.
        return false;
    }
}
