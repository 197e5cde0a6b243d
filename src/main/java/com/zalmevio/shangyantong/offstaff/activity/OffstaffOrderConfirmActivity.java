/*
 * Lets staff enter the amount actually spent and the number of people for an offstaff order, then
 * posts them with the order number to the confirm endpoint. onCreate reads order_num and
 * store_name from the launching intent after injecting the views, which must happen before any
 * field is touched. On a successful reply the activity broadcasts OFFSTAFF_ORDER_UPDATE, returns
 * the decoded order as extra model with RESULT_OK and closes. On a failed reply it only shows a
 * message and stays open.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.StringUtils;

import java.util.HashMap;

public class OffstaffOrderConfirmActivity extends BasicActivity implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {

    @InjectView(R.id.offstaff_order_money_edit_text)
    EditText moneyEditText;
    /**
     * Holds the people count as text; onClick sends its trimmed value as peopleNum and refuses an
     * empty one.
     */
    @InjectView(R.id.offstaff_order_number_txt)
    TextView numberText;
    @InjectView(R.id.offstaff_order_confirm_restaurant_name_text)
    TextView nameText;

    private BaseApiRequest confirmOrderApiRequest;
    /**
     * Read once in onCreate and sent as orderNum; it is null if the caller supplied no order_num
     * extra.
     */
    private String orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offstaff_order_confirm_activity);
        // Fills the @InjectView fields; without this, nameText below would still be null.
        ButterKnife.inject(this);

        orderNum = getIntent().getStringExtra("order_num");
        nameText.setText(getIntent().getStringExtra("store_name"));

        setTitleBar();
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_offstaff_order_confirm";
    }

    private void initView() {
        moneyEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // When StringUtils.isNum rejects the text, the last character is removed. Editing
                // s fires this watcher again, so trimming repeats until the text passes or is
                // empty.
                if (!TextUtils.isEmpty(text) && !StringUtils.isNum(text)) {
                    s.delete(s.length() - 1, s.length());
                }
            }
        });
    }

    private void setTitleBar() {
        getTitleBar().setTitle("确认消费");
    }

    @OnClick({R.id.offstaff_order_confirm_btn, R.id.order_confirm_number_layout})
    @Override
    public void onClick(View v) {

        // The checks run in order and stop at the first failure: empty amount, amount below 0.1
        // (e.g. 0.05), empty people count. parseDouble only runs once the text is known to be
        // non-empty.
        if (v.getId() == R.id.offstaff_order_confirm_btn) {
            if (TextUtils.isEmpty(moneyEditText.getText().toString())) {
                showCenterToast("请输入实际消费金额");
            } else if (Double.parseDouble(moneyEditText.getText().toString()) < 0.1) {
                showCenterToast("支付金额需大于等于0.1元");
            } else if (TextUtils.isEmpty(numberText.getText().toString().trim())) {
                showCenterToast("请选择实际消费人数");

            } else {
                HashMap<String, String> params = new HashMap<>();
                params.put("orderNum", orderNum);
                params.put("money", moneyEditText.getText().toString().trim());
                params.put("peopleNum", numberText.getText().toString().trim());
                // The progress dialog stays up until onRequestFinish or onRequestFailed closes it.
                showProgressDialog(true);
                confirmOrderApiRequest = new BaseApiRequest(WholeApi.OFFSTAFF_CONFIRM_ORDER, "POST");
                confirmOrderApiRequest.setParams(params);
                HttpServiceUtil.Companion.postApiByOld(confirmOrderApiRequest, this);
            }
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Closed before the identity check, so any reply dismisses the dialog.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        if (req == confirmOrderApiRequest) {
            if (resultModel.status == 0) {
                // Sent before decoding, so receivers of OFFSTAFF_ORDER_UPDATE learn of the change
                // whatever the decoded model holds.
                sendBroadcast(new Intent(BroadcastAction.OFFSTAFF_ORDER_UPDATE));
                OffstaffOrderModel orderModel = GsonConverter.decode(resultModel.data,
                        OffstaffOrderModel.class);
                Intent intent = new Intent();
                intent.putExtra("model", orderModel);
                setResult(RESULT_OK, intent);
                finish();
                if (!TextUtils.isEmpty(resultModel.message)) {
                    showCenterToast(resultModel.message);
                }
            } else {
                // A server rejection leaves the activity open with the entered values, so the user
                // can correct them and resend.
                showCenterToast(resultModel.message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));

    }
}
