/*
 * Gives the page the login token and the user profile from QCAccountManager. Each of the two
 * handlers answers at once, with OK and the data or with ERROR "user no login" when the data is
 * absent. Unknown actions return false.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 登录态,用户信息相关
 */

public class UserInfoPlugin extends BasePlugin {
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callback) throws JSONException {
        if ("getToken".equals(action)) {
            return getToken(args, callback);
        } else if ("getUserInfo".equals(action)) {
            return getUserInfo(args, callback);
        }
        return false;
    }

    private boolean getUserInfo(JSONArray array, CallbackContext callbackContext) {
        PluginResult pluginResult = null;
        // A null profile is treated as logged out. Otherwise Gson serializes the profile's fields
        // into a JSON string, which the page must parse.
        UserProfileModel model = QCAccountManager.getInstance().getUserProfileModel();
        if (model == null) {
            pluginResult = new PluginResult(PluginResult.Status.ERROR, "user no login");
        } else {
            Gson gson = new Gson();
            pluginResult = new PluginResult(PluginResult.Status.OK, gson.toJson(model));
        }
        callbackContext.sendPluginResult(pluginResult);
        return true;
    }

    private boolean getToken(JSONArray array, CallbackContext callbackContext) {
        PluginResult pluginResult = null;
        String token = QCAccountManager.getInstance().getToken();
        // TextUtils.isEmpty treats null and the empty string alike, so both send the not-logged-in
        // error rather than an empty token.
        if (TextUtils.isEmpty(token)) {
            pluginResult = new PluginResult(PluginResult.Status.ERROR, "user no login");
        } else {
            // The token is sent as a plain string, not wrapped in JSON.
            pluginResult = new PluginResult(PluginResult.Status.OK, token);
        }
        callbackContext.sendPluginResult(pluginResult);
        return true;
    }
}
