package app.audioread.ui;

import com.syrovia.novelproject.MainActivity;
import com.google.android.material.tabs.TabLayout;

/**
 * Tab callbacks for the main activity. The activity passed to the constructor is not stored.
 */
public class TabSelectListener implements TabLayout.c_2 {

    public TabSelectListener(MainActivity activity) {
    }

    @Override
    public void a(TabLayout.f_2 tab) {
    }

    @Override
    public void b(TabLayout.f_2 tab) {
    }

    @Override
    public void c(TabLayout.f_2 tab) {
        int position = tab.d;
    }
}
