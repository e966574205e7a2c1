/*
 * Shows a fixed list of eight Japanese titles and, when one is tapped, opens the reader for it,
 * downloading its chapter JSON first if that file is not yet in the app's files directory.
 * onCreateView fills the list and labels the recent button from the "ebookrecent_japanese"
 * setting. The click listener splits the entry, publishes title and author through ReaderUtils and
 * mainActivity, then either reads the local file or starts a ChapterLoader plus a Handler poll.
 * The click and the poll coordinate only through mainActivity.isBookReady. The lifecycle callbacks
 * manage the banner ad and refresh the recent label.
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

import app.audio.ChapterLoader;
import app.audioread.ui.ReaderUtils;
import app.book.adapter.AudioBookAdapter;
import app.databinding.FragmentTabFrenchBinding;
import app.model.audio.TitleItem;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;

import java.io.File;
import java.util.ArrayList;

public class JapaneseEbookTab extends androidx.fragment.app.Fragment {

    public ProgressDialog progressDialog;
    public FragmentTabFrenchBinding binding;
    public ArrayList<TitleItem> bookList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_french, container, false);

        progressDialog = new ProgressDialog(getActivity());

        // When no recent title is stored, the button shows the default label; otherwise it shows
        // the stored title, and onResume repeats this so the label follows later reads.
        if (ReaderUtils.mainActivity.settings.getString("ebookrecent_japanese").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent_japanese"));
        }

        bookList = new ArrayList<>();

        binding.recentAudioButton.setOnClickListener(new JapaneseEbookRecentClickListener(JapaneseEbookTab.this));


        // Any exception while building the list or adapter becomes a toast; the root view is still
        // returned, with its list left without an adapter.
        try {

            bookList.add(new TitleItem("こころ\n - 夏目 漱石"));
            bookList.add(new TitleItem("羅生門\n - 芥川 竜之介"));
            bookList.add(new TitleItem("人間失格\n - 太宰 治"));
            bookList.add(new TitleItem("銀河鉄道の夜\n - 宮沢 賢治"));
            bookList.add(new TitleItem("坊っちゃん\n - 夏目 漱石"));
            bookList.add(new TitleItem("三四郎\n - 夏目 漱石"));
            bookList.add(new TitleItem("夢十夜\n - 夏目 漱石"));
            bookList.add(new TitleItem("ごん狐\n - 新美 南吉"));

            AudioBookAdapter adapter = new AudioBookAdapter(bookList, getLayoutInflater());
            binding.audioListView.setAdapter(adapter);
            binding.audioListView.setOnItemClickListener(itemClickListener);

        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }

        return binding.mRoot;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


            try {
                // For "こころ\n - 夏目 漱石", dropping the newline gives "こころ - 夏目 漱石", and splitting on
                // " - " gives ["こころ", "夏目 漱石"], so ebookTitle becomes "japanese_こころ" and
                // ebookAuthor "japanese_夏目 漱石".
                String[] parts = bookList.get(position).text.replaceAll("\n", "").split(" - ");
                ReaderUtils.ebookTitle = "japanese_" + parts[0];
                ReaderUtils.ebookAuthor = "japanese_" + parts[1];
                ReaderUtils.mainActivity.bookTitle = parts[0];
                ReaderUtils.mainActivity.bookAuthor = parts[1];

                // The chapter file is named after the prefixed author value, e.g. "japanese_夏目
                // 漱石.json", and whether it exists decides between download and direct reading.
                File file = new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.ebookAuthor+".json");

                if (!file.isFile()) {

                    // Without a network only a toast is shown, though the title and author fields
                    // have already been overwritten.
                    if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

                        // Reset before polling starts; a true value left over from an earlier book
                        // would let the first poll open the reader before this download finishes.
                        ReaderUtils.mainActivity.isBookReady = false;

                        // The dialog cannot be cancelled, so it stays up until the poll dismisses
                        // it.
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.json_down_loading_ebook));
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {

                            }
                        });

                        // The message is handled on the main looper only after this click handler
                        // returns, so the first check runs after loadJsonWithRetry has been
                        // called.
                        handler.sendEmptyMessage(0);
                        new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, progressDialog, handler);

                    } else {
                        Toast.makeText(ReaderUtils.mainActivity, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The file already exists, so chapters load directly and isBookReady is set to
                    // true without any download.
                    ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                    ReaderUtils.mainActivity.isBookReady = true;
                    startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
                }

            } catch (NullPointerException e) {

                // Only NullPointerException is caught, for instance when mainActivity or its
                // controller is unset; other exceptions leave this method.
                Toast.makeText(ReaderUtils.mainActivity, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();


            }

        }
    };


    // Polls every 100 ms until the download has finished, then opens the reader.
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Clearing queued polls first keeps at most one message pending, even when a second
            // book is tapped while a download runs.
            handler.removeMessages(0);

            // isBookReady turning true is the signal that the download has finished.
            if (ReaderUtils.mainActivity.isBookReady) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));

            } else {
                handler.sendEmptyMessageDelayed(0, 100);
            }

        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Stops polling once the view is gone, so a download finishing later no longer opens
            // the reader from here.
            handler.removeMessages(0);
            // The banner is destroyed only while ReaderUtils.isAdLoaded is false; the catch
            // absorbs a missing binding or activity.
            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) {
                    binding.bannerAdView.destroy();
                }
            }
        } catch (NullPointerException ignored) {

        }
    }


    @Override
    public void onPause() {

        // Sets the flag that super.onPause() would set, so the Fragment's super-call check passes
        // without running the base implementation.
        mCalled = true;
        try {
            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) {
                    binding.bannerAdView.pause();
                }
            }

        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void onResume() {

        mCalled = true;

        try {
            // Schedules the ad runnable, which receives this fragment, 300 ms later on the current
            // thread.
            new Handler().postDelayed(new JapaneseEbookAdRunnable(JapaneseEbookTab.this), 300);

            if (ReaderUtils.mainActivity.settings.getString("ebookrecent_japanese").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent_japanese"));
            }


            if (!ReaderUtils.isAdLoaded) {
                if (binding.bannerAdView != null) {
                    binding.bannerAdView.resume();
                }
            }

        } catch (NullPointerException | IllegalArgumentException ignored) {

        }
    }

}
