/*
 * Connects the fragment_tab_ebook_english layout's views to the named fields of its abstract
 * binding. A static table gives each view id a slot number, and mapBindings fills an array by
 * those slots from the inflated view tree. The private constructor casts the slots in the
 * superclass constructor's parameter order, tags the root view with the binding and marks one
 * rebind as pending. executeBindings and hasPendingBindings share mDirtyFlags under the object
 * lock, so the pending mark set at construction stays visible until the first executeBindings
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.syrovia.novelproject.R;
import com.google.android.gms.ads.AdView;
import com.kakao.adfit.ads.ba.BannerAdView;

public class FragmentTabEbookEnglishBindingImpl extends FragmentTabEbookEnglishBinding  {

    /**
     * Ids use slots 1 to 10 because slot 0 is kept for the root view.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_recent_dial, 1);
        sViewsWithIds.put(R.id.main_button_recent, 2);
        sViewsWithIds.put(R.id.authorlist_fiction, 3);
        sViewsWithIds.put(R.id.authorlist_nonfiction, 4);
        sViewsWithIds.put(R.id.authorlist_young_readers, 5);
        sViewsWithIds.put(R.id.authorlist_Poetry, 6);
        sViewsWithIds.put(R.id.authorlist_drama, 7);
        sViewsWithIds.put(R.id.authorlist_classical, 8);
        sViewsWithIds.put(R.id.admob_banner, 9);
        sViewsWithIds.put(R.id.adView_readdown, 10);
    }

    /**
     * The constructor replaces this -1 start value with 0x1 before requestRebind runs.
     */
    public long mDirtyFlags = -1;
    public final LinearLayout rootLayout;

    public FragmentTabEbookEnglishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array size of 11 is the ten id slots plus the root in slot 0, so an id given slot 11
        // would not fit.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sViewsWithIds));
    }

    // Receives the views already mapped from the layout by their ids.
    private FragmentTabEbookEnglishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index comes from the table. For example, bindings[3] is the authorlist_fiction view
        // and goes to fictionButton, while bindings[10] is adView_readdown and is cast to
        // BannerAdView.
        super(bindingComponent, root, 0
            , (BannerAdView) bindings[10]
            , (AdView) bindings[9]
            , (Button) bindings[8]
            , (Button) bindings[7]
            , (Button) bindings[3]
            , (Button) bindings[4]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (Button) bindings[2]
            , (TextView) bindings[1]
            );
        // Slot 0 holds the root itself, and a root that is not a LinearLayout would throw
        // ClassCastException here.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores the binding on the root under R.id.dataBinding so it can be found again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // Marks a rebind as pending before requestRebind() runs, so hasPendingBindings() returns true until executeBindings() clears the
        // flags.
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
