package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Main-screen endpoints: the home module grid (data.homeModules, per city name), the hot list
 * (data.guides, per region id, rows pointing at data.restaurants), the user's next booking and
 * the unpaid-order lock and approval counts (data.orders), the open cities (data.cities), the
 * service tab (data.services, per company and region id, red dots per user in data.badges), the
 * badge counts, and the message centre (data.messages: categories and the users' messages).
 *
 * Links in the data may name a page of this server as "url=/path": the reply carries the full
 * address, as it does for "/img/..." images.
 */
class HomeEndpoints {

    private static final int MESSAGE_PAGE_SIZE = 10;
    /** order_state of a booking: 1 awaiting the restaurant's confirmation, 2 booked, 3 unpaid. */
    private static final int STATE_WAIT_CONFIRM = 1;
    private static final int STATE_BOOKED = 2;
    private static final int STATE_UNPAID = 3;

    private final StubServer server;

    HomeEndpoints(StubServer server) {
        this.server = server;
        server.route("/server/index", this::index);
        server.route("/server/guide", this::guide);
        server.route("/java/order/wait", this::orderWait);
        server.route("/java/orderlock/check", this::orderLock);
        server.route("/java/approval/order/count", this::approvalCount);
        server.route("/tool/getRegion", call -> regions());
        server.route("/tool/getBadgeInfo", this::badgeInfo);
        server.route("/server/getServiceList", this::serviceList);
        server.route("/server/setRedDot", this::setRedDot);
        server.route("/server/getMessageCategory", this::messageCategories);
        server.route("/server/getMessageList", this::messageList);
        server.route("/server/removeBadge", this::removeBadge);
    }

    /** The module grid of the city (by name), in "sort" order; an empty list for other cities. */
    private Object index(StubServer.Call call) {
        call.user();
        String city = call.param("city");
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("homeModules")) {
            JsonObject entry = e.getAsJsonObject();
            if (entry.get("city").getAsString().equals(city)) {
                for (JsonElement module : entry.getAsJsonArray("list")) {
                    modules.add(module.getAsJsonObject());
                }
            }
        }
        modules.sort(Comparator.comparingInt(m -> m.get("sort").getAsInt()));
        JsonObject reply = new JsonObject();
        reply.add("list", withServerUrls(server.gson.toJsonTree(modules)));
        return reply;
    }

    /**
     * The hot list of the city (city_id): its restaurants (each the restaurant's record with the
     * guide's line as "title"; ids not in data.restaurants are left out) and recommendations.
     */
    private Object guide(StubServer.Call call) {
        call.user();
        String cityId = call.require("city_id", "城市不能为空");
        JsonObject guide = server.find("guides", "region_id", cityId);
        JsonObject reply = new JsonObject();
        JsonArray stores = new JsonArray();
        JsonArray recommends = new JsonArray();
        if (guide == null) {
            reply.addProperty("title", "热门与推荐");
            reply.addProperty("default_hint", "该城市暂无推荐餐厅");
        } else {
            for (String key : new String[]{"title", "default_hint", "entrance_name", "entrance_url"}) {
                reply.add(key, guide.get(key));
            }
            JsonArray restaurants = server.data.getAsJsonArray("restaurants");
            for (JsonElement e : guide.getAsJsonArray("stores")) {
                JsonObject row = e.getAsJsonObject();
                JsonObject restaurant = restaurants == null ? null
                        : server.find("restaurants", "rid", row.get("rid").getAsString());
                if (restaurant != null) {
                    JsonObject store = restaurant.deepCopy();
                    store.add("title", row.get("title"));
                    stores.add(store);
                }
            }
            recommends = guide.getAsJsonArray("recommend_list");
        }
        reply.add("store_list", stores);
        reply.add("recommend_list", recommends);
        return withServerUrls(reply);
    }

    /** The user's next booking still to come (booked or awaiting confirmation); null when none. */
    private Object orderWait(StubServer.Call call) {
        JsonObject user = call.user();
        String now = now();
        JsonObject next = null;
        for (JsonObject order : ordersOf(user)) {
            int state = order.get("order_state").getAsInt();
            String time = order.get("reserve_time").getAsString();
            if ((state == STATE_WAIT_CONFIRM || state == STATE_BOOKED) && time.compareTo(now) >= 0
                    && (next == null || time.compareTo(next.get("reserve_time").getAsString()) < 0)) {
                next = order;
            }
        }
        if (next == null) {
            return null;
        }
        JsonObject reply = new JsonObject();
        reply.add("id", next.get("order_id"));
        reply.add("oid", next.get("order_id"));
        reply.add("store_name", next.get("store_name"));
        reply.add("title", next.get("order_state_hint"));
        reply.addProperty("url", scheme(user) + "://orderdetail?oid=" + next.get("order_id").getAsString());
        reply.addProperty("order_state", next.get("order_state").getAsString());
        reply.add("people_num", next.get("people_num"));
        reply.add("yuyue_time", next.get("reserve_time"));
        return reply;
    }

    /** The user's unpaid orders whose time has passed, by kind (biz_type "unsigned" or not; takeaway, afternoon_tea). */
    private Object orderLock(StubServer.Call call) {
        JsonObject user = call.user();
        String now = now();
        int booking = 0;
        int unsigned = 0;
        for (JsonObject order : ordersOf(user)) {
            if (order.get("order_state").getAsInt() == STATE_UNPAID
                    && order.get("reserve_time").getAsString().compareTo(now) < 0) {
                if (order.has("biz_type") && "unsigned".equals(order.get("biz_type").getAsString())) {
                    unsigned++;
                } else {
                    booking++;
                }
            }
        }
        // A takeaway delivered (2) or whose payment failed (4) is unpaid once its delivery time has passed.
        int takeaway = 0;
        int afternoonTea = 0;
        for (JsonObject order : ofUser(server.data.getAsJsonArray("takeawayOrders"), user)) {
            int state = order.get("order_state").getAsInt();
            if ((state == 2 || state == 4) && order.get("reserve_time").getAsString().compareTo(now) < 0) {
                if ("afternoon_tea".equals(order.get("biz_type").getAsString())) {
                    afternoonTea++;
                } else {
                    takeaway++;
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("booking", booking);
        reply.addProperty("unsigned", unsigned);
        reply.addProperty("takeaway", takeaway);
        reply.addProperty("afternoonTea", afternoonTea);
        reply.addProperty("total", booking + unsigned + takeaway + afternoonTea);
        return reply;
    }

    /** How many of the user's orders have an approve_status among approveStatuses. */
    private Object approvalCount(StubServer.Call call) {
        JsonObject user = call.user();
        JsonElement statuses = call.body.get("approveStatuses");
        if (statuses == null || !statuses.isJsonArray() || statuses.getAsJsonArray().size() == 0) {
            throw new StubServer.ApiError(1, "审批状态不能为空");
        }
        Set<String> wanted = new HashSet<>();
        for (JsonElement status : statuses.getAsJsonArray()) {
            wanted.add(status.getAsString());
        }
        int count = 0;
        for (JsonObject order : ordersOf(user)) {
            if (order.has("approve_status") && wanted.contains(order.get("approve_status").getAsString())) {
                count++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", count);
        return reply;
    }

    /** The open cities grouped by initial (CityListAdapter starts a section at each new one). */
    private Object regions() {
        List<JsonObject> cities = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("cities")) {
            cities.add(e.getAsJsonObject());
        }
        cities.sort(Comparator.comparing((JsonObject c) -> c.get("initial").getAsString())
                .thenComparing(c -> c.get("name").getAsString()));
        JsonObject reply = new JsonObject();
        reply.addProperty("total", cities.size());
        reply.add("list", server.gson.toJsonTree(cities));
        return reply;
    }

    /**
     * Unread messages, and the service tab's count: those plus the service rows still showing a
     * red dot for the user.
     */
    private Object badgeInfo(StubServer.Call call) {
        JsonObject user = call.user();
        int unread = 0;
        for (JsonObject message : messagesOf(user)) {
            if (!message.get("read").getAsBoolean()) {
                unread++;
            }
        }
        JsonObject badges = badgesOf(user);
        JsonObject reply = new JsonObject();
        reply.add("message_badge", badge(unread, "NUMBER"));
        reply.add("service_badge", badge(unread + badges.getAsJsonArray("red_dots").size(), "NUMBER"));
        reply.add("enable_message_entrance", badges.get("enable_message_entrance"));
        return reply;
    }

    /** The service tab of the user's company in the city (cityId); empty where it has none. */
    private Object serviceList(StubServer.Call call) {
        JsonObject user = call.user();
        String cityId = call.require("cityId", "城市不能为空");
        JsonObject services = servicesOf(user, cityId);
        JsonObject reply;
        if (services == null) {
            reply = new JsonObject();
            reply.add("header", new JsonArray());
            reply.add("list", new JsonArray());
        } else {
            reply = services.deepCopy();
            reply.remove("company");
            reply.remove("region_id");
            JsonArray redDots = badgesOf(user).getAsJsonArray("red_dots");
            for (JsonElement group : reply.getAsJsonArray("list")) {
                for (JsonElement row : group.getAsJsonObject().getAsJsonArray("group_list")) {
                    if (redDots.contains(row.getAsJsonObject().get("tid"))) {
                        row.getAsJsonObject().add("badge", badge(1, "DOT"));
                    }
                }
            }
        }
        return withServerUrls(reply);
    }

    /** Clears the red dot of a service row (tid "id") for the user. */
    private Object setRedDot(StubServer.Call call) {
        JsonObject user = call.user();
        String id = call.require("id", "服务不能为空");
        boolean known = false;
        for (JsonElement e : server.data.getAsJsonArray("services")) {
            JsonObject services = e.getAsJsonObject();
            if (services.get("company").getAsString().equals(user.get("company").getAsString())) {
                for (JsonElement group : services.getAsJsonArray("list")) {
                    for (JsonElement row : group.getAsJsonObject().getAsJsonArray("group_list")) {
                        known |= row.getAsJsonObject().get("tid").getAsString().equals(id);
                    }
                }
            }
        }
        if (!known) {
            throw new StubServer.ApiError(1, "服务不存在");
        }
        badgesOf(user).getAsJsonArray("red_dots").remove(new JsonPrimitive(Integer.parseInt(id)));
        return null;
    }

    /** Every category with its newest message of the user and the user's unread count in it. */
    private Object messageCategories(StubServer.Call call) {
        JsonObject user = call.user();
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonObject("messages").getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            String type = category.get("message_type").getAsString();
            List<JsonObject> messages = messagesOf(user, type);
            int unread = 0;
            for (JsonObject message : messages) {
                if (!message.get("read").getAsBoolean()) {
                    unread++;
                }
            }
            JsonObject row = category.deepCopy();
            row.addProperty("content", messages.isEmpty() ? "暂无消息" : messages.get(0).get("title").getAsString());
            row.addProperty("time", messages.isEmpty() ? "" : messages.get(0).get("time").getAsString());
            row.add("badge", badge(unread, "NUMBER"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", list.size());
        reply.add("list", list);
        return withServerUrls(reply);
    }

    /** Page p (from 0) of the user's messages of message_type, newest first. */
    private Object messageList(StubServer.Call call) {
        JsonObject user = call.user();
        String type = call.require("message_type", "消息类型不能为空");
        JsonObject category = category(type);
        String p = call.param("p");
        int page = p == null || p.isEmpty() ? 0 : Integer.parseInt(p);
        List<JsonObject> messages = messagesOf(user, type);
        JsonArray list = new JsonArray();
        for (int i = page * MESSAGE_PAGE_SIZE; i < Math.min(messages.size(), (page + 1) * MESSAGE_PAGE_SIZE); i++) {
            JsonObject message = messages.get(i).deepCopy();
            message.remove("uid");
            message.remove("read");
            message.add("icon", category.get("icon"));
            message.add("badge", badge(messages.get(i).get("read").getAsBoolean() ? 0 : 1, "DOT"));
            list.add(message);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", messages.size());
        reply.add("list", list);
        return withServerUrls(reply);
    }

    /**
     * Marks the user's messages read: message_type "ALL" all of them, otherwise those of the type,
     * all of them when message_id is "-1", else the one message.
     */
    private Object removeBadge(StubServer.Call call) {
        JsonObject user = call.user();
        String type = call.require("message_type", "消息类型不能为空");
        String id = call.require("message_id", "消息不能为空");
        List<JsonObject> messages;
        if ("ALL".equals(type)) {
            messages = messagesOf(user);
        } else {
            category(type);
            messages = messagesOf(user, type);
            if (!"-1".equals(id)) {
                List<JsonObject> one = new ArrayList<>();
                for (JsonObject message : messages) {
                    if (message.get("message_id").getAsString().equals(id)) {
                        one.add(message);
                    }
                }
                if (one.isEmpty()) {
                    throw new StubServer.ApiError(1, "消息不存在");
                }
                messages = one;
            }
        }
        for (JsonObject message : messages) {
            message.addProperty("read", true);
        }
        return null;
    }

    private JsonObject category(String type) {
        for (JsonElement e : server.data.getAsJsonObject("messages").getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("message_type").getAsString().equals(type)) {
                return e.getAsJsonObject();
            }
        }
        throw new StubServer.ApiError(1, "消息类型不存在");
    }

    private List<JsonObject> ordersOf(JsonObject user) {
        return ofUser(server.data.getAsJsonArray("orders"), user);
    }

    private List<JsonObject> messagesOf(JsonObject user) {
        return ofUser(server.data.getAsJsonObject("messages").getAsJsonArray("items"), user);
    }

    /** The user's messages of the type, newest first. */
    private List<JsonObject> messagesOf(JsonObject user, String type) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : messagesOf(user)) {
            if (message.get("message_type").getAsString().equals(type)) {
                messages.add(message);
            }
        }
        messages.sort(Comparator.comparing((JsonObject m) -> m.get("time").getAsString()).reversed());
        return messages;
    }

    private static List<JsonObject> ofUser(JsonArray array, JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(user.get("uid").getAsString())) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    /** The user's badge settings, made (no red dots, no message entrance) when there are none. */
    private JsonObject badgesOf(JsonObject user) {
        String uid = user.get("uid").getAsString();
        JsonObject badges = server.find("badges", "uid", uid);
        if (badges == null) {
            badges = new JsonObject();
            badges.addProperty("uid", uid);
            badges.addProperty("enable_message_entrance", "HIDE");
            badges.add("red_dots", new JsonArray());
            server.data.getAsJsonArray("badges").add(badges);
        }
        return badges;
    }

    private JsonObject servicesOf(JsonObject user, String cityId) {
        for (JsonElement e : server.data.getAsJsonArray("services")) {
            JsonObject services = e.getAsJsonObject();
            if (services.get("company").getAsString().equals(user.get("company").getAsString())
                    && services.get("region_id").getAsString().equals(cityId)) {
                return services;
            }
        }
        return null;
    }

    private static JsonObject badge(int count, String type) {
        JsonObject badge = new JsonObject();
        badge.addProperty("count", count);
        badge.addProperty("type", type);
        return badge;
    }

    /** The app's link scheme for the user: the company's name (jnj://...). */
    private static String scheme(JsonObject user) {
        return user.get("company").getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /** A copy in which "/img/..." strings and "url=/..." link parts name this server in full. */
    private JsonElement withServerUrls(JsonElement element) {
        JsonElement copy = element.deepCopy();
        if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject().entrySet()) {
                e.setValue(withServerUrls(e.getValue()));
            }
        } else if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withServerUrls(array.get(i)));
            }
        } else if (copy.isJsonPrimitive() && copy.getAsJsonPrimitive().isString()) {
            String value = copy.getAsString();
            if (value.startsWith("/img/")) {
                value = server.absolute(value);
            }
            copy = new JsonPrimitive(value.replace("url=/", "url=" + server.url() + "/"));
        }
        return copy;
    }
}
