/*
 * Tests takeaway rules against the shared test server, often editing server.data or a record
 * between steps so the next request comes out differently. Screens are opened with AppDriver.start
 * or followed from the previous one. They are driven through Screen's tap, shown and dialog
 * helpers and TakeawayTest's menu and form helpers, and checked both by what they show and by the
 * records the server holds afterwards. merchantsNear opens the merchant list for a landmark,
 * address adds a delivery address record for user 10001, and swipeLeft sends a leftward drag to a
 * list row. Within each test the steps are ordered, because later checks rely on records changed
 * earlier.
 */
package com.zalmevio.shangyantong.takeaway;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static com.zalmevio.shangyantong.restaurant.Screen.toast;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.add;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.chooseFirstTime;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.chooseType;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.click;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.merchantNames;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.popup;
import static com.zalmevio.shangyantong.takeaway.TakeawayTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayOrderNoticeActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutAddressActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderListActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.HorizontalItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.List;

import stubserver.StubServer;

/** The rules the takeaway jobs rest on: delivery ranges, address checks, the booking's refusals and the quota. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class TakeawayRulesTest {

    /**
     * The server the app talks to. Tests read and change its data through this field between taps.
     */
    private final StubServer server = Backend.server();

    @Test
    public void theMerchantListHoldsTheMerchantsThatReachThePlaceSortedAndByCategory() {
        // Selects 上海 (city id 289) before the list opens; 289 is also the region_id the address
        // helper writes.
        Screen.home();
        TakeawayListActivity near = merchantsNear("来福士广场", "22楼", "31.2325", "121.4752");
        // The default order puts 梧桐里本帮菜 first. Sorting by fee swaps the two, and the category
        // filter leaves only one merchant.
        assertEquals(List.of("梧桐里本帮菜", "新天地粤香楼"), merchantNames(near));
        tapFilter(near, "默认排序", "配送费最低");
        // Polls rather than asserting at once, because the reordered list is not required to be
        // there right after the tap.
        AppDriver.waitUntil("sorted by fee", () -> List.of("新天地粤香楼", "梧桐里本帮菜").equals(merchantNames(near)));
        tapFilter(near, "全部菜系", "粤式烧腊");
        AppDriver.waitUntil("one category", () -> List.of("新天地粤香楼").equals(merchantNames(near)));

        // 世纪公园 is 7 km from both; 北外滩来福士 is within 3 km of 梧桐里 only.
        shown(root(merchantsNear("世纪公园", "", "31.2150", "121.5510")), "暂无商户能配送到当前地址");
        // Only merchants in range are listed, so the list holds one name here.
        assertEquals(List.of("梧桐里本帮菜"), merchantNames(merchantsNear("北外滩来福士", "", "31.2530", "121.4900")));

        // A delivered order whose time has passed and is still unpaid stops the next order.
        server.find("takeawayOrders", "order_id", "400001").addProperty("reserve_time", "2026-01-10 12:00");
        // After the order record is changed, ordering from this merchant is stopped by a dialog,
        // and its 去支付 opens the order list.
        tap(root(near), "新天地粤香楼");
        Activity menu = AppDriver.followNext(near);
        add(menu, "脆皮烧鹅");
        click(menu, R.id.btn_takeaway_menu_ok);
        tap(Screen.dialog(), "去支付");
        Intent unpaid = Screen.nextStarted(TakeoutOrderListActivity.class);
        // No biz_type extra means the plain takeaway order list; the message names that case.
        assertNull("the takeaway list", unpaid.getStringExtra("biz_type"));

        near.onBackPressed();
        assertEquals("jnj://main", Screen.nextStarted("the main page", next -> next.getData() != null).getDataString());
    }

    @Test
    public void theAddressScreensCheckTheLandmarkAndTellWhichAddressesAMerchantReaches() {
        // Adds addresses 2 and 3 next to address 1, which already exists and has no landmark.
        address(2, "世纪公园", "31.2150", "121.5510", "3号门");
        address(3, "来福士广场", "31.2325", "121.4752", "22楼");
        Screen.home();
        // The screen is opened for merchant 1001, so tapping an address out of that merchant's
        // range asks before switching.
        Activity addresses = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TakeoutAddressActivity.class)
                .putExtra("rid", "1001"));
        shown(root(addresses), "上海市黄浦区汉口路300号3楼前台");
        // A row's text is the landmark, two spaces, and then the house number.
        tap(root(addresses), "世纪公园  3号门");
        shown(Screen.dialog(), "地址已超出配送范围");
        tap(Screen.dialog(), "确认切换");
        // Confirming the switch starts the merchant list for the chosen landmark and house number.
        Intent switched = Screen.nextStarted(TakeawayListActivity.class);
        assertEquals("世纪公园", switched.getStringExtra("title"));
        assertEquals("3号门", switched.getStringExtra("address"));

        // The old address has no landmark: editing it asks for one first.
        tap(root(addresses), "上海市黄浦区汉口路300号3楼前台");
        // The popup's button leads to the edit screen for the tapped address.
        popup().getContentView().findViewById(R.id.popup_window_btn).performClick();
        Activity edit = AppDriver.followNext(addresses);
        shown(root(edit), "上海市黄浦区汉口路300号3楼前台");
        click(edit, R.id.btn_edit_takeout_address_submit);
        // Submitting without a landmark is refused with this toast and stays on the edit screen.
        assertEquals("请选择您要配送的地标或医院", toast());
        click(edit, R.id.tv_edit_takeout_address_landmark);
        Activity search = AppDriver.followNext(edit);
        ((EditText) search.findViewById(R.id.search_landmark_search_key_edit_text)).setText("黄浦中心医院");
        // Picking the search result and returning it hands the landmark back to the edit screen.
        tap(root(search), "上海市黄浦中心医院");
        Screen.returnResult(search, edit);
        ((EditText) edit.findViewById(R.id.et_edit_takeout_address_address)).setText("门诊楼1层");
        click(edit, R.id.btn_edit_takeout_address_submit);
        // The edit screen's result goes back to the address list, which then shows the new
        // landmark and house number.
        Screen.returnResult(edit, addresses);
        shown(root(addresses), "上海市黄浦中心医院  门诊楼1层");
        JsonObject edited = server.find("takeawayAddresses", "address_id", "1");
        // The stored record now holds the searched landmark's latitude, so the edit reached the
        // server and not only the screen.
        assertEquals("31.2430", edited.getAsJsonObject("landmark").getAsJsonObject("location").get("lat").getAsString());

        ListView list = addresses.findViewById(R.id.takeout_address_list_view);
        // Swipes row 0 to show its 删除 item. Deleting is checked on the server first and then on
        // the screen.
        swipeLeft(list, 0);
        tap(root(addresses), "删除");
        AppDriver.waitUntil("deleted", () -> server.find("takeawayAddresses", "address_id", "1") == null);
        assertTrue(Screen.find(root(addresses), "上海市黄浦中心医院  门诊楼1层") == null);
    }

    @Test
    public void theBookingRefusesAnAddressOutOfRangeAndARepeatAndAsksBeyondTheStandard() {
        // Address 2 at the same landmark the merchant list is opened for below.
        address(2, "来福士广场", "31.2325", "121.4752", "22楼");
        Screen.home();
        TakeawayListActivity merchants = merchantsNear("来福士广场", "22楼", "31.2325", "121.4752");
        tap(root(merchants), "梧桐里本帮菜");
        Activity menu = AppDriver.followNext(merchants);
        // Adds two 红烧肉, two 油爆虾 and one 生煎包. The 生煎包 is then taken back out in the cart, leaving
        // the 共312元 checked below.
        for (String dish : new String[]{"红烧肉", "红烧肉", "油爆虾", "油爆虾", "生煎包"}) {
            add(menu, dish);
        }
        // The cart takes one back out.
        click(menu, R.id.ll_takeaway_menus_cart);
        View cart = popup().getContentView();
        View row = shown(cart, "生煎包");
        // Climbs from the dish's text view to the row that holds the count switch.
        while (row.findViewById(R.id.sb_count) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.sb_count).findViewById(R.id.switch_button_subtract_view).performClick();
        assertEquals("共312元", ((TextView) menu.findViewById(R.id.tv_takeaway_menu_money)).getText().toString());
        click(menu, R.id.btn_takeaway_menu_ok);
        Activity check = AppDriver.followNext(menu);
        chooseType(check, 3);
        chooseFirstTime(check);
        // With one person, the per-head figure in the later dialog equals the whole order cost,
        // 322.00, which is also the predict_cost stored.
        type(check, R.id.check_order_person_number_item_view, "1");

        // The merchant's range shrinks while the user fills the form in.
        JsonObject merchant = server.find("takeawayMerchants", "rid", "1001");
        // Shrinking the radius after the form is filled makes the submit fail the range check.
        // Each of the dialog's two options is tried on a separate submit.
        merchant.addProperty("delivery_radius", 100);
        click(check, R.id.check_order_submit_text);
        tap(Screen.dialog(), "选择其他餐厅");
        Intent others = Screen.nextStarted(TakeawayListActivity.class);
        // The merchant list for other restaurants opens with type 1 and the landmark and house
        // number of the order's address.
        assertEquals(1, others.getIntExtra("type", 0));
        assertEquals("来福士广场", others.getStringExtra("title"));
        assertEquals("22楼", others.getStringExtra("address"));
        click(check, R.id.check_order_submit_text);
        tap(Screen.dialog(), "修改地址");
        assertEquals("1001", Screen.nextStarted(TakeoutAddressActivity.class).getStringExtra("rid"));

        // Restores the radius so the range check passes and the per-head standard is the next
        // check.
        merchant.addProperty("delivery_radius", 3000);
        click(check, R.id.check_order_submit_text);
        shown(Screen.dialog(), "本次外卖人均322.00元，超过公司用餐标准（每人300.00元），确认继续下单吗？");
        tap(Screen.dialog(), "继续下单");
        Screen.nextStarted(SubmitSuccessActivity.class);
        // The accepted order is stored as 400003 with the per-head cost the dialog showed.
        assertEquals("322.00", server.find("takeawayOrders", "order_id", "400003").get("predict_cost").getAsString());

        click(check, R.id.check_order_submit_text);
        // Submitting the same order again is refused: the dialog has no 继续下单 and offers only 确定.
        AppDriver.waitUntil("the repeat refused", () -> Screen.find(Screen.dialog(), "继续下单") == null);
        assertTrue(Screen.find(Screen.dialog(), "确定") != null);
        // No new record was made by the repeat, so the count stays at 3.
        assertEquals(3, server.data.getAsJsonArray("takeawayOrders").size());
    }

    @Test
    public void aQuotaControlledTypeShowsTheQuarterPassesTheMerchantsNoticeAndAsksForTheExcessReason() {
        Screen.home();
        TakeawayListActivity merchants = merchantsNear("来福士广场", "22楼", "31.2325", "121.4752");
        // The address record is added after the list is open but before the order is checked.
        address(2, "来福士广场", "31.2325", "121.4752", "22楼");
        tap(root(merchants), "新天地粤香楼");
        Activity menu = AppDriver.followNext(merchants);
        add(menu, "脆皮烧鹅");
        click(menu, R.id.btn_takeaway_menu_ok);
        Activity check = AppDriver.followNext(menu);
        chooseType(check, 0);
        chooseFirstTime(check);
        type(check, R.id.check_order_person_number_item_view, "2");
        click(check, R.id.check_order_submit_text);
        // With type 0, submitting is refused until hospital details are given.
        assertEquals("请补全医院信息", toast());

        // 城市会 counts against the quarter's quota of 15000, of which 14950 is spent.
        chooseType(check, 1);
        // While the merchant delivers, the first time offered is "立即配送", which is today.
        String time = ((HorizontalItemView) check.findViewById(R.id.check_order_time_item_view)).getValueText();
        // Any other value is taken as starting with a yyyy-MM-dd date, so the seeded order falls
        // on the same day and in the same quarter as the new one.
        String day = time.equals("立即配送") ? LocalDate.now().toString() : time.substring(0, 10);
        // Seeds a 城市会 order of 14950 for user 10001, leaving 15000 - 14950 = 50 of the quota. The
        // dialog shows these as 14,950.00 and 50.00.
        server.data.getAsJsonArray("orders").add(JsonParser.parseString("{\"uid\": \"10001\", \"order_id\": \"309999\", "
                + "\"order_num\": \"BK309999\", \"restaurant_id\": \"1002\", \"reserve_time\": \"" + day + " 12:00\", "
                + "\"order_state\": 6, \"consumption_type\": \"城市会\", \"money\": \"14950\"}"));
        click(check, R.id.check_order_submit_text);
        shown(Screen.dialog(), "您本季度已消费14,950.00元，剩余额度为50.00元，请合理分配消费额度。");
        tap(Screen.dialog(), "我知道了");
        // Acknowledging the quota opens the merchant's notice. Confirming it returns to the form,
        // which then submits.
        Activity notice = AppDriver.followNext(check);
        assertEquals(TakeawayOrderNoticeActivity.class, notice.getClass());
        click(notice, R.id.confirm_btn);
        Screen.returnResult(notice, check);
        // The order goes over the quota, so the Weex excess-reason page opens for order 400003,
        // and the server marks that order needReason.
        Intent excess = Screen.nextStarted(WeexActivity.class);
        assertEquals("newAglaia/excessExplain.weex.js", excess.getStringExtra("url"));
        JsonObject order = server.find("takeawayOrders", "order_id", "400003");
        assertEquals("{\"orderId\":\"400003\"}", excess.getStringExtra("data"));
        assertEquals("needReason", order.get("approve_status").getAsString());
    }

    // ---- helpers ----

    /** The merchant list for a landmark, as the address screen's switch opens it. */
    private static TakeawayListActivity merchantsNear(String landmark, String houseNumber, String lat, String lng) {
        // Passes type 1 and the landmark, house number and coordinates as extras; the coordinates
        // are passed as strings.
        return (TakeawayListActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), TakeawayListActivity.class)
                .putExtra("type", 1).putExtra("title", landmark).putExtra("address", houseNumber).putExtra("lat", lat).putExtra("lng", lng));
    }

    /** Opens the filter bar's panel whose button shows the text and picks the entry. */
    private static void tapFilter(TakeawayListActivity list, String button, String entry) {
        tap(root(list), button);
        // The entry is tapped inside the open filter panel, so a view elsewhere with the same text
        // is not hit.
        tap(list.findViewById(R.id.filter_bar_show_layout), entry);
    }

    /** User 10001's delivery address at the landmark. */
    private void address(int id, String landmark, String lat, String lng, String houseNumber) {
        // Values are put into the JSON unescaped, so they must contain no quotes or backslashes.
        // region_id 289 matches the city that Screen.home selects.
        server.data.getAsJsonArray("takeawayAddresses").add(JsonParser.parseString(String.format(
                "{\"uid\": \"10001\", \"address_id\": %d, \"region_id\": \"289\", \"address\": \"%s\", \"landmark\": "
                        + "{\"title\": \"%s\", \"address\": \"\", \"location\": {\"lat\": \"%s\", \"lng\": \"%s\"}}}",
                id, houseNumber, landmark, lat, lng)));
    }

    /** Swipes the row to the left, which opens its menu. */
    private static void swipeLeft(ListView list, int position) {
        // Converts the adapter position into a child index; the row must be on screen, or
        // getChildAt returns null.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Drags from 80% to 20% of the list's width along the row's middle over 100 ms of event
        // time, then runs the app so the menu can open.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, list.getWidth() * 0.8f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, list.getWidth() * 0.5f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, list.getWidth() * 0.2f, y, 0));
        AppDriver.run(50);
    }
}
