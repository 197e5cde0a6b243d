/*
 * Shows one order's details and picks its action buttons from the order status and the
 * QCVersionManager variant. It also sends the cancel, resend-email, configuration and reload
 * requests behind those buttons. onCreate gets the order from a JSON data extra, a parcelable
 * model extra, or a load using a link's order_num. initView then fills every view from orderModel
 * and runs again whenever a newer model arrives. Responses reach onRequestFinish or
 * onRequestFailed, which tell requests apart by comparing them with the field holding the latest
 * one of each kind.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.text.OrderStatus;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情
 */
public class OffstaffOrderDetailActivity extends BasicActivity implements OnClickListener, RequestHandler<ApiRequest, ApiResponse> {

    @InjectView(R.id.offstaff_order_detail_refresh_scroll_view)
    PullToRefreshScrollView scrollView;
    @InjectView(R.id.offstaff_order_detail_message_layout)
    LinearLayout messageLayout;
    @InjectView(R.id.offstaff_order_detail_message_text)
    TextView messageText;
    @InjectView(R.id.offstaff_order_detail_status_icon)
    ImageView statusIcon;
    @InjectView(R.id.offstaff_order_detail_store_name_text)
    TextView nameText;
    @InjectView(R.id.offstaff_order_detail_address_text)
    TextView addressText;
    @InjectView(R.id.offstaff_order_detail_order_time_text)
    TextView timeText;
    @InjectView(R.id.offstaff_order_detail_people_num_text)
    TextView peopleNumText;
    @InjectView(R.id.ll_money)
    LinearLayout llMoney;
    @InjectView(R.id.offstaff_order_detail_money_text)
    TextView moneyText;
    @InjectView(R.id.ll_predict_cost)
    LinearLayout llPedictCost;
    @InjectView(R.id.offstaff_order_detail_predict_cost_text)
    TextView predictCostText;
    @InjectView(R.id.offstaff_order_detail_approval_code_layout)
    LinearLayout approvalCodeLayout;
    @InjectView(R.id.offstaff_order_detail_approval_code_text)
    TextView approvalCodeText;//审批代码
    @InjectView(R.id.offstaff_order_detail_order_num_text)
    TextView orderNumText;
    @InjectView(R.id.offstaff_order_client_layout)
    LinearLayout clientLayout;
    @InjectView(R.id.offstaff_order_client_info_content_text)
    TextView contentTxt;
    @InjectView(R.id.offstaff_order_client_info_name_text)
    TextView txtClientName;
    @InjectView(R.id.offstaff_order_detail_dining_type_text)
    TextView diningTypeText;
    @InjectView(R.id.offstaff_order_detail_dining_reason_layout)
    LinearLayout diningReasonLayout;
    @InjectView(R.id.offstaff_order_detail_dining_reason_text)
    TextView diningReasonText;
    @InjectView(R.id.offstaff_order_detail_need_recommend_text)
    TextView needRecommendText;
    @InjectView(R.id.offstaff_order_detail_order_superior_email_text)
    TextView superiorEmailText;
    @InjectView(R.id.loading_view)
    QCLoadingView loadingView;
    @InjectView(R.id.bottom_btn_Layout)
    LinearLayout bottomBtnLayout;

    /**
     * Request code for the confirmation screen; onActivityResult only takes a new model when that
     * screen returns with this code and RESULT_OK.
     */
    public final int REQUEST_CONFIRM_ORDER_CODE = 1001;
    /**
     * The order on screen. It stays null until onCreate or a successful load sets it, and every
     * listener reads orderNum and other fields from it.
     */
    private OffstaffOrderModel orderModel;
    /**
     * Prints at most two decimals and drops trailing zeros: 100.0 prints as 100, 12.5 as 12.5, and
     * 3.456 rounds to 3.46.
     */
    private DecimalFormat moneyFormat = new DecimalFormat("########.##");
    /**
     * True when opened from the JSON data extra or when the caller set the home extra;
     * onBackPressed then opens the main screen instead of finishing.
     */
    private  boolean home;
    /**
     * Each field holds the latest request of its kind. Responses are matched by reference against
     * these fields, so a response to a request that a newer one has replaced matches nothing.
     */
    BaseApiRequest configurationRequest;
    BaseApiRequest cancelOrderApiRequest;
    BaseApiRequest resendEmailRequest;
    BaseApiRequest orderDetailApiRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offstaff_order_detail_activity);
        // Views must be injected before initLoadingView and initView use them.
        ButterKnife.inject(this);
        setTitleBar();
        initLoadingView(loadingView);

        Uri uri = getIntent().getData();
        String data= getIntent().getStringExtra("data");
        // JSON data path: the params entry is turned back into JSON and decoded as the model, so
        // params must hold the order's fields as an object.
        if(!TextUtils.isEmpty(data)) {
            Map<String,Object> stringObjectMap = GsonConverter.decode(data,Map.class);
            String params = GsonConverter.toJson(stringObjectMap.get("params"));
            orderModel = GsonConverter.decode(params,OffstaffOrderModel.class);
            home=true;
        }else if (uri != null) {
            String orderNum = uri.getQueryParameter("order_num");
            if (TextUtils.isEmpty(orderNum)) {
                loadingView.showLoadingEmpty(R.drawable.icon_order_none, "查无此订单");
                // Returning here skips initView, so a link without an order number gets no
                // pull-to-refresh listener.
                return;
            }
            loadingView.showLoadingView();
            refreshOrder(orderNum);
        } else {
            // Plain launch: the caller passes a parcelable model and may pass the home flag, which
            // defaults to false.
            orderModel = getIntent().getParcelableExtra("model");
            home = getIntent().getBooleanExtra("home",false);
        }
        // Only the data and parcel paths can have a model at this point; the link path leaves it
        // null until the response arrives.
        if (orderModel != null) {
            initView();
        }
    }

    private void setTitleBar() {
        getTitleBar().setTitle("订单详情");
        getTitleBar().setLeftView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public String initTag() {
        return "app_page_offstaff_orderdetail";
    }

    /**
     * Rebuilds the whole screen from orderModel and may run many times: after onCreate, after each
     * successful reload or cancel, and when the confirmation screen returns a model.
     */
    private void initView() {
        // Set again on every run, so a pull always reloads the current orderModel's number.
        scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                refreshOrder(orderModel.orderNum);
            }
        });

        // Clearing first stops repeat runs from stacking a second set of buttons under the old
        // ones.
        bottomBtnLayout.removeAllViews();
        // Status 1 gets cancel. Status 2 gets an email button plus cancel or repeat-order,
        // depending on the variant check. Status 5 gets repeat-order, plus a resend button for
        // three variants. Statuses 3, 4 and any other value get no buttons.
        switch (orderModel.status) {
            case 1:
                Button cancelBtn = addBottomButton("取消订单", R.color.white, R.drawable.btn_background, 1);
                cancelBtn.setOnClickListener(cancelOrderListener);
                bottomBtnLayout.addView(cancelBtn);
                break;
            case 2:
                // When this check is false the email button opens the confirmation screen through
                // expenseConfirmListener; when true the same listener resends the email directly.
                if (!QCVersionManager.getInstance().isJNJ()) {
                    Button confirmBtn = addBottomButton("发送消费确认函", R.color.white, R.drawable.btn_background, 1);
                    Button cancelOrderBtn = addBottomButton("取消订单", R.color.title_line_color, R.drawable.btn_again_email, 1);
                    cancelOrderBtn.setOnClickListener(cancelOrderListener);
                    bottomBtnLayout.addView(confirmBtn);
                    bottomBtnLayout.addView(cancelOrderBtn);
                    confirmBtn.setOnClickListener(expenseConfirmListener);
                } else {
                    Button amendBtn = addBottomButton("重发审批确认函", R.color.white, R.drawable.btn_background, 1);
                    bottomBtnLayout.addView(amendBtn);
                    amendBtn.setOnClickListener(expenseConfirmListener);
                    Button againOrderBtn = addBottomButton("再来一单", R.color.title_line_color, R.drawable.btn_again_email, 1);
                    againOrderBtn.setOnClickListener(addOrderListener);
                    bottomBtnLayout.addView(againOrderBtn);
                }
                break;

            case 3:
            case 4:
                break;
            case 5:
                Button againBtn = addBottomButton("再来一单", R.color.white, R.drawable.btn_background, 1);
                againBtn.setOnClickListener(addOrderListener);
                bottomBtnLayout.addView(againBtn);
                if (QCVersionManager.getInstance().isAbbott() || QCVersionManager.getInstance().isUCB() || QCVersionManager.getInstance().isSytTakeda()) {
                    Button repeatConfirmBtn = addBottomButton("重发消费确认函", R.color.title_line_color, R.drawable.btn_again_email, 1);
                    bottomBtnLayout.addView(repeatConfirmBtn);
                    repeatConfirmBtn.setOnClickListener(abbottRepeatConfirmListener);
                }
                break;
        }

        // Status 6 hides the banner even when it has a title. Otherwise the banner shows only when
        // orderTitle is set, styled by OrderStatus for this status.
        if (orderModel.status == 6) {
            messageLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(orderModel.orderTitle)) {
                messageLayout.setVisibility(View.GONE);
            } else {
                messageLayout.setVisibility(View.VISIBLE);
                OrderStatus.Resource resource = OrderStatus.getOffstaffOrderStatusResource(orderModel.status);
                messageLayout.setBackgroundResource(resource.background);
                statusIcon.setImageResource(resource.image);
                messageText.setTextColor(getResources().getColor(resource.textColor));
                messageText.setText(orderModel.orderTitle);
            }
        }

        orderNumText.setText("订单编号：" + orderModel.orderNum);
        nameText.setText(orderModel.storeName);
        addressText.setText(orderModel.address);
        timeText.setText(orderModel.orderTime);

        // Double.valueOf then intValue truncates, so a count of 3.0 shows as 3 and 2.7 as 2.
        peopleNumText.setText(Double.valueOf(orderModel.peopleNum).intValue() + "人");
        // In this variant the estimate row always shows and the actual amount only for status 5;
        // every other variant hides the estimate and shows the amount.
        if (QCVersionManager.getInstance().isAbbott()) {
            llPedictCost.setVisibility(View.VISIBLE);
            predictCostText.setText("预计消费金额：¥" + moneyFormat.format(orderModel.predictCost) + "以内");
            llMoney.setVisibility(View.GONE);
            if (orderModel.status == 5) {
                // A null money prints as 0.
                moneyText.setText("实际消费金额：¥" + moneyFormat.format(orderModel.money != null ? orderModel.money : 0d));
                llMoney.setVisibility(View.VISIBLE);
            }

        } else {
            llPedictCost.setVisibility(View.GONE);
            moneyText.setText("消费金额：¥" + moneyFormat.format(orderModel.money != null ? orderModel.money : 0d));
        }

        if (TextUtils.isEmpty(orderModel.approvalCode)) {
            approvalCodeLayout.setVisibility(View.GONE);
        } else {
            approvalCodeLayout.setVisibility(View.VISIBLE);
            // The label prefix depends on the variant; a variant matching neither check leaves the
            // row visible with empty text.
            String approvalCode = "";
            if (QCVersionManager.getInstance().isUCB()) {
                approvalCode = "ARC code：" + orderModel.approvalCode;
            } else if (QCVersionManager.getInstance().isSytTakeda()) {
                approvalCode = "EMS审批号：" + orderModel.approvalCode;
            }
            approvalCodeText.setText(approvalCode);
        }
        if (TextUtils.isEmpty(orderModel.contacts)) {
            clientLayout.setVisibility(View.GONE);
        } else {
            clientLayout.setVisibility(View.VISIBLE);
            txtClientName.setText(" " + orderModel.contacts + " " + orderModel.department);
            contentTxt.setText(" " + orderModel.company);
        }
        if (TextUtils.isEmpty(orderModel.diningType)) {
            diningTypeText.setVisibility(View.GONE);
        } else {
            diningTypeText.setVisibility(View.VISIBLE);
            diningTypeText.setText("用餐类型：" + orderModel.diningType);
        }
        if (TextUtils.isEmpty(orderModel.diningReason)) {
            diningReasonLayout.setVisibility(View.GONE);
        } else {
            diningReasonLayout.setVisibility(View.VISIBLE);
            diningReasonText.setText(orderModel.diningReason);
        }
        if (TextUtils.isEmpty(orderModel.superiorEmail)) {
            superiorEmailText.setVisibility(View.GONE);
        } else {
            superiorEmailText.setVisibility(View.VISIBLE);
            superiorEmailText.setText("审批人邮箱：" + orderModel.superiorEmail);
        }

        // Outside these three variants the recommend row is hidden whatever needRecommend holds.
        if (QCVersionManager.getInstance().isJNJ() ||QCVersionManager.getInstance().isAbbott() || QCVersionManager.getInstance().isSytTakeda()) {
            //1表示要推荐，其他表示不推荐
            needRecommendText.setVisibility(orderModel.needRecommend == 1 ? View.VISIBLE : View.GONE);
            needRecommendText.setText("是否推荐该餐厅：" + (orderModel.needRecommend == 1 ? "是" : "否"));
        } else {
            needRecommendText.setVisibility(View.GONE);
        }

        // Hides the bar when the status added no buttons, so no empty strip is left at the bottom.
        if (bottomBtnLayout.getChildCount() == 0) {
            bottomBtnLayout.setVisibility(View.GONE);
        } else {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the number under both the orderNum and order_num keys. On status 0 onRequestFinish
     * decodes the new model and calls initView; on any other status it shows the empty view.
     */
    public void refreshOrder(String orderNum) {
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNum", orderNum);
        param.put("order_num", orderNum);
        orderDetailApiRequest = new BaseApiRequest(WholeApi.OFFSTAFF_ORDER_DETAIL, "POST");
        orderDetailApiRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(orderDetailApiRequest,this);
    }

    /**
     * The id check limits the phone popup to clicks on the phone row.
     */
    @Override
    @OnClick(R.id.phone_layout)
    public void onClick(View v) {
        if (v.getId() == R.id.phone_layout) {
            showPhonePopupView();
        }
    }

    /**
     * Asks for confirmation first; only the positive button sends the cancel request. The dialog
     * is kept in a field so that button can dismiss it.
     */
    OnClickListener cancelOrderListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            cancelOrderDialog = showAlertDialog("是否取消订单？", "是", new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The progress dialog is closed again by onRequestFinish or onRequestFailed.
                    showProgressDialog(true);

                    HashMap<String, String> param = new HashMap<>();
                    param.put("orderNum", orderModel.orderNum);
                    param.put("order_num", orderModel.orderNum);
                    cancelOrderApiRequest = new BaseApiRequest(WholeApi.OFFSTAFF_CANCEL_ORDER, "POST");
                    cancelOrderApiRequest.setParams(param);
                    HttpServiceUtil.Companion.postApiByOld(cancelOrderApiRequest,OffstaffOrderDetailActivity.this);
                    cancelOrderDialog.dismiss();
                }
            }, "否", null);
        }
    };

    /**
     * Four variants must pass the configuration request before the new-order screen opens; every
     * other variant opens it at once.
     */
    OnClickListener addOrderListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (QCVersionManager.getInstance().isAbbott() || QCVersionManager.getInstance().isMSD() || QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isUCB()) {
                requestAddOrder();
            } else {
                startAddOrderActivity();
            }
        }
    };

    /**
     * Stored in configurationRequest so onRequestFinish can match the response. That handler opens
     * the new-order screen on status 0 and clears the field after any outcome.
     */
    private void requestAddOrder() {
        showProgressDialog(true);
        configurationRequest = new BaseApiRequest(WholeApi.APPROVE_CONFIGURATION, "POST");
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderModel.orderNum);
        params.put("order_num", orderModel.orderNum);
        configurationRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(configurationRequest,this);
    }

    /**
     * One listener serves two buttons whose labels differ by variant, so the variant check inside
     * must stay in step with the one in initView.
     */
    OnClickListener expenseConfirmListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!QCVersionManager.getInstance().isJNJ()) {
                Intent intent = new Intent(getApplicationContext(), OffstaffOrderConfirmActivity.class);
                intent.putExtra("order_num", orderModel.orderNum);
                intent.putExtra("store_name", orderModel.storeName);
                // On RESULT_OK onActivityResult reads the updated order from the model extra and
                // redraws.
                startActivityForResult(intent, REQUEST_CONFIRM_ORDER_CODE);
            } else {
                showProgressDialog();
                resendEmailRequest = new BaseApiRequest(WholeApi.OFFSTAFF_ORDER_RESEND_EMAIL, "POST");
                Map<String, String> params = new HashMap<>();
                params.put("orderNum", orderModel.orderNum);
                resendEmailRequest.setParams(params);
                HttpServiceUtil.Companion.postApiByOld(resendEmailRequest,OffstaffOrderDetailActivity.this);
            }
        }
    };

    /**
     * Sends the same resend request as the variant branch of expenseConfirmListener, with only
     * orderNum as a parameter.
     */
    OnClickListener abbottRepeatConfirmListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            //重发消费确认函
            showProgressDialog();
            resendEmailRequest = new BaseApiRequest(WholeApi.OFFSTAFF_ORDER_RESEND_EMAIL, "POST");
            Map<String, String> params = new HashMap<>();
            params.put("orderNum", orderModel.orderNum);
            resendEmailRequest.setParams(params);
            HttpServiceUtil.Companion.postApiByOld(resendEmailRequest,OffstaffOrderDetailActivity.this);
        }
    };

    private AlertDialog cancelOrderDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the confirmation screen replaces the model and redraws the
        // screen.
        if (requestCode == REQUEST_CONFIRM_ORDER_CODE && resultCode == RESULT_OK) {
            orderModel = data.getParcelableExtra("model");
            initView();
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
        // Closed for every response, since the cancel, configuration and resend actions each show
        // a progress dialog.
        closeProgressDialog();
        ResultModel resultModel = resp.getResultModel();
        // Each request object is stored in only one field, so at most one of these reference
        // checks matches a given response.
        if (req == orderDetailApiRequest) {
            loadingView.dismiss();
            if (resultModel.status == 0) {
                orderModel = GsonConverter.decode(resultModel.data, OffstaffOrderModel.class);
                initView();
            } else {
                // A server message is both toasted and shown in the empty view; with no message
                // the empty view falls back to the not-found text.
                if (!TextUtils.isEmpty(resultModel.message)) {
                    showCenterToast(resultModel.message);
                } else {
                    resultModel.message = "查无此订单";
                }
                loadingView.showLoadingEmpty(R.drawable.icon_order_none, resultModel.message);
            }
            // Ends the pull animation whether or not the load succeeded.
            scrollView.onRefreshComplete();
        }
        if (req == cancelOrderApiRequest) {
            if (resultModel.status == 0) {
                // A successful cancel broadcasts OFFSTAFF_ORDER_UPDATE, then redraws the screen
                // from the order that the response returns.
                Intent intent = new Intent(BroadcastAction.OFFSTAFF_ORDER_UPDATE);
                sendBroadcast(intent);
                orderModel = GsonConverter.decode(resultModel.data, OffstaffOrderModel.class);
                initView();
            }
            if (!TextUtils.isEmpty(resultModel.message)) {
                showCenterToast(resultModel.message);
            }
        }
        if (req == configurationRequest) {
            if (resultModel.status == 0) {
                startAddOrderActivity();
            } else if (resultModel.status == 4002) {
                DialogUtils.showAlertDialog(this, -1, null, resultModel
                        .message, null, null, "确定", null);
            } else {
                if (!TextUtils.isEmpty(resultModel.message)) {
                    showCenterToast(resultModel.message);
                }
            }
            // Cleared after any outcome, so the field is non-null only while a configuration
            // request is outstanding.
            configurationRequest = null;
        }

        // The resend result is reported only as a toast, whether it succeeded or not.
        if (req == resendEmailRequest) {
            showCenterToast(resultModel.message);
        }

    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // On failure the configuration field is cleared and its progress dialog closed; every
        // failure ends with the network error toast.
        if (req == configurationRequest) {
            closeProgressDialog();
            configurationRequest = null;
        }
        if (req == orderDetailApiRequest) {
            // The loading view is hidden and the pull ended even when the load fails.
            loadingView.dismiss();
            if (orderModel == null) {
                // Opened by link and not loaded yet, so pulling retries with the link's order number.
                scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        refreshOrder(getIntent().getData().getQueryParameter("order_num"));
                    }
                });
            }
            scrollView.onRefreshComplete();
        }
        if (req == resendEmailRequest) {
            resendEmailRequest = null;
        }
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    /**
     * Opens the editable order form in WeexActivity, prefilled from this order through a JSON data
     * extra; enableNotice is always sent as 1.
     */
    private void startAddOrderActivity() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", orderModel.orderNum);
        params.put("enableNotice", "1");
        params.put("cityId", orderModel.cityId);
        params.put("cityName", orderModel.cityName);
        params.put("storeName", orderModel.storeName);
        params.put("address", orderModel.address);

        Intent intent = new Intent(this, WeexActivity.class);
        String paramsStr = JSON.toJSONString(params);
        intent.putExtra("data",paramsStr);
        intent.putExtra("url", "offstaff/editOrder.weex.js");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // When home is set, opens the main screen through the app's scheme link instead of
        // returning to the previous screen.
        if(home) {
            startActivity(QCVersionManager.getInstance().getSchemeValue() + "://main", null, 3);
        } else {
            finish();
        }
    }
}
