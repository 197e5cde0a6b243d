/*
 * Account-and-password login screen that hands the credentials to QCAccountManager and reacts to
 * the result through the LoginResultListener callbacks. The activity adds itself as a listener in
 * onResume and removes itself in onPause, so results reach it only while it is resumed. On success
 * it reopens HomeLoginActivity with the "main" flag, which relays to the main screen. On failure
 * it branches on the status code to open registration, password reset or a phone popup, or to show
 * a toast. Under one QCVersionManager flag on Android M or newer, a fingerprint popup can log in
 * with a token saved in preferences instead.
 */
package com.zalmevio.shangyantong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.register.activity.RegisterSuccessActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.usercenter.activity.PasswordCodeValidateActivity;
import com.zalmevio.shangyantong.widget.fingerprint.QCFingerPrinterView;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.utils.SystemUtils;

import java.util.Map;

/**
 * 登录页面
 */
public class LoginActivity extends BasicActivity implements QCAccountManager.LoginResultListener {

    private TextView forgetPswText, contactUsText;
    private EditText accountEdit, passwordEdit;
    private Button loginBtn;
    AlertDialog dialog;
    /**
     * Fingerprint popup created in checkFingerPrinter; onDestroy cancels it and clears this field.
     */
    QCFingerPrinterView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        initView();
        setListener();
        checkFingerPrinter();
    }

    @Override
    public String initTag() {
        return "app_page_login";
    }

    public void setView() {
        setContentView(R.layout.login);
        getTitleBar().setTitle("登录");
    }

    public void initView() {
        accountEdit = (EditText) findViewById(R.id.edit_login_jobnum);
        passwordEdit = (EditText) findViewById(R.id.edit_login_password);
        loginBtn = (Button) findViewById(R.id.btn_login);
        forgetPswText = (TextView) findViewById(R.id.txt_login_forgetpwd);
        contactUsText = (TextView) findViewById(R.id.txt_login_contact);
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setText("当前版本 v" + SystemUtils.getVersionName(this) + " (" + this.getResources().getString(R.string.app_name) + ")");
        // Prefills the last account held by QCAccountManager and moves focus to the password
        // field, so the user only has to type the password.
        if (!TextUtils.isEmpty(QCAccountManager.getInstance().getLoginAccount())) {
            accountEdit.setText(QCAccountManager.getInstance().getLoginAccount());
            passwordEdit.requestFocus();
        }

        // Under this flag the account field asks for an OA account, the forgot-password link is
        // hidden, and the contact link is aligned to the right.
        if (QCVersionManager.getInstance().isEddingPharm()) {
            accountEdit.setHint("请输入您的OA系统账号");
            forgetPswText.setVisibility(View.GONE);

            contactUsText.setGravity(Gravity.RIGHT);
        }
    }

    private void checkFingerPrinter() {
        // The token is read once, with an empty-string default. The popup is offered only when the
        // token is non-empty, and a successful scan passes this same token to getUserInfo instead
        // of making a password login.
        final String token = PreferenceUtils.getPrefString(AppContext.getInstance(), "token", "");
        view = new QCFingerPrinterView(this, new QCFingerPrinterView.CheckCallback() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    showProgressDialog(true);
                    QCAccountManager.getInstance().getUserInfo(token);
                }
            }
        });
        // Runs 100 ms later on the button's view. The popup appears only when all of these hold:
        // the flag is set, the API level is 23 or higher, the popup view reports it is available,
        // it is not already showing, and a token is saved.
        loginBtn.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (QCVersionManager.getInstance().isJNJ() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && view.isAvailable() && !view.isShowing() && !TextUtils.isEmpty(token)) {
                    view.showPopupWindow();
                }
            }
        }, 100);
    }

    public void setListener() {
        loginBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboard(v);
                login();
            }
        });
        forgetPswText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, PasswordCodeValidateActivity.class);
                intent.putExtra("status", false);
                startActivity(intent);
            }
        });
        contactUsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPhonePopupView();
            }
        });
    }

    /**
     * Both fields are trimmed. An empty account is reported before an empty password, and neither
     * the progress dialog nor the request starts until both are filled. The fields are read again
     * for the call, giving the same trimmed values.
     */
    private void login() {
        String loginAccount = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(loginAccount)) {
            showCenterToast("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showCenterToast("请输入密码");
            return;
        }

        showProgressDialog(true);
        QCAccountManager.getInstance().login(accountEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
    }

    @Override
    public void onLoginSuccess() {
        closeProgressDialog();
        Intent intent = new Intent(LoginActivity.this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("main", true);
        intent.putExtras(getIntent().getExtras());
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        // The progress dialog is closed first, whichever branch follows.
        closeProgressDialog();
        if (resultModel.status == 30031) {
            // Opens RegisterSuccessActivity with status 0 and the trimmed password and account as
            // typed.
            Intent intent = new Intent(LoginActivity.this, RegisterSuccessActivity.class);
            intent.putExtra("status", 0);
            intent.putExtra("pwd", passwordEdit.getText().toString().trim());
            intent.putExtra("name", accountEdit.getText().toString().trim());
            startActivity(intent);
        } else if (resultModel.status == 30032) {
            // Shows the server message with a reset button that opens the same password-code
            // screen as the forgot-password link and then dismisses itself through the dialog
            // field.
            dialog = showAlertDialog(resultModel.message, "去重置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LoginActivity.this, PasswordCodeValidateActivity.class);
                    intent.putExtra("status", false);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
        } else if (resultModel.status == 30033) {
            // Shows the phone popup with a fixed number instead of a message.
            showPhonePopupView("400-000-0000");
        } else if (resultModel.status == 30034) {
            // The data is decoded into a Map, and its "token" and "email" values are forwarded to
            // RegisterVerifyActivity; Map.get returns null for a missing key.
            Map<String, String> map = GsonConverter.decode(resultModel.data, Map.class);
            String token = map.get("token");
            String email = map.get("email");
            Intent intent = new Intent(LoginActivity.this, RegisterVerifyActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("email", email);
            startActivity(intent);
        } else {
            // Any other status shows the server's message as a toast.
            showCenterToast(resultModel.message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so a result that arrives while another screen is in
        // front is not handled here.
        QCAccountManager.getInstance().addLoginResultListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        QCAccountManager.getInstance().removeLoginResultListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending fingerprint scan and drops the popup reference.
        if (view != null) {
            view.cancellationSignal();
            view = null;
        }
    }

}
