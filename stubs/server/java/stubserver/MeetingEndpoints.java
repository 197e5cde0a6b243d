package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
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
 * Meetings (MICE) and the consumption statistics: hotels with their filters, list, detail,
 * favourites, name search and history (MeetingHomeActivity, HotelFilterListActivity,
 * HotelDetailActivity, MyCollectionHotelActivity, SearchHotelListFragment, SearchHotelFragment);
 * the MICE page addresses (QCMiceUrlHelper) and the pages themselves under /mice/ (shown in
 * MeetingWebActivity: the release-demand form and the directional inquiry, whose sent page
 * carries "clearcart"); meeting restaurants and places (MeetingListActivity,
 * MeetingPlaceListActivity); FINANCE_DETAIL and FINANCE_TREND (FinanceActivity).
 * <p>
 * Data keys: hotels (per city: region, stars, rooms, halls, facilities, coordinates),
 * hotelFavorites (uid, hotel_id, time), miceInquiries (id, uid, kind inquiry|demand, status
 * draft|sent, hotel_ids, ...; the hotels of a user's sent inquiries are the meeting home's
 * history), meetingRestaurants (rid, city, ...), meetingPlaces (rid, suggestion, places) and
 * spending (uid, trend_authorized, records of months_ago/day/money). The user's paid booking
 * orders (data key orders: pay_time, money) count in the statistics too.
 */
class MeetingEndpoints {

    /** Rows of one hotel or meeting restaurant page. */
    static final int PAGE_SIZE = 10;
    /** How far from a hospital a hotel counts as near it, in metres. */
    static final int HOSPITAL_RADIUS = 5000;
    /** The nearby radius (km) a located user in the chosen city gets when no area is picked. */
    static final int DEFAULT_RADIUS_KM = 5;
    /** Reply status of FINANCE_TREND for a user without the right to see the trend. */
    static final int NOT_AUTHORIZED = 31051;

    private static final String[] STAR_TITLES = {"", "一星级", "二星级", "三星级", "四星级", "五星级"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;

    MeetingEndpoints(StubServer server) {
        this.server = server;
        server.route("/server/getMiceUrl", this::miceUrl);
        server.route("/hotel/historyList", this::historyList);
        server.route("/hotel/getRegionFields", this::regionFields);
        server.route("/hotel/getConditionFields", call -> conditionFields());
        server.route("/hotel/getSortList", call -> sortList());
        server.route("/hotel/getListByFilter", this::hotelList);
        server.route("/hotel/favoriteList", this::favoriteList);
        server.route("/hotel/favor", this::favor);
        server.route("/hotel/getDetail", this::detail);
        server.route("/hotel/searchName", this::searchName);
        server.route("/search/meetingRestaurantList", this::meetingRestaurantList);
        server.route("/search/meetingPlaceList", this::meetingPlaceList);
        server.route("/finance/detail", this::financeDetail);
        server.route("/finance/trend", this::financeTrend);
        server.route("/mice/demand", this::demandPage);
        server.route("/mice/demand/submit", this::demandSubmit);
        server.route("/mice/inquiry", this::inquiryPage);
        server.route("/mice/inquiry/submit", this::inquirySubmit);
    }

    // ---- MICE pages ----

    /**
     * The two MICE pages of the user's city as in-app links that open MeetingWebActivity (the
     * "meetingweb" host of the user's company scheme) with the page address as its url parameter.
     */
    private Object miceUrl(StubServer.Call call) {
        JsonObject user = call.user();
        String scheme = user.get("company").getAsString();
        String cityId = cityId(call, "city_id", user);
        JsonObject reply = new JsonObject();
        reply.addProperty("release_demand_url", scheme + "://meetingweb?url="
                + encode(server.absolute("/mice/demand?city_id=" + cityId)));
        reply.addProperty("directional_inquiry_url", scheme + "://meetingweb?url="
                + encode(server.absolute("/mice/inquiry?city_id=" + cityId)));
        return reply;
    }

    /** The release-demand form; sending it records a demand of the user (token header of the load). */
    private Object demandPage(StubServer.Call call) {
        JsonObject user = call.userOrNull();
        if (user == null) {
            return page("发布需求", "<p>登录已失效，请重新登录</p>");
        }
        JsonObject draft = draft(user, "demand", call.param("city_id"));
        return page("发布需求", "<form action=\"/mice/demand/submit\" method=\"get\">"
                + "<input type=\"hidden\" name=\"id\" value=\"" + draft.get("id").getAsString() + "\">"
                + "<p>会议日期 <input name=\"date\" type=\"date\"></p>"
                + "<p>参会人数 <input name=\"people\" type=\"number\"></p>"
                + "<p>预算（元） <input name=\"budget\" type=\"number\"></p>"
                + "<p><button type=\"submit\">提交需求</button></p></form>");
    }

    private Object demandSubmit(StubServer.Call call) {
        JsonObject demand = openDraft(call, "demand");
        if (demand == null) {
            return page("发布需求", "<p>该页面已失效，请重新打开</p>");
        }
        for (String field : new String[]{"date", "people", "budget"}) {
            String value = call.param(field);
            if (value == null || value.trim().isEmpty()) {
                return page("发布需求", "<p>请填写会议日期、参会人数和预算</p>");
            }
            demand.addProperty(field, value.trim());
        }
        send(demand);
        return page("需求已提交", "<p>需求已提交，顾问将尽快与您联系</p><p><a href=\"http://finish\">完成</a></p>");
    }

    /**
     * The directional inquiry of the hotels in hotel_id ("5001,5005,", as EnquiryListActivity
     * builds it): lists them and offers the send link, which carries "clearcart" so that
     * MeetingWebActivity empties the enquiry cart when the user follows it.
     */
    private Object inquiryPage(StubServer.Call call) {
        JsonObject user = call.userOrNull();
        if (user == null) {
            return page("定向询价", "<p>登录已失效，请重新登录</p>");
        }
        JsonArray ids = new JsonArray();
        StringBuilder rows = new StringBuilder();
        String param = call.param("hotel_id");
        for (String id : param == null ? new String[0] : param.split(",")) {
            JsonObject hotel = id.trim().isEmpty() ? null : server.find("hotels", "hotel_id", id.trim());
            if (hotel != null && !ids.contains(hotel.get("hotel_id"))) {
                ids.add(hotel.get("hotel_id"));
                rows.append("<li class=\"hotel\" data-id=\"").append(id.trim()).append("\">")
                        .append(hotel.get("hotel_name").getAsString()).append("</li>");
            }
        }
        if (ids.size() == 0) {
            return page("定向询价", "<p>请先选择酒店再询价</p>");
        }
        JsonObject draft = draft(user, "inquiry", call.param("city_id"));
        draft.add("hotel_ids", ids);
        return page("定向询价", "<ul>" + rows + "</ul><p><a href=\"/mice/inquiry/submit?id="
                + draft.get("id").getAsString() + "&clearcart=1\">发送询价</a></p>");
    }

    private Object inquirySubmit(StubServer.Call call) {
        JsonObject inquiry = openDraft(call, "inquiry");
        if (inquiry == null) {
            return page("定向询价", "<p>该页面已失效，请重新打开</p>");
        }
        send(inquiry);
        return page("询价已发送", "<p>询价已发送，酒店将尽快报价</p><p><a href=\"http://finish\">完成</a></p>");
    }

    private JsonObject draft(JsonObject user, String kind, String cityId) {
        JsonArray all = server.data.getAsJsonArray("miceInquiries");
        JsonObject draft = new JsonObject();
        draft.addProperty("id", String.valueOf(9001 + all.size()));
        draft.addProperty("uid", user.get("uid").getAsString());
        draft.addProperty("kind", kind);
        draft.addProperty("status", "draft");
        draft.addProperty("city_id", cityId == null || cityId.isEmpty() ? user.get("city_id").getAsString() : cityId);
        draft.addProperty("created", LocalDateTime.now().format(TIME));
        all.add(draft);
        return draft;
    }

    /** The unsent draft of the kind the id parameter names, else null: a page is sent once. */
    private JsonObject openDraft(StubServer.Call call, String kind) {
        String id = call.param("id");
        JsonObject draft = id == null ? null : server.find("miceInquiries", "id", id);
        if (draft == null || !kind.equals(draft.get("kind").getAsString())
                || !"draft".equals(draft.get("status").getAsString())) {
            return null;
        }
        return draft;
    }

    private void send(JsonObject draft) {
        draft.addProperty("status", "sent");
        draft.addProperty("sent", LocalDateTime.now().format(TIME));
    }

    private static StubServer.Raw page(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head>"
                + "<body><h3>" + title + "</h3>" + body + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- hotels ----

    /** The hotels of the user's sent inquiries, latest inquiry first. */
    private Object historyList(StubServer.Call call) {
        JsonObject user = call.user();
        Set<String> ids = new LinkedHashSet<>();
        List<JsonObject> sent = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("miceInquiries")) {
            JsonObject inquiry = e.getAsJsonObject();
            if (mine(inquiry, user) && "inquiry".equals(inquiry.get("kind").getAsString())
                    && "sent".equals(inquiry.get("status").getAsString())) {
                sent.add(inquiry);
            }
        }
        sent.sort(Comparator.comparing((JsonObject o) -> o.get("sent").getAsString()).reversed());
        for (JsonObject inquiry : sent) {
            for (JsonElement id : inquiry.getAsJsonArray("hotel_ids")) {
                ids.add(id.getAsString());
            }
        }
        double[] here = position(call);
        List<JsonObject> rows = new ArrayList<>();
        for (String id : ids) {
            JsonObject hotel = server.find("hotels", "hotel_id", id);
            rows.add(row(hotel, user, here == null ? -1 : metres(here, hotel)));
        }
        return listReply(rows, rows.size());
    }

    /**
     * Group 0 is "附近" (radius in km, ending with "全城"; HotelFilterListActivity takes its last
     * entry as the whole city), group 1 the city's districts (those its hotels lie in). The
     * default is the nearby radius when the user is located in this city (is_all_city 0).
     */
    private Object regionFields(StubServer.Call call) {
        JsonObject user = call.user();
        String cityId = cityId(call, "city_id", user);
        JsonArray nearby = new JsonArray();
        for (int km : new int[]{1, 3, 5, 10}) {
            nearby.add(region(km, "radius", km + "km"));
        }
        nearby.add(region(0, "region", "全城"));
        Map<Integer, String> districts = new LinkedHashMap<>();
        for (JsonObject hotel : hotels(cityId)) {
            districts.put(hotel.get("region_id").getAsInt(), hotel.get("area").getAsString());
        }
        JsonArray district = new JsonArray();
        districts.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .forEach(d -> district.add(region(d.getKey(), "region", d.getValue())));
        JsonArray areas = new JsonArray();
        areas.add(group("附近", nearby));
        areas.add(group("行政区", district));
        JsonObject reply = new JsonObject();
        reply.add("area_list", areas);
        reply.addProperty("default_id", "0".equals(call.param("is_all_city")) ? DEFAULT_RADIUS_KM : 0);
        return reply;
    }

    private static JsonObject region(int sid, String type, String title) {
        JsonObject o = new JsonObject();
        o.addProperty("sid", sid);
        o.addProperty("type", type);
        o.addProperty("title", title);
        return o;
    }

    private static JsonObject group(String title, JsonArray list) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.add("list", list);
        return o;
    }

    /** Stars, lowest room price, largest hall; sid 0 of each group means any. */
    private Object conditionFields() {
        JsonArray groups = new JsonArray();
        groups.add(condition("星级", "star", "/img/cond-star.png", "不限", "五星级", "四星级", "三星级及以下"));
        groups.add(condition("价格", "price", "/img/cond-price.png", "不限", "500元以下", "500-1000元", "1000元以上"));
        groups.add(condition("会议人数", "people", "/img/cond-people.png", "不限", "100人以下", "100-300人", "300人以上"));
        JsonObject reply = new JsonObject();
        reply.add("condition_list", groups);
        return reply;
    }

    /** Choice sids: star 5, 4, 3; price and people 1, 2, 3 (low to high). */
    private JsonObject condition(String title, String type, String image, String... choices) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < choices.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("sid", i == 0 ? 0 : "star".equals(type) ? 6 - i : i);
            c.addProperty("title", choices[i]);
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("type", type);
        o.addProperty("default_id", "0");
        o.addProperty("img_url", server.absolute(image));
        o.add("condition", list);
        return o;
    }

    private Object sortList() {
        JsonArray list = new JsonArray();
        String[] titles = {"默认排序", "距离最近", "价格最低", "价格最高", "星级最高"};
        for (int i = 0; i < titles.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("title", titles[i]);
            o.addProperty("sid", String.valueOf(i));
            o.addProperty("type", "sort");
            list.add(o);
        }
        JsonObject reply = new JsonObject();
        reply.add("sort_list", list);
        return reply;
    }

    /**
     * One page of the city's hotels matching: name (part of it), region (a district id; 0 the
     * whole city) or radius (km from lat/lng) or hospital (within 5 km of it; distances are then
     * from the hospital), star / price / people (see conditionFields); ordered by sort (0 as
     * listed, or by hospital distance; 1 nearest, 2 cheapest, 3 dearest, 4 most stars).
     */
    private Object hotelList(StubServer.Call call) {
        JsonObject user = call.user();
        String cityId = cityId(call, "city_id", user);
        double[] here = position(call);
        String name = call.param("name");
        String region = call.param("region");
        String radius = call.param("radius");
        String hospitalId = call.param("hospital");
        double[] from = here;
        boolean nearHospital = hospitalId != null && !hospitalId.isEmpty();
        if (nearHospital) {
            JsonObject hospital = server.data.has("hospitals") ? server.find("hospitals", "hospital_id", hospitalId) : null;
            if (hospital == null) {
                throw new StubServer.ApiError(1, "未找到该医院");
            }
            JsonObject location = hospital.getAsJsonObject("location");
            from = new double[]{location.get("lat").getAsDouble(), location.get("lng").getAsDouble()};
        }
        if (empty(name) && empty(region) && empty(radius) && !nearHospital
                && "1".equals(call.param("is_current_city")) && here != null) {
            radius = String.valueOf(DEFAULT_RADIUS_KM);
        }
        if (!empty(radius) && here == null) {
            throw new StubServer.ApiError(1, "定位失败，无法按距离筛选");
        }
        int star = intParam(call, "star");
        int price = intParam(call, "price");
        int people = intParam(call, "people");
        List<JsonObject> hits = new ArrayList<>();
        Map<JsonObject, Double> distance = new LinkedHashMap<>();
        for (JsonObject hotel : hotels(cityId)) {
            double d = from == null ? -1 : metres(from, hotel);
            if (!empty(name) && !hotel.get("hotel_name").getAsString().contains(name.trim())) {
                continue;
            }
            if (nearHospital && d > HOSPITAL_RADIUS) {
                continue;
            }
            if (!empty(region) && !"0".equals(region) && !region.equals(hotel.get("region_id").getAsString())) {
                continue;
            }
            if (!empty(radius) && metres(here, hotel) > Double.parseDouble(radius) * 1000) {
                continue;
            }
            int stars = hotel.get("star").getAsInt();
            if (star != 0 && (star >= 4 ? stars != star : stars > 3)) {
                continue;
            }
            if (!inBand(price, lowestPrice(hotel), 500, 1000) || !inBand(people, maxPeople(hotel), 100, 300)) {
                continue;
            }
            hits.add(hotel);
            distance.put(hotel, d);
        }
        String sort = call.param("sort");
        Comparator<JsonObject> byDistance = Comparator.comparing(distance::get);
        if ("1".equals(sort) && from != null || (empty(sort) || "0".equals(sort)) && nearHospital) {
            hits.sort(byDistance);
        } else if ("2".equals(sort)) {
            hits.sort(Comparator.comparing(MeetingEndpoints::lowestPrice));
        } else if ("3".equals(sort)) {
            hits.sort(Comparator.comparing(MeetingEndpoints::lowestPrice).reversed());
        } else if ("4".equals(sort)) {
            hits.sort(Comparator.comparing((JsonObject h) -> -h.get("star").getAsInt())
                    .thenComparing(MeetingEndpoints::lowestPrice));
        }
        int page = Math.max(0, intParam(call, "page"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject hotel : hits.subList(Math.min(hits.size(), page * PAGE_SIZE),
                Math.min(hits.size(), (page + 1) * PAGE_SIZE))) {
            rows.add(row(hotel, user, distance.get(hotel)));
        }
        return listReply(rows, hits.size());
    }

    /** band 0: any; 1: below low; 2: low to high; 3: above high. */
    private static boolean inBand(int band, double value, double low, double high) {
        switch (band) {
            case 1:
                return value < low;
            case 2:
                return value >= low && value <= high;
            case 3:
                return value > high;
            default:
                return true;
        }
    }

    /** The user's favourite hotels, latest first. */
    private Object favoriteList(StubServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> favourites = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("hotelFavorites")) {
            if (mine(e.getAsJsonObject(), user)) {
                favourites.add(e.getAsJsonObject());
            }
        }
        favourites.sort(Comparator.comparing((JsonObject o) -> o.get("time").getAsString()).reversed());
        double[] here = position(call);
        int page = Math.max(0, intParam(call, "page"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject favourite : favourites.subList(Math.min(favourites.size(), page * PAGE_SIZE),
                Math.min(favourites.size(), (page + 1) * PAGE_SIZE))) {
            JsonObject hotel = server.find("hotels", "hotel_id", favourite.get("hotel_id").getAsString());
            rows.add(row(hotel, user, here == null ? -1 : metres(here, hotel)));
        }
        return listReply(rows, favourites.size());
    }

    /** Adds the hotel to the user's favourites, or takes it out when it is there; {collected}. */
    private Object favor(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject hotel = hotel(call.require("hotel_id", "酒店不存在"));
        JsonArray all = server.data.getAsJsonArray("hotelFavorites");
        JsonObject reply = new JsonObject();
        for (int i = 0; i < all.size(); i++) {
            JsonObject favourite = all.get(i).getAsJsonObject();
            if (mine(favourite, user) && favourite.get("hotel_id").equals(hotel.get("hotel_id"))) {
                all.remove(i);
                reply.addProperty("collected", 0);
                return reply;
            }
        }
        JsonObject favourite = new JsonObject();
        favourite.addProperty("uid", user.get("uid").getAsString());
        favourite.add("hotel_id", hotel.get("hotel_id"));
        favourite.addProperty("time", LocalDateTime.now().format(TIME));
        all.add(favourite);
        reply.addProperty("collected", 1);
        return reply;
    }

    /** The hotel with its rooms, halls, introduction (hotel_service_configuration) and collected. */
    private Object detail(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject hotel = hotel(call.require("id", "酒店不存在"));
        JsonObject detail = row(hotel, user, -1);
        detail.add("guest_room", hotel.get("guest_room").deepCopy());
        JsonArray halls = new JsonArray();
        for (JsonElement e : hotel.getAsJsonArray("meeting_hall")) {
            JsonObject hall = e.getAsJsonObject().deepCopy();
            JsonArray images = new JsonArray();
            for (JsonElement image : hall.getAsJsonArray("image_url")) {
                images.add(server.absolute(image.getAsString()));
            }
            hall.add("image_url", images);
            halls.add(hall);
        }
        detail.add("meeting_hall", halls);
        JsonArray services = new JsonArray();
        for (Map.Entry<String, JsonElement> group : hotel.getAsJsonObject("facilities").entrySet()) {
            JsonObject service = new JsonObject();
            service.addProperty("service_title", group.getKey());
            service.add("service", group.getValue().deepCopy());
            service.addProperty("img_url", server.absolute("/img/facility.png"));
            services.add(service);
        }
        JsonObject configuration = new JsonObject();
        configuration.add("title", hotel.get("intro"));
        configuration.add("hotel_services", services);
        detail.add("hotel_service_configuration", configuration);
        return detail;
    }

    /** {list: [{store_id, store_name}]}: the city's hotels whose name holds the keywords. */
    private Object searchName(StubServer.Call call) {
        JsonObject user = call.user();
        String keywords = call.require("keywords", "请输入酒店名称").trim();
        JsonArray list = new JsonArray();
        for (JsonObject hotel : hotels(cityId(call, "city", user))) {
            if (list.size() < PAGE_SIZE && hotel.get("hotel_name").getAsString().contains(keywords)) {
                JsonObject o = new JsonObject();
                o.add("store_id", hotel.get("hotel_id"));
                o.add("store_name", hotel.get("hotel_name"));
                list.add(o);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** A hotel as a list row (HotelDetailModel's list fields); distance in metres, -1 unknown. */
    private JsonObject row(JsonObject hotel, JsonObject user, double distance) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"hotel_id", "hotel_name", "area", "address", "location"}) {
            o.add(key, hotel.get(key).deepCopy());
        }
        o.addProperty("level", STAR_TITLES[hotel.get("star").getAsInt()]);
        o.addProperty("money", String.valueOf(Math.round(lowestPrice(hotel))));
        o.addProperty("max_people", String.valueOf(maxPeople(hotel)));
        o.addProperty("distance", String.valueOf(distance < 0 ? 0 : Math.round(distance)));
        o.addProperty("out_door", server.absolute(hotel.get("out_door").getAsString()));
        o.addProperty("thumb_postfix", "?w=240");
        o.addProperty("collected", favourite(user, hotel) ? 1 : 0);
        return o;
    }

    private boolean favourite(JsonObject user, JsonObject hotel) {
        for (JsonElement e : server.data.getAsJsonArray("hotelFavorites")) {
            if (mine(e.getAsJsonObject(), user) && e.getAsJsonObject().get("hotel_id").equals(hotel.get("hotel_id"))) {
                return true;
            }
        }
        return false;
    }

    private static double lowestPrice(JsonObject hotel) {
        double lowest = Double.MAX_VALUE;
        for (JsonElement room : hotel.getAsJsonArray("guest_room")) {
            lowest = Math.min(lowest, room.getAsJsonObject().get("money").getAsDouble());
        }
        return lowest;
    }

    private static int maxPeople(JsonObject hotel) {
        int most = 0;
        for (JsonElement hall : hotel.getAsJsonArray("meeting_hall")) {
            most = Math.max(most, hall.getAsJsonObject().get("max_people").getAsInt());
        }
        return most;
    }

    private JsonObject hotel(String id) {
        JsonObject hotel = server.find("hotels", "hotel_id", id);
        if (hotel == null) {
            throw new StubServer.ApiError(1, "酒店不存在");
        }
        return hotel;
    }

    private List<JsonObject> hotels(String cityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("hotels")) {
            if (cityId.equals(e.getAsJsonObject().get("city_id").getAsString())) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject listReply(List<JsonObject> rows, int total) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("list", list);
        return reply;
    }

    // ---- meeting restaurants and places ----

    /** One page (p, from 0) of the meeting restaurants of the city (by name). */
    private Object meetingRestaurantList(StubServer.Call call) {
        JsonObject user = call.user();
        String city = empty(call.param("city")) ? user.get("city").getAsString() : call.param("city");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("meetingRestaurants")) {
            JsonObject restaurant = e.getAsJsonObject();
            if (city.equals(restaurant.get("city").getAsString())) {
                JsonObject row = restaurant.deepCopy();
                row.addProperty("rid", restaurant.get("rid").getAsInt());
                JsonArray thumbs = new JsonArray();
                for (JsonElement thumb : restaurant.getAsJsonArray("thumb_list")) {
                    thumbs.add(server.absolute(thumb.getAsString()));
                }
                row.add("thumb_list", thumbs);
                row.addProperty("thumb_postfix", "?w=240");
                rows.add(row);
            }
        }
        int page = Math.max(0, intParam(call, "p"));
        return listReply(rows.subList(Math.min(rows.size(), page * PAGE_SIZE),
                Math.min(rows.size(), (page + 1) * PAGE_SIZE)), rows.size());
    }

    /** The meeting places of restaurant rid, with the image postfixes and the restaurant's note. */
    private Object meetingPlaceList(StubServer.Call call) {
        call.user();
        String rid = call.require("rid", "餐厅不存在");
        JsonObject venue = server.find("meetingPlaces", "rid", rid);
        if (venue == null) {
            throw new StubServer.ApiError(1, "该餐厅暂无会务场所");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : venue.getAsJsonArray("places")) {
            JsonObject place = e.getAsJsonObject().deepCopy();
            place.addProperty("thumb_url", server.absolute(place.get("thumb_url").getAsString()));
            JsonObject info = place.getAsJsonObject("info_list");
            JsonArray thumbs = new JsonArray();
            for (JsonElement thumb : info.getAsJsonArray("thumb_list")) {
                thumbs.add(server.absolute(thumb.getAsString()));
            }
            info.add("thumb_list", thumbs);
            list.add(place);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("original_thumb_postfix", "?w=720&h=360");
        reply.addProperty("max_thumb_postfix", "?w=480&h=480");
        reply.addProperty("min_thumb_postfix", "?w=240&h=240");
        reply.add("suggestion", venue.get("suggestion"));
        reply.add("list", list);
        return reply;
    }

    // ---- statistics ----

    /**
     * This month's spending of the user: money, count, daily average (money / days so far),
     * rate against last month ("12.5%", sort 1 rise, 0 drop), month number, and the money icons
     * (big_box one per 1000 yuan up to 10, small_box 1 for a remainder of 500 or more).
     */
    private Object financeDetail(StubServer.Call call) {
        JsonObject user = call.user();
        LocalDate today = LocalDate.now();
        YearMonth month = YearMonth.from(today);
        double money = 0;
        double last = 0;
        int count = 0;
        for (Spent spent : spending(user, today)) {
            if (YearMonth.from(spent.date).equals(month)) {
                money += spent.money;
                count++;
            } else if (YearMonth.from(spent.date).equals(month.minusMonths(1))) {
                last += spent.money;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("month", String.valueOf(month.getMonthValue()));
        reply.addProperty("money", String.format(Locale.US, "%.2f", money));
        reply.addProperty("count", String.valueOf(count));
        reply.addProperty("avg_money", Math.round(money / today.getDayOfMonth()));
        double rate = last == 0 ? (money == 0 ? 0 : 100) : Math.abs(money - last) / last * 100;
        reply.addProperty("rate", String.format(Locale.US, "%.1f%%", rate));
        reply.addProperty("sort", money > last ? 1 : 0);
        reply.addProperty("big_box", Math.min(10, (int) (money / 1000)));
        reply.addProperty("small_box", money % 1000 >= 500 ? 1 : 0);
        return reply;
    }

    /** The user's spending in each of the last six months, oldest first: [{month "yyyy-MM", money}]. */
    private Object financeTrend(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject account = server.find("spending", "uid", user.get("uid").getAsString());
        if (account != null && !account.get("trend_authorized").getAsBoolean()) {
            throw new StubServer.ApiError(NOT_AUTHORIZED, "您暂无权限查看消费趋势");
        }
        LocalDate today = LocalDate.now();
        YearMonth first = YearMonth.from(today).minusMonths(5);
        double[] money = new double[6];
        for (Spent spent : spending(user, today)) {
            int index = (int) first.until(YearMonth.from(spent.date), java.time.temporal.ChronoUnit.MONTHS);
            if (index >= 0 && index < 6) {
                money[index] += spent.money;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = 0; i < 6; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("month", first.plusMonths(i).toString());
            o.addProperty("money", Math.round(money[i] * 100) / 100.0);
            data.add(o);
        }
        return data;
    }

    private static class Spent {
        final LocalDate date;
        final double money;

        Spent(LocalDate date, double money) {
            this.date = date;
            this.money = money;
        }
    }

    /**
     * The user's spending records (dated months_ago / day from today, never after today) and
     * paid booking orders (pay_time, money).
     */
    private List<Spent> spending(JsonObject user, LocalDate today) {
        List<Spent> all = new ArrayList<>();
        JsonObject account = server.find("spending", "uid", user.get("uid").getAsString());
        if (account != null) {
            for (JsonElement e : account.getAsJsonArray("records")) {
                JsonObject record = e.getAsJsonObject();
                YearMonth month = YearMonth.from(today).minusMonths(record.get("months_ago").getAsInt());
                int last = month.equals(YearMonth.from(today)) ? today.getDayOfMonth() : month.lengthOfMonth();
                all.add(new Spent(month.atDay(Math.min(record.get("day").getAsInt(), last)),
                        record.get("money").getAsDouble()));
            }
        }
        if (server.data.has("orders")) {
            for (JsonElement e : server.data.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                String paid = order.has("pay_time") && !order.get("pay_time").isJsonNull()
                        ? order.get("pay_time").getAsString() : "";
                if (mine(order, user) && paid.length() >= 10 && order.has("money")) {
                    all.add(new Spent(LocalDate.parse(paid.substring(0, 10)), order.get("money").getAsDouble()));
                }
            }
        }
        return all;
    }

    // ---- helpers ----

    private static boolean mine(JsonObject o, JsonObject user) {
        return o.has("uid") && o.get("uid").equals(user.get("uid"));
    }

    /** The city id parameter, else the user's city. */
    private static String cityId(StubServer.Call call, String name, JsonObject user) {
        String id = call.param(name);
        return empty(id) ? user.get("city_id").getAsString() : id;
    }

    /** lat / lng parameters when given and not 0 (the app sends 0.0 when it has no location). */
    private static double[] position(StubServer.Call call) {
        try {
            double lat = Double.parseDouble(call.param("lat"));
            double lng = Double.parseDouble(call.param("lng"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from a position to the hotel. */
    private static double metres(double[] from, JsonObject hotel) {
        JsonObject location = hotel.getAsJsonObject("location");
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(location.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(location.get("lng").getAsDouble() - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int intParam(StubServer.Call call, String name) {
        try {
            return Integer.parseInt(call.param(name).trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
