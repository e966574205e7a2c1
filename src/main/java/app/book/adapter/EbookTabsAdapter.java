package app.book.adapter;

import a.k.a.d_2;
import a.k.a.i;
import a.k.a.p;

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
public class EbookTabsAdapter extends p {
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
    public d_2[] fragments = new d_2[5];

    public EbookTabsAdapter(i fm) {
        super(fm);
        fragments[0] = new EbookTabFragment();
        fragments[1] = new GermanBooksFragment();
        fragments[2] = new JapaneseEbookTab();
        fragments[3] = new FrenchBooksFragment();
        fragments[4] = new SpanishEbookTab();
    }

    @Override
    public d_2 f(int i) {
        return this.fragments[i];
    }

    @Override
    public CharSequence d(int i) {
        return this.titles[i];
    }

    @Override
    public int c() {
        return this.fragments.length;
    }
}
