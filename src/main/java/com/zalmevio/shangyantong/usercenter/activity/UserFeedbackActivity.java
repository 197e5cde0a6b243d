/*
 * Collects free-text feedback and posts it to /tool/feedback. The activity is its own
 * RequestHandler, so the response comes back to onRequestFinish or onRequestFailed. feedback
 * rejects blank input, shows a progress dialog and sends the request; each completion callback
 * closes that dialog and clears the request reference. The icon in the layout opens a phone popup
 * instead.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;

import java.util.HashMap;

public class UserFeedbackActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse> {

    /**
     * Holds the in-flight request; it is reset to null on finish or failure and is not read
     * anywhere else.
     */
    private BaseApiRequest submitFeedbackRequest;
    private EditText mEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_feedback);
        getTitleBar().setTitle("用户反馈");
    	initView();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.edit_feedback_input);
        findViewById(R.id.iv_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickManager.onEvent(UserFeedbackActivity.this,"btn_service_tel_number");
                showPhonePopupView();
            }
        });
    }

    @Override
	public String initTag() {
		return "app_page_feedback";
	}

    public void feedback(View view) {
        MobclickManager.onEvent(this, "btn_service_submit");
    	// The blank check uses the trimmed text, but the untrimmed text is sent: "  ok " is posted
    	// with its spaces.
    	if(mEditText.getText().toString().trim().equals("")){
    		showCenterToast("请输入您宝贵的建议");
    	}else{
    		showProgressDialog(true);

            submitFeedbackRequest = new BaseApiRequest("/tool/feedback", "POST");
			HashMap<String, String> params = new HashMap<>();
			params.put("content",mEditText.getText().toString());
			submitFeedbackRequest.setParams(params);
			// The result comes back to this activity; onRequestStart and onRequestProgress ignore
			// their calls.
			HttpServiceUtil.Companion.postApiByOld(submitFeedbackRequest, this);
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
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        // Status 0 clears the input and hides the keyboard. The server message is toasted for any
        // status, so failures reported by the server are shown too.
        if (resultModel.status == 0) {
            mEditText.setText("");
            hideKeyboard(mEditText);
        }
        showCenterToast(resultModel.message);
        submitFeedbackRequest = null;
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        // A failed request shows a fixed message; no result model is read here.
        showCenterToast("网络异常，请稍候……");
        submitFeedbackRequest = null;
    }
}
