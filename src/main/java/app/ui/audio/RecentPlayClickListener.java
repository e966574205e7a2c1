package app.ui.audio;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;
import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;

/**
 * Reopens the most recent book from its "Title\n - Author" label. The file is downloaded first if
 * it is not on disk.
 */
public final class RecentPlayClickListener implements View.OnClickListener {
    public final BookListFragment fragment;

    public RecentPlayClickListener(BookListFragment englishTabFragment) {
        this.fragment = englishTabFragment;
    }

    @Override
	public final void onClick(View view) {
        BookListFragment a = this.fragment;
        // An empty "audiorecent" means nothing has been opened yet, so a toast is shown and
        // nothing loads.
        if (ReaderUtils.mainActivity.settings.getString("audiorecent").equals("")) {
            Toast.makeText(ReaderUtils.mainActivity, a.getString(R.string.main_recent_toast), 0).show();
            return;
        }
        // temp[0] becomes fileName and temp[1] becomes languageCode, and the file is
        // languageCode_fileName.json. No prefix is added here.
        String[] temp = StringHelper.replaceAndSplit(a.binding.recentAudioButton, "\n", "", " - ");
        ReaderUtils.fileName = temp[0];
        ReaderUtils.languageCode = temp[1];
        ReaderUtils.mainActivity.firstString = temp[0];
        ReaderUtils.mainActivity.secondString = temp[1];

        File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.languageCode).append("_"), ReaderUtils.fileName, ".json"));
        if (file.isFile()) {
            a.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            ReaderUtils.mainActivity.mainController.logAudioCount("RE_");
        } else if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

            // Cleared before polling starts, so the poll waits for this load instead of seeing an
            // earlier true.
            ReaderUtils.mainActivity.isPaused = false;
            a.progressDialog.setProgressStyle(0);
            a.progressDialog.setMessage(a.getString(R.string.json_down_loading));
            a.progressDialog.setCanceledOnTouchOutside(false);
            a.progressDialog.setCancelable(false);
            a.progressDialog.setOnDismissListener(new ClearFlagDismissListener(a));
            a.progressDialog.show();
            // The first poll is queued before the load call and handled after this click returns.
            a.pollHandler.sendEmptyMessage(0);
            new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.languageCode + "_" + ReaderUtils.fileName, a.progressDialog, a.pollHandler);
            ReaderUtils.mainActivity.mainController.logAudioCount("RE_");
       } else {
            Toast.makeText(ReaderUtils.mainActivity, a.getString(R.string.toast_please_net), 0).show();
            // Clears isResumed so a later tap is not ignored.
            ReaderUtils.mainActivity.isResumed = false;
        }
    }
}
