package com.zalmevio.shangyantong;

import android.content.Context;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.utils.PreferenceUtils;

import stubserver.StubServer;

/**
 * The backend stand-in of the test JVM, started once on a free port, and the app's own domain
 * settings (the preferences DebugActivity writes) pointed at it.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        return server;
    }

    /** Fresh backend data, and every domain setting of the app pointed at it. */
    public static void pointAt(Context context) {
        server().reset();
        String url = server().url();
        String[][] settings = {{"API_DOMAIN", ""}, {"WEB_DOMAIN", ""}, {"WEEX_DOMAIN", "/weex/"},
                {"MARK_POINT_DOMAIN", "/log"}, {"HOT_UPDATE_DOMAIN", "/api/update/app"},
                {"OSS_DOMAIN", ""}, {"RN_VERSION_DOMAIN", "/getRnVersion"}, {"RN_BUNDLE_DOMAIN", "/rn/"},
                {"APP_PAGE_DOMAIN", ""}, {"IMG_DOMAIN", ""}};
        for (String[] setting : settings) {
            String key = setting[0];
            String path = setting[1];
            DomainModel model = new DomainModel("本机", url + path, DomainType.LOCAL);
            PreferenceUtils.setPrefString(context, key, GsonConverter.toJson(model));
        }
        // The Lilly login domain is the link that opens SSOLoginWebActivity on the sign-in page.
        DomainModel login = new DomainModel("本机", "sytlilly://ssoweb?url=" + Uri.encode(url + "/sso/login"), DomainType.LOCAL);
        PreferenceUtils.setPrefString(context, "LILLY_LOGIN_DOMAIN", GsonConverter.toJson(login));
    }

    /**
     * A session of the data file's user, stored as QCAccountManager stores it after a login: the
     * token the stand-in issued, the user id and the profile.
     */
    public static void storeLogin(Context context, String uid) {
        JsonObject user = server().find("users", "uid", uid);
        PreferenceUtils.setPrefString(context, "token", server().login(user));
        PreferenceUtils.setPrefString(context, "user_id", uid);
        PreferenceUtils.setPrefString(context, "user_profile_model", server().profile(user).toString());
    }
}
