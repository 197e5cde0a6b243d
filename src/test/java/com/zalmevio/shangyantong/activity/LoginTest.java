/*
 * Drives the app's login screens under Robolectric against the shared StubServer from
 * Backend.server(), checking which activity each outcome starts and what QCAccountManager and the
 * server's token map hold afterwards. openLogin walks from the launcher through the entry screen
 * and keeps the login screen in the login field, which submit fills and submits. started drains
 * the shadow's queue of started activities past permission requests, and nextStarted polls it
 * through AppDriver.waitUntil when the start only follows a server reply. Password, account-state,
 * sign-in page and fingerprint paths each end at MainFragmentActivity or a branch screen, asserted
 * by class and extras.
 */
package com.zalmevio.shangyantong.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.register.activity.RegisterSuccessActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.usercenter.activity.PasswordCodeValidateActivity;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** Log in with an account and password, through the sign-in page, or by fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The tests read this server's token map, data and request log to check what the app sent and
     * what the server issued.
     */
    private final StubServer server = Backend.server();
    /**
     * Set only by openLogin, so it is null until that runs. Tests that ignore openLogin's return
     * value read the screen from here.
     */
    private LoginActivity login;

    /** From the launcher to the login screen: splash → entry screen → "登录". */
    private LoginActivity openLogin() {
        // The launched activity is the splash; followNext returns the activity it started next,
        // which here is the entry screen whose login button opens LoginActivity.
        Activity entry = AppDriver.followNext(AppDriver.launch());
        entry.findViewById(R.id.home_log_but_log).performClick();
        login = (LoginActivity) AppDriver.followNext(entry);
        return login;
    }

    /**
     * Both fields are overwritten before each click, so repeated calls on the same screen never
     * carry over earlier input.
     */
    private static void submit(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edit_login_jobnum)).setText(account);
        ((EditText) login.findViewById(R.id.edit_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** The next activity the screen started, past the system's permission prompts; null when none. */
    private static Intent started(Activity from) {
        // getNextStartedActivity removes one intent per call. The loop discards each
        // ACTION_REQUEST_PERMISSIONS intent and stops at the first other intent, or at null once
        // the queue is empty.
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
        } while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()));
        return next;
    }

    /** Waits for the reply that makes the screen start its next activity. */
    private static Intent nextStarted(Activity from) {
        // The one-element array lets the lambda hand back the intent it already consumed. Calling
        // started again after the wait would pop the following intent instead.
        Intent[] next = new Intent[1];
        AppDriver.waitUntil("an activity started", () -> (next[0] = started(from)) != null);
        return next[0];
    }

    private static String toast() {
        // Null when no toast has shown yet; otherwise the text is trimmed, so padding spaces
        // around the message don't break comparisons.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim();
    }

    @Test
    public void jobNumberAndPasswordLogInToMainAndAreRemembered() {
        // Correct credentials for user 10001.
        submit(openLogin(), "JNJ00001", "Test1234");

        // A successful login passes through HomeLoginActivity before MainFragmentActivity, so both
        // hops are followed and asserted.
        Activity relay = AppDriver.followNext(login);
        assertEquals(HomeLoginActivity.class, relay.getClass());
        Activity main = AppDriver.followNext(relay);
        assertEquals(MainFragmentActivity.class, main.getClass());
        // The app carries the token the stand-in issued to this user, and holds the user's profile.
        assertEquals("10001", server.tokens.get(QCAccountManager.getInstance().getToken()));
        assertEquals("张伟", QCAccountManager.getInstance().getName());
        // The next start goes straight to Main, and the login screen offers the last account.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        assertEquals(MainFragmentActivity.class, AppDriver.followNext(AppDriver.launch()).getClass());
        Activity again = AppDriver.start(new Intent(main, LoginActivity.class));
        assertEquals("JNJ00001", ((EditText) again.findViewById(R.id.edit_login_jobnum)).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        openLogin();

        // A single space is refused like an empty account. Each refusal is a toast, and neither
        // refusal reaches the server, as the request log check below confirms.
        submit(login, " ", "Test1234");
        assertEquals("请输入账号", toast());
        submit(login, "JNJ00001", "");
        assertEquals("请输入密码", toast());
        assertFalse(server.requests().contains("POST /oauth2/getAccessToken"));

        // The password has one extra character, so only the server can refuse it.
        submit(login, "JNJ00001", "Test12345");
        AppDriver.waitUntil("the server's refusal", () -> "账号或密码错误".equals(toast()));
        // Gives the app time after the toast to start anything. started must then find nothing
        // beyond permission prompts, and no token may have been issued.
        AppDriver.run(300);
        assertNull(started(login));
        assertFalse(QCAccountManager.getInstance().getLoginStatus());
        assertTrue(server.tokens.isEmpty());
    }

    @Test
    public void accountStatesTakeTheirBranches() {
        openLogin();

        // 30031 not activated: the activation screen, with what was typed.
        submit(login, "JNJ00003", "Test1234");
        // nextStarted is needed because the branch is picked only after the server's reply
        // arrives.
        Intent next = nextStarted(login);
        assertEquals(RegisterSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("status", -1));
        assertEquals("JNJ00003", next.getStringExtra("name"));
        assertEquals("Test1234", next.getStringExtra("pwd"));

        // 30032 must reset: the server's message, and "去重置" opens the code screen for a typed phone.
        submit(login, "JNJ00004", "Test1234");
        // The dialog appears after the reply, so the latest dialog is polled until its content
        // view holds the server's message.
        AppDriver.waitUntil("the reset dialog with the server's message", () -> {
            TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content_text);
            return text != null && "为了您的账号安全，请重置密码后登录".equals(text.getText().toString());
        });
        AlertDialog reset = ShadowAlertDialog.getLatestAlertDialog();
        reset.findViewById(R.id.btn_ok).performClick();
        // No wait is needed here: the button click starts the activity directly.
        next = started(login);
        assertEquals(PasswordCodeValidateActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("status", true));

        // 30033 locked: the hotline to call.
        submit(login, "JNJ00005", "Test1234");
        // This dialog carries its text as the AlertDialog message, read through the shadow rather
        // than a content view.
        AppDriver.waitUntil("the hotline dialog", () -> {
            CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
            return message != null && "400-000-0000".equals(message.toString());
        });

        // 30034 incomplete: the register screen, with a token the stand-in knows for this user.
        submit(login, "JNJ00006", "Test1234");
        next = nextStarted(login);
        assertEquals(RegisterVerifyActivity.class.getName(), next.getComponent().getClassName());
        // An incomplete account gets a token the server recognises for user 10006, passed as an
        // extra, while the login status stays false.
        assertEquals("10006", server.tokens.get(next.getStringExtra("token")));
        assertEquals("zhao.lei@jnj.example", next.getStringExtra("email"));
        assertFalse(QCAccountManager.getInstance().getLoginStatus());
    }

    @Test
    public void signInPageGivesTheCodeThatLogsIn() throws Exception {
        // Launching and following once puts the app past the splash before the link intent is
        // started.
        AppDriver.followNext(AppDriver.launch());
        // The Lilly login link, sent as the entry screen sends it (with its extras), opens the
        // sign-in page in SSOLoginWebActivity.
        Activity sso = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(WholeApi.loginDomain.url)).putExtras(new Bundle()));
        assertEquals(SSOLoginWebActivity.class, sso.getClass());
        WebView web = AppDriver.find(sso.getWindow().getDecorView(), WebView.class);
        assertEquals(server.url() + "/sso/login", shadowOf(web).getLastLoadedUrl());

        // The page's form, sent as the browser sends it, redirects to the app's link with a code.
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/sso/login").openConnection();
        // Without this, HttpURLConnection would try to follow the 302. The test needs the response
        // code and Location header as sent.
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        // Writing to the output stream after setDoOutput(true) makes the connection send a POST
        // with this form body.
        post.getOutputStream().write("username=JNJ00002&password=Test1234".getBytes(StandardCharsets.UTF_8));
        assertEquals(302, post.getResponseCode());
        String redirect = post.getHeaderField("Location");
        assertTrue(redirect, redirect.startsWith("sytlilly://oauth?code="));
        // Passing the redirect to the page's WebViewClient is what the WebView would do. True
        // means the app handles the link itself instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect));

        Activity main = AppDriver.followNext(AppDriver.followNext(sso));
        assertEquals(MainFragmentActivity.class, main.getClass());
        assertEquals("10002", server.tokens.get(QCAccountManager.getInstance().getToken()));
        // The code is removed from the server's ssoCodes once exchanged, so it cannot log in
        // twice.
        assertTrue(server.data.getAsJsonObject("ssoCodes").entrySet().isEmpty());
    }

    @Test
    public void fingerprintLogsInAgainWithTheStoredToken() {
        // A device where user 10002 logged in and out before (the token stays) and has a fingerprint enrolled.
        AppContext app = AppContext.getInstance();
        // server.login issues a token for user 10002, saved under the "token" preference that
        // fingerprint login reuses.
        PreferenceUtils.setPrefString(app, "token", server.login(server.find("users", "uid", "10002")));
        // A fingerprint login needs three things: the feature flag, detected hardware, and at
        // least one enrolled print, set here in that order.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        openLogin();
        // Lets the login screen show its fingerprint popup; ll_dialog identifies the popup's
        // layout.
        AppDriver.run(200);
        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertTrue(prompt.getContentView().findViewById(R.id.ll_dialog) != null);
        // Fires the app's authentication callback. That callback logs in with the stored token and
        // closes the popup.
        sensor.authenticationSucceeds();

        Activity main = AppDriver.followNext(AppDriver.followNext(login));
        assertEquals(MainFragmentActivity.class, main.getClass());
        assertEquals("10002", QCAccountManager.getInstance().getUserId());
        assertFalse(prompt.isShowing());
    }
}
