/*
 * Handles a tap on the Spanish audio tab's recent-item button. It rebuilds a title and an author
 * from the button text, then opens the audio reader from cached JSON, downloads that JSON behind a
 * progress dialog, or shows a toast. The shared ReaderUtils fields fileName and audioAuthor, both
 * prefixed spanish_, name the cache file audioAuthor_fileName.json and form the download key.
 * During a download the fragment's handler is polled, and SpanishAudioDismissListener clears
 * isBusy when the dialog closes.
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
import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;

import java.io.File;

public final class SpanishAudioRecentClickListener implements View.OnClickListener {
    public final SpanishAudioFragment fragment;

    public SpanishAudioRecentClickListener(SpanishAudioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        MainActivity activity;
        int messageId;
        // When audiorecent_spanish is empty, control goes straight to the main_recent_toast
        // message at the end.
        if (!ReaderUtils.mainActivity.settings.getString("audiorecent_spanish").equals("")) {
            // The button text is treated as a title and an author around a separator: parts[0]
            // becomes the title and parts[1] the author.
            String[] parts = StringHelper.replaceAndSplit(fragment.binding.recentAudioButton, "\n", "", " - ");
            // Title X and author Y give fileName spanish_X and audioAuthor spanish_Y, while
            // bookTitle and bookAuthor keep the bare parts.
            ReaderUtils.fileName = StringHelper.newBuilder("spanish_").append(parts[0]).toString();
            ReaderUtils.audioAuthor = StringHelper.newBuilder("spanish_").append(parts[1]).toString();
            ReaderUtils.mainActivity.bookTitle = parts[0];
            ReaderUtils.mainActivity.bookAuthor = parts[1];
            // A cached audioAuthor_fileName.json opens the reader at once.
            if (new File(ReaderUtils.mainActivity.getFilesDir(),
                    StringHelper.concat(new StringBuilder().append(ReaderUtils.audioAuthor).append("_"), ReaderUtils.fileName, ".json")).isFile()) {
                fragment.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
                // RS_ is logged on both the cached path and the download path, and never on the
                // toast paths.
                ReaderUtils.mainActivity.mainController.logAudioCount("RS_");
                return;
            }
            // With no cache file, a download starts only if the network is up. Otherwise control
            // falls through to the toast_please_net message.
            if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                // Reset before the download, so a value left over from an earlier book does not
                // stand for this one.
                ReaderUtils.mainActivity.isBookReady = false;
                fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                fragment.progressDialog.setMessage(fragment.getString(R.string.json_down_loading));
                // Back and outside touches cannot close the dialog. It closes only when code
                // dismisses it, and that dismissal fires SpanishAudioDismissListener.
                fragment.progressDialog.setCanceledOnTouchOutside(false);
                fragment.progressDialog.setCancelable(false);
                fragment.progressDialog.setOnDismissListener(new SpanishAudioDismissListener(fragment));
                fragment.progressDialog.show();
                // Starts the poll.
                fragment.handler.sendEmptyMessage(SpanishAudioFragment.MSG_CHECK_DOWNLOAD);
                // The key is audioAuthor_fileName, the cache file's name without .json. The dialog
                // is already showing and the poll already started when the loader gets them.
                new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, fragment.progressDialog, fragment.handler);
                ReaderUtils.mainActivity.mainController.logAudioCount("RS_");
                return;
            }
            activity = ReaderUtils.mainActivity;
            // Offline with no cache, no dialog will appear to clear isBusy, so it is cleared here.
            activity.isBusy = false;
            messageId = R.string.toast_please_net;
        } else {
            activity = ReaderUtils.mainActivity;
            messageId = R.string.main_recent_toast;
        }
        // Shared exit for both failure cases. It shows whichever message was chosen above.
        Toast.makeText(activity, fragment.getString(messageId), Toast.LENGTH_SHORT).show();
    }
}
