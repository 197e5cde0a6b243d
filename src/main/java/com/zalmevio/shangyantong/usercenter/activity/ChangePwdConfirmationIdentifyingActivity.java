/*
 * Second step of a password change: checks an SMS code for the mobile passed in the "mobile"
 * extra. A 60-second countdown starts from initView and keeps the resend button disabled. Resend
 * posts USER_PHONE_CODE and restarts the countdown on success. Check posts the typed code to
 * USER_CHECK_VERIFY_CODE and, on status 0, opens ChangePwdReviseIdentifyingActivity with mobile
 * and code. Both requests share one handler and are told apart by identity with requestPhoneCode
 * and requestCheckVerifyCode. The Timer thread only schedules ticks, and every button change runs
 * on the UI thread.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ChangePwdConfirmationIdentifyingActivity extends BasicActivity
		implements View.OnClickListener,RequestHandler<ApiRequest, ApiResponse> {

	private EditText editTextIdentifyingCode;
	private Button butIdentifyingCode,butCheckPhone;
	/**
	 * Seconds left in the countdown. The field persists across runs, so each tick and the reset to
	 * 60 share it.
	 */
	private int time = 60;
	private String uid,mobile;
	
	/**
	 * One Timer serves the whole activity. Each getTime schedules a new TimerTask on it and
	 * overwrites task.
	 */
	private Timer timer = new Timer();
	private TimerTask task;
	
	BaseApiRequest requestPhoneCode,requestCheckVerifyCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
		initView();
		setListener();
	}

	/**
	 * 初始化UI
	 */
	public void setView() {
		setContentView(R.layout.changepwdtwo);
		getTitleBar().setTitle("修改密码");
		uid = QCAccountManager.getInstance().getUserId();
		// Sent unchanged as the mobile parameter of both requests; getStringExtra gives null when
		// the extra is absent.
		mobile=getIntent().getStringExtra("mobile");
	}

	@Override
	public String initTag() {
		return "app_page_update_password_validate_code";
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		butIdentifyingCode = (Button) findViewById(R.id.changepwd_but_identifyingcode);
		butCheckPhone = (Button) findViewById(R.id.changepwd_but_check_identifyingcode);
		editTextIdentifyingCode = (EditText) findViewById(R.id.changepwd_etxt_identifyingcode);
		//开始倒计时
        getTime();
	}

	/**
	 * 设置点击事件监听
	 */
	public void setListener() {
		butIdentifyingCode.setOnClickListener(this);
		butCheckPhone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any branch runs, including the default one.
		hideKeyboard(v);
		switch (v.getId()) {
		// 发送验证码
		case R.id.changepwd_but_identifyingcode:
			HashMap<String, String> params=new HashMap<String, String>();
			// The check request below sends the same kind value, so the two calls stay matched.
			params.put("kind", "2");
			params.put("mobile", mobile);
			requestPhoneCode = new BaseApiRequest(WholeApi.USER_PHONE_CODE, "POST");
			requestPhoneCode.setParams(params);
			HttpServiceUtil.Companion.postApiByOld(requestPhoneCode, this);
			// The dialog opens after posting; onRequestFinish or onRequestFailed closes it.
			showProgressDialog(true);
			break;
		// 校验验证码
		case R.id.changepwd_but_check_identifyingcode:
			// The text is trimmed first, so input that is only spaces counts as empty.
			if (TextUtils.isEmpty(editTextIdentifyingCode.getText().toString()
					.trim())) {
				showCenterToast("请输入验证码");
			} else {
				showProgressDialog(true);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("mobile", mobile);
				map.put("code", editTextIdentifyingCode.getText().toString().trim());
				map.put("kind", "2");
				requestCheckVerifyCode = new BaseApiRequest(WholeApi.USER_CHECK_VERIFY_CODE, "POST");
				requestCheckVerifyCode.setParams(map);
				HttpServiceUtil.Companion.postApiByOld(requestCheckVerifyCode, this);
			}
			break;
		default:
			break;
		}
	}

	public void getTime() {
		task = new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's own thread, and Android views may only be touched
				// on the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Ticks show 60 down to 1. At 60 s time reaches 0 and the button is
						// enabled again. time is reset to 60, where the next countdown starts.
						if (time <= 0) {
							butIdentifyingCode.setText("重新获取验证码");
							butIdentifyingCode.setEnabled(true);
							time = 60;
							// Only this task is cancelled. The Timer stays alive so getTime can
							// schedule again.
							task.cancel();
						} else {
							butIdentifyingCode.setText(time + "秒后再次获取验证码");
							butIdentifyingCode.setEnabled(false);
							time--;
						}
					}
				});
			}
		};
		// A delay of 0 runs the first tick at once, so the button is disabled right away. Ticks
		// then repeat every 1000 ms.
		timer.schedule(task, 0, 1000);
	}

	@Override
	public void onRequestStart(ApiRequest req) {
		
	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {
		
	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		closeProgressDialog();
		
		ResultModel resultModel = resp.getResultModel();
		
		// These are two separate ifs, but one reply can match at most one of the two fields.
		if(req == requestPhoneCode){
			if(resultModel.status == 0){
				// The countdown restarts only on success; a failed send leaves the button enabled
				// for another try.
				getTime();
				showCenterToast("验证码已发送，请查看手机");
			}else{
				showCenterToast(resultModel.message);
			}
			
		}
		if(req == requestCheckVerifyCode){
			if(resultModel.status == 0){
				Intent intent = new Intent();
				intent.setClass(this, ChangePwdReviseIdentifyingActivity.class);
				intent.putExtra("mobile", mobile);
				// The code is read from the field again when the reply arrives, so edits made
				// during the request change what is passed on.
				intent.putExtra("code", editTextIdentifyingCode.getText().toString().trim());
				startActivity(intent);
			}else{
				showCenterToast(resultModel.message);
			}
		}
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		// Failures skip the identity check and get the same handling whichever request failed.
		closeProgressDialog();
		showCenterToast(getString(R.string.network_abnormity));
	}

}
