package com.zalmevio.shangyantong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Drives the app as a user's device does: starts the manifest's launcher activity, lets time pass
 * (the main looper and real time together, for timers and HTTP replies) and follows the app to
 * the activities it starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** The launcher activity, started by the launch intent the OS launcher uses, and shown. */
    public static Activity launch() {
        Context app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Waits (up to 15 s) until the activity starts another one, then starts and shows that one. */
    public static Activity followNext(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            run(50);
        }
        return start(next);
    }

    /** Lets the time pass, on the main looper's clock and in real time. */
    public static void run(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity the manifest resolves the intent to, as the system would, and shows it. */
    public static Activity start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new AssertionError("no activity in the manifest for " + intent);
        }
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError("no activity class for " + intent, e);
        }
    }
}
