package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;

import java.io.File;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;

// 경로 : app.ui.audio
public final class FrenchRecentClickListener implements View.OnClickListener {
    public final FrenchTabFragment activity;

    @Override
    public final void onClick(View it) {

        // An empty stored value means there is no recent book, so only a toast is shown.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_french").equals("")) {
            String match1 = "\n";
            String match2 = "";
            String replaceBy = " - ";
            // This relies on the button showing the saved "title\n - author" text, so that
            // target[0] and target[1] both exist.
            String[] target = StringHelper.replaceAndSplit(this.activity.binding.recentAudioButton, match1, match2, replaceBy);
            StringBuilder builder = new StringBuilder();
            builder.append("french_");
            builder.append(target[0]);
            ReaderUtils.fileName = builder.toString();
            StringBuilder builder2 = new StringBuilder();
            builder2.append("french_");
            builder2.append(target[1]);
            ReaderUtils.languageCode = builder2.toString();
            MainActivity mainactivity = ReaderUtils.mainActivity;
            mainactivity.firstString = target[0];
            mainactivity.secondString = target[1];

            // This builds the same languageCode_fileName.json name as a list tap, so a cached book
            // is reused.
            File file = new File(ReaderUtils.mainActivity.getFilesDir(), StringHelper.concat(new StringBuilder().append(ReaderUtils.languageCode).append("_"), ReaderUtils.fileName, ".json"));

            if (file.isFile()) {
                // A cached book opens directly, and isResumed and isPaused are left unchanged.
                this.activity.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
                String directoryPath = "RF_";
                ReaderUtils.mainActivity.mainController.logAudioCount(directoryPath);
            } else if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                // No dialog is shown on this path, so the busy flag is cleared here.
                ReaderUtils.mainActivity.isResumed = false;
                Toast.makeText(ReaderUtils.mainActivity, activity.getString(R.string.toast_please_net), 0).show();
            }
            else {
                ReaderUtils.mainActivity.isPaused = false;
                this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                this.activity.progressDialog.setMessage(this.activity.getString(R.string.json_down_loading));
                this.activity.progressDialog.setCanceledOnTouchOutside(false);
                this.activity.progressDialog.setCancelable(false);
                this.activity.progressDialog.setOnDismissListener(new FrenchAudioDismissListener(activity));
                this.activity.progressDialog.show();
                // Message 0 is sent to downloadHandler before the download starts, the same order
                // as a list tap.
                this.activity.downloadHandler.sendEmptyMessage(0);
                ChapterLoader downloader = new ChapterLoader(ReaderUtils.mainActivity);
                StringBuilder builder3 = new StringBuilder();
                builder3.append(ReaderUtils.languageCode);
                builder3.append("_");
                builder3.append(ReaderUtils.fileName);
                downloader.loadJsonWithRetry(builder3.toString(), this.activity.progressDialog, this.activity.downloadHandler);
                String directoryPath = "RF_";
                ReaderUtils.mainActivity.mainController.logAudioCount(directoryPath);
            }
        } else {
            Toast.makeText(ReaderUtils.mainActivity, activity.getString(R.string.main_recent_toast), 0).show();
        }

    }

    public FrenchRecentClickListener(FrenchTabFragment frenchTabFragment) {
        this.activity = frenchTabFragment;
    }
}
