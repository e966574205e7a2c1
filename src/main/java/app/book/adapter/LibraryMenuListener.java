package app.book.adapter;

import android.content.Context;
import android.view.MenuItem;
import android.widget.PopupMenu;


import com.syrovia.novelproject.R;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;

public class LibraryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final LibraryAdapter adapter;
    public final int position;

    public LibraryMenuListener(LibraryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_delete_library) {
            this.adapter.libraryLines = new ArrayList<String>();
            // The file is removed first, so the MODE_APPEND write below starts a new file that
            // holds only the remaining entries.
            this.adapter.libraryFile.delete();
            Collections.addAll(this.adapter.libraryLines, this.adapter.libraryStore.lines);
            // row position holds lines 2 * position (first) and 2 * position + 1 (title)
            int index = this.position * 2 + 1;
            // the entry stored right before the title is removed together with it
            this.adapter.libraryLines.remove(index);
            // Removing the title index first means index - 1 still points at the author, because
            // only later elements shift down.
            this.adapter.libraryLines.remove(index - 1);
            // Example: lines [A1, T1, A2, T2] with row 0 (title T1) become [A2, T2], which is
            // written as "A2!@T2!@".
            this.adapter.libraryStore.lines = this.adapter.libraryLines.toArray(new String[this.adapter.libraryLines.size()]);
            try {
                PrintWriter printWriter = new PrintWriter(this.adapter.context.openFileOutput("library.csv", Context.MODE_APPEND));
                int i = 0;
                while (true) {
                    // When nothing remains, the loop writes nothing and library.csv is left empty.
                    if (i >= this.adapter.libraryStore.lines.length) {
                        break;
                    }
                    printWriter.print(this.adapter.libraryStore.lines[i] + "!@");
                    i++;
                }
                printWriter.flush();
                printWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // items is trimmed at the same position so the list matches the rewritten file before
            // the refresh.
            this.adapter.items.remove(this.position);
            this.adapter.notifyDataSetChanged();
        }
        return false;
    }
}
