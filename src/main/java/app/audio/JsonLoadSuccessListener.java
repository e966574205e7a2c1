/*
 * Success callback for loadFailJsonData's extra attempt, with the same bookkeeping as loadJson's
 * inline listener. It calls settings.markAsSet(jsonName), rebuilds ReaderUtils.chapterList from
 * the current title and author, then clears isBusy and sets isBookReady.
 */
package app.audio;

import android.view.WindowManager;

import app.audioread.ui.ReaderUtils;

public class JsonLoadSuccessListener implements com.google.android.gms.tasks.OnSuccessListener {
    /**
     * Used for the settings mark and the log line. The chapter list itself is read by title and
     * author, not by this name.
     */
    private final String jsonName;

    public JsonLoadSuccessListener(ChapterLoader loader, String jsonName) {
        this.jsonName = jsonName;
    }

    @Override
    public void onSuccess(Object param) {
        com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
        ReaderUtils.logValue("성공 loadFailJsonData " + jsonName);
        // A thrown exception skips the remaining steps and leaves isBusy and isBookReady
        // unchanged.
        try{
            ReaderUtils.mainActivity.settings.markAsSet(jsonName);
            ReaderUtils.chapterList = ReaderUtils.mainActivity.
                    mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
            ReaderUtils.mainActivity.isBusy = false;
            ReaderUtils.mainActivity.isBookReady = true;
        } catch (NullPointerException | IllegalArgumentException |
                WindowManager.BadTokenException ignored){
        }

    }
}
