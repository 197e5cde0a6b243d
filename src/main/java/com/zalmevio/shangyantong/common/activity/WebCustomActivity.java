/*
 * Web screen whose TitleBar is built with argument 2 and whose web client hides the progress bar
 * as each page starts and finishes, recording the page's disable_go_back query parameter.
 * onBackPressed reads that value: an empty or missing value, or exactly "false", passes back to
 * the superclass, and any other value swallows the press.
 */
package com.zalmevio.shangyantong.common.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;

public class WebCustomActivity extends CommonBusinessWebActivity {
    protected String disableGoBack = "";

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new QCWebViewClient();
    }
    @Override
    public void onBackPressed() {
        if(TextUtils.isEmpty(disableGoBack)){
            super.onBackPressed();
        }else{
            if(disableGoBack.equals("false")){
                super.onBackPressed();
            }else{
                return;
            }
        }
    }

    public class QCWebViewClient extends CommonBusinessWebActivity.QCWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.GONE);
            // An empty URL leaves the previously recorded value in place.
            if(!TextUtils.isEmpty(url)){
                Uri temp = Uri.parse(url);
                // Uri.getQueryParameter throws for non-hierarchical URIs such as mailto:, so those
                // store null; a URL ending "?disable_go_back=true" stores "true" and blocks back
                // until a later page clears it.
                disableGoBack = temp.isHierarchical() ? temp.getQueryParameter("disable_go_back") : null;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
