/*
 * Exercises the card and payment screens against the stub server and PayEndpoints, whose static
 * paidForTests flag decides whether the bank side reports a card payment as made. The card tests
 * go from the personal centre through the card list to EditCardActivity. After each add, edit and
 * delete they check both the list rows and the server's cards array. The payment tests seed an
 * unpaid order with unpaidOrder and open it through the launch prompt or openDetail's link. They
 * then run payByCard, verifyDialog and enterCode in that order, taking the SMS code from the
 * server's payCodes. The flag is reset after every test so a paid answer never carries into the
 * next one.
 */
package com.zalmevio.shangyantong.pay;

import static com.zalmevio.shangyantong.restaurant.Screen.root;
import static com.zalmevio.shangyantong.restaurant.Screen.shown;
import static com.zalmevio.shangyantong.restaurant.Screen.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.datamodel.CardModel;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.activity.OrderListActivity;
import com.zalmevio.shangyantong.pay.activity.EditCardActivity;
import com.zalmevio.shangyantong.pay.activity.PayCardActivity;
import com.zalmevio.shangyantong.pay.activity.PayCardListActivity;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.pay.activity.PaySuccessActivity;
import com.zalmevio.shangyantong.pay.activity.QuickPayActivity;
import com.zalmevio.shangyantong.restaurant.Screen;
import com.zalmevio.shangyantong.usercenter.PersonalInfoTest;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.PayEndpoints;
import stubserver.StubServer;

/**
 * User 10001's credit cards (personal centre → 我的信用卡), paying a booking that
 * awaits payment by card (SMS code; the bank stand-in answers unpaid unless the test sets it paid)
 * and by Alipay (the PayTask stand-in answers unpaid).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class, qualifiers = "w360dp-h1000dp")
public class PayTest {

    /**
     * Masked number of the card seeded for user 10001; the card list and the payment screen show
     * cards in this form, and shown text is compared to it.
     */
    private static final String SEEDED_CARD = "**** **** **** 1234";

    private final StubServer server = Backend.server();

    @After
    public void backToUnpaid() {
        // The flag is static, so without this reset a test that sets it paid would change what
        // later tests in the same run see.
        PayEndpoints.paidForTests = false;
    }

    @Test
    public void theUserAddsACardEditsItAndDeletesIt() {
        Activity centre = PersonalInfoTest.openPersonalCentre();
        tap(root(centre), "我的信用卡");
        Activity cards = AppDriver.followNext(centre);
        assertEquals(PayCardListActivity.class, cards.getClass());
        ListView list = cards.findViewById(R.id.pey_cred_list);
        // The list fills asynchronously; numbers gives an empty list until the adapter exists, so
        // polling can start at once.
        AppDriver.waitUntil("the card", () -> numbers(list).equals(Arrays.asList(SEEDED_CARD)));

        tap(root(cards), "添加新卡");
        EditCardActivity add = (EditCardActivity) AppDriver.followNext(cards);
        chooseBank(add, "建设银行");
        fill(add, "6217000011112222", "0931", "张伟", "13800000001", "310101198001011234");
        add.findViewById(R.id.pey_next_btn).performClick();
        // returnResult hands the form's result back to the card list, which then reloads; the
        // toast and the second row show both happened.
        Screen.returnResult(add, cards);
        assertEquals("添加成功", PersonalInfoTest.toast());
        AppDriver.waitUntil("two cards", () -> numbers(list).equals(Arrays.asList(SEEDED_CARD, "**** **** **** 2222")));
        JsonObject added = card("6217000011112222");
        // The chosen bank is stored as its code in frpid and the document type as IDCARD, the
        // first entry that fill picks.
        assertEquals("CCB", added.get("frpid").getAsString());
        assertEquals("IDCARD", added.get("credtype").getAsString());
        assertEquals("10001", added.get("uid").getAsString());

        EditCardActivity edit = openCard(cards, list, "**** **** **** 2222");
        assertEquals("建设银行", ((TextView) edit.findViewById(R.id.card_name_text)).getText().toString());
        ((EditText) edit.findViewById(R.id.pey_phone_edit_text)).setText("13900000009");
        edit.findViewById(R.id.pey_next_btn).performClick();
        Screen.returnResult(edit, cards);
        assertEquals("修改成功", PersonalInfoTest.toast());
        assertEquals("13900000009", card("6217000011112222").get("buyertel").getAsString());

        // Read before deleting, because afterwards the card can no longer be found to compare with
        // the broadcast's id.
        String accountId = card("6217000011112222").get("account_id").getAsString();
        EditCardActivity delete = openCard(cards, list, "**** **** **** 2222");
        tap(root(delete), "删除");
        // Deleting asks for confirmation in a popup window rather than a dialog, so popup() is
        // used to find it.
        popup().getContentView().findViewById(R.id.btn_ok).performClick();
        Screen.returnResult(delete, cards);
        AppDriver.waitUntil("one card again", () -> numbers(list).equals(Arrays.asList(SEEDED_CARD)));
        assertEquals(null, card("6217000011112222"));
        // An open card payment hears of it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> EditCardActivity.PAY_CARD_EDIT.equals(i.getAction()) && "delete".equals(i.getStringExtra("type"))
                        && accountId.equals(i.getStringExtra("id"))));
    }

    @Test
    public void theCardFormRefusesWhatIsMissingOrWrongBeforeAndAtTheBank() {
        EditCardActivity add = (EditCardActivity) AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), EditCardActivity.class));
        // Submitting with no bank chosen is refused first; each later fill repairs the previous
        // fault and breaks exactly one other field, so each toast pins a single check.
        refused(add, "请选择发卡行");
        chooseBank(add, "招商银行");
        fill(add, "6225 8800", "0931", "张伟", "13800000001", "310101198001011234");
        refused(add, "银行卡号输入错误，请重新输入");
        fill(add, "6225880012345678", "931", "张伟", "13800000001", "310101198001011234");
        refused(add, "信用卡有效期输入错误，请重新输入");
        fill(add, "6225880012345678", "0931", "张伟", "1380000", "310101198001011234");
        refused(add, "手机号输入错误，请重新输入");
        fill(add, "6225880012345678", "0931", "张伟", "13800000001", "");
        refused(add, "请输入持卡人证件号码");
        // These refusals happen in the form: no add-card request has reached the server yet.
        assertFalse("nothing sent yet", server.requests().contains("POST /qcpay/addCreditCard"));

        // What only the bank knows: the card is bound already, or has expired, or the month is no month.
        fill(add, "6225880012341234", "0931", "张伟", "13800000001", "310101198001011234");
        // From here every field passes the form's checks, so answered waits for the server's
        // toast; the server answers that this card number is bound already.
        answered(add, "该信用卡已绑定");
        fill(add, "6225880012345678", "0120", "张伟", "13800000001", "310101198001011234");
        answered(add, "信用卡已过期");
        // Month 13 passes the form's format check but is refused by the server with the same
        // message the form uses.
        fill(add, "6225880012345678", "1331", "张伟", "13800000001", "310101198001011234");
        answered(add, "信用卡有效期输入错误，请重新输入");
        assertFalse(add.isFinishing());
        // Only the seeded card is stored; none of the refused submissions added one.
        assertEquals(1, server.data.getAsJsonArray("cards").size());
    }

    @Test
    public void theUnpaidOrderPromptLeadsToPaymentByCardWhichTheBankLeavesUnpaid() {
        String orderNum = unpaidOrder();
        // launch gives the first screen; followNext moves on to the screen it starts, where the
        // unpaid-order prompt appears.
        AppDriver.followNext(AppDriver.launch());
        AppDriver.waitUntil("the unpaid prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有1笔订单超过未支付，将无法继续下单。",
                ((TextView) prompt.findViewById(R.id.dialog_content_text)).getText().toString());
        prompt.findViewById(R.id.btn_ok).performClick();
        Activity orders = AppDriver.followTo(OrderListActivity.class);
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.lv_order)).getRefreshableView();
        // Tapping the row's state label opens that order's detail.
        tap(list, "待支付");
        Activity detail = AppDriver.followNext(orders);
        assertEquals(OrderDetailActivity.class, detail.getClass());

        // null keeps the card the payment screen offers first.
        QuickPayActivity quick = payByCard(detail, null);
        DialogFragment verify = verifyDialog(quick);
        View code = verify.getView();
        // An empty code is refused with a toast before anything is sent.
        enterCode(code, "");
        assertEquals("请输入验证码", PersonalInfoTest.toast());
        String sent = sentCode(orderNum);
        // Picks a code sure to differ from the sent one: 111111 when the server sent 000000,
        // otherwise 000000.
        enterCode(code, sent.equals("000000") ? "111111" : "000000");
        AppDriver.waitUntil("the wrong code refused", () -> "验证码错误，请重新输入".equals(PersonalInfoTest.toast()));
        enterCode(code, sent);
        // With paidForTests false, the server answers with a failure, so the order stays in state
        // 3 with no pay_time.
        AppDriver.waitUntil("the bank's answer", () -> "支付失败，发卡行未完成扣款，请稍后重试".equals(PersonalInfoTest.toast()));
        assertEquals(3, order(orderNum).get("order_state").getAsInt());
        assertFalse(order(orderNum).has("pay_time"));
        // The payment attempt is still announced with PAY_ACTION even though it failed.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> BroadcastAction.PAY_ACTION.equals(i.getAction())));
    }

    @Test
    public void withTheBankSetToPaidTheCardPaymentReachesTheSuccessPageAndTheOrderIsPaid() {
        PayEndpoints.paidForTests = true;
        String orderNum = unpaidOrder();
        // A second card is built from the seeded one (account 880001), with a new account id,
        // another bank and a number ending 5678, so the payment can be steered to it.
        JsonObject second = server.find("cards", "account_id", "880001").deepCopy();
        second.addProperty("account_id", "880002");
        second.addProperty("frpid", "ICBC");
        second.addProperty("card_num", "6222020000005678");
        server.data.getAsJsonArray("cards").add(second);
        Activity detail = openDetail();
        QuickPayActivity quick = payByCard(detail, "**** **** **** 5678");
        View code = verifyDialog(quick).getView();
        // The SMS code record names account 880002, showing the code was requested for the card
        // picked from the list and not the default one.
        assertEquals("880002", server.find("payCodes", "order_num", orderNum).get("account_id").getAsString());
        enterCode(code, sentCode(orderNum));

        // The success page is started by a URI intent; the match joins scheme and host and
        // compares them to the paidsuccess address.
        Activity success = AppDriver.start(Screen.nextStarted("the paid page",
                next -> next.getData() != null && "jnj://paidsuccess".equals(next.getScheme() + "://" + next.getData().getHost())));
        assertEquals(PaySuccessActivity.class, success.getClass());
        shown(root(success), "成功支付¥1,280");
        shown(root(success), "强生（中国）投资有限公司");
        JsonObject order = order(orderNum);
        // State 6 with a pay_time marks the order paid, against state 3 and no pay_time when the
        // bank leaves it unpaid.
        assertEquals(6, order.get("order_state").getAsInt());
        assertTrue(order.has("pay_time"));
        tap(root(success), "完成");
        Activity paid = AppDriver.followTo(OrderDetailActivity.class);
        shown(root(paid), "已完成");
    }

    @Test
    public void payingByAlipayTheUnpaidAnswerIsShownAndTheOrderStaysUnpaid() {
        String orderNum = unpaidOrder();
        Activity detail = openDetail();
        tap(root(detail), "立即支付");
        Activity pay = AppDriver.followNext(detail);
        assertEquals(PayChannelActivity.class, pay.getClass());
        tap(root(pay), "支付遇到问题？");
        // The help link opens a web page whose address is built from the stub server's URL.
        assertEquals("jnj://web?url=" + server.url() + "/show/paymentFailed/company/jnj",
                Screen.nextStarted("the problem page", next -> next.getData() != null).getDataString());
        tap(root(pay), "支付宝支付");
        pay.findViewById(R.id.btn_pay).performClick();
        // The payment SDK answers with a cancel here, and the app shows it as a toast.
        AppDriver.waitUntil("the Alipay answer", () -> "用户取消".equals(PersonalInfoTest.toast()));
        // The app fetched an order signature but never reported a payment, so the order stays in
        // state 3.
        assertTrue(server.requests().contains("POST /java/qcpay/getOrderSign"));
        assertEquals(3, order(orderNum).get("order_state").getAsInt());
        assertFalse(server.requests().contains("POST /java/qcpay/payment"));
    }

    /** A booking of user 10001 (1280.00 at 新天地粤香楼, dined a week ago) awaiting payment; its number. */
    private String unpaidOrder() {
        // Copies stored order 300002 so the original stays untouched. The copy gets its own id
        // 300700 and number, state 3 and no pay_time; openDetail's link relies on that id.
        JsonObject order = server.find("orders", "order_id", "300002").deepCopy();
        order.addProperty("order_id", "300700");
        order.addProperty("order_num", "BK202612100007");
        order.addProperty("reserve_time", "2026-12-10 18:00");
        order.addProperty("order_state", 3);
        order.addProperty("order_state_hint", "待支付");
        order.addProperty("actual_people", "6");
        order.addProperty("money", "1280.00");
        order.remove("pay_time");
        server.data.getAsJsonArray("orders").add(order);
        return "BK202612100007";
    }

    /** The unpaid order's detail, opened by its link (as a message or push opens it). */
    private static Activity openDetail() {
        // Must run after unpaidOrder, since the link names order 300700, which exists only once
        // unpaidOrder has added it.
        Activity detail = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse("jnj://orderdetail?oid=300700")));
        shown(root(detail), "待支付");
        return detail;
    }

    /** From the detail: 立即支付, the card channel, the card the bank offers (or another of the list), its CVV, pay. */
    private static QuickPayActivity payByCard(Activity detail, String otherCard) {
        tap(root(detail), "立即支付");
        Activity pay = AppDriver.followNext(detail);
        assertEquals(PayChannelActivity.class, pay.getClass());
        shown(root(pay), "信用卡支付");
        pay.findViewById(R.id.btn_pay).performClick();
        QuickPayActivity quick = (QuickPayActivity) AppDriver.followNext(pay);
        shown(root(quick), SEEDED_CARD);
        shown(root(quick), "¥1,280");
        // When another card is named, it is picked in the card list and must then appear on the
        // payment screen.
        if (otherCard != null) {
            quick.findViewById(R.id.pay_cred_view).performClick();
            Activity cards = AppDriver.followNext(quick);
            assertEquals(PayCardListActivity.class, cards.getClass());
            tap(root(cards), otherCard);
            Screen.returnResult(cards, quick);
            shown(root(quick), otherCard);
        }
        ((EditText) quick.findViewById(R.id.cvv_number_edit_text)).setText("12");
        // A two-digit CVV is refused with a toast before any request; the three-digit one then
        // goes through.
        quick.findViewById(R.id.pay_btn).performClick();
        assertEquals("信用卡CVV码输入错误，请重新输入", PersonalInfoTest.toast());
        ((EditText) quick.findViewById(R.id.cvv_number_edit_text)).setText("123");
        quick.findViewById(R.id.pay_btn).performClick();
        return quick;
    }

    private static DialogFragment verifyDialog(FragmentActivity quick) {
        // The code dialog is a DialogFragment tagged EditNameDialog; both it and its view must
        // exist before a code can be typed into it.
        AppDriver.waitUntil("the code dialog", () -> quick.getSupportFragmentManager().findFragmentByTag("EditNameDialog") != null
                && quick.getSupportFragmentManager().findFragmentByTag("EditNameDialog").getView() != null);
        return (DialogFragment) quick.getSupportFragmentManager().findFragmentByTag("EditNameDialog");
    }

    private static void enterCode(View dialog, String code) {
        ((EditText) dialog.findViewById(R.id.verify_code_edit_text)).setText(code);
        dialog.findViewById(R.id.verify_submit_btn).performClick();
        // Runs 50 ms of app time so the submit's toast or request can begin before the caller
        // checks.
        AppDriver.run(50);
    }

    /** The SMS code the bank sent for the order's payment. */
    private String sentCode(String orderNum) {
        // Reads the code the server generated for this order, so no SMS is needed.
        return server.find("payCodes", "order_num", orderNum).get("code").getAsString();
    }

    private static void chooseBank(Activity form, String bank) {
        form.findViewById(R.id.pay_bank_view).performClick();
        Activity banks = AppDriver.followNext(form);
        assertEquals(PayCardActivity.class, banks.getClass());
        tap(root(banks), bank);
        Screen.returnResult(banks, form);
    }

    /** Fills the card form; the document type is the first of the picker (身份证). */
    private static void fill(Activity form, String number, String expire, String name, String phone, String document) {
        ((EditText) form.findViewById(R.id.pay_card_num_edit_text)).setText(number);
        ((EditText) form.findViewById(R.id.pay_effective_date_edit_text)).setText(expire);
        ((EditText) form.findViewById(R.id.pay_name_edit_text)).setText(name);
        ((EditText) form.findViewById(R.id.pey_phone_edit_text)).setText(phone);
        ((EditText) form.findViewById(R.id.pey_document_edit_text)).setText(document);
        // The document type is picked only while its text is empty; okBtn accepts the picker's
        // first type.
        if (((TextView) form.findViewById(R.id.cred_type_text)).getText().length() == 0) {
            form.findViewById(R.id.cred_type_layout).performClick();
            Screen.dialog().findViewById(R.id.okBtn).performClick();
        }
    }

    private static void refused(Activity form, String message) {
        form.findViewById(R.id.pey_next_btn).performClick();
        // Reads the toast right after the click, so this only suits checks the form makes without
        // waiting on the server.
        assertEquals(message, PersonalInfoTest.toast());
    }

    private static void answered(Activity form, String message) {
        form.findViewById(R.id.pey_next_btn).performClick();
        // Polls for the toast, since these answers arrive after a server round trip.
        AppDriver.waitUntil("the answer " + message, () -> message.equals(PersonalInfoTest.toast()));
    }

    private static EditCardActivity openCard(Activity cards, ListView list, String number) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Rows that are not CardModel are skipped; a card matches when its masked number
            // equals the one asked for.
            if (item instanceof CardModel && number.equals(((CardModel) item).cardNum)) {
                // Builds the row anew with no recycled view and clicks its edit button, which
                // starts the edit screen for that card.
                list.getAdapter().getView(i, null, list).findViewById(R.id.edit_card).performClick();
                EditCardActivity edit = (EditCardActivity) AppDriver.followNext(cards);
                assertEquals(number, ((EditText) edit.findViewById(R.id.pay_card_num_edit_text)).getText().toString());
                return edit;
            }
        }
        // No listed card carries that number.
        throw new AssertionError("no card " + number);
    }

    /** The card numbers the list shows, in order. */
    private static List<String> numbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        // Stops at once while the adapter is null, giving an empty list while the list is still
        // loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CardModel) {
                View row = list.getAdapter().getView(i, null, list);
                // Collects the text each row shows rather than the model's field, so the check is
                // on what the user sees.
                numbers.add(((TextView) row.findViewById(R.id.card_item_mycards)).getText().toString());
            }
        }
        return numbers;
    }

    private JsonObject card(String number) {
        return server.find("cards", "card_num", number);
    }

    private JsonObject order(String orderNum) {
        return server.find("orders", "order_num", orderNum);
    }

    private static PopupWindow popup() {
        // Waits for the popup both to exist and to be showing, since it may appear only after the
        // tap is processed.
        AppDriver.waitUntil("a popup", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
