// Stand-in for AppCompat's WindowDecorActionBar: the bar of a theme that has a window action bar, over the platform one.
package androidx.appcompat.app;
public class WindowDecorActionBar extends ActionBar {
    public final android.app.ActionBar platformBar;
    public WindowDecorActionBar(android.app.ActionBar bar) { platformBar = bar; }
    public void setTitle(CharSequence title) { platformBar.setTitle(title); }
}
