/*
 * Keeps process-wide reader state in plain static fields, shared by every class that touches them
 * until the process ends, alongside logging helpers, a loop that follows HTTP redirects and a
 * string interleaver. All log helpers prefix tags through tagFor, and the redirect loop reports
 * each hop through logDebug.
 */
package app.audioread.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.Log;

import app.model.audio.AuthorPair;

import com.syrovia.novelproject.MainActivity;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReaderUtils {
    public static boolean isNightMode;
    public static boolean isReaderStopped;
    public static boolean isAudioReaderOpen;

    /**
     * Zero-based; PageSpeedToast adds one for display.
     */
    public static int currentPage;
    public static int pageCount;
    public static int backgroundColor;
    public static int textColor;
    public static int scrollPosition;
    public static int playPosition;
    public static long lastSyncTime;

    public static float lineSpacing;
    public static float textSize;

    public static String fileName;
    public static String bookText;
    public static String audioAuthor;
    public static String ebookTitle;
    public static String currentTitle;
    public static String ebookAuthor;

    public static double playbackSpeed;
    public static MediaPlayer mediaPlayer;

    public static JSONArray chapterList;
    public static JSONObject settingsJson;
    public static Intent launchIntent;

    public static MainActivity mainActivity;
    public static ArrayList<AuthorPair> bookmarks;

    public static boolean isAudioReady;
    /**
     * While false, each dialog dismissal handled by AdLoadOnDismissListener requests banners
     * again.
     */
    public static boolean isAdLoaded;
    public static boolean isAutoScroll;

    /**
     * String concatenation turns a null argument into "null" instead of throwing.
     */
    public static void logValue(Object o){
        Log.e("test12", o+"");
    }

    public static void logDebug(String tag, String msg, Object group) {
        // group is wrapped as a single format argument, so a null group prints "null" for %s.
        Log.d(tagFor(tag), String.format(msg, group));
    }

    public static void logDebugFormat(String tag, String msg, Object... args) {
        Log.d(tagFor(tag), String.format(msg, args));
    }
    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tagFor(tag), msg, tr);
    }
    public static void logInfo(String tag, String msg) {
        Log.i(tagFor(tag), msg);
    }
    // Sends the request and keeps following redirect URLs from the response until none is left or the limit is reached.
    public static <TInput, TResult, TException extends Throwable> TResult executeWithRedirects(int maxAllowedRedirects, TInput initialRequest, com.google.android.datatransport.runtime.retries.Function<TInput, TResult, TException> client, com.google.android.datatransport.runtime.retries.RetryStrategy<TInput, TResult> nextBuilder) {
        // A limit below 1 sends the request once and ignores any redirect.
        if (maxAllowedRedirects < 1) {
            return client.apply(initialRequest);
        }
        TResult response;
        // The loop ends when no redirect comes back or the decremented limit drops below 1: with a
        // limit of 2 and repeated redirects, two requests are sent and the second response is
        // returned.
        do {
            response = client.apply(initialRequest);
            // Input and result are cast to the CctTransportBackend request and response types,
            // whatever TInput and TResult are.
            com.google.android.datatransport.cct.CctTransportBackend.HttpRequest request = (com.google.android.datatransport.cct.CctTransportBackend.HttpRequest) initialRequest;
            com.google.android.datatransport.cct.CctTransportBackend.HttpResponse result = (com.google.android.datatransport.cct.CctTransportBackend.HttpResponse) response;
            URL redirectUrl = result.redirectUrl;
            if (redirectUrl != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);
                URL nextUrl = result.redirectUrl;
                // The next request keeps the original body and API key.
                initialRequest = (TInput) new com.google.android.datatransport.cct.CctTransportBackend.HttpRequest(nextUrl, request.requestBody, request.apiKey);
            } else {
                // A null request ends the loop before the counter is decremented.
                initialRequest = null;
            }
        } while (initialRequest != null && --maxAllowedRedirects >= 1);
        return response;
    }

        /**
         * For example "CctTransportBackend" becomes "TransportRuntime.CctTransportBackend".
         */
        public static String tagFor(String type) {
            return "TransportRuntime." + type;
        }
        // Alternates the characters of both strings; the first may be at most one character longer.
        public static String interleave(String first, String second) {
            // The length difference must be 0 or 1; for example "abc" and "xy" give "axbyc".
            int lengthDifference = first.length() - second.length();
            if (lengthDifference < 0 || lengthDifference > 1) {
                throw new IllegalArgumentException("Invalid input received");
            }
            int capacity = second.length() + first.length();
            StringBuilder sb = new StringBuilder(capacity);
            // first is never shorter, so looping over it reaches every character of second; two
            // empty strings give "".
            for (int i = 0; i < first.length(); i++) {
                sb.append(first.charAt(i));
                // When first is one character longer, its last character is appended alone.
                if (second.length() > i) {
                    sb.append(second.charAt(i));
                }
            }
            return sb.toString();

    }
}
