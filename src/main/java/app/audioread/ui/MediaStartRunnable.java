/*
 * Stateless task that starts the shared ReaderUtils.mediaPlayer; the single INSTANCE can be posted
 * any number of times.
 */
package app.audioread.ui;

public final class MediaStartRunnable implements Runnable {

    public static final MediaStartRunnable INSTANCE = new MediaStartRunnable();


    @Override
    public final void run() {
        ReaderUtils.mediaPlayer.start();
    }

    public MediaStartRunnable() {
    }
}
