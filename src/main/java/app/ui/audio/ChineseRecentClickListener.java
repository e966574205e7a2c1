/*
 * Handles a tap on the Chinese tab's recent-audio button. It rebuilds china_-prefixed keys from
 * the button text and stores them in ReaderUtils and the main activity. It then opens
 * AudioReadActivity from an existing JSON file, or downloads the file behind a blocking progress
 * dialog whose dismissal clears isBusy.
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
import java.util.Objects;

public final class ChineseRecentClickListener implements View.OnClickListener {
    public final ChineseAudioFragment fragment;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // An empty audiorecent_china setting means there is no recent book, so the tap only shows
        // a toast.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_china").equals("")) {
            // parts[0] is taken as the title and parts[1] as the author, so the button text must
            // split into at least two parts.
            String[] splitStr = StringHelper.replaceAndSplit(fragment.binding.recentAudioButton, "\n", "", " - ");
            // Same naming as the list tap with a "china_" prefix. The file is
            // audioAuthor_fileName.json, e.g. "china_<author>_china_<title>.json".
            ReaderUtils.fileName = StringHelper.newBuilder("china_").append(splitStr[0]).toString();
            ReaderUtils.audioAuthor = StringHelper.newBuilder("china_").append(splitStr[1]).toString();
            ReaderUtils.mainActivity.bookTitle = splitStr[0];
            ReaderUtils.mainActivity.bookAuthor = splitStr[1];
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.audioAuthor).append("_"), ReaderUtils.fileName, ".json"));
            // An existing file is opened directly, with no settings check and without touching
            // isBookReady or isBusy.
            if (file.isFile()) {
                Intent intent = new Intent(ReaderUtils.mainActivity, AudioReadActivity.class);
                fragment.startActivity(intent);
                ReaderUtils.mainActivity.mainController.logAudioCount("RC_");
            } else if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                // Reset before the download starts, so a ready flag left from an earlier book is
                // not seen.
                ReaderUtils.mainActivity.isBookReady = false;
                fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                fragment.progressDialog.setMessage(fragment.getString(R.string.json_down_loading));
                fragment.progressDialog.setCanceledOnTouchOutside(false);
                fragment.progressDialog.setCancelable(false);
                // The listener is attached before show, so any dismissal of this dialog clears
                // isBusy.
                fragment.progressDialog.setOnDismissListener(new ChineseAudioDismissListener(fragment));
                fragment.progressDialog.show();
                fragment.handler.sendEmptyMessage(ChineseAudioFragment.MSG_CHECK_DOWNLOAD);
                ChapterLoader loadJson = new ChapterLoader(ReaderUtils.mainActivity);
                // The key is the same audioAuthor_fileName string used for the local file name,
                // without the .json suffix.
                loadJson.loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, fragment.progressDialog, fragment.handler);
                ReaderUtils.mainActivity.mainController.logAudioCount("RC_");
            } else {
                // Without a network, the busy flag is released here, since no dialog will be shown
                // to clear it.
                ReaderUtils.mainActivity.isBusy = false;
                Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
        }
    }

    public ChineseRecentClickListener(ChineseAudioFragment fragment) {
        this.fragment = fragment;
    }
}
