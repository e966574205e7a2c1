package app.audioread.ui;

import com.syrovia.novelproject.AudioReadActivity.ResumeTarget;

public final class ResumePlaybackRunnable implements Runnable {

    public final ResumeTarget owner;

    @Override
    public final void run() {
        // Advances to the next page; it does not itself start playback.
        this.owner.activity.goToNextPage();
    }

    public ResumePlaybackRunnable(ResumeTarget owner) {
        this.owner = owner;
    }
}
