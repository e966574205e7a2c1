/*
 * Shows four fixed French books in a tab, with a recent-book button and a banner ad. Tapping a
 * book splits its text into title and author, stores them in ReaderUtils and the main activity,
 * and opens ReadActivity either at once from a cached JSON file or after a download. The download
 * path shows a blocking spinner, starts messageHandler polling and hands both to ChapterLoader;
 * the poll watches the shared isBookReady flag and opens the reader once it is true. The banner is
 * paused, resumed and destroyed with the fragment unless ReaderUtils.isAdLoaded is true.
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

import androidx.fragment.app.Fragment;
import app.audioread.ui.ReaderUtils;
import app.audio.ChapterLoader;
import app.book.adapter.AudioBookAdapter;
import app.databinding.FragmentTabFrenchBinding;
import app.model.audio.TitleItem;
import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;
import java.util.ArrayList;

public class FrenchBooksFragment extends Fragment {
    /**
     * Set in onCreateView; the lifecycle methods catch the NullPointerException that a missing
     * binding would cause.
     */
    public FragmentTabFrenchBinding binding;
    /**
     * Holds the items in display order, so the clicked position indexes it directly.
     */
    public ArrayList<TitleItem> bookList;
    /**
     * Created once per view and reused for each download the item listener starts.
     */
    public ProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_french, container, false);

        loadingDialog = new ProgressDialog(getActivity());

        // An empty setting means there is no recent French book yet, so the default label is
        // shown.
        if (ReaderUtils.mainActivity.settings.getString("ebookrecent_french").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent_french"));
        }

        bookList = new ArrayList<>();

        binding.recentAudioButton.setOnClickListener(new FrenchEbookRecentClickListener(this));

        try {
            // Each entry is title, a line break, " - ", then author; itemClickListener splits on "
            // - ", so no title may contain that sequence.
            bookList.add(new TitleItem("Cantique de Noël (A Christmas Carol)" + "\n - " + "Charles Dickens"));
            bookList.add(new TitleItem("Oliver Twist" + "\n - " + "Charles Dickens"));
            bookList.add(new TitleItem("Persuasion" + "\n - " + "Jane Austen"));
            bookList.add(new TitleItem("Notre-Dame de Paris" + "\n - " + "Victor Hugo"));
            AudioBookAdapter adapter = new AudioBookAdapter(bookList, getLayoutInflater());
            binding.audioListView.setAdapter(adapter);
            binding.audioListView.setOnItemClickListener(itemClickListener);

        } catch (Exception e) {
            // On any failure this toast is shown and the view is still returned, possibly without
            // an adapter or click listener.
            Toast.makeText(getActivity(), getString(R.string.errtoast),
                    Toast.LENGTH_SHORT).show();
        }

        return binding.mRoot;
    }

    @Override
    public void onPause() {
        mCalled = true;

        try {
            // With ReaderUtils.isAdLoaded true the banner view is left untouched here and in
            // onResume and onDestroyView.
            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) binding.bannerAdView.pause();
            }
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onResume() {
        mCalled = true;

        // A NullPointerException or IllegalArgumentException anywhere below is swallowed and skips
        // the remaining steps.
        try {
            // FrenchBooksAdRunnable holds this fragment and loads the banner 300 ms later on this
            // thread's looper.
            new Handler().postDelayed(new FrenchBooksAdRunnable(this), 300);

            // The setting is read again here as well as in onCreateView, so the label follows any
            // change made since the view was built.
            if (ReaderUtils.mainActivity.settings.getString("ebookrecent_french").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent_french"));
            }

            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) binding.bannerAdView.resume();
            }
        } catch (NullPointerException | IllegalArgumentException ignored) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Removing queued polls comes first, so a NullPointerException in the banner step
            // cannot skip it.
            messageHandler.removeMessages(0);
            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) binding.bannerAdView.destroy();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Turns a tapped row into stored names, then opens the reader from cache or starts a download;
     * a NullPointerException only shows an error toast.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            try {
                String item = bookList.get(position).text;

                // Example: "Persuasion\n - Jane Austen" becomes "Persuasion - Jane Austen" and
                // splits to ["Persuasion", "Jane Austen"]. That gives ebookTitle
                // "french_Persuasion", ebookAuthor "french_Jane Austen" and file "french_Jane
                // Austen.json".
                item = item.replaceAll("\n", "");
                String[] split = item.split(" - ");

                ReaderUtils.ebookTitle = ("french_" + split[0]);
                ReaderUtils.ebookAuthor = ("french_" + split[1]);

                // The activity gets the bare title and author, while the ReaderUtils names carry
                // the language prefix.
                ReaderUtils.mainActivity.bookTitle = split[0];
                ReaderUtils.mainActivity.bookAuthor = split[1];

                File root = ReaderUtils.mainActivity.getFilesDir();

                // The file name comes from ebookAuthor alone, not from the title.
                File file = new File(root, ReaderUtils.ebookAuthor + ".json");

                if (!file.isFile()) {
                    // A missing network only shows a toast; the names stored above stay set.
                    if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                        // While isBookReady is false, messageHandler treats the download as still
                        // running and keeps polling.
                        ReaderUtils.mainActivity.isBookReady = false;

                        // The dialog cannot be canceled by a touch outside or by back, so the
                        // spinner stays until something dismisses it.
                        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        loadingDialog.setMessage(getString(R.string.json_down_loading_ebook));
                        loadingDialog.setCanceledOnTouchOutside(false);
                        loadingDialog.setCancelable(false);

                        loadingDialog.show();

                        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });

                        // Polling is started before ChapterLoader is called and uses the same
                        // handler that ChapterLoader receives.
                        messageHandler.sendEmptyMessage(0);

                        // Loads under ebookAuthor, the cache file name above without ".json", and
                        // also receives the dialog and messageHandler.
                        new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, loadingDialog, messageHandler);
                    } else {
                        Toast.makeText(ReaderUtils.mainActivity, getString(R.string.toast_please_net),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With the file already present, chapters load directly. isBookReady is set true
                    // to match the state a finished download leaves.
                    ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                    ReaderUtils.mainActivity.isBookReady = true;

                    Intent intent = new Intent(ReaderUtils.mainActivity, ReadActivity.class);
                    startActivity(intent);
                }
            } catch (NullPointerException e) {
                Toast.makeText(ReaderUtils.mainActivity, getString(R.string.errtoast),
                        Toast.LENGTH_SHORT).show();
            }

        }
    };

    // Polls every 100 ms until the download has finished, then opens the reader.
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clearing queued copies first leaves at most one poll pending at a time.
            messageHandler.removeMessages(0);
            if (ReaderUtils.mainActivity.isBookReady) {
                if (loadingDialog != null) loadingDialog.dismiss();

                // Chapters are read using the names stored when the item was tapped.
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);

                Intent intent = new Intent(ReaderUtils.mainActivity, ReadActivity.class);
                startActivity(intent);
            } else {
                // There is no retry limit. Polling only ends when isBookReady turns true or
                // onDestroyView removes the message.
                messageHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };
}
