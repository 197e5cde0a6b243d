package com.zalmevio.shangyantong.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** Staying logged in: the server's statuses and the JNJ idle rule force a new login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class ForcedLogoutTest {

    private final StubServer server = Backend.server();

    /** A request of the app through its ApiService, as the service tab and Weex pages send theirs. */
    private static void send(String path) {
        AppContext.getInstance().getApiService().exec(new BaseApiRequest(path, "POST"), null);
    }

    private static PopupWindow dialog() {
        return shadowOf(AppContext.getInstance()).getLatestPopupWindow();
    }

    /** Waits for the forced-logout dialog, checks it and presses its button: the login entry opens. */
    private static void loginAgainFrom(String message, String button) {
        AppDriver.waitUntil("the forced-logout dialog", () -> dialog() != null && dialog().isShowing());
        assertEquals(message, ((TextView) dialog().getContentView().findViewById(R.id.dialog_content_text)).getText().toString());
        TextView ok = dialog().getContentView().findViewById(R.id.btn_ok);
        assertEquals(button, ok.getText().toString());
        ok.performClick();
        AppDriver.followTo(HomeLoginActivity.class);
        assertFalse(QCAccountManager.getInstance().getLoginStatus());
    }

    @Test
    public void serverStatusesWhileLoggedInForceANewLogin() {
        AppDriver.followNext(AppDriver.launch());

        // A reply that is no forced logout (1: a refused code) leaves the user logged in.
        send(WholeApi.USER_CHECK_VERIFY_CODE);
        AppDriver.run(500);
        assertTrue(dialog() == null || !dialog().isShowing());

        // 100: the stand-in no longer knows the token.
        server.tokens.clear();
        send(WholeApi.USER_UPDATE_USER_INFO);
        loginAgainFrom("登录已失效，请重新登录", "重新登录");

        // 101: the account was disabled.
        Backend.storeLogin(AppContext.getInstance(), "10001");
        server.find("users", "uid", "10001").addProperty("state", "disabled");
        send(WholeApi.USER_UPDATE_USER_INFO);
        loginAgainFrom("账号已被禁用，请联系客服", "重新登录");

        // 206, which the app treats the same way.
        server.route("/test/status206", call -> {
            throw new StubServer.ApiError(206, "请重新登录");
        });
        Backend.storeLogin(AppContext.getInstance(), "10002");
        send("/test/status206");
        loginAgainFrom("请重新登录", "重新登录");
    }

    @Test
    public void idleFifteenMinutesAwayForcesANewLoginOnReturn() {
        Activity splash = AppDriver.launch();
        Activity main = AppDriver.followNext(splash);
        // The system stops the splash, which finished itself.
        assertTrue(splash.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(splash);

        // Back after 14 minutes: still logged in.
        awayFor(main, 14);
        AppDriver.run(500);
        assertTrue(dialog() == null || !dialog().isShowing());
        assertTrue(QCAccountManager.getInstance().getLoginStatus());

        // Back after 16 minutes: the dialog, then the login entry.
        awayFor(main, 16);
        loginAgainFrom("为保护信息安全，请重新登录", "确定");
    }

    /** The app goes to the background (which saves the time), the minutes pass, and it comes back. */
    private static void awayFor(Activity activity, int minutes) {
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        long left = PreferenceUtils.getPrefLong(activity, "resume_interval", 0);
        assertTrue("the time of leaving is saved", Math.abs(System.currentTimeMillis() - left) < 5000);
        PreferenceUtils.setSettingLong(activity, "resume_interval", left - minutes * 60 * 1000L);
        instrumentation.callActivityOnRestart(activity);
        instrumentation.callActivityOnStart(activity);
        instrumentation.callActivityOnResume(activity);
    }
}
