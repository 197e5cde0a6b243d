/*
 * Web-based single sign-on screen built on CommonBusinessWebActivity. The web view loads the login
 * pages, catches the redirect that carries an authorization code, and logs in with that code
 * through QCAccountManager. Results come back through the LoginResultListener callbacks, which are
 * registered in onResume and removed in onPause. Success returns to HomeLoginActivity with
 * main=true; failures open registration verification, show an alert that closes this screen, or
 * show a toast. Each page load and each load error is reported to AnalysisService with the time
 * elapsed since onCreate.
 */
package com.zalmevio.shangyantong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.taobao.weex.bridge.WXHashMap;

import java.util.HashMap;

public class SSOLoginWebActivity extends CommonBusinessWebActivity implements QCAccountManager.LoginResultListener {

    /**
     * Set once in onCreate, so every "ssoweb" mark reports milliseconds since the screen opened,
     * not the duration of a single page.
     */
    long startTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        getTitleBar().removeAllRightViewItem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QCAccountManager.getInstance().addLoginResultListener(this);
    }

    @Override
    public String initTag() {
        return "app_page_sso_login_web";
    }

    @Override
    protected void onPause() {
        super.onPause();
        QCAccountManager.getInstance().removeLoginResultListener(this);
    }

    @Override
    protected WebViewClient createWebViewClient() {
        // Supplies the SSOLoginWebViewClient below in place of the base client, which routes URL
        // handling into the SSO flow.
        return new SSOLoginWebViewClient();
    }

    @Override
    public void onLoginSuccess() {
        DialogUtils.closeProgressDialog();
        // Same hand-off as the password screen: HomeLoginActivity is brought back with the
        // original extras plus main=true and then forwards the user to the main screen.
        Intent intent = new Intent(SSOLoginWebActivity.this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("main", true);
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        DialogUtils.closeProgressDialog();
        // Reads "token" and "job_num" from the data object and forwards them to
        // RegisterVerifyActivity.
        if (resultModel.status == 30034) {
            JsonObject jsonObject = resultModel.data.getAsJsonObject();
            String token = jsonObject.get("token").getAsString();
            String jobNum = jsonObject.get("job_num").getAsString();
            Intent intent = new Intent(SSOLoginWebActivity.this, RegisterVerifyActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("job_num", jobNum);
            startActivity(intent);
        } else if (resultModel.status == 1001) {
            // Shows a timeout message whose only button finishes this activity, which sends the
            // user back to start the login again.
            DialogUtils.showAlertDialog(this, -1, null, "与您的企业服务器连接超时，请重试登录", null, null, "确认并重新登录", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            showCenterToast(resultModel.message);
        }
    }

    public class SSOLoginWebViewClient extends QCWebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the finished page's URL and the milliseconds since onCreate under the
            // "ssoweb" mark.
            long time = System.currentTimeMillis();
            HashMap<String, Object> params = new WXHashMap<>();
            params.put("url", url);
            params.put("time", (time - startTime));
            AnalysisService.addNewMarkPoint("ssoweb", params);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true makes the web view skip an empty URL instead of loading it.
            if (TextUtils.isEmpty(url)) {
                return true;
            } else if (url.startsWith("sytlilly://oauth")) {
                String code = Uri.parse(url).getQueryParameter("code");
                DialogUtils.showProgressDialog(SSOLoginWebActivity.this, true, "请稍候...");
                QCAccountManager.getInstance().login(code);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            long time = System.currentTimeMillis();
            HashMap<String, Object> params = new WXHashMap<>();
            params.put("url", request.getUrl().toString());
            params.put("time", (time - startTime));
            params.put("error", error.getDescription().toString());
            AnalysisService.addNewMarkPoint("ssoweb", params);
        }
    }

}
