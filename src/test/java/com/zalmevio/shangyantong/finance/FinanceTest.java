/*
 * Drives the finance statistics screen the way a user reaches it and checks each figure against a
 * value the test works out from the same data the server holds. Each test first changes user
 * 10001's data in Backend.server(): it adds a paid order and may withdraw the trend right. Only
 * then does it call openFinance, so the screen is built from the changed data. Expected values
 * come from RECORDS plus paid(), which sums the server's orders for a given month the same way for
 * every month. The screen's TextViews are read directly, and the histogram bars through reflection
 * on HistogramView's own fields.
 */
package com.zalmevio.shangyantong.finance;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.finance.activity.FinanceActivity;
import com.zalmevio.shangyantong.finance.view.HistogramView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The consumption statistics, figured by the stand-in from the user's spending records
 * (data.spending, dated relative to today) and paid booking orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class FinanceTest {

    /** User 10001's spending records in each of the last six months, this month last. */
    private static final double[] RECORDS = {2440, 4540, 1890, 3110, 4220, 2498.5};

    @Test
    public void statisticsShowThisMonthsSpendingWithThePaidOrderAndSixMonthsOfTrend() {
        // The order goes into the server data before the screen opens, so it is part of what the
        // screen is built from.
        payOrderToday(501.5);
        Activity finance = openFinance();

        YearMonth month = YearMonth.now();
        // This month's total is the record plus this month's paid orders: with only the 501.5
        // order paid this month, 2498.5 + 501.5 = 3000.
        double spent = RECORDS[5] + paid(month);
        double last = RECORDS[4] + paid(month.minusMonths(1));
        assertEquals(String.valueOf(month.getMonthValue()), text(finance, R.id.finance_manage_txt_date));
        // Grouped to two decimals in the default locale, so 3000 is expected as ￥3,000.00 where
        // commas group.
        assertEquals(String.format("￥%,.2f", spent), text(finance, R.id.finance_manage_txt_spending));
        // The expected count adds this month's paid orders to 3, so the order paid today raises it
        // by one.
        assertEquals(String.valueOf(3 + paidCount(month)), text(finance, R.id.finance_manage_txt_count));
        // The average is per day elapsed this month, rounded to a whole number: 3000 on the 10th
        // gives 300.
        assertEquals(String.valueOf(Math.round(spent / LocalDate.now().getDayOfMonth())),
                text(finance, R.id.finance_manage_txt_avg_money));
        // The rate is the size of the change against last month, with one decimal; Locale.US keeps
        // the decimal point a dot. For example, 3000 against 4220 gives 1220 / 4220 * 100 = 28.9%.
        assertEquals(String.format(Locale.US, "%.1f%%", Math.abs(spent - last) / last * 100), text(finance, R.id.finance_manage_txt_rate));
        // The rise colour is expected only when this month is strictly above last month; an equal
        // month expects the drop colour.
        assertEquals(finance.getColor(spent > last ? R.color.finance_rise : R.color.finance_drop),
                ((TextView) finance.findViewById(R.id.finance_manage_txt_rate)).getCurrentTextColor());
        // One child per whole thousand, capped at 10, plus one when the remainder is at least 500.
        // 3000 gives 3 and 3600 gives 4. The cap covers only the thousands, so 10500 expects 11.
        assertEquals(Math.min(10, (int) (spent / 1000)) + (spent % 1000 >= 500 ? 1 : 0),
                ((LinearLayout) finance.findViewById(R.id.finance_manage_linear_money)).getChildCount());

        // The trend right is left as the server has it here, so the six-month section is expected
        // on screen.
        assertEquals(View.VISIBLE, finance.findViewById(R.id.finance_scroll).getVisibility());
        int[] months = {R.id.finance_manage_txt_month1, R.id.finance_manage_txt_month2, R.id.finance_manage_txt_month3,
                R.id.finance_manage_txt_month4, R.id.finance_manage_txt_month5, R.id.finance_manage_txt_month6};
        int[] bars = {R.id.finance_hv1, R.id.finance_hv2, R.id.finance_hv3, R.id.finance_hv4, R.id.finance_hv5, R.id.finance_hv6};
        List<String> labels = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // i = 0 is five months back and i = 5 is this month, matching the order of RECORDS;
            // the label is YearMonth's yyyy-MM form.
            YearMonth m = month.minusMonths(5 - i);
            assertEquals(m.toString(), text(finance, months[i]));
            labels.add(bar(finance, bars[i], "text"));
            expected.add(String.format("%,.2f", RECORDS[i] + paid(m)));
        }
        // Comparing the whole lists reports all six bar labels on a failure, not just the first
        // that differs.
        assertEquals(expected, labels);
    }

    @Test
    public void withoutTheTrendRightOnlyTheMonthShowsAndARiseGetsTheRiseMark() {
        // Withdraws the trend right on the user's spending entry in the server data before the
        // screen loads.
        Backend.server().find("spending", "uid", "10001").addProperty("trend_authorized", false);
        // 9000 lifts this month to 2498.5 + 9000 = 11498.5, far above last month's 4220 plus its
        // orders, so a rise is expected.
        payOrderToday(9000);
        Activity finance = openFinance();

        assertEquals(View.VISIBLE, finance.findViewById(R.id.give_tacit_consent_to_view).getVisibility());
        assertEquals(View.GONE, finance.findViewById(R.id.finance_scroll).getVisibility());
        // With the trend hidden, the current month's bar keeps a progress of 0.0.
        assertEquals("0.0", bar(finance, R.id.finance_hv6, "progress"));
        assertEquals(finance.getColor(R.color.finance_rise),
                ((TextView) finance.findViewById(R.id.finance_manage_txt_rate)).getCurrentTextColor());
        // 11498.5 has 11 whole thousands, capped to 10, and a remainder of 498.5, which is under
        // 500, so exactly 10 children.
        assertEquals(10, ((LinearLayout) finance.findViewById(R.id.finance_manage_linear_money)).getChildCount());
    }

    /** The statistics screen, opened by its link as the service tab's row opens it, with its count-up done. */
    private static Activity openFinance() {
        // The app's launch leads to the next activity, which is taken as the main screen; the
        // QCActivity cast gives access to startActivity with a link string.
        QCActivity main = (QCActivity) AppDriver.followNext(AppDriver.launch());
        main.startActivity("jnj://finance");
        Activity finance = AppDriver.followNext(main);
        assertEquals(FinanceActivity.class, finance.getClass());
        // An empty count text means the figures have not arrived yet; waiting on it keeps the
        // later reads from seeing blank fields.
        AppDriver.waitUntil("figures", () -> !text(finance, R.id.finance_manage_txt_count).isEmpty());
        // Runs the main looper on for 1.5 s so the count-up has reached its final values before
        // anything is compared.
        AppDriver.run(1500);
        View screen = finance.getWindow().getDecorView();
        // Draws the whole window once into a bitmap of the window's size, so every view, the
        // histogram bars included, has gone through a draw pass before its fields are read.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return finance;
    }

    /** A booking of user 10001 paid today, as the order endpoints leave it. */
    private static void payOrderToday(double money) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", "10001");
        order.addProperty("order_id", "399001");
        // pay_time takes the form yyyy-MM-dd 12:30:00, which paidOrders matches by its yyyy-MM
        // prefix.
        order.addProperty("pay_time", LocalDate.now() + " 12:30:00");
        // The money is stored as a string; paid() reads it back with getAsDouble, which parses it.
        order.addProperty("money", String.valueOf(money));
        Backend.server().data.getAsJsonArray("orders").add(order);
    }

    /** The money of user 10001's orders paid in the month. */
    private static double paid(YearMonth month) {
        double sum = 0;
        for (JsonObject order : paidOrders(month)) {
            sum += order.get("money").getAsDouble();
        }
        return sum;
    }

    private static int paidCount(YearMonth month) {
        return paidOrders(month).size();
    }

    private static List<JsonObject> paidOrders(YearMonth month) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : Backend.server().data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            // An order counts only if it is user 10001's, has both pay_time and money, and was
            // paid in the month. An order without pay_time is never summed, and a month of 2030-06
            // matches a pay_time of 2030-06-18 12:30:00.
            if ("10001".equals(order.get("uid").getAsString()) && order.has("pay_time") && order.has("money")
                    && order.get("pay_time").getAsString().startsWith(month.toString())) {
                found.add(order);
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** What a histogram bar shows: its label text or its progress. */
    private static String bar(Activity activity, int id, String what) {
        try {
            // getDeclaredField looks only at fields HistogramView declares itself, so what must
            // name such a field, "text" or "progress".
            Field field = HistogramView.class.getDeclaredField(what);
            field.setAccessible(true);
            return String.valueOf(field.get(activity.findViewById(id)));
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an assertion instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
