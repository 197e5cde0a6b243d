// Stand-in for Apache Cordova (cordova-android 8-style API): the engine over a SystemWebView.
// init turns JavaScript on and gives the view Cordova's clients if the host set none.
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebSettings;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

public class SystemWebViewEngine implements CordovaWebViewEngine {

    protected final SystemWebView webView;
    protected CordovaWebView parentWebView;
    protected CordovaInterface cordova;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova) {
        this.parentWebView = parentWebView;
        this.cordova = cordova;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Cordova sets its own clients and adds its _cordovaNative JS bridge every time; this stub
        // keeps clients the host already set and adds no bridge.
        if (webView.getWebViewClient() == null) {
            webView.setWebViewClient(new SystemWebViewClient(this));
        }
        if (webView.getWebChromeClient() == null) {
            webView.setWebChromeClient(new SystemWebChromeClient(this));
        }
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String js) {
        webView.evaluateJavascript(js, null);
    }

    @Override
    public void destroy() {
        webView.destroy();
    }
}
