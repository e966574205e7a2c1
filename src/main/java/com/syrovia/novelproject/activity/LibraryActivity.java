/*
 * Lists saved author and title pairs and opens the chosen book in ReadActivity, first downloading
 * its JSON when no file for the author is stored. onCreate appends the pairs from ReaderHelper's
 * stored lines to the shared ReaderUtils.bookmarks list; the adapter displays that list and
 * onDestroy clears it. A tap records the choice in ReaderUtils and under the "ebookrecent" key of
 * SettingsStore. It then either reads the stored file into ReaderUtils.chapterList or starts
 * ChapterLoader while the handler checks isBookReady every 100 ms. Two banner ads load only when
 * the current time has reached ReaderUtils.lastSyncTime and ReaderUtils.isAdLoaded is false.
 */
package com.syrovia.novelproject.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audioread.ui.ReaderHelper;
import app.book.adapter.LibraryAdapter;
import app.ads.listener.LibraryAdListener;
import app.audio.ChapterLoader;
import app.model.audio.AuthorPair;
import app.ui.SettingsStore;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.io.File;

public class LibraryActivity extends AppCompatActivity {
    public LibraryAdapter libraryAdapter;
    public ReaderHelper connectionHelper;
    public SettingsStore recentHistory;
    public ListView libraryListView;
    public ProgressDialog progressDialog;
    public BannerAdView upBannerAd;
    public BannerAdView downBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_library);

        connectionHelper = new ReaderHelper(this);
        recentHistory = new SettingsStore(this);
        progressDialog = new ProgressDialog(this);

        libraryListView = (ListView) findViewById(R.id.library_listview);

        // The adapter is handed the shared bookmarks list itself, the same object the loop below
        // appends to and onDestroy clears.
        libraryAdapter = new LibraryAdapter(ReaderUtils.bookmarks, getLayoutInflater(),this);
        libraryListView.setAdapter(libraryAdapter);
        libraryListView.setOnItemClickListener(itemClickListener);

        // The stored lines hold pairs of entries
        try {
            // Even indexes become the pair's first (the author, as onItemClick reads it) and odd
            // indexes its second (the title). Example: lines {"A","T1","B","T2"} gives (A,T1) and
            // (B,T2). When lines is null the NullPointerException is swallowed and the list stays
            // empty.
            for (int i = 0;i < connectionHelper.lines.length;i+=2) {
                ReaderUtils.bookmarks.add(new AuthorPair(connectionHelper.lines[i], connectionHelper.lines[i+1]));
            }
        } catch (NullPointerException n) {
        }

        long currentTime = System.currentTimeMillis();
        long adThreshold = ReaderUtils.lastSyncTime;

        // When this gate fails, both banner fields stay null, and the lifecycle methods below
        // check for that.
        if (currentTime >= adThreshold) {
            if (!ReaderUtils.isAdLoaded) {
                upBannerAd = (BannerAdView) findViewById(R.id.adView_library_up);
                downBannerAd = (BannerAdView) findViewById(R.id.adView_library_down);

                String upClientId = getString(R.string.kaad_41);
                upBannerAd.setClientId(upClientId);
                upBannerAd.setAdListener(new LibraryAdListener(this));
                upBannerAd.loadAd();

                String downClientId = getString(R.string.kaad_51);
                downBannerAd.setClientId(downClientId);
                downBannerAd.setAdListener(new LibraryAdListener(this));
                downBannerAd.loadAd();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        // Both banners are assigned together in onCreate, so a null top banner means neither was
        // set up and there is nothing to pause.
        if(upBannerAd == null) return;
        else upBannerAd.pause();

        if(downBannerAd == null) return;
        else downBannerAd.pause();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Same null check as onPause: without loaded banners, resuming does nothing.
        if(upBannerAd == null) return;
        else upBannerAd.resume();

        if(downBannerAd == null) return;
        else downBannerAd.resume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();

        // Cleared first, before the early returns, because onCreate appends to this static list;
        // without this, reopening the screen would show each pair twice.
        ReaderUtils.bookmarks.clear();
        handler.removeMessages(0);

        // Banners exist only when the ad gate in onCreate passed; otherwise the method ends here.
        if(upBannerAd == null) return;
        else upBannerAd.destroy();

        if(downBannerAd == null) return;
        else downBannerAd.destroy();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // second holds the title and first the author, matching how the pairs were built in
            // onCreate.
            ReaderUtils.ebookTitle = ReaderUtils.bookmarks.get(position).second;
            ReaderUtils.ebookAuthor = ReaderUtils.bookmarks.get(position).first;

            // Example: title "T" and author "A" are stored as "T\n - A".
            recentHistory.putString("ebookrecent", ReaderUtils.ebookTitle + "\n" + " - " + ReaderUtils.ebookAuthor);

            // The stored file is keyed by author alone, so author "A" is looked up as "A.json" in
            // getFilesDir().
            File f = new File(getFilesDir(), ReaderUtils.ebookAuthor + ".json");
            if(!f.isFile()) {
                if(!connectionHelper.isNetworkAvailable()) {
                    Toast.makeText(LibraryActivity.this, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                } else {
                    // Reset before polling so a value left from an earlier download does not end
                    // the wait at once.
                    ReaderUtils.mainActivity.isBookReady = false;

                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.json_down_loading_ebook));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // ChapterLoader dismisses it too once the download is done; the poll then goes on.
                            if (!ReaderUtils.mainActivity.isBookReady) handler.removeMessages(0);
                        }
                    });
                    // The first check is queued before the download is requested and runs after
                    // this click callback returns.
                    handler.sendEmptyMessage(0);
                    ChapterLoader chapterLoader = new ChapterLoader(LibraryActivity.this);
                    chapterLoader.loadJsonWithRetry(ReaderUtils.ebookAuthor, progressDialog, handler);
                }
            } else {
                // The file is present, so the chapters are read right away using both title and
                // author. The activity finishes so Back from the reader does not return to the
                // library.
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                Intent intent = new Intent(LibraryActivity.this, ReadActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    // Polls every 100 ms until the download has finished, then opens the reader
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Removes any duplicate queued check so only one poll stays pending.
            handler.removeMessages(0);
            if(ReaderUtils.mainActivity.isBookReady) {
                // The download is ready: the dialog closes, the reader opens, and the activity
                // finishes, as on the stored-file path.
                progressDialog.dismiss();
                Intent intent = new Intent(LibraryActivity.this, ReadActivity.class);
                startActivity(intent);
                finish();
            } else {
                // Re-queues itself; polling stops only through this ready branch, the dismiss
                // listener or onDestroy.
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
}
