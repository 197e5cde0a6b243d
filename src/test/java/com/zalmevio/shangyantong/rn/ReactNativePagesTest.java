/*
 * Checks that the app brings its React Native bundles up to the newest versions the test server
 * lists, then opens a page on one bundle and drives two of its native modules directly. The test
 * waits for the "local_mapping" preference to name the expected bundle names, compares the cached
 * bundle files with the server's sources, and reads the page's root view and bridge to check
 * props, loaded scripts, router results and toasts. The static helpers are shared with
 * ReactNativeRulesTest. The waiting ones poll for up to 15 seconds and call AppDriver.run(50)
 * between checks.
 */
package com.zalmevio.shangyantong.rn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalmevio.shangyantong.AppDriver;
import com.zalmevio.shangyantong.Backend;
import com.zalmevio.shangyantong.app.LoggedInAppContext;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.rn.activity.RNActivity;
import com.zalmevio.shangyantong.rn.modules.RNRouterModule;
import com.zalmevio.shangyantong.rn.modules.RNToastModule;
import com.zalmevio.shangyantong.rn.util.FileUtil;
import com.zalmevio.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * React Native pages on the bundles the stand-in's version check hands out (added whole or
 * patched from the copy of the app's base bundle), and the native modules the page's JS calls
 * through the bridge stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LoggedInAppContext.class)
public class ReactNativePagesTest {

    @Test
    public void rnPageRunsOnBundlesTheServerPatchedAndAddedAndItsModulesWorkByName() throws IOException {
        // Starts the app and follows it past its first screen before any bundle check is made.
        AppDriver.followNext(AppDriver.launch());
        // Expected names come from the server data, not from the app: each is the MD5 of the
        // module's newest source, so a changed source gives a new name.
        String platform = latest("platform");
        String facepay = latest("facepay");
        // Polls until both names appear in the stored mapping, so the file reads below only run
        // after the app has recorded both bundles.
        waitForMapping(platform, facepay);
        assertEquals(source("platform"), read(FileUtil.INSTANCE.getCachePath() + platform + ".bundle"));
        // The platform bundle must have arrived through this patch request and never as a
        // whole-bundle download; facepay is checked only by its content.
        assertTrue(Backend.server().requests().contains(
                "GET /rn/sytrn/android/" + platform + "-fe0ed8087277b25bcfd668b4f7e57cdb.patch"));
        assertFalse(Backend.server().requests().contains("GET /rn/sytrn/android/" + platform + ".bundle"));
        assertEquals(source("facepay"), read(FileUtil.INSTANCE.getCachePath() + facepay + ".bundle"));

        // The JSON given as the link's data should come back to JS as the "params" bundle of the
        // root view's properties.
        RNActivity page = open("jnj://rn/facepay/helpCenter", "{\"orderId\":\"1\"}");
        ReactRootView root = rootView(page);
        CatalystInstanceImpl bridge = bridge(root);
        // The loaded scripts are passed as the message, so a failure shows which files the bridge
        // did load.
        assertTrue(bridge.getLoadedScripts().toString(),
                bridge.getLoadedScripts().contains(FileUtil.INSTANCE.getCachePath() + facepay + ".bundle"));
        assertEquals("helpCenter", root.getJSModuleName());
        Bundle props = root.getAppProperties();
        assertEquals("jnj", props.getBundle("appConfigs").getString("scheme"));
        // The Token header must equal the account manager's current token, whatever it is at run
        // time.
        assertEquals(QCAccountManager.getInstance().getToken(), props.getBundle("headers").getString("Token"));
        assertEquals("张伟", props.getBundle("user").getString("realName"));
        assertEquals("1", props.getBundle("params").getString("orderId"));

        // Each callback call records its argument array, so the size check below shows the router
        // answered exactly once.
        List<Object[]> answers = new ArrayList<>();
        Callback callback = args -> answers.add(args);
        WritableNativeMap data = new WritableNativeMap();
        data.putString("rid", "1001");
        ((RNRouterModule) bridge.getNativeModule("RNRouter")).push("jnj://restaurantdetail?rid=1001", data, callback);
        // The push starts an activity from the page: the link becomes its data string and the map
        // becomes the "data" extra as JSON.
        Intent push = shadowOf(page).getNextStartedActivity();
        assertEquals("jnj://restaurantdetail?rid=1001", push.getDataString());
        assertEquals("{\"rid\":\"1001\"}", push.getStringExtra("data"));
        // Handing a RESULT_OK result back to the page should make the router call the callback
        // with the result's "data" JSON turned into a map.
        shadowOf(page).receiveResult(push, Activity.RESULT_OK, new Intent().putExtra("data", "{\"booked\":\"1001\"}"));
        assertEquals(1, answers.size());
        assertEquals("1001", ((WritableNativeMap) answers.get(0)[0]).getString("booked"));

        ((RNToastModule) bridge.getNativeModule("RNToast")).makeToast("已复制", 0, "center");
        // The expected text keeps a newline on each side of the message.
        assertEquals("\n已复制\n", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The cast to CatalystInstanceImpl gives access to getLoadedScripts and getJSCalls, which the
     * tests inspect.
     */
    static CatalystInstanceImpl bridge(ReactRootView root) {
        return (CatalystInstanceImpl) root.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /** Opens a link as a tap on it does, with the page's data, and waits for its root view. */
    static RNActivity open(String link, String data) {
        // Builds a VIEW intent as a tap on the link would. The "data" extra is added only when
        // data is non-null, so null leaves the page with no params.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (data != null) {
            intent.putExtra("data", data);
        }
        // The cast fails unless the link resolves to RNActivity.
        return (RNActivity) AppDriver.start(intent);
    }

    static ReactRootView rootView(Activity page) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ReactRootView root = AppDriver.find(page.getWindow().getDecorView(), ReactRootView.class);
            // A root view with no id yet counts as not attached. Its id is later used as the
            // pageId in lifecycle events.
            if (root != null && root.getId() != View.NO_ID) {
                return root;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no React root view attached");
            }
            AppDriver.run(50);
        }
    }

    /**
     * Each name only has to occur somewhere in the preference string, which defaults to empty.
     * With no names given, it returns at once.
     */
    static void waitForMapping(String... md5s) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            String mapping = PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), "local_mapping", "");
            boolean all = true;
            for (String md5 : md5s) {
                all &= mapping.contains(md5);
            }
            if (all) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("local_mapping is " + mapping);
            }
            AppDriver.run(50);
        }
    }

    /**
     * Takes the last entry of the module's array under rnBundles.modules as the newest; an empty
     * array would throw.
     */
    private static JsonObject newest(String module) {
        JsonArray versions = Backend.server().data.getAsJsonObject("rnBundles").getAsJsonObject("modules").getAsJsonArray(module);
        return versions.get(versions.size() - 1).getAsJsonObject();
    }

    static String source(String module) {
        return newest(module).get("source").getAsString();
    }

    /** The md5 name of the module's newest bundle. */
    static String latest(String module) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(source(module).getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads with leading
            // zeros. A digest whose first byte is 0x00 would otherwise lose two hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }

    static String read(String path) throws IOException {
        assertNotNull(path);
        // Reads the whole file and decodes it as UTF-8, the same charset used when hashing the
        // source.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }
}
