/*
 * Asks the user to confirm an order's amount and either its merchant or its invoice titles.
 * onCreate sets the title, copies the order number, amount and titles from the launching intent,
 * creates the binding and fills it. QCVersionManager's version flag switches the title, hint and
 * visible rows between a merchant-name check and an invoice-title check. Confirming passes the
 * order number to CheckOrderInfoPresenter; when the presenter calls starTakeawayEvaluateActivity,
 * the screen broadcasts an order update and opens the evaluation screen.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.databinding.GSKOrderConfirmBinding;
import com.zalmevio.shangyantong.takeaway.presenter.CheckOrderInfoPresenter;
import com.zalmevio.shangyantong.takeaway.view.ICheckOrderInfoView;
import com.zalmevio.shangyantong.utils.BroadcastAction;

public class CheckOrderInfoActivity extends MvpActivity<CheckOrderInfoPresenter>
        implements ICheckOrderInfoView, View.OnClickListener {

    private GSKOrderConfirmBinding binding;

    /**
     * Starts empty and is then replaced by the intent's order_num extra, which is null if the
     * caller did not supply it.
     */
    private String orderNum = "";
    private String invoiceTitle;
    private String restaurantInvoiceTitle;
    private String money;
    private String restaurantName;


    @Override
    public CheckOrderInfoPresenter createPresenter() {
        return new CheckOrderInfoPresenter(getApiService());
    }

    @Override
    public String initTag() {
        return "app_page_confirm_invoice_info";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = "确认发票信息";
        if (QCVersionManager.getInstance().isRocheDiagnostics()) {
            title = "确认收餐";
        }
        getTitleBar().setTitle(title);
        // Must run before setData, which reads these fields; initView must also run before setData
        // because it creates the binding.
        getIntentData();
        initView();
        setData();
    }

    private void getIntentData() {
        money = getIntent().getStringExtra("money");
        orderNum = getIntent().getStringExtra("order_num");
        invoiceTitle = getIntent().getStringExtra("invoice_title");
        restaurantName = getIntent().getStringExtra("restaurant_name");
        restaurantInvoiceTitle = getIntent().getStringExtra("restaurant_invoice_title");
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_gsk_order_confirm);
        binding.setOnClickListener(this);

        binding.setHintText(QCVersionManager.getInstance().isRocheDiagnostics() ? "请确认商户及金额信息" : "请确认发票内容与以下信息是否一致");
    }

    private void setData() {
        binding.setMoney("¥" + money);
        if (QCVersionManager.getInstance().isRocheDiagnostics()) {
            binding.setInvoiceTitle("商户名称：" + restaurantName);
            // In this mode only the merchant name and amount are checked, so the merchant invoice
            // title row is hidden.
            binding.setRestaurantInvoiceTitleVisibility(View.GONE);
        } else {
            binding.setRestaurantInvoiceTitle("商户抬头：" + restaurantInvoiceTitle);
            // Hidden when the merchant title is null or empty. For example, an intent without
            // restaurant_invoice_title hides this row but still shows the user's own title.
            binding.setRestaurantInvoiceTitleVisibility(TextUtils.isEmpty(restaurantInvoiceTitle) ? View.GONE : View.VISIBLE);
            binding.setInvoiceTitle("我的抬头：" + invoiceTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_order_confirm_confirm:
                presenter.confirmOrder(orderNum);
                break;
            case R.id.btn_order_confirm_no_confirm:
                // Declining leaves the order untouched and offers a phone popup instead.
                showPhonePopupView();
                break;
            default:
                break;
        }
    }

    @Override
    public void starTakeawayEvaluateActivity() {
        // Sent before this screen finishes, announcing TAKEOUT_ORDER_UPDATE so receivers
        // registered for it can reload order state.
        this.sendBroadcast(new Intent().setAction(BroadcastAction.TAKEOUT_ORDER_UPDATE));
        finish();
        Intent intent = new Intent(this, TakeawayEvaluateActivity.class);
        intent.putExtra("order_num", orderNum);
        startActivity(intent,1);
    }
}
