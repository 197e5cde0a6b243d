package stubserver;

import static stubserver.OrderEndpoints.MINUTE;
import static stubserver.OrderEndpoints.SECOND;
import static stubserver.OrderEndpoints.isEmpty;
import static stubserver.OrderEndpoints.money;
import static stubserver.OrderEndpoints.online;
import static stubserver.OrderEndpoints.parseDouble;
import static stubserver.OrderEndpoints.parseInt;
import static stubserver.OrderEndpoints.parseLong;
import static stubserver.OrderEndpoints.parseTime;
import static stubserver.OrderEndpoints.round;
import static stubserver.OrderEndpoints.state;
import static stubserver.OrderEndpoints.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Takeaway: the merchants that deliver to an address or a hospital (TakeawayListDataSource:
 * WAIMAI_RESTAURANT_LIST; TakeawayListPresenter: WAIMAI_GET_SORT), the user's delivery addresses
 * (TakeoutAddressActivity: ADDRESS_LIST, DELETE_ADDRESS; EditTakeoutAddressActivity:
 * WAIMAI_ADD_ADDRESS, WAIMAI_EDIT_ADDRESS) and their landmarks (SearchLandmarkActivity: LBS_SEARCH),
 * a merchant's menu (TakeawayMenuActivity: WAIMAI_MENU), the check-out (CheckOrderActivity:
 * WAIMAI_GET_DELIVERY_TIME, the order hint page of TakeawayOrderNoticeActivity, WAIMAI_ORDER_BOOK
 * with the consumption types, hospital and quota of {@link OrderEndpoints}) and the takeaway
 * orders (TakeawayOrderListFragment: WAIMAI_ORDER_LIST; TakeoutOrderDetailActivity:
 * WAIMAI_ORDER_DETAIL; OrderConfirmActivity: WAIMAI_CONFIRM_ORDER). Their evaluation and confirmation mail are OrderEndpoints' ORDER_APPRAISE
 * and ORDER_RESEND_EMAIL.
 *
 * Data: takeawayMerchants (a restaurant of data.restaurants that delivers, while it is online and
 * its waimai.status is 0: its category, delivery radius in metres, shipping and packing-box fees,
 * minimum order, notice, what to know about paying, and the hint shown before ordering, if any; the
 * dishes are the restaurant's menus, the delivery hours its waimai.delivery_time), landmarks (per
 * region id; the city's hospitals are landmarks too), takeawayAddresses and takeawayOrders (per
 * user; uid is the diner, booker_uid the colleague who ordered for them; order_state 1 awaiting
 * the merchant, 2 accepted and on its way, 3 paying, 4 payment failed, 5 finished, 6 cancelled;
 * reserve_time is the delivery time).
 *
 * What the merchant (and, until payment is served, the payment) does to an order, tests do
 * through {@link #advance}.
 */
public class TakeawayEndpoints {

    static final int STATE_WAIT_CONFIRM = 1;
    static final int STATE_ACCEPTED = 2;
    static final int STATE_PAYING = 3;
    static final int STATE_PAY_FAILED = 4;
    static final int STATE_FINISHED = 5;
    static final int STATE_CANCELLED = 6;

    /** The state line each state shows (order_state_hint, order_title). */
    private static final Map<Integer, String> HINTS = new LinkedHashMap<>();

    static {
        HINTS.put(STATE_WAIT_CONFIRM, "等待商户接单");
        HINTS.put(STATE_ACCEPTED, "商户已接单，美食配送中");
        HINTS.put(STATE_PAYING, "支付中");
        HINTS.put(STATE_PAY_FAILED, "支付失败");
        HINTS.put(STATE_FINISHED, "已完成");
        HINTS.put(STATE_CANCELLED, "已取消");
    }

    /** The merchant list's sorts: sid → title. */
    private static final Map<String, String> SORTS = new LinkedHashMap<>();

    static {
        SORTS.put("1", "默认排序");
        SORTS.put("2", "距离最近");
        SORTS.put("3", "起送价最低");
        SORTS.put("4", "配送费最低");
    }

    /** The category entry that filters nothing; the list's first. */
    private static final String ALL_CATEGORIES = "全部菜系";
    private static final int MERCHANT_PAGE_SIZE = 10;
    private static final int ORDER_PAGE_SIZE = 10;
    private static final int LANDMARK_LIMIT = 20;
    /** How many days of delivery times the check-out offers. */
    private static final int DELIVERY_DAYS = 3;
    /** "立即配送" brings the meal this long after ordering (rounded up to five minutes). */
    private static final int IMMEDIATE_MINUTES = 45;

    private final StubServer server;
    private final OrderEndpoints orders;

    TakeawayEndpoints(StubServer server, OrderEndpoints orders) {
        this.server = server;
        this.orders = orders;
        server.route("/waimai/restaurantList", this::merchants);
        server.route("/waimai/getSort", this::sorts);
        server.route("/waimai/menu", this::menu);
        server.route("/waimai/getAddressList", this::addresses);
        server.route("/waimai/addAddress", call -> saveAddress(call, false));
        server.route("/waimai/editAddress", call -> saveAddress(call, true));
        server.route("/waimai/deleteAddress", this::deleteAddress);
        server.route("/lbs/search", this::landmarks);
        server.route("/waimai/getDeliveryTime", this::deliveryTime);
        server.route("/waimai/orderHint", this::orderHint);
        server.route("/java/waimai/orderBook", this::book);
        server.route("/java/waimai/orderList", this::list);
        server.route("/java/waimai/orderDetail", this::detail);
        server.route("/java/waimai/confirmOrder", this::confirmOrder);
    }

    // ---- merchants and menus ----

    /**
     * The merchants of the city that deliver to the address (lat, lng) or the hospital
     * (hospital_id): within their delivery radius. "category" narrows to a category; "sort" is a
     * sid of {@link #sorts}. p is the page, from 0. The reply adds the categories of the matches
     * before the category filter as category_list, "全部菜系" first.
     */
    private Object merchants(StubServer.Call call) {
        call.user();
        String region = regionOfCity(call.param("city"));
        double[] point = deliveryPoint(call);
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("takeawayMerchants")) {
            JsonObject merchant = e.getAsJsonObject();
            JsonObject restaurant = delivering(merchant);
            if (restaurant != null && point != null && str(restaurant, "region_id").equals(region)
                    && RestaurantEndpoints.distance(point, restaurant) <= merchant.get("delivery_radius").getAsDouble()) {
                matches.add(merchant);
            }
        }

        JsonArray categories = new JsonArray();
        categories.add(category(ALL_CATEGORIES));
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject merchant : matches) {
            names.add(str(merchant, "category"));
        }
        for (String name : names) {
            categories.add(category(name));
        }
        String category = call.param("category");
        if (!isEmpty(category) && !ALL_CATEGORIES.equals(category)) {
            matches.removeIf(m -> !category.equals(str(m, "category")));
        }

        String sort = call.param("sort");
        if ("2".equals(sort)) {
            matches.sort(Comparator.comparingDouble(m -> RestaurantEndpoints.distance(point, restaurantOf(m))));
        } else if ("3".equals(sort)) {
            matches.sort(Comparator.comparingDouble(m -> parseDouble(str(m, "min_order"))));
        } else if ("4".equals(sort)) {
            matches.sort(Comparator.comparingDouble(m -> parseDouble(str(m, "shipping_fee"))));
        }

        int p = Math.max(0, parseInt(call.param("p"), 0));
        JsonArray list = new JsonArray();
        for (int i = p * MERCHANT_PAGE_SIZE; i < matches.size() && i < (p + 1) * MERCHANT_PAGE_SIZE; i++) {
            list.add(row(matches.get(i), point));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", matches.size());
        reply.add("list", list);
        reply.add("category_list", categories);
        return reply;
    }

    /** Where the list delivers to: the hospital's place (hospital_id), else lat/lng; null when neither is known. */
    private double[] deliveryPoint(StubServer.Call call) {
        String hospitalId = call.param("hospital_id");
        JsonObject hospital = isEmpty(hospitalId) ? null : server.find("hospitals", "hospital_id", hospitalId);
        if (hospital != null) {
            JsonObject location = hospital.getAsJsonObject("location");
            return RestaurantEndpoints.point(str(location, "lat"), str(location, "lng"));
        }
        return RestaurantEndpoints.point(call.param("lat"), call.param("lng"));
    }

    private static JsonObject category(String name) {
        JsonObject category = new JsonObject();
        category.addProperty("title", name);
        category.addProperty("value", name);
        category.addProperty("type", "category");
        return category;
    }

    /** A merchant as the list rows read it (RestaurantModel), with its distance from the point. */
    private JsonObject row(JsonObject merchant, double[] point) {
        JsonObject restaurant = restaurantOf(merchant);
        JsonObject row = new JsonObject();
        for (String field : new String[]{"rid", "store_name", "rate_per", "thumb_postfix"}) {
            row.add(field, restaurant.get(field));
        }
        row.addProperty("thumb", server.absolute(str(restaurant, "thumb")));
        row.add("category", merchant.get("category"));
        double metres = RestaurantEndpoints.distance(point, restaurant);
        row.addProperty("distance", metres < 1000 ? Math.round(metres) + "m"
                : String.format(Locale.US, "%.1fkm", metres / 1000));
        row.addProperty("shipping_fee", "配送费¥" + str(merchant, "shipping_fee"));
        row.addProperty("shipping_fee_min", "起送¥" + str(merchant, "min_order"));
        return row;
    }

    /** The sorts of the merchant list: {list: [{title, sid}]}, the default first. */
    private Object sorts(StubServer.Call call) {
        call.user();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> sort : SORTS.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("title", sort.getValue());
            row.addProperty("sid", sort.getKey());
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /**
     * The menu of the merchant (id) as MenuModel reads it: the restaurant's dish categories and
     * dishes (menu_id, menu_name, price, url, menu_description, is_show), its minimum order and
     * notice. 32171 for a restaurant that delivers nothing.
     */
    private Object menu(StubServer.Call call) {
        call.user();
        JsonObject merchant = merchant(call.param("id"));
        JsonObject restaurant = merchant == null ? null : delivering(merchant);
        if (restaurant == null) {
            throw new StubServer.ApiError(32171, "该餐厅暂不支持外卖");
        }
        JsonArray categories = new JsonArray();
        JsonArray menus = restaurant.getAsJsonArray("menus");
        for (int i = 0; menus != null && i < menus.size(); i++) {
            JsonObject category = menus.get(i).getAsJsonObject().deepCopy();
            JsonArray menu = category.getAsJsonArray("menu");
            for (JsonElement dish : menu) {
                dish.getAsJsonObject().addProperty("url", server.absolute(str(dish.getAsJsonObject(), "url")));
            }
            categories.add(category);
        }
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"rid", "store_name", "address", "consume", "cook_style", "location", "thumb_postfix"}) {
            reply.add(field, restaurant.get(field));
        }
        reply.addProperty("thumb_postfix_max", str(restaurant, "thumb_postfix"));
        reply.add("shipping_fee_min", merchant.get("min_order"));
        reply.add("notice", merchant.get("notice"));
        JsonArray notices = new JsonArray();
        if (restaurant.has("notice_list")) {
            for (JsonElement e : restaurant.getAsJsonArray("notice_list")) {
                JsonObject notice = e.getAsJsonObject().deepCopy();
                notice.addProperty("icon", server.absolute(str(notice, "icon")));
                notices.add(notice);
            }
        }
        reply.add("notice_list", notices);
        reply.add("list", categories);
        return reply;
    }

    // ---- addresses and landmarks ----

    /**
     * The user's delivery addresses in the city (by name), the one just saved (address_id) first,
     * then newest first: {total, list: [{address_id, address, landmark, delivery_type}]}.
     * delivery_type: 2 an old address without a landmark; with a merchant (rid) 1 within its
     * delivery radius, 3 beyond it; 0 otherwise.
     */
    private Object addresses(StubServer.Call call) {
        JsonObject user = call.user();
        String region = regionOfCity(call.param("city"));
        String first = call.param("address_id");
        String rid = call.param("rid");
        JsonObject merchant = isEmpty(rid) ? null : merchant(rid);
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject address : orders.ofUser("takeawayAddresses", user)) {
            if (str(address, "region_id").equals(region)) {
                mine.add(address);
            }
        }
        mine.sort(Comparator.comparing((JsonObject a) -> !str(a, "address_id").equals(first))
                .thenComparing(Comparator.comparingLong((JsonObject a) -> parseLong(str(a, "address_id"))).reversed()));
        JsonArray list = new JsonArray();
        for (JsonObject address : mine) {
            JsonObject row = address.deepCopy();
            row.remove("uid");
            row.remove("region_id");
            int type = 0;
            if (address.get("landmark").isJsonNull()) {
                type = 2;
            } else if (!isEmpty(rid)) {
                type = merchant != null && reaches(merchant, address) ? 1 : 3;
            }
            row.addProperty("delivery_type", type);
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", list.size());
        reply.add("list", list);
        return reply;
    }

    /**
     * Adds a delivery address, or changes the user's address address_id (edit): the landmark
     * (its title, landmark_address and lat/lng) and the house number (address) in the city
     * (region id). Reply: {address_id}.
     */
    private Object saveAddress(StubServer.Call call, boolean edit) {
        JsonObject user = call.user();
        JsonObject address;
        if (edit) {
            address = ownAddress(user, call.param("address_id"));
        } else {
            address = new JsonObject();
            address.add("uid", user.get("uid"));
        }
        String title = call.require("landmark", "请选择您要配送的地标或医院").trim();
        String houseNumber = call.param("address") == null ? "" : call.param("address").trim();
        if (RestaurantEndpoints.point(call.param("lat"), call.param("lng")) == null) {
            throw new StubServer.ApiError(1, "地标位置有误，请重新选择");
        }
        String region = call.param("city");
        if (isEmpty(region) || server.find("cities", "region_id", region) == null) {
            throw new StubServer.ApiError(1, "请选择城市");
        }
        JsonObject location = new JsonObject();
        location.addProperty("lat", call.param("lat"));
        location.addProperty("lng", call.param("lng"));
        JsonObject landmark = new JsonObject();
        landmark.addProperty("title", title);
        landmark.addProperty("address", call.param("landmark_address"));
        landmark.add("location", location);
        address.addProperty("region_id", region);
        address.add("landmark", landmark);
        address.addProperty("address", houseNumber);
        if (!edit) {
            long id = 0;
            for (JsonElement e : server.data.getAsJsonArray("takeawayAddresses")) {
                id = Math.max(id, parseLong(str(e.getAsJsonObject(), "address_id")));
            }
            address.addProperty("address_id", id + 1);
            server.data.getAsJsonArray("takeawayAddresses").add(address);
        }
        JsonObject reply = new JsonObject();
        reply.add("address_id", address.get("address_id"));
        return reply;
    }

    /** Deletes the user's address address_id. */
    private Object deleteAddress(StubServer.Call call) {
        JsonObject address = ownAddress(call.user(), call.param("address_id"));
        server.data.getAsJsonArray("takeawayAddresses").remove(address);
        return null;
    }

    private JsonObject ownAddress(JsonObject user, String id) {
        JsonObject address = isEmpty(id) ? null : server.find("takeawayAddresses", "address_id", id);
        if (address == null || !str(address, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(1, "收货地址不存在");
        }
        return address;
    }

    /**
     * The landmarks (type LANDMARK) of the city (city_id) whose title or address holds the
     * keywords, the city's hospitals among them: {total, list: [{title, address, location,
     * sourceId}]}, at most 20.
     */
    private Object landmarks(StubServer.Call call) {
        call.user();
        if (!"LANDMARK".equals(call.param("type"))) {
            throw new StubServer.ApiError(1, "暂不支持该类型的搜索");
        }
        String region = call.param("city_id");
        String keywords = call.param("keywords") == null ? "" : call.param("keywords").trim();
        JsonArray list = new JsonArray();
        if (!keywords.isEmpty()) {
            for (JsonElement e : server.data.getAsJsonArray("landmarks")) {
                JsonObject landmark = e.getAsJsonObject();
                if (str(landmark, "region_id").equals(region) && matches(landmark, "title", keywords)) {
                    JsonObject row = landmark.deepCopy();
                    row.remove("region_id");
                    list.add(row);
                }
            }
            for (JsonElement e : server.data.getAsJsonArray("hospitals")) {
                JsonObject hospital = e.getAsJsonObject();
                if (str(hospital, "region_id").equals(region) && matches(hospital, "name", keywords)) {
                    JsonObject row = new JsonObject();
                    row.add("title", hospital.get("name"));
                    row.add("address", hospital.get("address"));
                    row.add("location", hospital.get("location"));
                    row.add("sourceId", hospital.get("hospital_id"));
                    list.add(row);
                }
            }
        }
        while (list.size() > LANDMARK_LIMIT) {
            list.remove(list.size() - 1);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", list.size());
        reply.add("list", list);
        return reply;
    }

    private static boolean matches(JsonObject place, String nameKey, String keywords) {
        return str(place, nameKey).contains(keywords) || str(place, "address").contains(keywords);
    }

    // ---- check-out ----

    /**
     * What the check-out of dishes worth "money" at the merchant (id) needs: the delivery times
     * (list: [{date, time: [HH:mm]}], the next days within the restaurant's delivery hours;
     * delivery_time, when "立即配送" can be offered now), the fees, notice, invoice title, the
     * order hint page when the merchant has one. 33121 for a merchant that takes no orders, 33122
     * below its minimum order.
     */
    private Object deliveryTime(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject merchant = orderingMerchant(call.param("id"));
        JsonObject restaurant = restaurantOf(merchant);
        double dishes = parseDouble(call.param("money"));
        if (!(dishes >= parseDouble(str(merchant, "min_order")))) {
            throw belowMinimum(merchant);
        }
        LocalDateTime now = LocalDateTime.now();
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, List<LocalTime>> day : deliverySlots(restaurant, now).entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("date", day.getKey().toString());
            JsonArray times = new JsonArray();
            for (LocalTime time : day.getValue()) {
                times.add(time.format(OrderEndpoints.CLOCK));
            }
            entry.add("time", times);
            list.add(entry);
        }
        LocalDateTime immediate = immediate(restaurant, now);
        boolean hint = !isEmpty(str(merchant, "order_hint"));
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        reply.addProperty("delivery_time", immediate == null ? "" : immediate.format(MINUTE));
        reply.add("shipping_fee", merchant.get("shipping_fee"));
        reply.add("packing_box_fee", merchant.get("packing_box_fee"));
        reply.add("notice", merchant.get("notice"));
        reply.addProperty("prompt", "");
        reply.addProperty("need_order_hint", hint ? 1 : 0);
        reply.addProperty("order_hint_url", hint ? server.url() + "/waimai/orderHint?rid=" + str(merchant, "rid") : "");
        reply.addProperty("company_invoice_title", str(user, "invoice_title"));
        reply.addProperty("tax_identification_number", "");
        reply.add("meal_description", merchant.get("meal_description"));
        reply.addProperty("invoice_explain", "发票由商户随餐提供，抬头以您填写的发票信息为准");
        return reply;
    }

    /** The page of the merchant's (rid) order hint that TakeawayOrderNoticeActivity shows. */
    private Object orderHint(StubServer.Call call) {
        JsonObject merchant = merchant(call.param("rid"));
        if (merchant == null || isEmpty(str(merchant, "order_hint"))) {
            throw new StubServer.ApiError(404, "no order hint");
        }
        String html = "<html><head><title>下单须知</title></head><body><h1>" + str(restaurantOf(merchant), "store_name")
                + "</h1><p>" + str(merchant, "order_hint") + "</p></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Orders takeaway from the merchant (rid): the dishes of menuList ([{menu_id, count}]) to the
     * user's address (addressId; 0 names it by its text, address) at date/time (a time the
     * check-out offered, or isDelivery 1 for the "立即配送" time), for peopleNum, with the contact
     * (linkmanName, linkmanPhone), invoice, note (message), the consumption type and hospital as
     * the booking takes them, and an actual diner (agentUid). Refused: 33121 a merchant that takes
     * no orders; 33123 a dish it does not offer; 33126 an unknown address; 33124 an address beyond
     * its delivery radius; 33125 a time no longer offered; 33122 dishes below its minimum order;
     * 33026 the same delivery already ordered; 33025 (unless confirmOrder is 1) more per person
     * than the company's standard. An order of a quota-controlled type that takes the quarter over
     * the quota is made but needs the reason (approve_status needReason, reply 33027 with its oid).
     * Reply: {oid}.
     */
    private Object book(StubServer.Call call) {
        JsonObject booker = call.user();
        JsonObject merchant = orderingMerchant(call.param("rid"));
        JsonObject restaurant = restaurantOf(merchant);
        JsonArray dishes = dishes(restaurant, call.param("menuList"));
        JsonObject address = deliveryAddress(booker, call.param("addressId"), call.param("address"));
        if (!reaches(merchant, address)) {
            throw new StubServer.ApiError(33124, "您的送餐地址超出" + str(restaurant, "store_name")
                    + "的配送范围，请选择其他餐厅或修改地址");
        }
        boolean immediate = "1".equals(call.param("isDelivery"));
        LocalDateTime at = parseTime(call.param("date") + " " + call.param("time"));
        if (at == null || !deliverable(restaurant, at, immediate)) {
            throw new StubServer.ApiError(33125, "该配送时间已过，请重新选择配送时间");
        }
        double dishesCost = 0;
        for (JsonElement e : dishes) {
            JsonObject dish = e.getAsJsonObject();
            dishesCost += parseDouble(str(dish, "price")) * dish.get("count").getAsInt();
        }
        if (dishesCost < parseDouble(str(merchant, "min_order"))) {
            throw belowMinimum(merchant);
        }
        String name = call.param("linkmanName");
        if (isEmpty(name)) {
            throw new StubServer.ApiError(1, "请填写联系人姓名");
        }
        String phone = call.param("linkmanPhone");
        if (phone == null || !phone.trim().matches("1\\d{10}")) {
            throw new StubServer.ApiError(1, "请填写正确的联系电话");
        }
        int people = parseInt(call.param("peopleNum"), 0);
        if (people <= 0) {
            throw new StubServer.ApiError(1, "请填写用餐人数");
        }
        String invoiceTitle = call.param("invoiceTitle");
        if (isEmpty(invoiceTitle)) {
            throw new StubServer.ApiError(1, "请选择发票信息");
        }
        JsonObject diner = orders.diner(call, booker);
        JsonObject type = orders.consumptionType(call, booker);
        JsonObject hospital = orders.hospital(call, type);
        for (JsonObject other : orders.ofUser("takeawayOrders", diner)) {
            if (str(other, "restaurant_id").equals(str(restaurant, "rid")) && at.format(MINUTE).equals(str(other, "reserve_time"))
                    && state(other) != STATE_CANCELLED) {
                throw new StubServer.ApiError(33026, "您已订过" + str(restaurant, "store_name") + at.format(MINUTE)
                        + "送达的外卖，请勿重复下单");
            }
        }
        double total = dishesCost + parseDouble(str(merchant, "shipping_fee")) + parseDouble(str(merchant, "packing_box_fee"));
        JsonObject policy = orders.policy(booker);
        double limit = policy.get("per_person_limit").getAsDouble();
        if (parseInt(call.param("confirmOrder"), 0) == 0 && total / people > limit) {
            throw new StubServer.ApiError(33025, String.format(Locale.US,
                    "本次外卖人均%s元，超过公司用餐标准（每人%s元），确认继续下单吗？", money(total / people), money(limit)));
        }
        boolean overQuota = type != null && type.get("under_control").getAsBoolean()
                && orders.used(diner, at.getYear(), OrderEndpoints.quarterOf(at.toLocalDate())) + total
                > policy.get("quarter_quota").getAsDouble();

        JsonObject order = new JsonObject();
        order.add("uid", diner.get("uid"));
        if (diner != booker) {
            order.add("booker_uid", booker.get("uid"));
        }
        order.addProperty("order_id", orders.nextOrderId("takeawayOrders", 400000));
        order.addProperty("order_num", orders.nextOrderNum("takeawayOrders", "WM", at.toLocalDate()));
        order.add("restaurant_id", restaurant.get("rid"));
        order.add("store_name", restaurant.get("store_name"));
        order.add("city_id", restaurant.get("region_id"));
        order.addProperty("biz_type", "takeaway");
        order.addProperty("reserve_time", at.format(MINUTE));
        order.addProperty("is_delivery", immediate ? 1 : 0);
        order.add("address_id", address.get("address_id"));
        order.addProperty("address", text(address));
        order.addProperty("linkman_name", name.trim());
        order.addProperty("linkman_phone", phone.trim());
        order.addProperty("people_num", String.valueOf(people));
        order.add("menus", dishes);
        order.add("shipping_fee", merchant.get("shipping_fee"));
        order.add("packing_box_fee", merchant.get("packing_box_fee"));
        order.addProperty("predict_cost", money(total));
        order.addProperty("message", call.param("message") == null ? "" : call.param("message").trim());
        order.addProperty("invoice_title", invoiceTitle);
        OrderEndpoints.companyFields(order, type, hospital, overQuota);
        order.addProperty("order_state", STATE_WAIT_CONFIRM);
        server.data.getAsJsonArray("takeawayOrders").add(order);

        JsonObject reply = new JsonObject();
        reply.add("oid", order.get("order_id"));
        if (overQuota) {
            throw new StubServer.ApiError(33027, "本次外卖将超出本季度用餐额度，请填写超额说明", reply);
        }
        return reply;
    }

    /** The merchant (rid) that takes orders now; 33121 otherwise. */
    private JsonObject orderingMerchant(String rid) {
        JsonObject merchant = merchant(rid);
        if (merchant == null || delivering(merchant) == null) {
            throw new StubServer.ApiError(33121, "商户暂停接单，请选择其他商户");
        }
        return merchant;
    }

    private static StubServer.ApiError belowMinimum(JsonObject merchant) {
        return new StubServer.ApiError(33122, "未达到起送金额" + str(merchant, "min_order") + "元");
    }

    /**
     * The dishes of menuList, each with its name and price from the restaurant's menus; 33123 for
     * an empty list, a dish the menus do not offer or a count below one. The app writes menu_id
     * without quotes, which the lenient parser takes.
     */
    private JsonArray dishes(JsonObject restaurant, String menuList) {
        JsonArray wanted;
        try {
            JsonElement parsed = JsonParser.parseString(menuList == null ? "" : menuList);
            wanted = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (JsonParseException e) {
            wanted = new JsonArray();
        }
        if (wanted.size() == 0) {
            throw new StubServer.ApiError(33123, "请选择菜品");
        }
        JsonArray dishes = new JsonArray();
        for (JsonElement e : wanted) {
            String id = str(e.getAsJsonObject(), "menu_id");
            int count = parseInt(str(e.getAsJsonObject(), "count"), 0);
            JsonObject offered = offeredDish(restaurant, id);
            if (offered == null || count < 1) {
                throw new StubServer.ApiError(33123, "部分菜品已售完或下架，请重新选择");
            }
            JsonObject dish = new JsonObject();
            dish.addProperty("menu_id", id);
            dish.add("menu_name", offered.get("menu_name"));
            dish.add("price", offered.get("price"));
            dish.addProperty("count", count);
            dishes.add(dish);
        }
        return dishes;
    }

    private static JsonObject offeredDish(JsonObject restaurant, String menuId) {
        JsonArray menus = restaurant.getAsJsonArray("menus");
        for (int i = 0; menus != null && i < menus.size(); i++) {
            for (JsonElement dish : menus.get(i).getAsJsonObject().getAsJsonArray("menu")) {
                if (str(dish.getAsJsonObject(), "menu_id").equals(menuId) && parseInt(str(dish.getAsJsonObject(), "is_show"), 0) == 1) {
                    return dish.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The user's address the order goes to: address_id, or with 0 the one whose text (landmark and
     * house number) is the given text; 33126 when there is none or it has no landmark yet.
     */
    private JsonObject deliveryAddress(JsonObject user, String addressId, String text) {
        JsonObject found = null;
        for (JsonObject address : orders.ofUser("takeawayAddresses", user)) {
            if (parseLong(addressId) > 0 ? str(address, "address_id").equals(addressId.trim())
                    : !address.get("landmark").isJsonNull() && text(address).equals(text)) {
                found = address;
            }
        }
        if (found == null || found.get("landmark").isJsonNull()) {
            throw new StubServer.ApiError(33126, "请选择带地标的收货地址");
        }
        return found;
    }

    /** An address as the check-out shows it: the landmark's title and the house number. */
    private static String text(JsonObject address) {
        JsonElement landmark = address.get("landmark");
        return (landmark.isJsonNull() ? "" : str(landmark.getAsJsonObject(), "title")) + str(address, "address");
    }

    /** Whether the address (with a landmark) lies within the merchant's delivery radius. */
    private boolean reaches(JsonObject merchant, JsonObject address) {
        JsonObject location = address.getAsJsonObject("landmark").getAsJsonObject("location");
        double[] point = RestaurantEndpoints.point(str(location, "lat"), str(location, "lng"));
        return RestaurantEndpoints.distance(point, restaurantOf(merchant)) <= merchant.get("delivery_radius").getAsDouble();
    }

    /** The delivery times from now on: the booking slots within the restaurant's delivery hours, the next few days. */
    private static Map<LocalDate, List<LocalTime>> deliverySlots(JsonObject restaurant, LocalDateTime now) {
        Map<LocalDate, List<LocalTime>> days = new LinkedHashMap<>();
        for (Map.Entry<LocalDate, List<LocalTime>> day : OrderEndpoints.slots(deliveryHours(restaurant), now).entrySet()) {
            if (days.size() < DELIVERY_DAYS) {
                days.put(day.getKey(), day.getValue());
            }
        }
        return days;
    }

    /** The "立即配送" time: 45 minutes from now, rounded up to five minutes, while that is within today's delivery hours. */
    private static LocalDateTime immediate(JsonObject restaurant, LocalDateTime now) {
        LocalDateTime at = now.truncatedTo(ChronoUnit.MINUTES).plusMinutes(IMMEDIATE_MINUTES);
        at = at.plusMinutes((5 - at.getMinute() % 5) % 5);
        String hours = deliveryHours(restaurant);
        int dash = hours.indexOf('-');
        if (dash < 0 || !at.toLocalDate().equals(now.toLocalDate())) {
            return null;
        }
        LocalTime open = LocalTime.parse(hours.substring(0, dash).trim(), OrderEndpoints.CLOCK);
        LocalTime close = LocalTime.parse(hours.substring(dash + 1).trim(), OrderEndpoints.CLOCK);
        return now.toLocalTime().isBefore(open) || at.toLocalTime().isAfter(close) ? null : at;
    }

    /**
     * Whether the order may be delivered at the time: one the check-out offered (up to ten minutes
     * ago), or a "立即配送" time still ahead and no later than one offered now.
     */
    private static boolean deliverable(JsonObject restaurant, LocalDateTime at, boolean immediate) {
        LocalDateTime now = LocalDateTime.now();
        if (immediate) {
            LocalDateTime latest = immediate(restaurant, now);
            return latest != null && !at.isBefore(now) && !at.isAfter(latest);
        }
        List<LocalTime> times = deliverySlots(restaurant, now.minus(OrderEndpoints.FORM_GRACE)).get(at.toLocalDate());
        return times != null && times.contains(at.toLocalTime());
    }

    private static String deliveryHours(JsonObject restaurant) {
        JsonObject waimai = restaurant.getAsJsonObject("waimai");
        return waimai == null ? "" : str(waimai, "delivery_time");
    }

    // ---- the orders ----

    /**
     * Page p (from 1) of the takeaway orders the user eats or ordered for others, newest first, of
     * bizType (takeaway when none is given, else afternoon_tea): {total, list}.
     */
    private Object list(StubServer.Call call) {
        JsonObject user = call.user();
        String bizType = isEmpty(call.param("bizType")) ? "takeaway" : call.param("bizType");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("takeawayOrders")) {
            JsonObject order = e.getAsJsonObject();
            if (visible(order, user) && bizType.equals(str(order, "biz_type"))) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject o) -> parseLong(str(o, "order_id"))).reversed());
        int page = Math.max(1, parseInt(call.param("p"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * ORDER_PAGE_SIZE; i < found.size() && i < page * ORDER_PAGE_SIZE; i++) {
            JsonObject order = found.get(i);
            JsonObject view = view(order);
            JsonObject row = new JsonObject();
            for (String field : new String[]{"oid", "order_state", "order_type", "store_name", "delivery_date", "delivery_clock"}) {
                row.add(field, view.get(field));
            }
            row.add("order_title", view.get("order_state_hint"));
            row.addProperty("money", order.has("money") ? str(order, "money") : str(order, "predict_cost"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.add("list", list);
        return reply;
    }

    /** The order (orderId) as TakeoutOrderDetailModel reads it; 33023 when the user may not see it. */
    private Object detail(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = server.find("takeawayOrders", "order_id", call.require("orderId", "订单不存在"));
        if (order == null || !visible(order, user)) {
            throw new StubServer.ApiError(33023, "订单不存在");
        }
        return view(order);
    }

    /**
     * The diner confirms the meal delivered (orderNum; or pays again after a failed payment) with
     * what it came to (money, at least 0.1 and at most the order's amount) and the people who ate;
     * the order then awaits payment of it (paying).
     */
    private Object confirmOrder(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject order = orders.ownOrder(user, "takeawayOrders", call.require("orderNum", "订单不存在"));
        if (state(order) != STATE_ACCEPTED && state(order) != STATE_PAY_FAILED) {
            throw new StubServer.ApiError(1, "订单" + HINTS.get(state(order)) + "，不能确认收货");
        }
        int people = parseInt(call.param("people"), 0);
        if (people <= 0) {
            throw new StubServer.ApiError(1, "请选择用餐人数");
        }
        double amount = parseDouble(call.param("money"));
        if (!(amount >= 0.1)) {
            throw new StubServer.ApiError(1, "支付金额需大于等于0.1元");
        }
        if (round(amount) > parseDouble(str(order, "predict_cost"))) {
            throw new StubServer.ApiError(1, "实际消费金额不能高于订单金额" + str(order, "predict_cost") + "元");
        }
        order.addProperty("money", money(amount));
        order.addProperty("actual_people", String.valueOf(people));
        if (!isEmpty(call.param("receipt"))) {
            order.addProperty("receipt", call.param("receipt"));
        }
        order.addProperty("order_state", STATE_PAYING);
        return null;
    }

    /**
     * Moves the order (order_id) on as the merchant does (1 → 2 accepts it, → 6 cancels it) or as
     * the payment does (→ 5 paid now, → 4 failed).
     */
    public static void advance(StubServer server, String orderId, int state) {
        synchronized (server) {
            JsonObject order = server.find("takeawayOrders", "order_id", orderId);
            if (order == null) {
                throw new IllegalArgumentException("no takeaway order " + orderId);
            }
            if (state == STATE_FINISHED) {
                order.addProperty("pay_time", LocalDateTime.now().format(SECOND));
            }
            order.addProperty("order_state", state);
        }
    }

    /** The order as the list and the detail read it (TakeoutOrderDetailModel). */
    private JsonObject view(JsonObject order) {
        JsonObject view = new JsonObject();
        view.add("oid", order.get("order_id"));
        view.addProperty("order_state_hint", HINTS.getOrDefault(state(order), ""));
        for (String field : new String[]{"order_num", "order_state", "address", "restaurant_id",
                "store_name", "invoice_title", "city_id", "hospital_id", "hospital_name", "people_num",
                "predict_cost", "consumption_type", "message", "biz_type", "linkman_name", "linkman_phone",
                "rating", "money", "receipt_list"}) {
            if (order.has(field)) {
                view.add(field, order.get(field));
            }
        }
        view.addProperty("user_id", str(order, "uid"));
        JsonObject merchant = merchant(str(order, "restaurant_id"));
        view.addProperty("meal_description", str(merchant, "meal_description"));
        view.addProperty("thumb_postfix", "");
        view.addProperty("refundment", "");
        if (order.has("booker_uid")) {
            JsonObject booker = server.find("users", "uid", str(order, "booker_uid"));
            JsonObject diner = server.find("users", "uid", str(order, "uid"));
            view.addProperty("order_type", 2);
            view.addProperty("agent_message", str(booker, "realname") + "为" + str(diner, "realname") + "代订");
        } else {
            view.addProperty("order_type", 1);
        }
        LocalDateTime at = parseTime(str(order, "reserve_time"));
        boolean immediate = parseInt(str(order, "is_delivery"), 0) == 1;
        view.addProperty("delivery_date", at == null || immediate ? "" : at.toLocalDate().toString());
        view.addProperty("delivery_clock", at == null || immediate ? "" : at.format(OrderEndpoints.CLOCK));
        view.addProperty("is_receiving", state(order) == STATE_ACCEPTED && at != null && !at.isAfter(LocalDateTime.now()) ? "1" : "0");
        view.addProperty("is_appraise_timeout", OrderEndpoints.appraiseTimedOut(order) ? 1 : 0);

        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonElement e : order.getAsJsonArray("menus")) {
            JsonObject dish = e.getAsJsonObject();
            int n = dish.get("count").getAsInt();
            list.add(line(str(dish, "menu_name"), n, parseDouble(str(dish, "price")) * n));
            count += n;
        }
        list.add(line("配送费", 0, parseDouble(str(order, "shipping_fee"))));
        if (parseDouble(str(order, "packing_box_fee")) != 0) {
            list.add(line("餐盒费", 0, parseDouble(str(order, "packing_box_fee"))));
        }
        view.addProperty("count", String.valueOf(count));
        view.add("list", list);
        return view;
    }

    private static JsonObject line(String name, int count, double price) {
        JsonObject line = new JsonObject();
        line.addProperty("menu_name", name);
        line.addProperty("count", count);
        line.addProperty("price", money(price));
        return line;
    }

    private static boolean visible(JsonObject order, JsonObject user) {
        return str(order, "uid").equals(str(user, "uid")) || str(order, "booker_uid").equals(str(user, "uid"));
    }

    // ---- helpers ----

    private JsonObject merchant(String rid) {
        return isEmpty(rid) ? null : server.find("takeawayMerchants", "rid", rid);
    }

    private JsonObject restaurantOf(JsonObject merchant) {
        return server.find("restaurants", "rid", str(merchant, "rid"));
    }

    /** The merchant's restaurant while it delivers (online, takeaway open); null otherwise. */
    private JsonObject delivering(JsonObject merchant) {
        JsonObject restaurant = restaurantOf(merchant);
        JsonObject waimai = restaurant == null ? null : restaurant.getAsJsonObject("waimai");
        return waimai != null && online(restaurant) && parseInt(str(waimai, "status"), -1) == 0 ? restaurant : null;
    }

    /** The region id of a city name ("上海"); unknown cities have none. */
    private String regionOfCity(String city) {
        JsonObject c = isEmpty(city) ? null : server.find("cities", "name", city);
        return c == null ? "" : str(c, "region_id");
    }
}
