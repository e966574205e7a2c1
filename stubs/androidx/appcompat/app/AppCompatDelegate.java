// Stand-in for AppCompat's AppCompatDelegate: the type AppCompatActivity.getDelegate() returns; AppCompatDelegateImpl is the one implementation.
package androidx.appcompat.app;
public abstract class AppCompatDelegate {}
