/*
 * Lists a single Spanish title and opens the reader for it, first downloading its chapter JSON
 * when the app's files directory lacks it. The recent button is labelled from the
 * "ebookrecent_spanish" setting when the view is created and on every resume. A tap stores the
 * split title and author in ReaderUtils and mainActivity, then either reads the cached file at
 * once or shows a blocking dialog, starts a ChapterLoader and polls mainActivity.isBookReady
 * through the Handler. Banner ad handling follows the fragment's pause, resume and view
 * destruction.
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

public class SpanishEbookTab extends androidx.fragment.app.Fragment {

    public ProgressDialog progressDialog;
    public FragmentTabFrenchBinding binding;
    public ArrayList<TitleItem> bookList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_french, container, false);

        progressDialog = new ProgressDialog(getActivity());

        // An empty stored value means no recent book, so the default label is used instead.
        if (ReaderUtils.mainActivity.settings.getString("ebookrecent_spanish").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent_spanish"));
        }

        bookList = new ArrayList<>();

        binding.recentAudioButton.setOnClickListener(new SpanishEbookRecentClickListener(SpanishEbookTab.this));


        // A failure while adding the entry or wiring the adapter only produces a toast; the view
        // is returned either way.
        try {

            bookList.add(new TitleItem("Don Quijote\n - Miguel de Cervantes Saavedra"));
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
                // "Don Quijote\n - Miguel de Cervantes Saavedra" loses its newline and splits on "
                // - " into ["Don Quijote", "Miguel de Cervantes Saavedra"], giving ebookTitle
                // "spanish_Don Quijote" and ebookAuthor "spanish_Miguel de Cervantes Saavedra".
                String[] parts = bookList.get(position).text.replaceAll("\n", "").split(" - ");
                ReaderUtils.ebookTitle = "spanish_" + parts[0];
                ReaderUtils.ebookAuthor = "spanish_" + parts[1];
                ReaderUtils.mainActivity.bookTitle = parts[0];
                ReaderUtils.mainActivity.bookAuthor = parts[1];

                // The file checked here, e.g. "spanish_Miguel de Cervantes Saavedra.json", is
                // keyed by the prefixed author value.
                File file = new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.ebookAuthor+".json");

                if (!file.isFile()) {

                    if (ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {

                        // Must be false before the poll starts, otherwise a flag still true from a
                        // previous book would open the reader immediately.
                        ReaderUtils.mainActivity.isBookReady = false;

                        // Cancelling is disabled, so only the poll closes the dialog.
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

                        // The poll message is handled only after this method returns, so the
                        // loader has been started before the first check.
                        handler.sendEmptyMessage(0);
                        new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.ebookAuthor, progressDialog, handler);

                    } else {
                        Toast.makeText(ReaderUtils.mainActivity, getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The file exists, so chapters load at once and isBookReady is set to true
                    // without a download.
                    ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                    ReaderUtils.mainActivity.isBookReady = true;
                    startActivity(new Intent(ReaderUtils.mainActivity, ReadActivity.class));
                }

            } catch (NullPointerException e) {

                // Catches only NullPointerException, such as an unset mainActivity or controller;
                // other exceptions are not handled here.
                Toast.makeText(ReaderUtils.mainActivity, getString(R.string.errtoast), Toast.LENGTH_SHORT).show();


            }

        }
    };


    // Polls every 100 ms until the download has finished, then opens the reader.
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Removing pending messages first means repeated taps cannot stack parallel polling
            // chains.
            handler.removeMessages(0);

            // isBookReady becoming true marks the download as finished.
            if (ReaderUtils.mainActivity.isBookReady) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Reads the chapters with the same call the cached branch uses, now that the
                // download has completed.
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
            // Cancels any pending poll, so a download that finishes after the view is destroyed
            // does not start the reader.
            handler.removeMessages(0);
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

        // Marks the super call as made, which the Fragment framework checks after onPause, without
        // invoking the base method.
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
            // The ad runnable is posted 300 ms after resume and is given this fragment.
            new Handler().postDelayed(new SpanishEbookAdRunnable(SpanishEbookTab.this), 300);

            if (ReaderUtils.mainActivity.settings.getString("ebookrecent_spanish").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent_spanish"));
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
