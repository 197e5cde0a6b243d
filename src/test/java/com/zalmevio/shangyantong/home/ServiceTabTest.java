/*
 * Robolectric tests of the home's third tab, the service list, for Shanghai against the stub
 * backend. openServiceTab stores the city, launches the app, taps tab 2 and waits for the list;
 * the tests then tap rows and shortcuts and check the intents started, the dialogs shown, the
 * badges, and the requests and records on the stub server. Position 0 of the list is a header of
 * shortcuts and the last position a version footer, so an index found in rows becomes a list
 * position by adding one.
 */
package com.zalmevio.shangyantong.home;

import static com.zalmevio.shangyantong.home.Screens.nextStarted;
import static com.zalmevio.shangyantong.home.Screens.row;
import static com.zalmevio.shangyantong.home.Screens.storeCity;
import static com.zalmevio.shangyantong.home.Screens.texts;
import static com.zalmevio.shangyantong.home.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaHomeActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.app.ManagerAppContext;
import com.zalmevio.shangyantong.common.activity.WebCustomActivity;
import com.zalmevio.shangyantong.datamodel.ServiceModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.servicemodules.activity.OnlineRestaurantActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** The service tab of the current city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class ServiceTabTest {

    /**
     * The stub backend from Backend.server(); tests read both its request log and its stored
     * records such as badges.
     */
    private final StubServer server = Backend.server();

    /** The home of Shanghai, then a tap on the service tab; its list once loaded. */
    private ListView openServiceTab(MainFragmentActivity[] main) {
        storeCity("上海", "289");
        // main is handed back through the one-element array, so the caller gets the activity as
        // well as the list.
        main[0] = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        FragmentTabHost tabs = main[0].findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        ListView list = main[0].findViewById(R.id.search_list);
        // More than two items means rows exist beyond the header and the footer.
        waitFor("the services", () -> list.getAdapter().getCount() > 2);
        return list;
    }

    @Test
    public void serviceTabShowsTheCitysServicesAndARowOpensItsScreen() {
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        ListView list = openServiceTab(main);

        assertEquals(Arrays.asList("消费趋势", "推荐餐厅", "投诉建议"), texts(row(list, 0)));
        // The shortcuts share one row, each with its width.
        ViewGroup shortcuts = row(list, 0).findViewById(R.id.layout);
        // Widths stay 0 until layout runs, so this waits for a layout pass and then for every
        // shortcut to have room in the shared row.
        waitFor("the shortcuts laid out side by side", () -> {
            for (int i = 0; i < shortcuts.getChildCount(); i++) {
                if (shortcuts.getChildAt(i).getWidth() == 0) {
                    return false;
                }
            }
            return true;
        });
        assertEquals(Arrays.asList("餐厅", "最近上架", "最近下架", "我预订过的下架餐厅", "餐厅库", "我的编外餐厅",
                "订单与审批", "编外餐厅订单", "用餐审批", "编外订单审批", "推荐餐厅审批",
                "会议", "会议酒店", "会议餐厅", "会务场所",
                "帮助", "消费统计", "企业开票信息", "用餐指南", "联系客服"), rows(list));
        assertEquals(Arrays.asList("当前版本 v5.0.7 (商宴通)"), texts(row(list, list.getAdapter().getCount() - 1)));
        // Adding one turns the index among middle rows into a list position past the header; for
        // 最近上架, index 1 becomes position 2.
        int recent = rows(list).indexOf("最近上架") + 1;
        assertEquals(View.VISIBLE, row(list, recent).findViewById(R.id.bv_service_badge).getVisibility());
        // The tab's badge reads 4 for this user's data.
        waitFor("the tab's badge", () -> "4".equals(tabBadge(main[0])));

        // Tapping the badged row opens the online-restaurant screen by its jnj link, hides the
        // row's badge at once, and later the server drops red dot 1 from user 10001's badges.
        list.performItemClick(row(list, recent), recent, recent);
        assertEquals("jnj://onlinerestaurant", nextStarted(OnlineRestaurantActivity.class).getDataString());
        assertEquals(View.GONE, row(list, recent).findViewById(R.id.bv_service_badge).getVisibility());
        waitFor("the red dot cleared", () -> !server.find("badges", "uid", "10001")
                .getAsJsonArray("red_dots").contains(new JsonPrimitive(1)));
    }

    @Test
    public void callRowDialsAfterConfirmingAndAglaiaEntriesOpenTheNativeScreen() {
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        ListView list = openServiceTab(main);

        int call = rows(list).indexOf("联系客服") + 1;
        list.performItemClick(row(list, call), call, call);
        // The confirm dialog shows the number, and only its positive button starts ACTION_DIAL
        // with a tel: URI.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4008200820", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent dial = nextStarted("the dialler", intent -> Intent.ACTION_DIAL.equals(intent.getAction()));
        assertEquals("tel:4008200820", dial.getDataString());

        int aglaia = rows(list).indexOf("我的编外餐厅") + 1;
        // Both counts run 200 ms first, so a setRedDot request sent by the tap would already show
        // in the second count.
        int redDotCalls = setRedDotCalls();
        list.performItemClick(row(list, aglaia), aglaia, aglaia);
        // Null data means the Aglaia screen was started by class, not through a link.
        assertNull("opened natively, not by its link", nextStarted(AglaiaHomeActivity.class).getData());
        assertEquals("a row without a red dot sends none", redDotCalls, setRedDotCalls());

        View header = row(list, 0);
        shortcut(header, "推荐餐厅").performClick();
        assertNull(nextStarted(AglaiaHomeActivity.class).getData());
        shortcut(header, "投诉建议").performClick();
        Intent feedback = nextStarted(WebCustomActivity.class);
        assertEquals(server.url() + "/page/service/feedback.html", feedback.getData().getQueryParameter("url"));
        // The feedback page gets the stub server's URL in the url query parameter and the current
        // city's id 289 in the data extra.
        assertEquals("{\"params\":{\"city_id\":\"289\"}}", feedback.getStringExtra("data"));
        // The call confirmation was closed by its positive button and stays closed.
        assertFalse(confirm.isShowing());
    }

    @Test
    @Config(application = ManagerAppContext.class)
    public void theBrandShortcutOfBusinessUnit125ShowsOnceWhenTheTabIsOpenedAgain() {
        MainFragmentActivity[] main = new MainFragmentActivity[1];
        // ManagerAppContext gives a user of business unit 125, whose header gains the 品牌商户
        // shortcut.
        openServiceTab(main);
        FragmentTabHost tabs = main[0].findViewById(android.R.id.tabhost);
        // Leaving to tab 0 and coming back rebuilds the tab; the 1000 ms run lets any second copy
        // of the shortcut be added before the header is read.
        tabs.getTabWidget().getChildTabViewAt(0).performClick();
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        AppDriver.run(1000);
        ListView list = main[0].findViewById(R.id.search_list);
        assertEquals(Arrays.asList("消费趋势", "推荐餐厅", "品牌商户", "投诉建议"), texts(row(list, 0)));
    }

    private int setRedDotCalls() {
        AppDriver.run(200);
        int calls = 0;
        for (String request : server.requests()) {
            // Only exact matches of the method and path are counted; the log holds requests as
            // "METHOD /path".
            calls += request.equals("POST /server/setRedDot") ? 1 : 0;
        }
        return calls;
    }

    /** The header shortcut with the title. */
    private static View shortcut(View header, String title) {
        // The first shortcut whose visible texts contain the title wins.
        ViewGroup items = header.findViewById(R.id.layout);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (texts(items.getChildAt(i)).contains(title)) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no shortcut " + title);
    }

    private static String tabBadge(MainFragmentActivity main) {
        return ((TextView) main.findViewById(R.id.tab_service_dot_view)).getText().toString();
    }

    /** Group names and service titles between the header and the footer. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starting at 1 and stopping before the last position skips the header and the footer;
        // group names come through String.valueOf.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            Object item = list.getAdapter().getItem(i);
            rows.add(item instanceof ServiceModel ? ((ServiceModel) item).title : String.valueOf(item));
        }
        return rows;
    }
}
