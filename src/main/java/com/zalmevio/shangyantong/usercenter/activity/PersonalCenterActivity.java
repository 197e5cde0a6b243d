/*
 * Shows the personal center menu. Its rows are wired through data binding to one click listener
 * that opens the matching screen and records an analytics event. The presenter from
 * createPresenter supplies the profile and the email visibility through the IPersonaCenterView
 * callbacks. After the user confirms in a custom dialog, the presenter also performs logout.
 * initView must run in onCreate before any callback, because every callback writes through
 * binding.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.databinding.ActivityPersonalCenterBinding;
import com.zalmevio.shangyantong.pay.activity.PayCardListActivity;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.usercenter.presenter.PersonaCenterPresenter;
import com.zalmevio.shangyantong.usercenter.view.IPersonaCenterView;

public class PersonalCenterActivity extends MvpActivity<PersonaCenterPresenter> implements
        IPersonaCenterView, View.OnClickListener {

    private ActivityPersonalCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTitle();
        initView();
    }

    private void initTitle() {
        getTitleBar().setTitle("个人中心");
    }

    public void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_center);
        binding.setClickListener(this);
    }

    @Override
    public String initTag() {
        return "app_page_personal_center";
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Matches by view identity against the bound views, not by id. The checks are separate
        // ifs, but each binding field is a distinct view, so a tap matches at most one of them.
        if (v == binding.llPersonalInfo) {
            // Only the info and collection rows also report to MobclickManager; every entry
            // reports to AnalysisService.
            MobclickManager.onEvent(this, "btn_service_personal_center_name");
            AnalysisService.addNewMarkPoint("个人中心", "点击事件", "个人中心", "个人资料",null);
            intent = new Intent(this, PersonaInfoActivity.class);
            startActivity(intent);
        }

        if (v == binding.tvPersonalCenterCollection) {
            MobclickManager.onEvent(this, "btn_service_personal_center_collection");
            AnalysisService.addNewMarkPoint("个人中心", "点击事件", "个人中心", "我的收藏",null);
            intent = new Intent(this, MyCollectionActivity.class);
            startActivity(intent);
        }

        if (v == binding.tvPersonalCenterCreditCard) {
            AnalysisService.addNewMarkPoint("个人中心", "点击事件", "个人中心", "我的信用卡",null);
            intent = new Intent(this, PayCardListActivity.class);
            // Only the credit-card list gets an extra, status 1; the other entries start their
            // screens without extras.
            intent.putExtra("status", 1);
            startActivity(intent);
        }

        if (v == binding.tvPersonalCenterFeedback) {
            AnalysisService.addNewMarkPoint("个人中心", "点击事件", "个人中心", "用户反馈",null);
            intent = new Intent(getBaseContext(), UserFeedbackActivity.class);
            startActivity(intent);
        }

        if (v == binding.tvPersonalCenterIntercalate) {
            AnalysisService.addNewMarkPoint("个人中心", "点击事件", "个人中心", "设置",null);
            intent = new Intent(getBaseContext(), SettingActivity.class);
            startActivity(intent);
        }

        if (v == binding.btnPersonalCenterLogout) {
            showExitAlert();
        }
    }

    private void showExitAlert() {
        // Created without a title or buttons because the window content is replaced with
        // R.layout.dialog below.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Touching outside does not dismiss the dialog. setCancelable is left unchanged, so the
        // back key still cancels it.
        dlg.setCanceledOnTouchOutside(false);
        // show() must come first: AlertDialog installs its own layout when it is first shown, and
        // that would replace content set earlier.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog);

        // The buttons and the message view are looked up in the custom layout, so that layout must
        // contain btn_ok, btn_cancel and dialog_content_text.
        Button affirmBtn = (Button) window.findViewById(R.id.btn_ok);
        TextView dialogContent = (TextView) window.findViewById(R.id.dialog_content_text);
        dialogContent.setText("是否退出商宴通？");
        affirmBtn.setText("确定退出");
        affirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before handing logout to the presenter.
                dlg.cancel();
                presenter.logout();
            }
        });

        Button cancelBtn = (Button) window.findViewById(R.id.btn_cancel);
        cancelBtn.setText("取消");
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }

    @Override
    public void setUserProfile(UserProfileModel model) {
        binding.setUser(model);
    }

    @Override
    public void setEmailVisible(boolean bool) {
        // Here true shows the email text, while in PersonaInfoActivity.setEmailVisible true hides
        // it.
        binding.tvPersonalCenter.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    @Override
    public PersonaCenterPresenter createPresenter() {
        return new PersonaCenterPresenter();
    }
}
