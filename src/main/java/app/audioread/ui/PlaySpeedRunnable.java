package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity.PlaySpeedTarget;

public final class PlaySpeedRunnable implements Runnable {

    public final PlaySpeedTarget owner;

    @Override
    public final void run() {
        // 0 is Toast.LENGTH_SHORT; the text reads like "Play Speed : 1.5 x".
        Toast.makeText(this.owner.activity, "Play Speed : " + ReaderUtils.readingProgress + " x", 0).show();
    }

    public PlaySpeedRunnable(PlaySpeedTarget owner) {
        this.owner = owner;
    }
}
