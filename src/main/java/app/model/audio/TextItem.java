/*
 * Plain holder of a single public, mutable text string, set once.
 */
package app.model.audio;

public class TextItem {
    public String text;

    public TextItem(String text) {
        this.text = text;
    }
}
