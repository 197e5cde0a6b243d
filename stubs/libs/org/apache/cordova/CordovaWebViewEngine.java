// Stand-in for Apache Cordova (cordova-android 8-style API): the browser behind a CordovaWebView.
package org.apache.cordova;

import android.view.View;

public interface CordovaWebViewEngine {

    void init(CordovaWebView parentWebView, CordovaInterface cordova);

    View getView();

    void loadUrl(String url);

    void evaluateJavascript(String js);

    void destroy();
}
