/*
 * Plain holder of two public, mutable strings named first and second.
 */
package app.model.audio;

public class LabelPair {
    public String first;
    public String second;

    public LabelPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
