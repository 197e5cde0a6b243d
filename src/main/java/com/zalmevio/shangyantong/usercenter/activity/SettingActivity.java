/*
 * Shows the settings screen: about-us, change-password, personal-data and cache-clearing rows,
 * each routed by id through one click listener. The profile is read once from the account manager
 * in onCreate and reused to fill intent extras. initView must run before setListener, because
 * setListener attaches the listener to the views that initView looks up. The password row is
 * hidden when enableSSO or isEddingPharm is true.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.io.FileManager;
import com.zalmevio.io.FileUtils;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.utils.QCImageLoader;
import com.zalmevio.weex.adapter.WXCacheManager;

public class SettingActivity extends BasicActivity implements View.OnClickListener{
	private TextView tvMy;
	private TextView tvPwd;
	private TextView tvDataSetting;
	private LinearLayout llCache;
	private TextView tvCacheSize;

    /**
     * Read once in onCreate; the password and data-setting rows pass values from it to the screens
     * they open.
     */
    private UserProfileModel model;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
        Intent intent = getIntent();
        model = QCAccountManager.getInstance().getUserProfileModel();
		initTitle();
		initView();
		setListener();
	}

	private void initTitle() {
		getTitleBar().setTitle("设置");
	}

	@Override
	public String initTag() {
		return "app_page_setting";
	}

	public void initView() {
		tvMy = (TextView) findViewById(R.id.tv_setting_my);
		tvPwd = (TextView) findViewById(R.id.tv_setting_change_pwd);
		tvDataSetting = (TextView) findViewById(R.id.tv_setting_data_setting);
		llCache = (LinearLayout) findViewById(R.id.ll_setting_cache);
		tvCacheSize = (TextView) findViewById(R.id.tv_setting_cache_size);
        if (QCVersionManager.getInstance().enableSSO()
                || QCVersionManager.getInstance().isEddingPharm()){
            tvPwd.setVisibility(View.GONE);
        } else {
            tvPwd.setVisibility(View.VISIBLE);
        }
		// Measured from the external cache directory here and again after clearing.
		long size = FileUtils.getFileSize(FileManager.getExternalCacheDir(this).getPath());
		// The io FileUtils returns a raw size that the app's own FileUtils formats, which is why
		// the second class is fully qualified.
		tvCacheSize.setText(com.zalmevio.shangyantong.utils.FileUtils.formetFileSize(size));
	}

	public void setListener() {
		tvMy.setOnClickListener(this);
		tvPwd.setOnClickListener(this);
		tvDataSetting.setOnClickListener(this);
		llCache.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_setting_my:
			AnalysisService.addNewMarkPoint("个人中心", "点击事件", "设置", "关于我们",null);
			Intent intent_about_us = new Intent(this,
					AboutUsActivity.class);
			startActivity(intent_about_us);
			break;

		case R.id.tv_setting_change_pwd:
			AnalysisService.addNewMarkPoint("个人中心", "点击事件", "设置", "修改登录密码",null);
			Intent intent_change_pwd = new Intent(this,
					PasswordCodeValidateActivity.class);
			// Passes status true and the mobile number from the profile read in onCreate.
			intent_change_pwd.putExtra("status", true);
			intent_change_pwd.putExtra("phone", this.model.mobile);
			startActivity(intent_change_pwd);
			break;

		case R.id.tv_setting_data_setting:
			Intent intent_data_setting = new Intent(this, PersonaInfoActivity.class);
			// The profile goes as the "user" extra, so putExtra only accepts it because
			// UserProfileModel is Parcelable or Serializable.
			intent_data_setting.putExtra("user", this.model);
			startActivity(intent_data_setting);
			break;
		case R.id.ll_setting_cache:
			// Only the Weex and image-loader caches are cleared; the label shows what is left.
            WXCacheManager.getInstance().clearCache();
            QCImageLoader.clearCache(AppContext.getInstance());
			tvCacheSize.setText(com.zalmevio.shangyantong.utils.FileUtils.formetFileSize(FileUtils.getFileSize(FileManager.getExternalCacheDir(this).getPath())));
			// Neither clear call's result is checked, so the success toast always shows.
			showCenterToast("清除成功");
			break;

		default:
			break;
		}
	}

}
