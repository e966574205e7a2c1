/*
 * Shows a fixed list of three Dutch audiobooks and opens the chosen one in AudioReadActivity,
 * either at once when its JSON file and settings key exist or after a download. A list tap splits
 * the item text into a title and an author and writes the derived names into ReaderUtils static
 * fields and mainActivity. It then either opens the reader or shows progressDialog, starts the
 * loader and begins polling through downloadHandler. The poll re-posts itself every 100 ms until
 * mainActivity.isBookReady is true, then records the book as recent and opens the reader.
 * onCreateView must run before any tap, because it creates progressDialog and items.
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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.audio.ChapterLoader;
import app.audioread.ui.ReaderUtils;
import app.book.adapter.AudioBookAdapter;
import app.databinding.FragmentTabEnglishBinding;
import app.model.audio.TitleItem;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.io.File;
import java.util.ArrayList;

public class DutchAudioFragment extends Fragment{
    /**
     * Public because DutchRecentClickListener reads the recent button text through it.
     */
    public FragmentTabEnglishBinding binding;

    /**
     * Shared by the list tap, the poll and DutchRecentClickListener, so all three show and dismiss
     * this one dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Indexed by list position in itemClickListener, in the order the items were handed to the
     * adapter.
     */
    public ArrayList<TitleItem> items;

    /**
     * The only message code the poll uses, so removeMessages with it clears every pending poll.
     */
    public static final int MSG_CHECK_DOWNLOAD = 0;

    // Polls every 100 ms until the download has finished, then opens the reader.
    @SuppressLint("HandlerLeak")
    public Handler downloadHandler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Dropping queued polls first keeps at most one pending, even when both a list tap and
            // the recent button have sent one.
            downloadHandler.removeMessages(MSG_CHECK_DOWNLOAD);
            // isBookReady is cleared before each download starts, so true here is taken as the
            // download having finished.
            if (ReaderUtils.mainActivity.isBookReady) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Stored as title, newline, " - ", author, the same shape as a list item, so the
                // recent button text can later be split the same way.
                ReaderUtils.mainActivity.settings.putString("audiorecent_dutch", ReaderUtils.mainActivity.bookTitle
                        + "\n - " + ReaderUtils.mainActivity.bookAuthor);
                Intent intent = new Intent(ReaderUtils.mainActivity,AudioReadActivity.class);
                startActivity(intent);
            } else {
                downloadHandler.sendEmptyMessageDelayed(MSG_CHECK_DOWNLOAD, 100);
            }
        }
    };

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // isBusy works as a busy flag that ignores further taps until a launch or
                // download is handled. The dismiss listener, the no-network branch and the
                // stored-file branch clear it.
                if (ReaderUtils.mainActivity.isBusy) {return;}
                ReaderUtils.mainActivity.isBusy = true;
                String str = items.get(position).text;
                String filter = str.replaceAll("\n","");
                // For "20,000 Mijlen onder Zee, Oostelijk Halfrond\n - Jules Verne", removing the
                // newline and splitting on " - " gives "20,000 Mijlen onder Zee, Oostelijk
                // Halfrond" and "Jules Verne". A text without " - " has no element 1 for the
                // author.
                String[] splitStr = filter.split(" - ");
                // The title goes into fileName and the author into audioAuthor, each prefixed
                // "dutch_".
                ReaderUtils.fileName = "dutch_" + splitStr[0];
                ReaderUtils.audioAuthor = "dutch_" + splitStr[1];
                ReaderUtils.mainActivity.bookTitle = splitStr[0];
                ReaderUtils.mainActivity.bookAuthor = splitStr[1];
                // Name is audioAuthor_fileName.json, e.g. "dutch_Charles DICKENS_dutch_De
                // Behekste Man of de Gesloten Koop.json". Without ".json" the same key is the
                // download key and the settings key checked below.
                File file = new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName + ".json");
                if (!file.isFile()) {
                    if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                        ReaderUtils.mainActivity.isBusy = false;
                        Toast.makeText(ReaderUtils.mainActivity, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Must be false before the first poll is sent below, because a true value left
                    // over from an earlier book would open the reader at once.
                    ReaderUtils.mainActivity.isBookReady = false;
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.json_down_loading));
                    progressDialog.setCanceledOnTouchOutside(false);
                    // Neither back nor an outside touch closes the dialog, so it closes only
                    // through dismiss(), as the poll does once the book is ready.
                    progressDialog.setCancelable(false);
                    progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ReaderUtils.mainActivity.isBusy = false;
                        }
                    });
                    progressDialog.show();
                    // The poll is queued before the loader is created and keeps re-posting for as
                    // long as the download takes.
                    downloadHandler.sendEmptyMessage(MSG_CHECK_DOWNLOAD);
                    ChapterLoader loadJson = new ChapterLoader(ReaderUtils.mainActivity);
                    loadJson.loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, progressDialog, downloadHandler);
                }
                else {
                    // A file on disk is only opened once its key is stored in settings. Otherwise
                    // the tap ends here and the busy flag is cleared.
                    if(!ReaderUtils.mainActivity.settings.getBoxedBoolean(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName)) {
                        ReaderUtils.mainActivity.isBusy = false;
                        return;
                    }
                    ReaderUtils.mainActivity.isBusy = false;
                    // Set to true because a stored file needs no download, so the flag matches its
                    // state after a finished download.
                    ReaderUtils.mainActivity.isBookReady = true;
                    ReaderUtils.mainActivity.settings.putString("audiorecent_dutch", ReaderUtils.mainActivity.bookTitle
                            + "\n - " + ReaderUtils.mainActivity.bookAuthor);
                    Intent intent = new Intent(ReaderUtils.mainActivity,AudioReadActivity.class);
                    startActivity(intent);
                }
                // Runs only after the reader was opened or a download was started; the early
                // returns skip the count.
                ReaderUtils.mainActivity.mainController.logAudioCount("Dut_");
            }catch (NullPointerException e) {
                Toast.makeText(ReaderUtils.mainActivity, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the root is returned from this method.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_english, container, false);

        // Created with each new view and reused by every later download started from this fragment
        // or its recent button.
        progressDialog = new ProgressDialog(getActivity());
        // An empty stored entry means nothing has been opened yet, so the button shows the
        // placeholder title.
        if (ReaderUtils.mainActivity.settings.getString("audiorecent_dutch").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_dutch"));
        }
        items = new ArrayList<>();
        // The two extra buttons are shown only when isKorean is true, but their click listeners
        // are attached either way.
        if (ReaderUtils.mainActivity.mainController.isKorean()) {
            binding.auclButton.setVisibility(View.VISIBLE);
            binding.auclButton2.setVisibility(View.VISIBLE);
            binding.auclButton.setText("주식 투자 명언 앱");
            binding.auclButton2.setText("영어 이솝우화 뽀개기");
        }
        binding.auclButton.setOnClickListener(PlayStoreDeveloperClickListener.instance);
        binding.auclButton2.setOnClickListener(EnglishAudioSearchListener.instance);
        binding.recentAudioButton.setOnClickListener(new DutchRecentClickListener(this));
        try {
            // Each text keeps the title, newline, " - ", author shape that the click listener
            // splits.
            items.add(new TitleItem("20,000 Mijlen onder Zee, Oostelijk Halfrond\n - Jules Verne"));
            items.add(new TitleItem("Een Kerstlied in Proza (A Christmas Carol)\n - Charles DICKENS"));
            items.add(new TitleItem("De Behekste Man of de Gesloten Koop\n - Charles DICKENS"));

            AudioBookAdapter audioBookAdapter = new AudioBookAdapter(items, inflater);
            binding.audioListView.setAdapter(audioBookAdapter);
            binding.audioListView.setOnItemClickListener(itemClickListener);
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // The banner is paused only while ReaderUtils.isAdLoaded is false.
            if(!ReaderUtils.isAdLoaded)
                if (binding.bannerAdView != null) binding.bannerAdView.pause();
        }catch (NullPointerException e) {return;}
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Removing the pending poll ends the 100 ms loop, so it cannot start the reader after
            // this view is gone.
            downloadHandler.removeMessages(MSG_CHECK_DOWNLOAD);
            if(!ReaderUtils.isAdLoaded)
                if (binding.bannerAdView != null) binding.bannerAdView.destroy();
        }catch (NullPointerException e) {return;}
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The ad runnable runs 300 ms after resume on the looper of the thread calling
            // onResume.
            new Handler().postDelayed(new DutchAudioAdRunnable(this), 300);
            // Refreshed on each resume, because opening a book elsewhere may have changed the
            // stored recent entry.
            if (ReaderUtils.mainActivity.settings.getString("audiorecent_dutch").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_dutch"));
            }
            if (!ReaderUtils.isAdLoaded)
                if (binding.bannerAdView != null) binding.bannerAdView.resume();
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {return;}
    }
}
