/*
 * Holds the selectable endpoints for the API, the event log, weex bundles, hot updates, web pages
 * and login, each as a fixed list of DomainModel entries plus a default chosen by
 * BuildConfig.DEBUG. Each list getter builds its list on first call and caches it in a static
 * field, returning that same instance afterwards. The hot-update default instead reads a saved
 * override from WholeApi and otherwise follows WholeApi.weexDomain, so that field must be set
 * before it is called.
 */
package com.zalmevio.shangyantong.api;

import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.shangyantong.BuildConfig;

import java.util.Arrays;
import java.util.List;

public class DomainConfig {

    /**
     * The same instance ends the API, log, weex, web and login lists, so a reference comparison
     * against it matches in any of them; its empty url is a placeholder for a value entered by the
     * user.
     */
    private static final DomainModel CUSTOM = new DomainModel("自定义", "", DomainType.LOCAL);

    public static final DomainModel API_RELEASE = new DomainModel("线上", "https://api.app.example");
    public static final DomainModel API_PRE_BUG = new DomainModel("预发布", "http://api.pre.app.example");

    private DomainConfig() {
    }

    private static DomainModel[] apiArrays() {
        return new DomainModel[]{API_RELEASE, API_PRE_BUG, CUSTOM};
    }
    private static List<DomainModel> apiDomainList;

    public static DomainModel getDefaultApiDomain() {
        // Debug builds default to the pre-release host; other builds default to production.
        return BuildConfig.DEBUG ? API_PRE_BUG : API_RELEASE;
    }

    public static List<DomainModel> getApiDomainList() {
        if (apiDomainList == null) {
            // Arrays.asList gives a fixed-size list over the new array, so callers can replace
            // entries but adding or removing throws UnsupportedOperationException.
            apiDomainList = Arrays.asList(apiArrays());
        }
        return apiDomainList;
    }

    private static final DomainModel MARK_POINT_RELEASE = new DomainModel("线上", "https://log.company.example/api/action/log");
    private static final DomainModel MARK_POINT_PRE_BUG = new DomainModel("开发", "http://log.dev.company.example/api/action/log");

    private static DomainModel[] markPointArrays() {
        return new DomainModel[]{MARK_POINT_RELEASE, MARK_POINT_PRE_BUG, CUSTOM};
    }

    private static List<DomainModel> markPointDomainList;

    public static DomainModel getDefaultMarkPointDomain() {
        return BuildConfig.DEBUG ? MARK_POINT_PRE_BUG : MARK_POINT_RELEASE;
    }

    public static List<DomainModel> getMarkPointDomainList() {
        if (markPointDomainList == null) {
            markPointDomainList = Arrays.asList(markPointArrays());
        }
        return markPointDomainList;
    }

    /**
     * Unlike the API and log entries, these carry explicit ONLINE and DEV types, which
     * getDefaultHotUpdateApi reads through WholeApi.weexDomain.
     */
    private static final DomainModel WEEX_RELEASE = new DomainModel("线上", "https://qc-weex.oss-cn-shanghai.aliyuncs.com/product/", DomainType.ONLINE);
    private static final DomainModel WEEX_QA_BUG = new DomainModel("测试", "https://qc-weex.oss-cn-shanghai.aliyuncs.com/daily/", DomainType.DEV);

    private static DomainModel[] weexArrays() {
        return new DomainModel[]{WEEX_RELEASE, WEEX_QA_BUG, CUSTOM};
    }

    private static List<DomainModel> weexDomainList;

    public static DomainModel getDefaultWeexDomain() {
        return BuildConfig.DEBUG ? WEEX_QA_BUG : WEEX_RELEASE;
    }

    public static List<DomainModel> getWeexDomainList() {
        if (weexDomainList == null) {
            weexDomainList = Arrays.asList(weexArrays());
        }
        return weexDomainList;
    }

    private static final DomainModel HOTUPDATE_RELEASE = new DomainModel("线上", "https://admin.company.example/api/update/app");
    private static final DomainModel HOTUPDATE_DEV = new DomainModel("测试", "http://admin.dev.company.example/api/update/app");

    // The hot update server follows the environment of the selected weex domain, unless one is
    // saved under HOT_UPDATE_DOMAIN (same override-then-default rule as WholeApi's domains)
    public static DomainModel getDefaultHotUpdateApi() {
        // Passing null as the fallback lets a missing key be told apart from any stored string.
        String saved = WholeApi.getSavedUrl("HOT_UPDATE_DOMAIN", null);
        if (saved != null) {
            // A new LOCAL model is built on every call, so two calls return distinct objects even
            // for the same saved url.
            return new DomainModel("自定义", saved, DomainType.LOCAL);
        }
        // Only a DEV weex domain selects the test server; ONLINE, LOCAL or any other type selects
        // production, and a null weexDomain would throw here.
        return WholeApi.weexDomain.domainType==DomainType.DEV? HOTUPDATE_DEV :HOTUPDATE_RELEASE;
    }
    /**
     * Returns the test server directly, ignoring both the saved override and the debug flag.
     */
    public static DomainModel getDEVHotUpdateApi() {
        return HOTUPDATE_DEV;
    }
    public static DomainModel getOnlineHotUpdateApi() {
        return HOTUPDATE_RELEASE;
    }

    private static final DomainModel WEB_RELEASE = new DomainModel("线上", "http://web.app.example/");
    private static final DomainModel WEB_PRE_BUG = new DomainModel("预发布", "http://web.pre.app.example/");
    private static final DomainModel WEB_QA_BUG = new DomainModel("测试", "http://web.qa.app.example/");

    private static DomainModel[] webArrays() {
        // The order differs from the API list, with the test entry ahead of pre-release.
        return new DomainModel[]{WEB_RELEASE, WEB_QA_BUG, WEB_PRE_BUG, CUSTOM};
    }

    private static List<DomainModel> webDomainList;

    public static DomainModel getDefaultWebDomain() {
        return BuildConfig.DEBUG ? WEB_QA_BUG : WEB_RELEASE;
    }

    public static List<DomainModel> getWebDomainList() {
        if (webDomainList == null) {
            webDomainList = Arrays.asList(webArrays());
        }
        return webDomainList;
    }

    /**
     * Login entries are deep links in the app's own scheme rather than server hosts, and the first
     * carries its target as a percent-encoded query value.
     */
    private static final DomainModel LILLY_URL = new DomainModel("客户登录", "sytlilly://ssoweb?url=https%3A%2F%2Fsso.customer.example%2Fas%2Fauthorization.oauth2%3FIdpAdapterId%3DX509andLDAP%26response_type%3Dcode%26client_id%3DYOUR_CLIENT_ID%26scope%3Dauth_mobileweb");
    private static final DomainModel MODE_URL = new DomainModel("网页登录", "sytlilly://ssoweb?url=http://sso-mock.dev.company.example/login");
    private static final DomainModel REDIRECT_URL = new DomainModel("模拟登录", "sytlilly://login");

    private static DomainModel[] loginArrays() {
        return new DomainModel[]{LILLY_URL, MODE_URL, REDIRECT_URL, CUSTOM};
    }

    private static List<DomainModel> LoginDomainList;

    public static DomainModel getDefaultLoginDomain() {
        // Debug builds default to the simulated login link, which skips the external sign-in page.
        return BuildConfig.DEBUG ? REDIRECT_URL : LILLY_URL;
    }

    public static List<DomainModel> getLoginDomainList() {
        if (LoginDomainList == null) {
            LoginDomainList = Arrays.asList(loginArrays());
        }
        return LoginDomainList;
    }
}
