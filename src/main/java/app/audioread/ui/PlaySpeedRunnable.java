package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

public final class PlaySpeedRunnable implements Runnable {

    public final AudioReadActivity activity;

    @Override
    public final void run() {
        // 0 is Toast.LENGTH_SHORT; the text reads like "Play Speed : 1.5 x".
        Toast.makeText(this.activity, "Play Speed : " + ReaderUtils.readingProgress + " x", 0).show();
    }

    public PlaySpeedRunnable(AudioReadActivity activity) {
        this.activity = activity;
    }
}
