package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * The personal centre: profile edits (EditUserInfoPresenter, ChangePhoneActivity,
 * ChangeInvoiceTitlePresenter), the pick lists of cost centres and invoice titles
 * (CostCenterListPresenter, ChangeInvoiceTitlePresenter, the registration pickers), feedback
 * (UserFeedbackActivity) and the favourite restaurants (MyCollectionActivity, the restaurant
 * detail). Data keys: collections (uid, rid, time), costCenters and invoiceTitles (company,
 * title_id, title), feedbacks (uid, content, time).
 */
class PersonalEndpoints {

    /** Rows of one MY_COLLECTION page. */
    static final int PAGE_SIZE = 10;

    /** The restaurant fields a favourites row and the detail it opens read. */
    private static final String[] ROW_FIELDS = {"rid", "store_name", "cook_style", "area", "city", "consume",
            "thumb", "thumb_postfix", "rate_per", "identity", "is_aglaia", "need_advance", "status",
            "offline_reason", "address", "outdoor", "location"};

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    private final StubServer server;

    PersonalEndpoints(StubServer server) {
        this.server = server;
        server.route("/my/changeUserInfo", this::changeUserInfo);
        server.route("/tool/getCostCenterList", call -> titles("costCenters", call));
        server.route("/tool/getInvoiceList", call -> titles("invoiceTitles", call));
        server.route("/my/changeInvoiceTitle", this::changeInvoiceTitle);
        server.route("/passport/changePhone", this::changePhone);
        server.route("/tool/feedback", this::feedback);
        server.route("/my/collection", this::collection);
        server.route("/my/addCollection", this::addCollection);
        server.route("/my/deleteCollection", this::deleteCollection);
    }

    /** superior_email (a valid address) or cost_center_id (one of the company's cost centres). */
    private Object changeUserInfo(StubServer.Call call) {
        JsonObject user = call.user();
        String email = call.param("superior_email");
        String costCenterId = call.param("cost_center_id");
        if (email == null && costCenterId == null) {
            throw new StubServer.ApiError(1, "没有要修改的信息");
        }
        if (email != null) {
            if (!EMAIL.matcher(email.trim()).matches()) {
                throw new StubServer.ApiError(1, "邮箱格式错误");
            }
            user.addProperty("superior_email", email.trim());
        }
        if (costCenterId != null) {
            JsonObject costCenter = companyTitle("costCenters", user.get("company").getAsString(), costCenterId);
            if (costCenter == null) {
                throw new StubServer.ApiError(1, "成本中心不存在");
            }
            user.addProperty("cost_center", costCenter.get("title").getAsString());
        }
        return null;
    }

    /**
     * {list: [{title_id, title}]} of the company the Company header names (also asked before
     * login, from registration); a keywords value keeps the titles starting with it, any case.
     */
    private Object titles(String key, StubServer.Call call) {
        String company = call.header("Company");
        String keywords = call.param("keywords");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            String title = item.get("title").getAsString();
            if (!item.get("company").getAsString().equals(company)) {
                continue;
            }
            if (keywords != null && !title.toLowerCase(Locale.ROOT).startsWith(keywords.toLowerCase(Locale.ROOT))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("title_id", item.get("title_id"));
            row.add("title", item.get("title"));
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** title: one of the company's invoice titles becomes the user's. */
    private Object changeInvoiceTitle(StubServer.Call call) {
        JsonObject user = call.user();
        String title = call.require("title", "请选择发票抬头");
        for (JsonElement e : server.data.getAsJsonArray("invoiceTitles")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("company").getAsString().equals(user.get("company").getAsString())
                    && item.get("title").getAsString().equals(title)) {
                user.addProperty("invoice_title", title);
                return null;
            }
        }
        throw new StubServer.ApiError(1, "发票抬头不存在");
    }

    /**
     * old_mobile must be the user's, new_mobile a free mobile number and code the change-phone
     * code (kind 1) that USER_PHONE_CODE sent to new_mobile; the code is used up.
     */
    private Object changePhone(StubServer.Call call) {
        JsonObject user = call.user();
        String oldMobile = call.require("old_mobile", "原手机号不能为空");
        String newMobile = call.require("new_mobile", "请输入手机号");
        String code = call.require("code", "请输入验证码");
        if (!oldMobile.equals(user.get("mobile").getAsString())) {
            throw new StubServer.ApiError(1, "原手机号不正确");
        }
        if (!MOBILE.matcher(newMobile).matches()) {
            throw new StubServer.ApiError(1, "手机号码错误，请重新输入");
        }
        if (newMobile.equals(oldMobile)) {
            throw new StubServer.ApiError(1, "新手机号与原手机号相同");
        }
        if (server.find("users", "mobile", newMobile) != null) {
            throw new StubServer.ApiError(1, "该手机号已被使用");
        }
        AccountEndpoints.checkCode(server, newMobile, "1", code);
        user.addProperty("mobile", newMobile);
        server.data.getAsJsonObject("phoneCodes").remove(newMobile);
        return null;
    }

    private Object feedback(StubServer.Call call) {
        JsonObject user = call.user();
        String content = call.require("content", "请输入您宝贵的建议");
        JsonObject feedback = new JsonObject();
        feedback.add("uid", user.get("uid"));
        feedback.addProperty("content", content);
        feedback.addProperty("time", now());
        server.data.getAsJsonArray("feedbacks").add(feedback);
        return null;
    }

    /**
     * Page p (from 0, PAGE_SIZE rows) of the user's favourites, newest first, as restaurant rows:
     * {total, list}. Favourites of restaurants that no longer exist are left out.
     */
    private Object collection(StubServer.Call call) {
        JsonObject user = call.user();
        int page = parsePage(call.param("p"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject favourite : favourites(user.get("uid").getAsString())) {
            JsonObject restaurant = restaurant(favourite.get("rid").getAsString());
            if (restaurant != null) {
                rows.add(0, row(restaurant));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(rows.size(), (page + 1) * PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", rows.size());
        reply.add("list", list);
        return reply;
    }

    private Object addCollection(StubServer.Call call) {
        JsonObject user = call.user();
        String rid = call.require("rid", "餐厅不能为空");
        if (restaurant(rid) == null) {
            throw new StubServer.ApiError(1, "餐厅不存在");
        }
        if (favourite(user.get("uid").getAsString(), rid) == null) {
            JsonObject favourite = new JsonObject();
            favourite.add("uid", user.get("uid"));
            favourite.addProperty("rid", rid);
            favourite.addProperty("time", now());
            server.data.getAsJsonArray("collections").add(favourite);
        }
        return null;
    }

    private Object deleteCollection(StubServer.Call call) {
        JsonObject user = call.user();
        String rid = call.require("rid", "餐厅不能为空");
        JsonObject favourite = favourite(user.get("uid").getAsString(), rid);
        if (favourite == null) {
            throw new StubServer.ApiError(1, "该餐厅未收藏");
        }
        server.data.getAsJsonArray("collections").remove(favourite);
        return null;
    }

    /** The user's favourites in the order they were added. */
    private List<JsonObject> favourites(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("collections")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject favourite(String uid, String rid) {
        for (JsonObject favourite : favourites(uid)) {
            if (favourite.get("rid").getAsString().equals(rid)) {
                return favourite;
            }
        }
        return null;
    }

    private JsonObject restaurant(String rid) {
        return server.data.has("restaurants") ? server.find("restaurants", "rid", rid) : null;
    }

    /** The restaurant's fields a favourites row reads, image paths as full URLs. */
    private JsonObject row(JsonObject restaurant) {
        JsonObject row = new JsonObject();
        for (String field : ROW_FIELDS) {
            JsonElement value = restaurant.get(field);
            if (value != null) {
                row.add(field, value.deepCopy());
            }
        }
        for (String image : new String[]{"thumb", "outdoor"}) {
            if (row.has(image)) {
                row.addProperty(image, server.absolute(row.get(image).getAsString()));
            }
        }
        return row;
    }

    private JsonObject companyTitle(String key, String company, String titleId) {
        for (JsonElement e : server.data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("company").getAsString().equals(company) && item.get("title_id").getAsString().equals(titleId)) {
                return item;
            }
        }
        return null;
    }

    private static int parsePage(String p) {
        try {
            return p == null ? 0 : Math.max(0, Integer.parseInt(p));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(1, "页码错误");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
