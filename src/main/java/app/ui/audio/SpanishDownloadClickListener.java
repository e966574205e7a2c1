package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.audioread.ui.StringHelper;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;

import java.io.File;

/**
 * Reopens the most recent Spanish title: directly if its JSON is cached, otherwise after a
 * download.
 */
public final class SpanishDownloadClickListener implements View.OnClickListener {
    public final SpanishAudioFragment fragment;

    public SpanishDownloadClickListener(SpanishAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        SpanishAudioFragment owner = fragment;
        MainActivity activity;
        int messageId;
        // An empty preference means nothing has been played yet, so the recent-title toast is
        // shown instead.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_spanish").equals("")) {
            // Splits the button text, not the preference, so the button must show the stored
            // "title\n - author" value. For example, "Emma\n - Jane Austen" gives ["Emma", "Jane
            // Austen"].
            String[] st = StringHelper.replaceAndSplit(owner.binding.recentAudioButton, "\n", "", " - ");
            ReaderUtils.fileName = StringHelper.newBuilder("spanish_").append(st[0]).toString();
            ReaderUtils.languageCode = StringHelper.newBuilder("spanish_").append(st[1]).toString();
            MainActivity main = ReaderUtils.mainActivity;
            main.firstString = st[0];
            main.secondString = st[1];
            // A cached languageCode_fileName.json opens the reader at once.
            if (new File(ReaderUtils.mainActivity.getFilesDir(),
                    StringHelper.concat(new StringBuilder().append(ReaderUtils.languageCode).append("_"), ReaderUtils.fileName, ".json")).isFile()) {
                owner.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
                ReaderUtils.mainActivity.mainController.logAudioCount("RS_");
                return;
            }
            if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                // Cleared before polling so the fragment's handler waits for the download instead
                // of opening immediately.
                ReaderUtils.mainActivity.isPaused = false;
                owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                owner.progressDialog.setMessage(owner.getString(R.string.json_down_loading));
                owner.progressDialog.setCanceledOnTouchOutside(false);
                owner.progressDialog.setCancelable(false);
                owner.progressDialog.setOnDismissListener(new DismissFlagResetListenerB(owner));
                owner.progressDialog.show();
                // 0 has the same value as MSG_CHECK_DOWNLOAD and starts the poll.
                owner.handler.sendEmptyMessage(0);
                new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.languageCode + "_" + ReaderUtils.fileName, owner.progressDialog, owner.handler);
                ReaderUtils.mainActivity.mainController.logAudioCount("RS_");
                return;
            }
            // With no network, the busy flag is cleared and the shared toast below reports it.
            activity = ReaderUtils.mainActivity;
            activity.isResumed = false;
            messageId = R.string.toast_please_net;
        } else {
            activity = ReaderUtils.mainActivity;
            messageId = R.string.main_recent_toast;
        }
        // Both failure paths end here, each with its own message.
        Toast.makeText(activity, owner.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
