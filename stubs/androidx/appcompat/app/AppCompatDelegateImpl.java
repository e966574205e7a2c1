// Stand-in for AppCompat's AppCompatDelegateImpl: holds the host activity, its window and window callback, and the current bar.
package androidx.appcompat.app;
public class AppCompatDelegateImpl extends AppCompatDelegate {
    public Object mHost;
    public ActionBar mActionBar;
    public android.view.MenuInflater mMenuInflater;
    public android.view.Window.Callback mAppCompatWindowCallback;
    public android.view.Window mWindow;
    public AppCompatDelegateImpl(android.app.Activity activity) {
        mHost = activity;
        mWindow = activity.getWindow();
        mAppCompatWindowCallback = mWindow.getCallback();
    }
    // Only a theme with a window action bar gives a window-decor bar.
    public void initWindowDecorActionBar() {
        android.app.Activity activity = (android.app.Activity) mHost;
        if (mActionBar == null && mWindow.hasFeature(android.view.Window.FEATURE_ACTION_BAR)) {
            mActionBar = new WindowDecorActionBar(activity.getActionBar());
        }
    }
    public void invalidateOptionsMenu() { ((android.app.Activity) mHost).invalidateOptionsMenu(); }
}
