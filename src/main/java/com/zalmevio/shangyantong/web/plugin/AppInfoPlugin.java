/*
 * Answers two read-only queries from the web page: the app's version name and the URL of the
 * current API domain. execute picks a handler by the action string, and that handler sends one OK
 * result straight away. Any other action returns false, so Cordova treats it as unknown.
 */
package com.zalmevio.shangyantong.web.plugin;

import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.utils.SystemUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * app基本信息相关
 */

public class AppInfoPlugin extends BasePlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("getAppVersion".equals(action)) {
            return getAppVersion(args, callbackContext);
        } else if ("getCurrentDomain".equals(action)) {
            return getCurrentDomain(args, callbackContext);
        }
        return false;
    }

    private boolean getCurrentDomain(JSONArray args, CallbackContext callbackContext) {
        // The domain is read from the static WholeApi.apiDomain at the moment of the call, so the
        // page receives whichever domain is set then.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, WholeApi.apiDomain.url);
        callbackContext.sendPluginResult(pluginResult);
        return true;
    }

    private boolean getAppVersion(JSONArray args, CallbackContext callbackContext) {
        // context is the host activity stored by BasePlugin.initialize, so this handler relies on
        // initialize having already run.
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, SystemUtils.getVersionName(context));
        callbackContext.sendPluginResult(pluginResult);
        return true;
    }
}
