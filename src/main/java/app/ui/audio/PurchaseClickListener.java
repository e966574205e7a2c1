/*
 * Starts PurchaseActivity from the owning BookListFragment's activity when the view is clicked;
 * requireActivity throws if the fragment is not attached.
 */
package app.ui.audio;

import android.content.Intent;
import android.view.View;

import com.syrovia.novelproject.helper.PurchaseActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final BookListFragment owner;

    public PurchaseClickListener(BookListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        owner.requireActivity().startActivity(new Intent(owner.getActivity(), PurchaseActivity.class));
    }
}
