/*
 * Reopens the most recent French audiobook from the fragment's recent button. It splits the button
 * text into title and author, stores them in ReaderUtils and on the main activity, and checks for
 * a cached JSON file. A cached book opens at once. Otherwise, if the network is up, it shows the
 * fragment's spinner, starts the fragment's download polling and asks the loader for the file.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;

public final class FrenchRecentClickListener implements View.OnClickListener {
    public final FrenchTabFragment fragment;

    @Override
    public final void onClick(View it) {

        // Only the emptiness of the stored value is checked; the title and author come from the
        // button's current text.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_french").equals("")) {
            // The text must yield at least two parts: target[0] becomes the title and target[1]
            // the author.
            String[] target = StringHelper.replaceAndSplit(this.fragment.binding.recentAudioButton, "\n", "", " - ");
            StringBuilder builder = new StringBuilder();
            builder.append("french_");
            builder.append(target[0]);
            // The "french_" prefix applies only to the file keys; the main activity keeps the bare
            // title and author.
            ReaderUtils.fileName = builder.toString();
            StringBuilder builder2 = new StringBuilder();
            builder2.append("french_");
            builder2.append(target[1]);
            ReaderUtils.audioAuthor = builder2.toString();
            ReaderUtils.mainActivity.bookTitle = target[0];
            ReaderUtils.mainActivity.bookAuthor = target[1];

            // This builds the same audioAuthor_fileName.json name as a list tap, so a cached book
            // is reused.
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.audioAuthor).append("_"), ReaderUtils.fileName, ".json"));

            if (file.isFile()) {
                // A cached book opens directly, and isBusy and isBookReady are left unchanged.
                this.fragment.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
                ReaderUtils.mainActivity.mainController.logAudioCount("RF_");
            } else if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                // isBusy is cleared here even though this listener never sets it.
                ReaderUtils.mainActivity.isBusy = false;
                Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
            }
            else {
                // Clearing isBookReady before polling starts stops a stale true from opening the
                // reader at once.
                ReaderUtils.mainActivity.isBookReady = false;
                this.fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.fragment.progressDialog.setMessage(this.fragment.getString(R.string.json_down_loading));
                this.fragment.progressDialog.setCanceledOnTouchOutside(false);
                this.fragment.progressDialog.setCancelable(false);
                this.fragment.progressDialog.setOnDismissListener(new FrenchAudioDismissListener(fragment));
                this.fragment.progressDialog.show();
                // Starts the fragment's 100 ms readiness polling before the download is requested.
                this.fragment.downloadHandler.sendEmptyMessage(FrenchTabFragment.MSG_CHECK_DOWNLOAD);
                ChapterLoader downloader = new ChapterLoader(ReaderUtils.mainActivity);
                StringBuilder builder3 = new StringBuilder();
                builder3.append(ReaderUtils.audioAuthor);
                builder3.append("_");
                builder3.append(ReaderUtils.fileName);
                // The key is the cached file name without ".json", so a finished download is found
                // by the isFile check next time.
                downloader.loadJsonWithRetry(builder3.toString(), this.fragment.progressDialog, this.fragment.downloadHandler);
                // Counted on both the cached and the download paths, but not when the network is
                // unavailable.
                ReaderUtils.mainActivity.mainController.logAudioCount("RF_");
            }
        } else {
            // With no stored recent book, the tap only shows a hint toast.
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
        }

    }

    public FrenchRecentClickListener(FrenchTabFragment frenchTabFragment) {
        this.fragment = frenchTabFragment;
    }
}
