package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

/**
 * Holds the fragment_tab_ebook_english layout's ad banners and category buttons as named fields.
 */
public abstract class FragmentTabEbookEnglishBinding extends ViewDataBinding {

    public final AdView adView;
    public final BannerAdView bannerAdView;
    public final Button classicalButton;
    public final Button dramaButton;
    public final Button fictionButton;
    public final Button nonfictionButton;
    public final Button poetryButton;
    public final Button youngReadersButton;
    public final Button recentButton;

    /**
     * Parameter order must match the positional call in FragmentTabEbookEnglishBindingImpl;
     * swapping two Button parameters binds each field to the other's view with no cast error.
     */
    public FragmentTabEbookEnglishBinding(Object bindingComponent, View root, int localFieldCount, BannerAdView bannerAdView, AdView adView, Button classicalButton, Button dramaButton, Button fictionButton, Button nonfictionButton, Button poetryButton, Button youngReadersButton, Button recentButton, TextView mainRecentDial) {
        super(bindingComponent, root, localFieldCount);
        this.bannerAdView = bannerAdView;
        this.adView = adView;
        this.classicalButton = classicalButton;
        this.dramaButton = dramaButton;
        this.fictionButton = fictionButton;
        this.nonfictionButton = nonfictionButton;
        this.poetryButton = poetryButton;
        this.youngReadersButton = youngReadersButton;
        this.recentButton = recentButton;
    }
}
