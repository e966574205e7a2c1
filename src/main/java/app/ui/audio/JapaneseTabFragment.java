/*
 * Lists six Japanese audiobooks and opens AudioReadActivity for the tapped one, downloading its
 * JSON first when the file is not yet in the app files directory. A tap fills the shared title,
 * author and file-name fields on ReaderUtils and the main activity. It then either starts the
 * reader directly or shows a spinner, starts ChapterLoader and lets downloadHandler check
 * isBookReady every 100 ms. The latest book is stored under "audiorecent_japanese" and shown on
 * the recent button, refreshed in onResume. The banner view is paused, resumed and destroyed with
 * the fragment only while ReaderUtils.isAdLoaded is false.
 */
package app.ui.audio;

import androidx.databinding.DataBindingUtil;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import app.audio.ChapterLoader;
import app.audioread.ui.ReaderUtils;
import app.book.adapter.AudioBookAdapter;
import app.databinding.FragmentTabEnglishBinding;
import app.model.audio.TitleItem;
import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.util.ArrayList;

public class JapaneseTabFragment extends androidx.fragment.app.Fragment {
    public static final int MSG_CHECK_DOWNLOAD = 0;
    public FragmentTabEnglishBinding binding;
    public ArrayList<TitleItem> audioItems;
    public ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shares the English tab's layout and binding class, so the buttons, list and banner used
        // here all come from that layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_english, container, false);
        // A single dialog serves every download started from this view; each tap reconfigures it
        // before showing it.
        progressDialog=new ProgressDialog(getActivity());
        // An empty saved value means no book has been opened from this tab yet, so the default
        // label is used.
        if (ReaderUtils.mainActivity.settings.getString("audiorecent_japanese").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_japanese"));
        }
        audioItems=new ArrayList<>();

        if(ReaderUtils.mainActivity.mainController.isKorean()){
            // When isKorean() is true, the remove-ad button becomes a music search button and only
            // auclButton is shown; auclButton2 gets text but stays hidden.
            binding.removeAdButton.setVisibility(View.VISIBLE);
            binding.auclButton.setVisibility(View.VISIBLE);
            binding.auclButton2.setVisibility(View.GONE);
            binding.auclButton2.setText("일본어 단어 회화");
            binding.auclButton.setText("일본어 단어 회화");
            binding.removeAdButton.setText("클래식 재즈 뉴에이지 인디음악");
        }

        // All three listeners are attached even when their buttons were not made visible above.
        binding.removeAdButton.setOnClickListener(NaverJapaneseMusicSearchListener.instance);
        binding.auclButton.setOnClickListener(NaverJapaneseConversationSearchListener.INSTANCE);
        binding.auclButton2.setOnClickListener(NaverJapaneseVocabularySearchListener.INSTANCE);

        binding.recentAudioButton.setOnClickListener(new JapaneseAudioRecentClickListener(this));

        try {
            // Each title must read "Title\n - Author". The click handler removes the newline and
            // splits on " - ", so a title without " - " leaves parts[1] out of range. Text in
            // parentheses stays part of the title.
            audioItems.add(new TitleItem("こころ\n - 夏目 漱石"));
            audioItems.add(new TitleItem("坊っちゃん\n - 夏目 漱石"));
            audioItems.add(new TitleItem("ごん狐\n - 新美 南吉"));
            audioItems.add(new TitleItem("草枕 (Kusamakura)\n - 夏目 漱石"));
            // 坊っちゃん and 坊っちゃん (Botchan) give different parts[0], so they use separate JSON files
            // and separate settings keys.
            audioItems.add(new TitleItem("坊っちゃん (Botchan)\n - 夏目 漱石"));
            audioItems.add(new TitleItem("二百十日 (Nihyakutouka)\n - 夏目 漱石"));

            AudioBookAdapter adapter = new AudioBookAdapter(audioItems,getLayoutInflater());
            binding.audioListView.setAdapter(adapter);
            binding.audioListView.setOnItemClickListener(itemClickListener);

        } catch (Exception e) {
            // Any exception while building the list shows a short error toast, and the view is
            // returned anyway.
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }

        return binding.mRoot;
    }

    @Override
    public void onPause() {
        // Setting mCalled without calling super.onPause() still satisfies the fragment's check
        // that the super method ran.
        mCalled = true;
        try {
            // Pausing happens only while isAdLoaded is false; a NullPointerException from a
            // missing binding is swallowed.
            if(!ReaderUtils.isAdLoaded && binding.bannerAdView != null) binding.bannerAdView.pause();
        } catch (NullPointerException ignored) {

        }
    }

    // Polls until the download has finished, then opens the reader.
    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Removing queued checks first means no more than one MSG_CHECK_DOWNLOAD is ever
            // pending, as each pass posts at most one.
            downloadHandler.removeMessages(MSG_CHECK_DOWNLOAD);
            // isBookReady was cleared by the click handler before the first check, so true here
            // means it was set after the download began.
            if(ReaderUtils.mainActivity.isBookReady){
                // Dismissing triggers the listener set in the click handler, which clears isBusy.
                if(progressDialog!=null) progressDialog.dismiss();
                // Saved in the same "Title\n - Author" form as the list items, built from the
                // bookTitle and bookAuthor set by the click handler.
                ReaderUtils.mainActivity.settings.putString("audiorecent_japanese", ReaderUtils.mainActivity.bookTitle+"\n - "+ReaderUtils.mainActivity.bookAuthor);
                startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            } else{
                // Not finished yet, so check again in 100 ms. The loop ends only when isBookReady
                // turns true or onDestroyView() removes the messages.
                downloadHandler.sendEmptyMessageDelayed(MSG_CHECK_DOWNLOAD,100);
            }
        }
    };

    /**
     * Guarded by isBusy, which is set on entry and cleared on dismiss, when there is no
     * network, and when an existing file opens or is not marked. Repeated taps during a download
     * are ignored.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                if(!ReaderUtils.mainActivity.isBusy) {
                    ReaderUtils.mainActivity.isBusy=true;
                    // Removing the newline turns "Title\n - Author" into "Title - Author", split
                    // into ["Title", "Author"]; for "こころ\n - 夏目 漱石" the author part keeps its
                    // inner space, since only " - " splits.
                    String[] parts= audioItems.get(position).text.replaceAll("\n","").split(" - ");

                    // With that example, fileName is "japanese_Title", audioAuthor is
                    // "japanese_Author", and the file is "japanese_Author_japanese_Title.json" in
                    // the app files directory.
                    ReaderUtils.fileName ="japanese_"+parts[0];
                    ReaderUtils.audioAuthor ="japanese_"+parts[1];

                    ReaderUtils.mainActivity.bookTitle=parts[0];
                    ReaderUtils.mainActivity.bookAuthor=parts[1];

                    // The audioAuthor_fileName string without ".json" is also the key passed to
                    // ChapterLoader and read from settings below.
                    File file=new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.audioAuthor +"_"+ ReaderUtils.fileName +".json");
                    if(!file.isFile()){
                        if(ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                            // Cleared before polling begins so a true value left from an earlier
                            // book cannot open the reader immediately.
                            ReaderUtils.mainActivity.isBookReady=false;
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setMessage(getString(R.string.json_down_loading));
                            progressDialog.setCanceledOnTouchOutside(false);
                            // Touches and back cannot close it, so only a dismiss from code ends
                            // the wait. Dismissing also resets isBusy.
                            progressDialog.setCancelable(false);
                            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    ReaderUtils.mainActivity.isBusy=false;
                                }
                            });
                            progressDialog.show();
                            // The first check is queued before the loader starts, and the loader
                            // receives both the dialog and this handler.
                            downloadHandler.sendEmptyMessage(MSG_CHECK_DOWNLOAD);
                            new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, progressDialog, downloadHandler);
                        } else {
                            // With no network, isBusy is released and a toast ends the tap before
                            // the log below.
                            ReaderUtils.mainActivity.isBusy=false;
                            Toast.makeText(ReaderUtils.mainActivity,getString(R.string.toast_please_net),Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } else if(ReaderUtils.mainActivity.settings.getBoxedBoolean(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName)){
                        ReaderUtils.mainActivity.isBusy=false;
                        ReaderUtils.mainActivity.isBookReady=true;
                        ReaderUtils.mainActivity.settings.putString("audiorecent_japanese", ReaderUtils.mainActivity.bookTitle+"\n - "+ReaderUtils.mainActivity.bookAuthor);
                        startActivity(new Intent(ReaderUtils.mainActivity,AudioReadActivity.class));
                    } else { ReaderUtils.mainActivity.isBusy = false; return; }

                    // Reached only after a download started or the reader opened, because the
                    // other branches return first.
                    ReaderUtils.mainActivity.mainController.logAudioCount("Jap_");
                }
            }
            catch(NullPointerException ignored){
                Toast.makeText(ReaderUtils.mainActivity,getString(R.string.errtoast),Toast.LENGTH_SHORT).show();
            }

        }
    };

    @Override
    public void onResume() {
        try {
            // Set before anything that could throw, so the super-call check passes even when the
            // catch is taken.
            mCalled = true;
            // JapaneseAudioAdRunnable receives this fragment and runs 400 ms later on the calling
            // thread's looper.
            new Handler().postDelayed(new JapaneseAudioAdRunnable(this),400);

            // Read again on each resume, so a book opened from this tab appears on the button
            // after the reader closes.
            if (ReaderUtils.mainActivity.settings.getString("audiorecent_japanese").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_japanese"));
            }
            if(!ReaderUtils.isAdLoaded && binding.bannerAdView != null) binding.bannerAdView.resume();
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Only MSG_CHECK_DOWNLOAD messages are removed; the handler itself stays usable if the
            // view is created again.
            downloadHandler.removeMessages(MSG_CHECK_DOWNLOAD);
            if(!ReaderUtils.isAdLoaded && binding.bannerAdView != null) binding.bannerAdView.destroy();
        } catch (NullPointerException ignored) {

        }
    }
}
