/*
 * Builds the ebook tab: a recent button and six category buttons that open AuthorListActivity. All
 * six category buttons share authorListClickListener, which turns the tapped view's id into a
 * category key in ReaderUtils.currentTitle before starting the activity. pollHandler, once sent
 * message 0, re-posts itself every 100 ms until mainActivity.isBookReady is true. It then
 * dismisses progressDialog, loads the chapter list from file and opens ReadActivity. The recent
 * button label is read from the "ebookrecent" setting on create and again on each resume.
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

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.audioread.ui.ReaderUtils;
import app.databinding.FragmentTabEbookEnglishBinding;

import com.syrovia.novelproject.R;
import com.syrovia.novelproject.ReadActivity;
import com.syrovia.novelproject.activity.AuthorListActivity;


public class EbookTabFragment extends Fragment {
    /**
     * Created in onCreateView and dismissed by pollHandler when the book is ready.
     */
    public ProgressDialog progressDialog;
    public FragmentTabEbookEnglishBinding binding;

    // Polls every 100 ms until the download has finished, then opens the reader.
    @SuppressLint("HandlerLeak")
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Clearing queued messages first keeps at most one poll pending.
            pollHandler.removeMessages(0);
            // isBookReady true is taken as the download having finished.
            if (ReaderUtils.mainActivity.isBookReady) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The chapter list is read from file before the reader starts, using ebookTitle
                // and ebookAuthor as already set in ReaderUtils.
                ReaderUtils.chapterList = ReaderUtils.mainActivity.mainController.readJsonFromFile(ReaderUtils.ebookTitle, ReaderUtils.ebookAuthor);
                Intent intent = new Intent(ReaderUtils.mainActivity, ReadActivity.class);
                startActivity(intent);
            } else {
                pollHandler.sendEmptyMessageDelayed(0, 100);
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_ebook_english, container, false);

        // A new dialog is created for each new view.
        progressDialog = new ProgressDialog(getActivity());
        if (ReaderUtils.mainActivity.settings.getString("ebookrecent").equals("")) {
            binding.recentButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent"));
        }
        // The listener gets this fragment, which gives it access to the binding, progressDialog
        // and pollHandler.
        binding.recentButton.setOnClickListener(new RecentEbookClickListener(this));

        // One listener serves all six category buttons and tells them apart by view id.
        binding.classicalButton.setOnClickListener(authorListClickListener);
        binding.dramaButton.setOnClickListener(authorListClickListener);
        binding.fictionButton.setOnClickListener(authorListClickListener);
        binding.nonfictionButton.setOnClickListener(authorListClickListener);
        binding.poetryButton.setOnClickListener(authorListClickListener);
        binding.youngReadersButton.setOnClickListener(authorListClickListener);

        return binding.getRoot();
    }

    public View.OnClickListener authorListClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            Intent intent;
            // An id outside these six cases leaves currentTitle at its previous value, and
            // AuthorListActivity still opens.
            switch (id) {
                case R.id.authorlist_classical:
                    ReaderUtils.currentTitle = "classical";
                    break;
                case R.id.authorlist_drama:
                    ReaderUtils.currentTitle = "drama";
                    break;
                case R.id.authorlist_fiction:
                    ReaderUtils.currentTitle = "fiction";
                    break;
                case R.id.authorlist_nonfiction:
                    ReaderUtils.currentTitle = "nonfiction";
                    break;
                case R.id.authorlist_Poetry:
                    ReaderUtils.currentTitle = "poetry";
                    break;
                case R.id.authorlist_young_readers:
                    ReaderUtils.currentTitle = "young readers";
                    break;
            }
            // currentTitle is set before this point, so it already holds the chosen category when
            // the activity is started.
            intent = new Intent(ReaderUtils.mainActivity, AuthorListActivity.class);
            startActivity(intent);
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (!ReaderUtils.isAdLoaded)
                if (binding.bannerAdView != null) binding.bannerAdView.pause();
        } catch (NullPointerException e) {
            return;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The ad runnable is posted 300 ms after resume on the current thread's looper.
            new Handler().postDelayed(new EnglishBooksAdRunnable(this), 300);
            // Refreshed on each resume because the recent entry may have changed while the tab was
            // hidden.
            if (ReaderUtils.mainActivity.settings.getString("ebookrecent").equals("")) {
                binding.recentButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentButton.setText(ReaderUtils.mainActivity.settings.getString("ebookrecent"));
            }
            if (!ReaderUtils.isAdLoaded)
                if (binding.bannerAdView != null) binding.bannerAdView.resume();
        } catch (NullPointerException | IllegalArgumentException e) {
            return;
        }
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView is inside the try, so a null reference after it still skips the
        // remaining steps without a crash.
        try {
            super.onDestroyView();
            // Stops the 100 ms loop so a late ready flag cannot open the reader after this view is
            // gone.
            pollHandler.removeMessages(0);
            if (!ReaderUtils.isAdLoaded)
                if (binding.bannerAdView != null) binding.bannerAdView.destroy();
        } catch (NullPointerException | IllegalArgumentException e) {
            return;
        }
    }
}
