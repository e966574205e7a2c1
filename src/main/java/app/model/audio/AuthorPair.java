/*
 * Plain holder of two public, mutable strings set by the constructor.
 */
package app.model.audio;

public class AuthorPair {
    public String first;
    public String second;

    public AuthorPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
