/*
 * Robolectric tests of CordovaWebActivity as opened from a cordovaweb deep link. The tests call
 * each plugin directly through the page's PluginManager.exec with a callback id and JSON
 * arguments, then compare the JS last evaluated in the web view with the callbackFromNative call
 * that answer builds. Browser fetches the remote page and reports its load events, so the tests
 * can check how the page address, the hide_nav and hide_progress parameters, and a tapped phone
 * link are handled. The tests also cover refused actions and services, a failed location,
 * geolocation prompts by origin, and a token request without a stored login.
 */
package com.zalmevio.shangyantong.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.app.TestAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;

import org.apache.cordova.PluginManager;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/**
 * A Cordova page of the stand-in's web domain, and the five plugins of res/xml/config.xml
 * as the page's cordova.exec reaches them (the Cordova stand-in's PluginManager.exec); their
 * answers are the JS run in the page's SystemWebView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class CordovaPagesTest {

    @After
    public void locateAgain() {
        System.clearProperty("baidu.location.address");
    }

    @Test
    public void cordovaPageCallsEveryPluginActionOnce() throws JSONException {
        // Launches the app and starts its main screen before the page is opened.
        AppDriver.followNext(AppDriver.launch());
        // The page address is encoded so that its slashes and colon cannot break the link's own
        // query.
        CordovaWebActivity page = open("jnj://cordovaweb?url=" + Uri.encode(Backend.server().url() + "/page/cordova/guide.html")
                + "&hide_nav=false&hide_progress=false");
        WebView view = Browser.webView(page);
        assertTrue(Browser.load(view).contains("用餐指南"));
        PluginManager plugins = page.getCordovaWebView().getPluginManager();

        // exec takes the plugin's service name, the action, a callback id and the arguments as a
        // JSON array string.
        plugins.exec("AppInfoPlugin", "getAppVersion", "c1", "[]");
        // A success answers with true and status 1, and carries the value as the array's single
        // element.
        assertEquals(answer("c1", true, 1, "\"5.0.7\""), js(view));
        plugins.exec("AppInfoPlugin", "getCurrentDomain", "c2", "[]");
        assertEquals(answer("c2", true, 1, JSONObject.quote(Backend.server().url())), js(view));
        plugins.exec("UserInfoPlugin", "getToken", "c3", "[]");
        assertEquals(answer("c3", true, 1, JSONObject.quote(QCAccountManager.getInstance().getToken())), js(view));
        plugins.exec("UserInfoPlugin", "getUserInfo", "c4", "[]");
        // The user info is a JSON object, so only the answer's prefix and the user's name inside
        // it are checked.
        assertTrue(js(view), js(view).startsWith("cordova.callbackFromNative(\"c4\",true,1,") && js(view).contains("张伟"));

        plugins.exec("LoadingPlugin", "showLoading", "c5", "[]");
        assertEquals(View.VISIBLE, page.getLoadingView().getVisibility());
        plugins.exec("LoadingPlugin", "dismissLoading", "c6", "[]");
        AppDriver.run(10);
        assertEquals(View.GONE, page.getLoadingView().getVisibility());
        plugins.exec("LoadingPlugin", "showToast", "c7", "[\"已保存\"]");
        // Read raw instead of through toast(), so the line breaks that pad the text are part of
        // the expected value.
        assertEquals("\n已保存\n", ShadowToast.getTextOfLatestToast());
        plugins.exec("LoadingPlugin", "showProgress", "c8", "[]");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The loading view is shown again just before dismissProgress; dismissProgress must hide
        // it as well.
        plugins.exec("LoadingPlugin", "showLoading", "c9", "[]");
        plugins.exec("LoadingPlugin", "dismissProgress", "c10", "[1]");
        AppDriver.run(10);
        assertEquals(View.GONE, page.getLoadingView().getVisibility());

        plugins.exec("LocationPlugin", "getLocateInfo", "c11", "[]");
        // The location answer comes only after app work runs.
        AppDriver.run(100);
        assertTrue(js(view), js(view).startsWith("cordova.callbackFromNative(\"c11\",true,1,"));
        assertTrue(js(view), js(view).contains("上海市") && js(view).contains("121.473701"));

        plugins.exec("NaviControlPlugin", "setNavigationTitle", "c12", "[\"用餐指南\"]");
        assertEquals("用餐指南", ((TextView) page.findViewById(R.id.qc_title_bar_title)).getText().toString());
        plugins.exec("NaviControlPlugin", "addRightNavigationItem", "c13", "[\"share\",\"分享\"]");
        // The right item is found by the tag given as its first argument.
        TextView share = (TextView) page.getTitleBar().findViewByTag("share");
        assertEquals("分享", share.getText().toString());
        share.performClick();
        // Tapping the item makes the page run JS that reports the click with the item's tag.
        assertTrue(js(view), js(view).contains("didNavigationItemClick") && js(view).contains("share"));
        plugins.exec("NaviControlPlugin", "removeRightNavigationItem", "c14", "[\"share\"]");
        assertNull(page.getTitleBar().findViewByTag("share"));
        plugins.exec("NaviControlPlugin", "setLeftNavigationItem", "c15", "[\"close\",\"close\"]");
        page.findViewById(R.id.qc_title_bar_left).performClick();
        assertTrue(js(view), js(view).contains("didNavigationItemClick") && js(view).contains("close"));
        plugins.exec("NaviControlPlugin", "openWithURLScheme", "c16", "[\"jnj://orderlist\"]");
        // The scheme URL is opened as the data of a newly started activity.
        assertEquals("jnj://orderlist", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(answer("c16", true, 1, "\"OK\""), js(view));
        plugins.exec("NaviControlPlugin", "popToRoot", "c17", "[]");
        assertEquals(MainFragmentActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        plugins.exec("NaviControlPlugin", "resetRootTabController", "c18", "[\"1\"]");
        Intent tab = shadowOf(page).getNextStartedActivity();
        assertEquals(MainFragmentActivity.class.getName(), tab.getComponent().getClassName());
        // resetRootTabController passes its argument on as the "index" extra of the main screen's
        // intent.
        assertEquals("1", tab.getStringExtra("index"));
        plugins.exec("NaviControlPlugin", "finish", "c19", "[]");
        assertTrue(page.isFinishing());
        assertEquals(answer("c19", true, 1, "\"OK\""), js(view));
    }

    @Test
    public void pluginsRefuseWhatTheyCannotDo() {
        CordovaWebActivity page = open("jnj://cordovaweb?url=" + Uri.encode(Backend.server().url() + "/page/cordova/guide.html"));
        WebView view = Browser.webView(page);
        PluginManager plugins = page.getCordovaWebView().getPluginManager();

        // A URL with no app scheme is refused with status 9.
        plugins.exec("NaviControlPlugin", "openWithURLScheme", "e1", "[\"https://example.com\"]");
        assertEquals(answer("e1", false, 9, "\"Url scheme is empty or error.\""), js(view));
        // Two arguments where one is expected are refused, and so is one where two are expected.
        plugins.exec("NaviControlPlugin", "setNavigationTitle", "e2", "[\"a\",\"b\"]");
        assertEquals(answer("e2", false, 9, "\"Args is error.\""), js(view));
        plugins.exec("NaviControlPlugin", "addRightNavigationItem", "e3", "[\"only-tag\"]");
        assertEquals(answer("e3", false, 9, "\"Args is error.\""), js(view));
        plugins.exec("AppInfoPlugin", "getBatteryLevel", "e4", "[]");
        // An unknown action of a known plugin gets status 7, while an unknown service gets status
        // 2.
        assertEquals(answer("e4", false, 7, "\"Invalid action\""), js(view));
        plugins.exec("Camera", "takePicture", "e5", "[]");
        assertEquals(answer("e5", false, 2, "\"Class not found\""), js(view));

        // An empty address makes the location lookup fail; locateAgain clears the property
        // afterwards.
        System.setProperty("baidu.location.address", "");
        plugins.exec("LocationPlugin", "getLocateInfo", "e6", "[]");
        AppDriver.run(100);
        assertEquals(answer("e6", false, 9, "\"Location Failed\""), js(view));
        // A failed lookup is only reported to the page and leaves the page open.
        assertFalse(page.isFinishing());

        // the browser's location goes to the app's own pages, not to another host's
        Map<String, Boolean> allowed = new HashMap<>();
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        // Each prompt's callback records the origin and whether it was allowed, so the map shows
        // the decision for both hosts.
        chrome.onGeolocationPermissionsShowPrompt(Backend.server().url(), (origin, allow, retain) -> allowed.put(origin, allow));
        chrome.onGeolocationPermissionsShowPrompt("https://example.com", (origin, allow, retain) -> allowed.put(origin, allow));
        assertEquals(Map.of(Backend.server().url(), true, "https://example.com", false), allowed);
    }

    @Test
    @Config(application = TestAppContext.class)
    public void tokenIsRefusedWithoutAStoredLogin() {
        CordovaWebActivity page = open("jnj://cordovaweb?url=" + Uri.encode(Backend.server().url() + "/page/cordova/guide.html"));
        WebView view = Browser.webView(page);

        page.getCordovaWebView().getPluginManager().exec("UserInfoPlugin", "getToken", "u1", "[]");
        assertEquals(answer("u1", false, 9, "\"user no login\""), js(view));
    }

    @Test
    public void linkChoosesPageAddressNavigationBarAndProgressAndPhoneLinksDial() {
        CordovaWebActivity local = open("jnj://cordovaweb?url=guide/index.html&hide_nav=true");
        assertEquals("file:///android_asset/www/guide/index.html", shadowOf(Browser.webView(local)).getLastLoadedUrl());
        // hide_nav=true gives title style 2, and the remote page without it gets style 1.
        assertEquals(2, local.getTitleBar().getTitleStyle());
        WebView localView = Browser.webView(local);
        shadowOf(localView).getWebViewClient().onPageStarted(localView, "file:///android_asset/www/guide/index.html", null);
        // Without hide_progress=false, the progress bar stays hidden even after the page reports
        // its start.
        assertEquals(View.GONE, local.findViewById(R.id.progressbar).getVisibility());

        CordovaWebActivity remote = open("jnj://cordovaweb?url=" + Uri.encode(Backend.server().url() + "/page/cordova/guide.html")
                + "&hide_progress=false");
        WebView view = Browser.webView(remote);
        assertEquals(1, remote.getTitleBar().getTitleStyle());
        String page = Browser.load(view);
        // With hide_progress=false the bar is shown while the page loads. It is hidden again once
        // the test has run 400 more.
        assertEquals(View.VISIBLE, remote.findViewById(R.id.progressbar).getVisibility());
        AppDriver.run(400);
        assertEquals(View.GONE, remote.findViewById(R.id.progressbar).getVisibility());
        // The page's customer-service link is a tel link. The client takes it and starts a dial
        // intent instead of loading it.
        Browser.tap(view, page, "联系客服");
        Intent call = shadowOf(remote).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel://4008200000", call.getDataString());
    }

    private static CordovaWebActivity open(String link) {
        // The cast fails the test if the link opens any activity other than CordovaWebActivity.
        Activity activity = AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        return (CordovaWebActivity) activity;
    }

    /** The JS that the page last ran. */
    private static String js(WebView view) {
        // Only the last evaluation is kept, so each check must follow the call it belongs to.
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    /** The call cordova.js answers a plugin call with. */
    private static String answer(String callbackId, boolean success, int status, String message) {
        // For example, answer("c1", true, 1, "\"5.0.7\"") gives
        // cordova.callbackFromNative("c1",true,1,["5.0.7"],false);
        return "cordova.callbackFromNative(\"" + callbackId + "\"," + success + "," + status + ",[" + message + "],false);";
    }
}
