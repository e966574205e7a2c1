/*
 * Handles taps in the main activity's navigation drawer by comparing the tapped menu item's id.
 */
package app.audioread.ui;

import android.content.Intent;
import android.view.MenuItem;

import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;
import com.syrovia.novelproject.activity.LibraryActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Drawer entries of the main activity: the library entry opens LibraryActivity.
 */
public class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {


    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_library) {
            activity.startActivity(new Intent(activity, LibraryActivity.class));
        }
        // True is returned for every item, including ones with no action, which tells the
        // NavigationView to show the item as selected; the drawer is not closed here.
        return true;
    }
}
