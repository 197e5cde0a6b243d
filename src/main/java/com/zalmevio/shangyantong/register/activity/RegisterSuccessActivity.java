/*
 * Shows the screen that ends a registration flow and lets the user request an email or log in
 * straight away. createPresenter reads the launch extras "status", "name" and "pwd" and hands the
 * status to the presenter. From then on the presenter fills the screen through the setter
 * callbacks below. The two buttons send the stored name and password back to the presenter. The
 * back key and the close icon both return to HomeLoginActivity.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.RegisterSuccessBinding;
import com.zalmevio.shangyantong.register.presenter.RegisterSuccessPresenter;
import com.zalmevio.shangyantong.register.view.IRegisterSuccessView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public class RegisterSuccessActivity extends MvpActivity<RegisterSuccessPresenter> implements IRegisterSuccessView, View.OnClickListener {

    /**
     * Assigned in onCreate. Every view setter below writes through it, so presenter callbacks only
     * work once onCreate has run setContentView.
     */
    private RegisterSuccessBinding binding;

    private String name;
    private String pwd;
    /**
     * Comes from the "status" extra and defaults to 1 when the extra is missing. Within these
     * flows the verification screen sends 2 and the company-email screen sends 1.
     */
    private int status;
    public int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before presenter.initView runs, because the presenter's callbacks
        // land in setters that dereference it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_success);
        // One listener serves both buttons in the layout, and onClick tells them apart by view id.
        binding.setOnClickListener(this);
        presenter.initView();
    }

    @Override
    public RegisterSuccessPresenter createPresenter() {
        Intent intent = getIntent();
        // These fields are set only here, and name and pwd stay null if the caller left those
        // extras out.
        status = intent.getIntExtra("status", 1);
        name = intent.getStringExtra("name");
        pwd = intent.getStringExtra("pwd");
        return new RegisterSuccessPresenter(getApiService(), status);
    }

    @Override
    public String initTag() {
        return "app_page_register_success";
    }

    private void onLeftViewClick() {
        Intent intent = new Intent(this, HomeLoginActivity.class);
        // With CLEAR_TOP, if HomeLoginActivity is already in the task, everything above it is
        // finished, including this screen and any earlier registration steps.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent, 3);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close icon, so the user never steps back into the registration
        // screens.
        onLeftViewClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_register_email:
                // On isGSK builds the email button opens the phone popup instead of asking the
                // presenter for an email.
                if (QCVersionManager.getInstance().isGSK()) {
                    showPhonePopupView();
                } else {
                    presenter.getEmail(name);
                }
                break;
            case R.id.btn_register_log:
                // The phone number that arrived as "name" is used as the login account, together
                // with the password passed in.
                presenter.login(name, pwd);
                break;
        }
    }

    @Override
    public void setHintText(String hintText) {
        binding.setHintText(hintText);
    }

    @Override
    public void setExplainText(String hintText) {
        binding.tvRegisterExplain.setText(hintText);
    }

    @Override
    public void setIcon(int icon) {
        binding.ivRegisterSuccessIcon.setImageResource(icon);
    }

    @Override
    public void setTitle(String title) {
        this.getTitleBar().setTitle(title);
        // Each call to setTitle also reinstalls the close icon on the title bar, wired to the same
        // exit path as back.
        this.getTitleBar().setLeftView(R.drawable.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftViewClick();
            }
        });
    }

    @Override
    public void setEmailBtn(boolean enabled, String text) {
        // The presenter sets the label and the enabled state together in one call.
        binding.btnRegisterEmail.setText(text);
        binding.btnRegisterEmail.setEnabled(enabled);
    }

    @Override
    public void showRequestFailedToast() {
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void startHomeLoginActivity() {
        // Unlike onLeftViewClick, this adds "main" = true and uses the plain startActivity.
        Intent intent = new Intent(this, HomeLoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("main", true);
        startActivity(intent);
    }

    @Override
    public void setLogBtn(String text) {
        binding.btnRegisterLog.setText(text);
    }

    @Override
    public void setUserInfoVisible(boolean visible) {
        // GONE, rather than INVISIBLE, so the hidden user-info block takes no layout space.
        binding.llGsk.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserProfile(UserProfileModel model) {
        binding.setUser(model);
    }
}
