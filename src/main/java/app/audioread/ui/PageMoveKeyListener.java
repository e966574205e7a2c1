/*
 * Key listener that calls the read activity's movePage on an Enter key-down; other keys and
 * actions are ignored.
 */
package app.audioread.ui;

import android.view.KeyEvent;
import android.view.View;

import com.syrovia.novelproject.ReadActivity;

public class PageMoveKeyListener implements View.OnKeyListener {
    public final ReadActivity activity;

    public PageMoveKeyListener(ReadActivity activity)	{
        this.activity = activity;
    }
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)	{
        if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_ENTER:
                    activity.movePage();
                    break;
                default:
                    break;
            }
        }
        // False is returned in every case, so the view also gets the key through its default
        // handling.
        return false;
    }
}
