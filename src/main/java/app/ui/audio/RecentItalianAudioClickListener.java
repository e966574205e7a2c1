/*
 * Reopens the Italian audio tab's most recent item when its recent button is clicked. Parts split
 * from the button text give a prefixed ReaderUtils.fileName and audioAuthor, plus the bare
 * bookTitle and bookAuthor on the main activity. A cached JSON file starts AudioReadActivity at
 * once. Otherwise, with a network, a spinner is shown, the fragment's downloadHandler starts
 * polling with ItalianTabFragment.MSG_CHECK_DOWNLOAD, and ChapterLoader fetches the file.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;
import app.audioread.ui.StringHelper;

import java.io.File;
import java.util.Objects;

public final class RecentItalianAudioClickListener implements View.OnClickListener {
    public final ItalianTabFragment fragment;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // The setting only decides whether anything is recent; the names come from the button
        // text.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_italian").equals("")) {
            // At least two parts are required, since parts[1] is read below.
            String[] parts = StringHelper.replaceAndSplit(fragment.binding.recentAudioButton, "\n", "", " - ");
            StringBuilder sb = new StringBuilder();
            sb.append("italian_");
            sb.append(parts[0]);

            // fileName becomes "italian_" plus part 0, and audioAuthor becomes "italian_" plus
            // part 1.
            ReaderUtils.fileName = sb.toString();
            StringBuilder sb2 = new StringBuilder();
            sb2.append("italian_");
            sb2.append(parts[1]);

            ReaderUtils.audioAuthor = sb2.toString();
            // The activity keeps the unprefixed parts.
            ReaderUtils.mainActivity.bookTitle = parts[0];
            ReaderUtils.mainActivity.bookAuthor = parts[1];
            File root = ReaderUtils.mainActivity.getFilesDir();
            StringBuilder sb3 = new StringBuilder();
            sb3.append(ReaderUtils.audioAuthor);
            sb3.append("_");
            sb3.append(ReaderUtils.fileName);
            sb3.append(".json");
            // The cache name is audioAuthor + "_" + fileName + ".json". For example, parts "A"
            // and "B" give "italian_B_italian_A.json". The download below uses the same name
            // without ".json", so both must change together.
            File file = new File(root, sb3.toString());
            // This path neither reads chapters nor changes isBookReady before starting
            // AudioReadActivity.
            if (file.isFile()) {
                Intent intent = new Intent(ReaderUtils.mainActivity, AudioReadActivity.class);
                fragment.startActivity(intent);
                // The cached and download paths both log with "RI_"; the offline path does not.
                ReaderUtils.mainActivity.mainController.logAudioCount("RI_");
            } else if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                ReaderUtils.mainActivity.isBookReady = false;
                // The message is json_down_loading, and the dismiss listener is attached before
                // show.
                fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                fragment.progressDialog.setMessage(fragment.getString(R.string.json_down_loading));
                fragment.progressDialog.setCanceledOnTouchOutside(false);
                fragment.progressDialog.setCancelable(false);
                fragment.progressDialog.setOnDismissListener(new ItalianAudioDismissListener(fragment));
                fragment.progressDialog.show();
                // Polling starts before the load so downloadHandler sees isBookReady false.
                fragment.downloadHandler.sendEmptyMessage(ItalianTabFragment.MSG_CHECK_DOWNLOAD);
                StringBuilder sb4 = new StringBuilder();
                sb4.append(ReaderUtils.audioAuthor);
                sb4.append("_");
                sb4.append(ReaderUtils.fileName);
                // Passes the cache name without ".json", matching the file checked above, together
                // with the fragment's dialog and downloadHandler.
                new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(sb4.toString(), fragment.progressDialog, fragment.downloadHandler);
                ReaderUtils.mainActivity.mainController.logAudioCount("RI_");
            } else {
                // Without a network only isBusy is cleared. isBookReady keeps its previous value.
                ReaderUtils.mainActivity.isBusy = false;
                Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.toast_please_net),
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.main_recent_toast),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public RecentItalianAudioClickListener(ItalianTabFragment fragment) {
        this.fragment = fragment;
    }
}
