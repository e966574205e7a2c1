package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

public final class PageSpeedToast implements Runnable {
    public final AudioReadActivity activity;
    public final String speed;

    public PageSpeedToast(AudioReadActivity audioReadActivity, String str) {
        this.activity = audioReadActivity;
        this.speed = str;
    }

    @Override
    public final void run() {
        AudioReadActivity audioReadActivity = this.activity;
        String str = this.speed;
        // currentPage is zero-based, so one is added for display: page 0 of 12 shows "Page : 1 /
        // 12". Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(audioReadActivity, "Page : " + (ReaderUtils.currentPage + 1) + " / " + audioReadActivity.chapters.length() + "\nPlay Speed : " + str + "x", 1).show();
    }
}
