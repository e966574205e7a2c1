package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

/**
 * Holds the fragment_tab_english layout's ads, buttons and list view as named fields.
 */
public abstract class FragmentTabEnglishBinding extends ViewDataBinding {

    public final AdView adView;
    public final BannerAdView bannerAdView;
    public final Button auclButton;
    public final Button auclButton2;
    public final Button recentAudioButton;
    public final Button removeAdButton;
    public final ListView audioListView;

    /**
     * Parameter order must match the positional call in FragmentTabEnglishBindingImpl. auclButton
     * and auclButton2 share a type, so swapping them fails silently.
     */
    public FragmentTabEnglishBinding(Object bindingComponent, View root, int localFieldCount, BannerAdView bannerAdView, AdView adView, ListView audioListView, Button auclButton, Button auclButton2, Button removeAdButton, LinearLayout removeAdBuyLayout, Button recentAudioButton, TextView mainRecentDial) {
        super(bindingComponent, root, localFieldCount);
        this.bannerAdView = bannerAdView;
        this.adView = adView;
        this.audioListView = audioListView;
        this.auclButton = auclButton;
        this.auclButton2 = auclButton2;
        this.removeAdButton = removeAdButton;
        this.recentAudioButton = recentAudioButton;
    }
}
