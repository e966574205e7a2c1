/*
 * Shows label items as text rows with two arrow images, reusing any row view the list passes back.
 * Each bind sets the title text and reloads both images. A reused row therefore never keeps an
 * earlier item's text.
 */
package app.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.audio.LabelItem;

import com.syrovia.novelproject.R;

import java.util.ArrayList;

public class SimpleListAdapter extends BaseAdapter {
    public ArrayList<LabelItem> items;
    public LayoutInflater inflater;

    public SimpleListAdapter(ArrayList<LabelItem> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated only when the view is null; otherwise the given row is bound
        // again.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item, null);
        }
        com.bumptech.glide.Glide.with(view).load(R.drawable.book_mo_down).into((ImageView) view.findViewById(R.id.book_mo_down));
        com.bumptech.glide.Glide.with(view).load(R.drawable.book_mo_up).into((ImageView) view.findViewById(R.id.book_mo_up));
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(this.items.get(i).text);
        return view;
    }
}
