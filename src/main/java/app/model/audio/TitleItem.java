/*
 * Holds one list row's text, which the fragments write as "title\n - author".
 */
package app.model.audio;

public class TitleItem {
    public String text;

    public TitleItem(String text) {
        this.text = text;
    }
}
