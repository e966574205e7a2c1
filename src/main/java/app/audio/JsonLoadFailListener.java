/*
 * Is the only step in the loadJson → loadFailJsonData → loadJson cycle that schedules another
 * attempt. The cycle therefore ends once loader.retryCount reaches 10. Each failure also clears
 * mainActivity.isBusy and toasts, whether or not a retry was posted.
 */
package app.audio;

import android.os.Handler;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

import java.io.File;

/**
 * Handles failure of the single extra JSON attempt. It deletes the partial file and schedules a
 * delayed loadJson using retryJsonName.
 */
public class JsonLoadFailListener implements com.google.android.gms.tasks.OnFailureListener {
    /**
     * Public so that DelayedJsonLoad can reach loadJson through it.
     */
    public final ChapterLoader loader;
    private final String jsonName;
    private final String retryJsonName;

    public JsonLoadFailListener(ChapterLoader loader, String jsonName, String retryJsonName) {
        this.loader = loader;
        this.jsonName = jsonName;
        this.retryJsonName = retryJsonName;
    }

    @Override
    public void onFailure(Exception e) {
        new File(loader.activity.getFilesDir(), jsonName + ".json").delete();
        ReaderUtils.logValue("실패 loadFailJsonData" + e.getMessage() + "\n" + e.getCause());

        if (loader.retryCount < 10) {
            Handler handler = new Handler();
            // Each failure adds a second to the delay: a count of 0 waits 100 ms and a count of 3
            // waits 3100 ms.
            handler.postDelayed(new DelayedJsonLoad(this, retryJsonName), loader.retryCount * 1000 + 100);
        }
        loader.retryCount++;
        ReaderUtils.mainActivity.isBusy = false;
        Toast.makeText(loader.activity, loader.activity.getString(R.string.toast_loading_fail), Toast.LENGTH_LONG).show();

    }
}
