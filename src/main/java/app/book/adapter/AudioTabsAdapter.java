/*
 * Supplies nine language tabs, each a fragment with a title, to a FragmentPagerAdapter for a
 * ViewPager. Tab i shows fragments[i] under titles[i], so both arrays must keep the same order and
 * length.
 */
package app.book.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.KoreanAudioFragment;
import app.ui.audio.DutchAudioFragment;
import app.ui.audio.BookListFragment;
import app.ui.audio.ChineseAudioFragment;
import app.ui.audio.FrenchTabFragment;
import app.ui.audio.GermanTabFragment;
import app.ui.audio.ItalianTabFragment;
import app.ui.audio.JapaneseTabFragment;
import app.ui.audio.SpanishAudioFragment;

import com.syrovia.novelproject.R;

public class AudioTabsAdapter extends FragmentPagerAdapter {
    /**
     * All nine fragments are created once in the constructor and reused, so getItem returns the
     * same instance for a given position each time.
     */
    public Fragment[] fragments = new Fragment[9];
    /**
     * Built from the main activity's string resources when the adapter is constructed, so
     * ReaderUtils.mainActivity must already be set. The order here, English first, matches the
     * fragment slots.
     */
    public String[] titles = new String[]{
            ReaderUtils.mainActivity.getString(R.string.tab_eng),
            ReaderUtils.mainActivity.getString(R.string.tab_kor),
            ReaderUtils.mainActivity.getString(R.string.tab_jap),
            ReaderUtils.mainActivity.getString(R.string.tab_french),
            ReaderUtils.mainActivity.getString(R.string.tab_spain),
            ReaderUtils.mainActivity.getString(R.string.tab_ger),
            ReaderUtils.mainActivity.getString(R.string.tab_chinese),
            ReaderUtils.mainActivity.getString(R.string.tab_italy),
            ReaderUtils.mainActivity.getString(R.string.tab_dutch),
    };

    public AudioTabsAdapter(FragmentManager fm) {
        super(fm);
        this.fragments[0] = new BookListFragment();
        this.fragments[1] = new KoreanAudioFragment();
        this.fragments[2] = new JapaneseTabFragment();
        this.fragments[3] = new FrenchTabFragment();
        this.fragments[4] = new SpanishAudioFragment();
        this.fragments[5] = new GermanTabFragment();
        this.fragments[6] = new ChineseAudioFragment();
        this.fragments[7] = new ItalianTabFragment();
        this.fragments[8] = new DutchAudioFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        // The count comes from fragments, not titles, so adding a tab means growing both arrays
        // together.
        return this.fragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}
