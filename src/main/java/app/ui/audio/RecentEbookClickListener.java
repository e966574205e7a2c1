/*
 * Opens the ebook tab's most recent book when its recent button is clicked. The title and author
 * come from the button text. A cached JSON file is read straight away; otherwise a download
 * starts, and the fragment's pollHandler watches it through isBookReady. With no recent setting,
 * or no network when a download is needed, only a toast appears.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;
import app.audioread.ui.StringHelper;

import java.io.File;
import java.util.Objects;

public final class RecentEbookClickListener implements View.OnClickListener {
    public final EbookTabFragment fragment;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // The stored setting only gates the action; the names are taken from the button text, so
        // both must reflect the same book.
        if (!ReaderUtils.mainActivity.settings.getString("ebookrecent").equals("")) {
            // The split must yield at least two parts; part 0 becomes ebookTitle and part 1
            // ebookAuthor, with no language prefix added.
            final String[] audioEbookClick = StringHelper.replaceAndSplit(fragment.binding.recentButton, "\n", "", " - ");
            ReaderUtils.ebookTitle = audioEbookClick[0];
            ReaderUtils.ebookAuthor = audioEbookClick[1];
            File root = ReaderUtils.mainActivity.getFilesDir();
            File file = new File(root, ReaderUtils.ebookAuthor + ".json");
            if (!file.isFile()) {
                if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                    ReaderUtils.mainActivity.isBookReady = false;
                    fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    fragment.progressDialog.setMessage(fragment.getString(R.string.json_down_loading_ebook));
                    fragment.progressDialog.setCanceledOnTouchOutside(false);
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.show();
                    fragment.progressDialog.setOnDismissListener(new EbookDismissListener(fragment));
                    // Polling begins before the load so pollHandler sees isBookReady false from the
                    // start.
                    fragment.pollHandler.sendEmptyMessage(0);
                    // The load name is ebookAuthor, which is the cache file name above without
                    // ".json".
                    new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, fragment.progressDialog, fragment.pollHandler);
                } else {
                    Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.toast_please_net),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                // Set true here too, so the flag matches a finished download before the reader
                // opens.
                ReaderUtils.mainActivity.isBookReady = true;
                fragment.startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
            }
        } else {
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.main_recent_toast),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public RecentEbookClickListener(EbookTabFragment fragment) {
        this.fragment = fragment;
    }
}
