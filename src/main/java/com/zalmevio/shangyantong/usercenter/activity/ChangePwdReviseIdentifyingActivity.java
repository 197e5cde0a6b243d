/*
 * Final step of a password change. It reads mobile and code from the intent, checks the two
 * password fields locally, then posts mobile, code and both passwords to USER_CHANGE_PAWD. On
 * status 0 an alert says the password was changed, and its button logs out through
 * QCAccountManager. Any other status toasts the server message; a network failure toasts a fixed
 * message.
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
import com.zalmevio.shangyantong.utils.DialogUtils;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePwdReviseIdentifyingActivity extends BasicActivity
		implements View.OnClickListener,RequestHandler<ApiRequest, ApiResponse>{
	
	private EditText etxtPwd, etxtxPwd;
	private Button butaffirm;
	private String uid,mobile,code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepwdthree);
		getTitleBar().setTitle("修改密码");
		this.uid = QCAccountManager.getInstance().getUserId();
		Intent intent = getIntent();
		// mobile and code are the values ChangePwdConfirmationIdentifyingActivity checked and
		// passed on. They are sent back unchanged with the new password.
		this.mobile=intent.getStringExtra("mobile");
		this.code = intent.getStringExtra("code");
		initView();
		setListener();
	}

	public void initView() {
		butaffirm = (Button) findViewById(R.id.changepwd_but_affirm);
		etxtPwd = (EditText) findViewById(R.id.changepwd_etxt_pwd);
		etxtxPwd = (EditText) findViewById(R.id.changepwd_etxt_xpwd);
	}

	@Override
	public String initTag() {
		return "app_page_update_password";
	}

	public void setListener() {
		butaffirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hideKeyboard(v);
		switch (v.getId()) {
		case R.id.changepwd_but_affirm:
			// Both fields are trimmed before validation, so leading and trailing spaces are never
			// part of the password sent.
			validatePassword(etxtPwd.getText().toString().trim(),etxtxPwd.getText().toString().trim());
			break;
		}
	}

	public void validatePassword(String pwd, String confirm) {
		// Lookaheads require at least one digit and at least one letter of either case. With
		// matches(), .{8,} then needs the whole string to be 8 or more characters, of any kind.
		// "abc12345" passes; "abcdefgh" fails for want of a digit; "a1" fails on length.
		String strPattern = "((?=.*[\\d])((?=.*[A-Z])|(?=.*[a-z]))).{8,}";
		Pattern p = Pattern.compile(strPattern);
		Matcher m = p.matcher(pwd);
		// Checks run in order (empty, pattern, confirm empty, mismatch) and only the first
		// failure's message is shown. The matcher is built earlier but only used once pwd is
		// non-empty.
		if (TextUtils.isEmpty(pwd)) {
			showCenterToast("请输入密码");
		} else if (!m.matches()) {
			showCenterToast("密码必须由至少8位字符组成，需包含字母和数字");
		} else if (TextUtils.isEmpty(confirm)) {
			showCenterToast("请输入确认密码");
		} else if (!confirm.equals(pwd)) {
			showCenterToast("两次输入密码不一致");
		}else {
			showProgressDialog(true);
			BaseApiRequest basicApiRequest = new BaseApiRequest(WholeApi.USER_CHANGE_PAWD, "POST");
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("mobile", mobile);
			map.put("code", code);
			map.put("new_pawd", pwd);
			// Both values are sent, although they are already known to be equal at this point.
			map.put("rep_pawd", confirm);
			basicApiRequest.setParams(map);
			HttpServiceUtil.Companion.postApiByOld(basicApiRequest, this);
		}
	}

	@Override
	public void onRequestStart(ApiRequest req) {
		
	}

	@Override
	public void onRequestProgress(ApiRequest req, int count, int total) {
		
	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		// Any reply is treated as the password-change reply; this activity issues no other
		// request.
		ResultModel resultModel = resp.getResultModel();
		closeProgressDialog();
		if (resultModel.status == 0) {
			// Logout happens only when the dialog's confirm button is tapped, not when the reply
			// arrives.
			DialogUtils.showAlertDialog(this, -1, "密码已修改成功，请重新登录",
					null, null, null, "确定", new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							QCAccountManager.getInstance().logout();
						}
					});
		} else {
			showCenterToast(resultModel.message);
		}
		
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		closeProgressDialog();
		showCenterToast("网络异常，请稍候");
		
	}

}
