/*
 * Exercises Weex pages in WeexActivity. Bundles are fetched from the Backend server's weex path
 * and cached after the first fetch, a hot-update zip that the app downloads replaces them, and
 * page JS calls app modules through the engine. Expected bundle and zip contents, the request log
 * and the published hot-update settings are all read from or written into Backend.server().data,
 * so expected values come from the same JSON the server serves. The helpers poll with
 * AppDriver.run in 50 ms steps for up to 15 seconds and are static so that WeexRulesTest can reuse
 * them. The main test relies on order: the download must finish before the page is reopened.
 */
package com.zalmevio.shangyantong.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.DebugActivity;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.WXBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Weex pages whose bundles come from the stand-in's Weex domain or from its hot-update
 * zips, and the modules the pages' JS calls through the Weex engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class WeexPagesTest {

    /**
     * Bundle path relative to the weex path. It is opened once from the server and again after the
     * update, when it must come from the zip.
     */
    private static final String LIST = "aglaia/businessList.weex.js";

    /**
     * Download ids already served, kept per test instance. downloadUntil serves each id once, and
     * the test reads back the first id afterwards.
     */
    private final Set<Long> downloaded = new HashSet<>();

    @Test
    public void weexPageComesFromTheWeexDomainIsCachedAndRefreshedByAHotUpdate() {
        Activity main = AppDriver.followNext(AppDriver.launch());

        WeexActivity list = openWeex("jnj://weex?url=" + LIST);
        // A single GET of the bundle path shows the first open went to the server.
        assertEquals(bundle(LIST), template(list));
        assertEquals(1, fetches("GET /weex/" + LIST));

        // the server publishes aglaia 1.0.1; the user allows the storage the app asked for
        JsonObject aglaia = Backend.server().data.getAsJsonObject("hotUpdate").getAsJsonObject("modules").getAsJsonObject("aglaia");
        aglaia.addProperty("version", "1.0.1");
        aglaia.addProperty("url", "/weex/zip/aglaia/1.0.1.zip");
        // After storage is granted on main, downloadUntil plays the downloads until the saved
        // hot-update JSON contains 1.0.1.
        allowStorage(main);
        downloadUntil("1.0.1");
        // The first served download id is read back to check that the zip was saved under the
        // app's external files directory.
        DownloadManager.Request zip = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE))
                .getRequest(downloaded.iterator().next());
        assertTrue(shadowOf(zip).getDestination().getPath().startsWith(main.getExternalFilesDir(null).getPath()));

        WeexActivity refreshed = openWeex("jnj://weex?url=" + LIST);
        // After the update the bundle comes from the zip, and the fetch count is still one, so no
        // second server request was made.
        assertEquals(zipped("1.0.1", "businessList.weex.js"), template(refreshed));
        assertEquals(1, fetches("GET /weex/" + LIST));
        // A bundle that is not in the zip is fetched once and then served from cache when it is
        // opened a second time.
        String plan = "offstaff/haveDiningPlan.weex.js";
        assertEquals(bundle(plan), template(openWeex("jnj://weex?url=" + plan)));
        assertEquals(bundle(plan), template(openWeex("jnj://weex?url=" + plan)));
        assertEquals(1, fetches("GET /weex/" + plan));

        WXSDKInstance page = instance(refreshed);
        // callModuleMethod calls a module method as page JS would, and its last argument names the
        // callback that answer waits for.
        WXSDKEngine.callModuleMethod(page, "app_info", "getUserToken", "token");
        assertEquals(QCAccountManager.getInstance().getToken(), ((Map<?, ?>) answer(page, "token")).get("token"));
        // sendRequest takes a path, parameters, method, success and failure callback names, and an
        // empty final argument. The status compares to 0.0 because it arrives as a double.
        WXSDKEngine.callModuleMethod(page, "network", "sendRequest", "/passport/getUserInfo",
                new HashMap<String, Object>(), "POST", "profile", "failed", "");
        Map<?, ?> profile = (Map<?, ?>) answer(page, "profile");
        assertEquals(0.0, profile.get("status"));
        assertEquals("张伟", ((Map<?, ?>) profile.get("data")).get("realname"));

        WXSDKEngine.callModuleMethod(page, "navigator", "push", "jnj://weex?url=common/payRule.weex.js",
                "{\"orderId\":\"1\"}", "pushed");
        // push starts an intent instead of rendering in place. Robolectric does not launch started
        // activities, so the test starts that intent itself.
        Intent push = shadowOf(refreshed).getNextStartedActivity();
        WeexActivity rule = (WeexActivity) AppDriver.start(new Intent(push));
        waitForRender(rule);
        assertEquals(bundle("common/payRule.weex.js"), template(rule));
        // The JSON passed to push arrives as the new page's init data.
        assertTrue(instance(rule).getInitData().contains("\"orderId\":\"1\""));
        WXSDKEngine.callModuleMethod(instance(rule), "navigator", "pop", "{\"agreed\":\"1\"}");
        assertTrue(rule.isFinishing());
        // Robolectric does not deliver activity results, so the pushed page's result intent is
        // handed back by hand. The first page's pushed callback then receives the popped data.
        shadowOf(refreshed).receiveResult(push, Activity.RESULT_OK, shadowOf(rule).getResultIntent());
        assertEquals("1", ((Map<?, ?>) answer(page, "pushed")).get("agreed"));
    }

    @Test
    public void weexTestPageOfTheDebugScreenRendersItsBundle() {
        // The debug screen's Weex entry opens a WeexActivity whose template must name the test
        // bundle.
        Activity debug = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class));
        debug.findViewById(R.id.tv_weex).performClick();
        WeexActivity page = (WeexActivity) AppDriver.followNext(debug);
        waitForRender(page);
        assertTrue(template(page), template(page).contains("'test/page1.weex.js'"));
    }

    /** Opens a link as a tap on it does and waits for the page to render. */
    static WeexActivity openWeex(String link) {
        // The cast fails if the link routes to anything other than a WeexActivity.
        WeexActivity page = (WeexActivity) AppDriver.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        waitForRender(page);
        return page;
    }

    /**
     * Polls until a template exists and fails after 15 seconds. template is null both before the
     * engine instance exists and before the bundle arrives.
     */
    static void waitForRender(WeexActivity page) {
        long end = System.currentTimeMillis() + 15000;
        while (template(page) == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the page did not render");
            }
            AppDriver.run(50);
        }
    }

    /** The page's engine instance (WXBaseActivity keeps it for its subclasses). */
    static WXSDKInstance instance(Activity page) {
        try {
            // The field is declared on WXBaseActivity, so it is looked up there and made
            // accessible.
            Field field = WXBaseActivity.class.getDeclaredField("mWXSDKInstance");
            field.setAccessible(true);
            return (WXSDKInstance) field.get(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static String template(Activity page) {
        WXSDKInstance instance = instance(page);
        // Returns null until the engine instance exists.
        return instance == null ? null : instance.getTemplate();
    }

    /** The data the page's JS callback got, waiting for it. */
    static Object answer(WXSDKInstance page, String callback) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // The whole message log is scanned each round, so a callback answered earlier is still
            // found. The first match wins, so if a callback name is reused on one page, the
            // earliest answer is returned.
            for (WXSDKInstance.JSMessage message : page.getJSMessages()) {
                if ("callback".equals(message.kind) && callback.equals(message.target)) {
                    return message.data;
                }
            }
            AppDriver.run(50);
        }
        // The failure message includes the full message log, to show what did arrive.
        throw new AssertionError("no answer to " + callback + " in " + page.getJSMessages());
    }

    static String bundle(String name) {
        // Expected bundle text from the server data, keyed by path. A name that is not there makes
        // get return null and fail.
        return Backend.server().data.getAsJsonObject("weexBundles").get(name).getAsString();
    }

    /**
     * Expected content of one file inside the given version of the aglaia module's zip, as the
     * server data holds it.
     */
    static String zipped(String version, String file) {
        return Backend.server().data.getAsJsonObject("weexModules").getAsJsonObject("aglaia")
                .getAsJsonObject(version).get(file).getAsString();
    }

    /**
     * Counts exact matches of "METHOD /path" entries in the server's request log, so query strings
     * or other methods do not count.
     */
    static long fetches(String request) {
        return Backend.server().requests().stream().filter(request::equals).count();
    }

    /** The user allows the storage permission the app asked for on this screen. */
    static void allowStorage(Activity screen) {
        // The shadow grant makes later permission checks pass. Calling onRequestPermissionsResult
        // delivers the user's answer to the screen, which Robolectric does not do by itself.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        screen.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Plays the device's download service until the app holds the module version: each download
     * the app enqueued is fetched to its destination and reported complete.
     */
    void downloadUntil(String version) {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo provider = new PackageInfo();
        // A package under the system download provider's name is installed in the shadow package
        // manager before any download is played.
        provider.packageName = "com.android.providers.downloads";
        shadowOf(app.getPackageManager()).installPackage(provider);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        long end = System.currentTimeMillis() + 15000;
        // The loop ends only when the stored hot-update JSON contains the version, and it fails
        // with the request log after 15 seconds.
        while (!PreferenceUtils.getPrefString(app, "hot_update_json", "").contains(version)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no hot update to " + version + " after " + Backend.server().requests());
            }
            // Ids from 0 through the request count, inclusive, are tried and null gaps are
            // skipped, so the scan finds each id whether numbering starts at 0 or 1.
            for (long id = 0; id <= downloads.getRequestCount(); id++) {
                DownloadManager.Request request = downloads.getRequest(id);
                // add returns false for an id that was already served, so each download is fetched
                // and announced only once.
                if (request != null && downloaded.add(id)) {
                    fetch(shadowOf(request).getUri(), new File(shadowOf(request).getDestination().getPath()));
                    // The completion broadcast carries the id, just as the system's download
                    // service would announce it.
                    app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                            .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
                }
            }
            AppDriver.run(50);
        }
    }

    private static void fetch(Uri from, File to) {
        // Fetches the URL over real HTTP, creates the parent folders, and overwrites any existing
        // file at the destination.
        try (InputStream in = new URL(from.toString()).openStream()) {
            to.getParentFile().mkdirs();
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new AssertionError("cannot download " + from, e);
        }
    }
}
