/*
 * Pager adapter for five ebook language tabs. The constructor creates each tab's fragment once,
 * getItem returns the fragment at that position, and getPageTitle returns the title at the same
 * index.
 */
package app.book.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.EbookTabFragment;
import app.ui.audio.FrenchBooksFragment;
import app.ui.audio.GermanBooksFragment;
import app.ui.audio.JapaneseEbookTab;
import app.ui.audio.SpanishEbookTab;

import com.syrovia.novelproject.R;

/**
 * Five ebook language tabs. titles[i] labels fragments[i], so order and length must match.
 */
public class EbookTabsAdapter extends FragmentPagerAdapter {
    /**
     * Resolved from ReaderUtils.mainActivity at construction, which must already be set.
     */
    public String[] titles = new String[]{
            ReaderUtils.mainActivity.getString(R.string.tab_eng),
            ReaderUtils.mainActivity.getString(R.string.tab_ger),
            ReaderUtils.mainActivity.getString(R.string.tab_jap),
            ReaderUtils.mainActivity.getString(R.string.tab_french),
            ReaderUtils.mainActivity.getString(R.string.tab_spain)
    };
    /**
     * The array's length sets getCount, so its five slots define the tabs.
     */
    public Fragment[] fragments = new Fragment[5];

    /**
     * Fragments are created once here, so getItem returns the same instance for a position on
     * every call.
     */
    public EbookTabsAdapter(FragmentManager fm) {
        super(fm);
        fragments[0] = new EbookTabFragment();
        fragments[1] = new GermanBooksFragment();
        fragments[2] = new JapaneseEbookTab();
        fragments[3] = new FrenchBooksFragment();
        fragments[4] = new SpanishEbookTab();
    }

    @Override
    public Fragment getItem(int i) {
        return this.fragments[i];
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Indexes titles by position, so a fragment added without a matching title makes this
        // throw ArrayIndexOutOfBoundsException for that tab.
        return this.titles[i];
    }

    @Override
    public int getCount() {
        // With five fragments, the pager asks for positions 0 to 4.
        return this.fragments.length;
    }
}
