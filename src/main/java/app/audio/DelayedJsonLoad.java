/*
 * Runnable posted by JsonLoadFailListener. When run, it calls loadJson for the stored name on that
 * listener's ChapterLoader.
 */
package app.audio;

public final class DelayedJsonLoad implements Runnable {
    private final JsonLoadFailListener loader;
    private final String jsonName;

    public DelayedJsonLoad(JsonLoadFailListener loader, String jsonName) {
        this.loader = loader;
        this.jsonName = jsonName;
    }

    @Override
    public final void run() {
        loader.loader.loadJson(jsonName);
    }
}
