/*
 * Robolectric tests that drive the registration screens the way a user would, against the shared
 * StubServer, and then check what the server stored: its users, the codes it sent to phones, its
 * outbox of mails, its log of requests and its map of login tokens. Each test walks the flow
 * through the private helpers further down. openRegister opens the first step, getCode and next
 * fill it in, and secondStep passes it with the code the server really sent. pickCompany,
 * pickDepartment and pickCity each open a picker, tap a row with tapRow and hand the picker's
 * result back with returnResult, because the tests deliver results themselves through the shadow's
 * receiveResult.
 */
package com.zalmevio.shangyantong.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.activity.LoginActivity;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.activity.SimpleSearchActivity;
import com.zalmevio.shangyantong.home.activity.CitySelectorActivity;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.register.activity.BusinessUnitActivity;
import com.zalmevio.shangyantong.register.activity.CompanyActivity;
import com.zalmevio.shangyantong.register.activity.RegisterSuccessActivity;
import com.zalmevio.shangyantong.register.activity.RegisterTwoActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Register a new account, activate it and log in; complete an incomplete account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * One server object shared by all tests. Each test registers a different phone (…21 to …25),
     * so accounts one test creates cannot be mistaken for another's when they are looked up by
     * mobile.
     */
    private final StubServer server = Backend.server();

    /**
     * Goes end to end: both registration steps, every picker, the terms page, the success screen,
     * the activation mail and finally a login that reaches the main screen.
     */
    @Test
    public void newPhoneRegistersWithEveryPickerAndLogsInOnceActivated() throws Exception {
        // secondStep reads the code from the server's phoneCodes, so the first step passes without
        // guessing a code.
        RegisterTwoActivity form = secondStep(openRegister(), "13900000021", "Reg12345");

        // Business unit, then its company; department by search; city by search.
        assertEquals("事业部", text(form, R.id.register_two_company_title));
        // The unit has companies, so pickCompany goes through two pickers and both labels fill in.
        pickCompany(form, "制药事业部", "西安杨森制药有限公司");
        assertEquals("制药事业部", text(form, R.id.register_two_company_division_text));
        assertEquals("西安杨森制药有限公司", text(form, R.id.register_two_company_text));
        // Typing the search words first narrows the list; tapRow then waits until the wanted
        // department appears among the filtered rows.
        pickDepartment(form, "医学", "医学事务部");
        assertEquals("医学事务部", value(form, R.id.register_two_agn_department_item_view));
        // A non-null search takes pickCity's search path, which waits for the separate search
        // result list before tapping.
        pickCity(form, "北");
        assertEquals("北京", value(form, R.id.register_two_city_item_view));
        // The jnj screen asks for no gender, superior name, invoice title or cost centre.
        for (int hidden : new int[]{R.id.ll_register_two_name, R.id.register_two_superior_name_item_view,
                R.id.register_two_invoice_title_item_view, R.id.item_view_register_cost_center}) {
            // These rows must be GONE; if one showed, the form might ask for a field the server
            // data below never checks.
            assertEquals(View.GONE, form.findViewById(hidden).getVisibility());
        }
        typeItem(form, R.id.register_two_job_number_item_view, "JNJ00107");
        typeItem(form, R.id.register_two_email_item_view, "wang.xm@jnj.example");
        typeItem(form, R.id.register_two_name_item_view, "王小明");
        typeItem(form, R.id.register_two_superior_email_item_view, "li.na@jnj.example");

        // The terms the agreement links to are the stand-in's page, shown in the app's web screen.
        form.findViewById(R.id.agreement_text).performClick();
        // followNext yields the activity the agreement click started.
        Activity terms = AppDriver.followNext(form);
        assertEquals(CommonBusinessWebActivity.class, terms.getClass());
        // The WebView is found anywhere in the decor view; its shadow reports the last URL it was
        // asked to load, so no real page load is needed.
        String url = shadowOf(AppDriver.find(terms.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
        // The URL is built on server.url(), which proves the app takes its base address from the
        // configured backend.
        assertEquals(server.url() + "/Appview/announcementView/type/service_terms/company/jnj", url);
        // fetch also asserts an HTTP 200 before returning the body decoded as UTF-8.
        assertTrue(fetch(url).contains("商宴通服务协议"));

        // Ticking the agreement is required; without it submit only shows the agreement dialog, as
        // the second-step test checks.
        form.findViewById(R.id.choice_img).performClick();
        form.findViewById(R.id.register_two_submit_btn).performClick();
        Activity success = AppDriver.followTo(RegisterSuccessActivity.class);
        assertTrue(shows(success, "祝贺您，注册成功"));

        // The stand-in holds the account, awaiting activation, and has mailed its address.
        JsonObject user = server.find("users", "mobile", "13900000021");
        assertEquals("not_activated", user.get("state").getAsString());
        assertEquals("Reg12345", user.get("password").getAsString());
        assertEquals("王小明", user.get("realname").getAsString());
        assertEquals("JNJ00107", user.get("job_num").getAsString());
        assertEquals("303", user.get("sector_id").getAsString());
        assertEquals("制药事业部/西安杨森制药有限公司", user.get("organization_combine_name").getAsString());
        assertEquals("131", user.get("city_id").getAsString());
        assertEquals("li.na@jnj.example", user.get("superior_email").getAsString());
        // An exact one-element list: one activation mail, sent to the company email the form was
        // given, not to the superior's.
        assertEquals(List.of("wang.xm@jnj.example"), mailsTo(user));
        // The phone's code entry is gone once registration has used it.
        assertNull(server.data.getAsJsonObject("phoneCodes").get("13900000021"));

        // Before activation the login is refused; the mail's link activates the account, no mail
        // is sent again, and the login reaches Main.
        success.findViewById(R.id.btn_register_log).performClick();
        // The login goes out as a request, so the refusal toast can arrive later; waitUntil polls
        // the condition instead of asserting at once.
        AppDriver.waitUntil("the refusal", () -> "账号尚未激活，请先到邮箱激活".equals(toast()));
        // Opening the mail's link is what activates the account; the page body confirms it.
        assertTrue(fetch(latestMailLink()).contains("账号已激活"));
        // Asking to resend after activation is refused, and the count check that follows shows no
        // second mail was queued.
        success.findViewById(R.id.btn_register_email).performClick();
        AppDriver.waitUntil("the refusal", () -> "该账号已激活".equals(toast()));
        assertEquals(1, mailsTo(user).size());
        success.findViewById(R.id.btn_register_log).performClick();
        // The login first passes through HomeLoginActivity, and the screen that one starts is the
        // main screen.
        Activity main = AppDriver.followNext(AppDriver.followTo(HomeLoginActivity.class));
        assertEquals(MainFragmentActivity.class, main.getClass());
        // server.tokens maps each issued token to a uid, so the app's stored token must belong to
        // the new user.
        assertEquals(user.get("uid").getAsString(), server.tokens.get(QCAccountManager.getInstance().getToken()));
        assertEquals("王小明", QCAccountManager.getInstance().getName());
    }

    /**
     * Covers the first step's refusals: phone checks on the screen, a phone the server already
     * knows, the password rules, and a wrong code.
     */
    @Test
    public void firstStepRefusesBadPhonesPasswordsAndCodes() {
        RegisterVerifyActivity verify = openRegister();

        // Phones: none, malformed (the screen's checks), already registered (the stand-in's).
        getCode(verify, "");
        // No wait is needed: the screen refuses an empty or malformed phone by itself, within
        // getCode's short run.
        assertEquals("请输入手机号", toast());
        getCode(verify, "1390000");
        assertEquals("手机号码错误，请重新输入", toast());
        getCode(verify, "13800000001");
        // This phone is already registered on the server, so the refusal arrives asynchronously
        // and no code is recorded for it.
        AppDriver.waitUntil("the refusal", () -> "该手机号已注册".equals(toast()));
        assertNull(server.data.getAsJsonObject("phoneCodes").get("13800000001"));

        // A new phone gets a code and the 60 s countdown.
        getCode(verify, "13900000022");
        // The button's text turns into a countdown ending in the seconds unit while it is
        // disabled.
        AppDriver.waitUntil("the countdown", () -> text(verify, R.id.verification_code_get_code_text).endsWith("秒"));
        assertFalse(verify.findViewById(R.id.verification_code_get_code_text).isEnabled());

        // Code and passwords, each refused by the screen before anything is sent.
        String[][] refused = {
                {"", "Reg12345", "Reg12345", "请输入验证码"},
                {"000000", "", "", "请输入密码"},
                {"000000", "Reg1234", "Reg1234", "密码必须由至少8位字符组成，需包含字母和数字"},
                {"000000", "Register", "Register", "密码必须由至少8位字符组成，需包含字母和数字"},
                {"000000", "12345678", "12345678", "密码必须由至少8位字符组成，需包含字母和数字"},
                {"000000", "Reg12345", "", "请输入确认密码"},
                {"000000", "Reg12345", "Reg12346", "两次密码输入不一致"},
        };
        // Each row holds code, password, confirmation and the expected toast, and breaks exactly
        // one rule. The three short or one-sided passwords show the rule needs at least 8
        // characters with both letters and digits: "Reg1234" has 7, "Register" has no digit,
        // "12345678" has no letter.
        for (String[] attempt : refused) {
            next(verify, attempt[0], attempt[1], attempt[2]);
            assertEquals(attempt[3], toast());
        }
        // Every row was refused on the screen, so the code was never sent to the server for
        // checking.
        assertFalse(server.requests().contains("POST /passport/checkVerifyCode"));

        // A wrong code is refused by the stand-in; the screen stays.
        String sent = codeSentTo("13900000022");
        // Picks a code that surely differs from the one sent: if the server sent 000000, 111111 is
        // used instead.
        next(verify, sent.equals("000000") ? "111111" : "000000", "Reg12345", "Reg12345");
        AppDriver.waitUntil("the refusal", () -> "验证码错误，请重新输入".equals(toast()));
        // Gives the screen time to start a next step if it wrongly would, before checking that
        // none started.
        AppDriver.run(200);
        Intent started;
        // Permission requests can sit in the queue of started intents; they are skipped so only a
        // real screen change makes the check fail.
        do {
            started = shadowOf(verify).getNextStartedActivity();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction()));
        assertNull(started);
    }

    /**
     * Submitting an empty form and fixing one field at a time shows the order in which the second
     * step checks its fields, then the agreement dialog, then the server's refusal of a job number
     * already in use.
     */
    @Test
    public void secondStepAsksForEachFieldInTurnAndTheStandInForAFreeJobNumber() {
        RegisterTwoActivity form = secondStep(openRegister(), "13900000023", "Reg12345");
        // expected[i] is the toast a submit shows while fixes[i] has not yet run. Example:
        // expected[4] asks for the company email; fixes[4] types "zhao.xm@jnj", which has no dot
        // after the @, so the next submit shows expected[5], the format error; fixes[5] then types
        // a valid address.
        String[] expected = {
                form.getString(R.string.business_unit_hint), "请选择您所属的部门", form.getString(R.string.register_city_hint),
                form.getString(R.string.register_account_hint), "请输入您的企业邮箱", "企业邮箱输入错误，请重新输入",
                form.getString(R.string.register_name_hint), "姓名长度有误，请重新输入", "请输入您的直线经理邮箱",
                "上司邮箱输入错误，请重新输入"};
        // Some fields get two fixes, one invalid and one valid, so both their missing and their
        // malformed messages are seen.
        Runnable[] fixes = {
                // A business unit without companies still leaves the company to choose.
                () -> pickCompany(form, "消费品事业部", null),
                () -> pickDepartment(form, null, "市场部"),
                () -> pickCity(form, null),
                () -> typeItem(form, R.id.register_two_job_number_item_view, "JNJ00001"),
                () -> typeItem(form, R.id.register_two_email_item_view, "zhao.xm@jnj"),
                () -> typeItem(form, R.id.register_two_email_item_view, "zhao.xm@jnj.example"),
                () -> typeItem(form, R.id.register_two_name_item_view, "赵"),
                () -> typeItem(form, R.id.register_two_name_item_view, "赵小明"),
                () -> typeItem(form, R.id.register_two_superior_email_item_view, "li.na"),
                () -> typeItem(form, R.id.register_two_superior_email_item_view, "li.na@jnj.example"),
        };
        // With nothing filled in, the first complaint is the business unit.
        submit(form);
        assertEquals(expected[0], toast());
        fixes[0].run();
        submit(form);
        // The unit label filled in, yet the same hint returns because a company is still required.
        assertEquals("消费品事业部", text(form, R.id.register_two_company_division_text));
        assertEquals(expected[0], toast());
        // Picking a unit that has companies and then one without must clear the earlier company,
        // so the unit hint shows again below.
        pickCompany(form, "医疗器械事业部", "强生（苏州）医疗器材有限公司");
        // A unit without companies, picked after one with, leaves no company of the other unit.
        pickCompany(form, "消费品事业部", null);
        submit(form);
        assertEquals(expected[0], toast());
        pickCompany(form, "医疗器械事业部", "强生（苏州）医疗器材有限公司");
        // Index 0 was handled above, so the loop starts at 1; after the last fix every field is
        // valid.
        for (int i = 1; i < expected.length; i++) {
            submit(form);
            assertEquals(expected[i], toast());
            fixes[i].run();
        }

        // Without the agreement: its dialog, and nothing sent.
        submit(form);
        // With all fields valid, the missing agreement brings up a dialog rather than a toast.
        AlertDialog agree = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您必须同意商宴通服务协议才能\n进行下一步操作",
                ((TextView) agree.findViewById(R.id.dialog_content_text)).getText().toString());
        agree.findViewById(R.id.btn_ok).performClick();
        assertFalse(agree.isShowing());
        // Dismissing the dialog sends nothing; the register request never left the app.
        assertFalse(server.requests().contains("POST /passport/register"));

        // The stand-in refuses a job number that is someone's already; the account is not made.
        form.findViewById(R.id.choice_text).performClick();
        submit(form);
        // "JNJ00001" is a job number the server already holds, so it refuses the registration.
        AppDriver.waitUntil("the refusal", () -> "该工号已注册".equals(toast()));
        assertNull(server.find("users", "mobile", "13900000023"));
        // The refused registration created no user and queued no mail.
        assertTrue(server.data.getAsJsonArray("mailOutbox").isEmpty());
    }

    /**
     * Checks what each picker lists, what its search shows, and that tapping a "no match" row does
     * not close it.
     */
    @Test
    public void pickersShowWhatMatchesAndOnlyPickRealRows() {
        RegisterTwoActivity form = secondStep(openRegister(), "13900000024", "Reg12345");

        // Departments: the full list under its prompt row; a search that finds none says so.
        form.findViewById(R.id.register_two_agn_department_item_view).performClick();
        SimpleSearchActivity departments = AppDriver.followTo(SimpleSearchActivity.class);
        ListView list = departments.findViewById(R.id.search_list_view);
        // The list fills asynchronously; five rows are the prompt row plus four departments.
        AppDriver.waitUntil("the departments", () -> rows(list).size() == 5);
        assertEquals(List.of("选择您所属的部门", "市场部", "销售部", "医学事务部", "市场准入部"), rows(list));
        ((EditText) departments.findViewById(R.id.search_edit_text)).setText("市场");
        // Searching "市场" keeps only the two departments whose names contain it, and drops the
        // prompt row.
        AppDriver.waitUntil("the matches", () -> rows(list).equals(List.of("市场部", "市场准入部")));
        ((EditText) departments.findViewById(R.id.search_edit_text)).setText("财务");
        AppDriver.waitUntil("no match", () -> rows(list).equals(List.of("搜索不到该部门")));
        // The "no match" row is only a message; tapping it must leave the picker open.
        tapRow(list, "搜索不到该部门");
        assertFalse(departments.isFinishing());

        // Cities: the open ones, then every city by initial; a search that finds none says so.
        form.findViewById(R.id.register_two_city_item_view).performClick();
        CitySelectorActivity cities = AppDriver.followTo(CitySelectorActivity.class);
        ListView cityList = cities.findViewById(R.id.city_list);
        AppDriver.waitUntil("the cities", () -> !rows(cityList).isEmpty());
        // The open cities come first under their heading; then each initial's header ("B", "S") is
        // followed by its cities, so a city can appear twice.
        assertEquals(List.of("开放城市", "上海", "北京", "B", "北京", "S", "上海"), rows(cityList));
        ((EditText) cities.findViewById(R.id.search_edit_text)).setText("广州");
        String none = "搜索不到该城市，请更换城市重新搜索";
        // The search result list may not exist until a search has run, hence the null check before
        // reading its rows.
        AppDriver.waitUntil("no city", () -> cities.findViewById(R.id.search_city_list) != null
                && rows(cities.findViewById(R.id.search_city_list)).equals(List.of(none)));
        tapRow(cities.findViewById(R.id.search_city_list), none);
        assertFalse(cities.isFinishing());
        ((EditText) cities.findViewById(R.id.search_edit_text)).setText("s");
        // A lowercase initial matches the cities under "S".
        AppDriver.waitUntil("the initial's city", () -> rows(cities.findViewById(R.id.search_city_list)).equals(List.of("上海")));
    }

    /**
     * An account the server holds as incomplete is sent on login through both registration steps,
     * and completing them updates the same account.
     */
    @Test
    public void incompleteAccountIsCompletedAndLogsIn() {
        // 10006 logs in and is sent to complete the account: its phone, a password, the second step.
        HomeLoginActivity entry = (HomeLoginActivity) AppDriver.followNext(AppDriver.launch());
        entry.findViewById(R.id.home_log_but_log).performClick();
        LoginActivity login = AppDriver.followTo(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_login_jobnum)).setText("JNJ00006");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("Test1234");
        login.findViewById(R.id.btn_login).performClick();
        // Logging in with this account opens the registration's first step instead of the main
        // screen.
        RegisterVerifyActivity verify = AppDriver.followTo(RegisterVerifyActivity.class);
        RegisterTwoActivity form = secondStep(verify, "13900000025", "Done1234");
        // The second step is given the account's email as an intent extra.
        assertEquals("zhao.lei@jnj.example", form.getIntent().getStringExtra("email"));
        // Recorded so that completing the account can be shown to add no new user.
        int users = server.data.getAsJsonArray("users").size();

        pickCompany(form, "医疗器械事业部", "强生（上海）医疗器材有限公司");
        pickDepartment(form, null, "销售部");
        pickCity(form, null);
        typeItem(form, R.id.register_two_job_number_item_view, "JNJ00006");
        typeItem(form, R.id.register_two_email_item_view, "zhao.lei@jnj.example");
        typeItem(form, R.id.register_two_name_item_view, "赵磊");
        typeItem(form, R.id.register_two_superior_email_item_view, "li.na@jnj.example");
        form.findViewById(R.id.choice_text).performClick();
        submit(form);
        Activity success = AppDriver.followTo(RegisterSuccessActivity.class);

        // The same account now has the phone and the new password, and needs no activation.
        assertTrue(server.requests().contains("POST /passport/register"));
        // The same number of users: the register request updated account 10006 instead of adding
        // one.
        assertEquals(users, server.data.getAsJsonArray("users").size());
        JsonObject user = server.find("users", "uid", "10006");
        assertEquals("13900000025", user.get("mobile").getAsString());
        // No state field, so the account needs no activation and the login below goes straight
        // through.
        assertFalse(user.has("state"));
        assertEquals("医疗器械事业部/强生（上海）医疗器材有限公司", user.get("organization_combine_name").getAsString());
        success.findViewById(R.id.btn_register_log).performClick();
        assertEquals(MainFragmentActivity.class, AppDriver.followNext(AppDriver.followTo(HomeLoginActivity.class)).getClass());
        assertEquals("10006", server.tokens.get(QCAccountManager.getInstance().getToken()));
    }

    /**
     * An account that has not been activated is shown the activation screen on login; a resend
     * queues a mail and starts a countdown, and the link in that mail lets the account log in.
     */
    @Test
    public void accountAwaitingActivationGetsItsMailAgainUntilActivated() throws Exception {
        // 10003 has not activated: logging in opens the activation screen, which resends the mail.
        HomeLoginActivity entry = (HomeLoginActivity) AppDriver.followNext(AppDriver.launch());
        entry.findViewById(R.id.home_log_but_log).performClick();
        LoginActivity login = AppDriver.followTo(LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_login_jobnum)).setText("JNJ00003");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("Test1234");
        login.findViewById(R.id.btn_login).performClick();
        // This account lands on the same success activity, showing its activation texts.
        Activity activation = AppDriver.followTo(RegisterSuccessActivity.class);
        assertTrue(shows(activation, "邮箱激活"));
        assertTrue(shows(activation, "您已注册，但未激活账号"));

        TextView resend = activation.findViewById(R.id.btn_register_email);
        resend.performClick();
        AppDriver.waitUntil("the mail sent", () -> "邮件已发送，请登陆企业邮箱激活".equals(toast()));
        JsonObject user = server.find("users", "uid", "10003");
        // Exactly one mail, to the account's address, after the single resend.
        assertEquals(List.of("wang.fang@jnj.example"), mailsTo(user));
        // The button waits out its countdown.
        AppDriver.waitUntil("the countdown", () -> resend.getText().toString().endsWith("秒后点击重发"));
        // While counting down, the resend button is disabled, so it cannot queue a second mail.
        assertFalse(resend.isEnabled());

        // Once activated through the resent mail's link, the account logs in from here.
        fetch(latestMailLink());
        activation.findViewById(R.id.btn_register_log).performClick();
        assertEquals(MainFragmentActivity.class, AppDriver.followNext(AppDriver.followTo(HomeLoginActivity.class)).getClass());
    }

    // --- the screens, as a user goes through them ---

    /** From the launcher: the entry screen's "注册". */
    private static RegisterVerifyActivity openRegister() {
        // The launched activity starts the entry screen, which followNext returns.
        Activity entry = AppDriver.followNext(AppDriver.launch());
        entry.findViewById(R.id.home_log_but_zc).performClick();
        return AppDriver.followTo(RegisterVerifyActivity.class);
    }

    private static void getCode(Activity verify, String phone) {
        ((EditText) verify.findViewById(R.id.verification_code_phone_edit_text)).setText(phone);
        verify.findViewById(R.id.verification_code_get_code_text).performClick();
        // Lets the app run briefly so the screen's checks and any toast happen before the caller
        // asserts.
        AppDriver.run(50);
    }

    /** The code, password and confirmation typed, then the title bar's "下一步". */
    private static void next(Activity verify, String code, String password, String confirm) {
        ((EditText) verify.findViewById(R.id.verification_code_code_edit_text)).setText(code);
        ((EditText) verify.findViewById(R.id.et_register_password)).setText(password);
        ((EditText) verify.findViewById(R.id.et_register_repassword)).setText(confirm);
        ((QCActivity) verify).getTitleBar().findViewByTag("tag").performClick();
        AppDriver.run(50);
    }

    /** The first step passed with the code the stand-in sent to the phone. */
    private RegisterTwoActivity secondStep(RegisterVerifyActivity verify, String phone, String password) {
        getCode(verify, phone);
        // The code appears on the server only after the request completes, and codeSentTo needs
        // it.
        AppDriver.waitUntil("the code sent", () -> server.data.getAsJsonObject("phoneCodes").has(phone));
        next(verify, codeSentTo(phone), password, password);
        return AppDriver.followTo(RegisterTwoActivity.class);
    }

    private String codeSentTo(String phone) {
        // Fails with a NullPointerException when no code is recorded for the phone, which is why
        // secondStep waits first.
        return server.data.getAsJsonObject("phoneCodes").getAsJsonObject(phone).get("code").getAsString();
    }

    /** The business unit, then (when it has companies) the company. */
    private static void pickCompany(RegisterTwoActivity form, String unit, String company) {
        // The company row opens the business unit picker.
        form.findViewById(R.id.register_two_company_layout).performClick();
        BusinessUnitActivity units = AppDriver.followTo(BusinessUnitActivity.class);
        // A unit without companies finishes the unit picker at once; one with companies opens the
        // company picker first.
        tapRow(units.findViewById(R.id.list_view), unit);
        if (company != null) {
            CompanyActivity companies = AppDriver.followTo(CompanyActivity.class);
            tapRow(companies.findViewById(R.id.list_view), company);
            // The company's result goes to the unit picker before the unit picker's result goes to
            // the form, since the unit picker finishes only once it has the company.
            returnResult(companies, units);
        }
        returnResult(units, form);
    }

    /** The department, after typing the search words when there are some. */
    private static void pickDepartment(RegisterTwoActivity form, String search, String department) {
        form.findViewById(R.id.register_two_agn_department_item_view).performClick();
        SimpleSearchActivity departments = AppDriver.followTo(SimpleSearchActivity.class);
        if (search != null) {
            ((EditText) departments.findViewById(R.id.search_edit_text)).setText(search);
        }
        // tapRow waits for the row, so the filtered list has time to update after the search text
        // is set.
        tapRow(departments.findViewById(R.id.search_list_view), department);
        returnResult(departments, form);
    }

    /** 北京: searched for, or from the list. */
    private static void pickCity(RegisterTwoActivity form, String search) {
        form.findViewById(R.id.register_two_city_item_view).performClick();
        CitySelectorActivity cities = AppDriver.followTo(CitySelectorActivity.class);
        // Without search words, "北京" is tapped in the full list; with them, in the separate search
        // result list once it exists.
        if (search == null) {
            tapRow(cities.findViewById(R.id.city_list), "北京");
        } else {
            ((EditText) cities.findViewById(R.id.search_edit_text)).setText(search);
            AppDriver.waitUntil("the search results", () -> cities.findViewById(R.id.search_city_list) != null);
            tapRow(cities.findViewById(R.id.search_city_list), "北京");
        }
        // The tapped city finishes the picker, and its result fills the form's city row.
        returnResult(cities, form);
    }

    private static void submit(RegisterTwoActivity form) {
        form.findViewById(R.id.register_two_submit_btn).performClick();
        // The same short run as the other steps, so the toast or the next screen can appear.
        AppDriver.run(50);
    }

    private static void typeItem(Activity screen, int item, String text) {
        ((EditText) screen.findViewById(item).findViewById(R.id.horizontal_item_value_edit_text)).setText(text);
    }

    private static String value(Activity screen, int item) {
        // Chosen values are shown in the row's inner text view, not in an edit text.
        return ((TextView) screen.findViewById(item).findViewById(R.id.horizontal_item_value_text)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // --- lists, results, the stand-in ---

    /** The texts of the list's rows (each row's first text). */
    private static List<String> rows(AdapterView<?> list) {
        // Builds each row view afresh with getAdapter().getView and a null convertView, and reads
        // the first TextView found in it. With no adapter the list is empty, so callers polling
        // with waitUntil simply see no rows yet.
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView text = AppDriver.find(list.getAdapter().getView(i, null, list), TextView.class);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    /** Taps the first row showing the text, once the list shows it. */
    private static void tapRow(AdapterView<?> list, String text) {
        // Waits until the text is listed, then taps the first row showing it.
        AppDriver.waitUntil(text + " listed", () -> rows(list).contains(text));
        int position = rows(list).indexOf(text);
        // performItemClick is given the row's view, its position and its id, as a real tap on that
        // row would pass them.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        AppDriver.run(50);
    }

    /** Hands the finished picker's result to the screen that started it for one. */
    private static void returnResult(Activity picker, Activity parent) {
        // The picker must have finished before its result code and result intent are read; before
        // that they would not hold the choice.
        AppDriver.waitUntil(picker.getClass().getSimpleName() + " finished", picker::isFinishing);
        // The picker's own starting intent is passed too, so the parent can match the result to
        // the request that started the picker.
        shadowOf(parent).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppDriver.run(50);
    }

    private List<String> mailsTo(JsonObject user) {
        List<String> to = new ArrayList<>();
        JsonArray outbox = server.data.getAsJsonArray("mailOutbox");
        for (int i = 0; i < outbox.size(); i++) {
            JsonObject mail = outbox.get(i).getAsJsonObject();
            // Mails are matched to the user by uid, compared as strings.
            if (mail.get("uid").getAsString().equals(user.get("uid").getAsString())) {
                to.add(mail.get("to").getAsString());
            }
        }
        return to;
    }

    /** The link in the latest mail, which its reader opens. */
    private String latestMailLink() {
        JsonArray outbox = server.data.getAsJsonArray("mailOutbox");
        // The latest mail is the last one queued; an empty outbox makes this throw.
        return outbox.get(outbox.size() - 1).getAsJsonObject().get("link").getAsString();
    }

    private static String toast() {
        // Null when no toast has been shown; otherwise the text is trimmed, so surrounding
        // whitespace does not break the equality checks.
        return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Whether a shown text of the screen is this one. */
    private static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        // Only TextViews that are shown and match the whole text count; hidden ones are ignored
        // even if their text matches.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Searches depth first and stops at the first match.
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
