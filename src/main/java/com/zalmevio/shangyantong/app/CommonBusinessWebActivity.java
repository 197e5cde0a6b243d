/*
 * Hosts a web page in a WebView and adjusts its closing and back behaviour from flags in the
 * launch URI. fetchParams reads those flags into the fields. setupView then adds title bar buttons
 * from them, and onBackPressed and showAlertDialog decide how to leave. loadUrl sends the account
 * token as a header only to app hosts. The nested WebViewClient catches special URLs (finish, qc
 * and app-scheme links, pop_to_main, tel:) and turns them into native actions, and it drives the
 * progress bar and the page title.
 */
package com.zalmevio.shangyantong.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalmevio.app.QCWebviewActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;

import java.util.HashMap;
import java.util.Map;

public class CommonBusinessWebActivity extends QCWebviewActivity implements
		View.OnClickListener {
	/**
	 * Raw query values from the launch URI. A flag counts as set only when it equals the string
	 * "true", and an absent parameter leaves the field null, which the isEmpty checks treat as
	 * unset.
	 */
	protected String alertMessage, disableGoBack,popRoot,customGoBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Tag handed to MobclickManager in onPause and onResume; here it is the empty string, and
	 * subclasses may override it.
	 */
	public String initTag() {
		return "";
	}

	@Override
	protected void fetchParams() {
		super.fetchParams();
		// The launch intent must carry a data URI, because every flag is read from its query, e.g.
		// ?alertmessage=Leave%3F&pop_root=true fills alertMessage and popRoot.
		Uri uri = getIntent().getData();
		alertMessage = uri.getQueryParameter("alertmessage");
		disableGoBack = uri.getQueryParameter("disable_go_back");
		popRoot = uri.getQueryParameter("pop_root");
		customGoBack = uri.getQueryParameter("custom_go_back");
	}

	@Override
	protected void loadUrl(String url) {
		String token = QCAccountManager.getInstance().getToken();
		Map<String, String> map = new HashMap<String, String>();
        // The token header is added only when WholeApi.isAppHost accepts the URL; other hosts get
        // an empty header map.
        if (WholeApi.isAppHost(url)) {
            map.put("token", token);
        }
        webView.loadUrl(url, map);
	}

	@Override
	protected void setupWebView() {
		super.setupWebView();

	}

	@Override
	protected void setupWebSettings(WebSettings settings) {
		super.setupWebSettings(settings);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true); // 设置可以访问文件
		// setMixedContentMode exists only from Lollipop, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
	}

	@Override
	protected void setupView() {
		super.setupView();
		// Title bar changes apply only to title style 1; with other styles the flags still steer
		// onBackPressed but no buttons are added.
		if(getTitleBar().getTitleStyle() == 1){
			getTitleBar().setBackground(R.color.custom_title_background);
			getTitleBar().addRightViewItem("close", R.drawable.close, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With an alert message, closing first asks for confirmation; without one it
					// finishes at once.
					if(!TextUtils.isEmpty(alertMessage)){
						showAlertDialog();
					}else{
						finish();
					}
				}
			});
			if(!TextUtils.isEmpty(disableGoBack) && disableGoBack.equals("true")){
				getTitleBar().setLeftView(-1,null);
			}
			// If both flags are "true", this runs last, so the left view routes to onClick and
			// then onBackPressed, where disable_go_back still wins and the press does nothing.
			if(!TextUtils.isEmpty(customGoBack) && customGoBack.equals("true")){
				getTitleBar().setLeftView(this);
			}
		}
	}
	
	public void showPhonePopupView(final String phone){
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_Holo_Light));
        builder.setMessage(phone)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {// 销毁弹出框
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("拨打", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // The DIAL action only opens the dialer with the number filled in, so
                            // the user still places the call.
                            Intent PhoneIntent = new Intent("android.intent.action.DIAL",
                                    Uri.parse("tel:" + phone));
                            PhoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(PhoneIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }
	
	@Override
	public void onBackPressed() {
		// disable_go_back is checked before custom_go_back. With custom back, the page's
		// nativeCallback function receives 'didBackClick' and handles it itself.
		if(!TextUtils.isEmpty(disableGoBack) && disableGoBack.equals("true")){
			return;
		}else if(!TextUtils.isEmpty(customGoBack) && customGoBack.equals("true")){
			webView.loadUrl("javascript:nativeCallback('didBackClick')");
		}else{
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View view) {
		// Sends the custom left view from setupView through the same back handling as the hardware
		// key.
		onBackPressed();
	}

	@Override
	protected WebViewClient createWebViewClient() {
		return new QCWebViewClient();
	}

	public class QCWebViewClient extends
			QCWebviewActivity.QCWebViewClient {
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressBar.setVisibility(View.GONE);
			if(getTitleBar().getTitleStyle()==1){
				getTitleBar().setTitle(view.getTitle());
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 全局web拦截链接这里
			if (TextUtils.isEmpty(url)) {
				// Returning true for an empty URL means the WebView loads nothing.
				return true;
			}
			if(url.startsWith("http://finish")){
				finish();
				return true;
			}
			// qc开头的链接，取最后一个冒号之后的部分并换成当前scheme
			if(url.startsWith("qc")){
				int index = url.lastIndexOf(":");
				url = url.substring(index, url.length());
				url = QCVersionManager.getInstance().getSchemeValue() + url;
			}
			if (url.startsWith(QCVersionManager.getInstance().getSchemeValue()+"://")) {
				// 处理URL跳转的链接
				startActivity(url);
				return true;
			}
			if(url.startsWith("http://pop_to_main")){
				startActivity(QCVersionManager.getInstance().getSchemeValue()+"://main", null, 3);
				return true;
			}
			// 处理拨打电话的链接
			if (url.startsWith("tel:")) {
				// replaceAll strips every "tel:", so tel:12345 shows 12345 in the dial
				// confirmation.
				showPhonePopupView(url.replaceAll("tel:", ""));
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

	}

	protected void showAlertDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(CommonBusinessWebActivity.this,
						android.R.style.Theme_Holo_Light));
		builder.setMessage(alertMessage)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 销毁弹出框
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// On confirm, pop_root=true opens the scheme's main page through the
						// three-argument startActivity instead of only finishing this screen.
						if(!TextUtils.isEmpty(popRoot) && popRoot.equals("true")){
							startActivity(QCVersionManager.getInstance().getSchemeValue()+"://main", null, 3);
						}else{
							finish();
						}
					}
				}).show();
	}

	// 居中的toast
	public void showCenterToast(String msg) {
		// The added newlines pad the text above and below inside the toast.
		Toast alertDialog = Toast.makeText(this, "\n" + msg + "\n",
				Toast.LENGTH_SHORT);
		/**
		 * 设置Toast显示的位置，有三个参数，第一个参数是设置位置，
		 * 后面两个是相对于原位置的偏移值。
		 */
		alertDialog.setGravity(Gravity.CENTER, 0, 0);
		alertDialog.show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// The WebView is paused and resumed with the activity, and each change is reported to
		// MobclickManager under initTag.
		webView.onPause();
		MobclickManager.onPause(this, initTag());
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		webView.onResume();
		MobclickManager.onResume(this, initTag());
	}
}
