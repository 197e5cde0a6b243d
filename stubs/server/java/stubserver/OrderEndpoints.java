package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Booking orders: the order form (AddOrderPresenter: ORDER_PRE_ORDER_INFO, CONSUMPTION_TYPE,
 * CONSUMPTION_QUARTER, ORDER_BOOK; at an unsigned merchant ORDER_PRE_ORDER_INFO_JAVA and
 * ORDER_UNSIGNED_BOOK), the form's pickers (ConsumptionTypeActivity, FellowListActivity,
 * ApproveArcCodeActivity, EddingpharmCodeListActivity), the order tab's menu
 * (OrderContainerFragment), the list (BookingOrderListDataSource), the detail and its actions
 * (OrderDetailActivity: ORDER_DETAIL, ORDER_CANCEL, ORDER_RESEND_EMAIL), confirming the
 * consumption (OrderConfirmDetailActivity: ORDER_CONFIRM; ORDER_CONFIRM_JAVA for unsigned orders)
 * and the evaluation (BookingEvaluateActivity: ORDER_APPRAISE).
 *
 * Data: orders (one array; uid is the diner, who confirms and pays; booker_uid the colleague who
 * booked for them; order_state 1 awaiting the restaurant, 2 booked, 3 unpaid, 4 paying, 5 payment
 * failed, 6 finished, 7 cancelled, 8 refused, 11 consumed and awaiting the diner's confirmation;
 * approve_status "needReason" when the booking went over the quarter's quota), orderMenus (the
 * order tab per company and city name), bookingTerms (per restaurant: phone, prompt, the
 * settlement terms confirm_type / discount_rate / non-discount items), bookingPolicies (per
 * company: the per-person standard and the quarter's quota), consumptionTypes (per company, with
 * under_control and require_hospital), consumptionTypeCodes (the approval-coded consumption
 * types), arcCodes and eddingpharmCodes (per user). Confirmation mails go to data.mailOutbox,
 * notices of the restaurant's steps to data.messages.items. An unsigned merchant is one of
 * data.aglaiaMerchants of type "unsigned" whose verification passed (VALIDATION_SUCCESS_OFFLINE);
 * its orders (biz_type "unsigned") are booked at once, with no restaurant to confirm them, and
 * settled with the bill screenshot ({@link PayEndpoints}).
 *
 * What the restaurant (and, until payment is served, the payment) does to an order, tests do
 * through {@link #advance}.
 */
public class OrderEndpoints {

    static final int STATE_WAIT_CONFIRM = 1;
    static final int STATE_BOOKED = 2;
    static final int STATE_UNPAID = 3;
    static final int STATE_FINISHED = 6;
    static final int STATE_CANCELLED = 7;
    static final int STATE_REFUSED = 8;
    static final int STATE_CONSUMED = 11;

    /** The state line each state shows (order_state_hint). */
    private static final Map<Integer, String> HINTS = new LinkedHashMap<>();

    static {
        HINTS.put(1, "等待餐厅确认");
        HINTS.put(2, "预订成功");
        HINTS.put(3, "待支付");
        HINTS.put(4, "支付中");
        HINTS.put(5, "支付失败");
        HINTS.put(6, "已完成");
        HINTS.put(7, "已取消");
        HINTS.put(8, "餐厅已满，预订失败");
        HINTS.put(11, "等待消费确认");
    }

    private static final int PAGE_SIZE = 10;
    private static final int CODE_PAGE_SIZE = 10;
    /** How many days ahead a table can be booked, today included. */
    private static final int BOOKING_DAYS = 14;
    /** Booking slots are this far apart; the first is at opening, the last an hour before closing. */
    private static final int SLOT_MINUTES = 30;
    /** A slot today must be at least this far away. */
    private static final int LEAD_MINUTES = 30;
    /** A time the form offered stays bookable this long while the user fills the form in. */
    static final Duration FORM_GRACE = Duration.ofMinutes(10);
    /** An evaluation is taken up to this long after payment (is_appraise_timeout). */
    private static final Duration APPRAISE_WINDOW = Duration.ofHours(24);
    /** A confirmation mail is not sent again within this time (reply 33026). */
    private static final Duration MAIL_INTERVAL = Duration.ofMinutes(10);

    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private final StubServer server;

    OrderEndpoints(StubServer server) {
        this.server = server;
        server.route("/order/preOrderInfo", this::preOrderInfo);
        server.route("/java/order/unsigned/preOrderInfo", call -> preOrderInfo(call.user(), new JsonObject(), 0,
                str(unsignedMerchant(call.param("id"), 1, "该餐厅暂不可预订"), "openingTime")));
        server.route("/java/consumption/consumptionTypes", this::consumptionTypes);
        server.route("/java/consumption/quarter", this::quarter);
        server.route("/java/order/book", this::book);
        server.route("/java/order/unsigned/book", this::bookUnsigned);
        server.route("/tool/getConsumptionTypeList", this::consumptionTypeCodes);
        server.route("/my/fellowList", this::fellows);
        server.route("/offstaff/codeList", this::arcCodes);
        server.route("/tool/getCodeList", this::eddingpharmCodes);
        server.route("/server/orderManger", this::menu);
        server.route("/java/order/olist", this::list);
        server.route("/java/order/detail", this::detail);
        server.route("/java/order/cancel", this::cancel);
        server.route("/java/order/resendEmail", this::resendEmail);
        server.route("/java/order/confirm", call -> confirm(call, false));
        server.route("/java/order/unsigned/confirm", call -> confirm(call, true));
        server.route("/java/order/appraise", this::appraise);
    }

    // ---- the order form ----

    /**
     * What the form of a bookable restaurant (id) offers: the dates and times to choose from
     * (list of {date "yyyy-MM-dd 周X", time ["HH:mm"]}), whether it has private rooms, its
     * prompt and the time picker's notice, and the user's invoice title.
     */
    private Object preOrderInfo(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject restaurant = bookableRestaurant(call.param("id"));
        return preOrderInfo(user, terms(restaurant), haveBox(restaurant), hours(restaurant));
    }

    /** The form of a place with the terms, private rooms or not (haveBox 1/0) and opening hours. */
    private Object preOrderInfo(JsonObject user, JsonObject terms, int haveBox, String hours) {
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, List<LocalTime>> day : slots(hours, LocalDateTime.now()).entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.getKey() + " " + weekday(day.getKey()));
            JsonArray times = new JsonArray();
            for (LocalTime time : day.getValue()) {
                times.add(time.format(CLOCK));
            }
            entry.add("time", times);
            list.add(entry);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("prompt", str(terms, "prompt"));
        reply.addProperty("have_box", haveBox);
        reply.add("list", list);
        reply.addProperty("notice", "餐厅营业时间 " + hours + "，请至少提前" + LEAD_MINUTES + "分钟预订");
        reply.addProperty("company_invoice_title", str(user, "invoice_title"));
        reply.addProperty("tax_identification_number", "");
        return reply;
    }

    /** The consumption types of the user's company: {list: [{name, underControl, requireHospital}]}. */
    private Object consumptionTypes(StubServer.Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonObject type : typesOf(user)) {
            JsonObject row = new JsonObject();
            row.add("name", type.get("name"));
            row.add("underControl", type.get("under_control"));
            row.add("requireHospital", type.get("require_hospital"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /**
     * The user's quota of the quarter (year, quarter 1-4): maxTotalAmount, and usedTotalAmount,
     * what the user's bookings of quota-controlled types dated in that quarter came to (the
     * confirmed amount, else the budget; cancelled and refused ones left out).
     */
    private Object quarter(StubServer.Call call) {
        JsonObject user = call.user();
        int year = parseInt(call.require("year", "请选择年份"), -1);
        int quarter = parseInt(call.require("quarter", "请选择季度"), -1);
        if (quarter < 1 || quarter > 4) {
            throw new StubServer.ApiError(1, "季度不正确");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("maxTotalAmount", policy(user).get("quarter_quota").getAsDouble());
        reply.addProperty("usedTotalAmount", used(user, year, quarter));
        reply.addProperty("yearMonth", String.format(Locale.US, "%d-%02d", year, quarter * 3 - 2));
        return reply;
    }

    /**
     * Books a table. Refused: a restaurant that is gone or delisted (33022) or takes no bookings
     * (31021), a time the form does not offer (or offered more than ten minutes ago), missing
     * people, budget, invoice title or consumption type (and hospital where the type needs one),
     * an unknown actual diner. A budget over the company's per-person standard asks first (33025)
     * unless confirmOrder is set. A booking of a quota-controlled type that takes the quarter over
     * the quota is made but needs the reason (approve_status needReason, reply 33027 with its id).
     * Reply: {id}.
     */
    private Object book(StubServer.Call call) {
        JsonObject booker = call.user();
        String rid = call.param("restaurantId");
        JsonObject restaurant = rid == null ? null : server.find("restaurants", "rid", rid);
        if (restaurant == null || !online(restaurant)) {
            throw new StubServer.ApiError(33022, "餐厅已下架");
        }
        if (restaurant.getAsJsonObject("yuding") == null
                || restaurant.getAsJsonObject("yuding").get("status").getAsInt() != 0) {
            throw new StubServer.ApiError(31021, "餐厅暂停预订");
        }
        JsonObject order = new JsonObject();
        order.add("restaurant_id", restaurant.get("rid"));
        order.add("store_name", restaurant.get("store_name"));
        order.add("city_id", restaurant.get("region_id"));
        order.addProperty("biz_type", "booking");
        return book(call, booker, order, hours(restaurant), STATE_WAIT_CONFIRM);
    }

    /**
     * Books at an unsigned merchant (restaurantId: its storeID; 33022 when it takes no bookings),
     * by the rules of {@link #book}; the order is booked at once, and keeps the merchant's address.
     */
    private Object bookUnsigned(StubServer.Call call) {
        JsonObject booker = call.user();
        JsonObject merchant = unsignedMerchant(call.param("restaurantId"), 33022, "餐厅已下架");
        JsonObject order = new JsonObject();
        order.add("restaurant_id", merchant.get("storeID"));
        order.add("store_name", merchant.get("name"));
        order.add("city_id", merchant.get("region_id"));
        order.add("address", merchant.get("address"));
        order.add("cook_style", merchant.get("category"));
        order.add("consume", merchant.get("price"));
        JsonObject location = new JsonObject();
        location.add("lat", merchant.get("latitude"));
        location.add("lng", merchant.get("longitude"));
        order.add("location", location);
        order.addProperty("biz_type", "unsigned");
        return book(call, booker, order, str(merchant, "openingTime"), STATE_BOOKED);
    }

    /** Books the order (its place already on it) at a place of the opening hours, in the state. */
    private Object book(StubServer.Call call, JsonObject booker, JsonObject order, String hours, int state) {
        LocalDateTime reserve = reserveTime(call.param("date"), call.param("time"));
        List<LocalTime> offered = slots(hours, LocalDateTime.now().minus(FORM_GRACE)).get(reserve.toLocalDate());
        if (offered == null || !offered.contains(reserve.toLocalTime())) {
            throw new StubServer.ApiError(1, "该时间不可预订，请重新选择用餐时间");
        }
        int people = parseInt(call.param("peopleNum"), 0);
        if (people <= 0) {
            throw new StubServer.ApiError(1, "请选择用餐人数");
        }
        double budget = parseDouble(call.param("predictCost"));
        if (!(budget > 0)) {
            throw new StubServer.ApiError(1, "请输入预计消费金额");
        }
        String invoiceTitle = call.param("invoiceTitle");
        if (isEmpty(invoiceTitle)) {
            throw new StubServer.ApiError(1, "请选择发票信息");
        }
        JsonObject diner = diner(call, booker);
        JsonObject type = consumptionType(call, booker);
        JsonObject hospital = hospital(call, type);
        JsonObject policy = policy(booker);
        double limit = policy.get("per_person_limit").getAsDouble();
        if (parseInt(call.param("confirmOrder"), 0) == 0 && budget / people > limit) {
            throw new StubServer.ApiError(33025, String.format(Locale.US,
                    "本次预计人均消费%s元，超过公司用餐标准（每人%s元），确认继续预订吗？",
                    money(budget / people), money(limit)));
        }
        boolean overQuota = type != null && type.get("under_control").getAsBoolean()
                && used(diner, reserve.getYear(), quarterOf(reserve.toLocalDate())) + budget
                > policy.get("quarter_quota").getAsDouble();

        order.add("uid", diner.get("uid"));
        if (diner != booker) {
            order.add("booker_uid", booker.get("uid"));
        }
        order.addProperty("order_id", nextOrderId("orders", 300000));
        order.addProperty("order_num", nextOrderNum("orders", "BK", reserve.toLocalDate()));
        order.addProperty("people_num", String.valueOf(people));
        order.addProperty("reserve_time", reserve.format(MINUTE));
        order.addProperty("predict_cost", money(budget));
        order.addProperty("is_rooms", "1".equals(call.param("isRooms")) ? 1 : 0);
        order.addProperty("is_hall", "1".equals(call.param("isHall")) ? 1 : 0);
        order.addProperty("message", call.param("message") == null ? "" : call.param("message").trim());
        order.addProperty("invoice_title", invoiceTitle);
        order.addProperty("tax_identification_number", call.param("taxIdentificationNumber"));
        companyFields(order, type, hospital, overQuota);
        setState(order, state);
        server.data.getAsJsonArray("orders").add(order);

        JsonObject reply = new JsonObject();
        reply.add("id", order.get("order_id"));
        if (overQuota) {
            throw new StubServer.ApiError(33027, "本次预订将超出本季度用餐额度，请填写超额说明", reply);
        }
        return reply;
    }

    /** The consumption type, hospital, creation time and over-quota mark of a new order. */
    static void companyFields(JsonObject order, JsonObject type, JsonObject hospital, boolean overQuota) {
        if (type != null) {
            order.add("consumption_type", type.get("name"));
        }
        if (hospital != null) {
            order.add("hospital_id", hospital.get("hospital_id"));
            order.add("hospital_name", hospital.get("name"));
        }
        order.addProperty("create_time", LocalDateTime.now().format(SECOND));
        if (overQuota) {
            order.addProperty("approve_status", "needReason");
        }
    }

    /** The actual diner (agentUid): a colleague of the booker's company; the booker when none is named. */
    JsonObject diner(StubServer.Call call, JsonObject booker) {
        String agentUid = call.param("agentUid");
        if (isEmpty(agentUid)) {
            return booker;
        }
        JsonObject diner = server.find("users", "uid", agentUid);
        if (diner == null || agentUid.equals(str(booker, "uid"))
                || !str(diner, "company").equals(str(booker, "company"))) {
            throw new StubServer.ApiError(1, "实际用餐人不存在");
        }
        return diner;
    }

    /** The type of the booker's company the call names (consumptionType); null when the company has none. */
    JsonObject consumptionType(StubServer.Call call, JsonObject booker) {
        if (typesOf(booker).isEmpty()) {
            return null;
        }
        for (JsonObject type : typesOf(booker)) {
            if (type.get("name").getAsString().equals(call.param("consumptionType"))) {
                return type;
            }
        }
        throw new StubServer.ApiError(1, "请选择消费类型");
    }

    /** The hospital (hospitalId) of a type that needs one; null for the other types. */
    JsonObject hospital(StubServer.Call call, JsonObject type) {
        if (type == null || !type.get("require_hospital").getAsBoolean()) {
            return null;
        }
        String hospitalId = call.param("hospitalId");
        JsonObject hospital = isEmpty(hospitalId) ? null : server.find("hospitals", "hospital_id", hospitalId);
        if (hospital == null) {
            throw new StubServer.ApiError(1, "请补全医院信息");
        }
        return hospital;
    }

    // ---- pickers ----

    /** The consumption types that take an approval code: {list: [{type_id, name, need_code, code_prefix}]}. */
    private Object consumptionTypeCodes(StubServer.Call call) {
        call.user();
        JsonObject reply = new JsonObject();
        reply.add("list", server.data.getAsJsonArray("consumptionTypeCodes").deepCopy());
        return reply;
    }

    /**
     * Colleagues (same company, not the user) whose user name, name, mobile or email holds the
     * keywords: {total, list: [profile]}; none for empty keywords.
     */
    private Object fellows(StubServer.Call call) {
        JsonObject user = call.user();
        String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (!keywords.isEmpty()) {
            for (JsonElement e : server.data.getAsJsonArray("users")) {
                JsonObject other = e.getAsJsonObject();
                if (str(other, "uid").equals(str(user, "uid")) || !str(other, "company").equals(str(user, "company"))
                        || other.has("state")) {
                    continue;
                }
                for (String key : new String[]{"username", "realname", "mobile", "email"}) {
                    if (str(other, key).toLowerCase(Locale.ROOT).contains(keywords)) {
                        list.add(server.profile(other));
                        break;
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", list.size());
        reply.add("list", list);
        return reply;
    }

    /** The user's ARC approval codes: {list: [{approval_code, city, activity_name, start_time, end_time}]}. */
    private Object arcCodes(StubServer.Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonObject code : ofUser("arcCodes", user)) {
            JsonObject row = code.deepCopy();
            row.remove("uid");
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** Page p (from 0) of the user's cost codes: {total, list: [{code, budget, status, valid_time}]}. */
    private Object eddingpharmCodes(StubServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> codes = ofUser("eddingpharmCodes", user);
        int page = parseInt(call.param("p"), 0);
        JsonArray list = new JsonArray();
        for (int i = page * CODE_PAGE_SIZE; i >= 0 && i < codes.size() && i < (page + 1) * CODE_PAGE_SIZE; i++) {
            JsonObject row = codes.get(i).deepCopy();
            row.remove("uid");
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", codes.size());
        reply.add("list", list);
        return reply;
    }

    // ---- the order tab, list and detail ----

    /** The order tab of the user's company in the city (by name): {list: [{icon, title, sort, url}]}. */
    private Object menu(StubServer.Call call) {
        JsonObject user = call.user();
        String city = call.param("city");
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("orderMenus")) {
            JsonObject menu = e.getAsJsonObject();
            if (str(menu, "company").equals(str(user, "company")) && str(menu, "city").equals(city)) {
                for (JsonElement entry : menu.getAsJsonArray("list")) {
                    JsonObject row = entry.getAsJsonObject().deepCopy();
                    row.addProperty("icon", server.absolute(str(row, "icon")));
                    entries.add(row);
                }
            }
        }
        entries.sort(Comparator.comparingInt(m -> parseInt(str(m, "sort"), 0)));
        JsonObject reply = new JsonObject();
        reply.add("list", server.gson.toJsonTree(entries));
        return reply;
    }

    /** Page p (from 1) of the orders the user dines at or booked for others, newest first: {total, list}. */
    private Object list(StubServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("orders")) {
            if (visible(e.getAsJsonObject(), user)) {
                orders.add(e.getAsJsonObject());
            }
        }
        orders.sort(Comparator.comparingLong((JsonObject o) -> parseLong(str(o, "order_id"))).reversed());
        int page = Math.max(1, parseInt(call.param("p"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < orders.size() && i < page * PAGE_SIZE; i++) {
            list.add(view(orders.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", orders.size());
        reply.add("list", list);
        return reply;
    }

    /** The order (orderId) as OrderDetailModel reads it; 33023 when the user may not see it. */
    private Object detail(StubServer.Call call) {
        return view(visibleOrder(call.user(), call.require("orderId", "订单不存在")));
    }

    /** Cancels a booking still awaiting the restaurant or booked (33024 otherwise). */
    private Object cancel(StubServer.Call call) {
        JsonObject order = visibleOrder(call.user(), call.require("orderId", "订单不存在"));
        int state = state(order);
        if (state != STATE_WAIT_CONFIRM && state != STATE_BOOKED) {
            throw new StubServer.ApiError(33024, "订单" + HINTS.getOrDefault(state, "") + "，不能取消");
        }
        setState(order, STATE_CANCELLED);
        return null;
    }

    /**
     * Mails the diner the consumption confirmation of a finished order (orderNum) again, into
     * data.mailOutbox; 33026 when it went out less than ten minutes ago. Reply: {title, content}.
     */
    private Object resendEmail(StubServer.Call call) {
        JsonObject user = call.user();
        String orderNum = call.require("orderNum", "订单不存在");
        JsonObject order = finishedOrder(user, orderNum, isTakeaway(orderNum), "订单完成后才能发送消费确认函");
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : server.data.getAsJsonArray("mailOutbox")) {
            JsonObject mail = e.getAsJsonObject();
            if (str(order, "order_num").equals(str(mail, "order_num")) && mail.has("time")
                    && Duration.between(LocalDateTime.parse(str(mail, "time"), SECOND), now).compareTo(MAIL_INTERVAL) < 0) {
                throw new StubServer.ApiError(33026, "消费确认函已发送至" + str(mail, "to") + "，请稍后再试");
            }
        }
        JsonObject mail = new JsonObject();
        mail.add("to", user.get("email"));
        mail.add("uid", user.get("uid"));
        mail.addProperty("kind", "consumption_confirmation");
        mail.addProperty("subject", "消费确认函：" + str(order, "store_name") + " " + str(order, "reserve_time"));
        mail.add("order_num", order.get("order_num"));
        mail.addProperty("time", now.format(SECOND));
        server.data.getAsJsonArray("mailOutbox").add(mail);
        JsonObject reply = new JsonObject();
        reply.addProperty("title", "发送成功");
        reply.addProperty("content", "消费确认函已发送至" + str(user, "email") + "，请注意查收");
        return reply;
    }

    /**
     * The diner confirms what the meal came to (orderNum, people, money; originalCost, the
     * non-discount amount and its reason, and type, the settlement of OrderConfirmActivity: 1 the
     * total as it is, 2 the restaurant's discount, 3 the discount with items it leaves out, 4 the
     * price the restaurant already lowered). The amount must be what the terms give; the order
     * then awaits payment of it. Unsigned orders are confirmed apart from the others.
     */
    private Object confirm(StubServer.Call call, boolean unsigned) {
        JsonObject user = call.user();
        JsonObject order = ownOrder(user, "orders", call.require("orderNum", "订单不存在"));
        if ("unsigned".equals(str(order, "biz_type")) != unsigned) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        if (state(order) != STATE_BOOKED && state(order) != STATE_CONSUMED) {
            throw new StubServer.ApiError(1, "订单" + HINTS.getOrDefault(state(order), "") + "，不能确认消费");
        }
        int people = parseInt(call.param("people"), 0);
        if (people <= 0) {
            throw new StubServer.ApiError(1, "请选择用餐人数");
        }
        double money = parseDouble(call.param("money"));
        if (!(money >= 0.1)) {
            throw new StubServer.ApiError(1, "支付金额需大于等于0.1元");
        }
        JsonObject terms = terms(server.find("restaurants", "rid", str(order, "restaurant_id")));
        int agreed = parseInt(str(terms, "confirm_type"), 1);
        int type = parseInt(call.param("type"), 1);
        if (type != agreed && !(type == 4 && (agreed == 2 || agreed == 3))) {
            throw new StubServer.ApiError(1, "结算方式有误，请刷新订单后重试");
        }
        double original = parseDouble(call.param("originalCost"));
        double nonDiscount = type == 3 ? parseDouble(call.param("nonDiscountAmount")) : 0;
        if (Double.isNaN(nonDiscount)) {
            nonDiscount = 0;
        }
        double rate = parseDouble(str(terms, "discount_rate"));
        double expected = type == 2 || type == 3 ? (original - nonDiscount) * rate + nonDiscount : original;
        if (Double.isNaN(expected) || nonDiscount > original || Math.abs(round(expected) - money) > 0.011) {
            throw new StubServer.ApiError(1, "消费金额有误，请核对后重新提交");
        }
        order.addProperty("actual_people", String.valueOf(people));
        order.addProperty("money", money(money));
        order.addProperty("original_cost", money(original));
        order.addProperty("confirm_type", String.valueOf(type));
        if (type == 3) {
            order.addProperty("non_discount_amount", money(nonDiscount));
            order.addProperty("non_discount_reason", call.param("nonDiscountReason"));
        }
        if (original > money) {
            order.addProperty("favorable_info", "本单已优惠" + money(original - money) + "元");
        }
        setState(order, STATE_UNPAID);
        return null;
    }

    /**
     * The diner's evaluation of a finished order (orderNum): the three scores (1-5) and, when
     * one is 3 or less, what was wrong. Taken once, within 24 hours of payment; it is kept on the
     * order and leads the restaurant's reviews.
     */
    private Object appraise(StubServer.Call call) {
        JsonObject user = call.user();
        String orderNum = call.require("orderNum", "订单不存在");
        boolean takeaway = isTakeaway(orderNum);
        JsonObject order = finishedOrder(user, orderNum, takeaway, "订单完成后才能评价");
        if (order.has("rating")) {
            throw new StubServer.ApiError(1, "该订单已评价");
        }
        if (appraiseTimedOut(order)) {
            throw new StubServer.ApiError(1, "订单已过评价时间");
        }
        String[][] items = takeaway
                ? new String[][]{{"deliveryTimeScore", "送达时间"}, {"commodityPackagingScore", "商品包装"}, {"sytServiceScore", "商宴通服务"}}
                : new String[][]{{"dishScore", "菜品口味"}, {"restaurantScore", "餐厅环境"}, {"sytServiceScore", "商宴通服务"}};
        JsonArray scores = new JsonArray();
        boolean unhappy = false;
        for (String[] item : items) {
            int score = parseInt(call.param(item[0]), 0);
            if (score < 1 || score > 5) {
                throw new StubServer.ApiError(1, "请对所有项进行评分");
            }
            unhappy |= score <= 3;
            JsonObject row = new JsonObject();
            row.addProperty("title", item[1]);
            row.addProperty("score", score);
            scores.add(row);
        }
        String reason = call.param("reason") == null ? "" : call.param("reason").trim();
        if (unhappy && reason.isEmpty()) {
            throw new StubServer.ApiError(1, "请填写对本次服务不满的地方");
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("type_name", order.has("consumption_type") ? str(order, "consumption_type") : "商务宴请");
        rating.addProperty("rating_time", LocalDate.now().toString());
        rating.addProperty("rating_content", reason);
        rating.addProperty("reply_content", "");
        rating.add("list", scores);
        order.add("rating", rating);
        JsonObject restaurant = server.find("restaurants", "rid", str(order, "restaurant_id"));
        if (restaurant != null && restaurant.has("reviews")) {
            JsonArray reviews = new JsonArray();
            reviews.add(rating.deepCopy());
            reviews.addAll(restaurant.getAsJsonArray("reviews"));
            restaurant.add("reviews", reviews);
        }
        return null;
    }

    // ---- what the restaurant and the payment do ----

    /**
     * Moves the order (order_id) on as the restaurant does (1 → 2 confirms the table or 8 refuses
     * it; 2 → 11 reports the meal eaten, for the diner to confirm) or as a completed payment does
     * (→ 6, paid now), with the notice the diner gets.
     */
    public static void advance(StubServer server, String orderId, int state) {
        synchronized (server) {
            JsonObject order = server.find("orders", "order_id", orderId);
            if (order == null) {
                throw new IllegalArgumentException("no order " + orderId);
            }
            String store = str(order, "store_name");
            switch (state) {
                case STATE_BOOKED:
                    notice(server, order, "预订成功", "您预订的" + store + "（" + str(order, "reserve_time") + "，"
                            + str(order, "people_num") + "人）已确认。");
                    break;
                case STATE_REFUSED:
                    notice(server, order, "预订失败", "很抱歉，" + store + "在" + str(order, "reserve_time") + "已满，请选择其他餐厅。");
                    break;
                case STATE_CONSUMED:
                    notice(server, order, "请确认消费", "您在" + store + "的用餐已结束，请确认消费金额。");
                    break;
                case STATE_FINISHED:
                    order.addProperty("pay_time", LocalDateTime.now().format(SECOND));
                    notice(server, order, "订单已完成", "您在" + store + "的订单已完成。");
                    break;
                default:
                    break;
            }
            setState(order, state);
        }
    }

    // ---- helpers ----

    /** The order as the list and detail read it (OrderDetailModel). */
    private JsonObject view(JsonObject order) {
        JsonObject view = order.deepCopy();
        for (String internal : new String[]{"uid", "booker_uid", "create_time", "approve_status", "city_id"}) {
            view.remove(internal);
        }
        JsonObject restaurant = server.find("restaurants", "rid", str(order, "restaurant_id"));
        JsonObject terms = terms(restaurant);
        if (restaurant != null) {
            view.add("store_name", restaurant.get("store_name"));
            view.add("cook_style", restaurant.get("cook_style"));
            view.add("consume", restaurant.get("consume"));
            view.add("address", restaurant.get("address"));
            view.add("location", restaurant.get("location"));
            view.addProperty("have_box", haveBox(restaurant));
        }
        view.addProperty("store_phone", str(terms, "store_phone"));
        for (String key : new String[]{"discount_rate", "non_discount_info", "non_discount_reason"}) {
            if (!view.has(key)) {
                view.addProperty(key, str(terms, key));
            }
        }
        if (!view.has("confirm_type")) {
            view.addProperty("confirm_type", isEmpty(str(terms, "confirm_type")) ? "1" : str(terms, "confirm_type"));
        }
        view.addProperty("user_id", str(order, "uid"));
        if (!view.has("biz_type")) {
            view.addProperty("biz_type", "booking");
        }
        if (order.has("booker_uid")) {
            JsonObject booker = server.find("users", "uid", str(order, "booker_uid"));
            JsonObject diner = server.find("users", "uid", str(order, "uid"));
            view.addProperty("order_type", 2);
            view.addProperty("agent_message", str(booker, "realname") + "为" + str(diner, "realname") + "代订");
        } else {
            view.addProperty("order_type", 1);
        }
        LocalDateTime reserve = parseTime(str(order, "reserve_time"));
        if (reserve != null) {
            view.addProperty("yuyue_date", reserve.toLocalDate().toString());
            view.addProperty("yuyue_week", weekday(reserve.toLocalDate()));
            view.addProperty("yuyue_clock", reserve.format(CLOCK));
        }
        if (!view.has("order_state_hint")) {
            view.addProperty("order_state_hint", HINTS.getOrDefault(state(order), ""));
        }
        view.addProperty("is_appraise_timeout", appraiseTimedOut(order) ? 1 : 0);
        return view;
    }

    private boolean visible(JsonObject order, JsonObject user) {
        return str(order, "uid").equals(str(user, "uid")) || str(order, "booker_uid").equals(str(user, "uid"));
    }

    private JsonObject visibleOrder(JsonObject user, String orderId) {
        JsonObject order = server.find("orders", "order_id", orderId);
        if (order == null || !visible(order, user)) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        return order;
    }

    /**
     * The diner's own order of the number in the list, orders or takeawayOrders (only the diner
     * confirms, evaluates, gets the mail).
     */
    JsonObject ownOrder(JsonObject user, String list, String orderNum) {
        JsonObject order = server.find(list, "order_num", orderNum);
        if (order == null || !str(order, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        return order;
    }

    /** Whether the order number is a takeaway order's (which the mail and the evaluation also take). */
    private boolean isTakeaway(String orderNum) {
        return server.find("takeawayOrders", "order_num", orderNum) != null;
    }

    /** The diner's own booking or takeaway order of the number, once finished; refused with the text otherwise. */
    private JsonObject finishedOrder(JsonObject user, String orderNum, boolean takeaway, String refusal) {
        JsonObject order = ownOrder(user, takeaway ? "takeawayOrders" : "orders", orderNum);
        if (state(order) != (takeaway ? TakeawayEndpoints.STATE_FINISHED : STATE_FINISHED)) {
            throw new StubServer.ApiError(1, refusal);
        }
        return order;
    }

    static boolean appraiseTimedOut(JsonObject order) {
        LocalDateTime paid = parseTime(str(order, "pay_time"));
        return paid != null && Duration.between(paid, LocalDateTime.now()).compareTo(APPRAISE_WINDOW) > 0;
    }

    private static void setState(JsonObject order, int state) {
        order.addProperty("order_state", state);
        order.addProperty("order_state_hint", HINTS.getOrDefault(state, ""));
    }

    /** An ORDER message for the diner, linking to the order, in data.messages.items. */
    private static void notice(StubServer server, JsonObject order, String title, String content) {
        JsonObject diner = server.find("users", "uid", str(order, "uid"));
        JsonArray items = server.data.getAsJsonObject("messages").getAsJsonArray("items");
        long id = 0;
        for (JsonElement e : items) {
            id = Math.max(id, parseLong(str(e.getAsJsonObject(), "message_id")));
        }
        JsonObject message = new JsonObject();
        message.add("uid", order.get("uid"));
        message.addProperty("message_id", String.valueOf(id + 1));
        message.addProperty("message_type", "ORDER");
        message.addProperty("title", title);
        message.addProperty("content", content);
        message.addProperty("time", LocalDateTime.now().format(MINUTE));
        message.addProperty("scheme", str(diner, "company") + "://orderdetail?oid=" + str(order, "order_id"));
        message.addProperty("read", false);
        items.add(message);
    }

    /** A restaurant that exists and is open for bookings; otherwise the form can't open (status 1). */
    private JsonObject bookableRestaurant(String rid) {
        JsonObject restaurant = rid == null ? null : server.find("restaurants", "rid", rid);
        if (restaurant == null || !online(restaurant) || restaurant.getAsJsonObject("yuding") == null
                || restaurant.getAsJsonObject("yuding").get("status").getAsInt() != 0 || isEmpty(hours(restaurant))) {
            throw new StubServer.ApiError(1, "该餐厅暂不可预订");
        }
        return restaurant;
    }

    /** The unsigned merchant of the storeID that takes bookings; refused with the code and text otherwise. */
    private JsonObject unsignedMerchant(String storeId, int code, String refusal) {
        JsonObject merchant = storeId == null ? null : server.find("aglaiaMerchants", "storeID", storeId);
        if (merchant == null || !"unsigned".equals(str(merchant, "type"))
                || !"VALIDATION_SUCCESS_OFFLINE".equals(str(merchant, "status"))) {
            throw new StubServer.ApiError(code, refusal);
        }
        return merchant;
    }

    /** Online (1) or going offline soon (2); 0 and 3 are offline. */
    static boolean online(JsonObject restaurant) {
        int status = restaurant.get("status").getAsInt();
        return status == 1 || status == 2;
    }

    private static String hours(JsonObject restaurant) {
        JsonObject yuding = restaurant.getAsJsonObject("yuding");
        return yuding == null ? "" : str(yuding, "business_hours");
    }

    private static int haveBox(JsonObject restaurant) {
        JsonObject yuding = restaurant.getAsJsonObject("yuding");
        return yuding != null && parseInt(str(yuding, "box_num"), 0) > 0 ? 1 : 0;
    }

    /**
     * The slots a table can be booked at from now on, by day: every half hour from opening to an
     * hour before closing ("HH:mm-HH:mm"), for today and the days after; days without one are
     * left out.
     */
    static Map<LocalDate, List<LocalTime>> slots(String hours, LocalDateTime now) {
        Map<LocalDate, List<LocalTime>> days = new LinkedHashMap<>();
        int dash = hours == null ? -1 : hours.indexOf('-');
        if (dash < 0) {
            return days;
        }
        LocalTime open;
        LocalTime close;
        try {
            open = LocalTime.parse(hours.substring(0, dash).trim(), CLOCK);
            close = LocalTime.parse(hours.substring(dash + 1).trim(), CLOCK);
        } catch (DateTimeParseException e) {
            return days;
        }
        LocalDateTime earliest = now.plusMinutes(LEAD_MINUTES);
        for (int d = 0; d < BOOKING_DAYS; d++) {
            LocalDate day = now.toLocalDate().plusDays(d);
            List<LocalTime> times = new ArrayList<>();
            for (LocalTime t = open; !t.isAfter(close.minusHours(1)) && !t.isBefore(open); t = t.plusMinutes(SLOT_MINUTES)) {
                if (!day.atTime(t).isBefore(earliest)) {
                    times.add(t);
                }
                if (t.plusMinutes(SLOT_MINUTES).isBefore(t)) {
                    break;
                }
            }
            if (!times.isEmpty()) {
                days.put(day, times);
            }
        }
        return days;
    }

    private static LocalDateTime reserveTime(String date, String time) {
        if (isEmpty(date) || isEmpty(time)) {
            throw new StubServer.ApiError(1, "请选择用餐时间");
        }
        LocalDateTime reserve = parseTime(date.trim() + " " + time.trim());
        if (reserve == null) {
            throw new StubServer.ApiError(1, "请选择用餐时间");
        }
        return reserve;
    }

    /** The user's company's consumption types (empty when it has none). */
    List<JsonObject> typesOf(JsonObject user) {
        List<JsonObject> types = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("consumptionTypes")) {
            JsonObject entry = e.getAsJsonObject();
            if (str(entry, "company").equals(str(user, "company"))) {
                for (JsonElement type : entry.getAsJsonArray("list")) {
                    types.add(type.getAsJsonObject());
                }
            }
        }
        return types;
    }

    JsonObject policy(JsonObject user) {
        JsonObject policy = server.find("bookingPolicies", "company", str(user, "company"));
        if (policy == null) {
            throw new StubServer.ApiError(1, "企业未开通预订");
        }
        return policy;
    }

    /** What the user's bookings and takeaway orders of quota-controlled types dated in the quarter came to. */
    double used(JsonObject user, int year, int quarter) {
        List<String> controlled = new ArrayList<>();
        for (JsonObject type : typesOf(user)) {
            if (type.get("under_control").getAsBoolean()) {
                controlled.add(type.get("name").getAsString());
            }
        }
        double used = 0;
        for (String list : new String[]{"orders", "takeawayOrders"}) {
            for (JsonObject order : ofUser(list, user)) {
                LocalDateTime reserve = parseTime(str(order, "reserve_time"));
                int state = state(order);
                boolean dropped = list.equals("orders") ? state == STATE_CANCELLED || state == STATE_REFUSED
                        : state == TakeawayEndpoints.STATE_CANCELLED;
                if (reserve != null && reserve.getYear() == year && quarterOf(reserve.toLocalDate()) == quarter
                        && controlled.contains(str(order, "consumption_type")) && !dropped) {
                    double amount = parseDouble(str(order, "money"));
                    used += Double.isNaN(amount) ? parseDouble(str(order, "predict_cost")) : amount;
                }
            }
        }
        return round(used);
    }

    static int quarterOf(LocalDate date) {
        return (date.getMonthValue() - 1) / 3 + 1;
    }

    /** The restaurant's booking terms (an empty object when it has none). */
    private JsonObject terms(JsonObject restaurant) {
        JsonObject terms = restaurant == null ? null : server.find("bookingTerms", "rid", str(restaurant, "rid"));
        return terms == null ? new JsonObject() : terms;
    }

    List<JsonObject> ofUser(String key, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The next order id of the list (orders from 300001, takeawayOrders from 400001). */
    String nextOrderId(String list, long base) {
        long max = base;
        for (JsonElement e : server.data.getAsJsonArray(list)) {
            max = Math.max(max, parseLong(str(e.getAsJsonObject(), "order_id")));
        }
        return String.valueOf(max + 1);
    }

    /** The prefix + the day + the day's number in the list (BK202612180001, WM203006180001). */
    String nextOrderNum(String list, String prefix, LocalDate day) {
        prefix += day.toString().replace("-", "");
        int count = 0;
        for (JsonElement e : server.data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "order_num").startsWith(prefix)) {
                count++;
            }
        }
        return prefix + String.format(Locale.US, "%04d", count + 1);
    }

    static int state(JsonObject order) {
        return parseInt(str(order, "order_state"), 0);
    }

    private static String weekday(LocalDate day) {
        return WEEKDAYS[day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue()];
    }

    static LocalDateTime parseTime(String text) {
        if (isEmpty(text)) {
            return null;
        }
        try {
            return LocalDateTime.parse(text.length() > 16 ? text.substring(0, 16) : text, MINUTE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", round(value));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double parseDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return Double.NaN;
        }
    }
}
