package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

/**
 * Holds the fragment_tab_german layout's two ad views, list view and recent button.
 */
public abstract class FragmentTabGermanBinding extends ViewDataBinding {

    public final AdView adView;
    public final BannerAdView bannerAdView;
    public final Button recentAudioButton;
    public final ListView audioListView;

    /**
     * Parameter order must match the positional call in FragmentTabGermanBindingImpl, whose casts
     * depend on it.
     */
    public FragmentTabGermanBinding(Object bindingComponent, View root, int localFieldCount, BannerAdView bannerAdView, AdView adView, ListView audioListView, Button recentAudioButton, TextView mainRecentDial) {
        super(bindingComponent, root, localFieldCount);
        this.bannerAdView = bannerAdView;
        this.adView = adView;
        this.audioListView = audioListView;
        this.recentAudioButton = recentAudioButton;
    }
}
