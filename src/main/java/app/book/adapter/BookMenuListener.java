/*
 * Handles the popup on a book list row. Choosing the put-in-library item appends the picked author
 * and title to library.csv, unless that title is already among the stored lines. Entries are
 * written as an author value and then a title value, each followed by the !@ separator.
 */
package app.book.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class BookMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final BookListAdapter adapter;

    public BookMenuListener(BookListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_put_library) {
            ReaderHelper bookStore = this.adapter.bookStore;
            String first = ReaderUtils.ebookAuthor;
            String title = ReaderUtils.ebookTitle;
            try {
                bookStore.loadLibrary("library");
                // nothing is added when the title is already in the library
                if (bookStore.lines != null) {
                    // Example: for lines [A1, T1, A2, T2] the loop compares T1 and then T2. A
                    // match returns before anything is written.
                    for (int i = 1; i < bookStore.lines.length; i += 2) {
                        // A match is a stored title (every second line) equal to the title.
                        if (bookStore.lines[i].equals(title)) {
                            return false;
                        }
                    }
                }
                // MODE_APPEND keeps the earlier entries and adds this one at the end of the file.
                FileOutputStream stream = bookStore.context.openFileOutput("library.csv", Context.MODE_APPEND);
                PrintWriter printWriter = new PrintWriter(stream);
                printWriter.print(first + "!@");
                printWriter.print(title + "!@");
                printWriter.flush();
                printWriter.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // False is returned on every path, including after a successful write.
        return false;
    }
}
