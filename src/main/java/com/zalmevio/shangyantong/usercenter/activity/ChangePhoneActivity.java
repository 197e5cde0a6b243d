/*
 * Changes the account's mobile number. A VerifyCodeFragment collects the new phone and code, and
 * both the title-bar item and the submit button call request(). request() posts the code and the
 * new and old numbers to USER_CHANGE_PHONE. Replies come back to this activity as RequestHandler
 * and are acted on only when they belong to the request held in `request`. On status 0 the cached
 * profile's mobile is updated, user info is refreshed and the screen finishes. Any server message
 * is toasted.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.fragment.VerifyCodeFragment;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.HashMap;
import java.util.Map;

//修改手机号
public class ChangePhoneActivity extends BasicActivity implements View.OnClickListener,VerifyCodeFragment.OnVerifyCodeListener,RequestHandler<ApiRequest, ApiResponse> {
	
	private Button submitBtn;
	private TextView oldPhoneTextView;
	
	private VerifyCodeFragment verifyCodeFragment;
	/**
	 * The request in flight, or null when none is pending. The callbacks compare against it by
	 * identity, so replies to anything else are skipped.
	 */
	private BaseApiRequest request;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_phone_activity);
		
		initTitle();
		initView();
	}
	
	private void initTitle(){
		getTitleBar().setTitle("修改手机号码");
		getTitleBar().addRightViewItem("item","提交", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request();
				
			}
		});
	}
	
	@Override
	public String initTag() {
		return "app_page_update_phone";
	}
	
	public void initView(){
		submitBtn = (Button)findViewById(R.id.register_one_but_next);
		oldPhoneTextView = (TextView) findViewById(R.id.change_phone_code_text);
		// The same cached profile value is sent later as old_mobile.
		oldPhoneTextView.setText("原手机号："+QCAccountManager.getInstance().getUserProfileModel().mobile);
		
		// The fragment must exist before the next two lines, which call methods on
		// verifyCodeFragment.
		initVerifyCodeView();
		verifyCodeFragment.setType(1);
		verifyCodeFragment.setVerifyCodeListener(this);
		submitBtn.setOnClickListener(this);
	}
	
	private void initVerifyCodeView(){
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		verifyCodeFragment = new VerifyCodeFragment();
		transaction.replace(R.id.change_phone_frame_layout, verifyCodeFragment);
		// commit is asynchronous, so the fragment's view may not exist yet when initView returns.
		// Its data methods are only used later, from a click.
		transaction.commit();
	}
	
	
	/**
	 * Left empty: sending is driven by request() calling verifyData, not by this callback.
	 */
	@Override
	public void onVerifySucceed(String phone, String code) {
		
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.register_one_but_next) {
			request();
		}
	}
	
	public void request(){
		 // When verifyData returns false, nothing is sent and no progress dialog is shown.
		 if(verifyCodeFragment.verifyData()){
			 
			 showProgressDialog(true);
			 
			 Map<String,String> params = new HashMap<String,String>();
			 params.put("code", verifyCodeFragment.getCode());
			 params.put("new_mobile", verifyCodeFragment.getPhone());
			 params.put("old_mobile", QCAccountManager.getInstance().getUserProfileModel().mobile);
			 
			 // A second tap while a request is pending replaces this field. The earlier reply then
			 // still closes the dialog but is otherwise ignored.
			 request = new BaseApiRequest(WholeApi.USER_CHANGE_PHONE, "POST");
			 request.setParams(params);
			 HttpServiceUtil.Companion.postApiByOld(request,this);
		 }
	}

	@Override
	public void onRequestStart(ApiRequest req) {
		
	}

	@Override
	public void onRequestProgress(ApiRequest req, int bytesWritten,	int totalSize) {
		
	}

	@Override
	public void onRequestFinish(ApiRequest req, ApiResponse resp) {
		// The dialog is closed for any reply, before the identity check.
		closeProgressDialog();
		
		ResultModel tempresultModel = resp.getResultModel();
		 if(req == request){
			 if (tempresultModel.status == 0) {
				 // The new number is written into the cached profile from the fragment, and then
				 // requestUserInfo is asked to reload the profile.
				 QCAccountManager.getInstance().getUserProfileModel().mobile = verifyCodeFragment.getPhone();
				 QCAccountManager.getInstance().requestUserInfo();
				 finish();
			 }
			 // The server message is shown on success and failure alike, so a toast can follow
			 // finish().
			 if (!TextUtils.isEmpty(tempresultModel.message)) {
					showCenterToast(tempresultModel.message);
			}
			 request = null;
		 }
	}

	@Override
	public void onRequestFailed(ApiRequest req, ApiResponse resp) {
		// Unlike a finished reply, a failure closes the dialog only when it matches the pending
		// request.
		if (request == req) {
			closeProgressDialog();
			showCenterToast(getString(R.string.network_abnormity));
			request = null;
		}
	}

}
