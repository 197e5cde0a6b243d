/*
 * Shows the about screen with the app version name, and a phone icon that records an analytics
 * mark point before opening the phone popup. A blank title-bar item counts quick taps in a
 * 5-second window and opens DebugActivity once count reaches 10. exitTime and count carry that
 * window between clicks.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.DebugActivity;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.utils.SystemUtils;

public class AboutUsActivity extends BasicActivity implements View.OnClickListener {
	/**
	 * Start of the current tap window in ms. At 0 the next tap always opens a new window, since
	 * the current time minus 0 is far over 5000.
	 */
	private long exitTime;
	private int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_use_activity);
		// The item's text is only spaces, so the tap target is invisible; onClick finds it again
		// by the tag "tag".
		getTitleBar().addRightViewItem("tag", "    ", this);
		getTitleBar().setTitle("关于我们");
		TextView VersionText = (TextView) findViewById(R.id.about_version_text);
		VersionText.setText("V" + SystemUtils.getVersionName(this));
		findViewById(R.id.tel_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalysisService.addNewMarkPoint("个人中心", "点击事件", "关于我们", "客服电话", null);
				showPhonePopupView();
			}
		});
	}

	@Override
	public String initTag() {
		return "app_page_about_us";
	}

	@Override
	public void onClick(View v) {
		// Tapping the hidden title item 10 times within 5 seconds opens debug mode
		if (v == getTitleBar().findViewByTag("tag")) {
			// The window is measured from the tap that opened it, which only resets count to 0;
			// each later tap within 5000 ms of it adds one.
			if (System.currentTimeMillis() - exitTime < 5000) {
				count = count + 1;
				// Toasts only at count 8 and 9, giving 2 and then 1 taps left.
				if (count > 7 && count < 10) {
					Toast.makeText(getApplicationContext(), "再按" + (10 - count)
							+ "次进入Debug模式", Toast.LENGTH_SHORT).show();
				}
				if (count >= 10) {
					Intent intent = new Intent(getApplicationContext(),
							DebugActivity.class);
					startActivity(intent, 1);
					// Clearing both makes the next tap open a fresh window instead of counting on.
					count = 0;
					exitTime = 0;
				}
			} else {
				exitTime = System.currentTimeMillis();
				count = 0;
			}
		}
	}

}
