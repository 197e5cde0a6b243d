package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the backend stand-in ({@link StubServer}).
 *
 * Account endpoints: password login (QCAccountManager.login), SAML login with the code of the
 * sign-in page (SSOLoginWebActivity), the sign-in page itself (a plain stand-in for the company's
 * sign-in service), SMS codes (PasswordCodeValidateActivity, ChangePwdConfirmationIdentifyingActivity,
 * VerifyCodeFragment) and the password change (ChangePwdReviseIdentifyingActivity).
 *
 * A user's "state" in the data file refuses the login with the status the app routes:
 * not_activated 30031, must_reset 30032, locked 30033, incomplete 30034 (with a token to complete
 * the account), disabled 101. SMS codes are kept per phone in data.phoneCodes ({code, kind});
 * codes of the sign-in page in data.ssoCodes (code → uid).
 */
class AccountEndpoints {

    /** The rule ChangePwdReviseIdentifyingActivity checks: 8+ characters with a digit and a letter. */
    private static final String PASSWORD_RULE = "((?=.*[\\d])((?=.*[A-Z])|(?=.*[a-z]))).{8,}";

    private final StubServer server;
    private final Random random = new Random();

    AccountEndpoints(StubServer server) {
        this.server = server;
        server.route("/oauth2/getAccessToken", call -> session(signIn(
                call.require("username", "请输入账号"), call.require("password", "请输入密码"))));
        server.route("/saml/login", this::samlLogin);
        server.route("/sso/login", this::signInPage);
        server.route("/passport/getCode", this::sendCode);
        server.route("/passport/checkVerifyCode", call -> {
            checkCode(server, call.require("mobile", "请输入手机号"), call.require("kind", "缺少验证码类型"),
                    call.require("code", "请输入验证码"));
            return null;
        });
        server.route("/passport/changePawd", this::changePassword);
    }

    /** The user whose job number, account name or phone is the account, if the password is theirs. */
    private JsonObject signIn(String account, String password) {
        for (JsonElement e : server.data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (matches(user, "job_num", account) || matches(user, "username", account) || matches(user, "mobile", account)) {
                if (matches(user, "password", password)) {
                    return user;
                }
                break;
            }
        }
        throw new StubServer.ApiError(1, "账号或密码错误");
    }

    private static boolean matches(JsonObject user, String key, String value) {
        JsonElement v = user.get(key);
        return v != null && !v.isJsonNull() && !v.getAsString().isEmpty() && v.getAsString().equals(value);
    }

    /** A new session {token} for the user, or the refusal its account state calls for. */
    private Object session(JsonObject user) {
        String state = user.has("state") ? user.get("state").getAsString() : "";
        switch (state) {
            case "not_activated":
                throw new StubServer.ApiError(30031, "账号尚未激活，请先到邮箱激活");
            case "must_reset":
                throw new StubServer.ApiError(30032, "为了您的账号安全，请重置密码后登录");
            case "locked":
                throw new StubServer.ApiError(30033, "密码已被锁定，请联系客服");
            case "disabled":
                throw new StubServer.ApiError(101, "账号已被禁用，请联系客服");
            case "incomplete":
                JsonObject data = new JsonObject();
                data.addProperty("token", server.login(user));
                data.add("email", user.get("email"));
                data.add("job_num", user.get("job_num"));
                throw new StubServer.ApiError(30034, "请先完善账号信息", data);
            default:
                JsonObject reply = new JsonObject();
                reply.addProperty("token", server.login(user));
                return reply;
        }
    }

    /** SAML_LOGIN: the code the sign-in page gave (used once), or an account and password. */
    private Object samlLogin(StubServer.Call call) {
        String code = call.param("code");
        if (code == null) {
            return session(signIn(call.require("username", "请输入账号"), call.require("password", "请输入密码")));
        }
        JsonObject codes = server.data.getAsJsonObject("ssoCodes");
        JsonElement uid = codes.remove(code);
        if (uid == null) {
            throw new StubServer.ApiError(1, "授权码无效，请重新登录");
        }
        return session(server.find("users", "uid", uid.getAsString()));
    }

    /**
     * The sign-in page: GET shows the form; POST checks the account and password and redirects to
     * sytlilly://oauth?code=..., or shows the form again with the error.
     */
    private Object signInPage(StubServer.Call call) {
        String error = "";
        if ("POST".equals(call.method)) {
            try {
                JsonObject user = signIn(String.valueOf(call.param("username")), String.valueOf(call.param("password")));
                String code = UUID.randomUUID().toString().replace("-", "");
                server.data.getAsJsonObject("ssoCodes").addProperty(code, user.get("uid").getAsString());
                return StubServer.Raw.redirect("sytlilly://oauth?code=" + code);
            } catch (StubServer.ApiError e) {
                error = e.getMessage();
            }
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>企业账号登录</title></head><body>"
                + "<h3>企业账号登录</h3><p style=\"color:#C53030\">" + error + "</p>"
                + "<form method=\"post\" action=\"/sso/login\">"
                + "<p><input name=\"username\" placeholder=\"工号\"></p>"
                + "<p><input name=\"password\" type=\"password\" placeholder=\"密码\"></p>"
                + "<p><button type=\"submit\">登录</button></p></form></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * USER_PHONE_CODE. kind 2 (password) needs a registered phone; 1 (new phone), 3 (register)
     * and 4 (complete account) need a phone no one has (3: 30031 when its account awaits
     * activation). The new code replaces the phone's earlier one.
     */
    private Object sendCode(StubServer.Call call) {
        String mobile = call.require("mobile", "请输入手机号");
        String kind = call.require("kind", "缺少验证码类型");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.ApiError(6, "手机号格式错误");
        }
        JsonObject owner = server.find("users", "mobile", mobile);
        switch (kind) {
            case "2":
                if (owner == null) {
                    throw new StubServer.ApiError(1, "该手机号未注册");
                }
                break;
            case "1":
            case "3":
            case "4":
                if (owner != null && "3".equals(kind) && owner.has("state")
                        && "not_activated".equals(owner.get("state").getAsString())) {
                    throw new StubServer.ApiError(30031, "该手机号已注册，账号尚未激活，请到邮箱激活");
                }
                if (owner != null) {
                    throw new StubServer.ApiError(1, "该手机号已注册");
                }
                break;
            default:
                throw new StubServer.ApiError(6, "验证码类型错误");
        }
        JsonObject code = new JsonObject();
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        code.addProperty("kind", kind);
        server.data.getAsJsonObject("phoneCodes").add(mobile, code);
        return null;
    }

    /** Refuses (status 1) unless the code is the last one sent to the phone for that kind. */
    static void checkCode(StubServer server, String mobile, String kind, String code) {
        JsonElement sent = server.data.getAsJsonObject("phoneCodes").get(mobile);
        if (sent == null || !kind.equals(sent.getAsJsonObject().get("kind").getAsString())
                || !code.equals(sent.getAsJsonObject().get("code").getAsString())) {
            throw new StubServer.ApiError(1, "验证码错误，请重新输入");
        }
    }

    /** USER_CHANGE_PAWD: with the phone's password code, the new password replaces the old one. */
    private Object changePassword(StubServer.Call call) {
        String mobile = call.require("mobile", "请输入手机号");
        checkCode(server, mobile, "2", call.require("code", "请输入验证码"));
        String password = call.require("new_pawd", "请输入新密码");
        if (!password.equals(call.param("rep_pawd"))) {
            throw new StubServer.ApiError(2, "两次输入密码不一致");
        }
        if (!password.matches(PASSWORD_RULE)) {
            throw new StubServer.ApiError(2, "密码必须由至少8位字符组成，需包含字母和数字");
        }
        JsonObject user = server.find("users", "mobile", mobile);
        user.addProperty("password", password);
        if (user.has("state") && "must_reset".equals(user.get("state").getAsString())) {
            user.remove("state");
        }
        server.data.getAsJsonObject("phoneCodes").remove(mobile);
        return null;
    }
}
