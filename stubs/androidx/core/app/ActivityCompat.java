// Stand-in for AndroidX core's ActivityCompat: only the static int b, which MainActivity reads before finishAffinity().
package androidx.core.app;
public class ActivityCompat { public static int b; }
