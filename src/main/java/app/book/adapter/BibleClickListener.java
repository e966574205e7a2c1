/*
 * Click handler that opens an app details page in the store app through a VIEW intent and shows a
 * long error toast when no activity can take it.
 */
package app.book.adapter;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * Click on the Bible title row: opens the AudioBible app's page in the store app.
 */
public final class BibleClickListener implements View.OnClickListener {
    public final BookRecyclerAdapter adapter;

    /**
     * Only the adapter is stored, because its context starts the activity and shows the toast.
     */
    public BibleClickListener(BookRecyclerAdapter.BibleTitleHolder holder, BookRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.audiobible"));
            // Pinning the store package means startActivity throws ActivityNotFoundException when
            // that app is missing, which the catch turns into the toast.
            intent.setPackage("com.android.vending");
            adapter.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(adapter.context, "오류가 있습니다. 나중에 다시 시도 부탁드립니다.", Toast.LENGTH_LONG).show();
        }
    }
}
