package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Approval of subordinates' booking orders (the new flow): the manager's subordinates (users whose
 * superior_email is the manager's) with orders awaiting approval or decided by the manager, a
 * subordinate's orders grouped by year and quarter, and approving or refusing one.
 *
 * Data: an order of data.orders awaits approval while its approve_status is "waitApprove"; the
 * manager's decision turns it into "approved" or "refused". data.approvalForms holds the approval
 * request of such an order (form_id, order_id, type: EXCESS or FRANCHISE_DINING, apply_reason) and,
 * once decided, approver and decided_at (ms).
 */
class ApprovalEndpoints {

    static final String WAIT = "waitApprove";
    static final String APPROVED = "approved";
    static final String REFUSED = "refused";

    private final StubServer server;

    ApprovalEndpoints(StubServer server) {
        this.server = server;
        server.route("/java/approval/order/ApprovalApplicantList", this::applicants);
        server.route("/java/approval/order/underlingApprovalOrderList", this::orders);
        server.route("/java/approval/order/approve", this::approve);
    }

    /**
     * type 1: the subordinates with orders awaiting approval {userId, userName, amount, count};
     * type 2: those with orders the manager decided (amount, count of the approved; denyAmount,
     * denyCount of the refused). page from 0.
     */
    private Object applicants(StubServer.Call call) {
        JsonObject manager = call.user();
        boolean waiting = !"2".equals(call.param("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject subordinate : OffstaffEndpoints.subordinates(server, manager)) {
            double amount = 0;
            double denyAmount = 0;
            int count = 0;
            int denyCount = 0;
            for (JsonObject form : forms(subordinate, manager, waiting)) {
                double money = money(order(form));
                if (waiting || APPROVED.equals(status(form))) {
                    amount += money;
                    count++;
                } else {
                    denyAmount += money;
                    denyCount++;
                }
            }
            if (count + denyCount > 0) {
                JsonObject row = new JsonObject();
                row.add("userId", subordinate.get("uid"));
                row.add("userName", subordinate.get("realname"));
                row.addProperty("amount", String.valueOf(amount));
                row.addProperty("count", String.valueOf(count));
                if (!waiting) {
                    row.addProperty("denyAmount", String.valueOf(denyAmount));
                    row.addProperty("denyCount", String.valueOf(denyCount));
                }
                rows.add(row);
            }
        }
        return OffstaffEndpoints.page(rows, Math.max(0, OffstaffEndpoints.intOf(call.param("page"), 0)));
    }

    /**
     * A subordinate's orders, newest first, grouped by year and quarter: type 1 those awaiting
     * approval (by dining time), type 2 those the manager decided (by decision time, within
     * startTime..endTime when both are sent). Each group: {year, quarter, month, amount,
     * denyAmount, list}; no data when there are none.
     */
    private Object orders(StubServer.Call call) {
        JsonObject manager = call.user();
        JsonObject subordinate = server.find("users", "uid", String.valueOf(call.param("userId")));
        if (subordinate == null || !OffstaffEndpoints.isSuperior(manager, subordinate)) {
            throw new StubServer.ApiError(1, "无权查看该申请人的订单");
        }
        boolean waiting = !"2".equals(call.param("type"));
        long start = parseLong(call.param("startTime"));
        long end = parseLong(call.param("endTime"));
        List<JsonObject> forms = new ArrayList<>();
        for (JsonObject form : forms(subordinate, manager, waiting)) {
            long time = time(form, waiting);
            if (waiting || start == 0 || end == 0 || (time >= start && time <= end)) {
                forms.add(form);
            }
        }
        forms.sort((a, b) -> Long.compare(time(b, waiting), time(a, waiting)));
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject form : forms) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time(form, waiting));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int quarter = (month - 1) / 3 + 1;
            JsonObject group = groups.get(year + "-" + quarter);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("year", year);
                group.addProperty("quarter", quarter);
                group.addProperty("month", month);
                group.addProperty("amount", 0.0);
                group.addProperty("denyAmount", 0.0);
                group.add("list", new JsonArray());
                groups.put(year + "-" + quarter, group);
            }
            JsonObject order = order(form);
            String key = REFUSED.equals(status(form)) ? "denyAmount" : "amount";
            group.addProperty(key, group.get(key).getAsDouble() + money(order));
            group.getAsJsonArray("list").add(row(form, order, subordinate));
        }
        if (groups.isEmpty()) {
            return null;
        }
        JsonArray reply = new JsonArray();
        for (JsonObject group : groups.values()) {
            reply.add(group);
        }
        return reply;
    }

    /** action "approved" or "refused" for the order awaiting the manager's approval. */
    private Object approve(StubServer.Call call) {
        JsonObject manager = call.user();
        String action = call.require("action", "请选择审批结果");
        if (!APPROVED.equals(action) && !REFUSED.equals(action)) {
            throw new StubServer.ApiError(1, "请选择审批结果");
        }
        JsonObject form = server.find("approvalForms", "form_id", call.require("formId", "审批单不存在"));
        JsonObject order = form == null ? null : order(form);
        JsonObject applicant = order == null ? null : server.find("users", "uid", OffstaffEndpoints.str(order, "uid"));
        if (applicant == null || !OffstaffEndpoints.str(form, "order_id").equals(call.param("orderId"))
                || !OffstaffEndpoints.isSuperior(manager, applicant)) {
            throw new StubServer.ApiError(1, "审批单不存在");
        }
        if (!WAIT.equals(status(form))) {
            throw new StubServer.ApiError(1, "该订单已审批");
        }
        order.addProperty("approve_status", action);
        form.add("approver", manager.get("uid"));
        form.addProperty("decided_at", System.currentTimeMillis());
        return null;
    }

    /** The subordinate's approval forms: awaiting approval, or decided by the manager. */
    private List<JsonObject> forms(JsonObject subordinate, JsonObject manager, boolean waiting) {
        List<JsonObject> forms = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("approvalForms")) {
            JsonObject form = e.getAsJsonObject();
            JsonObject order = order(form);
            if (order == null || !OffstaffEndpoints.str(order, "uid").equals(OffstaffEndpoints.str(subordinate, "uid"))) {
                continue;
            }
            if (waiting ? WAIT.equals(status(form))
                    : !WAIT.equals(status(form)) && OffstaffEndpoints.str(form, "approver").equals(OffstaffEndpoints.str(manager, "uid"))) {
                forms.add(form);
            }
        }
        return forms;
    }

    /** The order as the approval list shows it (ApprovalOrderModel). */
    private JsonObject row(JsonObject form, JsonObject order, JsonObject applicant) {
        JsonObject row = new JsonObject();
        row.add("orderId", order.get("order_id"));
        row.add("formId", form.get("form_id"));
        row.add("type", form.get("type"));
        row.addProperty("status", status(form));
        row.addProperty("bizType", "unsigned".equals(OffstaffEndpoints.str(order, "biz_type")) ? "UNSIGNED" : "RESERVATION");
        row.addProperty("diningTime", time(form, true));
        row.addProperty("totalAmount", money(order));
        row.add("consumptionType", order.get("consumption_type"));
        row.add("restaurantName", order.get("store_name"));
        JsonObject city = server.find("cities", "region_id", OffstaffEndpoints.str(order, "city_id"));
        row.add("cityName", city == null ? null : city.get("name"));
        row.add("userName", applicant.get("realname"));
        row.add("hospitalName", order.get("hospital_name"));
        row.add("applyReason", form.get("apply_reason"));
        row.addProperty("peopleNum", OffstaffEndpoints.intOf(OffstaffEndpoints.str(order, "people_num"), 0));
        return row;
    }

    private JsonObject order(JsonObject form) {
        return server.find("orders", "order_id", OffstaffEndpoints.str(form, "order_id"));
    }

    private String status(JsonObject form) {
        JsonObject order = order(form);
        return order == null ? "" : OffstaffEndpoints.str(order, "approve_status");
    }

    /** The dining time of the form's order, or (waiting false) the time of the decision; ms. */
    private long time(JsonObject form, boolean dining) {
        if (!dining) {
            return form.get("decided_at").getAsLong();
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(OffstaffEndpoints.str(order(form), "reserve_time")).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** What was spent (money), else what was planned (predict_cost). */
    private static double money(JsonObject order) {
        String money = OffstaffEndpoints.str(order, "money");
        try {
            return Double.parseDouble(money.isEmpty() ? OffstaffEndpoints.str(order, "predict_cost") : money);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
