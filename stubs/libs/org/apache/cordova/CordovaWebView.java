// Stand-in for Apache Cordova (cordova-android 8-style API): the Cordova web view.
package org.apache.cordova;

import java.util.List;

public interface CordovaWebView {

    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    void loadUrl(String url);

    void handleStart();

    void handleStop();

    void handleDestroy();

    /** Runs a JS statement in the page. */
    void sendJavascript(String statememt);

    /** Delivers a plugin result to the JS callback {@code callbackId}. */
    void sendPluginResult(PluginResult cr, String callbackId);

    CordovaWebViewEngine getEngine();

    PluginManager getPluginManager();
}
