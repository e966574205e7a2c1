package app.audioread.ui;

import com.syrovia.novelproject.MainActivity.MainRefreshHandler;

public final class MainRefreshTask implements Runnable {
    public final MainRefreshHandler handler;

    public MainRefreshTask(MainRefreshHandler mainRefreshHandler) {
        this.handler = mainRefreshHandler;
    }

    @Override
    public final void run() {
        // The handler must already hold a non-null mainActivity when this task runs.
        this.handler.mainActivity.loadInterstitialAd();
    }
}
