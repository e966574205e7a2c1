package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

/**
 * Holds the fragment_tab_only_english layout's ads, banner images, buttons and recycler view.
 */
public abstract class FragmentTabOnlyEnglishBinding extends ViewDataBinding {

    public final AdView adView;
    public final BannerAdView bannerAdView;
    public final ImageView bannerEngImage;
    public final ImageView bannerQuoteImage;
    public final Button subButton;
    public final Button auclButton;
    public final Button recentAudioButton;
    public final Button removeAdButton;
    public final RecyclerView recyclerView;

    /**
     * Parameter order must match the positional call in FragmentTabOnlyEnglishBindingImpl. The two
     * ImageView and four Button parameters can be swapped without any cast error, which silently
     * rebinds the fields.
     */
    public FragmentTabOnlyEnglishBinding(Object bindingComponent, View root, int localFieldCount, BannerAdView bannerAdView, AdView adView, ImageView bannerEngImage, ImageView bannerQuoteImage, Button auclButton, Button removeAdButton, LinearLayout removeAdBuyLayout, Button subButton, Button recentAudioButton, TextView mainRecentDial, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.bannerAdView = bannerAdView;
        this.adView = adView;
        this.bannerEngImage = bannerEngImage;
        this.bannerQuoteImage = bannerQuoteImage;
        this.auclButton = auclButton;
        this.removeAdButton = removeAdButton;
        this.subButton = subButton;
        this.recentAudioButton = recentAudioButton;
        this.recyclerView = recyclerView;
    }
}
