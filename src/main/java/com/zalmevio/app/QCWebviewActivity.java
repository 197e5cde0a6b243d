/*
 * Sets up one WebView page in a fixed order: the address is read first, then the views are built,
 * then the WebView is configured, and only then is the page loaded. The progress bar is shared by
 * the chrome client, which follows loading progress, and by QCWebViewClient, which resets it when
 * a page starts and fills it when the page finishes. Subclasses can change each step by overriding
 * the protected methods.
 */
package com.zalmevio.app;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A QCActivity showing one web page. The page address is the "url" parameter of the link that
 * opened the activity (e.g. {@code jnj://web?url=https%3A%2F%2F...}) or the "url" extra.
 * <p>
 * onCreate runs fetchParams, setupView (content: the WebView under a thin progress bar),
 * setupWebView (clients and settings) and then loadUrl. Back goes back in the page history
 * first.
 */
public class QCWebviewActivity extends QCActivity {

    /**
     * Built in setupView and null before that, which is why onBackPressed and onDestroy check it.
     */
    protected WebView webView;
    protected ProgressBar progressBar;
    /**
     * Left empty when neither the link nor the extra gives an address, and then no page is loaded.
     */
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fetchParams();
        setupView();
        setupWebView();
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    /**
     * Reads the page address from the intent.
     */
    protected void fetchParams() {
        Uri uri = getIntent().getData();
        // Query parameters can only be read from hierarchical URIs; on an opaque URI such as
        // mailto: getQueryParameter throws.
        if (uri != null && uri.isHierarchical()) {
            url = uri.getQueryParameter("url");
        }
        // The extra is used only when the link has no url parameter or that parameter is empty.
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("url");
        }
    }

    protected void setupView() {
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Three dp converted to pixels, so 6 px at density 2.0; the int cast truncates any
        // fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        // Added after the WebView, so it is drawn over the top edge of the page.
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        // Goes through QCActivity.setContentView, which puts the title bar above this content.
        setContentView(root);
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100, which matches the bar maximum set in setupView.
                progressBar.setProgress(newProgress);
            }
        });
        setupWebSettings(webView.getSettings());
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    protected WebViewClient createWebViewClient() {
        return new QCWebViewClient();
    }

    protected void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy so the WebView's resources are released together
            // with the activity.
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Loads every link in the page itself and shows the loading progress.
     */
    public class QCWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setProgress(0);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setProgress(100);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load every link itself, instead of handing it to
            // another app.
            return false;
        }
    }
}
