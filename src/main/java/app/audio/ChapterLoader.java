/*
 * Downloads a book's chapter-list JSON and per-chapter audio from Firebase Storage into the app's
 * private files directory. Results are reported through static state in ReaderUtils and
 * ReaderUtils.mainActivity: chapterList, isBusy, isBookReady and isChapterDownloaded. JSON loads
 * follow two chains. loadJson falls back to loadFailJsonData, whose failure listener schedules
 * loadJson again. loadJsonWithRetry schedules itself through RetryJsonLoad. Both chains share
 * retryCount, which stops new scheduling at ten, with each delay one second longer than the last.
 * Chapter audio is tried first as .mp3 and then as .ogg under the same name.
 */
package app.audio;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import app.audioread.ui.ReaderHelper;
import app.audioread.ui.ReaderUtils;

import com.google.firebase.storage.StorageTask;

import com.syrovia.novelproject.R;

import java.io.File;

public class ChapterLoader {

    /**
     * Provides the files directory, strings and toast context. Listener classes in this package
     * read it as loader.activity.
     */
    public Activity activity;
    /**
     * Failure counter shared by both JSON retry chains. A retry is scheduled only while it is
     * below 10, and it only ever goes up here.
     */
    public int retryCount = 0;
    /**
     * Cleared by downloadChapter before each attempt. It is set true by a successful download, or
     * by ChapterLoadFailListener just before its single toast.
     */
    public boolean loading;
    /**
     * Supplies the network check used by downloadChapter and the preference store used by
     * removeBook.
     */
    public ReaderHelper readerHelper;

    public ChapterLoader(Activity activity) {
        this.activity = activity;
        readerHelper = new ReaderHelper(activity);
    }

    /**
     * Downloads json/<jsonName>.json to filesDir/<jsonName>.json; for example, "b1" lands at
     * filesDir/b1.json. It returns early with an error toast when neither the bucket instance nor
     * the default instance gives a storage reference. A failure is not retried here but handed to
     * loadFailJsonData.
     */
    public void loadJson(final String jsonName) {
        com.google.firebase.storage.FirebaseStorage storage;
        try {
            storage = com.google.firebase.storage.FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET");
        } catch (IllegalStateException e) {
            Toast.makeText(activity, activity.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            return;
        }
        com.google.firebase.storage.StorageReference storageRef;
        try {
            // If getReference() throws on the first instance, fall back to getInstance(). If that also throws,
            // toast and stop.
            storageRef = storage.getReference();
        } catch (Exception ex) {
            try {
                storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
            } catch (IllegalStateException e) {
                Toast.makeText(activity, activity.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                return;
            }
        }
        try {

            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);

            File jsonFile = new File(activity.getFilesDir(),
                    jsonName + ".json");


            // 다운로드 시작
            com.google.firebase.storage.StorageTask downloadTask = storageRef.child("json/" + jsonName
                    + ".json").getFile(jsonFile);
            downloadTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
                @Override
                public void onSuccess(Object param) {
                    com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
                    ReaderUtils.logValue("성공 loadJsonData " + jsonName);
                    // Any of these exceptions silently skips the remaining steps, which can leave
                    // isBusy and isBookReady unchanged.
                    try{
                        ReaderUtils.mainActivity.settings.markAsSet(jsonName);
                        // The chapter list is read using ReaderUtils.ebookTitle and ebookAuthor,
                        // not jsonName.
                        ReaderUtils.chapterList = ReaderUtils.mainActivity.
                                mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                        ReaderUtils.mainActivity.isBusy = false;
                        ReaderUtils.mainActivity.isBookReady = true;
                    } catch (NullPointerException | IllegalArgumentException |
                            WindowManager.BadTokenException ignored){
                    }

                }
            });
            // The same name is passed as both the file name and the name for later loadJson
            // retries.
            downloadTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    ChapterLoader.this.loadFailJsonData(jsonName, jsonName);
                }
            });
            // Progress is ignored, because this path shows no dialog.
            downloadTask.addOnProgressListener(new com.google.firebase.storage.OnProgressListener() {
                @Override
                public void onProgress(Object param) {
                    com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
                }
            });
        } catch (IllegalStateException e) {
            Toast.makeText(activity, activity.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes one more attempt for the same JSON, always through the default Firebase instance. Its
     * success listener repeats loadJson's bookkeeping. Its failure listener deletes the file and,
     * while retryCount is under 10, schedules loadJson(retryJsonName) after retryCount*1000+100
     * ms.
     */
    private void loadFailJsonData(final String jsonName, final String retryJsonName) {
        com.google.firebase.storage.StorageReference storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
        Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File jsonFile = new File(activity.getFilesDir(),
                jsonName + ".json");

        // 다운로드 시작
        com.google.firebase.storage.StorageTask downloadTask = storageRef.child("json/" + jsonName
                + ".json").getFile(jsonFile);
        downloadTask.addOnSuccessListener(new JsonLoadSuccessListener(this, jsonName));
        downloadTask.addOnFailureListener(new JsonLoadFailListener(this, jsonName, retryJsonName));
        downloadTask.addOnProgressListener(new EmptyProgressListener(this));
    }

    /*
    json 파일 불러오기
     */
    public void loadJsonWithRetry(final String jsonName, final ProgressDialog dialog,
                                  final Handler handler) {
        // Loads the same JSON as loadJson but can show progress in a dialog and clear message 0 on
        // a handler. Both may be null, and RetryJsonLoad passes null for both. Success dismisses
        // the dialog and marks the book ready. Failure deletes the file, clears isBusy, may
        // schedule a retry and always toasts.
        ReaderUtils.logValue("df : " + jsonName);
        com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET");
        com.google.firebase.storage.StorageReference storageRef;
        try {
            // If getReference on the bucket instance throws, the default Firebase instance is used
            // instead.
            storageRef = storage.getReference();
        } catch (Exception ex) {
            storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
        }
        Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);

        File jsonFile = new File(activity.getFilesDir(),
                jsonName + ".json");

        // 다운로드 시작
        com.google.firebase.storage.StorageTask downloadTask = storageRef.child("json/" + jsonName
                + ".json").getFile(jsonFile);
        downloadTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
            @Override
            public void onSuccess(Object param) {
                com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
                ReaderUtils.logValue("json 성공33 " + jsonName);

                // The parse and the flag updates sit in separate try blocks. Unlike loadJson, this
                // sets isBusy and isBookReady even when the parse throws.
                try{
                    ReaderUtils.mainActivity.settings.markAsSet(jsonName);
                    ReaderUtils.chapterList = ReaderUtils.mainActivity.
                            mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                } catch (NullPointerException | IllegalArgumentException |
                        WindowManager.BadTokenException ignored){
                }
                try {
                    if (dialog != null) dialog.dismiss();
                    ReaderUtils.mainActivity.isBusy = false;
                    ReaderUtils.mainActivity.isBookReady = true;
                } catch(IllegalArgumentException | WindowManager.BadTokenException ignored){
                }

            }
        });
        downloadTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Deletes filesDir/<jsonName>.json so that no file from the failed attempt is left
                // for later reads.
                new File(activity.getFilesDir(), jsonName + ".json").delete();
                ReaderUtils.logValue("json 실패 : d" + e.getMessage() + "\n" + e.getCause());
                ReaderUtils.mainActivity.isBusy = false;
                // Worked delays: a count of 0 waits 100 ms, 1 waits 1100 ms and 9 waits 9100 ms.
                // At 10 or more no retry is posted, but the toast below still shows. This local
                // Handler shadows the parameter and is bound to the thread running this callback.
                if (retryCount < 10) {
                    Handler handler = new Handler();
                    handler.postDelayed(new RetryJsonLoad(ChapterLoader.this, jsonName), retryCount * 1000 + 100);
                }
                // The counter goes up even when no retry was posted.
                retryCount++;
                // Only message code 0 is removed from the caller's handler, and only when a
                // handler was given.
                if (handler != null) {
                    handler.removeMessages(0);
                }
                try {
                    if (dialog != null) dialog.dismiss();
                } catch (IllegalArgumentException ignored) {}
                Toast.makeText(activity, activity.getString(R.string.toast_loading_fail), Toast.LENGTH_LONG).show();
            }
        });
        downloadTask.addOnProgressListener(new com.google.firebase.storage.OnProgressListener() {
            @Override
            public void onProgress(Object param) {
                com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
                // Uses the same integer percentage as the other progress listeners, with the JSON
                // loading text from mainActivity.
                int progressPercentage = (int) ((taskSnapshot.bytesDownloaded * 100L) / taskSnapshot.task.totalBytes);
                if (dialog != null) {
                    dialog.setMessage(ReaderUtils.mainActivity.getString(R.string.json_down_loading) + "\n"
                            + progressPercentage + "%");
                }
            }
        });
    }

    /**
     * Deletes a stored book JSON and clears its stored mark, so the next open downloads it again.
     */
    public void removeBook(String jsonName) {
        new File(activity.getFilesDir(), jsonName + ".json").delete();
        readerHelper.prefs.setBoolean(jsonName, false);
    }

    /**
     * Downloads the audio for chapter num from novel/<fileName>/<fileName><num>.mp3 to the same
     * relative path under filesDir/AudioBook, creating both folders first. If that fails, it tries
     * the .ogg file of the same name. totalChapters only reaches ChapterLoadFailListener for its
     * last-page check. dialog may be null, as in the prefetch from AudioLoadSuccessListener.
     */
    public void downloadChapter(final int num, final int totalChapters, final boolean revised, final ProgressDialog dialog) {
        // With no network nothing is downloaded and isChapterDownloaded keeps its value.
        if (!readerHelper.isNetworkAvailable()) {
            Toast.makeText(activity, activity.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
        } else {

            // Cleared before the request. The .mp3 success listener and both .ogg listeners set it
            // back to true.
            ReaderUtils.mainActivity.isChapterDownloaded = false;

            // 스토리지 설정
            com.google.firebase.storage.FirebaseStorage storage = com.google.firebase.storage.FirebaseStorage.getInstance("gs://YOUR_STORAGE_BUCKET");
            com.google.firebase.storage.StorageReference storageRef;
            try {
                storageRef = storage.getReference();
            } catch (Exception ex) {
                storageRef = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
            }

            Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS);


            File bookRoot = new File(activity.getFilesDir(), "/AudioBook");
            // mkdir creates one level only, so the AudioBook root has to exist before the book
            // folder is made.
            if (!bookRoot.isDirectory()) {
                bookRoot.mkdir();
            }
            File bookDir = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
            if (!bookDir.isDirectory()) {
                bookDir.mkdir();
            }

            // Example: fileName "b" with num 4 gives filesDir/AudioBook/b/b4.mp3.
            File mp3File = new File(activity.getFilesDir(),
                    "/AudioBook/" + ReaderUtils.fileName + "/" + ReaderUtils.fileName + num + ".mp3");


            // Reset before each attempt so this download's listeners start from false.
            loading = false;
            // 다운로드 시작
            StorageTask downloadTask = storageRef.child("novel/" + ReaderUtils.fileName + "/" +
                    ReaderUtils.fileName + num + ".mp3").getFile(mp3File);
            downloadTask.addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener() {
                @Override
                public void onSuccess(Object param) {
                    com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
                    ReaderUtils.logValue("성공 loadData2");

                    try{
                        ReaderUtils.mainActivity.isChapterDownloaded = true;

                        // Once the reader has stopped, the return skips both dismissing the dialog
                        // and setting loading.
                        if (ReaderUtils.isReaderStopped) {
                            return;
                        }

                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (IllegalArgumentException | WindowManager.BadTokenException ignored){
                    }
                    try{
                        loading = true;
                    } catch(IllegalArgumentException | WindowManager.BadTokenException ignored){
                    }

                }
            });
            downloadTask.addOnFailureListener(new com.google.android.gms.tasks.OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    ReaderUtils.logValue("실패 loadData2");

                    // The fallback checks the network again. With none, it only toasts and
                    // isChapterDownloaded stays false.
                    if (!readerHelper.isNetworkAvailable()) {
                        Toast.makeText(activity, activity.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                    } else {
                        ReaderUtils.mainActivity.isChapterDownloaded = false;

                        // 스토리지 설정
                        com.google.firebase.storage.StorageReference storageRef
                                = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();

                        Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);

                        File bookRoot = new File(activity.getFilesDir(), "/AudioBook");
                        if (!bookRoot.isDirectory()) {
                            bookRoot.mkdir();
                        }
                        File bookDir = new File(activity.getFilesDir(), "/AudioBook/" + ReaderUtils.fileName);
                        if (!bookDir.isDirectory()) {
                            bookDir.mkdir();
                        }

                        // The fallback keeps the same folder and base name, changes only the
                        // extension, and always uses the default Firebase instance.
                        File oggFile = new File(activity.getFilesDir(),
                                "/AudioBook/" + ReaderUtils.fileName + "/" +
                                        ReaderUtils.fileName + num + ".ogg");


                        // Reset again so the fallback's failure listener can show its single
                        // toast.
                        loading = false;
                        // 다운로드 시작
                        StorageTask downloadTask = storageRef.child("novel/" + ReaderUtils.fileName + "/" +
                                ReaderUtils.fileName + num + ".ogg").getFile(oggFile);
                        // Completion of the fallback is handled by the listener classes.
                        // totalChapters goes to the failure listener for its last-page check.
                        downloadTask.addOnSuccessListener(new ChapterLoadSuccessListener(ChapterLoader.this, dialog));
                        downloadTask.addOnFailureListener(new ChapterLoadFailListener(ChapterLoader.this, dialog, totalChapters));
                        downloadTask.addOnProgressListener(new ProgressDialogListener(ChapterLoader.this, dialog));
                    }
                }
            });
            // Integer percentage of the .mp3 download. The .ogg fallback reports through
            // ProgressDialogListener in the same message format.
            downloadTask.addOnProgressListener(new com.google.firebase.storage.OnProgressListener() {
                @Override
                public void onProgress(Object param) {
                    com.google.firebase.storage.FileDownloadTask.TaskSnapshot taskSnapshot = (com.google.firebase.storage.FileDownloadTask.TaskSnapshot) param;
                    int progressPercentage = (int) ((taskSnapshot.bytesDownloaded * 100L) / taskSnapshot.task.totalBytes);
                    if (dialog != null) {
                        dialog.setMessage(activity.getString(R.string.down_loading2) + "\n"
                                + progressPercentage + "%");
                    }
                }
            });
        }
    }

}
