/*
 * Runnable that shows a long toast on the audio read activity with the shared current page, the
 * chapters length as total, and the speed string passed in, shown with an "x" suffix.
 */
package app.audioread.ui;

import android.widget.Toast;

import com.syrovia.novelproject.AudioReadActivity;

public final class PageSpeedToast implements Runnable {
    public final AudioReadActivity activity;
    public final String speed;

    public PageSpeedToast(AudioReadActivity activity, String speed) {
        this.activity = activity;
        this.speed = speed;
    }

    @Override
    public final void run() {
        // currentPage is zero-based, so one is added for display: page 0 of 12 shows "Page : 1 /
        // 12".
        Toast.makeText(this.activity, "Page : " + (ReaderUtils.currentPage + 1) + " / " + this.activity.chapters.length() + "\nPlay Speed : " + this.speed + "x", Toast.LENGTH_LONG).show();
    }
}
