/*
 * Two end-to-end takeaway flows run against the shared stub server, whose JSON data the tests read
 * and sometimes edit directly. The first builds a delivery address from a landmark search, checks
 * which merchants are listed for it, fills a cart, checks out and follows the new order into its
 * detail and into the order tab's list. The second opens an existing order and confirms receipt,
 * then pays, gets the receipt mail resent and rates the order. The static helpers locate views by
 * text or id and wait on the main looper through AppDriver, because most screens load
 * asynchronously.
 */
package com.zalmevio.shangyantong.takeaway;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderListModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmActivity;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.CheckOrderActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeawayListActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderListActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.TakeawayEndpoints;

/**
 * User 10001 orders takeaway (address with a landmark, the merchants that deliver
 * there, a menu and its cart, the check-out) and manages the takeaway orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class TakeawayTest {

    /**
     * Server whose data object each test asserts on and, in the first test, edits before a screen
     * reads it.
     */
    private final StubServer server = Backend.server();

    @Test
    public void aUserAddsAnAddressPicksAMerchantThatDeliversThereAndOrdersThreeDishes() {
        MainFragmentActivity main = Screen.home();
        TakeawayListActivity merchants = openMerchants(main);

        // Each screen is opened by a click and then followed with followNext; each result is
        // carried back with returnResult to the screen that opened it.
        merchants.findViewById(R.id.ll_address).performClick();
        Activity addresses = AppDriver.followNext(merchants);
        addresses.findViewById(R.id.takeout_address_add_address_layout).performClick();
        Activity edit = AppDriver.followNext(addresses);
        edit.findViewById(R.id.tv_edit_takeout_address_landmark).performClick();
        Activity search = AppDriver.followNext(edit);
        ((EditText) search.findViewById(R.id.search_landmark_search_key_edit_text)).setText("来福士");
        tap(root(search), "来福士广场");
        Screen.returnResult(search, edit);
        ((EditText) edit.findViewById(R.id.et_edit_takeout_address_address)).setText("22楼前台");
        edit.findViewById(R.id.btn_edit_takeout_address_submit).performClick();
        Screen.returnResult(edit, addresses);
        // The address list joins landmark and detail with two spaces, while the stored order joins
        // them with none, as the check on address below shows.
        tap(root(addresses), "来福士广场  22楼前台");
        Screen.returnResult(addresses, merchants);

        shown(root(merchants), "来福士广场附近");
        // The names come back in adapter order, so this also checks the order the merchants are
        // listed in.
        assertEquals(List.of("梧桐里本帮菜", "新天地粤香楼"), merchantNames(merchants));
        tap(root(merchants), "梧桐里本帮菜");
        Activity menu = AppDriver.followNext(merchants);
        add(menu, "红烧肉");
        add(menu, "油爆虾");
        add(menu, "生煎包");
        // The three taps happen one after another because add lets the looper run after each, so
        // the total reflects all three dishes.
        assertEquals("共178元", text(menu, R.id.tv_takeaway_menu_money));
        // The view tagged "tag" opens the merchant's store page; the started intent is inspected
        // rather than followed, and the test stays on the menu.
        menu.getWindow().getDecorView().findViewWithTag("tag").performClick();
        Intent store = Screen.nextStarted(StoreDetailActivity.class);
        assertEquals("1001", ((RestaurantDetailModel) store.getParcelableExtra("store_model")).rid);
        menu.findViewById(R.id.btn_takeaway_menu_ok).performClick();

        Activity check = AppDriver.followNext(menu);
        assertEquals(CheckOrderActivity.class, check.getClass());
        // The check-out total differs from the menu's 共178元, and the figure shown here is the one
        // stored as predict_cost below.
        shown(root(check), "￥188");
        // Row 3 of the consumption-type wheel; the detail screen later asserts the type this
        // choice produced.
        chooseType(check, 3);
        chooseFirstTime(check);
        type(check, R.id.check_order_person_number_item_view, "2");
        click(check, R.id.check_order_submit_text);

        Activity success = AppDriver.followNext(check);
        assertEquals(SubmitSuccessActivity.class, success.getClass());
        JsonObject order = lastOrder();
        assertEquals("来福士广场22楼前台", order.get("address").getAsString());
        // The stored cost has two decimals, 188.00, for the ￥188 shown at check-out.
        assertEquals("188.00", order.get("predict_cost").getAsString());
        assertEquals(3, order.getAsJsonArray("menus").size());
        success.findViewById(R.id.btn_submit_success_check_order).performClick();
        Activity detail = AppDriver.followNext(success);
        assertEquals(TakeoutOrderDetailActivity.class, detail.getClass());
        shown(root(detail), "订单编号：" + order.get("order_num").getAsString());
        shown(root(detail), "红烧肉");
        shown(root(detail), "油爆虾");
        shown(root(detail), "生煎包");
        shown(root(detail), "消费类型：内部会议");

        // Where the company lists takeaway orders in the order tab, the new order is listed first.
        JsonObject shanghai = server.data.getAsJsonArray("orderMenus").get(0).getAsJsonObject();
        shanghai.getAsJsonArray("list").add(server.data.getAsJsonArray("orderMenus").get(1).getAsJsonObject()
                .getAsJsonArray("list").get(1));
        ListView orders = takeawayOrders(main);
        // The adapter's first item is compared by order id with the order this test just
        // submitted.
        assertEquals(order.get("order_id").getAsString(), ((TakeoutOrderListModel.TakeoutOrderModel) orders.getAdapter().getItem(0)).oid);
        shown(orders, "等待商户接单");
    }

    @Test
    public void aDeliveredOrderIsConfirmedWithItsAmountPaidAndEvaluated() {
        // City and city id are set before launch, so the app starts with that city already chosen.
        QCCityHelper.getInstance().setCity("北京");
        QCCityHelper.getInstance().setCityId("131");
        MainFragmentActivity main = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        ListView orders = takeawayOrders(main);
        // Only one takeaway order is listed, so the afternoon-tea order seen next must come from a
        // separate list.
        assertEquals("the afternoon tea is not a takeaway", 1, orders.getAdapter().getCount());
        // A deep link with biz_type=afternoon_tea opens that other list directly; it is finished
        // afterwards so the takeaway list is what receives the next tap.
        Activity tea = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://waimaiorderlist?biz_type=afternoon_tea")));
        shown(root(tea), "下午茶订单");
        shown(root(tea), "梧桐里本帮菜");
        tea.finish();
        tap(orders, "新天地粤香楼");
        Activity detail = AppDriver.followTo(TakeoutOrderDetailActivity.class);
        shown(root(detail), "商户已接单，美食配送中");
        shown(root(detail), "脆皮烧鹅");

        tap(root(detail), "我已收货，支付");
        // The receipt dialog asks for a reason, and "餐已送达" is the one picked before the confirm
        // screen opens.
        tap(Screen.dialog(), "餐已送达");
        Activity confirm = AppDriver.followNext(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        type(confirm, R.id.order_confirm_people_item_view, "2");
        // The amount typed here, 180, is stored on the server order as "180.00" and shown on the
        // detail as ¥180.00 once payment completes.
        type(confirm, R.id.order_confirm_prime_cost_item_view, "180");
        click(confirm, R.id.order_confirm_pay_btn);
        Activity pay = AppDriver.followNext(confirm);
        assertEquals(PayChannelActivity.class, pay.getClass());
        assertEquals(1, pay.getIntent().getIntExtra("order_type", 0));
        // This object is kept and read again at the end for the rating, without being looked up a
        // second time.
        JsonObject order = server.find("takeawayOrders", "order_id", "400001");
        assertEquals("180.00", order.get("money").getAsString());
        // Before the pay page reports back, the detail shows the order as being paid.
        shown(root(detail), "支付中");

        // The payment goes through; the pay page's broadcast refreshes the detail.
        TakeawayEndpoints.advance(server, "400001", 5);
        // The broadcast is sent from the detail activity itself, standing in for the pay page, so
        // the detail reloads and picks up the advanced status.
        detail.sendBroadcast(new Intent(BroadcastAction.PAY_ACTION));
        shown(root(detail), "实际消费：¥180.00");
        tap(root(detail), "重发消费确认函");
        // The popup confirms the resend, and the mail outbox then holds the order number.
        shown(popup().getContentView(), "发送成功");
        assertEquals("WM203006180001", server.data.getAsJsonArray("mailOutbox").get(0).getAsJsonObject().get("order_num").getAsString());
        popup().getContentView().findViewById(R.id.btn_ok).performClick();

        tap(root(detail), "对本次服务评价");
        Activity evaluate = AppDriver.followNext(detail);
        // For each of the three rating rows, the child at index 4 (the fifth) is clicked.
        for (int id : new int[]{R.id.srv_menu_evaluate_star, R.id.srv_restaurant_environment_evaluate_star, R.id.srv_service_evaluate_star}) {
            ((ViewGroup) evaluate.findViewById(id)).getChildAt(4).performClick();
        }
        AppDriver.run(1000);
        click(evaluate, R.id.submit_btn);
        // The evaluate screen finishing is the signal that the submit call returned.
        AppDriver.waitUntil("the evaluation sent", evaluate::isFinishing);
        assertEquals("送达时间", order.getAsJsonObject("rating").getAsJsonArray("list").get(0).getAsJsonObject().get("title").getAsString());
        // Once the order is rated, the entry for rating it disappears from the detail screen.
        AppDriver.waitUntil("evaluated once", () -> Screen.find(root(detail), "对本次服务评价") == null);
    }

    // ---- helpers ----

    /** The takeaway order list, from the order tab's "外卖订单" entry, loaded. */
    static ListView takeawayOrders(MainFragmentActivity main) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        // Tab index 1 is the order tab; its "外卖订单" entry starts an intent that is matched by its
        // data string, not by its class.
        tap(root(main), "外卖订单");
        // The matching intent is launched by hand, so this works whichever activity the deep link
        // resolves to; the class check after it pins that activity down.
        Activity list = AppDriver.start(Screen.nextStarted("the takeaway orders",
                next -> "jnj://waimaiorderlist".equals(next.getDataString())));
        assertEquals(TakeoutOrderListActivity.class, list.getClass());
        ListView orders = ((PullToRefreshListView) list.findViewById(R.id.order_list_view)).getRefreshableView();
        // The wait ends only when the first item is a real order model, not merely when the
        // adapter has some item.
        AppDriver.waitUntil("the orders", () -> orders.getAdapter() != null
                && orders.getAdapter().getCount() > 0 && orders.getAdapter().getItem(0) instanceof TakeoutOrderListModel.TakeoutOrderModel);
        return orders;
    }

    /** The merchant list, from the home module "外卖". */
    static TakeawayListActivity openMerchants(MainFragmentActivity main) {
        // The home module labelled "外卖" is tapped by its text, and its next started activity is
        // taken as the merchant list.
        tap(root(main), "外卖");
        return (TakeawayListActivity) AppDriver.followNext(main);
    }

    static List<String> merchantNames(TakeawayListActivity merchants) {
        ListView list = merchants.findViewById(R.id.lv_takeaway);
        // The wait is for a RestaurantModel at position 0, so an adapter holding only other item
        // types keeps the wait going.
        AppDriver.waitUntil("the merchants", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getAdapter().getItem(0) instanceof RestaurantModel);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of other types are skipped, so only merchants appear in the returned names.
            if (item instanceof RestaurantModel) {
                names.add(((RestaurantModel) item).storeName);
            }
        }
        return names;
    }

    /** Taps "+" on the dish's row of the menu. */
    static void add(Activity menu, String dish) {
        // shown returns the view showing the dish name; walking up the parents until the parent is
        // an AdapterView yields the whole list row.
        View row = shown(root(menu), dish);
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        // The add button is looked up inside that row, so the "+" belongs to this dish and not to
        // the first row on screen.
        row.findViewById(R.id.switch_button_add_but_view).performClick();
        AppDriver.run(50);
    }

    /** Picks the row of the consumption-type wheel. */
    static void chooseType(Activity check, int row) {
        View type = check.findViewById(R.id.hiv_consum_type);
        // The type row appears only once the consumption types have loaded.
        AppDriver.waitUntil("the consumption types", type::isShown);
        type.performClick();
        View picker = Screen.dialog();
        NumberPicker wheel = picker.findViewById(R.id.np_data);
        int old = wheel.getValue();
        wheel.setValue(row);
        // NumberPicker.setValue does not notify the value-change listener, so the listener is
        // called by hand with the old and new values.
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
        View confirm = picker.findViewById(R.id.tv_confirm);
        // The confirm button's listener is attached after the picker shows, so clicking earlier
        // would do nothing.
        AppDriver.waitUntil("the picker wired", confirm::hasOnClickListeners);
        confirm.performClick();
    }

    /** Takes the first delivery time the check-out offers. */
    static void chooseFirstTime(Activity check) {
        click(check, R.id.check_order_time_item_view);
        Dialog time = ShadowDialog.getLatestDialog();
        // OK is pressed without touching the wheels, so whatever time the dialog preselects is
        // taken.
        time.findViewById(R.id.okBtn).performClick();
    }

    /** Clicks the view, then lets the main looper run (ButterKnife's listeners take one click per frame). */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        AppDriver.run(50);
    }

    static void type(Activity screen, int row, String text) {
        ((EditText) screen.findViewById(row).findViewById(R.id.horizontal_item_value_edit_text)).setText(text);
    }

    static PopupWindow popup() {
        // Waits until the latest popup both exists and is showing; a second call right after
        // returns that same popup.
        AppDriver.waitUntil("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The takeaway order created last. */
    private JsonObject lastOrder() {
        // Orders are read from the end of the array, so the newest one must be the last appended;
        // an empty array throws.
        JsonArray orders = server.data.getAsJsonArray("takeawayOrders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
