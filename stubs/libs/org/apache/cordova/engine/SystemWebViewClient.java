// Stand-in for Apache Cordova (cordova-android 8-style API): the WebViewClient of the system
// engine; pages load in the web view itself (WebViewClient's defaults).
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

public class SystemWebViewClient extends WebViewClient {

    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
