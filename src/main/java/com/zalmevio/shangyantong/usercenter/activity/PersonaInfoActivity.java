/*
 * Shows the signed-in user's profile screen. Data binding renders the fixed rows, and the
 * presenter from createPresenter loads the data and drives the view through the IPersonalInfoView
 * callbacks. onCreate builds the title and the binding before asking the presenter to load, so
 * every callback finds binding set. setConfigureView appends optional superior rows, built by
 * getItemView, into a container that stays hidden until it has children. Tapping the superior
 * email row opens EditUserInfoActivity for a result, and onActivityResult then refreshes that
 * row's text from the account manager's cached profile.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.ActivityPersonalInfoBinding;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.usercenter.presenter.PersonalInfoPresenter;
import com.zalmevio.shangyantong.usercenter.view.IPersonalInfoView;

public class PersonaInfoActivity extends MvpActivity<PersonalInfoPresenter> implements IPersonalInfoView,
        View.OnClickListener {
    /**
     * Set once in initView; all view callbacks write through it, so none of them may run before
     * initView.
     */
    private ActivityPersonalInfoBinding binding;
    /**
     * Value text of the superior email row; assigned only when setConfigureView adds that row, and
     * used by onActivityResult to refresh the row in place.
     */
    private TextView superiorEmailItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitle();
        initView();
        // Runs last because the presenter's callbacks write through binding, which initView has
        // just created.
        presenter.initData();
    }

    private void initTitle() {
        getTitleBar().setTitle("个人资料");
    }

    public void initView() {
        // Inflates the layout and installs it as the activity content in one step.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_personal_info);
        // One listener serves every clickable bound row; onClick dispatches on view id.
        binding.setClickListener(this);
        //默认隐藏，添加条目后再显示
        binding.llPersonInfoItem.setVisibility(View.GONE);
    }

    @Override
    public String initTag() {
        return "app_page_personal_info";
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // edit_type 2 selects the cost-center edit in EditUserInfoActivity; the superior email
            // listener uses 1 for the same screen.
            case R.id.ll_info_cost_center_title:
                intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("edit_type", 2);
                startActivity(intent);
                break;
            case R.id.ll_info_invoice_title:
                // The presenter decides whether the invoice-title screen opens; when it does, it
                // goes through startChangeInvoiceTitleActivity.
                presenter.invoiceTitleOnClick();
                break;
            case R.id.ll_info_mobile_title:
                AnalysisService.addNewMarkPoint("个人中心", "点击事件", "个人资料", "修改手机号码",null);
                intent = new Intent(this, ChangePhoneActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void startChangeInvoiceTitleActivity() {
        Intent intent = new Intent(this, ChangeInvoiceTitleActivity.class);
        startActivity(intent);
    }

    @Override
    public void setUserProfile(UserProfileModel model) {
        binding.setUser(model);
    }

    public View getItemView(String title, String text) {
        return getItemView(title, text, null);
    }

    /**
     * Builds one label/value row. A row without a listener shows no arrow and gets no click
     * handler; INVISIBLE keeps the arrow's space, so values line up with those of clickable rows.
     */
    public View getItemView(String title, String text,View.OnClickListener onClickListener) {
        View inflate = getLayoutInflater().inflate(R.layout.person_info_item_layout, null);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.title_text);
        TextView tvValue = (TextView) inflate.findViewById(R.id.value_text);
        ImageView ivTitleArrow = (ImageView) inflate.findViewById(R.id.iv_title_arrow);
        tvTitle.setText(title);
        tvValue.setText(text);
        if (onClickListener == null) {
            ivTitleArrow.setVisibility(View.INVISIBLE);
        } else {
            ivTitleArrow.setVisibility(View.VISIBLE);
            inflate.setOnClickListener(onClickListener);
        }
        return inflate;
    }
    /**
     * Appends rows on every call without clearing the container first, so a second call would
     * duplicate them. Visibility then follows the child count: with both flags off, 0 children are
     * added and the container stays GONE.
     */
    @Override
    public void setConfigureView(UserProfileModel userProfileModel) {
        /** 上司姓名 */
        if (QCVersionManager.getInstance().enableSuperiorName()) {
            View superiorNameItemView = getItemView("上司姓名", userProfileModel.superiorName);
            binding.llPersonInfoItem.addView(superiorNameItemView);
        }

        /** 上司email */
        if (QCVersionManager.getInstance().enableSuperiorEmail()) {
            String title;
            // isJNJ only changes the row label; the value and the click behaviour are the same in
            // both cases.
            if (QCVersionManager.getInstance().isJNJ()){
                title = "直线经理邮箱";
            }else {
                title = "上司邮箱";
            }
            View superiorEmailItemView = getItemView(title, userProfileModel.superiorEmail,superiorEmailClickListener);
            // Kept so that a successful edit can update this row without rebuilding the container.
            superiorEmailItem = (TextView) superiorEmailItemView.findViewById(R.id.value_text);
            binding.llPersonInfoItem.addView(superiorEmailItemView);
        }

        if (binding.llPersonInfoItem.getChildCount() > 0) {
            binding.llPersonInfoItem.setVisibility(View.VISIBLE);
        } else {
            binding.llPersonInfoItem.setVisibility(View.GONE);
        }

    }

    /**
     * 上司邮箱的点击事件
     */
    View.OnClickListener superiorEmailClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(PersonaInfoActivity.this,EditUserInfoActivity.class);
            intent.putExtra("edit_type",1);
            // Started for a result so that onActivityResult can refresh the row when the edit
            // returns RESULT_OK.
            PersonaInfoActivity.this.startActivityForResult(intent,RESULT_SUPERIOR_EMAIL_CODE);
        }
    };
    /**
     * 上司邮箱 修改的跳转值
     */
    private final int RESULT_SUPERIOR_EMAIL_CODE = 10001;
    /**
     * 开始修改的结果值。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //上司邮箱修改成功
        if (requestCode == RESULT_SUPERIOR_EMAIL_CODE && resultCode == Activity.RESULT_OK) {
            // Takes the new value from the account manager's cached profile, not from data, so the
            // row shows whatever that cache holds when the edit screen returns.
            superiorEmailItem.setText(QCAccountManager.getInstance().getUserProfileModel().superiorEmail);
        }



    }


    @Override
    public void setCostCenterVisibility(boolean visibility) {
        // true shows the row; false removes it from layout.
        binding.llInfoCostCenterTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setInvoiceTitleVisibility(boolean visibility) {
        binding.llInfoInvoiceTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCityVisible(boolean bool) {
        // Inverted relative to the setters above: true hides the city row.
        binding.llPersonalInfoCity.setVisibility(bool ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setEmailVisible(boolean bool) {
        // Same inversion: true hides the email row.
        binding.llPersonalInfoEmail.setVisibility(bool ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setInvoiceTitleEditable(boolean bool) {
        // Only the arrow changes. INVISIBLE keeps its space, so the row layout does not shift.
        binding.ivInfoInvoiceTitleArrow.setVisibility(bool ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter();
    }

}
