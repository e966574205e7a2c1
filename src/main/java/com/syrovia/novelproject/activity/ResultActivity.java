/*
 * Filters ReaderUtils.chapterList by the "Result" intent extra and shows the matches as author and
 * title pairs; an entry matches when its title or author contains the query, ignoring case. A tap
 * stores the pair in ReaderUtils and calls ensureBookAvailable. That method returns true when the
 * book's JSON file exists; otherwise it starts a ChapterLoader download while the handler checks
 * isBookReady. ReaderUtils.isAudioReady decides whether AudioReadActivity or ReadActivity opens,
 * and it is checked both on the tap and again when polling ends. Banner ads load only when the
 * current time has reached lastSyncTime and isAdLoaded is false.
 */
package com.syrovia.novelproject.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import app.book.adapter.SubtitleListAdapter;
import app.ads.listener.ResultAdListener;
import app.audio.ChapterLoader;
import app.model.audio.LabelPair;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

public class ResultActivity extends AppCompatActivity {
    public String searchQuery;
    public ProgressDialog progressDialog;
    public ListView resultListView;
    public SubtitleListAdapter resultAdapter;
    public ArrayList<LabelPair> results;

    public BannerAdView upBannerAd;
    public BannerAdView downBannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        PreferenceManager.getDefaultSharedPreferences(this);
        progressDialog = new ProgressDialog(this);
        results = new ArrayList<LabelPair>();

        Intent intent = getIntent();
        // With no "Result" extra the query is null; the first toLowerCase call then throws a
        // NullPointerException, which is caught below, and results stays empty.
        searchQuery = intent.getStringExtra("Result");

        try {
            for (int i = 0;i < ReaderUtils.chapterList.length();i++) {
                ReaderUtils.settingsJson = ReaderUtils.chapterList.getJSONObject(i);
                // Entries lacking either key are skipped here rather than ending the loop through
                // a JSONException from getString.
                if (!ReaderUtils.settingsJson.has("title") || !ReaderUtils.settingsJson.has("author")) continue;
                String title = ReaderUtils.settingsJson.getString("title");
                String author = ReaderUtils.settingsJson.getString("author");

                // Both sides are lowercased, so query "kim" matches title "Kimchi" or author
                // "KIM". An empty query matches every entry, because contains("") is always true.
                if(title.toLowerCase().contains(searchQuery.toLowerCase())
                        || author.toLowerCase().contains(searchQuery.toLowerCase())) {
                    // The author goes in first and the title in second; onItemClick reads the pair
                    // in that order.
                    results.add(new LabelPair(author, title));
                }
            }
        } catch (JSONException e) {
        } catch (NullPointerException n) {
            // Shown when chapterList or the query is null; the loop stops, and the empty-results
            // toast at the end may also appear.
            Toast.makeText(this, "검색 결과가 없습니다.", Toast.LENGTH_SHORT).show();
        }
        resultListView = (ListView) findViewById(R.id.result_listview);
        resultAdapter = new SubtitleListAdapter(results, getLayoutInflater());
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(itemClickListener);

        long currentTime = System.currentTimeMillis();
        long adThreshold = ReaderUtils.lastSyncTime;

        // When this gate fails, both banner fields stay null, and the lifecycle methods below
        // check for that.
        if (currentTime >= adThreshold) {
            if (!ReaderUtils.isAdLoaded) {
                upBannerAd = (BannerAdView) findViewById(R.id.adView_result_up);
                downBannerAd = (BannerAdView) findViewById(R.id.adView_result_down);

                String upClientId = getString(R.string.kaad_41);
                upBannerAd.setClientId(upClientId);
                upBannerAd.setAdListener(new ResultAdListener(this));
                upBannerAd.loadAd();

                String downClientId = getString(R.string.kaad_51);
                downBannerAd.setClientId(downClientId);
                downBannerAd.setAdListener(new ResultAdListener(this));
                downBannerAd.loadAd();
            }
        }

        // This runs after the ads are set up, so it also covers a filter that ran fully but
        // matched nothing.
        if(results.size() == 0) {
            Toast.makeText(this, "No results were found for your search.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause(){
        super.onPause();

        // Both banners are assigned together, so a null top banner means neither exists.
        if(upBannerAd == null) return;
        else upBannerAd.pause();

        if(downBannerAd == null) return;
        else downBannerAd.pause();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Same null check as onPause.
        if(upBannerAd == null) return;
        else upBannerAd.resume();

        if(downBannerAd == null) return;
        else downBannerAd.resume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops any queued check so the handler cannot start a reader after this activity is
        // destroyed.
        handler.removeMessages(0);

        // Banners exist only when the ad gate in onCreate passed.
        if(upBannerAd == null) return;
        else upBannerAd.destroy();

        if(downBannerAd == null) return;
        else downBannerAd.destroy();
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // In audio mode the title (second) goes to fileName and the author (first) to
            // audioAuthor; the book is stored as "<author>_<title>.json", as AudioReadActivity reads it.
            if(ReaderUtils.isAudioReady) {
                ReaderUtils.fileName = results.get(position).second;
                ReaderUtils.audioAuthor = results.get(position).first;
                // When this returns false, a download has started or a no-network toast was shown.
                // Nothing opens here; the handler starts AudioReadActivity once the download is
                // ready.
                if(!ensureBookAvailable(ResultActivity.this, ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName)) {
                    return;
                }
                Intent intent = new Intent(ResultActivity.this, AudioReadActivity.class);
                startActivity(intent);
                finish();

            } else {

                ReaderUtils.ebookTitle = results.get(position).second;
                ReaderUtils.ebookAuthor = results.get(position).first;

                // In ebook mode the file name is the author alone, unlike the audio branch.
                // Example: author "A" and title "T" are checked as "A.json", not "A_T.json".
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                if(!ensureBookAvailable(ResultActivity.this, ReaderUtils.ebookAuthor)) {
                    ReaderUtils.logValue("wef 11");
                    return;
                }
                ReaderUtils.logValue("wef 2");

                Intent intent = new Intent(ResultActivity.this, ReadActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    // Returns true when the book's JSON is already stored; otherwise starts the download if possible
    public static boolean ensureBookAvailable(ResultActivity activity, String bookName) {
        // The caller builds bookName; the file is looked up under getFilesDir() with ".json"
        // appended.
        File f = new File(activity.getFilesDir(), bookName + ".json");
        if (!f.isFile()) {
            // The network check goes through mainController here, not through a ReaderHelper.
            if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                Toast.makeText(activity, activity.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
            } else {
                // Reset before polling so a leftover true cannot end the wait at the first check.
                ReaderUtils.mainActivity.isBookReady = false;

                activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                activity.progressDialog.setMessage("Loading");
                activity.progressDialog.setCanceledOnTouchOutside(false);
                activity.progressDialog.show();
                // The first check is queued before the download is requested, on the activity's
                // own handler, so the poll and the navigation stay with this activity.
                activity.handler.sendEmptyMessage(0);
                new ChapterLoader(activity).loadJsonWithRetry(bookName, activity.progressDialog, activity.handler);
            }
            // Both missing-file paths return false, with or without a download, so the caller
            // never navigates on a missing file.
            return false;
        }
        return true;
    }

    // Polls every 100 ms until the download has finished, then opens the matching reader
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears any duplicate queued check so only one poll stays pending.
            handler.removeMessages(0);
            if(ReaderUtils.mainActivity.isBookReady) {
                progressDialog.dismiss();
                // isAudioReady is read again here instead of remembering the tap's choice, so the
                // reader type follows its value when the download ends.
                if(ReaderUtils.isAudioReady) {
                    Intent intent = new Intent(ResultActivity.this, AudioReadActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(ResultActivity.this, ReadActivity.class);
                    startActivity(intent);
                    finish();
                }
            } else {
                // Re-queues itself; polling stops only when the book is ready or onDestroy removes
                // the message.
                handler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
}
