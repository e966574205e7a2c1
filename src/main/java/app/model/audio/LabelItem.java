/*
 * Plain holder of one public, mutable string given to the constructor.
 */
package app.model.audio;

public class LabelItem {
    public String text;

    public LabelItem(String text) {
        this.text = text;
    }
}
