/*
 * Entry screen that offers login and register buttons and also acts as a relay to
 * MainFragmentActivity. When it is started with the boolean extra "main" set to true, as the login
 * screens in this package do after success, onCreate copies its extras to MainFragmentActivity,
 * starts it and finishes at once. Otherwise it shows the buttons and, if notifications are
 * disabled, asks whether to open the notification settings. The extras bundle is created early if
 * missing because later calls pass getIntent().getExtras() on to the next screen. QCVersionManager
 * flags decide which buttons and version label appear and where each button leads.
 */
package com.zalmevio.shangyantong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmevio.app.TitleBar;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.utils.QCNotificationsUtils;
import com.zalmevio.utils.SystemUtils;

public class HomeLoginActivity extends BasicActivity implements View.OnClickListener {

    AlertDialog alertDialog;
    private Button registerBtn, loginBtn;
    /**
     * Taps on the debug view; it is reset to zero when DebugActivity opens.
     */
    private int count = 0;

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public String initTag() {
        return "app_page_home_login";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        initView();
        setListener();
        // Creates an empty bundle when none exists, so the putExtras(getIntent().getExtras())
        // calls here and in onClick receive a bundle and not null.
        if (getIntent().getExtras() == null) {
            getIntent().putExtras(new Bundle());
        }
        boolean main = getIntent().getBooleanExtra("main", false);
        if (main) {
            Intent intent = new Intent(HomeLoginActivity.this, MainFragmentActivity.class);
            intent.putExtras(getIntent().getExtras());
            startActivity(intent);
            finish(2);
            return;
        }

        // This check runs only when the screen stays open, because the main branch returns.
        boolean isNotification = QCNotificationsUtils.isNotificationEnabled(this);
        if (!isNotification) {
            // The positive button opens the system notification settings and then dismisses the
            // dialog through the alertDialog field; the negative button has a null listener.
            alertDialog = showAlertDialog("是否跳转页面打开通知权限？", "是", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QCNotificationsUtils.gotoNotificationSetting(HomeLoginActivity.this);
                    alertDialog.dismiss();
                }
            }, "否", null);
        }
    }

    public void setView() {
        setContentView(R.layout.home_log);
    }

    public void initView() {
        loginBtn = (Button) findViewById(R.id.home_log_but_log);
        registerBtn = (Button) findViewById(R.id.home_log_but_zc);
        // With registration turned off, the register button is hidden and the login button is
        // restyled with home_log_btn_background and white text.
        if (QCVersionManager.getInstance().enableNoRegister()) {
            registerBtn.setVisibility(View.GONE);
            loginBtn.setBackgroundResource(R.drawable.home_log_btn_background);
            loginBtn.setTextColor(getResources().getColor(R.color.white));

        }
        findViewById(R.id.debug_text_view).setOnClickListener(this);

        //显示当前版本
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("V" + SystemUtils.getVersionName(this));
        // The version text is always filled in but is visible only when isSytLilly() is true.
        if(QCVersionManager.getInstance().isSytLilly()){
            tvVersion.setVisibility(View.VISIBLE);
        }else{
            tvVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        finish(2);
    }

    public void setListener() {
        loginBtn.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.home_log_but_log:
                // Under the same flag, login opens WholeApi.loginDomain.url through ACTION_VIEW
                // instead of the in-app LoginActivity; in both cases the current extras go along.
                if(QCVersionManager.getInstance().isSytLilly()){
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WholeApi.loginDomain.url));
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }else{
                    intent = new Intent(HomeLoginActivity.this, LoginActivity.class);
                    intent.putExtras(getIntent().getExtras());
                    startActivity(intent);
                }
                break;
            case R.id.home_log_but_zc:
                // With SSO enabled, registration starts a URL of the form
                // <scheme>://loginweb?url=<absolute /saml/login/client/<scheme>>, passed to the
                // base class's string startActivity. Otherwise registration opens
                // RegisterVerifyActivity with no extras.
                if (QCVersionManager.getInstance().enableSSO()) {
                    startActivity(QCVersionManager.getInstance().getSchemeValue() + "://loginweb?url=" + WholeApi.getAbsoluteUrl("/saml/login/client/" + QCVersionManager.getInstance().getSchemeValue()));
                } else {
                    intent = new Intent(HomeLoginActivity.this, RegisterVerifyActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.debug_text_view:
                // On the 8th and 9th taps a toast shows how many remain (2, then 1); the 10th tap
                // resets the count and opens DebugActivity.
                count++;
                if (count > 7 && count < 10) {
                    Toast.makeText(getApplicationContext(), "再按" + (10 - count) + "次进入Debug模式", Toast.LENGTH_SHORT).show();
                }
                if (count >= 10) {
                    count = 0;
                    intent = new Intent(getApplicationContext(), DebugActivity.class);
                    startActivity(intent, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
