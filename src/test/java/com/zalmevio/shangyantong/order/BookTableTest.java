/*
 * Robolectric tests of booking a table as user 10001: from the restaurant page's booking button to
 * AddOrderActivity, then on to the success screen, the order detail and the main screen's order
 * tab. openForm handles the opening-hours question, and chooseType, chooseFirstTime and fill set
 * the form's fields. The reserve time is read back from AddOrderActivity's static mDate and mTime
 * after the time picker confirms. detailOpen rewrites the restaurant's business hours relative to
 * the current clock, and spent() adds a past order so that the quarterly quota is nearly used up.
 * Submitted orders are checked on the server through server.find on the orders array.
 */
package com.zalmevio.shangyantong.order;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static com.zalmevio.shangyantong.restaurant.Screen.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.order.activity.AddOrderActivity;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import stubserver.StubServer;

/** User 10001 (jnj) books a table from a restaurant's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class BookTableTest {

    /** Consumption types of jnj in the stand-in's order (the picker's rows). */
    static final int DEPARTMENT_MEETING = 0;
    /**
     * The picker's row 2 is not used by these tests.
     */
    static final int CITY_MEETING = 1;
    public static final int INTERNAL_MEETING = 3;

    /**
     * The backend data; tests change restaurant records and add orders, then read orders back by
     * order_id.
     */
    private final StubServer server = Backend.server();

    @Test
    public void bookATableWithConsumptionTypeAndHospitalThenSeeItInTheOrderTab() {
        MainFragmentActivity main = Screen.home();
        Activity form = openForm(main, "梧桐里本帮菜");
        shown(root(form), "包厢最低消费2000元，需提前一天预订");

        chooseType(form, DEPARTMENT_MEETING);
        shown(root(form), "科室会");
        click(form.findViewById(R.id.hiv_hospital));
        Activity hospitals = AppDriver.followNext(form);
        assertEquals(HospitalSearchActivity.class, hospitals.getClass());
        tap(root(hospitals), "瑞金路人民医院");
        // Hands the hospital screen's result back to the form, which then shows the chosen
        // hospital.
        Screen.returnResult(hospitals, form);
        shown(root(form), "瑞金路人民医院");
        String time = chooseFirstTime(form);
        fill(form, "4", "800");
        type(form.findViewById(R.id.et_other_need), "需要投影仪");
        form.findViewById(R.id.add_order_submit).performClick();

        Activity success = AppDriver.followNext(form);
        assertEquals(SubmitSuccessActivity.class, success.getClass());
        String id = success.getIntent().getStringExtra("id");
        JsonObject order = server.find("orders", "order_id", id);
        assertEquals("10001", order.get("uid").getAsString());
        assertEquals("1001", order.get("restaurant_id").getAsString());
        assertEquals(time, order.get("reserve_time").getAsString());
        assertEquals("4", order.get("people_num").getAsString());
        // The budget typed as 800 is stored with two decimals.
        assertEquals("800.00", order.get("predict_cost").getAsString());
        assertEquals("科室会", order.get("consumption_type").getAsString());
        assertEquals("h2893", order.get("hospital_id").getAsString());
        assertEquals("需要投影仪", order.get("message").getAsString());
        assertEquals("强生（中国）投资有限公司", order.get("invoice_title").getAsString());
        // A new order starts in state 1, which the detail and the list show as 等待餐厅确认.
        assertEquals(1, order.get("order_state").getAsInt());

        success.findViewById(R.id.btn_submit_success_check_order).performClick();
        Activity detail = AppDriver.followNext(success);
        assertEquals(OrderDetailActivity.class, detail.getClass());
        shown(root(detail), "等待餐厅确认");
        shown(root(detail), "瑞金路人民医院");
        shown(root(detail), "需要投影仪");

        ListView list = orderTab(main);
        // Polls until the order tab's first item is the new order, since the list loads
        // asynchronously.
        AppDriver.waitUntil("the new order listed first", () -> list.getAdapter().getCount() > 0
                && list.getAdapter().getItem(0) instanceof OrderDetailModel
                && id.equals(((OrderDetailModel) list.getAdapter().getItem(0)).orderId));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("梧桐里本帮菜", text(row, R.id.order_item_store_name_text));
        assertEquals("等待餐厅确认", text(row, R.id.order_item_order_status_message_text));
        // The reserve time is the date, a space, then the clock time, so the first 10 characters
        // are the date and everything from index 11 on is the time.
        assertEquals(time.substring(0, 10), text(row, R.id.order_item_reservation_date_text));
        assertEquals(time.substring(11), text(row, R.id.order_item_reservation_time_text));
        assertEquals("4人", text(row, R.id.order_item_reservation_people_num_text));
    }

    @Test
    public void outsideOpeningHoursTheAppAsksAndTheFormRefusesWhatIsMissingOrDelisted() {
        Activity detail = detailOpen(1, 2);

        detail.findViewById(R.id.btn_store_detail_booking).performClick();
        View ask = Screen.dialog();
        String question = ((TextView) ask.findViewById(R.id.dialog_content_text)).getText().toString();
        // Which message appears depends on the clock: at 10:00 the hours become 11:00-12:00 (not
        // yet open), while near midnight they wrap, for example to 00:30-01:30, which may read as
        // closed for today.
        assertTrue(question, question.equals("餐厅未营业，需营业后才能反馈预订结果")
                || question.equals("餐厅已打烊，需次日营业时间才能反馈预订结果"));
        tap(ask, "取消预订");
        AppDriver.run(200);
        // After cancelling, no started intent may open the form.
        for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertFalse("no form without going on", next.getComponent() != null
                    && AddOrderActivity.class.getName().equals(next.getComponent().getClassName()));
        }
        detail.findViewById(R.id.btn_store_detail_booking).performClick();
        tap(Screen.dialog(), "继续预订");
        Activity form = AppDriver.followNext(detail);
        assertEquals(AddOrderActivity.class, form.getClass());
        waitForForm(form);

        // The form checks its fields in order: consumption type, hospital (needed for 科室会), dinner
        // time, then a budget above zero.
        submitRefused(form, "请选择消费类型");
        chooseType(form, DEPARTMENT_MEETING);
        submitRefused(form, "请补全医院信息");
        chooseType(form, INTERNAL_MEETING);
        // For this type the hospital row is hidden and no longer required.
        assertFalse("no hospital for this type", form.findViewById(R.id.hiv_hospital).isShown());
        submitRefused(form, "请选择用餐时间");
        chooseFirstTime(form);
        fill(form, "3", "0");
        submitRefused(form, "请输入预计消费金额");
        // None of the refused submits reached the booking endpoint.
        assertFalse(server.requests().contains("POST /java/order/book"));

        int orders = server.data.getAsJsonArray("orders").size();
        // Delisting the restaurant on the server (status 3) makes the booking fail on the server:
        // no order is added and the form stays open.
        server.find("restaurants", "rid", "1001").addProperty("status", 3);
        fill(form, "3", "600");
        form.findViewById(R.id.add_order_submit).performClick();
        AppDriver.waitUntil("the refusal", () -> "餐厅已下架，请选择其他餐厅订座".equals(toast()));
        assertEquals(orders, server.data.getAsJsonArray("orders").size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void hoursThatRunPastMidnightLetTheBookingGoStraightToTheForm() {
        // With from -1 and to -2, at 10:00 the hours read 09:00-08:00; since the end comes before
        // the start, they span midnight and now counts as open.
        Activity detail = detailOpen(-1, -2);

        detail.findViewById(R.id.btn_store_detail_booking).performClick();
        assertEquals(AddOrderActivity.class, AppDriver.followNext(detail).getClass());
    }

    @Test
    public void overTheStandardPerPersonAsksFirstAndOverTheQuarterQuotaNeedsAReason() {
        MainFragmentActivity main = Screen.home();
        Screen.tapRow(main.findViewById(R.id.lv_home), "梧桐里本帮菜");
        Activity detail = AppDriver.followNext(main);
        Activity form = openForm(detail);
        chooseType(form, INTERNAL_MEETING);
        chooseFirstTime(form);
        // 1000 for 2 people is 500 per person, which is over the 300 standard, so the submit asks
        // in a popup before booking.
        fill(form, "2", "1000");
        int orders = server.data.getAsJsonArray("orders").size();
        form.findViewById(R.id.add_order_submit).performClick();

        View hint = popup().getContentView();
        shown(hint, "本次预计人均消费500.00元，超过公司用餐标准（每人300.00元），确认继续预订吗？");
        assertEquals("nothing booked before the user goes on", orders, server.data.getAsJsonArray("orders").size());
        hint.findViewById(R.id.determine_btn).performClick();
        Activity success = AppDriver.followNext(form);
        assertEquals(SubmitSuccessActivity.class, success.getClass());
        assertEquals(orders + 1, server.data.getAsJsonArray("orders").size());

        // Later the same quarter, 14,000 of the 15,000 have gone on 城市会 dinners.
        Activity again = openForm(detail);
        chooseType(again, CITY_MEETING);
        chooseFirstTime(again);
        // Records 14,000 spent on the chosen date, which leaves 1,000 of the quarter's 15,000; the
        // 1,500 budget goes over it.
        spent(AddOrderActivity.mDate, 14000);
        fill(again, "10", "1500");
        again.findViewById(R.id.add_order_submit).performClick();

        View quota = Screen.dialog();
        shown(quota, "您本季度已消费14,000.00元，剩余额度为1,000.00元，请合理分配消费额度。");
        quota.findViewById(R.id.btn_ok).performClick();
        Intent excess = Screen.nextStarted(WeexActivity.class);
        assertEquals("newAglaia/excessExplain.weex.js", excess.getStringExtra("url"));
        // Takes the orderId digits out of the weex data JSON; the order already exists on the
        // server, waiting for a reason.
        String id = excess.getStringExtra("data").replaceAll(".*\"orderId\":\"(\\d+)\".*", "$1");
        JsonObject order = server.find("orders", "order_id", id);
        assertEquals("needReason", order.get("approve_status").getAsString());
        assertEquals("1500.00", order.get("predict_cost").getAsString());

        // The reason given, the excess page closes with OK and the booking is through.
        shadowOf(again).receiveResult(excess, Activity.RESULT_OK, null);
        Activity through = AppDriver.followNext(again);
        assertEquals(SubmitSuccessActivity.class, through.getClass());
        through.findViewById(R.id.btn_submit_success_start_home).performClick();
        // The start-home button opens the main link with the home title.
        Screen.nextStarted("the home screen", next -> "jnj://main?title=home".equals(next.getDataString()));
    }

    /** From the home screen's hot list to the restaurant's order form, loaded. */
    static Activity openForm(MainFragmentActivity main, String restaurant) {
        Screen.tapRow(main.findViewById(R.id.lv_home), restaurant);
        Activity detail = AppDriver.followNext(main);
        assertEquals(StoreDetailActivity.class, detail.getClass());
        // Waits for the room count text, which shows that the restaurant's detail has loaded.
        shown(root(detail), "包厢数量      6");
        return openForm(detail);
    }

    /** The booking button of the restaurant's page, and its order form once loaded. */
    static Activity openForm(Activity detail) {
        detail.findViewById(R.id.btn_store_detail_booking).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        // The latest dialog can be an older one, so the hours question counts only while it is
        // showing and offers 继续预订.
        if (hint != null && hint.isShowing() && Screen.find(hint.getWindow().getDecorView(), "继续预订") != null) {
            // Outside the opening hours the app asks first.
            tap(hint.getWindow().getDecorView(), "继续预订");
        }
        Activity form = AppDriver.followNext(detail);
        assertEquals(AddOrderActivity.class, form.getClass());
        waitForForm(form);
        return form;
    }

    public static void waitForForm(Activity form) {
        View consumptionType = form.findViewById(R.id.hiv_consum_type);
        // The form has loaded once the consumption type row is shown.
        AppDriver.waitUntil("the form", consumptionType::isShown);
    }

    /** Picks the consumption type in the row of the picker the form opens. */
    public static void chooseType(Activity form, int row) {
        click(form.findViewById(R.id.hiv_consum_type));
        View picker = Screen.dialog();
        NumberPicker wheel = picker.findViewById(R.id.np_data);
        // NumberPicker.setValue does not call the value-change listener, so the listener is called
        // by hand with the old and new rows; nothing is done if the row is already selected.
        if (wheel.getValue() != row) {
            int old = wheel.getValue();
            wheel.setValue(row);
            shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, row);
        }
        click(picker.findViewById(R.id.tv_confirm));
    }

    /** Takes the first day and time the time picker offers; the order's reserve_time. */
    public static String chooseFirstTime(Activity form) {
        form.findViewById(R.id.item_view_dinnertime).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // Confirms the picker's default, which is the first offered day and time, and then reads
        // the statics the form set.
        time.findViewById(R.id.okBtn).performClick();
        return AddOrderActivity.mDate + " " + AddOrderActivity.mTime;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void fill(Activity form, String people, String money) {
        type(form.findViewById(R.id.item_view_people_number), people);
        type(form.findViewById(R.id.money_item_view), money);
    }

    /** The order tab of the main screen, once it shows the embedded booking list. */
    static ListView orderTab(MainFragmentActivity main) {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        tabs.getChildTabViewAt(1).performClick();
        AppDriver.waitUntil("the order list", () -> main.findViewById(R.id.lv_order) != null);
        return ((PullToRefreshListView) main.findViewById(R.id.lv_order)).getRefreshableView();
    }

    /** Clicks the view once the screen has wired it (data binding sets listeners on its next frame). */
    static void click(View view) {
        // Waits until the view has a click listener, then clicks it and lets the app run for 50
        // ms.
        AppDriver.waitUntil("a listener on " + view, view::hasOnClickListeners);
        view.performClick();
        AppDriver.run(50);
    }

    /** Types into the edit field (itself, or the one of a HorizontalItemView). */
    public static void type(View field, String text) {
        // A HorizontalItemView wraps its EditText, which is found by its id.
        EditText edit = field instanceof EditText ? (EditText) field : field.findViewById(R.id.horizontal_item_value_edit_text);
        edit.setText(text);
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        // Waits until the latest popup exists and is showing.
        AppDriver.waitUntil("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The detail of 梧桐里本帮菜, opened from the home list, with hours from now + from to now + to. */
    private Activity detailOpen(int fromHours, int toHours) {
        // Hours are written in HH:mm as from-to, so a negative or wrapping offset can give an end
        // that comes before the start.
        LocalTime now = LocalTime.now();
        DateTimeFormatter clock = DateTimeFormatter.ofPattern("HH:mm");
        server.find("restaurants", "rid", "1001").getAsJsonObject("yuding").addProperty("business_hours",
                now.plusHours(fromHours).format(clock) + "-" + now.plusHours(toHours).format(clock));
        MainFragmentActivity main = Screen.home();
        Screen.tapRow(main.findViewById(R.id.lv_home), "梧桐里本帮菜");
        Activity detail = AppDriver.followNext(main);
        shown(root(detail), "包厢数量      6");
        return detail;
    }

    private void submitRefused(Activity form, String message) {
        // The latest toast must equal the message exactly.
        form.findViewById(R.id.add_order_submit).performClick();
        assertEquals(message, toast());
    }

    /** A finished 城市会 dinner of user 10001 on the day, for the amount. */
    private void spent(String day, double money) {
        // State 6 with type 城市会 counts this order as finished and spent in the quota; the amount
        // is stored as String.valueOf(double), so 14000 becomes 14000.0.
        JsonObject order = new JsonObject();
        order.addProperty("uid", "10001");
        order.addProperty("order_id", "309999");
        order.addProperty("order_num", "BK309999");
        order.addProperty("restaurant_id", "1002");
        order.addProperty("reserve_time", day + " 12:00");
        order.addProperty("order_state", 6);
        order.addProperty("consumption_type", "城市会");
        order.addProperty("money", String.valueOf(money));
        server.data.getAsJsonArray("orders").add(order);
    }
}
