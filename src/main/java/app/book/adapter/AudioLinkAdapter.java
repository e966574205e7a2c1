/*
 * Adapts a list of TitlePair entries to list_item_book rows, showing each pair's first value as
 * the title. Each row's text colour and background come from the main activity's settings, looked
 * up by that same title, so one boolean per title switches a row between two looks.
 */
package app.book.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.audioread.ui.ReaderUtils;
import app.model.audio.TitlePair;

import com.syrovia.novelproject.R;

import java.util.ArrayList;

public class AudioLinkAdapter extends BaseAdapter {

    public ArrayList<TitlePair> books;
    public LayoutInflater inflater;

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused; only a missing view is inflated, with no parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_book, null);
        }

        TextView title = convertView.findViewById(R.id.tv_title);
        RelativeLayout audio_linear = convertView.findViewById(R.id.audio_linear);


        title.setText(books.get(position).first);

        ImageView iv = convertView.findViewById(R.id.book_mo_down);
        // Both arrow images are loaded through Glide on every call, recycled rows included.
        com.bumptech.glide.Glide.with(convertView).load(R.drawable.book_mo_down).into(iv);

        iv = convertView.findViewById(R.id.book_mo_up);
        com.bumptech.glide.Glide.with(convertView).load(R.drawable.book_mo_up).into(iv);

        // Both branches set both the colour and the background, so a recycled row never keeps the
        // look of the title it showed before.
        if(ReaderUtils.mainActivity.settings.getBooleanOrTrue(books.get(position).first)){
            title.setTextColor(ReaderUtils.mainActivity.getResources().getColor(R.color.dark_black));
            audio_linear.setBackground(ReaderUtils.mainActivity.getDrawable(R.drawable.bg_btn_book));
        }
        else {
            audio_linear.setBackground(ReaderUtils.mainActivity.getDrawable(R.drawable.bg_btn_book_click));
            title.setTextColor(ReaderUtils.mainActivity.getResources().getColor(R.color.white));
        }

        return convertView;
    }

    public AudioLinkAdapter(ArrayList<TitlePair> books, LayoutInflater inflater) {
        this.books = books;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself; for example, row 3 has id 3.
        return position;
    }
}
