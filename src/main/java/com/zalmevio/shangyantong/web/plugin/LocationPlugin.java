/*
 * Returns the device location to the page asynchronously. getLocateInfo saves the callback in
 * currentCallbackContext, asks QCLocateHelper to refresh, and sends a kept NO_RESULT so the page's
 * callback stays open. When the ACTION_LOCATION_CHANGED broadcast arrives, the receiver registered
 * in initialize answers that saved callback and closes it. The answer is city, address and
 * coordinates, or an error. onDestroy unregisters the receiver.
 */
package com.zalmevio.shangyantong.web.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.utils.BroadcastAction;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationPlugin extends BasePlugin {
    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.ACTION_LOCATION_CHANGED);
        // From API 33 a receiver registered at runtime can be marked not exported.
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and older versions use the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(broadcastReceiver, myIntentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(broadcastReceiver, myIntentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the field after unregistering stops a repeated onDestroy from unregistering
        // twice, which would throw IllegalArgumentException.
        if (broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callback) throws JSONException {
        if ("getLocateInfo".equals(action)) {
            return getLocateInfo(callback);
        }
        return false;
    }

    private boolean getLocateInfo(CallbackContext callbackContext) throws JSONException {
        // If a second request arrives before the broadcast, it overwrites the saved callback, so
        // only the latest caller receives the location.
        currentCallbackContext = callbackContext;
        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        // A NO_RESULT with keepCallback set tells Cordova to keep the callback id alive for the
        // later real result.
        pluginResult.setKeepCallback(true);
        // The fresh location does not come back from this call. It is delivered only through
        // broadcastReceiver when the helper broadcasts the change.
        QCLocateHelper.getInstance().updateLocation();
        callbackContext.sendPluginResult(pluginResult);
        return true;
    }
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check repeats the intent filter. Broadcasts that arrive while no request
            // is pending are ignored.
            if (BroadcastAction.ACTION_LOCATION_CHANGED.equals(intent.getAction()) && currentCallbackContext != null) {
                PluginResult pluginResult = null;
                // Locate state 2 is the success case here. Any other state sends the error
                // "Location Failed".
                if (QCLocateHelper.getInstance().getLocateState() == 2) {
                    Map<String, String> locationInfo = new HashMap<>();
                    locationInfo.put("city", QCLocateHelper.getInstance().getBDLocation().getCity());
                    locationInfo.put("address", QCLocateHelper.getInstance().getBDLocation().getAddrStr());
                    // Longitude and latitude pass through String.valueOf, so the page sees them as
                    // JSON strings rather than numbers. The whole object is also sent as a string,
                    // which the page must parse.
                    locationInfo.put("lng", String.valueOf(QCLocateHelper.getInstance().getBDLocation().getLongitude()));
                    locationInfo.put("lat", String.valueOf(QCLocateHelper.getInstance().getBDLocation().getLatitude()));
                    pluginResult = new PluginResult(PluginResult.Status.OK, new JSONObject(locationInfo).toString());
                } else {
                    pluginResult = new PluginResult(PluginResult.Status.ERROR, "Location Failed");
                }
                // keepCallback false closes the page's callback, so this is the last message for
                // that request.
                pluginResult.setKeepCallback(false);
                currentCallbackContext.sendPluginResult(pluginResult);
            }
        }
    };
}
