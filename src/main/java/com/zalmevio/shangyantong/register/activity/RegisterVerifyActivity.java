/*
 * Collects the phone number, verification code and password for registration and routes the user
 * to the next step. onCreate stores the "token", "email" and "job_num" extras and then lets the
 * presenter set up the screen through setTitleBar and initView. The title-bar "下一步" item and the
 * bound views all run onClick, which gathers the phone, code and both password fields for
 * presenter.onNextClick. When the embedded VerifyCodeFragment reports success, onVerifySucceed
 * starts a scheme-specific second step for result 1001, and returning from it resets the fragment.
 * Back, both the key and the icon, asks for confirmation before finishing.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.fragment.VerifyCodeFragment;
import com.zalmevio.shangyantong.databinding.ActivityRegisterVerifyBinding;
import com.zalmevio.shangyantong.register.presenter.RegisterVerifyPresenter;
import com.zalmevio.shangyantong.register.view.IRegisterVerifyView;
import com.zalmevio.shangyantong.utils.DialogUtils;

public class RegisterVerifyActivity extends MvpActivity<RegisterVerifyPresenter> implements IRegisterVerifyView,
        View.OnClickListener, VerifyCodeFragment.OnVerifyCodeListener {

    private ActivityRegisterVerifyBinding binding;
    /**
     * Created in initVerifyCodeView. onClick, requestVerifyCode, verifyPhone and
     * startRegisterSuccessActivity all dereference it, so initView must have run first.
     */
    private VerifyCodeFragment verifyCodeFragment;
    /**
     * These three values are read in onCreate and only forwarded to the second step in
     * onVerifySucceed.
     */
    private String token;
    private String email;
    private String jobNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_verify);
        token = getIntent().getStringExtra("token");
        email = getIntent().getStringExtra("email");
        jobNum = getIntent().getStringExtra("job_num");
        // Called only after the extras are stored and the binding exists, since the callbacks it
        // triggers use both.
        presenter.initView();
    }

    @Override
    public String initTag() {
        return "app_page_register_repassword";
    }

    @Override
    public RegisterVerifyPresenter createPresenter() {
        return new RegisterVerifyPresenter(getApiService());
    }

    @Override
    public void setTitleBar(String title) {
        getTitleBar().setTitle(title);
        // Passing this as the listener makes the "下一步" item run onClick, the same as the views
        // bound in initView.
        getTitleBar().addRightViewItem("tag", "下一步", this);
        getTitleBar().setLeftView(R.drawable.back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showExitHint();
            }
        });
    }

    @Override
    public void initView() {
        // The fragment is created before the click listener is bound, so onClick never sees a null
        // fragment.
        initVerifyCodeView();
        binding.setOnClickListener(this);
    }

    @Override
    public void setLlRegisterPasswordVisibility(boolean visibility) {
        binding.llRegisterPassword.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private void initVerifyCodeView() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        verifyCodeFragment = new VerifyCodeFragment();
        transaction.replace(R.id.register_one_verify_code_layout, verifyCodeFragment);
        // commit is asynchronous, so the type and listener below are set on the instance before
        // the fragment is attached.
        transaction.commit();
        // Type 4 is used when enableSaml or isSytLilly is true, and type 3 otherwise.
        verifyCodeFragment.setType((QCVersionManager.getInstance().enableSaml() ||
                QCVersionManager.getInstance().isSytLilly()) ?
                4 : 3);
        verifyCodeFragment.setVerifyCodeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click, whatever the view, takes this path. Both password fields are trimmed, so
        // leading and trailing spaces are not part of what is sent.
        String pwd = binding.etRegisterPassword.getText().toString().trim();
        String repassword = binding.etRegisterRepassword.getText().toString().trim();
        String phone = verifyCodeFragment.getPhone();
        String code = verifyCodeFragment.getCode();

        presenter.onNextClick(phone, code, pwd, repassword);
    }

    @Override
    public void requestVerifyCode() {
        verifyCodeFragment.requestVerifyCode();
    }

    @Override
    public boolean verifyPhone() {
        return verifyCodeFragment.verifyData();
    }

    public void showExitHint() {
        // The message depends on isEddingPharm. "放弃" finishes this activity, while "继续" has no
        // listener and only closes the dialog.
        DialogUtils.showAlertDialog(this, -1,
                QCVersionManager.getInstance().isEddingPharm() ? "是否放弃完善信息" : "是否放弃注册？",
                null,
                "放弃", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "继续", null);
    }

    @Override
    public void onBackPressed() {
        showExitHint();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code used in onVerifySucceed. Coming back from the second step,
        // whatever the resultCode, re-initialises the fragment.
        if (requestCode == 1001) {
            verifyCodeFragment.initView();
        }
    }

    @Override
    public void onVerifySucceed(String phone, String code) {
        // The password forwarded here is taken from the repeat field, not the first password
        // field.
        String pwdStr = binding.etRegisterRepassword.getText().toString().trim();
        Intent intent;
        // A scheme of "ucb" leads to UCBRegisterTwoActivity and "msd" to MSDRegisterTwoActivity.
        // Any other value leads to RegisterTwoActivity.
        if (QCVersionManager.getInstance().getSchemeValue().equals("ucb")) {
            intent = new Intent(this, UCBRegisterTwoActivity.class);
        } else if (QCVersionManager.getInstance().getSchemeValue().equals("msd")) {
            intent = new Intent(this, MSDRegisterTwoActivity.class);
        } else {
            intent = new Intent(this, RegisterTwoActivity.class);
        }
        intent.putExtra("pwd", pwdStr);
        intent.putExtra("code", code);
        intent.putExtra("phone", phone);
        intent.putExtra("token", token);
        intent.putExtra("email", email);
        intent.putExtra("job_num", jobNum);

        startActivityForResult(intent, 1001);
    }

    @Override
    public void startRegisterSuccessActivity() {
        Intent intent = new Intent(this, RegisterSuccessActivity.class);
        // This path takes the first password field, sends the phone as "name" and sets status 2,
        // which RegisterSuccessActivity passes to its presenter.
        intent.putExtra("pwd", binding.etRegisterPassword.getText().toString().trim());
        intent.putExtra("name", verifyCodeFragment.getPhone());
        intent.putExtra("status", 2);
        startActivity(intent);
    }

    @Override
    public void setBaseHintVisible(boolean visible) {
        if (visible) {
            binding.tvRegisterOneVerifyBaseHint.setVisibility(View.VISIBLE);
        } else {
            binding.tvRegisterOneVerifyBaseHint.setVisibility(View.GONE);
        }

    }
}
