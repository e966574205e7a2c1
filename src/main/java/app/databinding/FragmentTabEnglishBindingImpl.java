/*
 * Binds the fragment_tab_english layout to its abstract binding's fields. mapBindings walks the
 * inflated view tree and fills a ten-element array, using the id table to choose each view's slot.
 * The private constructor casts the slots into the superclass constructor's parameter order,
 * stores the binding as a tag on the root and marks one rebind as pending. mDirtyFlags is read and
 * written only inside synchronized blocks, so hasPendingBindings sees the pending mark until
 * executeBindings resets it.
 */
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

public class FragmentTabEnglishBindingImpl extends FragmentTabEnglishBinding  {

    /**
     * Ids take slots 1 to 9, and slot 0 belongs to the root view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_remove_ad_buy, 1);
        sViewsWithIds.put(R.id.btn_aucl, 2);
        sViewsWithIds.put(R.id.btn_aucl2, 3);
        sViewsWithIds.put(R.id.btn_remove_ad, 4);
        sViewsWithIds.put(R.id.main_recent_dial_audio, 5);
        sViewsWithIds.put(R.id.main_button_recent_audio, 6);
        sViewsWithIds.put(R.id.audio_listview, 7);
        sViewsWithIds.put(R.id.admob_banner, 8);
        sViewsWithIds.put(R.id.adView_readdown, 9);
    }

    /**
     * The constructor replaces this -1 start value with 0x1, and executeBindings later sets it to
     * 0.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;

    public FragmentTabEnglishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 10 equals nine id slots plus the root's slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sViewsWithIds));
    }

    // Receives the views already mapped from the layout by their ids.
    private FragmentTabEnglishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, not the slot numbers. bindings[2]
        // (btn_aucl) and bindings[3] (btn_aucl2) feed auclButton and auclButton2, and bindings[9]
        // (adView_readdown) becomes the BannerAdView.
        super(bindingComponent, root, 0
            , (BannerAdView) bindings[9]
            , (AdView) bindings[8]
            , (ListView) bindings[7]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (LinearLayout) bindings[1]
            , (Button) bindings[6]
            , (TextView) bindings[5]
            );
        // Slot 0 is the root, so a root of any other type would fail this LinearLayout cast.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Keeps the binding on the root view under R.id.dataBinding so it can be looked up from
        // that view.
        root.setTag(R.id.dataBinding, this);
        // Sets a pending rebind before requestRebind() runs, so hasPendingBindings() reports true until executeBindings() resets the flags.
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
