package app.ui.audio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audio.ChapterLoader;
import app.audioread.ui.ReaderUtils;
import app.audioread.ui.StringHelper;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;

/**
 * Opens the book named on the German "recent" button, downloading its JSON file first when it is
 * not yet in app storage.
 */
public final class GermanRecentClickListener2 implements View.OnClickListener {

    private final GermanBooksFragment fragment;
    public GermanRecentClickListener2(GermanBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        GermanBooksFragment germanBooksFragment = fragment;

        // An empty "ebookrecent_german" value means there is no recent book, so only a toast is
        // shown.
        if (!ReaderUtils.mainActivity.settings.getString("ebookrecent_german").equals("")) {

            // The button text must hold both a book part and an author part. title[1] is read
            // without a length check.
            String[] title = StringHelper.replaceAndSplit(germanBooksFragment.binding.recentAudioButton, "\n", "", " - ");
            ReaderUtils.chapterTitle = StringHelper.newBuilder("german_").append(title[0]).toString();
            ReaderUtils.playSpeed = StringHelper.newBuilder("german_").append(title[1]).toString();

            // The file is keyed by the author part, as in "german_<author>.json".
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder(), ReaderUtils.playSpeed, ".json"));

            if (!file.isFile()) {
                if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

                    // Must be false before the poll message is sent, so the first poll waits for
                    // this download.
                    ReaderUtils.mainActivity.isPaused = false;

                    germanBooksFragment.ProgressDialog.setProgressStyle(0);
                    germanBooksFragment.ProgressDialog.setMessage(germanBooksFragment.getString(R.string.json_down_loading_ebook));
                    germanBooksFragment.ProgressDialog.setCanceledOnTouchOutside(false);
                    germanBooksFragment.ProgressDialog.setCancelable(false);
                    germanBooksFragment.ProgressDialog.show();

                    germanBooksFragment.ProgressDialog.setOnDismissListener(new GermanDismissListener2(germanBooksFragment));
                    germanBooksFragment.messageHandler.sendEmptyMessage(0);
                    new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.playSpeed, germanBooksFragment.ProgressDialog, germanBooksFragment.messageHandler);

                } else {
                    Toast.makeText(ReaderUtils.mainActivity, germanBooksFragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                }
            } else {
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.chapterTitle, ReaderUtils.playSpeed);
                // The file already exists, so the flag is set at once and the reader opens without
                // polling.
                ReaderUtils.mainActivity.isPaused = true;
                germanBooksFragment.startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
            }
        } else {
            Toast.makeText(ReaderUtils.mainActivity, germanBooksFragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
