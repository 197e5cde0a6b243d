/*
 * Hosts a Cordova web view that loads a page named by the launching intent. formatPageUrl runs
 * before super.onCreate, so the URL and display flags are set before any base-class setup. The
 * engine is then built with this class's own web and chrome clients and the page is loaded. A
 * global-layout listener reports keyboard height changes to the page through nativeCallback.
 * Start, stop and destroy events are forwarded to Cordova, and activity results go through
 * cordovaInterface back to the plugin that launched the activity.
 */
package com.zalmevio.shangyantong.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.widget.utils.ScreenUtils;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CordovaWebActivity extends BasicActivity {

    /**
     * URLs that do not start with "http" are resolved against the app's bundled www assets.
     */
    protected static final String LOCAL_RESOURCE_PREFIX = "file:///android_asset/www/";

    protected ProgressBar progressBar;

    private CordovaWebView cordovaWebView;

    protected String pageUrl;

    protected boolean hideNavigation;

    protected boolean hideProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化URL
        formatPageUrl();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cordova_web_activity);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        // Reads the Cordova configuration so that its plugin entries and preferences can be passed
        // to init.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);

        SystemWebView webView = (SystemWebView) findViewById(R.id.tutorialView);
        SystemWebViewEngine webViewEngine = new SystemWebViewEngine(webView);
        webView.setWebViewClient(new CordovaWebViewClient(webViewEngine));
        webView.setWebChromeClient(new CordovaWebChromeClient(webViewEngine));
        cordovaWebView = new CordovaWebViewImpl(webViewEngine);
        // cordovaInterface is a field initializer, so it already exists when init receives it
        // here.
        cordovaWebView.init(cordovaInterface, parser.getPluginEntries(), parser.getPreferences());
        cordovaWebView.loadUrl(pageUrl);

        // 初始化占位图
        initLoadingView(R.id.loading_view, null);
        // With navigation hidden, the loading view is pushed down by 44 dp, converted to pixels.
        if (hideNavigation) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            lp.topMargin = ScreenUtils.dip2px(this, 44f);
            getLoadingView().setLayoutParams(lp);
        }

        // 键盘相关
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen density turns the pixel gap into dp, so the 100 threshold below is in dp.
        final float density = dm.density;
        final View rootView = getWindow().getDecorView().findViewById(
                android.R.id.content).getRootView();
        final ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // The last reported gap persists across layout passes, so one keyboard change is sent
            // only once.
            int previousHeightDiff = 0;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // The gap is the root height minus the bottom of the visible frame, which is the
                // area covered by the keyboard.
                int heightDiff = (rootView.getRootView().getHeight() - r.bottom);
                int pixelHeightDiff = (int) (heightDiff / density);
                // With an 840 px gap at density 3, the gap is 280 dp, which exceeds 100, so
                // didKeyboardShow is sent with '280'. A later drop from 280 to 0 falls by more
                // than 100 and sends didKeyboardHide instead.
                if (pixelHeightDiff > 100 && pixelHeightDiff != previousHeightDiff) {
                    getCordovaWebView()
                            .sendJavascript(
                                    "nativeCallback('didKeyboardShow','%@')".replace("%@",
                                            Integer.toString(pixelHeightDiff)));
                } else if (pixelHeightDiff != previousHeightDiff && previousHeightDiff - pixelHeightDiff > 100) {
                    getCordovaWebView().sendJavascript("nativeCallback('didKeyboardHide')");
                }
                previousHeightDiff = pixelHeightDiff;

            }
        };

        rootView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (cordovaWebView != null) {
            cordovaWebView.handleStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (cordovaWebView != null) {
            cordovaWebView.handleStop();
        }
    }

    /**
     * 初始化URL
     */
    protected void formatPageUrl() {
        // A "url" query parameter on the intent's data URI wins; the "url" string extra is used
        // only when that parameter is empty.
        String url = null;
        Uri uri = getIntent().getData();
        if (uri != null) {
            url = uri.getQueryParameter("url");
        }
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            pageUrl = url;
        } else {
            pageUrl = LOCAL_RESOURCE_PREFIX + url;
        }

        // 初始化Intent相关属性
        if (uri != null) {
            // These flags are read only from a data URI. With a URI but no hide_progress
            // parameter, the progress bar is hidden; without a URI, both flags stay false and the
            // bar is shown.
            hideNavigation = uri.getBooleanQueryParameter("hide_nav", false);
            hideProgress = uri.getBooleanQueryParameter("hide_progress", true);
        }
    }

    /**
     * Remembers which plugin started an activity so that its result can be routed back to that
     * plugin.
     */
    protected CordovaInterfaceImpl cordovaInterface = new CordovaInterfaceImpl(this) {
        @Override
        public Object onMessage(String id, Object data) {
            return super.onMessage(id, data);
        }

        @Override
        public void setActivityResultCallback(CordovaPlugin plugin) {
            this.activityResultCallback = plugin;
        }

        @Override
        public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            // The callback is stored before launching, so it is already known when the result
            // arrives.
            activityResultCallback = command;
            super.startActivityForResult(command, intent, requestCode);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
            CordovaPlugin callback = this.activityResultCallback;
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, intent);
            }
            return super.onActivityResult(requestCode, resultCode, intent);
        }
    };

    public class CordovaWebViewClient extends SystemWebViewClient {

        public CordovaWebViewClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (!hideProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!hideProgress) {
                // 加载完毕,关闭进度条
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 300);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel://")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    public class CordovaWebChromeClient extends SystemWebChromeClient {

        public CordovaWebChromeClient(SystemWebViewEngine parentEngine) {
            super(parentEngine);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (!hideProgress) {
                progressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Location access is granted only to "file:" origins or origins accepted by
            // WholeApi.isAppHost, and the final false means the decision is not retained.
            callback.invoke(origin, origin.startsWith("file:") || WholeApi.isAppHost(origin), false);
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        if (hideNavigation) {
            return new TitleBar(this, 2);
        }
        return new TitleBar(this, 1);
    }

    public CordovaWebView getCordovaWebView() {
        return cordovaWebView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cordovaWebView != null) {
            // 先从父布局移除 WebView，再销毁
            ViewGroup parent = (ViewGroup) cordovaWebView.getEngine().getView().getParent();
            if (parent != null) {
                parent.removeView(cordovaWebView.getEngine().getView());
            }
            cordovaWebView.handleDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every activity result is routed through cordovaInterface, which hands it to the stored
        // plugin.
        cordovaInterface.onActivityResult(requestCode, resultCode, intent);
    }
}
