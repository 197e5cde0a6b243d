/*
 * First step of changing the password: requests an SMS verification code for a phone number and,
 * once the server accepts, opens ChangePwdConfirmationIdentifyingActivity with that number. The
 * "status" extra, true when absent, decides whether the number comes from the "phone" extra or
 * from the user's input. Tapping the code button validates the number, locks the button and posts
 * the request; onRequestFinish and onRequestFailed both close the progress dialog and unlock it
 * again. Leaving the screen, through the title bar or the back key, asks for confirmation first.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.StringUtils;

import java.util.HashMap;

/**
 * 修改密码--验证码验证
 */
public class PasswordCodeValidateActivity extends BasicActivity implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {
    @InjectView(R.id.password_code_validate_phone_edit_text)
    EditText phoneEditText;
    @InjectView(R.id.password_code_validate_gain_code_btn)
    Button gainCodeBtn;

    private Intent intent;

    private String phoneStr;
    /**
     * True when the caller supplies the number and it is only displayed; false when the user types
     * it.
     */
    private boolean status;

    /**
     * The pending code request, which onRequestFinish compares by reference.
     */
    BaseApiRequest baseApiRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_code_validate_activity);

        ButterKnife.inject(this);
        getTitleBar().setTitle("修改密码");
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the title-bar back also asks before leaving.
                onBackPressed();
            }
        });

        intent = getIntent();
        status = intent.getBooleanExtra("status", true);
        initView();
    }

    public void initView() {
        // Show the phone number passed in instead of the input field
        if (status) {
            phoneStr = intent.getStringExtra("phone");
            LinearLayout linear = (LinearLayout) findViewById(R.id.password_code_validate_phone_layout);
            TextView phoneText = (TextView) findViewById(R.id.password_code_validate_phone_text);
            linear.setVisibility(View.VISIBLE);
            phoneEditText.setVisibility(View.GONE);
            phoneText.setText(phoneStr);
        }
    }

    @Override
    public String initTag() {
        return "app_page_update_password_get_code";
    }

    @Override
    @OnClick(R.id.password_code_validate_gain_code_btn)
    public void onClick(View v) {
        /**
         * 获取验证码
         */
        if (v.getId() == R.id.password_code_validate_gain_code_btn) {
            if (!status) {
                // Read when the button is tapped in input mode; in display mode initView has
                // already set phoneStr.
                phoneStr = phoneEditText.getText().toString().trim();
            }
            new StringUtils();
            if (phoneStr.length() == 0) {
                showCenterToast("请输入手机号");
            } else if (!StringUtils.isPhoneCode(phoneStr)) {
                showCenterToast("手机号输入错误，请重新输入");
            } else {
                showProgressDialog(true);
                hideKeyboard(gainCodeBtn);
                // 锁住获取验证码发按钮
                gainCodeBtn.setEnabled(false);
                HashMap<String, String> map = new HashMap<>();
                map.put("kind", "2");
                map.put("mobile", phoneStr);
                baseApiRequest = new BaseApiRequest(WholeApi.USER_PHONE_CODE, "POST");
                baseApiRequest.setParams(map);
                HttpServiceUtil.Companion.postApiByOld(baseApiRequest, this);
            }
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
        // Closed for any finished request, before checking which one it was.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        if (req == baseApiRequest) {
            // Unlocked whatever the status, so the user can ask again after an error.
            gainCodeBtn.setEnabled(true);
            if (resultModel.status == 0) {
                // The next step opens before the toast shows, and the number goes to it under the
                // "mobile" key.
                Intent intent = new Intent(this, ChangePwdConfirmationIdentifyingActivity.class);
                intent.putExtra("mobile", phoneStr);
                startActivity(intent);
                showCenterToast("验证码已发送，请查看手机");
            } else if (!TextUtils.isEmpty(resultModel.message)) {
                showCenterToast(resultModel.message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        gainCodeBtn.setEnabled(true);
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void onBackPressed() {
        // Only the positive button finishes; the negative one has no listener, so it just keeps
        // the screen.
        showAlertDialog("是否放弃修改密码？", "是", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, "否", null);

    }
}
