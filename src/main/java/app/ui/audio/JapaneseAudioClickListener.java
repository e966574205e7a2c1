package app.ui.audio;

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
public final class JapaneseAudioClickListener implements View.OnClickListener {

    private final JapaneseTabFragment tab;
    public JapaneseAudioClickListener(JapaneseTabFragment tab) {
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        JapaneseTabFragment japaneseTabFragment = tab;
        // An empty "audiorecent_japanese" value means there is nothing to reopen, so only a toast
        // is shown.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_japanese").equals("")) {

            String[] title = StringHelper.replaceAndSplit(japaneseTabFragment.binding.recentAudioButton, "\n", "", " - ");
            ReaderUtils.fileName = StringHelper.newBuilder("japanese_").append(title[0]).toString();
            ReaderUtils.languageCode = StringHelper.newBuilder("japanese_").append(title[1]).toString();
            ReaderUtils.mainActivity.firstString = title[0];
            ReaderUtils.mainActivity.secondString = title[1];

            // The name joins both keys. For example, fileName "japanese_A" and languageCode
            // "japanese_B" give "japanese_B_japanese_A.json". str2 is the same name without
            // ".json".
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.languageCode).append("_"), ReaderUtils.fileName, ".json"));
            String str2 = ReaderUtils.languageCode + "_" + ReaderUtils.fileName;

            if (!file.isFile()) {
                if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

                    // Cleared before the poll starts, so the handler waits for this download.
                    ReaderUtils.mainActivity.isPaused = false;
                    japaneseTabFragment.progressDialog.setProgressStyle(0);
                    japaneseTabFragment.progressDialog.setMessage(japaneseTabFragment.getString(R.string.json_down_loading));
                    japaneseTabFragment.progressDialog.setCanceledOnTouchOutside(false);
                    japaneseTabFragment.progressDialog.setCancelable(false);

                    japaneseTabFragment.progressDialog.setOnDismissListener(new DismissResetListener(japaneseTabFragment));

                    japaneseTabFragment.progressDialog.show();
                    japaneseTabFragment.downloadHandler.sendEmptyMessage(0);
                    new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(str2, japaneseTabFragment.progressDialog, japaneseTabFragment.downloadHandler);
                    String str3 = "RJ_";
                    // The "RJ_" prefix is applied on both the download path and the direct-open
                    // path.
                    ReaderUtils.mainActivity.mainController.logAudioCount(str3);
                    return;
                }
                // Offline with no local file: the resume flag is cleared and nothing opens.
                ReaderUtils.mainActivity.isResumed = false;
                Toast.makeText(ReaderUtils.mainActivity, japaneseTabFragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                return;
            }
            japaneseTabFragment.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            String str4 = "RJ_";
            ReaderUtils.mainActivity.mainController.logAudioCount(str4);
            return;
        }
        Toast.makeText(ReaderUtils.mainActivity, japaneseTabFragment.getString(R.string.main_recent_toast), Toast.LENGTH_SHORT).show();
    }
}
