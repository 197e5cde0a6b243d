package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Restaurant endpoints: search (suggestions and results), the booking list with its filters
 * (distance, district and business area, cuisine, sort; near a hospital), the restaurant detail
 * with its reviews and indoor photos, complaints and corrections, the recently listed and delisted
 * lists, and hospitals (the user's common ones, search, recording a choice).
 *
 * Data: data.restaurants (listing dates are kept as days before today: listed_days_ago,
 * delisted_days_ago), data.hospitals, data.restaurantFilters (distance group, districts with their
 * business areas, sorts, the "new" window in days, the page size), data.hospitalSelections and
 * data.restaurantFeedback (per user). Favourites are read from data.collections, bookings from
 * data.orders.
 */
class RestaurantEndpoints {

    /** Status of a restaurant: online, going offline soon (both bookable); 0 and 3 are offline. */
    private static final int STATUS_ONLINE = 1;
    private static final int STATUS_GOING_OFFLINE = 2;
    private static final int HOSPITAL_PAGE_SIZE = 20;
    private static final int PHOTO_PAGE_SIZE = 20;

    private final StubServer server;

    RestaurantEndpoints(StubServer server) {
        this.server = server;
        for (String prefix : new String[]{"", "/europe"}) {
            server.route(prefix + "/search/suggestList", this::suggestions);
            server.route(prefix + "/search/points", this::searchResults);
            server.route(prefix + "/search/shops", this::shops);
        }
        server.route("/search/restaurantDetail", this::detail);
        server.route("/search/indoor", this::indoor);
        server.route("/waimai/assessmentList", this::reviews);
        server.route("/tool/restaurantFeedback", this::feedback);
        server.route("/tool/getRegionFields", this::regionFields);
        server.route("/tool/getSortFields", call -> {
            call.user();
            JsonObject reply = new JsonObject();
            reply.add("list", filters().get("sorts").deepCopy());
            return reply;
        });
        server.route("/server/getRestaurantChangesList", this::changes);
        server.route("/hospital/commonList", this::commonHospitals);
        server.route("/hospital/search", this::searchHospitals);
        server.route("/tool/addSelectHospital", this::selectHospital);
    }

    /** Names for the typed keywords: {list: [{store_id, store_name, is_aglaia}]}, at most 10. */
    private Object suggestions(StubServer.Call call) {
        call.user();
        String keywords = call.param("keywords");
        JsonArray list = new JsonArray();
        for (JsonObject r : bookable(regionOfCity(call.param("city")), "true".equals(call.param("needUnsigned")))) {
            if (list.size() < 10 && contains(str(r, "store_name"), keywords)) {
                JsonObject row = new JsonObject();
                row.add("store_id", r.get("rid"));
                row.add("store_name", r.get("store_name"));
                row.add("is_aglaia", r.get("is_aglaia"));
                list.add(row);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** Restaurants whose name, cuisine or business area holds the keywords, one page. */
    private Object searchResults(StubServer.Call call) {
        call.user();
        String keywords = call.param("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : bookable(regionOfCity(call.param("city")), "true".equals(call.param("needUnsigned")))) {
            if (contains(str(r, "store_name"), keywords) || contains(str(r, "cook_style"), keywords)
                    || contains(str(r, "area"), keywords)) {
                found.add(r);
            }
        }
        return page(found, call.param("p"), r -> row(r, null));
    }

    /**
     * The booking list. type 1: near the given point within "radius" metres (the distance group's
     * default when none is sent); 2: the whole city, narrowed by "district" or "business_area";
     * 3: near a hospital at the given point (within the default radius). "cook_style" narrows to a
     * cuisine; "sort": 1 default order, 2 nearest first, 3/4 cheapest/dearest, 5 best rated. p is
     * the page, -1 for all (the map). The reply adds the cuisines of the matches before the
     * cuisine filter as category_list.
     */
    private Object shops(StubServer.Call call) {
        call.user();
        int type = parseInt(call.param("type"), 2);
        double[] point = point(call.param("lat"), call.param("lng"));
        String radius = call.param("radius");
        if ((type == 1 || type == 3) && isEmpty(radius)) {
            radius = str(filters().getAsJsonObject("distance"), "default");
        }
        String district = call.param("district");
        String businessArea = call.param("business_area");
        String keywords = type == 3 ? null : call.param("keywords");

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject r : bookable(regionOfCity(call.param("city")), "true".equals(call.param("needUnsigned")))) {
            Double distance = point == null ? null : distance(point, r);
            if ((type == 1 || type == 3) && !isEmpty(radius)
                    && (distance == null || distance > Double.parseDouble(radius))) {
                continue;
            }
            if (!isEmpty(district) && !district.equals(str(r, "district_id"))) {
                continue;
            }
            if (!isEmpty(businessArea) && !businessArea.equals(str(r, "business_area_id"))) {
                continue;
            }
            if (!isEmpty(keywords) && !contains(str(r, "store_name"), keywords)) {
                continue;
            }
            matches.add(r);
        }

        JsonArray categories = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("title", "全部菜系");
        all.addProperty("value", "全部菜系");
        // No parameter name: choosing it sends no cuisine filter.
        all.addProperty("type", "");
        categories.add(all);
        Set<String> cuisines = new LinkedHashSet<>();
        for (JsonObject r : matches) {
            cuisines.add(str(r, "cook_style"));
        }
        for (String cuisine : cuisines) {
            JsonObject c = new JsonObject();
            c.addProperty("title", cuisine);
            c.addProperty("value", cuisine);
            c.addProperty("type", "cook_style");
            categories.add(c);
        }

        String cuisine = call.param("cook_style");
        if (!isEmpty(cuisine)) {
            matches.removeIf(r -> !cuisine.equals(str(r, "cook_style")));
        }
        sort(matches, call.param("sort"), point);
        JsonObject reply = page(matches, call.param("p"), r -> row(r, point));
        reply.add("category_list", categories);
        return reply;
    }

    private void sort(List<JsonObject> list, String sort, double[] point) {
        Comparator<JsonObject> order = null;
        if ("2".equals(sort) && point != null) {
            order = Comparator.comparingDouble(r -> distance(point, r));
        } else if ("3".equals(sort)) {
            order = Comparator.comparingDouble(r -> r.get("consume").getAsDouble());
        } else if ("4".equals(sort)) {
            order = Comparator.comparingDouble(r -> -r.get("consume").getAsDouble());
        } else if ("5".equals(sort)) {
            order = Comparator.comparingDouble(r -> -r.get("score").getAsDouble());
        }
        if (order != null) {
            list.sort(order);
        }
    }

    /** The restaurant as the detail screen reads it; status 33022 for an unknown id. */
    private Object detail(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject r = restaurant(call.param("id"));
        JsonObject detail = r.deepCopy();
        for (String internal : new String[]{"reviews", "indoor", "menus", "listed_days_ago", "delisted_days_ago"}) {
            detail.remove(internal);
        }
        JsonArray reviews = r.getAsJsonArray("reviews");
        JsonArray firstReviews = new JsonArray();
        for (int i = 0; i < reviews.size() && i < 2; i++) {
            firstReviews.add(reviews.get(i).deepCopy());
        }
        detail.add("assessment_list", firstReviews);
        detail.addProperty("assessment_total", String.valueOf(reviews.size()));
        detail.addProperty("is_favorite", isFavorite(str(user, "uid"), str(r, "rid")) ? "1" : "0");
        if (isNew(r)) {
            detail.addProperty("identity", "new");
        }
        return withFullUrls(detail);
    }

    /** The restaurant's reviews, one page: {total, list}. */
    private Object reviews(StubServer.Call call) {
        call.user();
        JsonObject r = restaurant(call.param("rid"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : r.getAsJsonArray("reviews")) {
            all.add(e.getAsJsonObject());
        }
        return page(all, call.param("p"), JsonObject::deepCopy);
    }

    /** The restaurant's indoor photos, one page: {total, list: [url], thumb_postfix}. */
    private Object indoor(StubServer.Call call) {
        call.user();
        JsonArray photos = restaurant(call.param("id")).getAsJsonArray("indoor");
        int p = parseInt(call.param("p"), 0);
        JsonArray list = new JsonArray();
        for (int i = p * PHOTO_PAGE_SIZE; i >= 0 && i < photos.size() && i < (p + 1) * PHOTO_PAGE_SIZE; i++) {
            list.add(server.absolute(photos.get(i).getAsString()));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", photos.size());
        reply.add("list", list);
        reply.addProperty("thumb_postfix", "");
        return reply;
    }

    /** Stores a correction (type 1) or complaint (type 2) about a restaurant. */
    private Object feedback(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject r = restaurant(call.param("rid"));
        String type = call.param("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw new StubServer.ApiError(1, "反馈类型有误");
        }
        String content = call.require("content", "1".equals(type) ? "请选择纠错信息" : "请选择投诉信息");
        JsonObject entry = new JsonObject();
        entry.add("uid", user.get("uid"));
        entry.add("rid", r.get("rid"));
        entry.addProperty("type", type);
        entry.addProperty("content", content);
        entry.addProperty("time", now());
        server.data.getAsJsonArray("restaurantFeedback").add(entry);
        return null;
    }

    /**
     * The distance group and the city's districts with their business areas. type "1" (the device
     * is in the city) gives every distance; otherwise only "全城", as distances need the device.
     */
    private Object regionFields(StubServer.Call call) {
        call.user();
        String region = regionOfCity(call.param("city"));
        JsonObject distance = filters().getAsJsonObject("distance").deepCopy();
        if (!"1".equals(call.param("type"))) {
            JsonArray wholeCity = new JsonArray();
            for (JsonElement e : distance.getAsJsonArray("distance_list")) {
                if (!"radius".equals(str(e.getAsJsonObject(), "type"))) {
                    wholeCity.add(e);
                }
            }
            distance.add("distance_list", wholeCity);
            distance.remove("default");
        }
        JsonArray districts = new JsonArray();
        for (JsonElement e : filters().getAsJsonArray("districts")) {
            if (str(e.getAsJsonObject(), "region_id").equals(region)) {
                districts.add(e.deepCopy());
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("distance", distance);
        reply.add("region_list", districts);
        return reply;
    }

    /**
     * type 1: restaurants of the city listed within the "new" window, newest first; type 2:
     * restaurants delisted within it, latest first; type 3: delisted restaurants the user booked.
     */
    private Object changes(StubServer.Call call) {
        JsonObject user = call.user();
        String type = call.param("type");
        String region = call.param("city_id");
        int window = filters().get("new_days").getAsInt();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (!str(r, "region_id").equals(region)) {
                continue;
            }
            if ("1".equals(type)) {
                if (online(r) && r.get("listed_days_ago").getAsInt() <= window) {
                    found.add(r);
                }
            } else if (!online(r) && r.has("delisted_days_ago")) {
                boolean booked = booked(str(user, "uid"), str(r, "rid"));
                if ("3".equals(type) ? booked : r.get("delisted_days_ago").getAsInt() <= window) {
                    found.add(r);
                }
            }
        }
        String key = "1".equals(type) ? "listed_days_ago" : "delisted_days_ago";
        found.sort(Comparator.comparingInt(r -> r.get(key).getAsInt()));
        int p = parseInt(call.param("p"), 0);
        int size = pageSize();
        JsonArray list = new JsonArray();
        for (int i = p * size; i < found.size() && i < (p + 1) * size; i++) {
            JsonObject r = found.get(i);
            JsonObject row;
            if ("1".equals(type)) {
                row = row(r, null);
                row.addProperty("time", daysAgo(r.get("listed_days_ago").getAsInt()));
            } else {
                row = new JsonObject();
                for (String field : new String[]{"rid", "store_name", "thumb_postfix", "outdoor", "offline_reason"}) {
                    row.add(field, r.get(field));
                }
                row.addProperty("offline_time", daysAgo(r.get("delisted_days_ago").getAsInt()));
                row.addProperty("is_booking", booked(str(user, "uid"), str(r, "rid")) ? 1 : 0);
                row.addProperty("is_recommended", 0);
            }
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.add("list", withFullUrls(list));
        return reply;
    }

    /** The hospitals of the city the user chose before, last chosen first. */
    private Object commonHospitals(StubServer.Call call) {
        JsonObject user = call.user();
        String region = call.param("city_id");
        List<JsonObject> found = new ArrayList<>();
        JsonArray selections = server.data.getAsJsonArray("hospitalSelections");
        for (int i = selections.size() - 1; i >= 0; i--) {
            JsonObject s = selections.get(i).getAsJsonObject();
            JsonObject hospital = server.find("hospitals", "hospital_id", str(s, "hospital_id"));
            if (str(s, "uid").equals(str(user, "uid")) && hospital != null && str(hospital, "region_id").equals(region)) {
                found.add(hospital);
            }
        }
        return hospitalPage(found, call.param("p"));
    }

    /** The city's hospitals whose name or address holds the keywords. */
    private Object searchHospitals(StubServer.Call call) {
        call.user();
        String region = regionOfCity(call.param("city"));
        String keywords = call.param("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("hospitals")) {
            JsonObject hospital = e.getAsJsonObject();
            if (str(hospital, "region_id").equals(region)
                    && (contains(str(hospital, "name"), keywords) || contains(str(hospital, "address"), keywords))) {
                found.add(hospital);
            }
        }
        return hospitalPage(found, call.param("p"));
    }

    /** Records the user's choice of a hospital, which then leads the common list. */
    private Object selectHospital(StubServer.Call call) {
        JsonObject user = call.user();
        String id = call.require("hospital_id", "请选择医院");
        if (server.find("hospitals", "hospital_id", id) == null) {
            throw new StubServer.ApiError(1, "医院不存在");
        }
        JsonArray selections = server.data.getAsJsonArray("hospitalSelections");
        for (int i = selections.size() - 1; i >= 0; i--) {
            JsonObject s = selections.get(i).getAsJsonObject();
            if (str(s, "uid").equals(str(user, "uid")) && str(s, "hospital_id").equals(id)) {
                selections.remove(i);
            }
        }
        JsonObject entry = new JsonObject();
        entry.add("uid", user.get("uid"));
        entry.addProperty("hospital_id", id);
        entry.addProperty("time", now());
        selections.add(entry);
        return null;
    }

    private JsonObject hospitalPage(List<JsonObject> found, String pageParam) {
        int p = parseInt(pageParam, 0);
        JsonArray list = new JsonArray();
        for (int i = p * HOSPITAL_PAGE_SIZE; i >= 0 && i < found.size() && i < (p + 1) * HOSPITAL_PAGE_SIZE; i++) {
            JsonObject hospital = found.get(i).deepCopy();
            hospital.remove("region_id");
            list.add(hospital);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.add("list", list);
        return reply;
    }

    /** One page of rows (p = -1: all of them): {total, list}. */
    private JsonObject page(List<JsonObject> all, String pageParam, Function<JsonObject, JsonObject> toRow) {
        int p = parseInt(pageParam, 0);
        int size = pageSize();
        int from = p < 0 ? 0 : p * size;
        int to = p < 0 ? all.size() : Math.min(all.size(), from + size);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            list.add(toRow.apply(all.get(i)));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", all.size());
        reply.add("list", withFullUrls(list));
        return reply;
    }

    /** A restaurant as the list rows read it, with its distance in metres from point when given. */
    private JsonObject row(JsonObject r, double[] point) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"rid", "store_name", "title", "city", "area", "cook_style", "consume",
                "rate_per", "thumb", "thumb_postfix", "outdoor", "address", "need_advance", "location", "status",
                "is_aglaia", "offline_reason"}) {
            row.add(field, r.get(field).deepCopy());
        }
        if (isNew(r)) {
            row.addProperty("identity", "new");
        }
        if (point != null) {
            row.addProperty("distance", String.valueOf(Math.round(distance(point, r))));
        }
        return row;
    }

    /** The bookable restaurants of the region, in the data's order (the default order). */
    private List<JsonObject> bookable(String region, boolean withUnsigned) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("restaurants")) {
            JsonObject r = e.getAsJsonObject();
            if (str(r, "region_id").equals(region) && online(r)
                    && (withUnsigned || r.get("is_aglaia").getAsInt() != 1)) {
                list.add(r);
            }
        }
        return list;
    }

    private JsonObject restaurant(String rid) {
        JsonObject r = rid == null ? null : server.find("restaurants", "rid", rid);
        if (r == null) {
            throw new StubServer.ApiError(33022, "餐厅不存在");
        }
        return r;
    }

    private static boolean online(JsonObject r) {
        int status = r.get("status").getAsInt();
        return status == STATUS_ONLINE || status == STATUS_GOING_OFFLINE;
    }

    private boolean isNew(JsonObject r) {
        return r.get("listed_days_ago").getAsInt() <= filters().get("new_days").getAsInt();
    }

    private boolean isFavorite(String uid, String rid) {
        JsonArray collections = server.data.getAsJsonArray("collections");
        if (collections != null) {
            for (JsonElement e : collections) {
                JsonObject c = e.getAsJsonObject();
                if (uid.equals(str(c, "uid")) && rid.equals(str(c, "rid"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean booked(String uid, String rid) {
        JsonArray orders = server.data.getAsJsonArray("orders");
        if (orders != null) {
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (uid.equals(str(o, "uid")) && rid.equals(str(o, "restaurant_id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The region id of a city name ("上海"); unknown cities have none. */
    private String regionOfCity(String city) {
        JsonObject c = city == null ? null : server.find("cities", "name", city);
        return c == null ? "" : str(c, "region_id");
    }

    private JsonObject filters() {
        return server.data.getAsJsonObject("restaurantFilters");
    }

    private int pageSize() {
        return filters().get("page_size").getAsInt();
    }

    /** Metres between the point {lat, lng} and the restaurant. */
    static double distance(double[] point, JsonObject r) {
        JsonObject location = r.getAsJsonObject("location");
        double lat = Double.parseDouble(str(location, "lat"));
        double lng = Double.parseDouble(str(location, "lng"));
        double dLat = Math.toRadians(lat - point[0]);
        double dLng = Math.toRadians(lng - point[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(point[0]))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    static double[] point(String lat, String lng) {
        if (isEmpty(lat) || isEmpty(lng)) {
            return null;
        }
        return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
    }

    private static String daysAgo(int days) {
        long time = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static boolean contains(String text, String keywords) {
        return !isEmpty(keywords) && text.toLowerCase(Locale.ROOT).contains(keywords.trim().toLowerCase(Locale.ROOT));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s, int fallback) {
        try {
            return isEmpty(s) ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A copy in which every "/img/..." string is a full URL of this server. */
    private JsonElement withFullUrls(JsonElement element) {
        JsonElement copy = element.deepCopy();
        if (copy.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : copy.getAsJsonObject().entrySet()) {
                e.setValue(withFullUrls(e.getValue()));
            }
        } else if (copy.isJsonArray()) {
            JsonArray array = copy.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withFullUrls(array.get(i)));
            }
        } else if (copy.isJsonPrimitive() && copy.getAsJsonPrimitive().isString()
                && copy.getAsString().startsWith("/img/")) {
            copy = new JsonPrimitive(server.absolute(copy.getAsString()));
        }
        return copy;
    }
}
