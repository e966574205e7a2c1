/*
 * Lists works for the current selection in one of two modes, chosen by whether
 * ReaderUtils.bookText equals "Best Seller". In that mode each row is "author\ntitle" built from
 * chapterList entries, and a tap may first need to download that author's JSON file. In the other
 * mode each row is an entry's "con" field, and a tap reads the file for that title and the already
 * set ReaderUtils.ebookAuthor directly. Both modes end in ReadActivity, started either straight
 * away or by the handler once its 100 ms poll sees isBookReady. This activity is not finished on
 * the way to the reader.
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
import app.book.adapter.BookListAdapter;
import app.audio.ChapterLoader;
import app.model.audio.TextItem;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class WorkListActivity extends AppCompatActivity {
    public ReaderHelper connectionHelper;
    public ProgressDialog progressDialog;
    public ListView workListView;
    public BookListAdapter workAdapter;
    public ArrayList<TextItem> works = new ArrayList<TextItem>();
    /**
     * Holds the author and title split from the last tapped row in "Best Seller" mode.
     */
    public String[] selectedParts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list);

        connectionHelper = new ReaderHelper(this);
        PreferenceManager.getDefaultSharedPreferences(this);
        progressDialog = new ProgressDialog(this);

        try {
            // A null bookText throws here; the outer catch shows a toast and finishes the
            // activity.
            if(ReaderUtils.bookText.equals("Best Seller")) {
                // Both modes load under ReaderUtils.ebookAuthor. Only the first argument differs:
                // currentTitle here, "work list" below.
                connectionHelper.loadJsonIntoCache(ReaderUtils.currentTitle, ReaderUtils.ebookAuthor);

                try {
                    for (int i = 0;i < ReaderUtils.chapterList.length();i++) {
                        ReaderUtils.settingsJson = ReaderUtils.chapterList.getJSONObject(i);
                        // Entries lacking either key are skipped instead of ending the loop.
                        if (!ReaderUtils.settingsJson.has("author") || !ReaderUtils.settingsJson.has("title")) continue;
                        // Example: author "A" and title "T" become the row "A\nT", which
                        // onItemClick splits back apart.
                        works.add(new TextItem(ReaderUtils.settingsJson.getString("author")
                                + "\n" + ReaderUtils.settingsJson.getString("title")));
                    }
                } catch (JSONException e) {
                } catch (NullPointerException n) {
                    Toast.makeText(this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
                    finish();
                }
            } else {
                connectionHelper.loadJsonIntoCache("work list", ReaderUtils.ebookAuthor);

                try {
                    for (int i = 0;i < ReaderUtils.chapterList.length();i++) {
                        ReaderUtils.settingsJson = ReaderUtils.chapterList.getJSONObject(i);
                        // An entry without "con" throws a JSONException, which stops the loop but
                        // keeps the rows already added.
                        works.add(new TextItem(ReaderUtils.settingsJson.getString("con")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NullPointerException n) {
                    Toast.makeText(this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        } catch (NullPointerException n) {
            Toast.makeText(this, getString(R.string.worklist_exception_dialog), Toast.LENGTH_SHORT).show();
            // finish() does not return from onCreate, so the list view below is still set up with
            // whatever rows were read.
            finish();
        }

        workListView = (ListView) findViewById(R.id.work_listview);

        // The adapter wraps the works list after it has been filled.
        workAdapter = new BookListAdapter(works, getLayoutInflater(), this);
        workListView.setAdapter(workAdapter);
        workListView.setOnItemClickListener(itemClickListener);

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
        // Drops any queued check so the handler cannot open a reader after this activity is
        // destroyed.
        handler.removeMessages(0);

    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(ReaderUtils.bookText.equals("Best Seller")) {
                // Entries are "author\ntitle"
                selectedParts = works.get(position).text.split("\n");
                ReaderUtils.ebookAuthor = selectedParts[0];
                ReaderUtils.ebookTitle = selectedParts[1];

                // The stored file is keyed by author alone, so author "A" is looked up as
                // "A.json".
                File f = new File(getFilesDir(), ReaderUtils.ebookAuthor + ".json");
                if(!f.isFile()) {
                    if(!connectionHelper.isNetworkAvailable()) {
                        Toast.makeText(WorkListActivity.this, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                    } else {
                        // Reset before polling so a leftover true cannot end the wait at the first
                        // check.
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
                        // The first check is queued before the download is requested and runs
                        // after this click callback returns.
                        handler.sendEmptyMessage(0);
                        ChapterLoader chapterLoader = new ChapterLoader(WorkListActivity.this);
                        chapterLoader.loadJsonWithRetry(ReaderUtils.ebookAuthor, progressDialog, handler);
                    }
                } else {
                    // The file is stored, so chapters are read with both title and author and the
                    // reader opens at once.
                    ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                    Intent intent = new Intent(WorkListActivity.this, ReadActivity.class);
                    startActivity(intent);
                }
            } else {
                // In this mode the row text is the title, and the author is whatever
                // ReaderUtils.ebookAuthor already holds, for example the name set by a tap in the
                // author list. No file or network check happens here.
                ReaderUtils.ebookTitle = works.get(position).text;
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);

                Intent intent = new Intent(WorkListActivity.this, ReadActivity.class);
                startActivity(intent);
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
                // The download is ready: the dialog closes and the reader opens; the activity
                // stays on the back stack.
                progressDialog.dismiss();
                Intent intent = new Intent(WorkListActivity.this, ReadActivity.class);
                startActivity(intent);
            } else {
                // Re-queues itself; polling stops only when the book is ready, the dismiss
                // listener or onDestroy removes the message.
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
}
