/*
 * Web page activity whose WebView client URL-decodes each navigated URL and clears every enquiry
 * in EnquiryManager when the text contains "clearcart". It then leaves the loading decision to the
 * inherited QCWebViewClient.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;

public class MeetingWebActivity extends CommonBusinessWebActivity {

	@Override
	protected WebViewClient createWebViewClient() {
		return new MeetingWebViewClient();
	}

	public class MeetingWebViewClient extends QCWebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String decodeUrl = Uri.decode(url);
			int clearcart = decodeUrl.indexOf("clearcart");
			if (clearcart != -1) {
				EnquiryManager.getInstance().deleteAll();
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

}
