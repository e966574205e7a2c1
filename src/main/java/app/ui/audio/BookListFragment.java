/*
 * Shows a fixed catalogue of audiobook entries, each "title\n - author", in a vertical
 * RecyclerView, with a button for the most recent book and promo banners above it. The view is
 * built in onCreateView, and banner visibility and the recent-book text are refreshed in onResume.
 * Banner rules depend on ReaderUtils.isAdLoaded, the isKorean flag and per-banner counters in
 * SharedPreferences, which grow by one on each view creation until that banner's click flag is
 * set. pollHandler rechecks ReaderUtils.mainActivity.isBookReady every 100 ms. Once it is true, it
 * dismisses progressDialog, stores the book as "audiorecent" and starts AudioReadActivity.
 * onDestroyView cancels any pending check.
 */
package app.ui.audio;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.R;

import java.util.ArrayList;

import app.audioread.ui.ReaderUtils;
import app.book.adapter.BookRecyclerAdapter;
import app.databinding.FragmentTabOnlyEnglishBinding;
import app.model.audio.NameItem;
import app.ui.SettingsStore;
import com.bumptech.glide.Glide;

public class BookListFragment extends Fragment {
    /**
     * Message id used both to queue and to cancel the readiness check. Keeping one id lets
     * removeMessages drop every pending check at once.
     */
    public static final int MSG_CHECK_DOWNLOAD = 0;
    public ProgressDialog progressDialog;
    public FragmentTabOnlyEnglishBinding binding;

    public ArrayList<NameItem> books;
    @SuppressLint("HandlerLeak")
    public Handler pollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears any other queued check first, so a second send cannot start a parallel
            // polling chain.
            pollHandler.removeMessages(MSG_CHECK_DOWNLOAD);

            // 네트워크 작업 완료 대기
            if (ReaderUtils.mainActivity.isBookReady) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Saved as "fileName\n - audioAuthor", the same "first\n - second" shape as the
                // list entries, and later shown as-is on recentAudioButton.
                ReaderUtils.mainActivity.settings.putString("audiorecent", ReaderUtils.fileName + "\n - " + ReaderUtils.audioAuthor);
                // mainActivity is the Intent's context, but the fragment's own startActivity
                // launches it.
                startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
            }
            else {
                // There is no timeout. Polling continues until isBookReady turns true or
                // onDestroyView removes the message.
                pollHandler.sendEmptyMessageDelayed(MSG_CHECK_DOWNLOAD, 100);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned root view is attached by the fragment
        // framework, not here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_only_english, container, false);

        // A new dialog is made per view creation. pollHandler dismisses whichever instance the
        // field holds when the book becomes ready.
        progressDialog = new ProgressDialog(getActivity());
        books = new ArrayList<>();

        // Banner images are loaded only when isAdLoaded is false. Otherwise the subscription
        // button is hidden, and onResume keeps both banners hidden as well.
        if(!ReaderUtils.isAdLoaded) {
            Glide.getRetriever(getContext()).get(this).load(R.drawable.banner_eng).into(binding.bannerEngImage);
            Glide.getRetriever(getContext()).get(this).load(R.drawable.banner_quote).into(binding.bannerQuoteImage);
        } else {
            binding.subButton.setVisibility(View.GONE);
        }

        Boolean engClick = ReaderUtils.mainActivity.settings.prefs.getBoolean("clickbannereng", false);
        if (!engClick) {
            SettingsStore settingsStore = ReaderUtils.mainActivity.settings;
            // Counts view creations while clickbannereng is false. With nothing stored, the first
            // creation saves 1 and the fifth saves 5. From then on onResume's "< 5" test hides the
            // English banner.
            int engCount = settingsStore.prefs.getInt("clickbannerengCnt", 0) + 1;
            SharedPreferences.Editor editor = settingsStore.prefs.edit();
            editor.putInt("clickbannerengCnt", engCount);
            editor.apply();
        }
        binding.bannerEngImage.setOnClickListener(new DeveloperStoreClickListener(this));
        Boolean quoteClick = ReaderUtils.mainActivity.settings.prefs.getBoolean("clickbannerquote", false);
        if (!quoteClick) {
            SettingsStore settingsStore2 = ReaderUtils.mainActivity.settings;
            // The key is spelled "clickbannerQuotCnt", and onResume reads the same spelling. Both
            // must change together or the quote banner's limit of 10 stops working.
            int quoteCount = settingsStore2.prefs.getInt("clickbannerQuotCnt", 0) + 1;
            SharedPreferences.Editor quoteEditor = settingsStore2.prefs.edit();
            quoteEditor.putInt("clickbannerQuotCnt", quoteCount);
            quoteEditor.apply();
        }
        binding.bannerQuoteImage.setOnClickListener(new QuotesAppStoreClickListener(this));
        // An empty stored value means no book has been opened yet, so the default title string is
        // shown instead.
        if(ReaderUtils.mainActivity.settings.getString("audiorecent").equals("")) {
            binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent"));
        }
        // The remove-ad and search buttons are only made visible here, and only when
        // isKorean is true.
        if(ReaderUtils.mainActivity.mainController.isKorean()) {
            binding.removeAdButton.setVisibility(View.VISIBLE);
            binding.auclButton.setVisibility(View.VISIBLE);
        }

        // These click handlers are attached even when the buttons stay hidden. Visibility alone
        // decides whether they can be reached.
        binding.removeAdButton.setOnClickListener(RemoveAdClickListener.INSTANCE);
        binding.auclButton.setOnClickListener(NaverEnglishSearchClickListener.INSTANCE);
        binding.subButton.setOnClickListener(new PurchaseClickListener(this));
        binding.recentAudioButton.setOnClickListener(new RecentPlayClickListener(this));
        // books was replaced just above, so the catalogue is rebuilt from scratch on every
        // onCreateView. List order is the order shown.
        try {
            books.add(new NameItem("The Holy Bible (The Old Testament)\n - The King James Version"));
            books.add(new NameItem("down bible"));
            books.add(new NameItem("The Holy Bible (The New Testament)\n - The King James Version"));
            books.add(new NameItem("Pride and Prejudice\n - Jane Austen"));
            books.add(new NameItem("Little Women\n - Louisa May Alcott"));
            books.add(new NameItem("Romeo and Juliet\n - William Shakespeare"));
            books.add(new NameItem("Alice's Adventures in Wonderland\n - Lewis Carroll"));
            books.add(new NameItem("Peter Pan\n - J. M. Barrie"));
            books.add(new NameItem("Emma\n - Jane Austen"));
            books.add(new NameItem("A Christmas Carol\n - Charles Dickens"));
            books.add(new NameItem("The Odyssey\n - Homer"));
            books.add(new NameItem("The Secret Garden\n - Frances Hodgson Burnett"));
            books.add(new NameItem("Dracula\n - Bram Stoker"));
            books.add(new NameItem("Aesop's Fables\n - Aesop"));
            books.add(new NameItem("Around the World in 80 Days\n - Jules Verne"));
            books.add(new NameItem("The Adventures of Sherlock Holmes\n - Arthur Conan Doyle"));
            books.add(new NameItem("The Hound of the Baskervilles, Another Adventure of Sherlock Holmes\n - Arthur Conan Doyle"));
            books.add(new NameItem("The Return of  Sherlock Holmes\n - Arthur Conan Doyle"));
            books.add(new NameItem("A Study in Scarlet\n - Arthur Conan Doyle"));
            books.add(new NameItem("Candide\n - Voltaire"));
            books.add(new NameItem("The Picture of Dorian Gray\n - Oscar  Wilde"));
            books.add(new NameItem("The Time Machine\n - H. G. Wells"));
            books.add(new NameItem("Jane Eyre\n - Charlotte Bronte"));
            books.add(new NameItem("A Connecticut Yankee in King Arthur's Court\n - Mark Twain"));
            books.add(new NameItem("Black Beauty\n - Anna Sewell"));
            books.add(new NameItem("Heidi\n - Johanna Spyri"));
            books.add(new NameItem("Sense and Sensibility\n - Jane Austen"));
            books.add(new NameItem("Songs of Innocence, and Songs of  Experience\n - William Blake"));
            books.add(new NameItem("The Awakening\n - Kate Chopin"));
            books.add(new NameItem("A Modest Proposal\n - Jonathan Swift"));
            books.add(new NameItem("The Metamorphosis\n - Franz Kafka"));
            books.add(new NameItem("The Adventures of  Tom Sawyer\n - Mark Twain"));
            books.add(new NameItem("Frankenstein  or The Modern Prometheus\n - Mary Wollstonecraft Shelley"));
            books.add(new NameItem("The Strange Case Of  Dr. Jekyll And Mr. Hyde\n - Robert Louis Stevenson"));
            books.add(new NameItem("The Importance of Being Earnest\n - Oscar Wilde"));
            books.add(new NameItem("Adventures of Huckleberry Finn\n - Mark Twain"));
            books.add(new NameItem("Grimms' Fairy Tales\n - Jacob Grimm and Wilhelm Grimm"));
            books.add(new NameItem("Treasure Island\n - Robert Louis Stevenson"));
            books.add(new NameItem("Heart of Darkness\n - Joseph Conrad"));
            books.add(new NameItem("Walden\n - Henry David Thoreau"));
            books.add(new NameItem("The Wonderful Wizard of Oz\n - L. Frank Baum"));
            books.add(new NameItem("Don Quixote, Volume 1\n - Miguel de Cervantes Saavedra"));
            books.add(new NameItem("Beyond Good and Evil\n - Friedrich Wilhelm Nietzsche"));
            books.add(new NameItem("The Communist Manifesto\n - Friedrich Engels and Karl Marx"));
            books.add(new NameItem("Robinson Crusoe\n - Daniel Defoe"));
            books.add(new NameItem("Five Children and It\n - Edith Nesbit"));
            books.add(new NameItem("The Legend of Sleepy Hollow\n - Washington Irving"));
            books.add(new NameItem("The Turn of the Screw\n - Henry James"));
            books.add(new NameItem("Leaves of Grass\n - Walt Whitman"));
            books.add(new NameItem("Persuasion\n - Jane Austen"));
            books.add(new NameItem("A Little Princess\n - Frances Hodgson Burnett"));
            books.add(new NameItem("The Call of the Wild\n - Jack London"));
            books.add(new NameItem("White Fang\n - Jack London"));
            books.add(new NameItem("Anne of Avonlea\n - Lucy Maud Montgomery"));
            books.add(new NameItem("The Valley of Fear\n - Arthur Conan Doyle"));
            books.add(new NameItem("The War of the Worlds\n - H. G. Wells"));
            books.add(new NameItem("The Prince and the Pauper\n - Mark Twain"));
            books.add(new NameItem("Andersen's Fairy Tales\n - Hans Christian Andersen"));
            books.add(new NameItem("The Rime of the Ancient Mariner\n - Samuel Taylor Coleridge"));
            books.add(new NameItem("Southern Horrors(Lynch Law In All Its Phases)\n - Ida B. WELLS-BARNETT"));
            books.add(new NameItem("Common Sense\n - Thomas Paine"));
            books.add(new NameItem("Autobiography of Benjamin Franklin\n - Benjamin Franklin"));
            books.add(new NameItem("The Jungle Book\n - Rudyard Kipling"));
            books.add(new NameItem("As a Man Thinketh\n - James Allen"));
            books.add(new NameItem("Siddhartha\n - Hermann Hesse"));
            books.add(new NameItem("Three Men in a Boat (To Say Nothing of the Dog)\n - Jerome K. Jerome"));
            books.add(new NameItem("The History of the Peloponnesian War\n - Thucydides"));
            books.add(new NameItem("A Doll's House\n - Henrik Ibsen"));
            books.add(new NameItem("Anthem\n - Ayn Rand"));
            books.add(new NameItem("A Tale of Two Cities\n - Charles Dickens"));
            books.add(new NameItem("Wuthering Heights\n - Emily Brontë"));
            books.add(new NameItem("Northanger Abbey\n - Jane Austen"));
            books.add(new NameItem("Dubliners\n - James Joyce"));
            // Binds the list only after every entry is added. An exception before this point
            // leaves the RecyclerView without an adapter.
            populateBookList();
        } catch (Exception e) {
            // Any failure while filling or binding the list only shows a toast. The root view is
            // still returned, so the screen appears without the list.
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses the banner ad view only when isAdLoaded is false. A null binding, from a view
            // that was never created, is swallowed by the catch.
            if(!ReaderUtils.isAdLoaded && binding.bannerAdView != null)
                binding.bannerAdView.pause();
        } catch (NullPointerException npe) {}
    }

    @Override
    public void onResume() {
        try {
            // super.onResume sits inside the try, so the listed exceptions from it are swallowed
            // too.
            super.onResume();
            Boolean engClick = ReaderUtils.mainActivity.settings.prefs.getBoolean("clickbannereng", false);
            Boolean quotClick = ReaderUtils.mainActivity.settings.prefs.getBoolean("clickbannerquote", false);
            // At most one promo banner is visible. The English one wins when isKorean is true
            // and it has fewer than 5 counted showings. Otherwise the quote one shows
            // below 10.
            if(!ReaderUtils.isAdLoaded && !engClick && ReaderUtils.mainActivity.mainController.isKorean() && ReaderUtils.mainActivity.settings.prefs.getInt("clickbannerengCnt", 0) < 5) {
                binding.bannerEngImage.setVisibility(View.VISIBLE);
            } else if(!ReaderUtils.isAdLoaded && !quotClick && ReaderUtils.mainActivity.settings.prefs.getInt("clickbannerQuotCnt", 0) < 10) {
                binding.bannerEngImage.setVisibility(View.GONE);
                binding.bannerQuoteImage.setVisibility(View.VISIBLE);
            } else {
                binding.bannerEngImage.setVisibility(View.GONE);
                binding.bannerQuoteImage.setVisibility(View.GONE);
                // With neither banner shown, a BookListAdRunnable for this fragment runs after 10
                // ms. A new Handler on the current thread's Looper queues it.
                new Handler().postDelayed(new BookListAdRunnable(this),10);
            }
            // Re-read on every resume, so a title saved by pollHandler just before launching the
            // player appears when the user comes back.
            if(ReaderUtils.mainActivity.settings.getString("audiorecent").equals("")) {
                binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent"));
            }
            if(!ReaderUtils.isAdLoaded && binding.bannerAdView != null)
                binding.bannerAdView.resume();
        } catch (NullPointerException | IllegalStateException | IllegalArgumentException ignored) {}
    }

    @Override
    public void onDestroyView()  {
        super.onDestroyView();
        try {
            // Cancels the pending readiness check so the handler cannot start the player after
            // this fragment's view is gone.
            pollHandler.removeMessages(MSG_CHECK_DOWNLOAD);
            if(!ReaderUtils.isAdLoaded && binding.bannerAdView != null)
                binding.bannerAdView.destroy();
        } catch (NullPointerException npe) {}
    }

    /**
     * Builds a new adapter over the current books list on each call and attaches it with a
     * top-to-bottom vertical layout. The fragment itself is passed to the adapter.
     */
    public final void populateBookList() {
        BookRecyclerAdapter adapter = new BookRecyclerAdapter(getActivity(), books, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }
}
