/*
 * Reopens the most recent book from the text on the fragment's recent button, after checking that
 * an entry is saved under "audiorecent". The text is split into title and author, which fill the
 * shared ReaderUtils and main-activity fields. An existing JSON file opens AudioReadActivity at
 * once; otherwise, with a network, the fragment's dialog and pollHandler wait while ChapterLoader
 * fetches it.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;
import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;

public final class RecentPlayClickListener implements View.OnClickListener {
    public final BookListFragment fragment;

    public RecentPlayClickListener(BookListFragment englishTabFragment) {
        this.fragment = englishTabFragment;
    }

    @Override
	public final void onClick(View view) {
        // The saved value is only checked for emptiness; title and author come from the button
        // text, which must read "Title\n - Author".
        if (ReaderUtils.mainActivity.settings.getString("audiorecent").equals("")) {
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
            return;
        }
        // parts[0] becomes fileName and parts[1] becomes audioAuthor, and the file is
        // audioAuthor_fileName.json. No prefix is added here.
        String[] parts = StringHelper.replaceAndSplit(fragment.binding.recentAudioButton, "\n", "", " - ");
        ReaderUtils.fileName = parts[0];
        ReaderUtils.audioAuthor = parts[1];
        ReaderUtils.mainActivity.bookTitle = parts[0];
        ReaderUtils.mainActivity.bookAuthor = parts[1];

        File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.audioAuthor).append("_"), ReaderUtils.fileName, ".json"));
        // Unlike the tab item handlers, an existing file opens here without checking a settings
        // flag or setting isBookReady.
        if (file.isFile()) {
            fragment.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            ReaderUtils.mainActivity.mainController.logAudioCount("RE_");
        } else if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

            ReaderUtils.mainActivity.isBookReady = false;
            fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            fragment.progressDialog.setMessage(fragment.getString(R.string.json_down_loading));
            fragment.progressDialog.setCanceledOnTouchOutside(false);
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.setOnDismissListener(new ClearFlagDismissListener(fragment));
            fragment.progressDialog.show();
            // The first poll is queued before the loader starts, and the loader gets the same
            // dialog and handler.
            fragment.pollHandler.sendEmptyMessage(BookListFragment.MSG_CHECK_DOWNLOAD);
            new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, fragment.progressDialog, fragment.pollHandler);
            // The click is logged on both the open and the download path, but not when there is no
            // network.
            ReaderUtils.mainActivity.mainController.logAudioCount("RE_");
       } else {
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
            // Clears isBusy so a later tap is not ignored.
            ReaderUtils.mainActivity.isBusy = false;
        }
    }
}
