/*
 * Second registration step for the "ucb" scheme: it takes the phone, code and password from the
 * verification screen and asks for a company email. After checking the email, onClick posts all of
 * them to USER_AUTHENTICATION. The activity is its own RequestHandler, so a progress dialog covers
 * the request from onRequestStart until onRequestFinish or onRequestFailed. A result status of 0
 * opens RegisterSuccessActivity; any other status shows the server message.
 */
package com.zalmevio.shangyantong.register.activity;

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
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.StringUtils;

import java.util.HashMap;

public class UCBRegisterTwoActivity extends BasicActivity implements View.OnClickListener,
        RequestHandler<ApiRequest, ApiResponse> {

    EditText emailEditText;
    Button confirmBtn;

    /**
     * Filled from the launch extras in onCreate. pwd holds the value of the verification screen's
     * repeat-password field.
     */
    String pwd;
    String code;
    String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ucb_register_two_activity);
        getTitleBar().setTitle("注册");
        pwd = getIntent().getStringExtra("pwd");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");

        // Runs after setContentView, because findViewById needs the inflated layout.
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_register_ucb_get_info";
    }

    public void initView(){
        emailEditText = findViewById(R.id.ucb_register_two_email_edit_text);

        confirmBtn = findViewById(R.id.ucb_register_two_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ucb_register_two_confirm_btn){
            // The trimmed email is checked in two steps: an empty value gets one toast, and a
            // non-empty value that fails StringUtils.isEmail gets another. Either way the request
            // is not sent.
            if (TextUtils.isEmpty(emailEditText.getText().toString().trim())){
                showCenterToast("请输入企业邮箱");
                return;
            }

            if (!StringUtils.isEmail(emailEditText.getText().toString().trim())){
                showCenterToast("邮箱输入错误，请重新输入");
                return;
            }

            // The keyboard is hidden before the progress dialog appears.
            hideKeyboard(emailEditText);

            HashMap<String,String> params = new HashMap<>();
            params.put("mobile",phone);
            params.put("code",code);
            params.put("password",pwd);
            // The same pwd is sent as both password and repassword, so the pair always matches in
            // this request.
            params.put("repassword",pwd);
            params.put("email",emailEditText.getText().toString().trim());

            // A POST to WholeApi.USER_AUTHENTICATION, with this activity receiving the callbacks.
            BaseApiRequest baseApiRequest = new BaseApiRequest(WholeApi.USER_AUTHENTICATION,"POST");
            baseApiRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(baseApiRequest, this);
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {
        showProgressDialog(true);
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // The dialog is closed on both the finish and the failure path, so it never stays up.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        // With status 0 the user goes to the success screen with status 1 and the phone as "name".
        // With any other status, for example 1, resultModel.message is shown and the user stays on
        // this screen.
        if (resultModel.status == 0){
            Intent intent = new Intent(UCBRegisterTwoActivity.this, RegisterSuccessActivity.class);
            intent.putExtra("pwd", pwd);
            intent.putExtra("name", phone);
            intent.putExtra("status", 1);
            startActivity(intent);
        } else {
            showCenterToast(resultModel.message);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        // Failures show the generic network message, not a server message.
        showCenterToast(getString(R.string.network_abnormity));
    }

}
