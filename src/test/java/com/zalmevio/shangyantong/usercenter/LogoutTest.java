/*
 * Logs a logged-in user out from the personal center through its confirm dialog. The test then
 * checks that the account reports logged out, that the main and personal-center screens are
 * finishing, and that a fresh launch starts at the login entry.
 */
package com.zalmevio.shangyantong.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.usercenter.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Log out from the personal center. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    @Config(application = LoggedInAppContext.class)
    public void logoutFromPersonalCenterLandsOnTheLoginEntry() {
        Activity main = AppDriver.followNext(AppDriver.launch());
        main.findViewById(R.id.iv_home_user).performClick();
        Activity center = AppDriver.followTo(PersonalCenterActivity.class);

        center.findViewById(R.id.btn_personal_center_logout).performClick();
        // The logout button opens a confirm dialog, which is the latest alert dialog at this
        // point.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出商宴通？", ((TextView) confirm.findViewById(R.id.dialog_content_text)).getText().toString());
        confirm.findViewById(R.id.btn_ok).performClick();

        AppDriver.followTo(HomeLoginActivity.class);
        // The stored login status is false once the login entry has opened.
        assertFalse(QCAccountManager.getInstance().getLoginStatus());
        // The logout broadcast closed Main; the personal center closed itself.
        assertTrue(main.isFinishing());
        assertTrue(center.isFinishing());
        // The next start goes to the login entry.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        assertEquals(HomeLoginActivity.class, AppDriver.followNext(AppDriver.launch()).getClass());
    }
}
