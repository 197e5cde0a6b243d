package com.zalmevio.shangyantong.offstaff;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.ServiceTab;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderDetailActivity;
import com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderListActivity;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The user's off-staff orders, from the service tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class OffstaffOrderTest {

    /**
     * The backend whose JSON data the app reads; tests change records before opening screens and
     * read records after acting.
     */
    private final StubServer server = Backend.server();

    @Test
    public void ordersAreListedOneIsOpenedAndAnotherCancelledAndANewOneStartsTheWeexForm() {
        OffstaffOrderListActivity list = openList();
        ListView rows = list.findViewById(R.id.list_view);
        // Orders are listed by order time, newest first.
        assertEquals(List.of("2030-07-01 12:00 审批已通过，请按计划用餐", "2030-06-22 18:00 订单已提交，等待上级审批",
                "2030-06-20 12:00 订单已提交，等待上级审批", "2025-11-20 15:00 订单已取消", "2025-11-10 12:00 订单已完成"), rows(rows));

        // an approved order: its approval mail goes to the superior again
        OffstaffOrderDetailActivity approved = open(rows, 0);
        assertEquals("审批已通过，请按计划用餐", text(approved, R.id.offstaff_order_detail_message_text));
        assertEquals("订单编号：OS203007010003", text(approved, R.id.offstaff_order_detail_order_num_text));
        tap(root(approved), "重发审批确认函");
        // The outbox is expected to be empty beforehand, so exactly one mail means the resend went
        // out.
        AppDriver.waitUntil("the mail", () -> server.data.getAsJsonArray("mailOutbox").size() == 1);
        JsonObject mail = server.data.getAsJsonArray("mailOutbox").get(0).getAsJsonObject();
        assertEquals("li.na@jnj.example", mail.get("to").getAsString());
        assertEquals("OS203007010003", mail.get("order_num").getAsString());

        // an order awaiting approval is cancelled, and the list shows it so
        OffstaffOrderDetailActivity waiting = open(rows, 1);
        tap(root(waiting), "取消订单");
        tap(Screen.dialog(), "是");
        AppDriver.waitUntil("the cancelled order", () -> "订单已取消".equals(text(waiting, R.id.offstaff_order_detail_message_text)));
        // Status 4 is what the server record holds for this order once it is cancelled.
        assertEquals(4, server.find("offstaffOrders", "order_num", "OS203006220002").get("status").getAsInt());
        // The list underneath refreshes, and row 1 shows the cancelled banner.
        AppDriver.waitUntil("the list refreshed", () -> rows(rows).get(1).equals("2030-06-22 18:00 订单已取消"));

        tap(root(list), "编外订餐");
        // The weex form is not followed automatically; its intent carries the script path and a
        // JSON data extra.
        Intent form = Screen.nextStarted(WeexActivity.class);
        assertEquals("offstaff/editOrder.weex.js", form.getStringExtra("url"));
        JsonObject data = server.gson.fromJson(form.getStringExtra("data"), JsonObject.class);
        assertEquals("offstaff_one", data.get("formId").getAsString());
        assertEquals("289", data.get("cityId").getAsString());
        // Starting the form by hand shows that it fetches its script from the server.
        AppDriver.start(form);
        AppDriver.waitUntil("the form's page", () -> server.requests().contains("GET /weex/offstaff/editOrder.weex.js"));
    }

    @Test
    public void listIsPagedByTen() {
        // Adds 12 copies of a completed order: day 1 gives order_num OS202510011 and order_time
        // 2025-10-01 12:00, up to day 12. With the 5 existing orders that makes 17.
        for (int day = 1; day <= 12; day++) {
            JsonObject order = server.find("offstaffOrders", "order_num", "OS202511100004").deepCopy();
            order.addProperty("order_num", "OS2025100" + (10 + day));
            order.addProperty("order_time", String.format("2025-10-%02d 12:00", day));
            server.data.getAsJsonArray("offstaffOrders").add(order);
        }
        OffstaffOrderListActivity list = openList();
        ListView rows = list.findViewById(R.id.list_view);
        assertEquals(10, rows(rows).size());

        // the user scrolls down to the list's end
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < rows.getAdapter().getCount() - 1; i++) {
            rows.scrollListBy(rows.getHeight());
            AppDriver.run(50);
        }
        AppDriver.waitUntil("the second page", () -> rows(rows).size() == 17);
        // The second page brings the other 7 rows, and the oldest copy (day 1) comes last.
        assertEquals("2025-10-01 12:00 订单已完成", rows(rows).get(16));
    }

    @Test
    public void newOrderWaitsForPastConsumptionToBeConfirmedAndALinkShowsOnlyOwnOrders() {
        // Moving the approved order's time into the past leaves one order whose meal time has
        // passed, which blocks new orders.
        server.find("offstaffOrders", "order_num", "OS203007010003").addProperty("order_time", "2025-12-01 12:00");
        OffstaffOrderListActivity list = openList();
        tap(root(list), "编外订餐");
        Screen.shown(Screen.dialog(), "您有1笔编外订单已过用餐时间，请先确认实际消费后再下单");
        AppDriver.run(200);
        // Drains every intent the application started; none may open the weex form. A null
        // component is compared as null.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(WeexActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }

        OffstaffOrderDetailActivity done = (OffstaffOrderDetailActivity) AppDriver.start(
                new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://offstafforderdetail?order_num=OS202511100004")));
        AppDriver.waitUntil("the order", () -> "订单编号：OS202511100004".equals(text(done, R.id.offstaff_order_detail_order_num_text)));
        assertEquals("订单已完成", text(done, R.id.offstaff_order_detail_message_text));
        // A completed order offers no cancel action, but it does offer 再来一单.
        assertEquals(null, Screen.find(root(done), "取消订单"));
        Screen.shown(root(done), "再来一单");

        // Once the record belongs to another uid, the same link shows only a refusal toast and
        // leaves the order number text empty.
        server.find("offstaffOrders", "order_num", "OS202511100004").addProperty("uid", "10002");
        OffstaffOrderDetailActivity other = (OffstaffOrderDetailActivity) AppDriver.start(
                new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://offstafforderdetail?order_num=OS202511100004")));
        AppDriver.waitUntil("the refusal", () -> "查无此订单".equals(Screen.toast()));
        assertEquals("", text(other, R.id.offstaff_order_detail_order_num_text));
    }

    private static OffstaffOrderListActivity openList() {
        // Opens the list through the service tab's entry and waits until the first page has at
        // least one order.
        OffstaffOrderListActivity list = ServiceTab.open(Screen.home(), "编外餐厅订单", OffstaffOrderListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        AppDriver.waitUntil("the orders", () -> !rows(rows).isEmpty());
        return list;
    }

    /** The user taps the order's row. */
    static OffstaffOrderDetailActivity open(ListView rows, int index) {
        // Adapter positions count the header rows, so the index is offset by
        // getHeaderViewsCount().
        int position = rows.getHeaderViewsCount() + index;
        rows.getAdapter().getView(position, null, rows).performClick();
        return AppDriver.followTo(OffstaffOrderDetailActivity.class);
    }

    /** Each order's time and status banner, as the list holds them. */
    static List<String> rows(ListView rows) {
        List<String> shown = new ArrayList<>();
        // Returns an empty list while the adapter is unset, so it is safe to poll; only
        // OffstaffOrderModel items are read.
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof OffstaffOrderModel) {
                shown.add(((OffstaffOrderModel) item).orderTime + " " + ((OffstaffOrderModel) item).orderTitle);
            }
        }
        return shown;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
