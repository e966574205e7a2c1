package app.audioread.ui;

import com.syrovia.novelproject.MainActivity;
import com.google.android.material.navigation.NavigationView;

/**
 * Stores the main activity given at construction and declares no callback body itself.
 */
public class NavigationItemListener implements NavigationView.a_2 {


    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }
}
