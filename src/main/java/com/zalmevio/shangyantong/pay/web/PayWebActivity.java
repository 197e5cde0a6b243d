/*
 * Payment web page whose WebViewClient closes the activity on a finish URL and hands app-scheme
 * URLs to startActivity. The back key is ignored.
 */
package com.zalmevio.shangyantong.pay.web;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;

public class PayWebActivity extends CommonBusinessWebActivity {

    @Override
    protected TitleBar initTitleBar() {
        TitleBar titleBar = new TitleBar(this, 2);
        return titleBar;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new QCWebViewClient();
    }
    @Override
    public void onBackPressed() {

    }

    public class QCWebViewClient extends CommonBusinessWebActivity.QCWebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(TextUtils.isEmpty(url)){
                // Returning true consumes empty URLs so the WebView loads nothing.
                return true;
            }
            // There is no return here, so after finish() the URL still goes through the scheme
            // check and the base client.
            if(url.startsWith("http://finish")){
                PayWebActivity.this.finish();
            }
            // App-scheme links are passed to the base activity's startActivity(String) and never
            // loaded in the WebView.
            if(url.startsWith(QCVersionManager.getInstance().getSchemeValue()+"://")){
                PayWebActivity.this.startActivity(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
