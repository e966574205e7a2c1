/*
 * Runnable that ends the whole process with exit status 0.
 */
package app.audioread.ui;

public final class ExitAppTask implements Runnable {
    public static final ExitAppTask INSTANCE = new ExitAppTask();

    @Override
    public final void run() {
        System.exit(0);
    }
}
