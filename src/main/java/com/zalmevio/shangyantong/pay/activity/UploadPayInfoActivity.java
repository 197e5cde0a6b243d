package com.zalmevio.shangyantong.pay.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.databinding.UploadPayInfoBinding;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.pay.model.VerifyAliPayModel;
import com.zalmevio.shangyantong.pay.model.VerifyHintModel;
import com.zalmevio.shangyantong.pay.presenter.UploadPayInfoPresenter;
import com.zalmevio.shangyantong.pay.view.IUploadPayInfoView;

/**
 * Lists the risks found in an uploaded payment voucher. Each failed rule (status 0) needs an
 * explanation; the voucher is uploaded with them and the order detail is shown again.
 */
public class UploadPayInfoActivity extends MvpActivity<UploadPayInfoPresenter> implements IUploadPayInfoView,
        View.OnClickListener {

    private UploadPayInfoBinding binding;

    @Override
    public UploadPayInfoPresenter createPresenter() {
        return new UploadPayInfoPresenter(getApiService());
    }

    @Override
    public String initTag() {
        return "app_page_upload_pay_info";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_upload_pay_info);
        getTitleBar().setTitle("风险说明");
        binding.btnSubmit.setOnClickListener(this);
        presenter.init(getIntent());
    }

    @Override
    public void initView(VerifyAliPayModel verifyAliPayModel) {
        binding.llContent.removeAllViews();
        if (verifyAliPayModel.getRules() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final VerifyHintModel rule : verifyAliPayModel.getRules()) {
            View item = inflater.inflate(R.layout.item_upload_pay_info, binding.llContent, false);
            ((TextView) item.findViewById(R.id.tv_upload_pay_info_title)).setText(rule.getTitle());
            EditText reasonEdit = (EditText) item.findViewById(R.id.et_upload_pay_info_reason);
            // Only a failed rule asks for an explanation; the text typed is kept on the rule and
            // sent with the upload.
            if (rule.getStatus() == 0) {
                reasonEdit.setText(rule.getReason());
                reasonEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        rule.setReason(s.toString().trim());
                    }
                });
            } else {
                reasonEdit.setVisibility(View.GONE);
            }
            binding.llContent.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == binding.btnSubmit) {
            hideKeyboard(v);
            presenter.uploadPaymentVoucher();
        }
    }

    /**
     * After a successful upload the order detail is opened again; CLEAR_TOP closes the screens
     * above an order detail already in the task, this one included.
     */
    @Override
    public void jumpPage(OrderDetailModel orderDetailModel) {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("model", orderDetailModel);
        startActivity(intent);
        finish();
    }
}
