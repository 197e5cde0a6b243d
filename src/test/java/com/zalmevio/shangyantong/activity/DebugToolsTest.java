package com.zalmevio.shangyantong.activity;

import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.click;
import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.openPersonalCentre;
import static com.zalmevio.shangyantong.usercenter.PersonalInfoTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.debug.activity.DebugCrashListActivity;
import com.zalmevio.log.crash.CrashManager;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.usercenter.activity.AboutUsActivity;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import stubserver.StubServer;

/** The debug screen and what it reaches, the crash records and the daily log files. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest {

    private final StubServer server = Backend.server();
    private StubServer custom;
    private Activity entry;

    /**
     * Runs after every test, failed ones included; custom is null unless the test in this instance
     * started one.
     */
    @After
    public void backToTheStandIn() {
        // butterknife's debounced listeners take clicks again once the main looper has run.
        ShadowLooper.idleMainLooper();
        // WholeApi's domains live as long as the process: the next test starts on the stand-in.
        WholeApi.apiDomain = new DomainModel("本机", server.url(), DomainType.LOCAL);
        if (custom != null) {
            custom.stop();
        }
    }

    @Test
    public void customApiDomainSetWhileLoggedOutTakesTheNextRequest() {
        custom = StubServer.start(0);
        Activity debug = openDebugFromLoginScreen();
        TextView apiDomain = debug.findViewById(R.id.debug_api_edit_text);
        assertEquals(server.url(), apiDomain.getText().toString());

        // The looper is idled so work posted by the click runs before the latest dialog is read.
        debug.findViewById(R.id.switch_api_layout).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = choices.getListView();
        assertEquals(3, items.getAdapter().getCount());
        assertEquals("自定义", items.getAdapter().getItem(2));
        shadowOf(choices).clickOnItem(2);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText url = input.findViewById(R.id.custom_api_et);
        assertEquals("https://api.app.example", url.getText().toString());
        // A non-http address must be refused with a toast, leaving the input dialog open for
        // another try.
        url.setText("ftp://127.0.0.1");
        input.findViewById(R.id.custom_api_confirm).performClick();
        assertEquals("Domain 错误", toast());
        assertTrue(input.isShowing());
        // The spaces around the address must be dropped: the saved url is compared with
        // custom.url() as it is.
        url.setText(" " + custom.url() + " ");
        input.findViewById(R.id.custom_api_confirm).performClick();

        assertFalse(input.isShowing());
        assertEquals("api domain 已修改", toast());
        assertEquals(custom.url(), apiDomain.getText().toString());
        DomainModel saved = GsonConverter.decode(
                PreferenceUtils.getPrefString(debug, "API_DOMAIN", ""), DomainModel.class);
        assertEquals(custom.url(), saved.url);
        assertEquals("自定义", saved.title);

        // Back on the entry screen, logging in asks the custom address.
        debug.findViewById(R.id.qc_title_bar_left).performClick();
        Activity login = click(entry, R.id.home_log_but_log);
        ((EditText) login.findViewById(R.id.edit_login_jobnum)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.edit_login_password)).setText("Test1234");
        int before = server.requests().size();
        login.findViewById(R.id.btn_login).performClick();
        AppDriver.waitUntil("the login reaches the custom address",
                () -> custom.requests().contains("POST /oauth2/getAccessToken"));
        assertFalse(server.requests().subList(before, server.requests().size()).contains("POST /oauth2/getAccessToken"));
    }

    @Test
    @Config(application = LoggedInAppContext.class)
    public void aboutUsOpensDebugOnTheEleventhTapAndLoggedInTheApiDomainStays() {
        // Personal centre, then its settings item, then the about item.
        Activity about = click(click(openPersonalCentre(), R.id.tv_personal_center_intercalate), R.id.tv_setting_my);
        assertEquals(AboutUsActivity.class, about.getClass());
        View hidden = ((AboutUsActivity) about).getTitleBar().findViewByTag("tag");
        // Ten taps leave the counter one short, so the toast names the last tap and no activity is
        // started yet; the eleventh tap opens the debug screen.
        for (int i = 0; i < 10; i++) {
            hidden.performClick();
        }
        assertEquals("再按1次进入Debug模式", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(about).getNextStartedActivity());
        hidden.performClick();
        Activity debug = AppDriver.followNext(about);
        assertEquals(DebugActivity.class, debug.getClass());

        // Kept so the check below proves the click showed no new list of domains.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        debug.findViewById(R.id.switch_api_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请退出登录后再切换环境", toast());
        assertSame("no list of domains", before, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(server.url(), WholeApi.apiDomain.url);

        // The device is on Wi-Fi.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set by reflection so the network type row reads "WIFI".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) debug.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        Activity info = click(debug, R.id.tv_basic_info);
        assertEquals(BasicInfoActivity.class, info.getClass());
        Map<String, String> rows = rows(info.findViewById(R.id.ll_basic_info));
        assertEquals(server.url(), rows.get("APIDomain"));
        assertEquals("jnj", rows.get("企业"));
        assertEquals("5.0.7", rows.get("APP版本"));
        assertEquals("WIFI", rows.get("网络类型"));
        assertEquals(AppContext.getInstance().deviceId, rows.get("阿里推送DeviceId"));
        assertEquals(PreferenceUtils.getPrefString(info, "token", ""), rows.get("token"));
        assertTrue(server.tokens.containsKey(rows.get("token")));
    }

    @Test
    public void crashRecordedByCrashManagerIsListedWithItsTrace() throws InterruptedException {
        // The app is started first, so a start has run in this JVM before the uncaught exception
        // is thrown.
        AppDriver.followNext(AppDriver.launch());
        // Files that already exist are noted so only records made by this crash are looked for.
        Set<File> earlier = new HashSet<>(CrashManager.getCrashFiles(RuntimeEnvironment.getApplication()));
        // The thread name and message are the two things later sought in the crash report.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("订单列表解析失败");
        }, "order-sync");
        worker.start();
        worker.join();
        List<File> recorded = CrashManager.getCrashFiles(RuntimeEnvironment.getApplication());
        recorded.removeAll(earlier);
        // One record per app start in this JVM: each start chains its handler to the earlier ones.
        assertFalse(recorded.isEmpty());

        Activity debug = openDebugFromLoginScreen();
        Activity crashes = click(debug, R.id.debug_crash);
        assertEquals(DebugCrashListActivity.class, crashes.getClass());
        ListView list = crashes.findViewById(R.id.qc_crash_list);
        int row = -1;
        // List items are compared as file names; if several match, the last match is used.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (recorded.get(0).getName().equals(list.getAdapter().getItem(i))) {
                row = i;
            }
        }
        assertTrue("the crash is listed", row >= 0);

        // No row view is passed; the click only needs the position, and the report appears in an
        // alert dialog.
        list.performItemClick(null, row, row);
        String report = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(report, report.contains("thread: order-sync"));
        assertTrue(report, report.contains("java.lang.IllegalStateException: 订单列表解析失败"));
    }

    @Test
    public void dailyLogFilesKeepTheSevenNewest() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File folder = new File(app.getExternalCacheDir(), "log");
        folder.mkdirs();
        // Files of the seven days before today, and a file that is not a daily log.
        for (int daysAgo = 1; daysAgo <= 7; daysAgo++) {
            // Seven daily files, for one through seven days ago; together with today's, that is
            // eight daily names.
            assertTrue(new File(folder, day(-daysAgo) + ".txt").createNewFile());
        }
        // A file whose name is not a date must outlive the pruning.
        assertTrue(new File(folder, "upload.txt").createNewFile());

        // The launch does the pruning: afterwards the folder holds today through six days ago
        // (seven daily files) and upload.txt, so the file from seven days ago is the one removed.
        AppDriver.followNext(AppDriver.launch());

        TreeSet<String> expected = new TreeSet<>(Arrays.asList("upload.txt"));
        for (int daysAgo = 0; daysAgo <= 6; daysAgo++) {
            expected.add(day(-daysAgo) + ".txt");
        }
        assertEquals(expected, new TreeSet<>(Arrays.asList(folder.list())));
    }

    /** From the launcher (logged out) to the entry screen, and its version text tapped ten times. */
    private Activity openDebugFromLoginScreen() {
        // The login screen needs ten taps in all: nine here and the tenth through click, which
        // returns the activity it starts.
        entry = AppDriver.followNext(AppDriver.launch());
        assertEquals(HomeLoginActivity.class, entry.getClass());
        View hidden = entry.findViewById(R.id.debug_text_view);
        for (int i = 0; i < 9; i++) {
            hidden.performClick();
        }
        assertEquals("再按1次进入Debug模式", ShadowToast.getTextOfLatestToast());
        Activity debug = click(entry, R.id.debug_text_view);
        assertEquals(DebugActivity.class, debug.getClass());
        return debug;
    }

    /**
     * The date offset days from today (-1 is yesterday), formatted with FORMAT_DAY_LINE as the log
     * files are named.
     */
    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return DateUtils.convertDateToString(calendar.getTime(), DateUtils.FORMAT_DAY_LINE);
    }

    /**
     * Maps title to value for the layout's direct HorizontalItemView children only; other children
     * are skipped, and a repeated title keeps its last value.
     */
    private static Map<String, String> rows(ViewGroup layout) {
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof HorizontalItemView) {
                HorizontalItemView row = (HorizontalItemView) layout.getChildAt(i);
                rows.put(row.getTitleText(), row.getValueText());
            }
        }
        return rows;
    }
}
