/*
 * Wires the fragment_tab_only_english layout into the fields of its abstract binding. An id table
 * assigns slots 1 to 11, and mapBindings fills a twelve-element array from the inflated tree, with
 * the root in slot 0. The private constructor casts each slot to the type of the matching
 * superclass parameter, tags the root with this binding and marks a rebind as pending.
 * executeBindings clears that mark and hasPendingBindings reads it, both under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovia.novelproject.R;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

public class FragmentTabOnlyEnglishBindingImpl extends FragmentTabOnlyEnglishBinding  {

    /**
     * Slot 0 is not listed here because mapBindings reserves it for the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_remove_ad_buy, 1);
        sViewsWithIds.put(R.id.btn_aucl, 2);
        sViewsWithIds.put(R.id.btn_remove_ad, 3);
        sViewsWithIds.put(R.id.btn_sub, 4);
        sViewsWithIds.put(R.id.main_recent_dial_audio, 5);
        sViewsWithIds.put(R.id.main_button_recent_audio, 6);
        sViewsWithIds.put(R.id.rv, 7);
        sViewsWithIds.put(R.id.banner_eng, 8);
        sViewsWithIds.put(R.id.banner_quote, 9);
        sViewsWithIds.put(R.id.admob_banner, 10);
        sViewsWithIds.put(R.id.adView_readdown, 11);
    }

    /**
     * Starts at -1 but is set to 0x1 in the constructor and to 0 by executeBindings.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;

    public FragmentTabOnlyEnglishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The size of 12 covers the eleven id slots plus slot 0, so a new id needs this count
        // raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sViewsWithIds));
    }

    // Receives the views already mapped from the layout by their ids.
    private FragmentTabOnlyEnglishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in parameter order, not numeric order. bindings[8] (banner_eng) and
        // bindings[9] (banner_quote) feed bannerEngImage and bannerQuoteImage, and bindings[4]
        // (btn_sub) reaches subButton even though it is passed after bindings[1].
        super(bindingComponent, root, 0
            , (BannerAdView) bindings[11]
            , (AdView) bindings[10]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (LinearLayout) bindings[1]
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[7]
            );
        // Slot 0 is the root view, expected here to be a LinearLayout.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tags the root with the binding under R.id.dataBinding so it can be recovered from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Marks a rebind as pending before requestRebind() runs, so hasPendingBindings() returns true until executeBindings() sets the flags
        // back to zero.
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
        // Reached once executeBindings has reset the flags to zero.
        return false;
    }

}
