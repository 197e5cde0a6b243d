// Stand-in for Apache Cordova (cordova-android 8-style API): PluginManager. Keeps the plugins of
// config.xml by service name, creates each on start-up (onload) or on its first call, and runs
// exec(service, action, callbackId, rawArgs) — what the JS bridge calls for cordova.exec(...).
package org.apache.cordova;

import android.util.Log;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginManager {
    private static final String TAG = "PluginManager";

    private final Map<String, PluginEntry> entryMap = new LinkedHashMap<>();
    private final Map<String, CordovaPlugin> pluginMap = new LinkedHashMap<>();
    private final CordovaInterface ctx;
    private final CordovaWebView app;
    private final CordovaPreferences preferences;

    public PluginManager(CordovaWebView cordovaWebView, CordovaInterface cordova,
                         Collection<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        this.ctx = cordova;
        this.app = cordovaWebView;
        this.preferences = preferences;
        for (PluginEntry entry : pluginEntries) {
            entryMap.put(entry.service, entry);
        }
    }

    /** Creates the plugins marked onload. */
    public void init() {
        // Cordova's init first pauses, destroys and forgets any plugins already made; this stub
        // only creates the onload ones, so a second call keeps existing instances.
        for (PluginEntry entry : new ArrayList<>(entryMap.values())) {
            if (entry.onload) {
                getPlugin(entry.service);
            }
        }
    }

    public void exec(String service, String action, String callbackId, String rawArgs) {
        CordovaPlugin plugin = getPlugin(service);
        if (plugin == null) {
            Log.d(TAG, "exec() call to unknown plugin: " + service);
            app.sendPluginResult(new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION), callbackId);
            return;
        }
        CallbackContext callbackContext = new CallbackContext(callbackId, app);
        try {
            boolean wasValidAction = plugin.execute(action, rawArgs, callbackContext);
            if (!wasValidAction) {
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (JSONException e) {
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
        } catch (Exception e) {
            Log.e(TAG, "Uncaught exception from plugin", e);
            callbackContext.error(e.getMessage());
        }
    }

    /** The plugin for {@code service}, created and initialized on first use; null if unknown. */
    public CordovaPlugin getPlugin(String service) {
        CordovaPlugin plugin = pluginMap.get(service);
        if (plugin == null) {
            PluginEntry entry = entryMap.get(service);
            if (entry == null) {
                return null;
            }
            try {
                plugin = (CordovaPlugin) Class.forName(entry.pluginClass).newInstance();
            } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
                Log.e(TAG, "Cannot create plugin " + entry.pluginClass, e);
                return null;
            }
            // This stub stores the plugin before privateInitialize, so a lookup made from inside
            // initialize finds it; Cordova initializes the plugin first and stores it afterwards.
            pluginMap.put(service, plugin);
            plugin.privateInitialize(service, ctx, app, preferences);
        }
        return plugin;
    }

    private List<CordovaPlugin> plugins() {
        return new ArrayList<>(pluginMap.values());
    }

    public void onStart() {
        for (CordovaPlugin plugin : plugins()) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (CordovaPlugin plugin : plugins()) {
            plugin.onStop();
        }
    }

    public void onDestroy() {
        for (CordovaPlugin plugin : plugins()) {
            plugin.onDestroy();
        }
    }
}
