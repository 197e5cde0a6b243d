package com.zalmevio.shangyantong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /**
     * Waits (up to 15 s) until the activity starts another one, then starts and shows that one.
     * The system's permission prompts are left unanswered.
     */
    public static Activity followNext(Activity from) {
        long end = System.currentTimeMillis() + 15000;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null
                || PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
            }
            if (next == null) {
                run(50);
            }
        }
        return start(next);
    }

    /**
     * Waits (up to 15 s) until the app starts an activity of the type, passing over the others it
     * starts first, then starts and shows it.
     */
    public static <T extends Activity> T followTo(Class<T> type) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                return type.cast(start(next));
            }
            if (next == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError(type.getSimpleName() + " was not started");
                }
                run(50);
            }
        }
    }

    /** Lets time pass (up to 15 s) until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain: " + what);
            }
            run(50);
        }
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

    /** The first view of the type in the view's tree (depth first), or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
