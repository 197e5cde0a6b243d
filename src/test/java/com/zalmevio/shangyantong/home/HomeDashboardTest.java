/*
 * Tests the home screen of MainFragmentActivity for a stored city: the greeting and module grid,
 * the upcoming-order card, the hot list, the tab bar, the notice popup, the order prompts and the
 * skin colours. Each test stores the city and edits Backend.server().data before launching, since
 * the screen is built from that data. Rows of lv_home are found by fixed positions, and launchHome
 * waits until the hot list has rows. The Screens helpers read row views and their texts, poll with
 * waitFor, and take the next started intent, against which clicks are checked. The server's
 * request log shows which background calls have been made and in what order.
 */
package com.zalmevio.shangyantong.home;

import static com.zalmevio.shangyantong.home.Screens.nextStarted;
import static com.zalmevio.shangyantong.home.Screens.row;
import static com.zalmevio.shangyantong.home.Screens.storeCity;
import static com.zalmevio.shangyantong.home.Screens.texts;
import static com.zalmevio.shangyantong.home.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The home dashboard of the stored city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class HomeDashboardTest {

    /** Home list positions: the module grid, the upcoming-order card and the list title. */
    private static final int MODULES = 0;
    /**
     * The upcoming-order card sits at position 1. Position 2, just before FIRST_ROW, holds the
     * list title, and hot-list items start at 3.
     */
    private static final int WAIT_ORDER = 1;
    /**
     * A count above FIRST_ROW + 1 means positions 0 to 4 exist, so at least the first
     * recommendation and the first restaurant have arrived.
     */
    private static final int FIRST_ROW = 3;

    private MainFragmentActivity launchHome() {
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        ListView list = main.findViewById(R.id.lv_home);
        // A count above FIRST_ROW + 1 means positions 0 to 4 exist, so at least the first
        // recommendation and the first restaurant have arrived.
        waitFor("the hot list", () -> list.getAdapter().getCount() > FIRST_ROW + 1);
        return main;
    }

    @Test
    public void homeShowsGreetingModulesUpcomingOrderAndHotListOfTheStoredCity() {
        // The stored city name and id are in place before launch, so the home loads that city.
        storeCity("上海", "289");
        MainFragmentActivity main = launchHome();
        ListView list = main.findViewById(R.id.lv_home);

        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_home_city)).getText().toString());
        View modules = row(list, MODULES);
        String greeting = ((TextView) modules.findViewById(R.id.tv_user_name)).getText().toString();
        // Only the end of the greeting is fixed, so the check is a suffix match; passing greeting
        // as the message shows the full text on failure.
        assertTrue(greeting, greeting.endsWith("，张伟"));
        assertEquals(Arrays.asList("预订", "外卖", "我的订单", "编外餐厅", "会议酒店"), moduleTitles(modules));

        View waitOrder = row(list, WAIT_ORDER);
        // The card is the row's first child and becomes visible only once the order has loaded, so
        // the test waits on it.
        waitFor("the upcoming order", () -> ((ViewGroup) waitOrder).getChildAt(0).getVisibility() == View.VISIBLE);
        assertEquals("2030-06-18 18:30", ((TextView) waitOrder.findViewById(R.id.home_order_wait_time_text)).getText().toString());
        assertEquals("4人  梧桐里本帮菜", ((TextView) waitOrder.findViewById(R.id.home_order_wait_name_text)).getText().toString());

        assertEquals("热门与推荐", ((TextView) row(list, FIRST_ROW - 1)).getText().toString());
        assertTrue(texts(row(list, FIRST_ROW)).contains("商务宴请指南"));
        List<String> firstStore = texts(row(list, FIRST_ROW + 1));
        assertTrue(firstStore.toString(), firstStore.containsAll(Arrays.asList("梧桐里本帮菜", "本周预订最多")));
        assertTrue(texts(row(list, FIRST_ROW + 2)).contains("新天地粤香楼"));

        // A module opens its link, the card the booking, a restaurant row its detail and a
        // recommendation its page.
        modules.findViewById(R.id.mv_home_modules1).performClick();
        assertEquals("jnj://restaurantlist", nextStarted(StoreListActivity.class).getDataString());
        waitOrder.findViewById(R.id.ll_order_wait_entrance).performClick();
        assertEquals("300001", nextStarted(OrderDetailActivity.class).getData().getQueryParameter("oid"));
        // Position and id are both the row's position, the same values a real tap on that row
        // passes.
        list.performItemClick(row(list, FIRST_ROW + 1), FIRST_ROW + 1, FIRST_ROW + 1);
        Intent detail = nextStarted(StoreDetailActivity.class);
        assertEquals("1001", ((RestaurantDetailModel) detail.getParcelableExtra("store_model")).rid);
        list.performItemClick(row(list, FIRST_ROW), FIRST_ROW, FIRST_ROW);
        // The recommendation's page is opened in the web activity with an absolute url made from
        // the server's base url.
        assertEquals(Backend.server().url() + "/page/guide/business-dining.html",
                nextStarted(CommonBusinessWebActivity.class).getData().getQueryParameter("url"));
    }

    @Test
    public void cityWithoutModulesOrHotListShowsTheBookingEntryAndTheEmptyHint() {
        storeCity("上海", "289");
        JsonObject data = Backend.server().data;
        // Empty module and guide arrays are set before launch, leaving the city without extra
        // modules and without recommendations.
        data.add("homeModules", new JsonArray());
        data.add("guides", new JsonArray());
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        ListView list = main.findViewById(R.id.lv_home);
        // The last row is taken before the hint has loaded; waitFor then polls the same view until
        // its texts change.
        View footer = row(list, list.getAdapter().getCount() - 1);
        waitFor("the empty hint", () -> texts(footer).contains("该城市暂无推荐餐厅"));

        View modules = row(list, MODULES);
        assertEquals(Arrays.asList("预订"), moduleTitles(modules));
        modules.findViewById(R.id.module_img).performClick();
        assertEquals("jnj://restaurantlist", nextStarted(StoreListActivity.class).getDataString());
        // Only four rows remain, positions 0 to 3, the last being the footer with the hint.
        assertEquals(FIRST_ROW + 1, list.getAdapter().getCount());
        assertEquals(Arrays.asList("该城市暂无推荐餐厅"), texts(footer));
    }

    @Test
    public void upcomingOrderCardFollowsTheBookingsWhenTheUserComesBack() {
        storeCity("上海", "289");
        MainFragmentActivity main = launchHome();
        View card = ((ViewGroup) row(main.findViewById(R.id.lv_home), WAIT_ORDER)).getChildAt(0);
        waitFor("the upcoming order", () -> card.getVisibility() == View.VISIBLE);

        // The booking is cancelled elsewhere: back on the home the card is gone.
        JsonObject order = Backend.server().find("orders", "order_id", "300001");
        // The state is changed in the server data only; the home sees it once comeBack makes it
        // ask again.
        order.addProperty("order_state", 7);
        comeBack(main);
        // card is the same view object across the reload, so its visibility shows whether the home
        // updated it in place.
        waitFor("the card to hide", () -> card.getVisibility() == View.GONE);

        // A new booking awaiting confirmation brings it back.
        order.addProperty("order_state", 1);
        // State 1 with two people is a booking that the card is expected to show again, with the
        // new head count in its text.
        order.addProperty("people_num", "2");
        comeBack(main);
        waitFor("the card to show", () -> card.getVisibility() == View.VISIBLE);
        assertEquals("2人  梧桐里本帮菜", ((TextView) card.findViewById(R.id.home_order_wait_name_text)).getText().toString());
    }

    @Test
    public void tabsSwitchByTapAndByLink() {
        storeCity("上海", "289");
        MainFragmentActivity main = launchHome();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // A real touch on the bar, rather than performClick, also checks that each tab is laid out
        // where the user would tap.
        tapOnBar(main, tabs.getTabWidget().getChildTabViewAt(1));
        assertEquals("order", tabs.getCurrentTabTag());
        tapOnBar(main, tabs.getTabWidget().getChildTabViewAt(2));
        assertEquals("service", tabs.getCurrentTabTag());
        tapOnBar(main, tabs.getTabWidget().getChildTabViewAt(0));
        assertEquals("home", tabs.getCurrentTabTag());

        assertEquals("service", tabShownFor("jnj://main?title=service"));
        assertEquals("order", tabShownFor("jnj://main?title=order"));
        // A title the tabs do not know, such as settings, leaves the home tab selected.
        assertEquals("home", tabShownFor("jnj://main?title=settings"));
    }

    /** A touch at the middle of the tab's place on the bar, which must have its share of the bar. */
    private static void tapOnBar(MainFragmentActivity main, View tab) {
        // A zero-width tab would put the touch at its left edge, on a neighbour or on nothing, so
        // the test stops here instead.
        assertTrue("the tab has no width", tab.getWidth() > 0);
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // The middle of the tab in window coordinates, which is what the decor view expects from a
        // dispatched event.
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point 50 ms apart make a tap; running the looper afterwards
        // lets the click and the tab change take effect.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.run(50);
    }

    private static String tabShownFor(String link) {
        // setPackage limits resolution of the link to the app's own activities; AppDriver.start
        // returns the activity that it opens.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage("com.zalmevio.jnj");
        FragmentTabHost tabs = AppDriver.start(intent).findViewById(android.R.id.tabhost);
        return tabs.getCurrentTabTag();
    }

    @Test
    public void homeNoticeShowsOncePerImageAndTheOrderChecksWaitForIt() {
        storeCity("上海", "289");
        JsonObject notice = new JsonObject();
        notice.addProperty("imgUrl", "/img/guide_dining.png");
        notice.addProperty("route", "jnj://restaurantlist");
        Backend.server().data.add("homeNotice", notice);
        AppDriver.followNext(AppDriver.launch());
        // The popup is taken from the application's shadow as the most recent one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppDriver.run(500);
        // Half a second in, with the notice still open, the approval count request has not been
        // sent.
        assertFalse(Backend.server().requests().contains("POST /java/approval/order/count"));

        popup.getContentView().findViewById(R.id.img_close).performClick();
        // Closing the notice lets the order checks run; the test waits on the order-lock check,
        // then expects the approval count request too.
        waitFor("the order checks", () -> Backend.server().requests().contains("POST /java/orderlock/check"));
        assertTrue(Backend.server().requests().contains("POST /java/approval/order/count"));

        // The same notice is not shown again; the checks run at once.
        int checks = Collections.frequency(Backend.server().requests(), "POST /java/approval/order/count");
        AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        // The latest popup is still the same object, so no new notice was shown for the same
        // image.
        assertSame(popup, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        waitFor("the order checks", () -> Collections.frequency(Backend.server().requests(),
                "POST /java/approval/order/count") > checks);
    }

    @Test
    public void applicationsMissingAReasonAndUnpaidOrdersArePromptedInTurn() {
        storeCity("上海", "289");
        // deepCopy keeps order 300002 unchanged; the copy becomes a second order in state 3 whose
        // approval needs a reason.
        JsonObject order = Backend.server().find("orders", "order_id", "300002").deepCopy();
        order.addProperty("order_id", "300009");
        order.addProperty("order_state", 3);
        order.addProperty("approve_status", "needReason");
        Backend.server().data.getAsJsonArray("orders").add(order);
        AppDriver.followNext(AppDriver.launch());

        // The reason prompt comes first; until it is dismissed, the unpaid prompt does not replace
        // it as the latest dialog.
        waitFor("the reason prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialogText(reason).startsWith("您有用餐申请未填写超额说明"));
        reason.findViewById(R.id.btn_cancel).performClick();

        // Waiting for the latest dialog to be a different object detects that the second prompt
        // has appeared.
        waitFor("the unpaid prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != reason);
        AlertDialog unpaid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有1笔订单超过未支付，将无法继续下单。", dialogText(unpaid));
        // Confirming closes the dialog and opens the order list.
        unpaid.findViewById(R.id.btn_ok).performClick();
        assertFalse(unpaid.isShowing());
        nextStarted(OrderListActivity.class);
    }

    @Test
    public void tabsTakeTheSkinsColours() {
        storeCity("上海", "289");
        // The skin config gives the tab bar an unselected and a selected font colour, plus images
        // for each tab's states.
        Backend.server().data.add("skinConfig", JsonParser.parseString("{\"tabBar\": {"
                + "\"backgroundImage\": \"/img/svc_finance.png?v=2\", \"fontColor\": \"#999999\", \"fontColorSelected\": \"#FF5000\"},"
                + "\"tabIcons\": {\"homeNormal\": \"/img/home_book.png?v=2\", \"homeSelected\": \"/img/home_takeaway.png?v=2\","
                + "\"orderNormal\": \"/img/home_orders.png?v=2\", \"orderSelected\": \"/img/home_aglaia.png?v=2\","
                + "\"serviceNormal\": \"/img/home_meeting.png?v=2\", \"serviceSelected\": \"/img/guide_dining.png?v=2\"}}"));
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());

        // The home tab is selected at launch, so it carries the selected colour while the order
        // tab carries the normal one.
        assertEquals(Color.parseColor("#FF5000"), ((TextView) main.findViewById(R.id.tv_tab_home)).getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), ((TextView) main.findViewById(R.id.tv_tab_order)).getCurrentTextColor());
    }

    private static String dialogText(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.dialog_content_text)).getText().toString();
    }

    /** The user leaves the home for another screen and returns. */
    private static void comeBack(MainFragmentActivity main) {
        // Pausing and resuming through instrumentation runs the home's lifecycle callbacks without
        // starting another screen.
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnResume(main);
    }

    private static List<String> moduleTitles(View modules) {
        return texts(modules.findViewById(R.id.ll_module));
    }
}
