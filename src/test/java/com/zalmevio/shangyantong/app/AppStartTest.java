/*
 * Three Robolectric tests start the app from its launcher with AppDriver, follow it past
 * SplashScreenActivity, and check where it lands against what the stub server recorded. On a fresh
 * install the app reaches the login screen. With a stored login from LoggedInAppContext it reaches
 * the main screen, refreshes the profile and binds the device.
 */
package com.zalmevio.shangyantong.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts from its launcher, shows the server's splash and goes on. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallGoesFromLauncherToLoginScreen() {
        // launch() returns the launcher's activity, so this class check pins the entry point.
        Activity splash = AppDriver.launch();
        assertEquals(SplashScreenActivity.class, splash.getClass());

        // followNext waits for the activity that the splash starts, so the assertions below see
        // the next screen.
        Activity next = AppDriver.followNext(splash);

        assertEquals(HomeLoginActivity.class, next.getClass());
        // Both home_log_but_log and home_log_but_zc must be visible on the screen reached without
        // a stored login.
        assertEquals(View.VISIBLE, next.findViewById(R.id.home_log_but_log).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.home_log_but_zc).getVisibility());
    }

    @Test
    public void splashShowsTheImageOfTheServersSplashReply() {
        AppDriver.followNext(AppDriver.launch());

        // requests() holds "METHOD path" strings. The image GET after the splash call shows the
        // splash fetched the picture that the reply names.
        assertTrue(Backend.server().requests().contains("GET /aliyunfc/getSplashscreen/"));
        assertTrue(Backend.server().requests().contains("GET /img/splash.png"));
    }

    @Test
    @Config(application = LoggedInAppContext.class)
    public void storedLoginGoesToMainScreenRefreshesProfileAndBindsDevice() {
        Activity next = AppDriver.followNext(AppDriver.launch());

        assertEquals(MainFragmentActivity.class, next.getClass());
        // The main screen's tab host holds exactly three tabs.
        assertEquals(3, ((FragmentTabHost) next.findViewById(android.R.id.tabhost)).getTabWidget().getTabCount());
        assertTrue(Backend.server().requests().contains("POST /passport/getUserInfo"));
        // The device id that AppContext holds must equal the push_device_id saved on user 10001's
        // record, which only the binding request can set.
        assertEquals(AppContext.getInstance().deviceId,
                Backend.server().find("users", "uid", "10001").get("push_device_id").getAsString());
    }
}
