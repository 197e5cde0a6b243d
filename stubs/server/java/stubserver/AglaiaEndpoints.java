package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Off-list merchants ("Aglaia"): the user's recommended merchants and follows, search, the
 * merchant detail as the user sees it, follow / unfollow, the two validation steps and the
 * recommendation itself, whose Dianping screenshots the app first puts into the OSS bucket this
 * server also plays (PUT /&lt;bucket&gt;/&lt;key&gt;, the object stored in data.ossObjects).
 *
 * Data: data.aglaiaMerchants (rid: the merchant's restaurant id, the signed restaurant's once it
 * is online; status: the merchant's own state, APPLY_AVALIABLE until someone's recommendation was
 * verified), data.aglaiaApplications (one per user and merchant; the user sees
 * its status instead of the merchant's), data.aglaiaFollows (per user), data.aglaiaSettings (the
 * recommendation quota, the Dianping rating that passes without screenshots).
 */
class AglaiaEndpoints {

    static final String AVAILABLE = "APPLY_AVALIABLE";
    static final String WAIT = "VALIDATION_WAIT";
    static final String FAIL_APPLY_AGAIN = "VALIDATION_FAIL_APPLY_AGAIN";
    static final String AUTO_PASS = "autoPass";

    private final StubServer server;

    AglaiaEndpoints(StubServer server) {
        this.server = server;
        server.route("/aglaia/myUnsigned", call -> myList(call, true));
        server.route("/aglaia/myAglaia", call -> myList(call, false));
        server.route("/aglaia/getFollows", this::follows);
        server.route("/aglaia/applyCount", this::applyCount);
        server.route("/aglaia/searchAglaia", this::search);
        server.route("/aglaia/aglaiaDetail", call -> detail(call, call.param("sourceId")));
        server.route("/aglaia/unsignedDetail", call -> detail(call,
                isEmpty(call.param("sourceId")) ? merchantIdOfRestaurant(call.param("restaurantId")) : call.param("sourceId")));
        server.route("/aglaia/addCollection", call -> follow(call, true));
        server.route("/aglaia/removeCollection", call -> follow(call, false));
        server.route("/aglaia/validFirst", this::validFirst);
        server.route("/aglaia/validSecond", this::validSecond);
        server.route("/aglaia/addRestaurantApplication", this::addApplication);
        server.route("/qc-upload/*", this::putObject);
    }

    /**
     * One page (page from 1, pageSize) of the user's merchants: those recommended (unsigned) or
     * followed, newest first, with the recommendation counts (totalApply, alsoApply: the quota
     * left).
     */
    private Object myList(StubServer.Call call, boolean unsigned) {
        JsonObject user = call.user();
        List<JsonObject> mine = unsigned ? recommended(user) : followed(user);
        JsonObject reply = page(mine, user, intOf(call.param("page"), 1), intOf(call.param("pageSize"), 10));
        int applied = applications(user).size();
        reply.addProperty("totalApply", String.valueOf(applied));
        reply.addProperty("alsoApply", String.valueOf(Math.max(0, quota() - applied)));
        return reply;
    }

    /** type FOLLOW: the followed merchants, APPLY: the recommended ones; as a paged list. */
    private Object follows(StubServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> list = "APPLY".equals(call.param("type")) ? recommended(user) : followed(user);
        int pageSize = intOf(call.param("pageSize"), 10);
        JsonObject page = page(list, user, intOf(call.param("page"), 1), pageSize);
        JsonObject reply = new JsonObject();
        reply.add("list", page.get("list"));
        reply.addProperty("currentPage", intOf(call.param("page"), 1));
        reply.addProperty("totalElements", list.size());
        reply.addProperty("totalPages", (list.size() + pageSize - 1) / pageSize);
        reply.addProperty("pageSize", pageSize);
        return reply;
    }

    private Object applyCount(StubServer.Call call) {
        JsonObject user = call.user();
        int applied = applications(user).size();
        JsonObject reply = new JsonObject();
        reply.addProperty("applyCount", applied);
        reply.addProperty("availableCount", Math.max(0, quota() - applied));
        return reply;
    }

    /**
     * Merchants of the city (by name) whose name, district or category holds the keywords. Without
     * needUnsigned only the merchants already verified are searched.
     */
    private Object search(StubServer.Call call) {
        JsonObject user = call.user();
        String keywords = call.require("keywords", "请输入商户名称");
        boolean unsigned = "true".equals(call.param("needUnsigned"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("aglaiaMerchants")) {
            JsonObject m = e.getAsJsonObject();
            if (!str(m, "region").equals(call.param("city")) || (!unsigned && AVAILABLE.equals(str(m, "status")))) {
                continue;
            }
            if (str(m, "name").contains(keywords) || str(m, "district").contains(keywords) || str(m, "category").contains(keywords)) {
                found.add(m);
            }
        }
        return page(found, user, intOf(call.param("page"), 1), intOf(call.param("pageSize"), 10));
    }

    /** The merchant as the user sees it; status 404 when there is none. */
    private Object detail(StubServer.Call call, String sourceId) {
        JsonObject user = call.user();
        JsonObject merchant = isEmpty(sourceId) ? null : server.find("aglaiaMerchants", "sourceId", sourceId);
        if (merchant == null) {
            throw new StubServer.ApiError(404, "该商户已不存在，请重新搜索");
        }
        return view(merchant, user);
    }

    private Object follow(StubServer.Call call, boolean add) {
        JsonObject user = call.user();
        String sourceId = call.require("sourceId", "商户不存在");
        if (server.find("aglaiaMerchants", "sourceId", sourceId) == null) {
            throw new StubServer.ApiError(1, "商户不存在");
        }
        JsonArray ids = followIds(user);
        JsonPrimitive id = new JsonPrimitive(sourceId);
        if (add == ids.contains(id)) {
            throw new StubServer.ApiError(1, add ? "您已关注该商户" : "您未关注该商户");
        }
        if (add) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return null;
    }

    /** Whether the user may recommend the merchant: {pass, reason}. */
    private Object validFirst(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject merchant = server.find("aglaiaMerchants", "sourceId", call.require("sourceId", "商户不存在"));
        String refusal = merchant == null ? "商户不存在" : refusal(user, merchant);
        JsonObject reply = new JsonObject();
        reply.addProperty("pass", refusal == null);
        if (refusal != null) {
            reply.addProperty("reason", refusal);
        }
        return reply;
    }

    /**
     * The Dianping check of the merchant's rating: autoPass at the settings' rating or above;
     * below it, or without one, the recommendation needs screenshots (waitingReview, with the
     * reason).
     */
    private Object validSecond(StubServer.Call call) {
        call.user();
        String rating = call.param("rating");
        JsonObject reply = new JsonObject();
        String reason = ratingRefusal(rating);
        reply.addProperty("type", reason == null ? AUTO_PASS : "waitingReview");
        reply.addProperty("rating", rating == null ? "" : rating);
        reply.addProperty("reason", reason == null ? "" : reason);
        return reply;
    }

    /**
     * The recommendation: refused when the user may not recommend the merchant, and, unless the
     * merchant's rating passes on its own, without screenshots that are in the bucket.
     */
    private Object addApplication(StubServer.Call call) {
        JsonObject user = call.user();
        JsonObject merchant = server.find("aglaiaMerchants", "sourceId", call.require("sourceId", "商户不存在"));
        if (merchant == null) {
            throw new StubServer.ApiError(1, "商户不存在");
        }
        String refusal = refusal(user, merchant);
        if (refusal != null) {
            throw new StubServer.ApiError(1, refusal);
        }
        JsonArray images = new JsonArray();
        String sent = call.param("dianpingImages");
        if (!isEmpty(sent)) {
            for (JsonElement e : JsonParser.parseString(sent).getAsJsonArray()) {
                JsonObject image = e.getAsJsonObject();
                String key = str(image, "objectKey");
                if (!str(image, "bucket").equals("qc-upload") || server.find("ossObjects", "key", key) == null) {
                    throw new StubServer.ApiError(1, "截图上传失败，请重新提交");
                }
                images.add(key);
            }
        }
        boolean autoPass = ratingRefusal(str(merchant, "rating")) == null;
        if (!autoPass && images.size() == 0) {
            throw new StubServer.ApiError(1, "请上传大众点评APP截图");
        }
        JsonObject application = applicationOf(user, str(merchant, "sourceId"));
        if (application == null) {
            application = new JsonObject();
            server.data.getAsJsonArray("aglaiaApplications").add(application);
        }
        application.add("uid", user.get("uid"));
        application.add("sourceId", merchant.get("sourceId"));
        application.addProperty("status", WAIT);
        application.addProperty("type", autoPass ? AUTO_PASS : "waitingReview");
        application.add("rating", merchant.get("rating"));
        application.add("images", images);
        application.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        return null;
    }

    /** An OSS PutObject: the bytes kept under the object's key (a key put again is replaced). */
    private Object putObject(StubServer.Call call) {
        if (!"PUT".equals(call.method)) {
            throw new StubServer.ApiError(405, "only PutObject is served");
        }
        String key = call.path.substring("/qc-upload/".length());
        JsonObject object = server.find("ossObjects", "key", key);
        if (object == null) {
            object = new JsonObject();
            server.data.getAsJsonArray("ossObjects").add(object);
        }
        object.addProperty("bucket", "qc-upload");
        object.addProperty("key", key);
        object.addProperty("contentType", call.header("Content-Type"));
        object.addProperty("size", call.raw.length);
        object.addProperty("data", Base64.getEncoder().encodeToString(call.raw));
        return new StubServer.Raw("application/xml", new byte[0]);
    }

    /** Why the user may not recommend the merchant now, or null. */
    private String refusal(JsonObject user, JsonObject merchant) {
        JsonObject application = applicationOf(user, str(merchant, "sourceId"));
        if (application != null && !FAIL_APPLY_AGAIN.equals(str(application, "status"))) {
            return "您已推荐过该餐厅";
        }
        if (application == null && !AVAILABLE.equals(str(merchant, "status"))) {
            return "该餐厅已可使用，无需推荐";
        }
        if (application == null && applications(user).size() >= quota()) {
            return "您的推荐名额已用完";
        }
        return null;
    }

    /** Why a Dianping rating does not pass on its own (the failure text the app puts in a sentence), or null. */
    private String ratingRefusal(String rating) {
        double threshold = server.data.getAsJsonObject("aglaiaSettings").get("autoPassRating").getAsDouble();
        try {
            return Double.parseDouble(rating) >= threshold ? null : "为大众点评网三星以下商户";
        } catch (NullPointerException | NumberFormatException e) {
            return "在大众点评网无评分";
        }
    }

    /** The merchant with the user's state: status and isMyApply from the user's recommendation, isCollection, statusHint. */
    private JsonObject view(JsonObject merchant, JsonObject user) {
        JsonObject view = merchant.deepCopy();
        JsonObject application = applicationOf(user, str(merchant, "sourceId"));
        String status = application == null ? str(merchant, "status") : str(application, "status");
        view.addProperty("status", status);
        view.addProperty("statusHint", hint(status));
        view.addProperty("isMyApply", application == null ? "0" : "1");
        view.addProperty("isCollection", followIds(user).contains(merchant.get("sourceId")) ? "1" : "0");
        view.addProperty("outdoorUrl", server.absolute(str(merchant, "outdoorUrl")));
        if (merchant.has("indoorUrls")) {
            JsonArray indoor = new JsonArray();
            for (JsonElement url : merchant.getAsJsonArray("indoorUrls")) {
                indoor.add(server.absolute(url.getAsString()));
            }
            view.add("indoorUrls", indoor);
        }
        return view;
    }

    private static String hint(String status) {
        switch (status) {
            case AVAILABLE:
                return "该餐厅尚未列入编外餐厅，推荐通过后即可预订";
            case WAIT:
                return "推荐已提交，商宴通将在3个工作日内完成信息确认";
            case "VALIDATION_FAIL":
            case FAIL_APPLY_AGAIN:
                return "该餐厅未通过验证";
            case "VALIDATION_SUCCESS_OFFLINE":
                return "该餐厅已通过验证，可填写用餐计划";
            case "VALIDATION_SUCCESS_ONLINE":
                return "该餐厅已上线，可在线预订";
            default:
                return "";
        }
    }

    /** One page of merchants as the user sees them: {count, list}. */
    private JsonObject page(List<JsonObject> merchants, JsonObject user, int page, int pageSize) {
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i >= 0 && i < merchants.size() && i < page * pageSize; i++) {
            list.add(view(merchants.get(i), user));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("count", merchants.size());
        reply.add("list", list);
        return reply;
    }

    /** The merchants the user recommended, newest recommendation first. */
    private List<JsonObject> recommended(JsonObject user) {
        List<JsonObject> applications = applications(user);
        applications.sort((a, b) -> str(b, "created").compareTo(str(a, "created")));
        List<JsonObject> merchants = new ArrayList<>();
        for (JsonObject application : applications) {
            JsonObject merchant = server.find("aglaiaMerchants", "sourceId", str(application, "sourceId"));
            if (merchant != null) {
                merchants.add(merchant);
            }
        }
        return merchants;
    }

    /** The merchants the user follows, latest first. */
    private List<JsonObject> followed(JsonObject user) {
        List<JsonObject> merchants = new ArrayList<>();
        for (JsonElement id : followIds(user)) {
            JsonObject merchant = server.find("aglaiaMerchants", "sourceId", id.getAsString());
            if (merchant != null) {
                merchants.add(0, merchant);
            }
        }
        return merchants;
    }

    private List<JsonObject> applications(JsonObject user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("aglaiaApplications")) {
            if (str(e.getAsJsonObject(), "uid").equals(str(user, "uid"))) {
                mine.add(e.getAsJsonObject());
            }
        }
        return mine;
    }

    private JsonObject applicationOf(JsonObject user, String sourceId) {
        for (JsonObject application : applications(user)) {
            if (str(application, "sourceId").equals(sourceId)) {
                return application;
            }
        }
        return null;
    }

    private JsonArray followIds(JsonObject user) {
        JsonObject follows = server.find("aglaiaFollows", "uid", str(user, "uid"));
        if (follows == null) {
            follows = new JsonObject();
            follows.add("uid", user.get("uid"));
            follows.add("sourceIds", new JsonArray());
            server.data.getAsJsonArray("aglaiaFollows").add(follows);
        }
        return follows.getAsJsonArray("sourceIds");
    }

    /** The merchant that became the signed restaurant, for a detail asked by restaurant id. */
    private String merchantIdOfRestaurant(String rid) {
        JsonObject merchant = isEmpty(rid) ? null : server.find("aglaiaMerchants", "rid", rid);
        return merchant == null ? null : str(merchant, "sourceId");
    }

    private int quota() {
        return server.data.getAsJsonObject("aglaiaSettings").get("applyQuota").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(String value, int otherwise) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
