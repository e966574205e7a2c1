// Stand-in for Google Mobile Ads' logging and precondition utility (writes to android.util.Log).
package com.google.android.gms.internal.ads;
import android.util.Log;
public class AdLog {
    private static final String TAG = "Ads";
    /**
     * Only logs a warning off the main thread, where Play services' Preconditions.checkMainThread
     * throws IllegalStateException.
     */
    public static void checkMainThread(String m) { if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) Log.w(TAG, m); }
    public static void debug(String m) { Log.d(TAG, m); } public static void warn(String m) { Log.w(TAG, m); }
    public static void error(String m, Throwable t) { Log.e(TAG, m, t); }
    public static <T> T checkNotNull(T o, String msg) { if (o == null) throw new NullPointerException(msg); return o; }
}
