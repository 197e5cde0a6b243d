/*
 * Shared base for the web plugins. On initialization it stores the hosting activity, cast to
 * CordovaWebActivity, so subclasses can call that activity's UI helpers.
 */
package com.zalmevio.shangyantong.web.plugin;

import com.zalmevio.shangyantong.web.CordovaWebActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;

/**
 * 插件基类
 */

public class BasePlugin extends CordovaPlugin {
    /**
     * Set in initialize. The cast throws ClassCastException if the plugin is hosted by any other
     * activity type.
     */
    protected CordovaWebActivity context;
    /**
     * Holds one pending callback per plugin instance, so a newer request overwrites an older one.
     */
    protected CallbackContext currentCallbackContext;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        context = (CordovaWebActivity) cordova.getActivity();
    }
}
