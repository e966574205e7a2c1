/*
 * Lists the saved library entries as author and title rows, each with a menu button whose popup
 * can remove the entry. Every bind reloads the stored lines into libraryStore and resolves the
 * library.csv path into libraryFile. LibraryMenuListener later uses these two fields, together
 * with items, to rewrite the file without the chosen row.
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

import app.model.audio.AuthorPair;

import com.syrovia.novelproject.R;

import java.io.File;
import java.util.ArrayList;

public class LibraryAdapter extends BaseAdapter {
    public ArrayList<AuthorPair> items;
    public LayoutInflater inflater;
    public Context context;
    public ReaderHelper libraryStore;
    public File libraryFile;
    public ArrayList<String> libraryLines;
    public ImageView menuButton;

    public LibraryAdapter(ArrayList<AuthorPair> items, LayoutInflater inflater, Context context) {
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
        // The store is reloaded on every getView, so libraryStore.lines reflects the library as of
        // the latest bind. The delete handler copies from these lines.
        this.libraryStore = new ReaderHelper(context);
        this.libraryStore.loadLibrary("library");
        // getFileStreamPath gives the library.csv path in the app's private files directory. The
        // delete handler removes this file before writing it again.
        this.libraryFile = new File(String.valueOf(context.getFileStreamPath("library.csv")));

        View view = convertView;

        if (view == null) {
            view = inflater.inflate(R.layout.library_list_item, null);
        }

        TextView tv_author = view.findViewById(R.id.tv_libraryitem_author);
        // Each AuthorPair holds the author in first and the title in second. This is the same
        // order BookMenuListener writes them to the file.
        tv_author.setText(items.get(position).first);
        TextView tv_title = view.findViewById(R.id.tv_libraryitem_title);
        tv_title.setText(items.get(position).second);
        // menuButton is overwritten by each row. The click listener goes on the button just found,
        // so each row keeps its own captured position.
        menuButton = view.findViewById(R.id.click_library_menu);
        final View finalConvertView = view;

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ebookAuthor gets the author and ebookTitle gets the title. LibraryMenuListener
                // finds the lines to delete by the row's position.
                ReaderUtils.ebookAuthor = items.get(position).first;
                ReaderUtils.ebookTitle = items.get(position).second;
                LibraryAdapter.this.showMenu(finalConvertView, position);
            }
        });

        return view;
    }

    private void showMenu(View view, int position) {
        PopupMenu popup = new PopupMenu(this.context, view);
        Menu menu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.library_popup, menu);
        popup.show();
        // The row position is captured per popup, so the delete handler knows which entry to
        // remove.
        popup.setOnMenuItemClickListener(new LibraryMenuListener(this, position));
    }
}
