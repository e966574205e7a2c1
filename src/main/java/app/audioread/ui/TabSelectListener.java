/*
 * Tab selection listener whose unselect and reselect callbacks are empty; the constructor does not
 * keep the activity it is given.
 */
package app.audioread.ui;

import com.syrovia.novelproject.MainActivity;
import com.google.android.material.tabs.TabLayout;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {

    public TabSelectListener(MainActivity activity) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.position;
    }
}
