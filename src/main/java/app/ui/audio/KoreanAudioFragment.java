/*
 * Shows a fixed list of titled links, opens the tapped one with a VIEW intent, and remembers the
 * most recent pick in the app settings. The click listener writes the pick under the key
 * "audiorecent_korean", and onCreateView and onResume read that key back to label the recent
 * button. The click position indexes straight into audioItems, so the adapter must show the items
 * in list order. The banner ad is paused, resumed and destroyed with the fragment lifecycle, but
 * only while ReaderUtils.isAdLoaded is false and the ad view exists.
 */
package app.ui.audio;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.syrovia.novelproject.R;

import app.audioread.ui.ReaderUtils;
import app.book.adapter.AudioLinkAdapter;
import app.databinding.FragmentTabEnglishBinding;
import app.model.audio.TitlePair;

import java.util.ArrayList;

public class KoreanAudioFragment extends androidx.fragment.app.Fragment {
    public static final int MSG_CHECK_DOWNLOAD = 0;
    /**
     * Rebuilt in onCreateView and read by the click listener by position, so index 0 is the first
     * item added there.
     */
    public ArrayList<TitlePair> audioItems;
    public FragmentTabEnglishBinding binding;
    /**
     * The title (first) and position are saved before startActivity, so the recent pick is
     * recorded even if no app can open the link.
     */
    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            try {
                // The second element of the pair is the link that becomes the intent data.
                Uri parse = Uri.parse(audioItems.get(pos).second);
                ReaderUtils.mainActivity.settings.putString("audiorecent_korean", audioItems.get(pos).first);
                // The position goes through a raw SharedPreferences editor, while the title goes
                // through the settings wrapper, so the two writes are separate.
                SharedPreferences.Editor edit = ReaderUtils.mainActivity.settings.prefs.edit();
                edit.putInt("audiorecent_korean_num", pos);
                edit.apply();
                // Throws ActivityNotFoundException when nothing handles the link; control then
                // skips the count log and shows the error toast.
                startActivity(new Intent("android.intent.action.VIEW", parse));
                // Reached only when startActivity returned normally.
                ReaderUtils.mainActivity.mainController.logAudioCount("Kor_");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself at the end.
        this.binding = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_english, container, false);
        new ProgressDialog(getActivity());
        // An empty stored title means nothing has been picked yet, so the default label is shown
        // instead.
        if (ReaderUtils.mainActivity.settings.getString("audiorecent_korean").equals("")) {
            this.binding.recentAudioButton.setText(getString(R.string.main_recent_title));
        } else {
            this.binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_korean"));
        }
        // A fresh list each time the view is built keeps items from being added twice when the
        // view is recreated.
        this.audioItems = new ArrayList<>();
        // Only Korean users get these views made visible and their text set. Otherwise the views
        // keep their layout defaults.
        if (ReaderUtils.mainActivity.mainController.isKorean()) {
            this.binding.auclButton.setVisibility(View.VISIBLE);
            this.binding.removeAdButton.setVisibility(View.VISIBLE);
            this.binding.removeAdButton.setText("\ud074\ub798\uc2dd | \uc7ac\uc988 | \ub274\uc5d0\uc774\uc9c0");
            this.binding.auclButton.setText("\ub3c4\uc11c \ub9db\ubcf4\uae30 \ud31f\uce90\uc2a4\ud2b8");
            this.binding.auclButton2.setText("\uc624\ub298\uc758 \uba85\uc5b8");
        }
        // The click listeners are attached whether or not the user is Korean.
        this.binding.auclButton2.setOnClickListener(NaverSearchClickListener.INSTANCE);
        this.binding.auclButton.setOnClickListener(NaverChannelClickListener.INSTANCE);
        this.binding.removeAdButton.setOnClickListener(NaverKoreanMusicSearchListener.instance);
        this.binding.recentAudioButton.setOnClickListener(new RecentKoreanAudioClickListener(this));
        // Any exception while filling the list skips the adapter setup, so the list view stays
        // without items and only a toast appears.
        try {
            this.audioItems.add(new TitlePair("\ucf54\ub85c\ub098 \uc774\ud6c4\uc758 \uc138\uacc4\n - \uc81c\uc774\uc2a8 \uc185\ucee4",
                    "https://youtu.be/sq3IF9PmXqg"));
            this.audioItems.add(new TitlePair("\uc138\uc0c1\uc744 \uc77d\ub294 \ud1b5\ucc30\uc758 \uc21c\uac04\ub4e4\n - \uae40\uacbd\uc900",
                    "https://youtu.be/NAmPDGgmq4U"));
            this.audioItems.add(new TitlePair("\uc7a1\ud559\ub2e4\uc2dd\ud55c \uacbd\uc81c\ud559\uc790\uc758 \ud504\ub791\uc2a4 \ud0d0\ubc29\uae30\n - \ud64d\ucd98\uc6b1",
                    "https://youtu.be/KmVbAHBcGCo"));
            this.audioItems.add(new TitlePair("\uc0b4\uc544\uac00\ub294 \ub370 \uaf2d \ud544\uc694\ud55c \ucd5c\uc18c\ud55c\uc758 \ubcf4\ud5d8\uc0c1\uc2dd\n - \uae40\uc6a9\ud604",
                    "https://youtu.be/6-XEbET58kc"));
            this.audioItems.add(new TitlePair("\ubc14\ubcf4 \ub178\ubb34\ud604\n - \uc7a5\ud61c\ubbfc",
                    "https://youtu.be/kqY2PaIbMQk"));
            this.audioItems.add(new TitlePair("\ud2b8\ub80c\ub4dc \ucf54\ub9ac\uc544 2020\n - \uae40\ub09c\ub3c4",
                    "https://youtu.be/5_ni3unbaoo"));
            this.audioItems.add(new TitlePair("\ud5c8\ubcc0\uc758 \ubaa8\ub974\uba74 \ud638\uad6c \ub418\ub294 \ucd5c\uc18c\ud55c\uc758 \ubc95\ub960\uc0c1\uc2dd\n - \ud5c8\uc724",
                    "https://youtu.be/jJEPoAUbdM4"));
            this.audioItems.add(new TitlePair("\ud504\ub9ac\ub79c\uc11c\uc9c0\ub9cc \uc798 \uba39\uace0 \uc798 \uc0bd\ub2c8\ub2e4\n - \ub3c4\ub780",
                    "https://youtu.be/gXs7UYkCf8E"));
            this.audioItems.add(new TitlePair("\uc0bc\uad6d\uc9c0\uc758 \uc9c4\uc2e4\uacfc \ud5c8\uad6c\n - \uad6c\uccad\ud478, \uc131\uc270\ucc3d",
                    "https://youtu.be/4PumIr_hDRA"));
            this.audioItems.add(new TitlePair("\uc54c\uc544\ub450\uba74 \uc798\ub09c \ucc99 \ud558\uae30 \ub531 \uc88b\uc740 \uc6b0\ub9ac \uc5ed\uc0ac\ubb38\ud654\uc0ac\uc804\n - \ubbfc\ubcd1\ub355",
                    "https://youtu.be/5RgpagDYx-E"));
            this.audioItems.add(new TitlePair("\ucc45\uc18c\uac1c) \ub274\uc695\uc8fc\ubbfc\uc758 \uc9c4\uc9dc \ubbf8\uad6d\uc2dd \uc8fc\uc2dd\ud22c\uc790",
                    "https://youtu.be/fqQqkwC9iKw"));
            this.audioItems.add(new TitlePair("\ucc45\uc18c\uac1c) \uc81c4\ucc28 \uc0b0\uc5c5\ud601\uba85\uc2dc\ub300, \ube44\ud2b8\ucf54\uc778\uc5d0 \ud22c\uc790\ud558\ub77c",
                    "https://youtu.be/4SnnHWdghlI"));
            this.audioItems.add(new TitlePair("\ucc45\uc18c\uac1c) \uba54\ud0c0\uc778\uc9c0, \uc0dd\uac01\uc758 \uae30\uc220",
                    "https://youtu.be/VJjhNvAE5-E"));
            this.audioItems.add(new TitlePair("\ucc45\uc18c\uac1c) \ucf54\ub85c\ub098 \ud32c\ub370\ubbf9, \ubb34\uc5c7\uc774 \ud6a8\uacfc\uc801 \ub300\ucc98\uc778\uac00",
                    "https://youtu.be/F52DlGQVge4"));
            this.audioItems.add(new TitlePair("\ucc45\uc18c\uac1c) \uc77c\ubcf8\uc744 \uaff0\ub6ab\ub294 9\uac00\uc9c0 \ud0a4\uc6cc\ub4dc",
                    "https://youtu.be/BfUOO8Ie374"));
            this.audioItems.add(new TitlePair("\uad70\uc8fc\ub860\n - \ub9c8\ud0a4\uc544\ubca8\ub9ac",
                    "https://youtu.be/yqb4N_wEm8w"));
            this.audioItems.add(new TitlePair("\ub808 \ubbf8\uc81c\ub77c\ube14 1\n - \ube45\ud1a0\ub974 \uc704\uace0",
                    "https://youtu.be/IxWgkVAhHG8"));
            // Built only after every item is added, so the adapter sees the full list.
            AudioLinkAdapter adapter = new AudioLinkAdapter(this.audioItems, getLayoutInflater());
            this.binding.audioListView.setAdapter(adapter);
            this.binding.audioListView.setOnItemClickListener(this.itemClickListener);
        } catch (Exception e) {
            Toast.makeText(getActivity(), getString(R.string.errtoast), Toast.LENGTH_SHORT).show();
        }
        // The root of the inflated binding is the fragment's view.
        return this.binding.mRoot;
    }

    @Override
    public void onPause() {
        // Sets the flag the lifecycle check reads instead of calling super.onPause().
        this.mCalled = true;
        try {
            // A null binding, for example before the view was created, throws a
            // NullPointerException that is caught and ignored.
            if (!ReaderUtils.isAdLoaded && this.binding.bannerAdView != null) {
                this.binding.bannerAdView.pause();
            }
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void onResume() {
        try {
            this.mCalled = true;
            // The no-argument Handler posts to the current thread's looper, so the runnable runs
            // about 400 ms after resume on that thread.
            new Handler().postDelayed(new KoreanAudioAdRunnable(this), 400L);
            // Refreshing here shows the title saved by the click listener when the user comes back
            // from the opened link.
            if (ReaderUtils.mainActivity.settings.getString("audiorecent_korean").equals("")) {
                this.binding.recentAudioButton.setText(getString(R.string.main_recent_title));
            } else {
                this.binding.recentAudioButton.setText(ReaderUtils.mainActivity.settings.getString("audiorecent_korean"));
            }
            // This is the same condition as in onPause, written in negated form: resume only when
            // isAdLoaded is false and the view exists.
            if (!(ReaderUtils.isAdLoaded || this.binding.bannerAdView == null)) {
                this.binding.bannerAdView.resume();
            }
        } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {
        }
    }

    /**
     * The parent view is torn down first, then the ad view is destroyed under the same loaded-flag
     * check as onPause.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (!ReaderUtils.isAdLoaded && this.binding.bannerAdView != null) {
                this.binding.bannerAdView.destroy();
            }
        } catch (NullPointerException e) {
        }
    }
}
