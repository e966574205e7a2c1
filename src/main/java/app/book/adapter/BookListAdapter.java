/*
 * Shows text items as rows, each with a menu button. Tapping the button records the picked book in
 * the shared ReaderUtils fields and opens a popup whose choice is handled by BookMenuListener.
 * That listener reads this adapter's bookStore and the ebookAuthor and ebookTitle fields, so these
 * must be set before the popup appears, as onClick does.
 */
package app.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;

import app.model.audio.TextItem;

import com.syrovia.novelproject.R;

import java.util.ArrayList;

public class BookListAdapter extends BaseAdapter {
    public ArrayList<TextItem> items;
    public ReaderHelper bookStore;
    public LayoutInflater inflater;
    public Context context;
    public ImageView menuButton;
    public String[] bookParts;

    public BookListAdapter(ArrayList<TextItem> items, LayoutInflater inflater, Context context) {
        this.items = items;
        this.inflater = inflater;
        this.context = context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new store is made on every bind, so bookStore always refers to the one created by the
        // most recent getView. The menu listener uses that instance.
        this.bookStore = new ReaderHelper(context);
        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.book_list_item, null);
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(items.get(position).text);
        // menuButton is a single field that each row overwrites. The listener below is attached to
        // the button just found for this row, so each row's click still uses its own captured
        // position.
        menuButton = view.findViewById(R.id.click_list_menu);

        final View finalView = view;

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = items.get(position).text;

                // best seller entries hold two lines: the first is stored separately
                if (ReaderUtils.bookText.equals("Best Seller")) {
                    // Example: "X\nY" stores X in ebookAuthor and uses Y as the title. Other tabs
                    // use the whole text as the title and leave ebookAuthor as it was.
                    bookParts = items.get(position).text.split("\n");
                    ReaderUtils.ebookAuthor = bookParts[0];
                    str = bookParts[1];
                }

                // The title is stored before the popup opens because the menu listener reads it
                // when an item is picked.
                ReaderUtils.ebookTitle = str;
                showMenu(finalView);
            }
        });

        return view;
    }

    private void showMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(context, view);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.booklist_popup, menu);
        popupMenu.show();
        // Each popup gets its own listener tied to this adapter, which gives it access to
        // bookStore.
        popupMenu.setOnMenuItemClickListener(new BookMenuListener(this));
    }
}
