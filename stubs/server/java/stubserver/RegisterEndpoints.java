package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Registration: the organisation pick lists (SimpleSearchActivity, BusinessUnitActivity,
 * CompanyActivity), the city lists of the register city picker (CityListFragment,
 * SearchCityFragment, from data.cities), the new account with the fields of RegisterTwoActivity
 * (USER_REGISTER; the shorter forms of GSK's first step and MSD's second step are refused for the
 * fields they lack), the account completed through a company sign-in (USER_BIND_INFO), the
 * activation mail and its resend (RegisterSuccessPresenter), the mail's activation link and the
 * service terms page the register screen links to.
 *
 * Data keys: organizations (company, type, title_id, title, sub_list of {title_id, title});
 * mailOutbox (the mails the stand-in "sent": to, uid, kind, subject, code, link); serviceTerms
 * (company → HTML). A new account waits for activation (state not_activated) until its mail's
 * link (to this server, at the host the request reached) is opened. Registering with the job
 * number and email of an account whose information is incomplete (state incomplete) completes
 * that account.
 */
class RegisterEndpoints {

    /** The rule RegisterVerifyPresenter checks: 8+ characters with a digit and a letter. */
    private static final String PASSWORD_RULE = "((?=.*[\\d])((?=.*[A-Z])|(?=.*[a-z]))).{8,}";
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private final StubServer server;

    RegisterEndpoints(StubServer server) {
        this.server = server;
        server.route("/tool/getOrganizationList", this::organizations);
        server.route("/tool/getCityList", call -> cityList());
        server.route("/tool/searchCity", this::searchCity);
        server.route("/passport/register", this::register);
        server.route("/saml/bind", this::bind);
        server.route("/passport/sendEmail", this::sendEmail);
        server.route("/passport/activate", this::activate);
        for (Map.Entry<String, JsonElement> terms : server.data.getAsJsonObject("serviceTerms").entrySet()) {
            String company = terms.getKey();
            server.route("/Appview/announcementView/type/service_terms/company/" + company, call -> new StubServer.Raw(
                    "text/html; charset=utf-8",
                    server.data.getAsJsonObject("serviceTerms").get(company).getAsString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    /**
     * {list: [{title_id, title, sub_list: [{title_id, title, pid, pname}]}]}: the organisations of
     * the type (1 region, 2 business unit, 3 department, 5 product group) of the company the
     * Company header names, whose title contains the keywords (any case) when some are given.
     */
    private Object organizations(StubServer.Call call) {
        String company = call.header("Company");
        String type = call.require("type", "缺少组织类型");
        String keywords = call.param("keywords");
        JsonArray list = new JsonArray();
        for (JsonElement e : server.data.getAsJsonArray("organizations")) {
            JsonObject org = e.getAsJsonObject();
            if (!org.get("company").getAsString().equals(company) || !org.get("type").getAsString().equals(type)) {
                continue;
            }
            if (keywords != null && !org.get("title").getAsString().toLowerCase(Locale.ROOT)
                    .contains(keywords.trim().toLowerCase(Locale.ROOT))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("title_id", org.get("title_id"));
            row.add("title", org.get("title"));
            if (org.has("sub_list")) {
                JsonArray subs = new JsonArray();
                for (JsonElement s : org.getAsJsonArray("sub_list")) {
                    JsonObject sub = s.getAsJsonObject().deepCopy();
                    sub.add("pid", org.get("title_id"));
                    sub.add("pname", org.get("title"));
                    subs.add(sub);
                }
                row.add("sub_list", subs);
            }
            list.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** The open cities (hot_list) and every city by initial (all_list), as SearchCityListModel. */
    private Object cityList() {
        List<JsonObject> all = cities();
        JsonArray hot = new JsonArray();
        for (JsonObject city : all) {
            hot.add(city);
        }
        all.sort(Comparator.comparing((JsonObject c) -> c.get("initial").getAsString())
                .thenComparing(c -> c.get("city_name").getAsString()));
        JsonArray sorted = new JsonArray();
        for (JsonObject city : all) {
            sorted.add(city);
        }
        JsonObject reply = new JsonObject();
        reply.add("hot_list", hot);
        reply.addProperty("hot_total", hot.size());
        reply.add("all_list", sorted);
        reply.addProperty("all_total", sorted.size());
        return reply;
    }

    /** {list}: the cities whose name contains the keywords, or whose initial the keywords are. */
    private Object searchCity(StubServer.Call call) {
        String keywords = call.require("keywords", "请输入城市名称").trim();
        JsonArray list = new JsonArray();
        for (JsonObject city : cities()) {
            if (city.get("city_name").getAsString().contains(keywords)
                    || city.get("initial").getAsString().equalsIgnoreCase(keywords)) {
                list.add(city);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("list", list);
        return reply;
    }

    /** data.cities as SearchCityModel rows {city_id, city_name, initial}. */
    private List<JsonObject> cities() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : server.data.getAsJsonArray("cities")) {
            JsonObject city = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("city_id", city.get("region_id").getAsInt());
            row.addProperty("city_name", city.get("name").getAsString());
            row.add("initial", city.get("initial"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * USER_REGISTER: with the phone's register code (kind 3) and a password, a new account of the
     * company, awaiting activation, and its activation mail in the outbox; or, for the job number
     * and email of an account whose information is incomplete, that account completed (it had
     * been activated by its company).
     */
    private Object register(StubServer.Call call) {
        String mobile = call.require("mobile", "请输入手机号");
        AccountEndpoints.checkCode(server, mobile, "3", call.require("code", "请输入验证码"));
        String password = call.require("password", "请输入密码");
        if (!password.equals(call.param("repassword"))) {
            throw new StubServer.ApiError(2, "两次密码输入不一致");
        }
        if (!password.matches(PASSWORD_RULE)) {
            throw new StubServer.ApiError(2, "密码必须由至少8位字符组成，需包含字母和数字");
        }
        if (server.find("users", "mobile", mobile) != null) {
            throw new StubServer.ApiError(1, "该手机号已注册");
        }
        String company = call.header("Company");
        JsonObject user = existingAccount(call);
        boolean complete = user != null;
        if (!complete) {
            user = new JsonObject();
            user.addProperty("uid", nextUid());
            user.addProperty("company", company);
            user.addProperty("status", 1);
        }
        fillIn(user, call, company);
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        if (complete) {
            user.remove("state");
        } else {
            user.addProperty("state", "not_activated");
            server.data.getAsJsonArray("users").add(user);
            activationMail(user, call);
        }
        server.data.getAsJsonObject("phoneCodes").remove(mobile);
        return null;
    }

    /**
     * The incomplete account whose job number and email these are; null when neither is taken;
     * refused when another account has either.
     */
    private JsonObject existingAccount(StubServer.Call call) {
        String jobNum = call.param("job_num") == null || call.param("job_num").trim().isEmpty()
                ? null : call.param("job_num").trim();
        String email = call.param("email");
        JsonObject byJob = jobNum == null ? null : server.find("users", "job_num", jobNum);
        JsonObject byEmail = email == null ? null : findEmail(email.trim());
        if (byJob == null && byEmail == null) {
            return null;
        }
        JsonObject user = byJob != null ? byJob : byEmail;
        boolean incomplete = user.has("state") && "incomplete".equals(user.get("state").getAsString());
        if (!incomplete || user != byEmail || (jobNum != null && user != byJob)) {
            throw new StubServer.ApiError(1, byJob != null ? "该工号已注册" : "该邮箱已注册");
        }
        return user;
    }

    private JsonObject findEmail(String email) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonElement v = e.getAsJsonObject().get("email");
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(email)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * USER_BIND_INFO: the account the token (of an incomplete login) names gets the phone, with its
     * code (kind 4), and the information; its reply {token} is the session it then uses.
     */
    private Object bind(StubServer.Call call) {
        String token = call.require("token", "登录已失效，请重新登录");
        String uid = server.tokens.get(token);
        if (uid == null) {
            throw new StubServer.ApiError(100, "登录已失效，请重新登录");
        }
        JsonObject user = server.find("users", "uid", uid);
        String mobile = call.require("mobile", "请输入手机号");
        AccountEndpoints.checkCode(server, mobile, "4", call.require("code", "请输入验证码"));
        JsonObject owner = server.find("users", "mobile", mobile);
        if (owner != null && owner != user) {
            throw new StubServer.ApiError(1, "该手机号已注册");
        }
        fillIn(user, call, user.get("company").getAsString());
        user.addProperty("mobile", mobile);
        user.remove("state");
        server.data.getAsJsonObject("phoneCodes").remove(mobile);
        JsonObject reply = new JsonObject();
        reply.addProperty("token", token);
        return reply;
    }

    /** The account's information from the second step, checked as the screens check it. */
    private void fillIn(JsonObject user, StubServer.Call call, String company) {
        String realname = call.require("realname", "请输入您的姓名").trim();
        if (realname.length() < 2) {
            throw new StubServer.ApiError(1, "姓名长度有误，请重新输入");
        }
        String email = call.require("email", "请输入您的企业邮箱").trim();
        if (!EMAIL.matcher(email).matches()) {
            throw new StubServer.ApiError(1, "企业邮箱输入错误，请重新输入");
        }
        JsonObject city = server.find("cities", "name", call.require("city", "请选择城市"));
        if (city == null) {
            throw new StubServer.ApiError(1, "该城市暂未开通");
        }
        String superiorEmail = call.param("superior_email");
        if (superiorEmail != null && !EMAIL.matcher(superiorEmail.trim()).matches()) {
            throw new StubServer.ApiError(1, "上司邮箱输入错误，请重新输入");
        }
        String sectorId = call.param("sector_id");
        JsonObject sector = sectorId == null ? null : organization(company, sectorId);
        if (sectorId != null && sector == null) {
            throw new StubServer.ApiError(1, "请选择您所属的部门");
        }
        String branchId = call.param("branch_id");
        JsonObject unit = null;
        JsonObject branch = null;
        if (branchId != null) {
            unit = organization(company, String.valueOf(call.param("businessunit_id")));
            branch = unit == null ? null : sub(unit, branchId);
            if (branch == null) {
                throw new StubServer.ApiError(1, "请选择您所属的事业部和公司");
            }
        }
        user.addProperty("realname", realname);
        user.addProperty("email", email);
        user.addProperty("city", city.get("name").getAsString());
        user.addProperty("city_id", city.get("region_id").getAsString());
        for (String key : new String[]{"job_num", "superior_email", "superior_name", "gender", "invoice_title",
                "cost_center_id", "productgroup_id", "region_id", "businessunit_id", "sector_id", "branch_id"}) {
            String value = call.param(key);
            if (value != null) {
                user.addProperty(key, value.trim());
            }
        }
        if (sector != null) {
            user.addProperty("department", sector.get("title").getAsString());
        }
        if (branch != null) {
            user.addProperty("organization_name", branch.get("title").getAsString());
            user.addProperty("organization_combine_name",
                    unit.get("title").getAsString() + "/" + branch.get("title").getAsString());
        }
    }

    /** The company's top-level organisation with the id, or null. */
    private JsonObject organization(String company, String titleId) {
        for (JsonElement e : server.data.getAsJsonArray("organizations")) {
            JsonObject org = e.getAsJsonObject();
            if (org.get("company").getAsString().equals(company) && org.get("title_id").getAsString().equals(titleId)) {
                return org;
            }
        }
        return null;
    }

    private static JsonObject sub(JsonObject org, String titleId) {
        if (!org.has("sub_list")) {
            return null;
        }
        for (JsonElement e : org.getAsJsonArray("sub_list")) {
            if (e.getAsJsonObject().get("title_id").getAsString().equals(titleId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String nextUid() {
        int max = 0;
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            max = Math.max(max, e.getAsJsonObject().get("uid").getAsInt());
        }
        return String.valueOf(max + 1);
    }

    /**
     * USER_SEND_EMAIL: the activation mail again, for the account whose job number, account name
     * or phone the username is; 30036 when that account is already active.
     */
    private Object sendEmail(StubServer.Call call) {
        String name = call.require("username", "请输入账号");
        JsonObject user = null;
        for (String key : new String[]{"job_num", "username", "mobile"}) {
            user = user != null ? user : server.find("users", key, name);
        }
        if (user == null) {
            throw new StubServer.ApiError(1, "该账号不存在");
        }
        if (!user.has("state") || !"not_activated".equals(user.get("state").getAsString())) {
            throw new StubServer.ApiError(30036, "该账号已激活");
        }
        activationMail(user, call);
        return null;
    }

    /** The mail with a link, with a code of its own, to this server as the call reached it. */
    private void activationMail(JsonObject user, StubServer.Call call) {
        String code = UUID.randomUUID().toString().replace("-", "");
        JsonObject mail = new JsonObject();
        mail.add("to", user.get("email"));
        mail.add("uid", user.get("uid"));
        mail.addProperty("kind", "activation");
        mail.addProperty("subject", "请激活您的商宴通账号");
        mail.addProperty("code", code);
        mail.addProperty("link", "http://" + call.header("Host") + "/passport/activate?code=" + code);
        server.data.getAsJsonArray("mailOutbox").add(mail);
    }

    /** The activation link opened: the account of the mail with the code is activated; a page says so. */
    private Object activate(StubServer.Call call) {
        JsonObject mail = server.find("mailOutbox", "code", call.require("code", "激活链接无效"));
        if (mail == null) {
            throw new StubServer.ApiError(1, "激活链接无效");
        }
        JsonObject user = server.find("users", "uid", mail.get("uid").getAsString());
        if (user.has("state") && "not_activated".equals(user.get("state").getAsString())) {
            user.remove("state");
        }
        return new StubServer.Raw("text/html; charset=utf-8",
                "<html><body><p>账号已激活，请登录商宴通</p></body></html>".getBytes(StandardCharsets.UTF_8));
    }
}
