package com.zalmevio.shangyantong.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.common.QCCityHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the tests of the main screen share: waiting, following the app's links, reading rows. */
final class Screens {

    private Screens() {
    }

    /** Lets time pass until the condition holds (up to 15 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            AppDriver.run(50);
        }
    }

    /** The activity class the system resolves the intent to (through the manifest), or null. */
    static String target(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /**
     * The next intent the app starts for the activity class, waiting for it; intents started for
     * other screens before it (e.g. the permission prompt) are passed over.
     */
    static Intent nextStarted(Class<? extends Activity> type) {
        return nextStarted(type.getSimpleName(), intent -> type.getName().equals(target(intent)));
    }

    /** The next intent the app starts that matches, passing over others. */
    static Intent nextStarted(String what, Predicate<Intent> matches) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        List<String> seen = new ArrayList<>();
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                if (matches.test(next)) {
                    return next;
                }
                seen.add(String.valueOf(next));
            } else if (System.currentTimeMillis() > end) {
                throw new AssertionError("no " + what + " started; started: " + seen);
            } else {
                AppDriver.run(50);
            }
        }
    }

    /** Like {@link #nextStarted}, then starts and shows that activity. */
    static <T extends Activity> T follow(Class<T> type) {
        return type.cast(AppDriver.start(nextStarted(type)));
    }

    /**
     * Starts and shows the activity the intent resolves to, like AppDriver.start, keeping its
     * controller so that the test can later leave it ({@link #leave}).
     */
    static ActivityController<? extends Activity> open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(target(intent)).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user goes back from the screen: it finishes and is destroyed. */
    static void leave(ActivityController<? extends Activity> screen) {
        screen.get().finish();
        screen.pause().stop().destroy();
    }

    /** The view of a list position (a header view itself, or a row as the adapter makes it). */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the visible TextViews in the view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** A city chosen earlier on this device. */
    static void storeCity(String name, String regionId) {
        QCCityHelper.getInstance().setCity(name);
        QCCityHelper.getInstance().setCityId(regionId);
    }
}
