/*
 * Tests started as the manager via ManagerAppContext open the two approval screens from the
 * service tab, tap rows and buttons, and check both the lists and the stub server's records. Rows
 * are read through the adapters, not by scrolling: list finds a tab fragment's list, texts
 * collects the visible row texts, and orderNums and restaurants read the adapter models. click and
 * row build row views on demand. Each tap is followed by AppDriver.run or waitUntil so that
 * requests and list reloads finish before anything is asserted.
 */
package com.zalmevio.shangyantong.approve;

import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.ServiceTab;
import com.zalmevio.shangyantong.app.ManagerAppContext;
import com.zalmevio.shangyantong.approve.activity.ApplicantActivity;
import com.zalmevio.shangyantong.approve.activity.ApproveListActivity;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJApplicantActivity;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.activity.JNJWaitApproveOrderListActivity;
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveModel;
import com.zalmevio.shangyantong.approve.model.ApprovalOrderModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The manager (李娜, superior of 张伟) approves and rejects her subordinate's orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ManagerAppContext.class)
public class ApprovalTest {

    /**
     * The same server object the app talks to; status and the find calls read its records
     * directly, and one test alters them while the app runs.
     */
    private final StubServer server = Backend.server();

    @Test
    public void offstaffOrdersApprovedAndRejectedMoveFromWaitingToDone() {
        // ServiceTab.open taps the named tile on the home screen and returns the activity of the
        // given class it leads to.
        JNJApplicantActivity applicants = ServiceTab.open(Screen.home(), "编外订单审批", JNJApplicantActivity.class);
        // "un_approve" is the tag of the waiting-orders fragment.
        ListView waiting = list(applicants, "un_approve");
        // The lists load asynchronously, so the test polls until the summary row has arrived.
        AppDriver.waitUntil("the applicants", () -> texts(waiting).contains("共计2笔订单等待审批"));
        // texts walks each row depth-first, so the row reads applicant, order count, then the
        // waiting amount.
        assertEquals(List.of("申请人: 张伟", "共计2笔订单等待审批", "待审批金额:  ¥ 900"), texts(waiting));
        click(waiting, 0);

        // The first applicant's row opens that applicant's waiting orders.
        JNJWaitApproveOrderListActivity orders = AppDriver.followTo(JNJWaitApproveOrderListActivity.class);
        ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.jnj_wait_approve_order_list_view)).getRefreshableView();
        // orderNums reads the adapter's models, so the order is the adapter's, newest number first
        // here.
        AppDriver.waitUntil("the orders", () -> orderNums(rows).size() == 2);
        assertEquals(List.of("OS203006220002", "OS203006200001"), orderNums(rows));
        // Row 1 is OS203006200001, so the agree below acts on it and it ends with status 2.
        click(rows, 1);
        orders.findViewById(R.id.jnj_wait_approve_agree_btn).performClick();
        // Both agree and reject ask for confirmation; tapping "是" sends the decision.
        tap(Screen.dialog(), "是");
        // After the approval the list reloads with only the order still waiting.
        AppDriver.waitUntil("the approved order gone", () -> orderNums(rows).equals(List.of("OS203006220002")));
        click(rows, 0);
        orders.findViewById(R.id.jnj_wait_approve_reject_btn).performClick();
        tap(Screen.dialog(), "是");
        // Rejecting the last waiting order empties the list and the activity finishes itself.
        AppDriver.waitUntil("the list left", orders::isFinishing);
        assertEquals(2, status("OS203006200001"));
        assertEquals(3, status("OS203006220002"));

        // Tab 1 holds the "already_approve" fragment; tab() runs 50 ms so its view exists before
        // list() looks it up.
        tab(applicants, 1);
        ListView done = list(applicants, "already_approve");
        AppDriver.waitUntil("the decided applicant", () -> !texts(done).isEmpty());
        // The decided row splits the earlier total: 600 approved plus 300 rejected equals the 900
        // that was waiting.
        assertEquals(List.of("申请人: 张伟", "已通过", "1笔", "¥ 600", "已拒绝", "1笔", "¥ 300"), texts(done));
        tab(applicants, 0);
        ListView waitingAgain = list(applicants, "un_approve");
        // With nothing left, the waiting list shows a placeholder row whose text texts() reads
        // from the model.
        AppDriver.waitUntil("no applicant waiting", () -> texts(waitingAgain).contains("无待审批订单"));
        click(done, 0);
        JNJApproveOrderListActivity decided = AppDriver.followTo(JNJApproveOrderListActivity.class);
        ListView decidedRows = ((PullToRefreshListView) decided.findViewById(R.id.approve_order_list_view)).getRefreshableView();
        // The decided list for the applicant holds both orders, the approved one and the rejected
        // one.
        AppDriver.waitUntil("the decided orders", () -> orderNums(decidedRows).size() == 2);
    }

    @Test
    public void bookingOrdersAgreedAndRefusedMoveToTheApprovedList() {
        ApplicantActivity applicants = ServiceTab.open(Screen.home(), "用餐审批", ApplicantActivity.class);
        ListView waiting = list(applicants, "un_approve");
        AppDriver.waitUntil("the applicants", () -> texts(waiting).contains("共计2笔订单等待审批"));
        // The booking total is shown with a thousands separator: 2,780.
        assertEquals(List.of("申请人: 张伟", "共计2笔订单等待审批", "待审批金额:  ¥ 2,780"), texts(waiting));
        click(waiting, 0);

        ApproveListActivity orders = AppDriver.followTo(ApproveListActivity.class);
        // This screen uses a plain ListView with no pull-to-refresh wrapper, and its adapter also
        // holds the year and quarter rows.
        ListView rows = orders.findViewById(R.id.lv_list);
        AppDriver.waitUntil("the orders", () -> restaurants(rows).size() == 2);
        assertEquals(List.of("静安寺素食堂", "南京西路川味坊"), restaurants(rows));
        // row() builds a fresh view for the matching order, and clicking its tv_agree sends the
        // agreement straight away, with no dialog step.
        row(rows, "南京西路川味坊").findViewById(R.id.tv_agree).performClick();
        AppDriver.waitUntil("the agreed order gone", () -> restaurants(rows).equals(List.of("静安寺素食堂")));
        row(rows, "静安寺素食堂").findViewById(R.id.tv_refuse).performClick();
        AppDriver.waitUntil("no order waiting", () -> restaurants(rows).isEmpty());
        // The server now holds the decisions: approved for 300003 and refused for 300004.
        assertEquals("approved", server.find("orders", "order_id", "300003").get("approve_status").getAsString());
        assertEquals("refused", server.find("orders", "order_id", "300004").get("approve_status").getAsString());

        tab(applicants, 1);
        ListView done = list(applicants, "already_approve");
        AppDriver.waitUntil("the decided applicant", () -> !texts(done).isEmpty());
        click(done, 0);
        ApproveListActivity decided = AppDriver.followTo(ApproveListActivity.class);
        ListView decidedRows = decided.findViewById(R.id.lv_list);
        AppDriver.waitUntil("the decided orders", () -> restaurants(decidedRows).size() == 2);
        // The decided list labels each order by its outcome, so the agreed restaurant shows 通过.
        assertEquals("通过", ((TextView) row(decidedRows, "南京西路川味坊").findViewById(R.id.tv_approve_state)).getText().toString());
        assertEquals("未通过", ((TextView) row(decidedRows, "静安寺素食堂").findViewById(R.id.tv_approve_state)).getText().toString());
    }

    @Test
    public void orderCancelledWhileTheManagerLooksIsNotApproved() {
        JNJApplicantActivity applicants = ServiceTab.open(Screen.home(), "编外订单审批", JNJApplicantActivity.class);
        ListView waiting = list(applicants, "un_approve");
        AppDriver.waitUntil("the applicants", () -> texts(waiting).contains("共计2笔订单等待审批"));
        click(waiting, 0);
        JNJWaitApproveOrderListActivity orders = AppDriver.followTo(JNJWaitApproveOrderListActivity.class);
        ListView rows = ((PullToRefreshListView) orders.findViewById(R.id.jnj_wait_approve_order_list_view)).getRefreshableView();
        AppDriver.waitUntil("the orders", () -> orderNums(rows).size() == 2);

        // meanwhile 张伟 cancels one of them
        server.find("offstaffOrders", "order_num", "OS203006200001").addProperty("status", 4);
        // Tapping both rows before agreeing puts both orders into one approval request.
        click(rows, 0);
        click(rows, 1);
        orders.findViewById(R.id.jnj_wait_approve_agree_btn).performClick();
        tap(Screen.dialog(), "是");
        // The server refuses the request because one order is no longer waiting, and the app shows
        // a toast naming that order.
        AppDriver.waitUntil("the refusal", () -> "订单OS203006200001已不在待审批中".equals(Screen.toast()));
        assertEquals(4, status("OS203006200001"));
        // Status 1 for the other order shows that the refusal covered the whole request.
        assertEquals("neither is approved", 1, status("OS203006220002"));
    }

    /** The list of the tab's fragment. */
    private static ListView list(FragmentActivity activity, String tab) {
        // The fragment must already be added under that tag; otherwise findFragmentByTag returns
        // null and this line throws NullPointerException.
        View view = activity.getSupportFragmentManager().findFragmentByTag(tab).getView();
        // getRefreshableView gives the inner ListView, whose adapter counts the wrapper's header
        // and footer rows.
        return ((PullToRefreshListView) view.findViewById(R.id.refresh_list_view)).getRefreshableView();
    }

    private static void tab(FragmentActivity activity, int index) {
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).getTabWidget().getChildTabViewAt(index).performClick();
        // Lets the tab switch and the fragment's creation run before the caller reads the
        // fragment.
        AppDriver.run(50);
    }

    /** The user taps the list's row (its index among the adapter's rows). */
    private static void click(ListView list, int index) {
        // Index counts data rows only; with one header, index 0 is list position 1.
        int position = list.getHeaderViewsCount() + index;
        // The row view is built fresh, and the position doubles as the id passed to the item-click
        // listener.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        AppDriver.run(50);
    }

    /** The texts of the list's rows. */
    private static List<String> texts(ListView list) {
        List<String> texts = new ArrayList<>();
        // Headers and footers are skipped: with 1 header, 3 items and 1 footer the count is 5 and
        // i runs from 1 to 3. A missing adapter gives an empty list.
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Placeholder rows carry their text in the model, so it is read without inflating a
            // view.
            if (item instanceof ListFullLoadingModel) {
                texts.add(((ListFullLoadingModel) item).text);
            } else {
                collect(list.getAdapter().getView(i, null, list), texts);
            }
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped together with their children, so labels a row hides
        // never count.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A parent's text comes before its children's texts, giving each row's texts in layout
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static List<String> orderNums(ListView list) {
        List<String> nums = new ArrayList<>();
        // The list wraps its adapter in a HeaderViewListAdapter when it has headers or footers, so
        // this unwraps it to reach the JNJApproveAdapter.
        ListAdapter rows = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        JNJApproveAdapter adapter = (JNJApproveAdapter) rows;
        // getDataCount bounds the loop to data items, and only JNJApproveModel items contribute an
        // order number.
        for (int i = 0; adapter != null && i < adapter.getDataCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof JNJApproveModel) {
                nums.add(((JNJApproveModel) item).orderNum);
            }
        }
        return nums;
    }

    /** The restaurants of the order rows (not the year and quarter rows). */
    private static List<String> restaurants(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // The cast requires every item of this adapter, the section rows included, to be an
            // ApprovalOrderModel.
            ApprovalOrderModel item = (ApprovalOrderModel) list.getAdapter().getItem(i);
            if (item.itemType != 1 && item.itemType != 2) {
                names.add(item.restaurantName);
            }
        }
        return names;
    }

    /**
     * Finds the first row whose model has the restaurant and builds a fresh view for it, so clicks
     * reach that row's own handlers.
     */
    private static View row(ListView list, String restaurant) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (restaurant.equals(((ApprovalOrderModel) list.getAdapter().getItem(i)).restaurantName)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Fails the test with the restaurant's name when no row holds it.
        throw new AssertionError("no order at " + restaurant);
    }

    /**
     * The offstaffOrders record's status, read from the server by order number.
     */
    private int status(String orderNum) {
        return server.find("offstaffOrders", "order_num", orderNum).get("status").getAsInt();
    }
}
