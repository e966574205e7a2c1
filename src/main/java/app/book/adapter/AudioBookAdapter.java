/*
 * Binds a list of title items into book rows, one text row per entry, and colours each row by a
 * per-title setting read through the shared main activity. The setting lookup falls back to true,
 * so a title with no stored value gets dark text on the normal background. A stored false switches
 * the row to the clicked background with white text.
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

import app.model.audio.TitleItem;

import com.syrovia.novelproject.R;

import java.util.ArrayList;

public class AudioBookAdapter extends BaseAdapter {
    public ArrayList<TitleItem> books;
    public LayoutInflater inflater;

    public AudioBookAdapter(ArrayList<TitleItem> books, LayoutInflater inflater) {
        this.books = books;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return this.books.size();
    }

    @Override
    public Object getItem(int position) {
        return this.books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A new row is inflated only when the list passes a null view. Otherwise the passed row is
        // reused, so every field below is set again on each call.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_item_book, null);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        RelativeLayout relativeLayout = view.findViewById(R.id.audio_linear);
        tv_title.setText(this.books.get(position).text);
        // Both arrow images load again on every bind, including for reused rows.
        com.bumptech.glide.Glide.with(view).load(R.drawable.book_mo_down).into((ImageView) view.findViewById(R.id.book_mo_down));
        com.bumptech.glide.Glide.with(view).load(R.drawable.book_mo_up).into((ImageView) view.findViewById(R.id.book_mo_up));
        // The title text is the settings key, so two rows with the same title always share one
        // colour state.
        if (ReaderUtils.mainActivity.settings.getBooleanOrTrue(this.books.get(position).text)) {
            tv_title.setTextColor(ReaderUtils.mainActivity.getResources().getColor(R.color.dark_black));
            relativeLayout.setBackground(ReaderUtils.mainActivity.getDrawable(R.drawable.bg_btn_book));
        } else {
            relativeLayout.setBackground(ReaderUtils.mainActivity.getDrawable(R.drawable.bg_btn_book_click));
            tv_title.setTextColor(ReaderUtils.mainActivity.getResources().getColor(R.color.white));
        }
        return view;
    }
}
