package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syrovia.novelproject.R;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

public class FragmentTabGermanBindingImpl extends FragmentTabGermanBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 map view ids into the bindings array. Slot 0 is reserved for the root
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_recent_dial_audio, 1);
        sViewsWithIds.put(R.id.main_button_recent_audio, 2);
        sViewsWithIds.put(R.id.audio_listview, 3);
        sViewsWithIds.put(R.id.admob_banner, 4);
        sViewsWithIds.put(R.id.adView_readdown, 5);
    }

    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;

    public FragmentTabGermanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is one root slot plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sViewsWithIds));
    }

    // Receives the views already mapped from the layout by their ids.
    private FragmentTabGermanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[5] (adView_readdown) feeds bannerAdView and bindings[4] (admob_banner) feeds
        // adView, in base-constructor order.
        super(bindingComponent, root, 0
            , (BannerAdView) bindings[5]
            , (AdView) bindings[4]
            , (ListView) bindings[3]
            , (Button) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Flags a rebind as pending before requestRebind() runs, so hasPendingBindings() is true until executeBindings() clears it.
        synchronized(this) {
                this.mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * No variables are bound; only clears the dirty flags.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * @return true while a rebind is still pending, otherwise false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
