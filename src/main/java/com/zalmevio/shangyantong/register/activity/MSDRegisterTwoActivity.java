/*
 * Second registration step: collects job number, surname and gender, then registers with the
 * phone, password and code carried over in the intent extras, and logs the new account in. A click
 * on confirm runs requestRegister, which checks the inputs and posts to WholeApi.USER_REGISTER.
 * onRequestStart shows a progress dialog that stays open through a successful reply, while
 * QCAccountManager logs in with the same phone and password. onLoginSuccess or onLoginFailed
 * closes the dialog and opens HomeLoginActivity. These callbacks run only while this activity is
 * resumed, since onResume adds the listener and onPause removes it.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.activity.SimpleListActivity;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.HorizontalItemView;

import java.util.HashMap;

public class MSDRegisterTwoActivity extends BasicActivity implements View.OnClickListener,RequestHandler<ApiRequest,ApiResponse>, QCAccountManager.LoginResultListener {

    @InjectView(R.id.ucb_register_two_confirm_btn)
    Button confirmBtn;
    @InjectView(R.id.register_two_job_number_item_view)
    HorizontalItemView jobNumberItemView;
    @InjectView(R.id.register_two_surname_item_view)
    HorizontalItemView surnameItemView;
    @InjectView(R.id.register_two_invoice_title_item_view)
    HorizontalItemView invoiceTitleItemView;
    @InjectView(R.id.rb_register_mister)
    RadioButton rbRegisterMister;
    @InjectView(R.id.rb_register_lady)
    RadioButton rbRegisterLady;
    @InjectView(R.id.rg_register)
    RadioGroup rgRegister;

    private static final int REQUEST_COMPANY_INVOICE_CODE = 10023;

    /**
     * Set once in onCreate from the "pwd", "code" and "phone" extras, and used both for the
     * register request and for the login after it.
     */
    String pwd,code,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_msd_register_two);
        ButterKnife.inject(this);

        getTitleBar().setTitle("注册");

        pwd = getIntent().getStringExtra("pwd");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");

        invoiceTitleItemView.setVisibility(View.GONE);
    }

    @Override
    public String initTag() {
        return "app_page_register_msd_get_info";
    }

    public void requestRegister(){
        // The checks stop at the first problem and show one toast: job number, empty surname,
        // surname format through StringUtils.enableSurname, then gender.
        if(TextUtils.isEmpty(jobNumberItemView.getValueText())){
            showCenterToast(getString(R.string.register_account_hint));
            return;
        }
        if(TextUtils.isEmpty(surnameItemView.getValueText())){
            showCenterToast("请输入您的姓氏");
            return;
        }
        if(!StringUtils.enableSurname(surnameItemView.getValueText())){
            showCenterToast("请输入正确的姓氏");
            return;
        }
        if(!rbRegisterMister.isChecked() && !rbRegisterLady.isChecked()){
            showCenterToast("请选择您的性别");
            return;
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("mobile",phone);
        // The single password is sent as both password and repassword, since this screen has no
        // confirmation field.
        params.put("repassword",pwd);
        params.put("password",pwd);
        params.put("code",code);
        params.put("job_num",jobNumberItemView.getValueText());
        // Relies on the gender check above and on both buttons belonging to rgRegister, so that
        // the group reports a checked button.
        RadioButton radioButton = (RadioButton) findViewById(rgRegister.getCheckedRadioButtonId());
        // realname is the surname followed by the trimmed label of the checked button; for
        // example, a surname "李" and a label "先生" give "李先生".
        params.put("realname",surnameItemView.getValueText() + radioButton.getText().toString().trim());

        BaseApiRequest apiRequest = new BaseApiRequest(WholeApi.USER_REGISTER,"POST");
        apiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(apiRequest,this);
    }

    @OnClick({R.id.ucb_register_two_confirm_btn,R.id.register_two_invoice_title_item_view})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ucb_register_two_confirm_btn:
                requestRegister();
                break;
            case R.id.register_two_invoice_title_item_view:
                Intent intent = new Intent(MSDRegisterTwoActivity.this, SimpleListActivity.class);
                intent.putExtra("title", "发票信息");
                intent.putExtra("tag", "app_page_register_invoice_list");
                intent.putExtra("api", "/tool/getCompanyInvoiceList");
                // The three-argument startActivityForResult is BasicActivity's overload; the
                // extras give SimpleListActivity its title, its page tag and the list endpoint to
                // load.
                startActivityForResult(intent, REQUEST_COMPANY_INVOICE_CODE, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COMPANY_INVOICE_CODE) {
            if(resultCode == RESULT_OK) {
                // The picked item comes back as a parcelable SimpleModel under "model", and only
                // its title is shown.
                SimpleModel model = data.getParcelableExtra("model");
                invoiceTitleItemView.setValueText(model.title);
            }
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
        ResultModel resultModel = resp.getResultModel();
        // On success the dialog stays up and the login follows; the login callbacks close it. A
        // non-zero status closes the dialog and shows the server's message.
        if(resultModel.status == 0){
            QCAccountManager.getInstance().login(phone, pwd);
        } else {
            closeProgressDialog();
            showCenterToast(resultModel.message);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void onLoginSuccess() {
        closeProgressDialog();
        Intent intent = new Intent(this,HomeLoginActivity.class);
        // CLEAR_TOP with "main" true; onLoginFailed sends the same intent with "main" false, so
        // that extra tells HomeLoginActivity which outcome occurred.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("main",true);
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        closeProgressDialog();
        Intent intent = new Intent(this,HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("main",false);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QCAccountManager.getInstance().addLoginResultListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QCAccountManager.getInstance().removeLoginResultListener(this);
    }
}
