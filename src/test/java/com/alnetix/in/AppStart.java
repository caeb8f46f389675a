/*
 * A single JUnit test under Robolectric drives the walk: start follows the app from screen to
 * screen, and show builds each activity, lets the main looper run, then draws the window into a
 * bitmap and writes it out. Between screens, start polls the application for the next activity it
 * was asked to launch. The walk ends after ten screens, when nothing was started, or when the
 * intent names no component.
 */
package com.alnetix.in;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does, under Robolectric: the backend replacement, then the manifest's launcher
 * activity; then, doing the host's part and no more, each activity the app asks for. Prints each screen it
 * reaches and saves a PNG of it under target/screens/. Not a test: the README's start command runs main().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    public static void main(String[] args) {
        // Exits with 0 when the run succeeded and 1 when it failed, so a shell can tell the two
        // apart.
        System.exit(JUnitCore.runClasses(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        backend.Backend.start();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        new File("target/screens").mkdirs();
        Activity activity = show(launch, 1);
        for (int screen = 2; activity != null && screen <= 10; screen++) {
            Intent next = null;
            // Up to 100 tries, each a 50 ms real sleep for background threads plus 100 ms of
            // main-looper time: at most about 5 s of wall clock and 10 s of simulated time per
            // screen.
            for (int i = 0; i < 100 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An implicit intent has no class to build, so it ends the walk just as no intent at
            // all does.
            if (next == null || next.getComponent() == null) break;
            activity = show(next, screen);
        }
    }

    private static Activity show(Intent intent, int screen) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs what setup posted to the main looper, so the drawing shows the screen after that
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screens/" + screen + "-" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + type.getSimpleName() + " (" + file + ")");
        return activity;
    }
}
