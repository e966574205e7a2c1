// Stands in for the AndroidX FragmentPagerAdapter: each page is the view of fragment getItem(position), hosted by the given fragment manager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        manager.add(fragment);
        return fragment.performCreateView(container);
    }
}
