/*
 * Handles the Japanese ebook tab's recent button. When ebookrecent_japanese is empty it shows a
 * toast and returns. Otherwise it builds japanese_-prefixed title and author keys from the button
 * text, then reads the chapters from a local JSON file and opens ReadActivity, or downloads that
 * file behind a spinner dialog when a network is available. Without a network it only shows a
 * toast.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;

import java.io.File;

public final class JapaneseEbookRecentClickListener implements View.OnClickListener {
    public final JapaneseEbookTab fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (ReaderUtils.mainActivity.settings.getString("ebookrecent_japanese").equals("")) {
            Toast.makeText(ReaderUtils.mainActivity, this.fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        // parts[0] is the title and parts[1] the author, so the text must split into at least two
        // parts.
        String[] parts = StringHelper.replaceAndSplit(this.fragment.binding.recentAudioButton, "\n", "", " - ");
        StringBuilder titleBuilder = new StringBuilder();
        titleBuilder.append("japanese_");
        String titleKey = titleBuilder.append(parts[0]).toString();
        StringBuilder authorBuilder = new StringBuilder();
        authorBuilder.append("japanese_");
        String authorKey = authorBuilder.append(parts[1]).toString();
        // Both keys go into ReaderUtils before branching, because the download call below reads
        // ebookAuthor back.
        ReaderUtils.ebookTitle = titleKey;
        ReaderUtils.ebookAuthor = authorKey;
        // The file name uses only the author key; for example, author B gives japanese_B.json.
        StringBuilder fileNameBuilder = new StringBuilder();
        fileNameBuilder.append(authorKey);
        fileNameBuilder.append(".json");
        if (new File(ReaderUtils.mainActivity.getFilesDir(), fileNameBuilder.toString()).isFile()) {
            ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(titleKey, authorKey);
            // isBookReady is set to true before ReadActivity starts, once the chapter list has been
            // loaded from the local file.
            ReaderUtils.mainActivity.isBookReady = true;
            this.fragment.startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
        } else if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
            // No network leaves isBookReady and isBusy untouched and opens no dialog.
            Toast.makeText(ReaderUtils.mainActivity, this.fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
        } else {
            // Reset first, so a ready flag from an earlier book is not seen during this download.
            ReaderUtils.mainActivity.isBookReady = false;
            this.fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            this.fragment.progressDialog.setMessage(this.fragment.getString(R.string.json_down_loading_ebook));
            this.fragment.progressDialog.setCanceledOnTouchOutside(false);
            this.fragment.progressDialog.setCancelable(false);
            this.fragment.progressDialog.show();
            // The dismiss listener is attached only after show and changes no state when the
            // dialog closes.
            this.fragment.progressDialog.setOnDismissListener(new JapaneseEbookDismissListener(this.fragment));
            // Message 0 is queued before the loader starts; the loader gets the same dialog and
            // handler, with ebookAuthor as its key.
            this.fragment.handler.sendEmptyMessage(0);
            new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, this.fragment.progressDialog, this.fragment.handler);
        }
    }

    public JapaneseEbookRecentClickListener(JapaneseEbookTab bookTabFragment) {
        this.fragment = bookTabFragment;
    }
}
