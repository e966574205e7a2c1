/*
 * Lists six fixed Spanish audiobooks and opens the audio reader for the one tapped. A tap saves
 * the "spanish_"-prefixed keys in ReaderUtils and the plain title and author on the main activity.
 * It then either opens a cached JSON file or downloads it behind a spinner while the handler polls
 * isBookReady every 100 ms. The shared isBusy flag blocks overlapping taps until the book opens or
 * the dialog closes. onResume refreshes the recent button and schedules a banner load, and
 * onDestroyView cancels the polling.
 */
package app.ui.audio;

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

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.util.ArrayList;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.book.adapter.AudioBookAdapter;
import app.databinding.FragmentTabEnglishBinding;
import app.model.audio.TitleItem;

public class SpanishAudioFragment extends androidx.fragment.app.Fragment {
    /**
     * Used for both starting and cancelling the readiness poll; no other message code is handled.
     */
    public static final int MSG_CHECK_DOWNLOAD = 0;
    public FragmentTabEnglishBinding binding;
    /**
     * Holds the rows in display order; the adapter shares this list, so tap positions index it
     * directly.
     */
    public ArrayList<TitleItem> audioList;
    /**
     * Built in onCreateView and reused for every download started from this tab.
     */
    public ProgressDialog progressDialog;

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // isBusy works as a busy flag. It ignores further taps until the book opens,
                // the dialog is dismissed, or the network check fails.
                if ( ReaderUtils.mainActivity.isBusy )
                    return;
                ReaderUtils.mainActivity.isBusy =  true;

                String row = audioList.get(position).text;
                // Example: "Don Quijote\n - Miguel de Cervantes Saavedra" becomes "Don Quijote"
                // and "Miguel de Cervantes Saavedra". A row without " - " would leave no parts[1].
                String[] parts = row.replaceAll("\n", "").split(" - ");
                // Only the file keys carry "spanish_"; the bare values on the main activity feed
                // the recent entry.
                ReaderUtils.fileName = "spanish_" + parts[0];
                ReaderUtils.audioAuthor = "spanish_" + parts[1];
                ReaderUtils.mainActivity.bookTitle = parts[0];
                ReaderUtils.mainActivity.bookAuthor = parts[1];

                // The file name is audioAuthor_fileName.json, for example "spanish_Charles
                // Dickens_spanish_Los Ladrones de Londres.json". The same key without ".json" goes
                // to loadJsonWithRetry and getBoxedBoolean.
                File file = new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName + ".json");
                if (!file.isFile()) {
                    if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                        ReaderUtils.mainActivity.isBusy =  false;
                        Toast.makeText(ReaderUtils.mainActivity, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The handler keeps polling while isBookReady is false and opens the reader once
                    // it becomes true.
                    ReaderUtils.mainActivity.isBookReady = false;
                    // The dialog can't be cancelled by the user; it closes from code, such as the
                    // handler, and its dismiss listener frees isBusy.
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.json_down_loading));
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setCancelable(false);
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ReaderUtils.mainActivity.isBusy = false;
                        }
                    });

                    progressDialog.show();

                    // The poll is queued after isBookReady was cleared above, so a leftover true
                    // can't open the previous book.
                    handler.sendEmptyMessage(MSG_CHECK_DOWNLOAD);

                    ChapterLoader downloader = new ChapterLoader(ReaderUtils.mainActivity);
                    String key = ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName;
                    downloader.loadJsonWithRetry(key, progressDialog, handler);
                } else {
                    String key = ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName;
                    // A cached file opens only when the settings flag stored under the same key is
                    // true; otherwise the tap just ends.
                    if (!ReaderUtils.mainActivity.settings.getBoxedBoolean(key)) {
                        ReaderUtils.mainActivity.isBusy = false;
                        return;
                    }

                    ReaderUtils.mainActivity.isBusy =  false;
                    ReaderUtils.mainActivity.isBookReady = true;
                    // Same "title\n - author" shape as the rows, so onResume can show it on the
                    // recent button.
                    ReaderUtils.mainActivity.settings.putString("audiorecent_spanish", ReaderUtils.mainActivity.bookTitle + "\n" + " - " + ReaderUtils.mainActivity.bookAuthor);
                    startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
                }
                // Logged for a started download or an opened cached book; early returns skip it.
                ReaderUtils.mainActivity.mainController.logAudioCount("Spa_");
            } catch (NullPointerException e) {
                // Any NullPointerException in the tap becomes a generic error toast.
                Toast.makeText(ReaderUtils.mainActivity, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Each poll first removes queued duplicates, then opens the reader when ready or retries in
     * 100 ms, keeping one check pending at most.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handler.removeMessages(MSG_CHECK_DOWNLOAD);

            if (ReaderUtils.mainActivity.isBookReady) {
                // Dismissing triggers the tap's listener, which clears isBusy before the reader
                // opens.
                if (progressDialog != null)
                    progressDialog.dismiss();

                ReaderUtils.mainActivity.settings.putString("audiorecent_spanish", ReaderUtils.mainActivity.bookTitle + "\n" + " - " + ReaderUtils.mainActivity.bookAuthor);

                Intent intent = new Intent(ReaderUtils.mainActivity, AudioReadActivity.class);
                startActivity(intent);
            } else {
                handler.sendEmptyMessageDelayed(MSG_CHECK_DOWNLOAD, 100);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This uses the English tab layout. binding.mRoot is the root view returned below.
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_english, container, false);

        progressDialog = new ProgressDialog(getActivity());

        // An empty stored value falls back to the default recent title.
        if (ReaderUtils.mainActivity.settings.getString("audiorecent_spanish").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_spanish"));
        }

        audioList = new ArrayList<>();

        // Labels and visibility change only for Korean setups; the listeners below are attached
        // regardless.
        if (ReaderUtils.mainActivity.mainController.isKorean()) {
            binding.auclButton.setVisibility(View.VISIBLE);
            binding.auclButton2.setVisibility(View.VISIBLE);
            binding.auclButton2.setText("스페인어 단어 공부");
            binding.auclButton.setText("스페인어 회화 표현");
        }

        binding.auclButton.setOnClickListener(NaverSpanishConversationSearchListener.INSTANCE);
        binding.auclButton2.setOnClickListener(NaverSpanishVocabularySearchListener.INSTANCE);

        binding.recentAudioButton.setOnClickListener(new SpanishAudioRecentClickListener(this));

        try {
            audioList.add(new TitleItem("Frankenstein (El Moderno Prometeo)\n" + " - Mary Wollstonecraft Shelley"));
            audioList.add(new TitleItem("David Copperfield o El sobrino de mi tía\n" + " - Charles Dickens"));
            audioList.add(new TitleItem("Don Quijote\n" + " - Miguel de Cervantes Saavedra"));
            audioList.add(new TitleItem("Persuasión\n" + " - Jane AUSTEN"));
            audioList.add(new TitleItem("Los Ladrones de Londres\n" + " - Charles Dickens"));
            audioList.add(new TitleItem("20000 Leguas de Viaje Submarino\n" + " - Jules VERNE"));

            // Because the adapter gets audioList itself, the click listener's position maps to the
            // same row.
            AudioBookAdapter adapter = new AudioBookAdapter(audioList, getLayoutInflater());
            binding.audioListView.setAdapter(adapter);
            binding.audioListView.setOnItemClickListener(itemClickListener);
        } catch (Exception e2) {
            // A failure here leaves the list unbound, shows an error toast, and the view is still
            // returned.
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }
        // Runs after the list setup whether or not it failed.
        ReaderUtils.logValue("Spanish");
        return binding.mRoot;
    }

    @Override
    public void onPause() {
        // Marks mCalled instead of calling super.onPause, so the fragment manager's callback check
        // still passes.
        mCalled = true;
        try {
            // The banner is paused, resumed and destroyed only while ReaderUtils.isAdLoaded is
            // false.
            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) binding.bannerAdView.pause();
            }
        } catch (NullPointerException e3) {}
    }

    @Override
    public void onResume() {
        try {
            mCalled = true;

            // The banner load is delayed by 10 ms on a new Handler.
            new Handler().postDelayed(new SpanishAudioAdRunnable(this), 10);

            // Refreshed on each resume so a book opened from here appears on the button
            // afterwards.
            if (ReaderUtils.mainActivity.settings.getString("audiorecent_spanish").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_spanish"));
            }

            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) binding.bannerAdView.resume();
            }
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException e4) {}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Cancels any pending poll so that no check starts the reader after the view is
            // destroyed.
            handler.removeMessages(MSG_CHECK_DOWNLOAD);
            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) binding.bannerAdView.destroy();
            }
        } catch (NullPointerException e) {}
    }
}
