/*
 * Drives a password change that goes through an SMS code, once from the settings of a logged-in
 * user and once from the forgot-password link on the login screen. Both paths share the same
 * code-and-new-password steps: the code is read out of the server's phoneCodes data and typed in,
 * the new password is entered twice, and "确定" on the success dialog lands on the login entry. A
 * login attempt with the chosen credentials then shows whether the change took effect. The server
 * data is also checked directly, to see when a code was never issued and when it has been used up.
 */
package com.zalmevio.shangyantong.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.activity.LoginActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.usercenter.activity.ChangePwdConfirmationIdentifyingActivity;
import com.zalmevio.shangyantong.usercenter.activity.ChangePwdReviseIdentifyingActivity;
import com.zalmevio.shangyantong.usercenter.activity.PasswordCodeValidateActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonalCenterActivity;
import com.zalmevio.shangyantong.usercenter.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A new password through the SMS code screens, from the settings or a forgotten one. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private final StubServer server = Backend.server();

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String toast() {
        // Null when no toast has been shown yet; otherwise the text is trimmed, so comparisons
        // ignore surrounding whitespace.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim();
    }

    /** The code the stand-in sent to the phone. */
    private String codeSentTo(String phone) {
        // Throws a NullPointerException when no code exists for the phone, because getAsJsonObject
        // then returns null.
        return server.data.getAsJsonObject("phoneCodes").getAsJsonObject(phone).get("code").getAsString();
    }

    /** On the code screen: the code sent, then a new password twice; "确定" on the success dialog logs out. */
    private HomeLoginActivity confirmCodeAndSetPassword(Activity codeScreen, String phone, String password) {
        type(codeScreen, R.id.changepwd_etxt_identifyingcode, codeSentTo(phone));
        codeScreen.findViewById(R.id.changepwd_but_check_identifyingcode).performClick();
        Activity revise = AppDriver.followNext(codeScreen);
        assertEquals(ChangePwdReviseIdentifyingActivity.class, revise.getClass());
        type(revise, R.id.changepwd_etxt_pwd, password);
        type(revise, R.id.changepwd_etxt_xpwd, password);
        revise.findViewById(R.id.changepwd_but_affirm).performClick();
        // The success dialog appears asynchronously, so the wait checks the latest dialog's title
        // until it reads the success message.
        AppDriver.waitUntil("the success dialog", () -> {
            TextView title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.popup_window_title_text);
            return title != null && "密码已修改成功，请重新登录".equals(title.getText().toString());
        });
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.popup_window_right_btn).performClick();
        return AppDriver.followTo(HomeLoginActivity.class);
    }

    /** From the entry screen, "登录" with the account and password; the screen the app then shows. */
    private static Activity logIn(HomeLoginActivity entry, String account, String password) {
        // Returns the login screen itself, so a caller can retype the password after a refusal.
        entry.findViewById(R.id.home_log_but_log).performClick();
        LoginActivity login = AppDriver.followTo(LoginActivity.class);
        type(login, R.id.edit_login_jobnum, account);
        type(login, R.id.edit_login_password, password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    @Config(application = LoggedInAppContext.class)
    public void newPasswordFromSettingsReplacesTheOldOne() {
        Activity main = AppDriver.followNext(AppDriver.launch());
        main.findViewById(R.id.iv_home_user).performClick();
        Activity center = AppDriver.followTo(PersonalCenterActivity.class);
        center.findViewById(R.id.tv_personal_center_intercalate).performClick();
        Activity settings = AppDriver.followTo(SettingActivity.class);
        settings.findViewById(R.id.tv_setting_change_pwd).performClick();
        Activity validate = AppDriver.followTo(PasswordCodeValidateActivity.class);
        // The phone is the profile's, shown, not typed.
        assertEquals("13800000001", ((TextView) validate.findViewById(R.id.password_code_validate_phone_text)).getText().toString());
        validate.findViewById(R.id.password_code_validate_gain_code_btn).performClick();
        Activity codeScreen = AppDriver.followTo(ChangePwdConfirmationIdentifyingActivity.class);

        HomeLoginActivity entry = confirmCodeAndSetPassword(codeScreen, "13800000001", "Newpass88");

        // Logged out; the old password is refused, the new one logs in.
        Activity login = logIn(entry, "JNJ00001", "Test1234");
        AppDriver.waitUntil("the refusal", () -> "账号或密码错误".equals(toast()));
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("Newpass88");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login passes through the login entry before main opens, hence the two-step
        // follow.
        assertEquals(MainFragmentActivity.class, AppDriver.followNext(AppDriver.followTo(HomeLoginActivity.class)).getClass());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeOfTheAccountsPhone() {
        // Without the logged-in application, launch leads to the login entry.
        HomeLoginActivity entry = (HomeLoginActivity) AppDriver.followNext(AppDriver.launch());
        entry.findViewById(R.id.home_log_but_log).performClick();
        Activity login = AppDriver.followTo(LoginActivity.class);
        login.findViewById(R.id.txt_login_forgetpwd).performClick();
        Activity validate = AppDriver.followTo(PasswordCodeValidateActivity.class);

        // A phone no account has gets no code.
        type(validate, R.id.password_code_validate_phone_edit_text, "13900000009");
        validate.findViewById(R.id.password_code_validate_gain_code_btn).performClick();
        AppDriver.waitUntil("the refusal", () -> "该手机号未注册".equals(toast()));
        // No phoneCodes entry is created for an unregistered phone.
        assertNull(server.data.getAsJsonObject("phoneCodes").get("13900000009"));

        // The phone of 10004, who must reset: a wrong code is refused, the code sent goes on.
        type(validate, R.id.password_code_validate_phone_edit_text, "13800000004");
        validate.findViewById(R.id.password_code_validate_gain_code_btn).performClick();
        Activity codeScreen = AppDriver.followTo(ChangePwdConfirmationIdentifyingActivity.class);
        String code = codeSentTo("13800000004");
        // The wrong code is chosen to differ from the real one: 111111 when the real code is
        // 000000, otherwise 000000.
        type(codeScreen, R.id.changepwd_etxt_identifyingcode, code.equals("000000") ? "111111" : "000000");
        codeScreen.findViewById(R.id.changepwd_but_check_identifyingcode).performClick();
        AppDriver.waitUntil("the refusal", () -> "验证码错误，请重新输入".equals(toast()));
        // The code screen stays open after the refusal, so the real code is entered on the same
        // screen.
        entry = confirmCodeAndSetPassword(codeScreen, "13800000004", "Reset2026");

        // The reset account logs in with its new password, and the code is spent.
        logIn(entry, "JNJ00004", "Reset2026");
        assertEquals(MainFragmentActivity.class, AppDriver.followNext(AppDriver.followTo(HomeLoginActivity.class)).getClass());
        // The code's entry is removed once it has been used.
        assertNull(server.data.getAsJsonObject("phoneCodes").get("13800000004"));
    }
}
