/*
 * Stateless static string helpers: one reads a TextView's text, substitutes a target and splits
 * it; the other two build a string from a prefix plus two appended parts.
 */
package app.audioread.ui;

import android.widget.TextView;

/**
 * Text helpers for the "recent" buttons: a button reads "title\n - author".
 */
public class StringHelper {

    /**
     * The separator is a regular expression for String.split, so characters such as "|" or "."
     * must be escaped.
     */
    public static String[] replaceAndSplit(TextView view, String target, String replacement, String separator) {
        return view.getText().toString().replace(target, replacement).split(separator);
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
