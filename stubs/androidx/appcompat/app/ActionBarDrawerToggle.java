// Stand-in for AppCompat's ActionBarDrawerToggle: the toolbar's navigation icon opens and closes the start drawer and follows its state.
package androidx.appcompat.app;

import android.view.Gravity;
import android.view.View;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.drawerlayout.widget.DrawerLayout;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {
    public interface Delegate { boolean isNavigationVisible(); void setActionBarUpIndicator(android.graphics.drawable.Drawable d, int res); }
    public Delegate mActivityImpl;
    public DrawerLayout mDrawerLayout;
    public DrawerArrowDrawable mSlider;
    public int mOpenDrawerContentDescRes;
    public int mCloseDrawerContentDescRes;
    public boolean mWarnedForDisplayHomeAsUp;

    public ActionBarDrawerToggle(android.app.Activity activity, DrawerLayout dl, final androidx.appcompat.widget.Toolbar tb, int open, int close) {
        mDrawerLayout = dl;
        mOpenDrawerContentDescRes = open;
        mCloseDrawerContentDescRes = close;
        mSlider = new DrawerArrowDrawable(activity);
        mActivityImpl = new Delegate() {
            public boolean isNavigationVisible() { return true; }
            public void setActionBarUpIndicator(android.graphics.drawable.Drawable icon, int res) {
                tb.setNavigationIcon(icon);
                tb.setNavigationContentDescription(res);
            }
        };
        // The click ignores drawer lock modes, unlike AppCompat, whose toggle never opens a start
        // drawer locked closed or closes one locked open.
        tb.setNavigationOnClickListener(view -> {
            View drawer = mDrawerLayout.findDrawerWithGravity(Gravity.START);
            if (mDrawerLayout.isDrawerOpen(drawer)) {
                mDrawerLayout.closeDrawer(drawer);
            } else {
                mDrawerLayout.openDrawer(drawer);
            }
        });
    }

    // 1 when the drawer is open, 0 when closed.
    public void setPosition(float position) { mSlider.setProgress(position); }

    public void onDrawerOpened(View drawer) {
        setPosition(1f);
        // Sets the icon as well as the description on each open or close, where AppCompat changes
        // only the description.
        mActivityImpl.setActionBarUpIndicator(mSlider, mCloseDrawerContentDescRes);
    }

    public void onDrawerClosed(View drawer) {
        setPosition(0f);
        mActivityImpl.setActionBarUpIndicator(mSlider, mOpenDrawerContentDescRes);
    }
}
