/*
 * Registers the payment, card, photo and unsigned-order routes on the shared StubServer and
 * answers them from server.data, changing its cards, payCodes, uploads and order objects in place,
 * so later calls see the effects of earlier ones. A card payment takes calls in order: paymentType
 * 1 stores a pending entry with a six-digit code in payCodes, verifyCode may renew that code once
 * 60 seconds have passed, and paymentType 2 must match it within five minutes before the entry is
 * dropped and the outcome settled. An unsigned order can be finished once an upload in its
 * pay_bill_list, which bindTicketPhoto sets, has been marked verified by verifyScreenshot.
 * uploadVoucher instead stores the user's explanations and leaves the order pending review.
 */
package stubserver;

import static stubserver.OrderEndpoints.isEmpty;
import static stubserver.OrderEndpoints.parseDouble;
import static stubserver.OrderEndpoints.parseInt;
import static stubserver.OrderEndpoints.parseLong;
import static stubserver.OrderEndpoints.parseTime;
import static stubserver.OrderEndpoints.state;
import static stubserver.OrderEndpoints.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Paying orders, the user's credit cards, uploaded photos (receipts, bill screenshots) and the
 * settlement of unsigned-restaurant orders. Data: banks, cards (per uid), payChannels, payCodes
 * (the SMS codes of card payments waiting for verification), uploads (the photos, bytes kept as
 * base64) and screenshotReadings (what a bill screenshot, by its file name, reads as: this
 * stand-in can't read images).
 *
 * Card payments and Alipay are billing: a card payment answers unpaid (and the PayTask stand-in
 * answers Alipay unpaid) unless test code sets {@link #paidForTests}.
 */
public class PayEndpoints {

    /** Test code only: true makes a verified card payment succeed and the order paid. */
    public static volatile boolean paidForTests = false;

    /** A verification code is good this long. */
    private static final Duration CODE_VALID = Duration.ofMinutes(5);
    /** A new code is sent at most once in this time. */
    private static final Duration CODE_INTERVAL = Duration.ofSeconds(60);
    /** A bill screenshot's payment must fall between an hour before the reservation and 12 hours after it. */
    private static final Duration PAID_BEFORE = Duration.ofHours(1);
    private static final Duration PAID_AFTER = Duration.ofHours(12);
    private static final List<String> CRED_TYPES = Arrays.asList("IDCARD", "PASSPORT", "HM_VISITORPASS", "T_VISITORPASS");

    private final StubServer server;
    private final SecureRandom random = new SecureRandom();

    public PayEndpoints(StubServer server) {
        this.server = server;
        server.route("/java/qcpay/config", this::channels);
        server.route("/qcpay/getUserAccount", this::cards);
        server.route("/qcpay/getSupportBank", call -> banks());
        server.route("/qcpay/addCreditCard", call -> saveCard(call, false));
        server.route("/qcpay/editCreditCard", call -> saveCard(call, true));
        server.route("/qcpay/deleteCreditCard", this::deleteCard);
        server.route("/qcpay/prePaymentInfo", this::prePaymentInfo);
        server.route("/java/qcpay/payment", this::payment);
        server.route("/qcpay/getVerifyCode", this::verifyCode);
        server.route("/java/qcpay/getOrderSign", this::orderSign);
        server.route("/java/approval/order/markExcess", this::markExcess);
        server.route("/tool/uploadPhoto", this::upload);
        server.route("/upload/*", this::photo);
        server.route("/java/order/bindingPhoto", this::bindReceipts);
        server.route("/verifyAlipayScreenShot", this::verifyScreenshot);
        server.route("/java/order/bindTicketPhoto", this::bindTicketPhoto);
        server.route("/java/order/unsigned/finish", this::finishUnsigned);
        server.route("/java/order/uploadPayVoucher", this::uploadVoucher);
    }

    // ---- channels ----

    /**
     * The channels that pay the user's order (orderNum): {list, problem_url (the company's
     * payment-problem page, when there is one), need_pre_payment_info}.
     */
    private Object channels(StubServer.Call call) {
        JsonObject user = call.user();
        payableOrder(user, call.require("orderNum", "订单不存在"));
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("payChannels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            channel.addProperty("icon", server.absolute(str(channel, "icon")));
            list.add(channel);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        String problem = "/show/paymentFailed/company/" + str(user, "company");
        if (server.data.getAsJsonObject("webPages").has(problem)) {
            reply.addProperty("problem_url", server.absolute(problem));
        }
        reply.addProperty("need_pre_payment_info", false);
        return reply;
    }

    // ---- cards ----

    /** The user's cards: {list: [CardModel]}. */
    private Object cards(StubServer.Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonObject card : cardsOf(user)) {
            list.add(cardView(card));
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** The banks whose cards can be bound: {list: [{bank_id, name, icon}]}. */
    private Object banks() {
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("banks")) {
            JsonObject bank = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("bank_id", bank.get("bank_id"));
            row.add("name", bank.get("name"));
            row.addProperty("icon", server.absolute(str(bank, "icon")));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /**
     * Binds a card (frpid, actid the number, expire MMYY, buyername, buyertel, credtype, credcode)
     * or changes one of the user's cards (account_id; the number stays).
     */
    private Object saveCard(StubServer.Call call, boolean edit) {
        JsonObject user = call.user();
        JsonObject card;
        if (edit) {
            card = ownCard(user, call.param("account_id"));
        } else {
            card = new JsonObject();
            card.add("uid", user.get("uid"));
        }
        if (bank(call.param("frpid")) == null) {
            throw new StubServer.ApiError(1, "请选择发卡行");
        }
        if (!edit) {
            String number = call.param("actid") == null ? "" : call.param("actid").replace(" ", "");
            if (!number.matches("\\d{14,16}")) {
                throw new StubServer.ApiError(1, "银行卡号输入错误，请重新输入");
            }
            for (JsonObject other : cardsOf(user)) {
                if (str(other, "card_num").equals(number)) {
                    throw new StubServer.ApiError(1, "该信用卡已绑定");
                }
            }
            card.addProperty("card_num", number);
            card.addProperty("cardtype", 2);
        }
        String expire = call.param("expire") == null ? "" : call.param("expire").trim();
        int month = expire.matches("\\d{4}") ? Integer.parseInt(expire.substring(0, 2)) : 0;
        if (month < 1 || month > 12) {
            throw new StubServer.ApiError(1, "信用卡有效期输入错误，请重新输入");
        }
        if (YearMonth.of(2000 + Integer.parseInt(expire.substring(2)), month).isBefore(YearMonth.now())) {
            throw new StubServer.ApiError(1, "信用卡已过期");
        }
        String name = call.require("buyername", "请输入持卡人姓名").trim();
        String phone = call.param("buyertel") == null ? "" : call.param("buyertel").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.ApiError(1, "手机号输入错误，请重新输入");
        }
        String credType = call.param("credtype");
        if (!CRED_TYPES.contains(credType)) {
            throw new StubServer.ApiError(1, "请选择证件类型");
        }
        String credCode = call.require("credcode", "请输入持卡人证件号码").trim();
        if ("IDCARD".equals(credType) && !credCode.matches("\\d{17}[\\dXx]")) {
            throw new StubServer.ApiError(1, "证件号码输入错误，请重新输入");
        }
        card.addProperty("frpid", call.param("frpid"));
        card.addProperty("expire", expire);
        card.addProperty("buyername", name);
        card.addProperty("buyertel", phone);
        card.addProperty("credtype", credType);
        card.addProperty("credcode", credCode);
        if (!edit) {
            card.addProperty("account_id", String.valueOf(nextId("cards", "account_id", 880000)));
            server.data.getAsJsonArray("cards").add(card);
        }
        return new StubServer.Said(edit ? "修改成功" : "添加成功", null);
    }

    /** Unbinds one of the user's cards (creditcard_id). */
    private Object deleteCard(StubServer.Call call) {
        JsonObject card = ownCard(call.user(), call.param("creditcard_id"));
        server.data.getAsJsonArray("cards").remove(card);
        return new StubServer.Said("删除成功", null);
    }

    // ---- card payment ----

    /** What the card payment of the order (order_num) starts from: {account: the card last used or the first, money}. */
    private Object prePaymentInfo(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = payableOrder(user, call.require("order_num", "订单不存在"));
        JsonObject account = new JsonObject();
        List<JsonObject> cards = cardsOf(user);
        for (JsonObject card : cards) {
            if (card.has("last_used") || account.size() == 0) {
                account = cardView(card);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("account", account);
        reply.addProperty("money", str(order, "money"));
        return reply;
    }

    /**
     * Pays the order (orderNum) by card. paymentType 1 (card accountId and cvv): the bank sends an
     * SMS code to the card's phone, payment_state 4. paymentType 2 (verifyCode): with the right
     * code the bank answers; billing, so unpaid (payment_state 3) unless {@link #paidForTests}
     * (payment_state 1, the order paid, callback the success page).
     */
    private Object payment(StubServer.Call call) {
        JsonObject user = call.user();
        String orderNum = call.require("orderNum", "订单不存在");
        JsonObject order = payableOrder(user, orderNum);
        JsonObject reply = new JsonObject();
        if ("2".equals(call.param("paymentType"))) {
            JsonObject pending = pendingPayment(user, orderNum);
            LocalDateTime sent = LocalDateTime.parse(str(pending, "sent_at"));
            if (Duration.between(sent, LocalDateTime.now()).compareTo(CODE_VALID) > 0) {
                throw new StubServer.ApiError(1, "验证码已过期，请重新获取");
            }
            if (!str(pending, "code").equals(call.param("verifyCode"))) {
                throw new StubServer.ApiError(1, "验证码错误，请重新输入");
            }
            server.data.getAsJsonArray("payCodes").remove(pending);
            boolean takeaway = isTakeaway(order);
            if (!paidForTests) {
                if (takeaway) {
                    TakeawayEndpoints.advance(server, str(order, "order_id"), TakeawayEndpoints.STATE_PAY_FAILED);
                }
                reply.addProperty("payment_state", 3);
                reply.addProperty("callback", "");
                return new StubServer.Said("支付失败，发卡行未完成扣款，请稍后重试", reply);
            }
            if (takeaway) {
                TakeawayEndpoints.advance(server, str(order, "order_id"), TakeawayEndpoints.STATE_FINISHED);
            } else {
                OrderEndpoints.advance(server, str(order, "order_id"), OrderEndpoints.STATE_FINISHED);
            }
            reply.addProperty("payment_state", 1);
            reply.addProperty("callback", paidUrl(user, order));
            return new StubServer.Said("支付成功", reply);
        }
        JsonObject card = ownCardOr(user, call.param("accountId"), "请选择一张信用卡进行支付");
        String cvv = call.param("cvv") == null ? "" : call.param("cvv").trim();
        if (!cvv.matches("\\d{3}")) {
            throw new StubServer.ApiError(1, "信用卡CVV码输入错误，请重新输入");
        }
        String expire = str(card, "expire");
        if (YearMonth.of(2000 + Integer.parseInt(expire.substring(2)), Integer.parseInt(expire.substring(0, 2))).isBefore(YearMonth.now())) {
            throw new StubServer.ApiError(1, "信用卡已过期");
        }
        for (JsonObject other : cardsOf(user)) {
            other.remove("last_used");
        }
        card.addProperty("last_used", true);
        JsonObject pending = pendingPaymentOrNull(user, orderNum);
        if (pending != null) {
            server.data.getAsJsonArray("payCodes").remove(pending);
        }
        pending = new JsonObject();
        pending.add("uid", user.get("uid"));
        pending.addProperty("order_num", orderNum);
        pending.add("account_id", card.get("account_id"));
        pending.add("mobile", card.get("buyertel"));
        sendCode(pending);
        server.data.getAsJsonArray("payCodes").add(pending);
        reply.addProperty("payment_state", 4);
        reply.addProperty("callback", "");
        return new StubServer.Said("验证码已发送至尾号" + tail(str(card, "buyertel")) + "的手机", reply);
    }

    /** Sends the pending card payment of the order (order_num) a new SMS code, once a minute at most. */
    private Object verifyCode(StubServer.Call call) {
        JsonObject pending = pendingPayment(call.user(), call.require("order_num", "订单不存在"));
        LocalDateTime sent = LocalDateTime.parse(str(pending, "sent_at"));
        if (Duration.between(sent, LocalDateTime.now()).compareTo(CODE_INTERVAL) < 0) {
            throw new StubServer.ApiError(1, "验证码已发送，请稍后再试");
        }
        sendCode(pending);
        return new StubServer.Said("验证码已发送至尾号" + tail(str(pending, "mobile")) + "的手机", null);
    }

    /** The signed Alipay order of the user's order (orderNum): {sign, callback}. */
    private Object orderSign(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = payableOrder(user, call.require("orderNum", "订单不存在"));
        // The app_id is fixed here. The sign appended below is only the hex SHA-256 of this
        // content. Alipay's RSA2 sign_type stands for an RSA signature over SHA-256 made with the
        // merchant's private key, so this string would not pass Alipay's signature check.
        String content = "app_id=2021000000000001&method=alipay.trade.app.pay&charset=utf-8"
                + "&out_trade_no=" + str(order, "order_num") + "&total_amount=" + str(order, "money")
                + "&subject=" + encode(storeName(order));
        JsonObject reply = new JsonObject();
        reply.addProperty("sign", content + "&sign_type=RSA2&sign=" + sha256(content));
        reply.addProperty("callback", paidUrl(user, order));
        return reply;
    }

    /** Whether the user's order (orderId) went over the quarter's quota: {isExcess}. */
    private Object markExcess(StubServer.Call call) {
        JsonObject user = call.user();
        String orderId = call.require("orderId", "订单不存在");
        JsonObject order = server.find("orders", "order_id", orderId);
        if (order == null) {
            order = server.find("takeawayOrders", "order_id", orderId);
        }
        if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isExcess", "needReason".equals(str(order, "approve_status")));
        return reply;
    }

    // ---- photos ----

    /** Stores the photo of a multipart upload (part "file"): {photo_id, path, url}. */
    private Object upload(StubServer.Call call) {
        JsonObject user = call.user();
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw new StubServer.ApiError(1, "请选择图片");
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = call.raw;
        String name = null;
        byte[] bytes = null;
        for (int start = indexOf(raw, boundary, 0); start >= 0 && bytes == null; ) {
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, boundary, start + boundary.length);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                int f = head.indexOf("filename=\"");
                name = f < 0 ? "photo.jpg" : head.substring(f + 10, head.indexOf('"', f + 10));
                bytes = Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            }
            start = next;
        }
        if (bytes == null || bytes.length == 0) {
            throw new StubServer.ApiError(1, "请选择图片");
        }
        long id = nextId("uploads", "photo_id", 500000);
        JsonObject photo = new JsonObject();
        photo.addProperty("photo_id", String.valueOf(id));
        photo.add("uid", user.get("uid"));
        photo.addProperty("path", "/upload/" + id + ".jpg");
        photo.addProperty("name", name);
        photo.addProperty("size", bytes.length);
        photo.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        server.data.getAsJsonArray("uploads").add(photo);
        JsonObject reply = new JsonObject();
        reply.add("photo_id", photo.get("photo_id"));
        reply.add("path", photo.get("path"));
        reply.addProperty("url", server.absolute(str(photo, "path")));
        return reply;
    }

    /** An uploaded photo, as it was sent. */
    private Object photo(StubServer.Call call) {
        JsonObject photo = server.find("uploads", "path", call.path);
        if (photo == null) {
            throw new StubServer.ApiError(404, "no such photo");
        }
        return new StubServer.Raw("image/jpeg", Base64.getDecoder().decode(str(photo, "data")));
    }

    /** Adds the user's uploaded photos (receipt, ids) to their finished order (orderNum; type 1 booking, 2 takeaway). */
    private Object bindReceipts(StubServer.Call call) {
        JsonObject user = call.user();
        boolean takeaway = "2".equals(call.param("type"));
        JsonObject order = server.find(takeaway ? "takeawayOrders" : "orders", "order_num", call.require("orderNum", "订单不存在"));
        if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        if (state(order) != (takeaway ? TakeawayEndpoints.STATE_FINISHED : OrderEndpoints.STATE_FINISHED)) {
            throw new StubServer.ApiError(1, "订单完成后才能上传小票");
        }
        List<JsonObject> photos = uploadsById(user, call.require("receipt", "请添加小票"));
        JsonArray list = order.has("receipt_list") ? order.getAsJsonArray("receipt_list") : new JsonArray();
        for (JsonObject photo : photos) {
            list.add(server.absolute(str(photo, "path")));
        }
        order.add("receipt_list", list);
        return null;
    }

    // ---- unsigned orders ----

    /**
     * Checks the bill screenshot (imgurl, the user's upload) against what the order says was paid
     * (money) and when (time, the reservation): what the screenshot reads as comes from
     * data.screenshotReadings by the file's name. Unreadable: isInaccurate. Read: each check a
     * rule, passed when all hold (the upload is then marked verified).
     */
    private Object verifyScreenshot(StubServer.Call call) {
        JsonObject user = call.user();
        String urls = call.require("imgurl", "请上传支付截图");
        JsonObject photo = null;
        for (String url : urls.split(",")) {
            photo = uploadByUrl(user, url.trim());
        }
        JsonObject reading = server.find("screenshotReadings", "name", str(photo, "name"));
        JsonObject reply = new JsonObject();
        reply.addProperty("cardNumCheckStatus", 1);
        if (reading == null) {
            reply.addProperty("isAlipay", false);
            reply.addProperty("passed", false);
            reply.addProperty("isInaccurate", true);
            reply.addProperty("faildReason", "未能识别支付凭证");
            return reply;
        }
        double expected = parseDouble(call.param("money"));
        boolean moneyOk = Math.abs(parseDouble(str(reading, "money")) - expected) < 0.005;
        LocalDateTime reserve = parseTime(call.param("time"));
        LocalDateTime paid = parseTime(str(reading, "time"));
        boolean timeOk = reserve != null && paid != null && !paid.isBefore(reserve.minus(PAID_BEFORE))
                && !paid.isAfter(reserve.plus(PAID_AFTER));
        boolean alipay = str(reading, "pay_method").contains("支付宝");
        JsonArray rules = new JsonArray();
        rules.add(rule("支付金额与订单金额一致", moneyOk));
        rules.add(rule("支付时间在用餐时间内", timeOk));
        rules.add(rule("使用支付宝支付", alipay));
        boolean passed = moneyOk && timeOk && alipay;
        if (passed) {
            photo.addProperty("verified", true);
        }
        reply.addProperty("isAlipay", alipay);
        reply.addProperty("passed", passed);
        reply.addProperty("isInaccurate", false);
        reply.addProperty("moneyCheckStatus", moneyOk ? 1 : 0);
        reply.addProperty("timeCheckStatus", timeOk ? 1 : 0);
        reply.addProperty("payMethodCheckStatus", alipay ? 1 : 0);
        reply.add("rules", rules);
        reply.addProperty("money", str(reading, "money"));
        reply.addProperty("time", str(reading, "time"));
        reply.addProperty("merchants", str(reading, "merchants"));
        reply.addProperty("payMethod", str(reading, "pay_method"));
        reply.addProperty("orderNo", str(reading, "order_no"));
        if (!passed) {
            reply.addProperty("faildReason", moneyOk ? (timeOk ? "支付方式不符" : "支付时间不符") : "支付金额不符");
        }
        return reply;
    }

    /** Puts the user's uploads (invoice, receipt, payBill: ids) on their unpaid unsigned order (orderId). */
    private Object bindTicketPhoto(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = unpaidUnsigned(user, call.require("orderId", "订单不存在"));
        List<JsonObject> bills = uploadsById(user, call.require("payBill", "请上传支付截图"));
        order.add("pay_bill_list", urls(bills));
        order.add("invoice_list", urls(uploadsById(user, call.param("invoice"))));
        order.add("receipt_list", urls(uploadsById(user, call.param("receipt"))));
        return null;
    }

    /** Finishes the user's unsigned order (the app sends its id as orderNum) once a bound bill screenshot passed. */
    private Object finishUnsigned(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = unpaidUnsigned(user, call.require("orderNum", "订单不存在"));
        boolean verified = false;
        if (order.has("pay_bill_list")) {
            for (JsonElement url : order.getAsJsonArray("pay_bill_list")) {
                verified |= uploadByUrl(user, url.getAsString()).has("verified");
            }
        }
        if (!verified) {
            throw new StubServer.ApiError(1, "支付凭证未通过验证");
        }
        OrderEndpoints.advance(server, str(order, "order_id"), OrderEndpoints.STATE_FINISHED);
        return null;
    }

    /**
     * A bill screenshot that failed the check goes to review (orderId, paymentVoucher the urls,
     * amount, paymentTime, paymentWay, verifyFailReason, againstRuleDesc the check with the
     * user's explanation of each failed rule).
     */
    private Object uploadVoucher(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = unpaidUnsigned(user, call.require("orderId", "订单不存在"));
        JsonArray bills = new JsonArray();
        for (String url : call.require("paymentVoucher", "请上传支付凭证").split(",")) {
            bills.add(server.absolute(str(uploadByUrl(user, url.trim()), "path")));
        }
        JsonArray rules = new JsonArray();
        String desc = call.param("againstRuleDesc");
        if (!isEmpty(desc)) {
            JsonElement check = JsonParser.parseString(desc);
            if (check.isJsonObject() && check.getAsJsonObject().has("rules") && check.getAsJsonObject().get("rules").isJsonArray()) {
                rules = check.getAsJsonObject().getAsJsonArray("rules");
            }
        }
        for (JsonElement e : rules) {
            JsonObject rule = e.getAsJsonObject();
            if (parseInt(str(rule, "status"), 1) == 0 && isEmpty(str(rule, "reason"))) {
                throw new StubServer.ApiError(1, "请填写说明");
            }
        }
        JsonObject voucher = new JsonObject();
        voucher.addProperty("amount", call.param("amount"));
        voucher.addProperty("payment_time", call.param("paymentTime"));
        voucher.addProperty("payment_way", call.param("paymentWay"));
        voucher.addProperty("fail_reason", call.param("verifyFailReason"));
        voucher.add("rules", rules);
        order.add("pay_voucher", voucher);
        order.add("pay_bill_list", bills);
        order.addProperty("pay_verify_review_status", "PENDING_REVIEW");
        return null;
    }

    // ---- helpers ----

    /** The user's own booking or takeaway order of the number, awaiting payment. */
    private JsonObject payableOrder(JsonObject user, String orderNum) {
        JsonObject order = server.find("orders", "order_num", orderNum);
        boolean takeaway = order == null;
        if (takeaway) {
            order = server.find("takeawayOrders", "order_num", orderNum);
        }
        if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        int state = state(order);
        boolean payable = takeaway ? state == TakeawayEndpoints.STATE_PAYING || state == TakeawayEndpoints.STATE_PAY_FAILED
                : state == OrderEndpoints.STATE_UNPAID || state == 5;
        if (!payable) {
            throw new StubServer.ApiError(1, "订单当前状态不能支付");
        }
        return order;
    }

    private boolean isTakeaway(JsonObject order) {
        return server.data.getAsJsonArray("takeawayOrders").contains(order);
    }

    /** The user's own unsigned booking (by order_id) still awaiting its payment voucher. */
    private JsonObject unpaidUnsigned(JsonObject user, String orderId) {
        JsonObject order = server.find("orders", "order_id", orderId);
        if (order == null || !str(order, "uid").equals(str(user, "uid")) || !"unsigned".equals(str(order, "biz_type"))) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        if (state(order) != OrderEndpoints.STATE_UNPAID) {
            throw new StubServer.ApiError(1, "订单当前状态不能上传支付凭证");
        }
        return order;
    }

    /** The page a paid order opens (PaySuccessActivity), in the scheme of the user's company's app. */
    private String paidUrl(JsonObject user, JsonObject order) {
        Map<String, String> q = new LinkedHashMap<>();
        q.put("orderid", str(order, "order_id"));
        q.put("ordernum", str(order, "order_num"));
        q.put("consumenum", str(order, "money"));
        q.put("invoicetitle", storeName(order));
        q.put("companyinvoicetitle", str(order, "invoice_title"));
        q.put("favorableinfo", str(order, "favorable_info"));
        q.put("ordertype", isTakeaway(order) ? "1" : "0");
        StringBuilder url = new StringBuilder(str(user, "company")).append("://paidsuccess?");
        for (Map.Entry<String, String> e : q.entrySet()) {
            url.append(e.getKey()).append('=').append(encode(e.getValue())).append('&');
        }
        return url.substring(0, url.length() - 1);
    }

    private String storeName(JsonObject order) {
        JsonObject restaurant = server.find("restaurants", "rid", str(order, "restaurant_id"));
        return restaurant != null ? str(restaurant, "store_name") : str(order, "store_name");
    }

    private List<JsonObject> cardsOf(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("cards")) {
            if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    private JsonObject ownCard(JsonObject user, String accountId) {
        return ownCardOr(user, accountId, "信用卡不存在");
    }

    private JsonObject ownCardOr(JsonObject user, String accountId, String refusal) {
        JsonObject card = isEmpty(accountId) ? null : server.find("cards", "account_id", accountId);
        if (card == null || !str(card, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(1, refusal);
        }
        return card;
    }

    private JsonObject bank(String bankId) {
        return isEmpty(bankId) ? null : server.find("banks", "bank_id", bankId);
    }

    /** The card as CardModel reads it: the bank's name and pictures, the number masked. */
    private JsonObject cardView(JsonObject card) {
        JsonObject view = card.deepCopy();
        view.remove("uid");
        view.remove("last_used");
        JsonObject bank = bank(str(card, "frpid"));
        view.add("name", bank.get("name"));
        view.addProperty("icon", server.absolute(str(bank, "icon")));
        view.addProperty("background_icon", server.absolute(str(bank, "background_icon")));
        view.add("bgcolor", bank.get("bgcolor"));
        view.addProperty("card_num", "**** **** **** " + tail(str(card, "card_num")));
        return view;
    }

    private JsonObject pendingPayment(JsonObject user, String orderNum) {
        JsonObject pending = pendingPaymentOrNull(user, orderNum);
        if (pending == null) {
            throw new StubServer.ApiError(1, "请先提交支付");
        }
        return pending;
    }

    private JsonObject pendingPaymentOrNull(JsonObject user, String orderNum) {
        for (JsonElement e : server.data.getAsJsonArray("payCodes")) {
            JsonObject pending = e.getAsJsonObject();
            if (str(pending, "uid").equals(str(user, "uid")) && str(pending, "order_num").equals(orderNum)) {
                return pending;
            }
        }
        return null;
    }

    /**
     * No SMS leaves this stub. The six-digit code and the time it was made are only stored on the
     * pending entry, where payment and verifyCode check them.
     */
    private void sendCode(JsonObject pending) {
        pending.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        pending.addProperty("sent_at", LocalDateTime.now().toString());
    }

    private static String tail(String number) {
        return number.length() <= 4 ? number : number.substring(number.length() - 4);
    }

    /** The user's uploads of the comma-separated ids (none for an empty text). */
    private List<JsonObject> uploadsById(JsonObject user, String ids) {
        List<JsonObject> photos = new ArrayList<>();
        if (isEmpty(ids)) {
            return photos;
        }
        for (String id : ids.split(",")) {
            JsonObject photo = server.find("uploads", "photo_id", id.trim());
            if (photo == null || !str(photo, "uid").equals(str(user, "uid"))) {
                throw new StubServer.ApiError(1, "图片不存在，请重新上传");
            }
            photos.add(photo);
        }
        return photos;
    }

    /** The user's upload a URL names (whatever host the app put before its path). */
    private JsonObject uploadByUrl(JsonObject user, String url) {
        int at = url.indexOf("/upload/");
        JsonObject photo = at < 0 ? null : server.find("uploads", "path", url.substring(at));
        if (photo == null || !str(photo, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(1, "图片不存在，请重新上传");
        }
        return photo;
    }

    private JsonArray urls(List<JsonObject> photos) {
        JsonArray urls = new JsonArray();
        for (JsonObject photo : photos) {
            urls.add(server.absolute(str(photo, "path")));
        }
        return urls;
    }

    private static JsonObject rule(String title, boolean ok) {
        JsonObject rule = new JsonObject();
        rule.addProperty("title", title);
        rule.addProperty("status", ok ? 1 : 0);
        rule.addProperty("reason", "");
        return rule;
    }

    private long nextId(String list, String key, long floor) {
        long max = floor;
        for (JsonElement e : server.data.getAsJsonArray(list)) {
            max = Math.max(max, parseLong(str(e.getAsJsonObject(), key)));
        }
        return max + 1;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
