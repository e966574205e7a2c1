/*
 * Shows label pairs in the list_item row, placing first and second on two lines of one text view.
 * For example, first "Ch 1" and second "Intro" show as "Ch 1" above "Intro". Rows are reused when
 * the list passes one back.
 */
package app.book.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.audio.LabelPair;

import com.syrovia.novelproject.R;

import java.util.ArrayList;

public class SubtitleListAdapter extends BaseAdapter {
    public ArrayList<LabelPair> items;
    public LayoutInflater inflater;

    public SubtitleListAdapter(ArrayList<LabelPair> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_item, null);
        }
        // Both arrow images load again on every bind, including for reused rows.
        com.bumptech.glide.Glide.with(convertView).load(R.drawable.book_mo_down).into((ImageView) convertView.findViewById(R.id.book_mo_down));
        com.bumptech.glide.Glide.with(convertView).load(R.drawable.book_mo_up).into((ImageView) convertView.findViewById(R.id.book_mo_up));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(this.items.get(position).first + "\n" + this.items.get(position).second);
        return convertView;
    }
}
