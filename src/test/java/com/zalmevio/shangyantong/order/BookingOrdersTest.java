/*
 * These tests run the app under Robolectric against an in-process stub server and check the
 * booking-order list, its paging, the order detail and what each order state lets the user do.
 * Each test starts from the home screen or a deep-link intent, moves between activities with
 * AppDriver.followNext and Screen.nextStarted, and waits for asynchronous loads with
 * AppDriver.waitUntil before it asserts anything. Tests change server state through
 * OrderEndpoints.advance or by editing the live order objects that order() returns, then compare
 * the server data with the screens. The static helpers find orders in any ListView through the
 * OrderDetailModel items of its adapter, and book places a new booking with BookTableTest's form
 * helpers.
 */
package com.zalmevio.shangyantong.order;

import static com.zalmevio.shangyantong.order.BookTableTest.INTERNAL_MEETING;
import static com.zalmevio.shangyantong.order.BookTableTest.chooseFirstTime;
import static com.zalmevio.shangyantong.order.BookTableTest.chooseType;
import static com.zalmevio.shangyantong.order.BookTableTest.fill;
import static com.zalmevio.shangyantong.order.BookTableTest.openForm;
import static com.zalmevio.shangyantong.order.BookTableTest.orderTab;
import static com.zalmevio.shangyantong.order.BookTableTest.popup;
import static com.zalmevio.shangyantong.order.BookTableTest.text;
import static com.zalmevio.shangyantong.order.BookTableTest.type;
import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static com.zalmevio.shangyantong.restaurant.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.order.activity.BookingEvaluateActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmActivity;
import com.zalmevio.shangyantong.order.activity.OrderConfirmDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderListActivity;
import com.zalmevio.shangyantong.order.activity.RegActivity;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.OrderEndpoints;
import stubserver.StubServer;

/**
 * User 10001's booking orders in the order tab, their detail and what each state
 * offers (cancel; confirm the consumption and pay; mail the confirmation and evaluate).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class BookingOrdersTest {

    /**
     * Stub backend whose data JsonObject the tests read and edit in place; order() and
     * lastMessage() look straight into it.
     */
    private final StubServer server = Backend.server();

    @Test
    public void theOrderTabListsTheBookingsAndTheDetailCancelsOne() {
        MainFragmentActivity main = Screen.home();
        ListView list = orderTab(main);
        // The list fills asynchronously, and position stays -1 until the adapter holds the order.
        AppDriver.waitUntil("the orders", () -> position(list, "300001") >= 0);
        // A smaller position is higher in the list, so 300002 must appear above 300001.
        assertTrue("newest first", position(list, "300002") < position(list, "300001"));
        // row asks the adapter for a fresh view instead of an on-screen child, so it also works
        // for rows scrolled out of sight.
        View booked = row(list, "300001");
        assertEquals("预订成功", text(booked, R.id.order_item_order_status_message_text));
        assertEquals("2030-06-18", text(booked, R.id.order_item_reservation_date_text));
        assertEquals("8人", text(row(list, "300003"), R.id.order_item_reservation_people_num_text));

        // open waits until the order number is filled in, so the shown checks below see loaded
        // data rather than an empty layout.
        Activity detail = open(main, list, "300001");
        shown(root(detail), "预订成功");
        shown(root(detail), "021-63510001  (餐厅电话)");
        shown(root(detail), "2030-06-18  周二  18:30");
        shown(root(detail), "科室会");
        shown(root(detail), "上海市黄浦中心医院");
        shown(root(detail), "订单编号：BK203006180001");
        shown(root(detail), "包厢需求：需要包厢，无包厢可接受大厅");
        shown(root(detail), "消费完毕，支付");

        // Tapping the restaurant name starts the store detail with its store_id, and tapping the
        // address starts the route screen with coordinates and address.
        tap(root(detail), "梧桐里本帮菜");
        assertEquals("1001", Screen.nextStarted(StoreDetailActivity.class).getStringExtra("store_id"));
        tap(root(detail), "上海市黄浦区福州路501号2楼");
        Intent route = Screen.nextStarted(BaiDuRouteActivity.class);
        // The 1e-9 delta compares the latitude almost exactly; the default of 0 would fail the
        // check if the extra were absent.
        assertEquals(31.2335, route.getDoubleExtra("lat", 0), 1e-9);
        assertEquals("上海市黄浦区福州路501号2楼", route.getStringExtra("address"));
        tap(root(detail), "021-63510001  (餐厅电话)");
        // Tapping the phone number only shows a dialog; its positive button starts the dial
        // intent, which is matched by action because it has no activity class.
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("tel:021-63510001", Screen.nextStarted("the dialler",
                next -> Intent.ACTION_DIAL.equals(next.getAction())).getDataString());

        // Cancelling asks through a popup; confirming it closes the detail and moves the server's
        // order to state 7.
        tap(root(detail), "取消订单");
        View ask = popup().getContentView();
        shown(ask, "是否取消订单?");
        ask.findViewById(R.id.btn_ok).performClick();
        AppDriver.waitUntil("the detail closes", detail::isFinishing);
        assertEquals(7, order("300001").get("order_state").getAsInt());
        // The list reloads after the detail closes, so the test waits for the row and its
        // cancelled status together.
        AppDriver.waitUntil("the list shows it cancelled", () -> position(list, "300001") >= 0
                && "已取消".equals(text(row(list, "300001"), R.id.order_item_order_status_message_text)));
    }

    @Test
    public void theListLoadsTenOrdersAPageAsTheUserScrollsDown() {
        // Twelve extra orders of user 10001, ids 309001 to 309012, push the seeded orders beyond
        // the first page of ten.
        for (int i = 1; i <= 12; i++) {
            JsonObject old = new JsonObject();
            old.addProperty("uid", "10001");
            old.addProperty("order_id", String.valueOf(309000 + i));
            old.addProperty("order_num", "BK2026010" + (100 + i));
            old.addProperty("restaurant_id", "1003");
            old.addProperty("people_num", "2");
            old.addProperty("reserve_time", "2026-01-10 18:00");
            old.addProperty("order_state", 7);
            server.data.getAsJsonArray("orders").add(old);
        }
        int total = 0;
        // total counts every order of user 10001, the seeded ones plus the twelve, which is what
        // the list should hold once all pages have loaded.
        for (JsonElement e : server.data.getAsJsonArray("orders")) {
            total += "10001".equals(e.getAsJsonObject().get("uid").getAsString()) ? 1 : 0;
        }
        MainFragmentActivity main = Screen.home();
        ListView list = orderTab(main);
        AppDriver.waitUntil("the first page", () -> orders(list) == 10);
        // The newest added order, 309012, is on the first page, while the seeded 300001 is not.
        assertEquals("309012", ((OrderDetailModel) list.getAdapter().getItem(position(list, "309012"))).orderId);
        assertEquals("on the next page", -1, position(list, "300001"));

        list.setSelection(list.getCount() - 1);
        AppDriver.run(100);
        // The test calls the list's scroll listener directly with the idle state after selecting
        // the last row; that callback is what requests the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // total is reassigned in the loop above, so the lambda needs this effectively final copy.
        int all = total;
        AppDriver.waitUntil("the next page", () -> orders(list) == all);
        // After the second page the seeded 300001 sits below the added 309001.
        assertTrue(position(list, "300001") > position(list, "309001"));
    }

    @Test
    public void aConsumedBookingIsConfirmedWithItsAmountAndGoesToPayment() {
        MainFragmentActivity main = Screen.home();
        String id = book(main, "新天地粤香楼");
        // The restaurant takes the booking, the party dines, and the restaurant reports the meal.
        OrderEndpoints.advance(server, id, 2);
        // Advancing to state 11 makes the server add a message asking the user to confirm
        // consumption, whose scheme deep-links to this order's detail.
        OrderEndpoints.advance(server, id, 11);
        assertEquals("请确认消费", lastMessage().get("title").getAsString());
        assertEquals("jnj://orderdetail?oid=" + id, lastMessage().get("scheme").getAsString());

        ListView list = orderTab(main);
        AppDriver.waitUntil("the consumed order", () -> position(list, id) >= 0
                && "等待消费确认".equals(text(row(list, id), R.id.order_item_order_status_message_text)));
        Activity detail = open(main, list, id);
        tap(root(detail), "确认消费");
        Activity confirm = AppDriver.followNext(detail);
        assertEquals(OrderConfirmActivity.class, confirm.getClass());
        // With a 9折 offer, a prime cost of 1000 gives 1000 × 0.9 = 900 to pay and a discount line
        // of "- 100"; the people count of 4 does not enter the sum.
        shown(root(confirm), "9折优惠");
        type(confirm.findViewById(R.id.order_confirm_people_item_view), "4");
        type(confirm.findViewById(R.id.order_confirm_prime_cost_item_view), "1000");
        assertEquals("900", text(root(confirm), R.id.order_confirm_money_text));
        assertEquals("- 100", text(root(confirm), R.id.order_confirm_discount_money_text));
        confirm.findViewById(R.id.order_confirm_pay_btn).performClick();

        Activity bill = AppDriver.followNext(confirm);
        assertEquals(OrderConfirmDetailActivity.class, bill.getClass());
        shown(root(bill), "900元");
        shown(root(bill), "人数: 4人");
        shown(root(bill), "商宴通本次为您节省了100元");
        bill.findViewById(R.id.order_but_confirm).performClick();
        Activity pay = AppDriver.followNext(bill);
        assertEquals(PayChannelActivity.class, pay.getClass());
        // The payment screen reached from the bill gets "900.0", while the server stores "900.00",
        // which the later pay button in the detail passes on.
        assertEquals("900.0", pay.getIntent().getStringExtra("order_money"));
        assertEquals(order(id).get("order_num").getAsString(), pay.getIntent().getStringExtra("order_num"));

        // Confirming stores state 3, the paid and original amounts as two-decimal strings and the
        // actual people count on the server order.
        JsonObject order = order(id);
        assertEquals(3, order.get("order_state").getAsInt());
        assertEquals("900.00", order.get("money").getAsString());
        assertEquals("1000.00", order.get("original_cost").getAsString());
        assertEquals("4", order.get("actual_people").getAsString());
        // The detail under the confirm flow refreshes to the pending-payment state and shows the
        // saving taken from the server.
        shown(root(detail), "待支付");
        shown(root(detail), "本单已优惠100.00元");
        tap(root(detail), "立即支付");
        Intent again = Screen.nextStarted(PayChannelActivity.class);
        assertEquals("900.00", again.getStringExtra("order_money"));
    }

    @Test
    public void aFinishedOrderMailsItsConfirmationOnceInAWhileAndTakesOneEvaluation() {
        // paid is the live server record, so these edits and the pay_time set by advance to state
        // 6 are what the detail shows.
        JsonObject paid = order("300001");
        paid.addProperty("actual_people", "4");
        paid.addProperty("money", "720.00");
        paid.addProperty("order_state", 3);
        OrderEndpoints.advance(server, "300001", 6);
        MainFragmentActivity main = Screen.home();
        ListView list = orderTab(main);
        AppDriver.waitUntil("the orders", () -> position(list, "300001") >= 0);

        Activity detail = open(main, list, "300001");
        shown(root(detail), "已完成");
        shown(root(detail), "支付时间: " + paid.get("pay_time").getAsString());
        // The first resend mails once: a single outbox entry addressed to the order's contact and
        // carrying its order number.
        tap(root(detail), "重发消费确认函");
        View sent = popup().getContentView();
        shown(sent, "发送成功");
        shown(sent, "消费确认函已发送至zhang.wei@jnj.example，请注意查收");
        sent.findViewById(R.id.btn_ok).performClick();
        JsonArray outbox = server.data.getAsJsonArray("mailOutbox");
        assertEquals(1, outbox.size());
        assertEquals("zhang.wei@jnj.example", outbox.get(0).getAsJsonObject().get("to").getAsString());
        assertEquals("BK203006180001", outbox.get(0).getAsJsonObject().get("order_num").getAsString());
        // A second resend soon after gets a new popup telling the user to try later, and the
        // outbox stays at one entry.
        tap(root(detail), "重发消费确认函");
        AppDriver.waitUntil("the answer", () -> popup().getContentView() != sent);
        shown(popup().getContentView(), "消费确认函已发送至zhang.wei@jnj.example，请稍后再试");
        assertEquals("not again so soon", 1, outbox.size());

        tap(root(detail), "对本次服务评价");
        Activity evaluate = AppDriver.followNext(detail);
        assertEquals(BookingEvaluateActivity.class, evaluate.getClass());
        // Submitting with no stars only toasts the rule that every item needs a score.
        evaluate.findViewById(R.id.submit_btn).performClick();
        assertEquals("请对所有项进行评分", toast());
        // Menu gets 5 stars, environment 4 and service 3.
        stars(evaluate, R.id.srv_menu_evaluate_star, 5);
        stars(evaluate, R.id.srv_restaurant_environment_evaluate_star, 4);
        stars(evaluate, R.id.srv_service_evaluate_star, 3);
        AppDriver.run(1000);
        evaluate.findViewById(R.id.submit_btn).performClick();
        // With these scores a written complaint is also required: the submit only toasts, and no
        // appraise request reaches the server.
        assertEquals("请填写对本次服务不满的地方，我们会持续为您提升服务", toast());
        assertFalse(server.requests().contains("POST /java/order/appraise"));
        type(evaluate.findViewById(R.id.evaluate_edit_text), "上菜有点慢");
        AppDriver.run(1000);
        evaluate.findViewById(R.id.submit_btn).performClick();
        AppDriver.waitUntil("the evaluation sent", evaluate::isFinishing);

        JsonObject rating = order("300001").getAsJsonObject("rating");
        assertEquals("上菜有点慢", rating.get("rating_content").getAsString());
        // The server keeps the scores in the order environment, menu, service, so the taps 5, 4, 3
        // come back as [4, 5, 3].
        assertEquals("[4, 5, 3]", scores(rating).toString());
        // The evaluation is also stored as the first review of restaurant 1001.
        JsonObject review = server.find("restaurants", "rid", "1001").getAsJsonArray("reviews").get(0).getAsJsonObject();
        assertEquals("上菜有点慢", review.get("rating_content").getAsString());
        shown(root(detail), "上菜有点慢");
        // Once evaluated, the detail shows the text and no longer offers the evaluation entry.
        assertNull("evaluated once", Screen.find(root(detail), "对本次服务评价"));

        // An order paid long ago is past its evaluation time.
        detail.finish();
        // Seeded order 300002 is past its evaluation time, so the same entry only toasts.
        Activity old = open(main, list, "300002");
        tap(root(old), "对本次服务评价");
        assertEquals("订单已过评价时间", toast());
    }

    @Test
    public void theDetailShowsOnlyTheUsersOrdersAndFollowsTheirStateOnTheServer() {
        // A copy of 300001 under another user and id 300500 lets the test check that the app
        // treats another user's order as missing: the detail closes with a toast.
        JsonObject others = order("300001").deepCopy();
        others.addProperty("uid", "10002");
        others.addProperty("order_id", "300500");
        server.data.getAsJsonArray("orders").add(others);
        Activity foreign = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://orderdetail?oid=300500")));
        AppDriver.waitUntil("the detail gives up", foreign::isFinishing);
        assertEquals("订单不存在", toast());

        // Opened while booked; the restaurant reports the meal before the user cancels.
        Activity detail = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://orderdetail?oid=300001")));
        shown(root(detail), "取消订单");
        // The server moves the order to state 11 after the detail has loaded with its cancel
        // button; cancelling is then refused, the state stays 11 and the detail stays open.
        OrderEndpoints.advance(server, "300001", 11);
        tap(root(detail), "取消订单");
        popup().getContentView().findViewById(R.id.btn_ok).performClick();
        AppDriver.waitUntil("the refusal", () -> "订单等待消费确认，不能取消".equals(toast()));
        assertEquals(11, order("300001").get("order_state").getAsInt());
        assertFalse(detail.isFinishing());

        // A failed payment: the payment-problem page and paying again.
        JsonObject failed = order("300001");
        failed.addProperty("order_state", 5);
        failed.addProperty("order_state_hint", "支付失败");
        failed.addProperty("money", "650.00");
        failed.addProperty("actual_people", "4");
        Activity retry = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://orderdetail?oid=300001")));
        shown(root(retry), "支付失败");
        retry.findViewById(R.id.order_detail_pay_failure_entrance_text).performClick();
        Screen.nextStarted(RegActivity.class);
        tap(root(retry), "重新支付");
        assertEquals("650.00", Screen.nextStarted(PayChannelActivity.class).getStringExtra("order_money"));
    }

    @Test
    public void inBeijingTheOrderTabIsAMenuWhoseBookingEntryOpensTheBookingList() {
        // City 北京 with id 131 is set before launch; the order tab, index 1, then shows a two-entry
        // menu instead of the booking list.
        QCCityHelper.getInstance().setCity("北京");
        QCCityHelper.getInstance().setCityId("131");
        MainFragmentActivity beijing = (MainFragmentActivity) AppDriver.followNext(AppDriver.launch());
        ((TabWidget) beijing.findViewById(android.R.id.tabs)).getChildTabViewAt(1).performClick();
        ListView menu = beijing.findViewById(R.id.container_list_view);
        AppDriver.waitUntil("the menu", () -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2);
        shown(menu, "外卖订单");
        tap(menu, "预订订单");
        // The booking entry only fires an intent whose data is the order-list link; the test
        // starts that intent itself to reach OrderListActivity.
        Activity bookings = AppDriver.start(Screen.nextStarted("the booking list",
                next -> "jnj://orderlist".equals(next.getDataString())));
        assertEquals(OrderListActivity.class, bookings.getClass());
        // The orders live in the refreshable ListView inside the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) bookings.findViewById(R.id.lv_order)).getRefreshableView();
        AppDriver.waitUntil("the bookings", () -> position(list, "300002") >= 0);
    }

    /** Books a table at the restaurant of the home screen's hot list (内部会议, 4 people, 800). */
    static String book(MainFragmentActivity main, String restaurant) {
        // Fills the booking form with the internal-meeting type, the first offered time, 4 people
        // and a budget of 800.
        Activity form = openForm(main, restaurant);
        chooseType(form, INTERNAL_MEETING);
        chooseFirstTime(form);
        fill(form, "4", "800");
        form.findViewById(R.id.add_order_submit).performClick();
        Activity success = AppDriver.followNext(form);
        // The success screen is finished so that the home screen is on top again; its "id" extra
        // is the new order's id.
        success.finish();
        return success.getIntent().getStringExtra("id");
    }

    /** The list position of the order, or -1. */
    static int position(ListView list, String orderId) {
        // The adapter is checked on every pass, so an unloaded list gives -1; items that are not
        // orders are skipped but still count in the returned index, which is an adapter position.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OrderDetailModel && orderId.equals(((OrderDetailModel) item).orderId)) {
                return i;
            }
        }
        return -1;
    }

    /** How many orders the list holds. */
    static int orders(ListView list) {
        // Only OrderDetailModel items are counted, so any other adapter items do not change the
        // page size seen by the paging test.
        int count = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            count += list.getAdapter().getItem(i) instanceof OrderDetailModel ? 1 : 0;
        }
        return count;
    }

    /**
     * The order must be in the list, since position -1 is passed straight to getView; a null
     * convertView makes the adapter build a new row.
     */
    static View row(ListView list, String orderId) {
        return list.getAdapter().getView(position(list, orderId), null, list);
    }

    /** Taps the order's row and shows its detail, loaded. */
    static Activity open(Activity host, ListView list, String orderId) {
        // Clicking the built row is what opens the detail, and followNext returns the activity
        // that the host started.
        row(list, orderId).performClick();
        Activity detail = AppDriver.followNext(host);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        // The detail counts as loaded once the order number text is non-empty.
        AppDriver.waitUntil("the detail", () -> ((TextView) detail.findViewById(R.id.order_number_text)).getText().length() > 0);
        return detail;
    }

    /**
     * Each star bar is a ViewGroup of star views, so grade 1 to 5 clicks child 0 to 4.
     */
    private static void stars(Activity evaluate, int id, int grade) {
        ((ViewGroup) evaluate.findViewById(id)).getChildAt(grade - 1).performClick();
    }

    /**
     * Collects the score of each entry in the rating's list in server order, which the evaluation
     * test compares as a string.
     */
    private static java.util.List<Integer> scores(JsonObject rating) {
        java.util.List<Integer> scores = new java.util.ArrayList<>();
        for (JsonElement e : rating.getAsJsonArray("list")) {
            scores.add(e.getAsJsonObject().get("score").getAsInt());
        }
        return scores;
    }

    /**
     * Returns the live server object, so callers that add properties change the server's data
     * directly.
     */
    private JsonObject order(String id) {
        return server.find("orders", "order_id", id);
    }

    /**
     * The newest server message is the last item of messages.items; an empty list would make the
     * index -1 and fail.
     */
    private JsonObject lastMessage() {
        JsonArray items = server.data.getAsJsonObject("messages").getAsJsonArray("items");
        return items.get(items.size() - 1).getAsJsonObject();
    }
}
