/*
 * Hosts a web page in a WebView and lets that page close the screen. The page address is the saved
 * APP_PAGE_DOMAIN, or the fallback host if none is saved, followed by a path that ends in the
 * app's scheme value. Script on the page reports back by calling mobile.register(result). Link
 * taps go through MyWebViewClient, which keeps navigation inside the WebView, except for tel
 * links, which get a confirm-and-dial dialog.
 */
package com.zalmevio.shangyantong.order.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;

@SuppressLint("JavascriptInterface")
public class RegActivity extends BasicActivity {
	private WebView mWebView;
	private MyWebViewClient myWebViewClient = new MyWebViewClient();
	/**
	 * Created during construction on the main thread, so anything posted to it runs on the UI
	 * thread.
	 */
	private Handler mHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		getTitleBar().setTitle("支付失败");
		mWebView = (WebView) findViewById(R.id.webView1);
		//如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript  
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(myWebViewClient);
		// The scheme value ends the path, so the page loaded depends on the scheme value.
		mWebView.loadUrl(WholeApi.getSavedUrl("APP_PAGE_DOMAIN", "http://app.example") + "/show/paymentFailed/company/"+
								QCVersionManager.getInstance().getSchemeValue());//参数为你要加载的url  
		
		mWebView.addJavascriptInterface(new Object() {  
			   
		    @JavascriptInterface
		    public void register(final boolean rs) {  
		    	// JavaScript bridge calls arrive on a background thread, so the toast and finish
		    	// are posted to mHandler to run on the UI thread.
		    	mHandler.post(new Runnable() {
					
					@Override
					public void run() {
						// A false result does nothing and leaves the page open.
						if (rs) {
							showCenterToast("激活邮件已发送到注册邮箱，\n请点击邮件中的链接激活账号");
							finish();
						}
					}
				});
		    }  
		}, "mobile");   //js要调用的名称  
		 
	}
	public class MyWebViewClient extends WebViewClient {
        /**
         * Returns true for every URL, so the WebView never hands a link to another app; a non-tel
         * URL is loaded into the same view instead.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	Uri parse = Uri.parse(url);
        	// Any URL starting with "tel" shows its URI host as the number and dials it as
        	// tel:<host>, while the page itself does not navigate.
        	if (url.startsWith("tel")) {
				new AlertDialog.Builder(new ContextThemeWrapper(
						RegActivity.this, android.R.style.Theme_Holo_Light))
					.setMessage(parse.getHost())
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					})
					.setPositiveButton("拨打", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try{
								Intent PhoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + parse.getHost())); 
								PhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								// A failure to start the dialer is only printed.
								startActivity(PhoneIntent);
							}catch(Exception e){
								e.printStackTrace();
							}
							
						}
					}).show(); 
			}else
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public String initTag() {
        return "app_page_pay_fail";
    }
}
