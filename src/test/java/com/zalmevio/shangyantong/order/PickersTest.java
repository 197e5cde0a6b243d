/*
 * Drives the order form's pickers under Robolectric and reads back what each one returned. Some
 * pickers are reached by tapping through the form; others are started directly by intent. The
 * first test ticks agent booking, finds the real diner through the colleague search and submits.
 * It then checks the stub server's stored order and how the booker sees that order. The second
 * test launches the consumption-type, approval-code and code-list pickers on their own; result
 * waits for each to finish with RESULT_OK before reading its intent. The app and the test share
 * the server from Backend.server, so the test can inspect what the app sent.
 */
package com.zalmevio.shangyantong.order;

import static com.zalmevio.shangyantong.order.BookTableTest.INTERNAL_MEETING;
import static com.zalmevio.shangyantong.order.BookTableTest.chooseFirstTime;
import static com.zalmevio.shangyantong.order.BookTableTest.chooseType;
import static com.zalmevio.shangyantong.order.BookTableTest.fill;
import static com.zalmevio.shangyantong.order.BookTableTest.openForm;
import static com.zalmevio.shangyantong.order.BookTableTest.orderTab;
import static com.zalmevio.shangyantong.order.BookTableTest.text;
import static com.zalmevio.shangyantong.order.BookTableTest.type;
import static com.zalmevio.shangyantong.order.BookingOrdersTest.open;
import static com.zalmevio.shangyantong.order.BookingOrdersTest.position;
import static com.zalmevio.shangyantong.order.BookingOrdersTest.row;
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
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.FellowListActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.offstaff.activity.ApproveArcCodeActivity;
import com.zalmevio.shangyantong.order.activity.ConsumptionTypeActivity;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.takeaway.activity.EddingpharmCodeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.OrderEndpoints;
import stubserver.StubServer;

/**
 * The pickers of the order form return the choice to the screen that opened them. (The
 * hospital picker is in BookTableTest; the cost centres in PersonalInfoTest.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class PickersTest {

    /**
     * The backend the app talks to; the tests look up its stored orders to check what the app
     * submitted.
     */
    private final StubServer server = Backend.server();

    @Test
    public void theActualDinerPickedForAnAgentBookingOwnsTheOrder() {
        MainFragmentActivity main = Screen.home();
        Activity form = openForm(main, "梧桐里本帮菜");
        chooseType(form, INTERNAL_MEETING);
        chooseFirstTime(form);
        fill(form, "4", "800");
        // Ticking agent booking makes a submit without a diner fail, which the next assertion
        // checks; the 600 ms run lets the form react to the tick before the submit.
        form.findViewById(R.id.agent_order_check_box).performClick();
        AppDriver.run(600);
        form.findViewById(R.id.add_order_submit).performClick();
        assertEquals("请选择实际用餐人", toast());

        form.findViewById(R.id.agent_order_code_layout).performClick();
        Activity fellows = AppDriver.followNext(form);
        assertEquals(FellowListActivity.class, fellows.getClass());
        EditText search = fellows.findViewById(R.id.edit_search_fellow);
        // A term with no match must first bring the not-found hint, so the later search proves the
        // list is refilled rather than left over from before.
        search.setText("nobody");
        AppDriver.waitUntil("nobody found", () -> text(root(fellows), R.id.hint_text).startsWith("未找到相关人员"));
        search.setText("li");
        ListView list = fellows.findViewById(R.id.fellow_list);
        // Only one colleague matches the second term, so the tap below has exactly one row to hit.
        AppDriver.waitUntil("the colleagues", () -> list.getAdapter().getCount() == 1);
        tap(root(fellows), "lina(13800000002)");
        Screen.returnResult(fellows, form);
        shown(root(form), "lina");

        form.findViewById(R.id.add_order_submit).performClick();
        // The screen started after submit carries the new order's id as the "id" extra, which keys
        // the lookup in the server's orders.
        String id = AppDriver.followNext(form).getIntent().getStringExtra("id");
        JsonObject order = server.find("orders", "order_id", id);
        // The order belongs to the picked diner (uid 10002), while booker_uid keeps the logged-in
        // user 10001.
        assertEquals("the diner's order", "10002", order.get("uid").getAsString());
        assertEquals("10001", order.get("booker_uid").getAsString());

        // The booker sees it as booked for another, and may cancel it but not settle it.
        OrderEndpoints.advance(server, id, 2);
        ListView orders = orderTab(main);
        // Polls until the order list holds the order, since the list loads asynchronously.
        AppDriver.waitUntil("the agent booking", () -> position(orders, id) >= 0);
        assertEquals(View.VISIBLE, row(orders, id).findViewById(R.id.order_item_agent_order_text).getVisibility());
        Activity detail = open(main, orders, id);
        shown(root(detail), "张伟为李娜代订");
        shown(root(detail), "取消订单");
        // The pay-and-finish action is absent for the booker, while cancelling stays offered.
        assertNull(Screen.find(root(detail), "消费完毕，支付"));
    }

    @Test
    public void theCompanyCodePickersListTheUsersCodesAndReturnTheOnePicked() {
        // The jnj build's form has no code fields; these pickers are started as the other
        // companies' forms start them.
        Activity types = picker(ConsumptionTypeActivity.class);
        ListView typeList = types.findViewById(R.id.list_view);
        // The adapter is null until the types arrive, so the wait checks it before counting the
        // three types.
        AppDriver.waitUntil("the types", () -> typeList.getAdapter() != null && typeList.getAdapter().getCount() == 3);
        tap(root(types), "学术会议");
        // The pick comes back as a serialized ConsumptionTypeModel under "spending_type" inside
        // the "bundle" extra; this type carries needCode 1 and the "AM-" prefix.
        ConsumptionTypeModel picked = (ConsumptionTypeModel) result(types).getBundleExtra("bundle").getSerializable("spending_type");
        assertEquals("学术会议", picked.name);
        assertEquals(1, picked.needCode);
        assertEquals("AM-", picked.codePrefix);

        Activity other = picker(ConsumptionTypeActivity.class);
        tap(root(other), "其他");
        View ask = Screen.dialog();
        // Confirming with the text box still empty is refused with a toast, and the picker stays
        // open.
        ask.findViewById(R.id.popup_window_right_btn).performClick();
        assertEquals("请输入具体消费类型", toast());
        assertFalse(other.isFinishing());
        ((EditText) ask.findViewById(R.id.popup_window_edit_text)).setText(" 客户答谢 ");
        // The entered text has spaces on both sides; the returned name shows it trimmed and joined
        // to the option's label with a full-width dash.
        ask.findViewById(R.id.popup_window_right_btn).performClick();
        picked = (ConsumptionTypeModel) result(other).getBundleExtra("bundle").getSerializable("spending_type");
        assertEquals("其他－客户答谢", picked.name);

        Activity arc = picker(ApproveArcCodeActivity.class);
        shown(root(arc), "华东区心血管学术会");
        // A code that exists on the server but belongs to someone else must not be listed.
        assertNull("only the user's codes", Screen.find(root(arc), "ARC-2026-0203"));
        tap(root(arc), "ARC-2026-0187");
        assertEquals("ARC-2026-0187", result(arc).getStringExtra("approvalCode"));

        Activity codes = picker(EddingpharmCodeListActivity.class);
        shown(root(codes), "预    算：1500元");
        // An expired code and one already tied to an order each only raise a toast and leave the
        // picker open; only the valid code closes it.
        tap(root(codes), "ED2026090003");
        assertEquals("该code已过期", toast());
        tap(root(codes), "ED2026110002");
        assertEquals("该code已关联订单，不可重复使用", toast());
        assertFalse(codes.isFinishing());
        tap(root(codes), "ED2026120001");
        Intent code = result(codes);
        assertEquals("ED2026120001", code.getStringExtra("code"));
        // The budget comes back as a double extra; the default 0 would show if it were missing.
        assertEquals(2000.0, code.getDoubleExtra("budget", 0), 0);
    }

    /**
     * Starts a picker by explicit intent with no screen of its own behind it, so its choice is
     * read from the finished activity through result.
     */
    private static Activity picker(Class<? extends Activity> type) {
        return AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** What the picker handed back, once it closed with RESULT_OK. */
    private static Intent result(Activity picker) {
        // The picker closes asynchronously after the tap, so the wait for isFinishing comes before
        // looking at the result code.
        AppDriver.waitUntil(picker.getClass().getSimpleName() + " closes", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(shadowOf(picker).getResultIntent() != null);
        return shadowOf(picker).getResultIntent();
    }
}
