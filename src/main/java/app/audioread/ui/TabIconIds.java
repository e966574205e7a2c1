/*
 * Holds one shared array of three int ids; final fixes only the reference, so the elements can
 * still be changed.
 */
package app.audioread.ui;

public final class TabIconIds {

    public static final int[] iconIds = {
            2130903079,
            2130903080,
            2130903081
    };

}
