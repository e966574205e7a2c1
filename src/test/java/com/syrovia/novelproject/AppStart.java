/*
 * Runs MainActivity under Robolectric from a main method and reports its screen. JUnitCore runs
 * the start test, whose failures print as stack traces. The process exits with 0 only on success.
 * The test lets the main looper run 20 simulated seconds and prints the text of every shown
 * TextView. It then draws the decor view into a PNG at the path in start.screenshot, or
 * target/screen.png by default.
 */
package com.syrovia.novelproject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The start: runs the launcher activity under Robolectric (the app's host here), prints the screen's texts and writes a screenshot. Not a test; see README. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty one-second steps give posted and delayed work time to run before the screen is
        // read.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        print(root);
        // Bitmap.createBitmap throws for a zero width or height, so this needs the decor view to
        // have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working folder, and its parent folder must already
        // exist.
        File shot = new File(System.getProperty("start.screenshot", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + shot);
    }

    private static void print(View view) {
        // A view that is not shown is skipped along with its whole subtree; the rest is printed
        // depth-first in child order.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
