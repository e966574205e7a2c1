/*
 * Stores japanese_-prefixed file name and author keys in ReaderUtils and the plain title and
 * author on the main activity. It then branches three ways with early returns: open
 * AudioReadActivity when the JSON file exists, download the file when the network is up, or
 * release isBusy and warn. Both opening paths log an RJ_ count; the download path reports progress
 * through the tab's downloadHandler and progressDialog.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audio.ChapterLoader;
import app.audioread.ui.ReaderUtils;
import app.audioread.ui.StringHelper;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;

/**
 * Opens the recent Japanese audio book from the text on recentAudioButton, downloading its JSON file
 * first if needed.
 */
public final class JapaneseAudioRecentClickListener implements View.OnClickListener {

    private final JapaneseTabFragment tab;
    public JapaneseAudioRecentClickListener(JapaneseTabFragment tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        // An empty audiorecent_japanese setting skips to the toast at the end.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_japanese").equals("")) {

            // parts[0] is the title and parts[1] the author; fewer than two parts makes parts[1]
            // throw.
            String[] parts = StringHelper.replaceAndSplit(tab.binding.recentAudioButton, "\n", "", " - ");
            ReaderUtils.fileName = StringHelper.newBuilder("japanese_").append(parts[0]).toString();
            ReaderUtils.audioAuthor = StringHelper.newBuilder("japanese_").append(parts[1]).toString();
            ReaderUtils.mainActivity.bookTitle = parts[0];
            ReaderUtils.mainActivity.bookAuthor = parts[1];

            // The name joins both keys. For example, fileName "japanese_A" and audioAuthor
            // "japanese_B" give "japanese_B_japanese_A.json". key is the same name without
            // ".json".
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.audioAuthor).append("_"), ReaderUtils.fileName, ".json"));
            String key = ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName;

            if (!file.isFile()) {
                if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

                    // Reset before downloading, so a true value from an earlier book does not
                    // carry over.
                    ReaderUtils.mainActivity.isBookReady = false;
                    tab.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    tab.progressDialog.setMessage(tab.getString(R.string.json_down_loading));
                    tab.progressDialog.setCanceledOnTouchOutside(false);
                    tab.progressDialog.setCancelable(false);

                    // Set before show, so closing the dialog for any reason clears isBusy.
                    tab.progressDialog.setOnDismissListener(new JapaneseAudioDismissListener(tab));

                    tab.progressDialog.show();
                    tab.downloadHandler.sendEmptyMessage(JapaneseTabFragment.MSG_CHECK_DOWNLOAD);
                    new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(key, tab.progressDialog, tab.downloadHandler);
                    ReaderUtils.mainActivity.mainController.logAudioCount("RJ_");
                    return;
                }
                // Reached only without a network; isBusy is cleared here because no dialog opens
                // to clear it.
                ReaderUtils.mainActivity.isBusy = false;
                Toast.makeText(ReaderUtils.mainActivity, tab.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                return;
            }
            // A local file opens the player at once, leaving isBookReady and isBusy as they are.
            tab.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            ReaderUtils.mainActivity.mainController.logAudioCount("RJ_");
            return;
        }
        Toast.makeText(ReaderUtils.mainActivity, tab.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
    }
}
