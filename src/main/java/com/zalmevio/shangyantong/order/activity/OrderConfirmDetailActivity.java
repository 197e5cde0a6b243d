/*
 * Shows a bill summary built from the Intent extras and confirms the order with the server, then
 * moves on to payment or upload. onCreate runs setView, which reads the extras into fields, before
 * initView, which formats them, and then setListener. The main confirm button posts ORDER_CONFIRM.
 * A status 0 reply updates the order model, broadcasts BOOKING_ORDER_UPDATE, and either opens the
 * returned callback or calls pay. When bizType is unsigned, a second panel's buttons instead send
 * a background confirmation through comFirm, whose reply is ignored, and open UploadNoteActivity.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.DialogUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;

public class OrderConfirmDetailActivity extends BasicActivity
    implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener {

    private OrderDetailModel orderModel;
    private Button confirmBtn;
    private TextView dateTxt;
    private TextView storeNameTxt;
    private TextView peopleTxt;
    private TextView moneyTxt;
    private TextView nameTxt;
    private TextView phoneTxt;
    private TextView discountMessage;
    private LinearLayout llNormal;
    private LinearLayout llRoche;
    private Button rocheSubmitNote;
    private Button rochePay;

    private String money;
    private String people;
    private String photoIdString;
    private String primeMoney;
    private String discountMoney;
    private String nonDiscountMoney;
    private String nonDiscountReason;
    private String confirmType;
    /**
     * This is the default label; initView switches it to 确认账单 when isEddingPharm is true.
     */
    private String confirmBtnText = "确认并支付";

    AlertDialog alertDialog;

    /**
     * Groups thousands and keeps at most two decimals, dropping trailing zeros: 1234567.891
     * becomes 1,234,567.89, and 100.0 becomes 100.
     */
    Format format = new DecimalFormat("#,###,###,###.##");

    /**
     * Kept so that onRequestFinish can tell the comFirm request apart, by reference, from the main
     * confirm request.
     */
    BaseApiRequest confirmRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
        getTitleBar().setTitle("账单详情");
        initView();
        setListener();
    }

    @Override
    public String initTag() {
        return "app_page_fillbill";
    }

    public void setView() {
        setContentView(R.layout.order_confirm_detail);
        Intent intent = getIntent();
        // All extras are read once here; later methods use these fields as they are and never read
        // the Intent again.
        orderModel = intent.getParcelableExtra("model");
        money = intent.getStringExtra("money");
        people = intent.getStringExtra("people");
        photoIdString = intent.getStringExtra("receipt");
        discountMoney = intent.getStringExtra("discount_money");
        primeMoney = intent.getStringExtra("original_cost");
        nonDiscountMoney = intent.getStringExtra("non_discount_amount");
        nonDiscountReason = intent.getStringExtra("non_discount_reason");
        confirmType = intent.getStringExtra("confirm_type");
    }

    public void initView() {
        peopleTxt = (TextView) findViewById(R.id.order_txt_peopnum);
        storeNameTxt = (TextView) findViewById(R.id.order_txt_name);
        moneyTxt = (TextView) findViewById(R.id.order_txt_money);
        nameTxt = (TextView) findViewById(R.id.order_txt_uname);
        phoneTxt = (TextView) findViewById(R.id.order_txt_phone);
        dateTxt = (TextView) findViewById(R.id.order_txt_date);
        confirmBtn = (Button) findViewById(R.id.order_but_confirm);
        discountMessage = (TextView) findViewById(R.id.order_txt_discount_message);
        Button retreat = (Button) findViewById(R.id.order_confirm_retreat);
        llNormal = (LinearLayout) findViewById(R.id.ll_normal);
        llRoche = (LinearLayout) findViewById(R.id.ll_roche);
        rocheSubmitNote = (Button) findViewById(R.id.btn_roche_submit_note);
        rocheSubmitNote.setOnClickListener(this);
        rochePay = (Button) findViewById(R.id.btn_roche_pay);
        rochePay.setOnClickListener(this);
        retreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        storeNameTxt.setText(orderModel.storeName);
        // money must parse as a double, and so must discountMoney when the savings line shows;
        // parseDouble throws on null or non-numeric text.
        moneyTxt.setText(format.format(Double.parseDouble(money)) + "元");
        peopleTxt.setText("人数: " + people + "人");
        // confirmType must not be null, and only types 2 and 3 show the savings line.
        if (confirmType.equals("2") || confirmType.equals("3")) {
            discountMessage.setVisibility(View.VISIBLE);
            discountMessage.setText("商宴通本次为您节省了" + format.format(Double.parseDouble(discountMoney)) + "元");
        }
        else {
            discountMessage.setVisibility(View.GONE);
        }
        dateTxt.setText("时间: " + orderModel.yuyueDate + " " + orderModel.yuyueWeek + "  " + orderModel.yuyueClock);
        nameTxt.setText("姓名: " + QCAccountManager.getInstance().getName());
        phoneTxt.setText("手机: " + QCAccountManager.getInstance().getUserProfileModel().mobile);
        if (QCVersionManager.getInstance().isEddingPharm()) {
            confirmBtnText = "确认账单";
        }
        confirmBtn.setText(confirmBtnText);

        // bizType is compared case-insensitively, so UNSIGNED or Unsigned also swap the normal
        // panel for the second one.
        if (orderModel.bizType.toLowerCase().equals("unsigned")) {
            llNormal.setVisibility(View.GONE);
            llRoche.setVisibility(View.VISIBLE);

            // Here the pay button is hidden, and the note button is relabelled and restyled so it
            // stands alone.
            if (QCVersionManager.getInstance().isSytLilly()) {
                rochePay.setVisibility(View.GONE);
                rocheSubmitNote.setText("上传支付凭证");
                rocheSubmitNote.setTextColor(getResources().getColor(R.color.white));
                rocheSubmitNote.setBackground(getResources().getDrawable(R.drawable.btn_background));
            }
        }
    }

    public void setListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(true);
                HashMap<String, String> param = new HashMap<String, String>();
                param.put("orderNum", orderModel.orderNum);
                param.put("money", money);
                param.put("people", people);
                // The receipt is sent only when non-empty, while the other values are put into the
                // map even when null.
                if (!TextUtils.isEmpty(photoIdString)) {
                    param.put("receipt", photoIdString);
                }
                param.put("originalCost", primeMoney);
                param.put("nonDiscountAmount", nonDiscountMoney);
                param.put("nonDiscountReason", nonDiscountReason);
                param.put("type", confirmType);
                // A new request is built on each click, so the reference check against
                // confirmRequest never matches it.
                BaseApiRequest apiRequest = new BaseApiRequest(WholeApi.ORDER_CONFIRM, "POST");
                apiRequest.setParams(param);
                HttpServiceUtil.Companion.postApiByOld(apiRequest, OrderConfirmDetailActivity.this);
            }
        });
    }

    /**
     * Passes the order and the unformatted money to PayChannelActivity with order_type 0.
     * RESULT_OK is set before this activity closes.
     */
    public void pay() {
        Intent intent = new Intent(this, PayChannelActivity.class);
        intent.putExtra("order_id", orderModel.orderId);
        intent.putExtra("order_num", orderModel.orderNum);
        intent.putExtra("order_money", money);
        intent.putExtra("shop_name", orderModel.storeName);
        intent.putExtra("order_type", 0);
        startActivity(intent);
        setResult(RESULT_OK);
        finish(2);
    }

    @Override
    public void
    onRequestStart(ApiRequest req) {
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {
    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        final ResultModel resultModel = resp.getResultModel();
        // The progress dialog is closed for every reply, including the background one from
        // comFirm.
        closeProgressDialog();
        // The background confirmation sent from the upload flow needs no handling
        if (req == confirmRequest) return;
        // The model fields are updated only on success, so a rejected confirmation leaves them
        // unchanged.
        if (resultModel.status == 0) {
            orderModel.money = money;
            orderModel.actualPeople = people;
            sendBroadcast(new Intent(BroadcastAction.BOOKING_ORDER_UPDATE));
            if (QCVersionManager.getInstance().isEddingPharm()) {
                // When isEddingPharm is true, data must be a JSON object with a string callback
                // field. That string goes to startActivity in place of the payment screen.
                String callback = resultModel.data.getAsJsonObject().get("callback").getAsString();
                startActivity(callback);
                setResult(RESULT_OK);
                finish();
            } else {
                pay();
            }
        }
        else {
            // On rejection with isEddingPharm true, the update is still broadcast, and
            // acknowledging the dialog closes the activity with RESULT_OK. Otherwise only a toast
            // shows, and the user may press confirm again.
            if (QCVersionManager.getInstance().isEddingPharm()) {
                sendBroadcast(new Intent(BroadcastAction.BOOKING_ORDER_UPDATE));
                DialogUtils.showAlertDialog(this, resultModel.message, "我知道了", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            } else {
                showCenterToast(resultModel.message);
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        showCenterToast(this.getString(R.string.network_abnormity));
    }

    @Override
    public void onClick(View v) {
        // comFirm runs first, so confirmRequest is assigned before its reply can arrive.
        comFirm();
        // The model's money is replaced by the grouped text before the model goes to
        // UploadNoteActivity; 1234.5 becomes 1,234.5.
        orderModel.money = format.format(Double.parseDouble(money));
        Intent intent = new Intent(OrderConfirmDetailActivity.this, UploadNoteActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("model", orderModel);
        // Type 1000 marks the note button and 1001 the pay button.
        switch (v.getId()) {
            case R.id.btn_roche_submit_note:
                intent.putExtra("type", 1000);
                break;
            case R.id.btn_roche_pay:
                intent.putExtra("type", 1001);
                break;
        }
        startActivity(intent);
        setResult(RESULT_OK);
        finish(2);
        // The broadcast still goes out after finish(2), because finish does not end the rest of
        // this method.
        sendBroadcast(new Intent(BroadcastAction.BOOKING_ORDER_UPDATE));
    }

    /**
     * Sends the same parameters as the main confirm button, but to ORDER_CONFIRM_JAVA, and keeps
     * the request in confirmRequest for the reference check.
     */
    public void comFirm() {
        confirmRequest = new BaseApiRequest(WholeApi.ORDER_CONFIRM_JAVA, "POST");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("orderNum", orderModel.orderNum);
        param.put("money", money);
        param.put("people", people);
        if (!TextUtils.isEmpty(photoIdString)) {
            param.put("receipt", photoIdString);
        }
        param.put("originalCost", primeMoney);
        param.put("nonDiscountAmount", nonDiscountMoney);
        param.put("nonDiscountReason", nonDiscountReason);
        param.put("type", confirmType);
        confirmRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(confirmRequest, this);
    }

}
