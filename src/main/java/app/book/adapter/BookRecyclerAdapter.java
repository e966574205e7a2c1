/*
 * Drives a RecyclerView of audiobook rows for BookListFragment. Position 1 becomes a fixed promo
 * row, and every other position is a book row whose colours follow a per-title setting. Tapping a
 * book row splits its text into title and author and publishes them in ReaderUtils and on the main
 * activity. If the Author_Title.json file exists and its flag is set, the tap opens the reader. If
 * the file is missing, it shows the fragment's progress dialog and starts a download tied to the
 * fragment's pollHandler. MainActivity.isBusy guards this sequence and is cleared on each early
 * exit and when the reader opens.
 */
package app.book.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.audioread.ui.ReaderUtils;
import app.ui.audio.BookListFragment;
import app.ui.audio.DialogDismissListener;
import app.audio.ChapterLoader;
import app.model.audio.NameItem;

import com.syrovia.novelproject.AudioReadActivity;
import com.syrovia.novelproject.MainActivity;
import com.syrovia.novelproject.R;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.io.File;
import java.util.ArrayList;

public class BookRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Any message delivered to this handler only removes the queued what-0 messages from the same
     * handler.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears the queued what-0 messages from this same handler.
            BookRecyclerAdapter.this.handler.removeMessages(0);
        }
    };
    public Context context;
    public ArrayList<NameItem> books;
    public BookListFragment fragment;

    public BookRecyclerAdapter(Context context, ArrayList<NameItem> books, BookListFragment fragment) {
        this.context = context;
        this.books = books;
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 gets type 1, the promo row. The book at index 1 still counts in
        // getItemCount, but its text is not shown.
        if (position == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holders are marked non-recyclable, so RecyclerView does not put them back in its pool
        // for other positions.
        holder.setIsRecyclable(false);
        // The cast matches onCreateViewHolder, because getItemViewType gives type 1 for this same
        // position.
        if (i == 1) {
            BibleTitleHolder bibleTitleHolder = (BibleTitleHolder) holder;
            bibleTitleHolder.nameText.setText("Free AudioBible App Down\n(Daily Bible Verse)");
            return;
        }
        BookViewHolder bookViewHolder = (BookViewHolder) holder;
        bookViewHolder.titleText.setText(this.books.get(i).text);
        // A title with no stored value counts as true and gets the dark-text normal style. A
        // stored false gets the clicked background with white text.
        if (ReaderUtils.mainActivity.settings.getBooleanOrTrue(books.get(i).text)) {
            bookViewHolder.titleText.setTextColor(ReaderUtils.mainActivity.getResources().getColor(R.color.dark_black));
            bookViewHolder.audioLayout.setBackground(ReaderUtils.mainActivity.getDrawable(R.drawable.bg_btn_book));
        } else {
            bookViewHolder.audioLayout.setBackground(ReaderUtils.mainActivity.getDrawable(R.drawable.bg_btn_book_click));
            bookViewHolder.titleText.setTextColor(ReaderUtils.mainActivity.getResources().getColor(R.color.white));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 0 gets the book layout, type 1 the promo title layout, type 2 the ad layout, and
        // any other type falls back to the book layout.
        if (viewType == 0) {
            return new BookViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recycler_item_book, viewGroup, false));
        }
        if (viewType == 1) {
            return new BibleTitleHolder(LayoutInflater.from(this.context).inflate(R.layout.item_title_bible, viewGroup, false));
        }
        if (viewType != 2) {
            return new BookViewHolder(LayoutInflater.from(this.context).inflate(R.layout.recycler_item_book, viewGroup, false));
        }
        return new AdViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_title_native, viewGroup, false));
    }

    public class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public RelativeLayout audioLayout;

        /**
         * The click listener is wired once per holder. The position is read at click time through
         * getAdapterPosition, so it reflects the row's current place.
         */
        public BookViewHolder(View convertView) {
            super(convertView);
            this.titleText = convertView.findViewById(R.id.tv_title);
            ImageView downImage = convertView.findViewById(R.id.book_mo_down);
            ImageView upImage = convertView.findViewById(R.id.book_mo_up);
            this.audioLayout = convertView.findViewById(R.id.audio_linear);
            ProgressBar progressBar = convertView.findViewById(R.id.progressbar);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BookListFragment fragment = BookRecyclerAdapter.this.fragment;
                    int position = BookViewHolder.this.getAdapterPosition();
                    try {
                        MainActivity mainActivity = ReaderUtils.mainActivity;
                        // ignore further clicks while a book is being opened
                        if (!mainActivity.isBusy) {
                            mainActivity.isBusy = true;
                            // Example: "Title\n - Author" loses its newline and becomes "Title -
                            // Author", which splits into ["Title", "Author"]. The title then names
                            // the file and the author is stored alongside it.
                            String[] parts = fragment.books.get(position).text.replaceAll("\n", "").split(" - ");
                            ReaderUtils.fileName = parts[0];
                            ReaderUtils.audioAuthor = parts[1];
                            ReaderUtils.mainActivity.bookTitle = parts[0];
                            ReaderUtils.mainActivity.bookAuthor = parts[1];
                            // The book is stored as Author_Title.json in the files directory. The
                            // same Author_Title key is passed to loadJsonWithRetry and to getBoxedBoolean.
                            if (!new File(ReaderUtils.mainActivity.getFilesDir(), ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName + ".json").isFile()) {
                                // With no local file and no network, the busy flag is released and
                                // a toast is shown, so a later tap can try again.
                                if (!ReaderUtils.mainActivity.mainController.isNetworkAvailable()) {
                                    MainActivity activity = ReaderUtils.mainActivity;
                                    activity.isBusy = false;
                                    Toast.makeText(activity, fragment.getString(R.string.toast_please_net), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // isBookReady stays false while downloading. The dialog cannot be
                                // cancelled by an outside touch or by back, so it stays up until
                                // code dismisses it.
                                ReaderUtils.mainActivity.isBookReady = false;
                                fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                fragment.progressDialog.setMessage(fragment.getString(R.string.json_down_loading));
                                fragment.progressDialog.setCanceledOnTouchOutside(false);
                                fragment.progressDialog.setCancelable(false);
                                fragment.progressDialog.setOnDismissListener(new DialogDismissListener(fragment));
                                fragment.progressDialog.show();
                                // The first MSG_CHECK_DOWNLOAD is queued on the fragment's
                                // pollHandler before the download begins. The loader gets the same
                                // handler and dialog.
                                fragment.pollHandler.sendEmptyMessage(BookListFragment.MSG_CHECK_DOWNLOAD);
                                // The key is the file name without .json, as built for the isFile
                                // check above.
                                new ChapterLoader(ReaderUtils.mainActivity).loadJsonWithRetry(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName, fragment.progressDialog, fragment.pollHandler);
                            } else {
                                // With the file present, a stored false for the same key ends the
                                // click with isBusy released and nothing opened.
                                if (!ReaderUtils.mainActivity.settings.getBoxedBoolean(ReaderUtils.audioAuthor + "_" + ReaderUtils.fileName)) {
                                    ReaderUtils.mainActivity.isBusy = false;
                                    return;
                                }
                                // On the open path the activity is marked ready and no longer busy
                                // before the reader activity starts.
                                MainActivity activity = ReaderUtils.mainActivity;
                                activity.isBusy = false;
                                activity.isBookReady = true;
                                // The recent entry is saved in the same "Title\n - Author" form
                                // that this handler splits.
                                activity.settings.putString("audiorecent", ReaderUtils.fileName + "\n - " + ReaderUtils.audioAuthor);
                                fragment.startActivity(new Intent(ReaderUtils.mainActivity, AudioReadActivity.class));
                            }
                            // The count is logged on both the download path and the open path, but
                            // not after the early returns above.
                            ReaderUtils.mainActivity.mainController.logAudioCount("Eng_");
                        }
                    } catch (NullPointerException e) {
                        // A null reference anywhere in the sequence is reported with the generic
                        // error toast. isBusy keeps whatever value it had at that point.
                        Toast.makeText(ReaderUtils.mainActivity, fragment.getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    public class BibleTitleHolder extends RecyclerView.ViewHolder {
        public TextView nameText;

        public BibleTitleHolder(View convertView) {
            super(convertView);
            this.nameText = convertView.findViewById(R.id.tv_name);
            ImageView imgUp = convertView.findViewById(R.id.book_mo_up);
            RelativeLayout relativeLayout = convertView.findViewById(R.id.bible_rvlayout);
            // Clicks on the promo row go to BibleClickListener, which receives this holder and the
            // adapter.
            convertView.setOnClickListener(new BibleClickListener(this, BookRecyclerAdapter.this));
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout adPlaceholder;

        public AdViewHolder(View convertView) {
            super(convertView);
            this.adPlaceholder = convertView.findViewById(R.id.fl_adplaceholder);
            BannerAdView bannerAdView = convertView.findViewById(R.id.kaad_recycler);
            LinearLayout linearLayout = convertView.findViewById(R.id.native_linear);
        }
    }
}
