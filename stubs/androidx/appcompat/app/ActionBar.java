// Stand-in for AppCompat's ActionBar.
package androidx.appcompat.app;
public abstract class ActionBar {
    public void onDestroy() {}
    public abstract void setTitle(CharSequence title);
}
