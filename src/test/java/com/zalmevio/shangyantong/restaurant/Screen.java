package com.zalmevio.shangyantong.restaurant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the restaurant tests share: the main screen, taps on shown texts, list rows, dialogs. */
public final class Screen {

    private Screen() {
    }

    /** The main screen of the stored user, who chose 上海 on this device earlier. */
    public static MainFragmentActivity home() {
        QCCityHelper.getInstance().setCity("上海");
        QCCityHelper.getInstance().setCityId("289");
        return (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The shown text view with exactly this text, waiting for it to appear. */
    public static TextView shown(View root, String text) {
        AppDriver.waitUntil("\"" + text + "\" shown", () -> find(root, text) != null);
        return find(root, text);
    }

    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text: the nearest view around it that reacts to a click, or its list row. */
    public static void tap(View root, String text) {
        for (View view = shown(root, text); view != null; view = (View) view.getParent()) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                AppDriver.run(50);
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                AppDriver.run(50);
                return;
            }
            if (!(view.getParent() instanceof View)) {
                break;
            }
        }
        throw new AssertionError("nothing reacts to a tap on \"" + text + "\"");
    }

    /** The names of the restaurant rows of the list. */
    public static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RestaurantDetailModel) {
                names.add(((RestaurantDetailModel) item).storeName);
            }
        }
        return names;
    }

    /** Waits until the list shows these restaurants, in this order. */
    public static void assertRows(ListView list, String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            AppDriver.waitUntil("rows " + want, () -> names(list).equals(want));
        } catch (AssertionError e) {
            assertEquals(want, names(list));
        }
    }

    /** Taps the row of the list that shows the restaurant. */
    public static void tapRow(ListView list, String name) {
        AppDriver.waitUntil(name + " listed", () -> names(list).contains(name));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof RestaurantDetailModel && name.equals(((RestaurantDetailModel) item).storeName)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
    }

    /** The window of the dialog shown last, once one shows. */
    public static View dialog() {
        AppDriver.waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    /** The next intent the app starts that the test accepts; others started before it are passed over. */
    public static Intent nextStarted(String what, Predicate<Intent> wanted) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = app.getNextStartedActivity();
            if (next != null && wanted.test(next)) {
                return next;
            }
            if (next == null) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("not started: " + what);
                }
                AppDriver.run(50);
            }
        }
    }

    /** The next intent the app starts for the activity class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        return nextStarted(type.getSimpleName(), next -> next.getComponent() != null
                && type.getName().equals(next.getComponent().getClassName()));
    }

    /** Hands the result of the finished activity to the one that started it for a result. */
    public static void returnResult(Activity child, Activity parent) {
        AppDriver.waitUntil(child.getClass().getSimpleName() + " finished", child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.run(50);
    }

    public static String toast() {
        String text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.trim();
    }
}
