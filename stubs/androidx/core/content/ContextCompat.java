// Stand-in for AndroidX core's ContextCompat: only its static lock object sLock, which the adapters read.
package androidx.core.content;
public class ContextCompat { public static final Object sLock = new Object(); }
