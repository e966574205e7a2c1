/*
 * Handles a tap on the German ebook tab's recent button. It turns the button text into
 * german_-prefixed title and author keys in ReaderUtils. If that author's JSON file exists, it
 * loads the chapter list and opens ReadActivity. Otherwise, with a network, it downloads the file
 * behind a spinner driven by the fragment's loadingDialog and messageHandler.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audio.ChapterLoader;
import app.audioread.ui.ReaderUtils;
import app.audioread.ui.StringHelper;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;

public final class GermanEbookRecentClickListener implements View.OnClickListener {

    private final GermanBooksFragment fragment;
    public GermanEbookRecentClickListener(GermanBooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // An empty ebookrecent_german setting means there is no recent ebook, so only a toast is
        // shown.
        if (!ReaderUtils.mainActivity.settings.getString("ebookrecent_german").equals("")) {

            // title[0] is the book title and title[1] the author, so the text must split into at
            // least two parts.
            String[] title = StringHelper.replaceAndSplit(fragment.binding.recentAudioButton, "\n", "", " - ");
            ReaderUtils.ebookTitle = StringHelper.newBuilder("german_").append(title[0]).toString();
            ReaderUtils.ebookAuthor = StringHelper.newBuilder("german_").append(title[1]).toString();

            // The file is named from the author key alone; for example, author Y gives
            // german_Y.json.
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder(), ReaderUtils.ebookAuthor, ".json"));

            if (!file.isFile()) {
                if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

                    ReaderUtils.mainActivity.isBookReady = false;

                    fragment.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    fragment.loadingDialog.setMessage(fragment.getString(R.string.json_down_loading_ebook));
                    fragment.loadingDialog.setCanceledOnTouchOutside(false);
                    fragment.loadingDialog.setCancelable(false);
                    fragment.loadingDialog.show();

                    // Attached after show; this listener clears no flags when the dialog closes.
                    fragment.loadingDialog.setOnDismissListener(new GermanEbookDismissListener(fragment));
                    // Message 0 is queued before the loader starts, and the loader gets the same
                    // dialog, the same handler and ebookAuthor as its key.
                    fragment.messageHandler.sendEmptyMessage(0);
                    new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, fragment.loadingDialog, fragment.messageHandler);

                } else {
                    Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                }
            } else {
                // The chapter list is read into ReaderUtils and the flag set before ReadActivity
                // is launched.
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                ReaderUtils.mainActivity.isBookReady = true;
                fragment.startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
            }
        } else {
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
        }
    }
}
