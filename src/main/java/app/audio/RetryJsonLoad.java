/*
 * Runnable that runs loadJsonWithRetry again for the stored name with no dialog and no handler, so
 * retries show no progress.
 */
package app.audio;

public final class RetryJsonLoad implements Runnable {
    private final ChapterLoader loader;
    private final String jsonName;

    public RetryJsonLoad(ChapterLoader loader, String jsonName) {
        this.loader = loader;
        this.jsonName = jsonName;
    }

    @Override
    public final void run() {
        loader.loadJsonWithRetry(jsonName, null, null);
    }
}
