// Stand-in for Apache Cordova (cordova-android 8-style API): CordovaWebViewImpl. Loads URLs into
// its engine's web view, owns the PluginManager, and turns plugin results into the JS call
// cordova.js expects (cordova.callbackFromNative(...)) run in the page.
package org.apache.cordova;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {

    private final CordovaWebViewEngine engine;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private CordovaInterface cordova;
    private PluginManager pluginManager;

    public CordovaWebViewImpl(CordovaWebViewEngine cordovaWebViewEngine) {
        this.engine = cordovaWebViewEngine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException();
        }
        this.cordova = cordova;
        pluginManager = new PluginManager(this, cordova, pluginEntries, preferences);
        engine.init(this, cordova);
        pluginManager.init();
    }

    @Override
    public void loadUrl(final String url) {
        // Cordova adds a load timeout and error-page handling here; this stub only passes the URL
        // to the engine.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.loadUrl(url);
            }
        });
    }

    @Override
    public void handleStart() {
        pluginManager.onStart();
    }

    @Override
    public void handleStop() {
        pluginManager.onStop();
    }

    @Override
    public void handleDestroy() {
        pluginManager.onDestroy();
        engine.destroy();
    }

    @Override
    public void sendJavascript(final String statement) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.evaluateJavascript(statement);
            }
        });
    }

    @Override
    public void sendPluginResult(PluginResult cr, String callbackId) {
        boolean noResult = cr.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        if (noResult && cr.getKeepCallback()) {
            return;
        }
        boolean success = cr.getStatus() == PluginResult.Status.OK.ordinal() || noResult;
        // Cordova queues plugin results through its native-to-JS message bridge; this stub builds
        // the callbackFromNative call itself and evaluates it in the page.
        sendJavascript("cordova.callbackFromNative(" + JSONObject.quote(callbackId) + "," + success + ","
                + cr.getStatus() + ",[" + cr.getMessage() + "]," + cr.getKeepCallback() + ");");
    }

    @Override
    public CordovaWebViewEngine getEngine() {
        return engine;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    private void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }
}
