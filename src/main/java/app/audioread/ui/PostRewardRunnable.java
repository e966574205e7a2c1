/*
 * Task that restarts the app from ReaderUtils.mainActivity through the owning RewardAdListener's
 * host.
 */
package app.audioread.ui;

public final class PostRewardRunnable implements Runnable {

    public final RewardAdListener owner;

    @Override
    public final void run() {
        this.owner.host.restartApp(ReaderUtils.mainActivity);
    }

    public PostRewardRunnable(RewardAdListener owner) {
        this.owner = owner;
    }
}
