/*
 * One test drives the splash and main activities through ActivityControllers so that it can send
 * the app to the background and bring it back. The first version check must show no update dialog.
 * The test then edits the server's appUpdate data, resumes, and opens the user centre to get the
 * dialog. It checks the dialog's title and its items built from the comment JSON, and that the
 * update button opens the download URL.
 */
package com.zalmevio.shangyantong.common;

import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.click;
import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.startWithController;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Each new screen asks TOOL_CHECK_NEW (once until the app goes to the background) and
 * offers the stand-in's newer version in the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class UpdateTest {

    /**
     * The server object the app talks to; its data is edited in place between checks.
     */
    private final StubServer server = Backend.server();

    @Test
    public void noDialogForTheSameVersionThenOneForANewerOneAfterComingBack() {
        // The launch intent comes from the package manager, as a launcher would get it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<? extends Activity> splash = startWithController(launch);
        // The main activity is started from the intent the splash sent, so its controller can
        // later pause, stop and restart it.
        ActivityController<? extends Activity> main = startWithController(nextStarted(splash.get()));
        AppDriver.waitUntil("the version is checked", () -> server.requests().contains("POST /tool/checknew"));
        // The check request is recorded before its reply is handled, so 500 ms is left for the
        // reply before the dialog is checked.
        AppDriver.run(500);
        assertNull("5.0.7 is the app's own version", updateDialog());

        // To the background (the check may run again), the stand-in now offers 5.0.8, and back.
        splash.pause().stop();
        main.pause().stop();
        // The edit changes the appUpdate object itself, so the next checknew reply carries the new
        // version.
        JsonObject latest = server.data.getAsJsonObject("appUpdate");
        latest.addProperty("version_name", "5.0.8");
        latest.addProperty("version_code", "508");
        latest.addProperty("url", "http://download.app.example/jnj-5.0.8.apk");
        // comment is a JSON string of addItems and updateItems arrays; each entry becomes one
        // dialog row.
        latest.addProperty("comment", "{\"addItems\":[\"新增外卖订单评价\"],\"updateItems\":[\"优化首页加载速度\"]}");
        main.restart().resume();
        // The user centre is a new screen after the return, and the version check runs again
        // there.
        Activity centre = click(main.get(), R.id.iv_home_user);
        AppDriver.waitUntil("the update dialog shows", () -> updateDialog() != null);

        View dialog = updateDialog().getContentView();
        assertEquals("软件升级 V5.0.8", text(dialog, R.id.tv_version_code));
        List<String> items = items(dialog);
        assertEquals(2, items.size());
        assertEquals("【新增】新增外卖订单评价", items.get(0));
        // Each row joins its hint and its text, so the updateItems entry reads 【优化】 followed by
        // its words.
        assertEquals("【优化】优化首页加载速度", items.get(1));
        assertEquals("not important: it may be closed", View.VISIBLE, dialog.findViewById(R.id.iv_delete_btn).getVisibility());

        // The update button starts an ACTION_VIEW intent for the url from the user centre
        // activity.
        dialog.findViewById(R.id.tv_update_btn).performClick();
        Intent download = shadowOf(centre).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://download.app.example/jnj-5.0.8.apk", download.getDataString());
    }

    /** The update dialog on the screen, or null. */
    private static PopupWindow updateDialog() {
        // Only a showing popup that contains tv_version_code counts, so other popups yield null.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView().findViewById(R.id.tv_version_code) != null
                ? popup : null;
    }

    /** The first activity the app starts from the given one (passing over permission prompts). */
    private static Intent nextStarted(Activity from) {
        // A wall-clock deadline of 15 seconds.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Intent next = shadowOf(from).getNextStartedActivity();
            // Intents without a component are skipped, and the queue is drained at once before the
            // helper waits again.
            if (next != null && next.getComponent() != null) {
                return next;
            }
            // The deadline is checked only once the queue is empty, so queued intents are always
            // examined first.
            if (next == null && System.currentTimeMillis() > end) {
                throw new AssertionError("nothing started");
            }
            // Running 50 ms lets the splash go on until it starts its next activity.
            AppDriver.run(50);
        }
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> items(View dialog) {
        // ll_update holds one child view per update item.
        ViewGroup list = dialog.findViewById(R.id.ll_update);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // The hint and the text are concatenated: a hint of 【新增】 followed by 新增外卖订单评价 gives
            // 【新增】新增外卖订单评价.
            items.add(text(item, R.id.tv_hint) + text(item, R.id.tv_update_item));
        }
        return items;
    }
}
