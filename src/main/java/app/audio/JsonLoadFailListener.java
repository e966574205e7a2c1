package app.audio;

import android.os.Handler;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;

import com.syrovia.novelproject.R;

import java.io.File;

/**
 * Handles failure of the single extra JSON attempt. It deletes the partial file and schedules a
 * delayed loadJson using title.
 */
public class JsonLoadFailListener implements com.google.android.gms.tasks.OnFailureListener {
    public final ChapterLoader loader;
    private final String jsonName;
    private final String title;

    public JsonLoadFailListener(ChapterLoader loader, String jsonName, String title) {
        this.loader = loader;
        this.jsonName = jsonName;
        this.title = title;
    }

    @Override
    public void onFailure(Exception e) {
        new File(loader.activity.getFilesDir(), jsonName + ".json").delete();
        ReaderUtils.logValue("실패 loadFailJsonData" + e.getMessage() + "\n" + e.getCause());

        // Same back-off as loadJsonWithRetry and the same shared retryCount: 0 gives 100 ms, 9
        // gives 9100 ms, and none is scheduled from 10 on.
        if (loader.retryCount < 10) {
            Handler handler = new Handler();
            handler.postDelayed(new DelayedJsonLoad(this, title), loader.retryCount * 1000 + 100);
        }
        loader.retryCount++;
        ReaderUtils.mainActivity.isResumed = false;
        Toast.makeText(loader.activity, loader.activity.getString(R.string.toast_loading_fail), Toast.LENGTH_LONG).show();

    }
}
