/*
 * Follows the app's own chain of screens. Each tick advances the main looper by 100 ms, and any
 * activity the current screen has started is built from that same intent and becomes the current
 * screen. The old screen is paused before the new one is set up and stopped after it, in the order
 * Android uses. It is destroyed only if it had finished.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app under Robolectric as its Android host: launches the LAUNCHER activity, runs the
 * main looper for a while, builds each activity the app starts and prints the screen shown and the
 * app's log lines. Not a test: surefire leaves it out; run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Run length in seconds, taken from the start.seconds system property, or 15 if unset. The
     * loop makes SECONDS × 10 ticks of 100 ms, so 150 ticks by default.
     */
    private static final int SECONDS = Integer.getInteger("start.seconds", 15);

    @BeforeClass
    public static void logToStdout() {
        // Sends Robolectric's log output to standard out, so the app's log lines print alongside
        // the screen names.
        System.setProperty("robolectric.logging", "stdout");
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = show(intent);
        for (int tick = 0; tick < SECONDS * 10; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(screen.get()).getNextStartedActivity();
            if (next != null) {
                ActivityController<? extends Activity> previous = screen.pause();
                screen = show(next);
                previous.stop();
                if (previous.get().isFinishing()) {
                    previous.destroy();
                }
            }
        }
        System.out.println("== screen shown after " + SECONDS + " s: " + screen.get().getClass().getSimpleName());
    }

    private static ActivityController<? extends Activity> show(Intent intent) throws ClassNotFoundException {
        // Class.forName throws if the intent names an unknown class, and asSubclass throws
        // ClassCastException if the class is not an activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== screen shown: " + type.getSimpleName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
