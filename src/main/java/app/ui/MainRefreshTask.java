/*
 * Stateless Runnable, shared through INSTANCE, that asks the main activity's controller to restart
 * the app with that activity.
 */
package app.ui;

import app.audioread.ui.ReaderUtils;

public final class MainRefreshTask implements Runnable {
    public static final MainRefreshTask INSTANCE = new MainRefreshTask();

    @Override
    public final void run() {
        ReaderUtils.mainActivity.mainController.restartApp(ReaderUtils.mainActivity);
    }
}
