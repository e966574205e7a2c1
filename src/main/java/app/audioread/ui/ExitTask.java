package app.audioread.ui;

/**
 * One shared, stateless instance. Running it ends the process immediately.
 */
public final class ExitTask implements Runnable {
    public static final ExitTask instance = new ExitTask();

    @Override
    public final void run() {
        System.exit(0);
    }
}
