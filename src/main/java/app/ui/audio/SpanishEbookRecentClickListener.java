/*
 * Handles a tap on the Spanish ebook tab's recent-item button. It splits the button text into a
 * title and an author, stores them with a spanish_ prefix in ReaderUtils.ebookTitle and
 * ebookAuthor, and then opens ReadActivity from a cached JSON file, downloads that file behind a
 * progress dialog, or shows a toast. Unlike the audio listener, it names the cache file after the
 * author key alone and never touches isBusy.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;

public final class SpanishEbookRecentClickListener implements View.OnClickListener {
    public final SpanishEbookTab fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // An empty ebookrecent_spanish setting ends with the main_recent_toast message and leaves
        // ebookTitle and ebookAuthor as they were.
        if(ReaderUtils.mainActivity.settings.getString("ebookrecent_spanish").equals("")) {
            Toast.makeText(ReaderUtils.mainActivity, this.fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        String[] parts = StringHelper.replaceAndSplit(this.fragment.binding.recentAudioButton, "\n", "", " - ");
        String titleKey = "spanish_" + parts[0];
        String authorKey = "spanish_" + parts[1];
        ReaderUtils.ebookTitle = titleKey;
        ReaderUtils.ebookAuthor = authorKey;
        // Only the author key names the cache file, so author Y gives spanish_Y.json in the files
        // directory.
        File file = new File(ReaderUtils.mainActivity.getFilesDir(), authorKey + ".json");
        if(file.isFile()) {
            // The chapters are read here, and isBookReady is set to true, before ReadActivity is
            // started.
            ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(titleKey, authorKey);
            ReaderUtils.mainActivity.isBookReady = true;
            this.fragment.startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
        } else if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
            Toast.makeText(ReaderUtils.mainActivity, this.fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
        } else {
            // Reset before the download, so a ready flag left by an earlier book does not count
            // for this one.
            ReaderUtils.mainActivity.isBookReady = false;
            this.fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.fragment.progressDialog.setMessage(this.fragment.getString(R.string.json_down_loading_ebook));
            // Back and outside touches cannot close the dialog. Only code can dismiss it.
            this.fragment.progressDialog.setCanceledOnTouchOutside(false);
            this.fragment.progressDialog.setCancelable(false);
            this.fragment.progressDialog.show();
            // Here the dismiss listener is attached after show(), whereas the audio listener
            // attaches it before.
            this.fragment.progressDialog.setOnDismissListener(new SpanishEbookDismissListener(this.fragment));
            // Message 0 goes to the fragment's handler before the loader starts.
            this.fragment.handler.sendEmptyMessage(0);
            // The download key is ebookAuthor alone, the same as the cache file's name without
            // .json.
            new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, this.fragment.progressDialog, this.fragment.handler);
        }
    }

    public SpanishEbookRecentClickListener(SpanishEbookTab bookTabFragment) {
        this.fragment = bookTabFragment;
    }
}
