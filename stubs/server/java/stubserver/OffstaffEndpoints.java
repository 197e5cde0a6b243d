package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Off-staff ("编外") orders: the user's list, detail, cancel, consumption confirmation, the resent
 * approval / confirmation mail (into data.mailOutbox), the check before a new order, the count of
 * orders whose consumption is still to be confirmed; and the manager's side (JNJ): the
 * subordinates (users whose superior_email is the manager's) with orders awaiting approval or
 * approved by the manager, their orders, and approving or rejecting them.
 *
 * Data: data.offstaffOrders (uid, order_num, order_time "yyyy-MM-dd HH:mm", money, status:
 * 1 awaiting approval, 2 approved, 3 rejected, 4 cancelled, 5 consumed; approver, approved_at once
 * decided), data.offstaffOrderTitles (the banner of each status).
 */
class OffstaffEndpoints {

    static final int WAIT_APPROVE = 1;
    static final int APPROVED = 2;
    static final int REJECTED = 3;
    static final int CANCELLED = 4;
    static final int CONSUMED = 5;
    private static final int PAGE_SIZE = 10;

    private final StubServer server;

    OffstaffEndpoints(StubServer server) {
        this.server = server;
        server.route("/java/offstaff/orderlist", this::orderList);
        server.route("/java/offstaff/orderDetail", call -> reply(ownOrder(call)));
        server.route("/java/offstaff/cancelOrder", this::cancel);
        server.route("/java/offstaff/confirmOrder", this::confirm);
        server.route("/java/offstaff/resendEmail", this::resendEmail);
        server.route("/java/offstaff/configuration", this::configuration);
        server.route("/java/offstaff/orderBadgeInfo", call -> {
            JsonObject badge = new JsonObject();
            badge.addProperty("count", unconfirmed(call.user()));
            badge.addProperty("type", "NUMBER");
            return badge;
        });
        server.route("/java/franchise/order/count4unConfirm", call -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("count", unconfirmed(call.user()));
            return reply;
        });
        server.route("/java/offstaff/waitApprovalApplicantList", call -> applicants(call, true));
        server.route("/java/offstaff/approvedApplicantList", call -> applicants(call, false));
        server.route("/java/offstaff/underlingApprovalOrderList", this::underlingOrders);
        server.route("/java/offstaff/approveOrder", this::approve);
    }

    /** Page p (from 1) of the user's orders, latest dining time first. */
    private Object orderList(StubServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> orders = ordersOf(str(user, "uid"));
        orders.sort((a, b) -> str(b, "order_time").compareTo(str(a, "order_time")));
        int p = Math.max(1, intOf(call.param("p"), 1));
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE_SIZE; i < orders.size() && i < p * PAGE_SIZE; i++) {
            list.add(reply(orders.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", orders.size());
        reply.add("list", list);
        reply.addProperty("hint_text", "暂无编外订单，点击右上角可新建");
        return reply;
    }

    /** An order awaiting approval or approved, not yet consumed, is cancelled. */
    private Object cancel(StubServer.Call call) {
        JsonObject order = ownOrder(call);
        int status = order.get("status").getAsInt();
        if (status != WAIT_APPROVE && status != APPROVED) {
            throw new StubServer.ApiError(1, "该订单当前不能取消");
        }
        setStatus(order, CANCELLED);
        return reply(order);
    }

    /** The consumption of an approved order: the amount paid (at least 0.1) and the diners. */
    private Object confirm(StubServer.Call call) {
        JsonObject order = ownOrder(call);
        if (order.get("status").getAsInt() != APPROVED) {
            throw new StubServer.ApiError(1, "该订单当前不能确认消费");
        }
        double money;
        int people;
        try {
            money = Double.parseDouble(call.require("money", "请输入实际消费金额"));
            people = Integer.parseInt(call.require("peopleNum", "请选择实际消费人数"));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "消费金额或人数有误");
        }
        if (money < 0.1 || people < 1) {
            throw new StubServer.ApiError(1, "消费金额或人数有误");
        }
        order.addProperty("money", money);
        order.addProperty("people_num", String.valueOf(people));
        setStatus(order, CONSUMED);
        return reply(order);
    }

    /** The approval mail of an approved order, or the confirmation mail of a consumed one, sent again to the approver. */
    private Object resendEmail(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = ownOrder(call);
        int status = order.get("status").getAsInt();
        if (status != APPROVED && status != CONSUMED) {
            throw new StubServer.ApiError(1, "该订单无需发送确认函");
        }
        JsonObject mail = new JsonObject();
        mail.add("to", order.get("superior_email"));
        mail.add("uid", user.get("uid"));
        mail.addProperty("kind", status == APPROVED ? "offstaff_approval" : "offstaff_consumption");
        mail.add("order_num", order.get("order_num"));
        mail.addProperty("subject", (status == APPROVED ? "编外用餐审批确认函：" : "编外用餐消费确认函：")
                + str(order, "store_name") + " " + str(order, "order_time"));
        server.data.getAsJsonArray("mailOutbox").add(mail);
        return null;
    }

    /**
     * May the user place an off-staff order (in the city, when cityId is sent)? Refused with 4002
     * while an approved order whose time has passed still waits for its consumption to be
     * confirmed.
     */
    private Object configuration(StubServer.Call call) {
        JsonObject user = call.user();
        String cityId = call.param("cityId");
        if (cityId != null && server.find("cities", "region_id", cityId) == null) {
            throw new StubServer.ApiError(1, "该城市暂未开通编外用餐");
        }
        int unconfirmed = unconfirmed(user);
        if (unconfirmed > 0) {
            throw new StubServer.ApiError(4002, "您有" + unconfirmed + "笔编外订单已过用餐时间，请先确认实际消费后再下单");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("formId", "offstaff_one");
        return reply;
    }

    /**
     * The manager's subordinates with orders awaiting approval ({user_id, user_name, amount,
     * count}) or with orders the manager decided (amount and count of the approved, deny_amount
     * and deny_count of the rejected); page from 0.
     */
    private Object applicants(StubServer.Call call, boolean waiting) {
        JsonObject manager = call.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject subordinate : subordinates(server, manager)) {
            double amount = 0;
            double denyAmount = 0;
            int count = 0;
            int denyCount = 0;
            for (JsonObject order : ordersOf(str(subordinate, "uid"))) {
                int status = order.get("status").getAsInt();
                if (waiting ? status == WAIT_APPROVE : decidedBy(order, manager) && status != REJECTED) {
                    amount += order.get("money").getAsDouble();
                    count++;
                } else if (!waiting && decidedBy(order, manager)) {
                    denyAmount += order.get("money").getAsDouble();
                    denyCount++;
                }
            }
            if (count + denyCount > 0) {
                JsonObject row = new JsonObject();
                row.add("user_id", subordinate.get("uid"));
                row.add("user_name", subordinate.get("realname"));
                row.addProperty("amount", String.valueOf(amount));
                row.addProperty("count", String.valueOf(count));
                if (!waiting) {
                    row.addProperty("deny_amount", String.valueOf(denyAmount));
                    row.addProperty("deny_count", String.valueOf(denyCount));
                }
                rows.add(row);
            }
        }
        return page(rows, Math.max(0, intOf(call.param("page"), 0)));
    }

    /** Page p (from 0, PAGE_SIZE rows) of the rows: {total, list}. */
    static JsonObject page(List<JsonObject> rows, int page) {
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < rows.size() && i < (page + 1) * PAGE_SIZE; i++) {
            list.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", rows.size());
        reply.add("list", list);
        return reply;
    }

    /**
     * A subordinate's orders: type 1 those awaiting approval (all of them), type 2 those the
     * manager decided (page p from 1), with the applicant's name and the amount.
     */
    private Object underlingOrders(StubServer.Call call) {
        JsonObject manager = call.user();
        JsonObject subordinate = subordinate(manager, call.param("userId"));
        boolean waiting = !"2".equals(call.param("type"));
        List<JsonObject> orders = new ArrayList<>();
        double amount = 0;
        for (JsonObject order : ordersOf(str(subordinate, "uid"))) {
            int status = order.get("status").getAsInt();
            if (waiting ? status == WAIT_APPROVE : decidedBy(order, manager)) {
                orders.add(order);
                amount += waiting || status != REJECTED ? order.get("money").getAsDouble() : 0;
            }
        }
        orders.sort((a, b) -> str(b, waiting ? "order_time" : "approved_at").compareTo(str(a, waiting ? "order_time" : "approved_at")));
        int from = waiting ? 0 : (Math.max(1, intOf(call.param("p"), 1)) - 1) * PAGE_SIZE;
        int to = waiting ? orders.size() : from + PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = from; i < orders.size() && i < to; i++) {
            JsonObject order = orders.get(i);
            JsonObject row = new JsonObject();
            row.add("order_id", order.get("order_num"));
            row.add("order_num", order.get("order_num"));
            row.add("store_name", order.get("store_name"));
            row.add("dining_type", order.get("dining_type"));
            row.add("people_num", order.get("people_num"));
            row.addProperty("money", str(order, "money"));
            row.add("order_time", order.get("order_time"));
            row.add("dining_reason", order.get("dining_reason"));
            row.addProperty("order_type", "offstaff");
            row.add("city_name", order.get("cityName"));
            row.add("status", order.get("status"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("user_name", subordinate.get("realname"));
        reply.addProperty("amount", String.valueOf(amount));
        reply.addProperty("total", orders.size());
        reply.add("list", list);
        return reply;
    }

    /**
     * type 1 approves, 2 rejects the orders (orderNums, comma separated); all of them must be
     * subordinates' orders awaiting approval, or none is changed.
     */
    private Object approve(StubServer.Call call) {
        JsonObject manager = call.user();
        String type = call.require("type", "请选择审批结果");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new StubServer.ApiError(1, "请选择审批结果");
        }
        List<JsonObject> orders = new ArrayList<>();
        for (String orderNum : call.require("orderNums", "请选择要审批的订单").split(",")) {
            JsonObject order = server.find("offstaffOrders", "order_num", orderNum.trim());
            JsonObject applicant = order == null ? null : server.find("users", "uid", str(order, "uid"));
            if (applicant == null || !isSuperior(manager, applicant)) {
                throw new StubServer.ApiError(1, "订单" + orderNum + "不存在");
            }
            if (order.get("status").getAsInt() != WAIT_APPROVE) {
                throw new StubServer.ApiError(1, "订单" + orderNum + "已不在待审批中");
            }
            orders.add(order);
        }
        String now = now();
        for (JsonObject order : orders) {
            setStatus(order, "1".equals(type) ? APPROVED : REJECTED);
            order.add("approver", manager.get("uid"));
            order.addProperty("approved_at", now);
        }
        return null;
    }

    /** The user's approved orders whose dining time has passed: their consumption is still to be confirmed. */
    private int unconfirmed(JsonObject user) {
        String now = now();
        int count = 0;
        for (JsonObject order : ordersOf(str(user, "uid"))) {
            if (order.get("status").getAsInt() == APPROVED && str(order, "order_time").compareTo(now) < 0) {
                count++;
            }
        }
        return count;
    }

    /** The user's order named by orderNum (or order_num). */
    private JsonObject ownOrder(StubServer.Call call) {
        JsonObject user = call.user();
        String orderNum = call.param("orderNum") != null ? call.param("orderNum") : call.param("order_num");
        JsonObject order = orderNum == null ? null : server.find("offstaffOrders", "order_num", orderNum);
        if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(1, "查无此订单");
        }
        return order;
    }

    /** The order as the app reads it (OffstaffOrderModel), with its status banner. */
    private JsonObject reply(JsonObject order) {
        JsonObject reply = order.deepCopy();
        reply.remove("uid");
        reply.addProperty("order_title", server.data.getAsJsonObject("offstaffOrderTitles").get(str(order, "status")).getAsString());
        return reply;
    }

    private void setStatus(JsonObject order, int status) {
        order.addProperty("status", status);
    }

    private List<JsonObject> ordersOf(String uid) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("offstaffOrders")) {
            if (str(e.getAsJsonObject(), "uid").equals(uid)) {
                orders.add(e.getAsJsonObject());
            }
        }
        return orders;
    }

    private static boolean decidedBy(JsonObject order, JsonObject manager) {
        return str(order, "approver").equals(str(manager, "uid"));
    }

    /** The users whose superior is the manager (by the superior_email on their profile). */
    static List<JsonObject> subordinates(StubServer server, JsonObject manager) {
        List<JsonObject> subordinates = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            if (isSuperior(manager, e.getAsJsonObject())) {
                subordinates.add(e.getAsJsonObject());
            }
        }
        return subordinates;
    }

    /** The manager's subordinate with the uid; refused for anyone else. */
    private JsonObject subordinate(JsonObject manager, String uid) {
        JsonObject user = uid == null ? null : server.find("users", "uid", uid);
        if (user == null || !isSuperior(manager, user)) {
            throw new StubServer.ApiError(1, "无权查看该申请人的订单");
        }
        return user;
    }

    static boolean isSuperior(JsonObject manager, JsonObject user) {
        String email = str(manager, "email");
        return !email.isEmpty() && email.equalsIgnoreCase(str(user, "superior_email"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int intOf(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
