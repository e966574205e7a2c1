/*
 * Shows a fixed list of six German audiobooks and opens the audio reader for the one tapped. When
 * no cached chapter JSON exists, it downloads one through ChapterLoader first. A tap fills shared
 * title, author and file-name fields. A marked cached file opens AudioReadActivity directly;
 * otherwise a spinner is shown and downloadHandler polls isBookReady every 100 ms until it is
 * true. The last opened book is kept in the audiorecent_german setting and shown on the recent
 * button.
 */
package app.ui.audio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.book.adapter.AudioBookAdapter;
import app.databinding.FragmentTabEnglishBinding;
import app.model.audio.TitleItem;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.util.ArrayList;

public class GermanTabFragment extends androidx.fragment.app.Fragment {
    /**
     * Only message code used with downloadHandler; every send and remove in this class uses it.
     */
    public static final int MSG_CHECK_DOWNLOAD = 0;

    /**
     * Uses the English tab's layout binding, so view ids are shared with that tab.
     */
    public FragmentTabEnglishBinding binding;
    /**
     * Created once per view and reused for each download, so the dismiss listener is replaced on
     * every download start.
     */
    public ProgressDialog progressDialog;
    /**
     * Row positions from the list view index directly into this list.
     */
    public ArrayList<TitleItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_english, container, false);
        progressDialog = new ProgressDialog(getActivity());

        // An empty stored value means no German book has been opened yet, so the default label is
        // shown.
        if (ReaderUtils.mainActivity.settings.getString("audiorecent_german").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_german"));
        }

        items = new ArrayList<>();

        // The extra buttons are shown only for Korean users; their click listeners are
        // attached either way.
        if (ReaderUtils.mainActivity.mainController.isKorean()) {
            binding.auclButton.setVisibility(View.VISIBLE);
            binding.auclButton2.setVisibility(View.VISIBLE);
            binding.auclButton2.setText("독일어 단어 공부");
            binding.auclButton.setText("독일어 회화 표현");
        }

        binding.auclButton.setOnClickListener(NaverGermanConversationSearchListener.instance);

        binding.auclButton2.setOnClickListener(NaverGermanVocabularySearchListener.instance);

        binding.recentAudioButton.setOnClickListener(new GermanRecentClickListener(this));
        // Texts keep the "Title\n - Author" form, which the click listener splits on " - ".
        try {
            items.add(new TitleItem("Der Weihnachtsabend (A Christmas Carol)\n - Charles Dickens"));
            items.add(new TitleItem("Frankenstein oder der moderne Prometheus\n - Mary Wollstonecraft Shelley"));
            items.add(new TitleItem("Die Verwandlung\n - Franz Kafka"));
            items.add(new TitleItem("Die Abenteuer Tom Sawyers\n - Mark Twain"));
            items.add(new TitleItem("David Copperfield\n - Charles Dickens"));
            items.add(new TitleItem("20000 Meilen unter dem Meer\n - Jules VERNE"));

            AudioBookAdapter adapter = new AudioBookAdapter(
                    items, getLayoutInflater());

            binding.audioListView.setAdapter(adapter);
            binding.audioListView.setOnItemClickListener(itemClickListener);

        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();

        }

        return binding.mRoot;
    }

    @Override
    public void onPause() {
        // Sets the Fragment base-class flag that is checked after this callback, in place of
        // calling super.
        mCalled = true;
        try {
            // The banner is paused only when ReaderUtils.isAdLoaded is false and the view exists;
            // a null binding is swallowed by the catch.
            if (!ReaderUtils.isAdLoaded) if(binding.bannerAdView!=null) binding.bannerAdView.pause();
        } catch (NullPointerException ignored) {
        }

    }

    @Override
    public void onResume() {
        try {
            mCalled = true;
            // Unlike the French tab, the ad runnable here is delayed 300 ms.
            new Handler().postDelayed(new GermanAudioAdRunnable(this), 300);


            // Refreshed each time the tab resumes, so a book saved while the reader was open is
            // shown.
            if (ReaderUtils.mainActivity.settings.getString("audiorecent_german").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_german"));
            }

            if (!ReaderUtils.isAdLoaded) if(binding.bannerAdView!=null) binding.bannerAdView.resume();

        } catch (NullPointerException | IllegalArgumentException | IllegalStateException ignored) {
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops the 100 ms poll, so it cannot start the reader after the view is destroyed.
            downloadHandler.removeMessages(MSG_CHECK_DOWNLOAD);
            if (!ReaderUtils.isAdLoaded) if(binding.bannerAdView!=null) binding.bannerAdView.destroy();
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Decides between a marked cached file, an unmarked cached file, a download, or a no-network
     * toast for the tapped book.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // isBusy acts as a busy flag. It is set on the first tap and cleared when the
                // reader opens, when there is no network, or when the dialog is dismissed.
                if (!ReaderUtils.mainActivity.isBusy) {

                    ReaderUtils.mainActivity.isBusy = true;

                    // For "Die Verwandlung\n - Franz Kafka", dropping the newline and splitting on
                    // " - " gives ["Die Verwandlung", "Franz Kafka"].
                    String[] parts = items.get(position).text.replaceAll("\n", "")
                            .split(" - ");

                    // With that example, fileName is "german_Die Verwandlung" and audioAuthor is
                    // "german_Franz Kafka".
                    ReaderUtils.fileName = new StringBuilder().append("german_").append(parts[0]).toString();
                    ReaderUtils.audioAuthor = new StringBuilder().append("german_").append(parts[1]).toString();

                    // The handler and the cached path both read these when saving the recent
                    // label.
                    ReaderUtils.mainActivity.bookTitle = parts[0];
                    ReaderUtils.mainActivity.bookAuthor = parts[1];

                    // The cached file is named audioAuthor_fileName.json.
                    if (new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName + ".json").isFile()) {
                        // The reader opens only when the stored JSON is marked in settings.
                        if (!ReaderUtils.mainActivity.settings.getBoxedBoolean(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName)) {
                            // Neither opens nor downloads, so the flag is released and logging is
                            // skipped.
                            ReaderUtils.mainActivity.isBusy = false;
                            return;
                        }
                        ReaderUtils.mainActivity.isBusy = false;
                        // Cached path: the reader opens without the dialog or the poll.
                        ReaderUtils.mainActivity.isBookReady = true;
                        ReaderUtils.mainActivity.settings.putString("audiorecent_german", ReaderUtils.mainActivity.bookTitle + "\n - " + ReaderUtils.mainActivity.bookAuthor);
                        startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));

                    } else {
                        if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                            // Cleared first, so a true value left from an earlier book does not
                            // open the reader before this download finishes.
                            ReaderUtils.mainActivity.isBookReady = false;
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setMessage(getString(R.string.json_down_loading));
                            progressDialog.setCanceledOnTouchOutside(false);
                            // Not cancelable, so only dismiss closes the dialog, and its listener
                            // clears isBusy.
                            progressDialog.setCancelable(false);
                            progressDialog.setOnDismissListener(new GermanAudioDismissListener(GermanTabFragment.this));
                            progressDialog.show();

                            // Starts the 100 ms poll that opens the reader once isBookReady turns
                            // true.
                            downloadHandler.sendEmptyMessage(MSG_CHECK_DOWNLOAD);

                            ChapterLoader loader = new ChapterLoader(ReaderUtils.mainActivity);
                            // The key is the cached file name without ".json"; the loader gets
                            // both the dialog and downloadHandler.
                            loader.loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, progressDialog, downloadHandler);

                        } else {
                            ReaderUtils.mainActivity.isBusy = false;
                            Toast.makeText(ReaderUtils.mainActivity, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Only the cached-open and download-start paths get here, because the other
                    // branches return early.
                    ReaderUtils.mainActivity.mainController.logAudioCount("Ger_");
                }
            } catch (NullPointerException ignored) {
                // Any null reached in the tap path ends it with an error toast.
                Toast.makeText(ReaderUtils.mainActivity, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Declared after itemClickListener, but the listener reads this field only when a tap happens,
     * after construction. Each call removes pending checks first, so at most one poll is queued at
     * a time.
     */
    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(MSG_CHECK_DOWNLOAD);

            // Once ready, the dialog is dismissed, the recent label is saved and the reader
            // starts; no further message is sent, so polling stops.
            if (ReaderUtils.mainActivity.isBookReady) {
                if (progressDialog != null) progressDialog.dismiss();
                // Saved as title, newline, " - ", author, matching the list item text format.
                ReaderUtils.mainActivity.settings.putString("audiorecent_german", ReaderUtils.mainActivity.bookTitle + "\n - " + ReaderUtils.mainActivity.bookAuthor);
                startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            } else {
                // Retries every 100 ms until isBookReady is true or onDestroyView clears the
                // queue.
                downloadHandler.sendEmptyMessageDelayed(MSG_CHECK_DOWNLOAD, 100);
            }
        }
    };

}
