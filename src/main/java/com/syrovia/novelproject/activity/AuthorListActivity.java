/*
 * Shows author names taken from the shared ReaderUtils state. A tap opens WorkListActivity at once
 * when that author's JSON file is already stored; otherwise it starts a download and waits.
 * onCreate calls loadJsonFromAssets with ReaderUtils.currentTitle and "author_list", then reads
 * the "author" field of each object in ReaderUtils.chapterList into the list. During a download,
 * ChapterLoader is given the progress dialog and the handler. The handler checks
 * ReaderUtils.mainActivity.isBookReady every 100 ms and opens the work list once it is true. The
 * chosen author reaches the next screen through ReaderUtils static fields, not intent extras.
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
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audioread.ui.ReaderHelper;
import app.book.adapter.SimpleListAdapter;
import app.audio.ChapterLoader;
import app.model.audio.LabelItem;

import com.syrovia.novelproject.R;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class AuthorListActivity extends AppCompatActivity {
    public ReaderHelper connectionHelper;
    public ProgressDialog progressDialog;
    public ListView authorListView;
    public SimpleListAdapter authorAdapter;
    /**
     * Rows follow chapterList order, and onItemClick maps a tapped row back to its name by
     * indexing this list with the position.
     */
    public ArrayList<LabelItem> authors = new ArrayList<LabelItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_author_list);

        PreferenceManager.getDefaultSharedPreferences(this);
        connectionHelper = new ReaderHelper(this);
        connectionHelper.loadJsonFromAssets(ReaderUtils.currentTitle, "author_list");
        progressDialog = new ProgressDialog(this);

        try {
            // Each object is also written to ReaderUtils.settingsJson, so after the loop that
            // field holds the last entry. A JSONException stops the loop but keeps the names read
            // up to that point.
            for (int i = 0;i < ReaderUtils.chapterList.length();i++) {
                ReaderUtils.settingsJson = ReaderUtils.chapterList.getJSONObject(i);
                authors.add(new LabelItem(ReaderUtils.settingsJson.getString("author")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException n) {
            // finish() does not return from onCreate, so the list view and adapter below are still
            // set up, with whatever names were read before the failure.
            Toast.makeText(this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
            finish();
        }

        authorListView = (ListView) findViewById(R.id.author_listview);

        // The adapter wraps the authors list after the loop has filled it, so an empty or partly
        // read chapterList gives a short or empty list rather than an error.
        authorAdapter = new SimpleListAdapter(authors, getLayoutInflater());
        authorListView.setAdapter(authorAdapter);
        authorListView.setOnItemClickListener(itemClickListener);

        long currentTime = System.currentTimeMillis();
        long adThreshold = ReaderUtils.lastSyncTime;

        if (currentTime < adThreshold) {

        } else if (currentTime == adThreshold) {

        } else {

        }
    }

    @Override
    public void onPause(){
        super.onPause();

    }

    @Override
    public void onResume(){
        super.onResume();

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops any queued check so the handler cannot start WorkListActivity after this activity
        // is destroyed.
        handler.removeMessages(0);

    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The same author text goes into both bookText and ebookAuthor. ebookAuthor names the
            // stored file, so author "A" is looked up as "A.json" in getFilesDir().
            ReaderUtils.bookText = authors.get(position).text;
            ReaderUtils.ebookAuthor = authors.get(position).text;

            File f = new File(getFilesDir(), ReaderUtils.ebookAuthor + ".json");
            // With no stored file and no network, only a toast is shown, but ReaderUtils.bookText
            // and ebookAuthor keep the tapped name.
            if(!f.isFile()) {
                if(!connectionHelper.isNetworkAvailable()) {
                    Toast.makeText(AuthorListActivity.this, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                } else {
                    // Reset before the poll starts, so a true value left by an earlier download
                    // cannot make the first check open the list at once.
                    ReaderUtils.mainActivity.isBookReady = false;

                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.json_down_loading_ebook));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // Dismissing the dialog by the back key stops the polling.
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // ChapterLoader dismisses it too once the download is done; the poll then goes on.
                            if (!ReaderUtils.mainActivity.isBookReady) handler.removeMessages(0);
                        }
                    });
                    // The first check is queued on this handler before the download is requested;
                    // it runs only after this click callback returns.
                    handler.sendEmptyMessage(0);
                    ChapterLoader chapterLoader = new ChapterLoader(AuthorListActivity.this);
                    chapterLoader.loadJsonWithRetry(ReaderUtils.ebookAuthor, progressDialog, handler);
                }
            } else {
                // The file already exists, so no download is needed; this activity is not finished
                // and stays under the work list.
                Intent intent = new Intent(AuthorListActivity.this, WorkListActivity.class);
                startActivity(intent);
            }
        }
    };

    // Polls every 100 ms until the download has finished, then opens the work list
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears any other queued check first, so at most one poll is pending even if a
            // message was posted twice.
            handler.removeMessages(0);

            if(ReaderUtils.mainActivity.isBookReady) {
                // Example: the download finishes between two checks; within about 100 ms the next
                // check sees true, dismisses the dialog and starts WorkListActivity, and since
                // nothing is re-queued the poll ends.
                progressDialog.dismiss();
                Intent intent = new Intent(AuthorListActivity.this, WorkListActivity.class);
                startActivity(intent);
            } else {
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
}
