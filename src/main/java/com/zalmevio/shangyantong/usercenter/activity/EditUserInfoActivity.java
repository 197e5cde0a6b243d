/*
 * Lets the user edit one profile field, chosen by the "edit_type" extra: a superior e-mail typed
 * into the text field, or a cost center picked from CostCenterListActivity. initView fills the
 * title, hint and current value from the profile cached in QCAccountManager. A tap on the save
 * button runs onSave, which validates the input and passes a single parameter to the presenter's
 * requestApi. updateFinish then copies the field text back into the cached profile, asks for a
 * fresh user info load and finishes with RESULT_OK. The cost-center path sends something only if
 * onActivityResult has stored a picked model before saving.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.activity.CostCenterListActivity;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.databinding.EditTextBinding;
import com.zalmevio.shangyantong.usercenter.presenter.EditUserInfoPresenter;
import com.zalmevio.shangyantong.usercenter.view.IEditUserInfoView;
import com.zalmevio.shangyantong.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class EditUserInfoActivity extends MvpActivity<EditUserInfoPresenter> implements IEditUserInfoView, View.OnClickListener {

    /**
     * Set only by a successful cost-center pick in onActivityResult; while it is null, saving in
     * cost-center mode closes the screen without any request.
     */
    private SimpleModel costCenterModel;
    private int userEditType;
    private EditTextBinding binding;
    private static final int COST_CENTER_REQUEST_CODE = 1001;
    /**
     * Page tag returned by initTag; it is assigned in initView, so it stays null for edit types
     * other than 1 and 2.
     */
    private String tag;
    private String editValue;
    /**
     * Label used in titles, hints and toasts; onCreate picks it from QCVersionManager.isJNJ before
     * initView reads it.
     */
    private String emailHintName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        emailHintName = QCVersionManager.getInstance().isJNJ() ? "直线经理邮箱" : "上司邮箱";

        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_text);

        // 1: superior e-mail, 2: cost center
        userEditType = getIntent().getIntExtra("edit_type", 1);
        initView();
    }

    @Override
    public String initTag() {
        return tag;
    }

    public void initView() {
        binding.ivArrow.setVisibility(View.GONE);
        binding.btnSave.setOnClickListener(this);
        switch (userEditType) {
            case 1:
                tag = "app_page_update_superior_email";
                getTitleBar().setTitle("修改" + emailHintName);
                editValue = QCAccountManager.getInstance().getUserProfileModel().superiorEmail;
                binding.etValue.setHint("请输入您的" + emailHintName);
                break;
            case 2:
                getTitleBar().setTitle("修改成本中心");
                tag = "app_page_update_cost_center";
                editValue = QCAccountManager.getInstance().getUserProfileModel().costCenter;
                binding.etValue.setHint("请选择修改成本中心");
                binding.ivArrow.setVisibility(View.VISIBLE);
                // The field is made non-editable, so a tap goes to onClick and opens the picker
                // through onChoice instead of bringing up the keyboard.
                setEtFocusable(false);
                break;
            default:
                break;
        }
        // Shows the value now cached in the profile; for cost center this is the displayed name,
        // not its id.
        binding.etValue.setText(editValue);
    }

    public void setEtFocusable(boolean focusable) {
        binding.etValue.setFocusable(focusable);
        binding.etValue.setFocusableInTouchMode(focusable);
        // Only called in cost-center mode, so in e-mail mode taps on the field never reach
        // onClick.
        binding.etValue.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves both the field and costCenterModel unchanged.
        if (requestCode == COST_CENTER_REQUEST_CODE && resultCode == RESULT_OK) {
            costCenterModel = data.getParcelableExtra("model");
            binding.etValue.setText(costCenterModel.title);
        }
    }

    @Override
    public void onSave() {
        Map<String, String> params = new HashMap<>();
        switch (userEditType) {
            case 1:
                // Trimmed first, so an input made only of spaces counts as empty.
                String editValue = binding.etValue.getText().toString().trim();
                if (TextUtils.isEmpty(editValue)) {
                    showCenterToast("请输入您的" + emailHintName);
                    return;
                }
                if (!StringUtils.isEmail(editValue)) {
                    showCenterToast(emailHintName + "输入错误，请重新输入");
                    return;
                }
                params.put("superior_email", editValue);
                break;
            case 2:
                // No new cost center was picked: the screen shows a success toast and closes
                // without calling the presenter and without setting a result.
                if (costCenterModel == null) {
                    showCenterToast("保存成功");
                    finish();
                    return;
                }
                // The server receives the picked id, while the field shows its title.
                params.put("cost_center_id", costCenterModel.titleId);
                break;
            default:
                break;
        }
        // Reached for type 1 with a valid e-mail, for type 2 with a picked cost center, and for
        // any other type with an empty map.
        presenter.requestApi(params);
    }

    @Override
    public void onChoice() {
        switch (userEditType) {
            case 2:
                Intent intent = new Intent(this, CostCenterListActivity.class);
                startActivityForResult(intent, COST_CENTER_REQUEST_CODE, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public EditUserInfoPresenter createPresenter() {
        return new EditUserInfoPresenter(getApiService());
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSave) {
            onSave();
        }
        if (v == binding.etValue) {
            onChoice();
        }
    }

    @Override
    public void updateFinish() {
        // The cache gets the field's text, not what was sent: for cost center that is the title,
        // while the id went to the server.
        editValue = binding.etValue.getText().toString().trim();
        switch (userEditType) {
            case 1:
                QCAccountManager.getInstance().getUserProfileModel().superiorEmail = editValue;
                break;
            case 2:
                QCAccountManager.getInstance().getUserProfileModel().costCenter = editValue;
                break;
            default:
                break;
        }
        QCAccountManager.getInstance().requestUserInfo();
        setResult(RESULT_OK);
        finish();
    }
}
