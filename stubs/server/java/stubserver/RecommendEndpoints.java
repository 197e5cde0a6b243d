package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * The restaurant library (Lilly): restaurants proposed by users and approved by their managers.
 * Lists (the user's collection, the city's library, a search, the manager's waiting and decided
 * applications), collecting, applying, cancelling an application, and the manager's decision; and
 * the districts of a city where the service is open (need / notneed).
 *
 * Data: data.lillyRestaurants (source_rid, city_id, name, ...), data.lillyApplications (one per
 * restaurant at most: uid of the applier, status APPROVE_WAIT, APPROVE_PASS or APPROVE_REJECT,
 * approver once decided), data.lillyCollections (per user), data.cityOpenAreas (per city_id).
 * A restaurant without an application is APPROVE_AVAILABLE; the library holds the approved ones.
 */
class RecommendEndpoints {

    static final String WAIT = "APPROVE_WAIT";
    static final String PASS = "APPROVE_PASS";
    static final String REJECT = "APPROVE_REJECT";
    static final String AVAILABLE = "APPROVE_AVAILABLE";
    private static final int PAGE_SIZE = 10;

    private final StubServer server;

    RecommendEndpoints(StubServer server) {
        this.server = server;
        server.route("/recommend/getRestaurantList", this::list);
        server.route("/recommend/addCollection", call -> collect(call, true));
        server.route("/recommend/removeCollection", call -> collect(call, false));
        server.route("/recommend/addRestaurant", this::apply);
        server.route("/recommend/cancelApply", this::cancelApply);
        server.route("/recommend/approve", this::approve);
        server.route("/europe/tool/getCityOpenArea", this::openArea);
    }

    /**
     * type RESTAURANT_COLLECTION: the user's collection; RESTAURANT_LIBRARY: the approved
     * restaurants of city_id; RESTAURANT_SEARCH: the restaurants of city_id whose name or area
     * holds the keywords; RESTAURANT_WAIT_APPROVE / RESTAURANT_APPROVED: the restaurants the
     * manager's subordinates applied for, awaiting the manager / decided by the manager. Page p
     * from 0.
     */
    private Object list(StubServer.Call call) {
        JsonObject user = call.user();
        String type = call.require("type", "请选择列表");
        String cityId = call.param("city_id");
        String keywords = call.param("keywords");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("lillyRestaurants")) {
            JsonObject restaurant = e.getAsJsonObject();
            JsonObject application = application(restaurant);
            String status = application == null ? AVAILABLE : str(application, "status");
            boolean inCity = str(restaurant, "city_id").equals(cityId);
            switch (type) {
                case "RESTAURANT_COLLECTION":
                    if (collection(user).contains(restaurant.get("source_rid"))) {
                        found.add(restaurant);
                    }
                    break;
                case "RESTAURANT_LIBRARY":
                    if (inCity && PASS.equals(status)) {
                        found.add(restaurant);
                    }
                    break;
                case "RESTAURANT_SEARCH":
                    if (inCity && keywords != null && (str(restaurant, "name").contains(keywords) || str(restaurant, "region").contains(keywords))) {
                        found.add(restaurant);
                    }
                    break;
                case "RESTAURANT_WAIT_APPROVE":
                    if (WAIT.equals(status) && isApproverOf(user, application)) {
                        found.add(restaurant);
                    }
                    break;
                case "RESTAURANT_APPROVED":
                    if (application != null && str(application, "approver").equals(str(user, "uid"))) {
                        found.add(restaurant);
                    }
                    break;
                default:
                    throw new StubServer.ApiError(1, "请选择列表");
            }
        }
        int p = Math.max(0, OffstaffEndpoints.intOf(call.param("p"), 0));
        JsonArray list = new JsonArray();
        for (int i = p * PAGE_SIZE; i < found.size() && i < (p + 1) * PAGE_SIZE; i++) {
            list.add(view(found.get(i), user));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", found.size());
        reply.add("list", list);
        return reply;
    }

    private Object collect(StubServer.Call call, boolean add) {
        JsonObject user = call.user();
        JsonObject restaurant = restaurant(call);
        JsonArray collection = collection(user);
        JsonPrimitive rid = new JsonPrimitive(str(restaurant, "source_rid"));
        if (add == collection.contains(rid)) {
            throw new StubServer.ApiError(1, add ? "您已关注该商家" : "您未关注该商家");
        }
        if (add) {
            collection.add(rid);
        } else {
            collection.remove(rid);
        }
        return view(restaurant, user);
    }

    /** An application for a restaurant nobody applied for, or whose application was rejected. */
    private Object apply(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject restaurant = restaurant(call);
        JsonObject application = application(restaurant);
        if (application != null && WAIT.equals(str(application, "status"))) {
            throw new StubServer.ApiError(1, "该商家正在审批中");
        }
        if (application != null && PASS.equals(str(application, "status"))) {
            throw new StubServer.ApiError(1, "该商家已在餐厅库中");
        }
        if (application == null) {
            application = new JsonObject();
            application.add("source_rid", restaurant.get("source_rid"));
            server.data.getAsJsonArray("lillyApplications").add(application);
        }
        application.add("uid", user.get("uid"));
        application.addProperty("status", WAIT);
        application.remove("approver");
        application.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        return view(restaurant, user);
    }

    /** The user's own application still awaiting approval is withdrawn. */
    private Object cancelApply(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject restaurant = restaurant(call);
        JsonObject application = application(restaurant);
        if (application == null || !WAIT.equals(str(application, "status")) || !str(application, "uid").equals(str(user, "uid"))) {
            throw new StubServer.ApiError(1, "没有可取消的申请");
        }
        server.data.getAsJsonArray("lillyApplications").remove(application);
        return view(restaurant, user);
    }

    /**
     * approve_action AGREE or REJECT for the restaurants (source_rids, comma separated) whose
     * applications await the manager; all of them, or none is changed.
     */
    private Object approve(StubServer.Call call) {
        JsonObject manager = call.user();
        String action = call.require("approve_action", "请选择审批结果");
        if (!"AGREE".equals(action) && !"REJECT".equals(action)) {
            throw new StubServer.ApiError(1, "请选择审批结果");
        }
        List<JsonObject> applications = new ArrayList<>();
        for (String rid : call.require("source_rids", "请选择您要审批的餐厅").split(",")) {
            JsonObject restaurant = server.find("lillyRestaurants", "source_rid", rid.trim());
            JsonObject application = restaurant == null ? null : application(restaurant);
            if (application == null || !isApproverOf(manager, application) || !WAIT.equals(str(application, "status"))) {
                throw new StubServer.ApiError(1, (restaurant == null ? rid : str(restaurant, "name")) + "不在待审批列表中");
            }
            applications.add(application);
        }
        for (JsonObject application : applications) {
            application.addProperty("status", "AGREE".equals(action) ? PASS : REJECT);
            application.add("approver", manager.get("uid"));
        }
        return null;
    }

    private Object openArea(StubServer.Call call) {
        call.user();
        JsonObject areas = server.find("cityOpenAreas", "city_id", call.require("city_id", "请选择城市"));
        JsonObject reply = new JsonObject();
        reply.add("need", areas == null ? new JsonArray() : areas.get("need"));
        reply.add("notneed", areas == null ? new JsonArray() : areas.get("notneed"));
        return reply;
    }

    /** The restaurant as the user sees it (the app's lillyrestaurant RestaurantModel). */
    private JsonObject view(JsonObject restaurant, JsonObject user) {
        JsonObject view = restaurant.deepCopy();
        JsonObject application = application(restaurant);
        String status = application == null ? AVAILABLE : str(application, "status");
        view.addProperty("approve_status", status);
        view.addProperty("is_collection", collection(user).contains(restaurant.get("source_rid")) ? 1 : 0);
        view.addProperty("is_my_apply", application != null && str(application, "uid").equals(str(user, "uid")) ? 1 : 0);
        JsonObject applier = application == null ? null : server.find("users", "uid", str(application, "uid"));
        if (applier != null) {
            view.add("applier_name", applier.get("realname"));
            view.add("applier_email", applier.get("email"));
            JsonObject approver = server.find("users", "uid", str(application, "approver"));
            view.add("approve_email", approver != null ? approver.get("email") : applier.get("superior_email"));
        }
        String hint;
        switch (status) {
            case WAIT:
                hint = "该商家正在等待审批";
                break;
            case PASS:
                hint = "该商家已通过审批，已列入餐厅库";
                break;
            case REJECT:
                hint = "该商家的申请已被驳回，可重新申请";
                break;
            default:
                hint = "该商家尚未列入餐厅库，提交申请后由上级审批";
        }
        view.addProperty("status_hint", hint);
        return view;
    }

    private JsonObject restaurant(StubServer.Call call) {
        JsonObject restaurant = server.find("lillyRestaurants", "source_rid", call.require("source_rid", "商家不存在"));
        if (restaurant == null) {
            throw new StubServer.ApiError(1, "商家不存在");
        }
        return restaurant;
    }

    private JsonObject application(JsonObject restaurant) {
        return server.find("lillyApplications", "source_rid", str(restaurant, "source_rid"));
    }

    /** Is the manager the superior of the application's applier? */
    private boolean isApproverOf(JsonObject manager, JsonObject application) {
        JsonObject applier = server.find("users", "uid", str(application, "uid"));
        return applier != null && OffstaffEndpoints.isSuperior(manager, applier);
    }

    private JsonArray collection(JsonObject user) {
        JsonObject collection = server.find("lillyCollections", "uid", str(user, "uid"));
        if (collection == null) {
            collection = new JsonObject();
            collection.add("uid", user.get("uid"));
            collection.add("source_rids", new JsonArray());
            server.data.getAsJsonArray("lillyCollections").add(collection);
        }
        return collection.getAsJsonArray("source_rids");
    }

    private static String str(JsonObject o, String key) {
        return OffstaffEndpoints.str(o, key);
    }
}
