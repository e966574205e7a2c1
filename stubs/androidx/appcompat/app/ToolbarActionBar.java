// Stand-in for AppCompat's ToolbarActionBar: installs the Toolbar as the activity's platform action bar, so android's own ToolbarActionBar shows the title and the options menu.
package androidx.appcompat.app;
public class ToolbarActionBar extends ActionBar {
    public final android.app.ActionBar platformBar;
    public android.view.Window.Callback mWindowCallback;
    // cb is the activity's window callback, the activity itself.
    public ToolbarActionBar(androidx.appcompat.widget.Toolbar toolbar, CharSequence title, android.view.Window.Callback cb) {
        mWindowCallback = cb;
        ((android.app.Activity) cb).setActionBar(toolbar);
        platformBar = ((android.app.Activity) cb).getActionBar();
        toolbar.setTitle(title);
    }
    // Through the platform bar, so the window title does not replace it later.
    public void setTitle(CharSequence title) { platformBar.setTitle(title); }
}
