/*
 * Plain holder of a single public, mutable text string, set once.
 */
package app.model.audio;

public class NameItem {
    public String text;

    public NameItem(String text) {
        this.text = text;
    }
}
