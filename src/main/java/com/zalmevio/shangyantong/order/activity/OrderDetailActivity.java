/*
 * Shows one booking order's details and offers actions that depend on its status and on whether
 * the current user owns it. onCreate binds views, registers a receiver for order-update and pay
 * broadcasts, and reads the order id from a JSON "data" extra, a parcelable model, an "order_id"
 * extra or the launch URI's oid parameter. getOrderDetail posts that id, and onRequestFinish
 * decodes the reply into orderModel before calling updateDate. updateDate resets the
 * status-dependent views, fills the common sections, lets one status builder add buttons to
 * bottomBtnLayout, then fills the rating, photo and invoice parts. The detail, cancel and
 * resend-email requests share the RequestHandler callbacks and are told apart by comparing the
 * request with the stored field.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.aglaia.activity.AglaiaStoreDetailActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.PhotoPickHelper;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.datamodel.ScoreModel;
import com.zalmevio.shangyantong.order.adapter.PhotoGridViewAdapter;
import com.zalmevio.shangyantong.order.model.OrderResendEmailModel;
import com.zalmevio.shangyantong.order.widget.OrderCodeInfoView;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.restaurant.activity.BaiDuRouteActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.text.OrderStatus;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.widget.MeasuredGridView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends BasicActivity implements
        RequestHandler<ApiRequest, ApiResponse>, OnClickListener, OnItemClickListener {
    //添加照片返回Code
    public static final int RESULT_ADD_PHOTO_CODE = 1001;

    /**
     * Pulling this view triggers getOrderDetail. onRefreshComplete is called when the detail
     * request finishes or fails, which stops the refresh indicator.
     */
    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    //订单状态布局
    @InjectView(R.id.order_detail_status_top_layout)
    View statusTopLayout;
    //查看订单状态指示箭头
    @InjectView(R.id.iv_status_message_arrow)
    ImageView ivStatusMessageArrow;
    /**
     * Set from the OrderStatus resource for the current status. For a status-3 order whose pay
     * voucher is under review or was refused, it is then replaced by the pay-verify resource.
     */
    @InjectView(R.id.order_detail_status_icon_img)
    ImageView imageOrderStatusIcon;
    /**
     * Shows the favorable info in statuses 3 to 6 with a per-status color, or the refusal reason
     * when a pay voucher was rejected. updateDate hides it first on every rebuild.
     */
    @InjectView(R.id.order_detail_hint_message_text)
    TextView hintMessageText;
    /**
     * Holds stateHint. In status 8 its laid-out width is compared with the measured text width to
     * decide whether the expand arrow appears.
     */
    @InjectView(R.id.order_detail_status_message_text)
    TextView txtMessageOrderStatus;

    @InjectView(R.id.order_detail_basis_restaurant_name_text)
    TextView restaurantNameText;
    @InjectView(R.id.order_detail_basis_restaurant_style_text)
    TextView restaurantStyleText;
    /**
     * Hidden when consume is empty; otherwise it shows consume with a per-person prefix.
     */
    @InjectView(R.id.order_detail_basis_consume_money_text)
    TextView consumeMoneyText;
    //地址信息
    @InjectView(R.id.order_detail_basis_address_text)
    TextView addressText;
    //来店电话
    @InjectView(R.id.order_detail_basis_phone_text)
    TextView diningRoomPhoneText;
    //来店电话布局
    @InjectView(R.id.order_detail_basis_phone_text_layout)
    LinearLayout phoneTextLayout;
    //消费时间
    @InjectView(R.id.order_detail_basis_reservation_time_text)
    TextView reservationTimeText;
    //核实人数
    @InjectView(R.id.order_detail_basis_person_number_text)
    TextView personNumberText;
    //支付时间布局
    @InjectView(R.id.order_detail_basis_pay_time_layout)
    LinearLayout payTimeLayout;
    //支付时间
    @InjectView(R.id.order_detail_basis_pay_time_text)
    TextView orderTxtDate;
    //信息
    @InjectView(R.id.order_detail_basis_agent_message_layout)
    LinearLayout agentMessageLayout;
    @InjectView(R.id.order_detail_basis_agent_message_text)
    TextView agentMessageText;
    //支付失败布局
    @InjectView(R.id.order_detail_phone_pay_failure_layout)
    LinearLayout phonePayFailureLayout;
    //支付故障入口
    @InjectView(R.id.order_detail_pay_failure_entrance_text)
    TextView payFailureText;

    /**
     * Contact entry whose text changes by status. Its current text also becomes part of the
     * analytics label when it is tapped.
     */
    @InjectView(R.id.order_detail_phone_text)
    TextView phoneText;
    /**
     * Made visible in statuses 1 and 2 only for orders whose bizType is not "unsigned"; updateDate
     * hides it first.
     */
    @InjectView(R.id.order_detail_hint_layout)
    LinearLayout hintLayout;
    /**
     * Emptied at the start of each updateDate and refilled by the status builders and
     * setRatingData. It is hidden when no button was added.
     */
    @InjectView(R.id.order_detail_bottom_btn_layout)
    LinearLayout bottomBtnLayout;
    /**
     * Filled by passing the whole order model to initData on each rebuild.
     */
    @InjectView(R.id.v_code_info)
    OrderCodeInfoView vCodeInfo;
    //客户信息布局
    @InjectView(R.id.order_details_customers_layout)
    LinearLayout customersLayout;
    //客户信息
    @InjectView(R.id.order_client_info_name_text)
    TextView clientInfoNameText;
    //客户公司
    @InjectView(R.id.order_txt_client_info_content)
    TextView contentTxt;
    //备注布局
    @InjectView(R.id.order_remarks_layout)
    LinearLayout remarksLayout;
    //备注
    @InjectView(R.id.order_remarks_text)
    TextView remarksText;
    //审批编码
    @InjectView(R.id.approval_code_text)
    TextView approvalCodeText;
    //消费类型
    @InjectView(R.id.approval_code_type_text)
    TextView approvalCodeTypeText;
    //订单编号
    @InjectView(R.id.order_number_text)
    TextView orderNumberText;
    //发票信息
    @InjectView(R.id.order_company_invoice_title_text)
    TextView invoiceTitleText;

    /**
     * Shows the private-room requirement. It is hidden under the QCVersionManager variant check
     * combined with an unsigned bizType.
     */
    @InjectView(R.id.order_compartment_text)
    TextView compartmentText;
    //图片布局
    @InjectView(R.id.order_detail_photo_grid_view_layout)
    LinearLayout photoGridViewLayout;

    /**
     * Normally not shown on its own. setPhotoGridView adds it into photoGridViewLayout for the
     * owner of a finished order that has no receipts.
     */
    @InjectView(R.id.add_photo)
    LinearLayout addPhoto;
    //评分
    @InjectView(R.id.item_score_layout)
    LinearLayout scoreLayout;
    /**
     * Block for an existing rating. It is shown only when the status is 6 and a rating object is
     * present.
     */
    @InjectView(R.id.appraise_serve_view)
    View appraiseServer;
    @InjectView(R.id.order_score_rating_time_txt)
    TextView ratingTimeTxt;
    @InjectView(R.id.rating_content_text)
    TextView ratingContentText;
    /**
     * Hidden when the rating has no reply content.
     */
    @InjectView(R.id.reply_content_linear)
    LinearLayout replyContentLinear;
    @InjectView(R.id.reply_content_text)
    TextView replyContentText;
    //发票照片
    @InjectView(R.id.mg_invoice)
    MeasuredGridView invoiceGridView;
    /**
     * Shown only for "unsigned" orders that have at least one payBillList entry.
     */
    @InjectView(R.id.ll_invoice)
    LinearLayout llInvoice;
    /**
     * This class only ever makes this row visible, when consumptionType is non-empty under two
     * variant checks, so otherwise it keeps the visibility it has in the layout.
     */
    @InjectView(R.id.ll_consumption_type)
    LinearLayout llConsumptionType;
    @InjectView(R.id.tv_consumption_type)
    TextView tvConsumptionType;
    @InjectView(R.id.ll_hospital)
    LinearLayout llHospital;
    /**
     * Filled and made visible under the same variant checks as the consumption type, when hospital
     * is non-empty.
     */
    @InjectView(R.id.tv_hospital)
    TextView tvHospital;

    /**
     * Shown only when a status-3 order's pay voucher review failed; tapping it reopens the upload
     * screen with type 1000.
     */
    @InjectView(R.id.tv_upload_again)
    TextView tvUploadAgain;

    /**
     * Stays "" until initIntent resolves it. If it is still empty there, the activity finishes
     * without making a request.
     */
    private String orderId = "";
    /**
     * May first come from the intent's "model" extra. It is replaced by each successfully decoded
     * detail response, and every view builder reads it.
     */
    private OrderDetailModel orderModel;
    /**
     * Sent as the "type" parameter of the resend-email request and read only there. The local
     * variable of the same name in updateOtherView shadows it.
     */
    private String type = "0";
    private OrderResendEmailModel resendEmailModel;
    // 取消订单弹窗
    QCPopupWindow cancelOrderPopupWindow;
    // 判断是否是主页面
    private boolean home;
    /**
     * Read once in initView. Builders compare it with orderModel.userId to decide whether
     * owner-only buttons appear.
     */
    private String uid;
    /**
     * Built by comFirm; onRequestFinish recognises it and does nothing further.
     */
    private BaseApiRequest confirmRequest;
    /**
     * Created on the first initInvoice that has invoices and reused afterwards. Its photo list is
     * replaced on every rebuild.
     */
    private PhotoPickHelper invoicePickHelper;
    /**
     * The detail request currently in flight. It is cleared on finish or failure and aborted in
     * onDestroy if still set.
     */
    private BaseApiRequest getApiRequest;
    private BaseApiRequest cancelApiRequest;
    private BaseApiRequest resendEmailApiRequest;
    /**
     * Replaced with a new adapter on every initInvoice that shows invoices.
     */
    PhotoGridViewAdapter invoiceAdapter;

    private AlertDialog statusHintDialog;

    /**
     * Kept so updateDate can detach the status-8 layout listener before the next rebuild.
     * Otherwise listeners would pile up on the same view.
     */
    private ViewTreeObserver.OnGlobalLayoutListener statusLayoutListener;

    /**
     * Listens for both the order-update and the pay action. It is unregistered in onDestroy, or
     * earlier when a cancel succeeds.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.BOOKING_ORDER_UPDATE);
        myIntentFilter.addAction(BroadcastAction.PAY_ACTION);
        registerReceiver(broadcastReceiver, myIntentFilter);
    }


    /**
     * Either action reloads the details. The activity also sends BOOKING_ORDER_UPDATE itself after
     * a photo is added, and that broadcast arrives here too.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.BOOKING_ORDER_UPDATE.equals(intent.getAction()) || BroadcastAction.PAY_ACTION.equals(intent.getAction())) {
                getOrderDetail();
            }
        }
    };

    /**
     * Used by the status-2 owner button and the status-11 button. It hands the current model to
     * OrderConfirmActivity.
     */
    private View.OnClickListener onConfirmOrder = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(OrderDetailActivity.this, OrderConfirmActivity.class);
            intent.putExtra("model", orderModel);
            intent.putExtra("order_type", 0);
            // An empty confirmType defaults to "1", giving 1. A value of "2" passes through as 2.
            // The value is parsed with Integer.parseInt.
            intent.putExtra("confirm_type", Integer.parseInt(TextUtils.isEmpty(orderModel.confirmType) ? "1" : orderModel.confirmType));
            startActivity(intent);
        }
    };

    /**
     * Views must be injected before initView uses them. The receiver is registered before the
     * first fetch, and initIntent runs last because it may finish the activity or start the
     * request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_detail_activity);
        ButterKnife.inject(this);

        registerBroadcastReceiver();

        setTitleBar();
        initView();
        initIntent(getIntent());
    }

    @Override
    public String initTag() {
        // Page tag returned to the base activity.
        return "app_page_booking_orderdetail";
    }

    /**
     * The left title-bar button logs an event and then goes through back(), so the home flag is
     * honoured as it is for the system back key.
     */
    private void setTitleBar() {
        getTitleBar().setTitle("订单详情");
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickManager.onEvent(OrderDetailActivity.this,
                        "btn_rese_order_list_dtl_back");
                back();
            }
        });
    }

    /**
     * Sources are tried in order: the JSON "data" extra, then the "model" parcelable or "order_id"
     * extra when there is no URI, then the URI's oid parameter. Only the last two paths show the
     * loading view.
     */
    public void initIntent(Intent intent) {
        Uri uri = intent.getData();
        String data = intent.getStringExtra("data");
        home = intent.getBooleanExtra("home", false);
        if (!TextUtils.isEmpty(data)) {
            // A numeric oid becomes a long string. For example, 12345.0 gives longValue 12345 and
            // the string "12345" rather than "12345.0". Any other non-null value is taken via
            // toString, and null becomes "".
            Map<String, Object> map = (Map) GsonConverter.decode(data, Map.class);
            Object oid = map.get("oid");
            orderId = oid instanceof Number ? String.valueOf(((Number) oid).longValue()) : (oid == null ? "" : oid.toString());
            // The JSON's own home entry overrides the boolean extra read above. An absent entry
            // gives false, and the text "true" gives true.
            home = map.get("home") == null ? false : Boolean.parseBoolean(map.get("home").toString());
        } else if (uri == null) {
            orderModel = intent.getParcelableExtra("model");
            if (orderModel != null) {
                orderId = orderModel.orderId;
            } else {
                orderId = intent.getStringExtra("order_id");
            }
            showLoadingView();
        } else {
            orderId = uri.getQueryParameter("oid");
            showLoadingView();
        }

        // return stops getOrderDetail from being called after finish().
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        getOrderDetail();
    }

    /**
     * The loading-failed retry and pull-to-refresh both call getOrderDetail, so every reload goes
     * through the same response handling.
     */
    public void initView() {

        initLoadingView(R.id.order_loading, new OnLoadingFailedClickListener() {

            @Override
            public void OnLoadingFailedClick() {
                getOrderDetail();
            }
        });

        uid = QCAccountManager.getInstance().getUserId();
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getOrderDetail();
            }
        });
        // Both approval lines start hidden; updateOtherView shows them only under specific variant
        // checks.
        approvalCodeText.setVisibility(View.GONE);
        approvalCodeTypeText.setVisibility(View.GONE);
    }

    /**
     * Each call replaces getApiRequest. A reply to an older request then fails the identity check
     * in onRequestFinish and is not applied.
     */
    private void getOrderDetail() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);

        getApiRequest = new BaseApiRequest(WholeApi.ORDER_DETAIL, "POST");
        getApiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(getApiRequest, this);
    }

    /**
     * Shows a progress dialog that onRequestFinish or onRequestFailed closes. The request uses the
     * order number, not the id, together with the type field.
     */
    private void resendEmail() {
        showProgressDialog(true);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("orderNum", orderModel.orderNum);
        params.put("type", type);

        resendEmailApiRequest = new BaseApiRequest(WholeApi.ORDER_RESEND_EMAIL, "POST");
        resendEmailApiRequest.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(resendEmailApiRequest, this);
    }

    /**
     * Fills the basic, other and code sections. The status-specific builders run afterwards in
     * updateDate.
     */
    public void updateDetailView() {
        updateBasisView();
        updateOtherView();
        updateEddingpharmCodeView();// 医腾码view
    }

    /**
     * Runs after every successful fetch. It first resets every view that a status builder may have
     * shown, so nothing from the previous status remains.
     */
    public void updateDate() {
        // The status-8 listener is removed so an old measurement does not keep toggling the arrow
        // after the status changes.
        if (statusLayoutListener != null) {
            txtMessageOrderStatus.getViewTreeObserver().removeGlobalOnLayoutListener(statusLayoutListener);
            statusLayoutListener = null;
        }
        hintLayout.setVisibility(View.GONE);
        payTimeLayout.setVisibility(View.GONE);
        phonePayFailureLayout.setVisibility(View.GONE);
        payFailureText.setVisibility(View.GONE);
        phoneText.setVisibility(View.GONE);
        hintMessageText.setVisibility(View.GONE);
        tvUploadAgain.setVisibility(View.GONE);
        bottomBtnLayout.removeAllViews();
        updateDetailView();
        // The icon, background and color come from the status resource, and stateHint is the
        // header text. The status-3 review branch below may override them.
        OrderStatus.Resource itemResource = OrderStatus.getReservationOrderStatusResource(orderModel.status);
        imageOrderStatusIcon.setImageResource(itemResource.image);
        statusTopLayout.setBackgroundResource(itemResource.background);
        txtMessageOrderStatus.setTextColor(getResources().getColor(itemResource.textColor));
        txtMessageOrderStatus.setText(orderModel.stateHint);
        // Each case adds its own rows and buttons. A status without a case, for example 9, gets
        // only the common sections and no buttons from here.
        switch (orderModel.status) {
            case 1:
                setWaitConfirmStatusView();
                break;
            case 2:
                setReservationSuccessView();
                break;
            case 3:
                setWaitPayView();
                break;
            case 4:
                setPayingView();
                break;
            case 5:
                setPayFailedView();
                break;
            case 6:
                setFinishView();
                break;
            case 7:
                setCancelView();
                break;
            case 8:
                setFailedView();
                break;
            case 11:
                setWaitConfirmMoney();
                break;
        }
        // The rating and photo sections run after the builders, and setRatingData may add a button
        // of its own. The visibility check below therefore has to come after them.
        setRatingData();
        setPhotoGridView();
        if (bottomBtnLayout.getChildCount() > 0) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
        }
        initInvoice();//处理发票照片
        //待支付且支付凭证未审核通过时 隐藏底部按钮栏 显示审核状态
        if (!TextUtils.isEmpty(orderModel.payVerifyReviewStatus) && !orderModel.payVerifyReviewStatus.equals("REVIEW_PASS")) {
            if (orderModel.status == 3) {
                bottomBtnLayout.setVisibility(View.GONE);
                OrderStatus.Resource special = OrderStatus.getPayVerifyStatusResource(orderModel.payVerifyReviewStatus);
                if (special != null) {
                    imageOrderStatusIcon.setImageResource(special.image);
                    statusTopLayout.setBackgroundResource(special.background);
                    txtMessageOrderStatus.setTextColor(getResources().getColor(special.textColor));
                    if (orderModel.payVerifyReviewStatus.equals("PENDING_REVIEW")) {
                        txtMessageOrderStatus.setText("支付凭证审核中");

                    } else {
                        txtMessageOrderStatus.setText("支付凭证审核失败");
                        tvUploadAgain.setVisibility(View.VISIBLE);
                        hintMessageText.setVisibility(View.VISIBLE);
                        hintMessageText.setText(orderModel.payVerifyReviewRefuseReason);
                        hintMessageText.setTextColor(Color.parseColor("#AEB0B7"));
                    }
                }
            }
        }
        // Under the variant check, an "unsigned" order gets a different screen title. The default
        // title is set once in setTitleBar and is not reset here.
        if (QCVersionManager.getInstance().isSytLilly() && orderModel.bizType.toLowerCase().equals("unsigned")) {
            getTitleBar().setTitle("订餐计划");
        }
    }

    /**
     * payBillList entries are copied into a local list, so a null list is treated like an empty
     * one.
     */
    private void initInvoice() {
        List<String> parts = new ArrayList<>();
        if (orderModel.payBillList != null && orderModel.payBillList.size() > 0) {
            for (String part : orderModel.payBillList) {
                parts.add(part);
            }
        }
        // For example, an "unsigned" order with three bill URIs shows three PhotoModel items in
        // the grid, each with the order's thumbPostfix. Any other order hides the section.
        if (orderModel.bizType.toLowerCase().equals("unsigned") && !parts.isEmpty()) {
            llInvoice.setVisibility(View.VISIBLE);
            if (invoicePickHelper == null) {
                invoicePickHelper = new PhotoPickHelper();
            }
            // Limit and context are set on each rebuild because the helper instance outlives a
            // single refresh.
            invoicePickHelper.setMaxCount(8);
            invoicePickHelper.setContext(this);
            invoiceAdapter = new PhotoGridViewAdapter(this, 2);
            List<PhotoModel> invoiceList = new ArrayList<>();
            for (String part : parts) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.uri = part;
                photoModel.thumbPostfix = orderModel.thumbPostfix;
                invoiceList.add(photoModel);
            }
            invoicePickHelper.setPhotoList(invoiceList);
            invoiceAdapter.setData(invoicePickHelper.getPhotoList());
            invoiceGridView.setAdapter(invoiceAdapter);
            // Grid taps go to onItemClick, which matches the grid's id and opens the browser at
            // the tapped position.
            invoiceGridView.setOnItemClickListener(this);
        } else {
            llInvoice.setVisibility(View.GONE);
        }
    }

    private void updateEddingpharmCodeView() {
        vCodeInfo.initData(orderModel);
    }

    /**
     * Restaurant name, style, price, address, phone, time and agent message come straight from the
     * model.
     */
    private void updateBasisView() {
        restaurantNameText.setText(orderModel.storeName);
        restaurantStyleText.setText(orderModel.cookStyle);
        if (TextUtils.isEmpty(orderModel.consume)) {
            consumeMoneyText.setVisibility(View.GONE);
        } else {
            consumeMoneyText.setVisibility(View.VISIBLE);
            consumeMoneyText.setText("人均 ￥" + orderModel.consume);
        }
        addressText.setText(orderModel.address);
        // The text is set before the check, but the whole row is hidden when storePhone is empty,
        // so the label only shows alongside a number.
        diningRoomPhoneText.setText(orderModel.storePhone + "  (餐厅电话)");
        if (!TextUtils.isEmpty(orderModel.storePhone)) {
            phoneTextLayout.setVisibility(View.VISIBLE);
        } else {
            phoneTextLayout.setVisibility(View.GONE);
        }
        // Date, weekday and clock are joined with two spaces each.
        reservationTimeText.setText(orderModel.yuyueDate + "  " + orderModel.yuyueWeek + "  " + orderModel.yuyueClock);
        // Only orderType 2 shows the agent message row.
        if (orderModel.orderType == 2) {
            agentMessageLayout.setVisibility(View.VISIBLE);
            agentMessageText.setText(orderModel.agentMessage);
        } else {
            agentMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Customer, approval, number, invoice, room, remarks and variant-specific rows.
     */
    private void updateOtherView() {

        if (TextUtils.isEmpty(orderModel.contacts)) {
            customersLayout.setVisibility(View.GONE);
        } else {
            customersLayout.setVisibility(View.VISIBLE);
            clientInfoNameText.setText(" " + orderModel.contacts + " " + orderModel.department);
            contentTxt.setText(" " + orderModel.company);
        }
        // These variant checks run in sequence and each writes approvalCodeText. If more than one
        // is true, the last matching one decides the text, and an empty approvalCode shows a
        // placeholder.
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeText.setText("ESM审批号：" + (TextUtils.isEmpty(orderModel.approvalCode) ? "无" : orderModel.approvalCode));
        }
        if (QCVersionManager.getInstance().isUCB()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeText.setText("ARC code：" + (TextUtils.isEmpty(orderModel.approvalCode) ? "无" : orderModel.approvalCode));
        }
        if (QCVersionManager.getInstance().isSytTakeda()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeText.setText("EMS审批号：" + (TextUtils.isEmpty(orderModel.approvalCode) ? "无" : orderModel.approvalCode));
        }
        // The last check also shows the consumption type line, using the same placeholder when
        // consumptionType is empty.
        if (QCVersionManager.getInstance().isAGN()) {
            approvalCodeText.setVisibility(View.VISIBLE);
            approvalCodeTypeText.setVisibility(View.VISIBLE);
            String type = "无";
            if (!TextUtils.isEmpty(orderModel.consumptionType)){
                type = orderModel.consumptionType;
            }
            approvalCodeTypeText.setText("消费类型: " + type);
            String code = "无";
            if (!TextUtils.isEmpty(orderModel.approvalCode)){
                code = orderModel.approvalCode;
            }
            approvalCodeText.setText("审批编码：" + code);
        }
        orderNumberText.setText("订单编号：" + orderModel.orderNum);
        invoiceTitleText.setText("发票信息：" + orderModel.invoiceTitle);
        // Any exception thrown inside this block, including one from the bizType lowercase call,
        // falls back to the no-room-needed text.
        try {
        if (QCVersionManager.getInstance().isSytLilly() && orderModel.bizType.toLowerCase().equals("unsigned")) {
            compartmentText.setVisibility(View.GONE);
        } else {
            compartmentText.setVisibility(View.VISIBLE);
        }

            // isRooms 1 picks between two texts using isHall. Otherwise haveBox 0 picks the
            // no-rooms text, and any other value picks the no-room-needed text.
            if (orderModel.isRooms == 1) {
                try {
                    if (orderModel.isHall == 1) {
                        compartmentText.setText("包厢需求：需要包厢，无包厢可接受大厅");
                    } else {
                        compartmentText.setText("包厢需求：需要包厢，不接受大厅");
                    }
                } catch (Exception e) {
                    compartmentText.setText("包厢需求：需要包厢，不接受大厅");
                }
            } else {
                if (orderModel.haveBox == 0) {
                    compartmentText.setText("包厢需求：该餐厅没有包厢");
                } else {
                    compartmentText.setText("包厢需求：不需要包厢");
                }
            }
        } catch (Exception e) {
            compartmentText.setText("包厢需求：不需要包厢");
        }
        // Null and empty messages both hide the remarks row; TextUtils.isEmpty already covers
        // null.
        if (orderModel.message == null || TextUtils.isEmpty(orderModel.message)) {
            remarksLayout.setVisibility(View.GONE);
        } else {
            remarksLayout.setVisibility(View.VISIBLE);
            remarksText.setText(orderModel.message);
        }

        if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isSytLilly()) {
            if (!TextUtils.isEmpty(orderModel.consumptionType)) {
                llConsumptionType.setVisibility(View.VISIBLE);
                tvConsumptionType.setText(orderModel.consumptionType);
            }
            if (!TextUtils.isEmpty(orderModel.hospital)) {
                llHospital.setVisibility(View.VISIBLE);
                tvHospital.setText(orderModel.hospital);
            }
        }
    }

    // 取消订单
    private void addCancelBtn(int text_color, int background) {
        // The label is shortened under the variant-plus-unsigned condition. Tapping opens the
        // confirmation popup rather than cancelling at once.
        String str = "取消订单";
        if (QCVersionManager.getInstance().isSytLilly() && orderModel.bizType.toLowerCase().equals("unsigned")) {
            str = "取消";
        }
        // Buttons are added to bottomBtnLayout in call order, so calling this after another button
        // puts cancel after it.
        Button cancelBtn = addBottomButton(str, text_color, background, 1);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickManager.onEvent(OrderDetailActivity.this,
                        "btn_rese_order_list_dtl_cancel _order");
                showExitAlert();
            }
        });
        bottomBtnLayout.addView(cancelBtn);
    }

    // 立即支付
    private void addPayBtn(String text, int text_color, int background, int weight) {
        // The order id, number, money and store name are passed to PayChannelActivity with
        // order_type 0.
        Button btnNow = addBottomButton(text, text_color,
                background, weight);
        btnNow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this,
                        PayChannelActivity.class);
                intent.putExtra("order_id", orderModel.orderId);
                intent.putExtra("order_num", orderModel.orderNum);
                intent.putExtra("order_money", orderModel.money);
                intent.putExtra("shop_name", orderModel.storeName);
                intent.putExtra("order_type", 0);
                startActivity(intent);
            }
        });
        bottomBtnLayout.addView(btnNow);
    }

    // 待确认
    private void setWaitConfirmStatusView() {
        // Status 1 shows the booked people count and the contact row, and gives everyone a
        // primary-styled cancel button.
        personNumberText.setText(orderModel.peopleNum + "人");
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        if (!QCVersionManager.getInstance().isSytLilly() || !orderModel.bizType.toLowerCase().equals("unsigned")) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("修改订单，联系客服");
        }

        if (!orderModel.bizType.toLowerCase().equals("unsigned")) {
            hintLayout.setVisibility(View.VISIBLE);
        }
        addCancelBtn(R.color.white, R.drawable.btn_background);
    }

    // 预定成功
    private void setReservationSuccessView() {
        if (!orderModel.bizType.toLowerCase().equals("unsigned")) {
            hintLayout.setVisibility(View.VISIBLE);
        }
        personNumberText.setText(orderModel.peopleNum + "人");
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        if (!QCVersionManager.getInstance().isSytLilly() || !orderModel.bizType.toLowerCase().equals("unsigned")) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("修改订单，联系客服");
        }

        // In status 2 the owner gets a confirm button weighted 2 followed by a secondary-styled
        // cancel. Anyone else gets only a primary-styled cancel.
        if (uid.equals(orderModel.userId)) {
            String str = "消费完毕，支付";
            // The confirm label changes when the variant-plus-unsigned condition holds, or when
            // another variant check is true or the order is "unsigned". Otherwise the default
            // label stays.
            if (QCVersionManager.getInstance().isSytLilly() && orderModel.bizType.toLowerCase().equals("unsigned")) {
                str = "确认消费";
            } else if (QCVersionManager.getInstance().isEddingPharm() || orderModel.bizType.toLowerCase().equals("unsigned")) {
                str = "确认消费";
            }
            Button btnPay = addBottomButton(str, R.color.white, R.drawable.btn_background, 2);
            btnPay.setOnClickListener(onConfirmOrder);
            bottomBtnLayout.addView(btnPay);
            addCancelBtn(R.color.title_line_color, R.drawable.btn_again_email);
        } else {
            addCancelBtn(R.color.white, R.drawable.btn_background);
        }
    }

    // 待支付
    private void setWaitPayView() {
        // Status 3 has no cancel button. A non-owner sees no buttons, and the owner gets either
        // the unsigned upload buttons or a pay-now button.
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#feb475"));
            hintMessageText.setVisibility(View.VISIBLE);
        }
        personNumberText.setText(orderModel.actualPeople + "人");
        if (uid.equals(orderModel.userId)) {
            if (orderModel.bizType.toLowerCase().equals("unsigned")) {
                setUnsignedBtn();
            } else {
                addPayBtn("立即支付", R.color.white, R.drawable.btn_background, 1);
            }

        }
    }

    // 支付中
    private void setPayingView() {
        // Status 4 shows only info and the contact row; no buttons are added.
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#ffb19a"));
            hintMessageText.setVisibility(View.VISIBLE);
        }
        personNumberText.setText(orderModel.actualPeople + "人");
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        if (!QCVersionManager.getInstance().isSytLilly() || !orderModel.bizType.toLowerCase().equals("unsigned")) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("客服电话：400-000-0000");

        }

    }

    // 支付失败
    private void setPayFailedView() {
        // Status 5 shows the pay-failure entrance together with the contact row, and the owner
        // gets a pay-again button.
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#f58e95"));
            hintMessageText.setVisibility(View.VISIBLE);
        }
        personNumberText.setText(orderModel.actualPeople + "人");
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        if (!QCVersionManager.getInstance().isSytLilly() || !orderModel.bizType.toLowerCase().equals("unsigned")) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("客服电话：400-000-0000");
            // The failure entrance is tied to the same condition as the contact text, so neither
            // appears for unsigned orders under the variant check.
            payFailureText.setVisibility(View.VISIBLE);
        }

        if (uid.equals(orderModel.userId)) {
            addPayBtn("重新支付", R.color.white, R.drawable.btn_background, 1);
        }
    }

    // 完成
    private void setFinishView() {
        // From status 6 on, the actual people count and the pay time are shown.
        if (!TextUtils.isEmpty(orderModel.favorableInfo)) {
            hintMessageText.setText(orderModel.favorableInfo);
            hintMessageText.setTextColor(Color.parseColor("#aeb0b7"));
            hintMessageText.setVisibility(View.VISIBLE);
        }
        personNumberText.setText(orderModel.actualPeople + "人");
        orderTxtDate.setText("支付时间: " + orderModel.payTime);
        payTimeLayout.setVisibility(View.VISIBLE);

        // The resend-confirmation button needs both the feature flag from QCVersionManager and
        // ownership of the order.
        if (QCVersionManager.getInstance().enableConsumeConfirmation()) {

            if (orderModel.userId.equals(uid)) {
                Button reSend = addBottomButton("重发消费确认函", R.color.title_line_color,
                        R.drawable.btn_again_email, 1);
                reSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resendEmail();
                    }
                });
                bottomBtnLayout.addView(reSend);
            }

        }

    }

    // 不签到-待上传支付凭证/原审批凭证不通过
    private void setUnsignedBtn() {
        // Builds the upload-voucher button, which opens UploadNoteActivity with type 1000. Under
        // the variant-plus-unsigned condition it gets the primary style and shorter text, and it
        // is the only button.
        String str = "已支付，上传支付凭证";
        int textColor = R.color.title_line_color;
        int background = R.drawable.btn_again_email;
        if (QCVersionManager.getInstance().isSytLilly() && orderModel.bizType.toLowerCase().equals("unsigned")) {
            str = "上传支付凭证";
            textColor = R.color.white;
            background = R.drawable.btn_background;
        }
        // 上传支付凭证
        Button btnReSend = addBottomButton(str, textColor, background, 3);
        btnReSend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, UploadNoteActivity.class);
                intent.putExtra("model", orderModel);
                intent.putExtra("type", 1000);
                startActivity(intent);
            }
        });
        bottomBtnLayout.addView(btnReSend);
        // In every other case a second button, weighted 2, opens the same screen with type 1001.
        if (!QCVersionManager.getInstance().isSytLilly() || !orderModel.bizType.toLowerCase().equals("unsigned")) {
            // 确认并支付
            Button btnPay = addBottomButton("确认并支付", R.color.white, R.drawable.btn_background, 2);
            btnPay.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailActivity.this, UploadNoteActivity.class);
                    intent.putExtra("model", orderModel);
                    intent.putExtra("type", 1001);
                    startActivity(intent);
                }
            });
            bottomBtnLayout.addView(btnPay);
        }
    }

    // 待用户核实
    private void setWaitConfirmMoney() {
        // Status 11 shows a confirm button for any viewer; there is no ownership check here.
        phonePayFailureLayout.setVisibility(View.VISIBLE);
        if (!QCVersionManager.getInstance().isSytLilly() || !orderModel.bizType.toLowerCase().equals("unsigned")) {
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("客服电话：400-000-0000");
        }

        personNumberText.setText(orderModel.actualPeople + "人");

        // 确认
        Button btnReSend = addBottomButton("确认消费", R.color.white,
                R.drawable.btn_background, 1);
        btnReSend.setOnClickListener(onConfirmOrder);
        bottomBtnLayout.addView(btnReSend);
    }

    // 取消
    private void setCancelView() {
        // Status 7 only sets the booked people count.
        personNumberText.setText(orderModel.peopleNum + "人");
    }

    // 异常
    private void setFailedView() {
        // Status 8 sets the booked count and then watches layouts to decide whether the status
        // text is cut off.
        personNumberText.setText(orderModel.peopleNum + "人");

        ViewTreeObserver viewTreeOb = txtMessageOrderStatus.getViewTreeObserver();
        // The width is known only after layout, so the check runs in a global layout listener; it
        // stays registered until the next rebuild and repeats on every layout pass until then.
        viewTreeOb.addOnGlobalLayoutListener(statusLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                                                 @Override
                                                 public void onGlobalLayout() {
                                                     int mTextViewWidth;
                                                     TextPaint mTextPaint = txtMessageOrderStatus.getPaint();
                                                     mTextPaint.setTextSize(txtMessageOrderStatus.getTextSize());
                                                     // If stateHint measures 600 px and the view is 400
                                                     // px wide, the arrow appears and tapping the header
                                                     // opens the full-text dialog. At 300 px the arrow is
                                                     // hidden and the tap does nothing.
                                                     mTextViewWidth = (int) (mTextPaint.measureText(orderModel.stateHint));
                                                     if (mTextViewWidth > txtMessageOrderStatus.getWidth()) {
                                                         ivStatusMessageArrow.setVisibility(View.VISIBLE);
                                                     } else {
                                                         ivStatusMessageArrow.setVisibility(View.GONE);
                                                     }

                                                 }
                                             }
        );
    }

    /**
     * The rating block is hidden first and only status 6 goes further. An existing rating is
     * shown; with no rating, the owner gets an evaluate button instead.
     */
    public void setRatingData() {
        appraiseServer.setVisibility(View.GONE);

        if (orderModel.status != 6) {
            return;
        }
        if (orderModel.rating != null) {
            // Clearing first keeps repeated refreshes from stacking duplicate score rows.
            scoreLayout.removeAllViews();
            appraiseServer.setVisibility(View.VISIBLE);
            if (orderModel.rating.list != null) {
                for (int i = 0; i < orderModel.rating.list.size(); i++) {
                    final ScoreModel model = orderModel.rating.list.get(i);
                    // One row is inflated per score entry, with star clicks disabled so the rating
                    // is display-only.
                    final View inflate = LayoutInflater.from(this).inflate(R.layout.star_rating_item, null);
                    final TextView scoreTitle = (TextView) inflate.findViewById(R.id.score_title_text);
                    scoreTitle.setText(model.title);
                    final StarRatingView ratingView = (StarRatingView) inflate.findViewById(R.id.star_rating_view);
                    ratingView.setIsClickListener(false);
                    ratingView.setAppraise(model.score);
                    scoreLayout.addView(inflate);
                }
            }

            ratingTimeTxt.setText(orderModel.rating.ratingTime);

            if (TextUtils.isEmpty(orderModel.rating.ratingContent)) {
                ratingContentText.setVisibility(View.GONE);
            } else {
                ratingContentText.setVisibility(View.VISIBLE);
                ratingContentText.setText(orderModel.rating.ratingContent);
            }
            if (TextUtils.isEmpty(orderModel.rating.replyContent)) {
                replyContentLinear.setVisibility(View.GONE);
            } else {
                replyContentLinear.setVisibility(View.VISIBLE);
                replyContentText.setText(orderModel.rating.replyContent);
            }


        } else {
            if (orderModel.userId.equals(uid)) {
                Button btnReSend = addBottomButton("对本次服务评价", R.color.white,
                        R.drawable.btn_background, 1);
                btnReSend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Evaluation opens only while isAppraiseTimeout is 0; otherwise a toast
                        // says the time has passed.
                        if (orderModel.isAppraiseTimeout == 0) {
                            Intent intent = new Intent(OrderDetailActivity.this, BookingEvaluateActivity.class);
                            intent.putExtra("order_id", orderModel.orderId);
                            intent.putExtra("order_num", orderModel.orderNum);
                            intent.putExtra("type", 0);
                            startActivity(intent, 1);
                        } else {
                            showCenterToast("订单已过评价时间");
                        }
                    }
                });
                bottomBtnLayout.addView(btnReSend);
            }
        }
    }

    /**
     * The section is hidden unless the photo entrance is enabled. Receipts are shown in a
     * PhotoFragment; with none, the owner of a finished order gets the add-photo entry.
     */
    public void setPhotoGridView() {
        photoGridViewLayout.setVisibility(View.GONE);
        if (!QCVersionManager.getInstance().enablePhotoEntrance()) {
            return;
        }
        // Clearing first lets the add-photo view be added again on each refresh without
        // duplicating.
        photoGridViewLayout.removeAllViews();
        if (orderModel.receiptList != null && orderModel.receiptList.size() > 0) {
            photoGridViewLayout.setVisibility(View.VISIBLE);
            List<PhotoModel> photList = new ArrayList<PhotoModel>();
            for (String part : orderModel.receiptList) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.uri = part;
                photoModel.thumbPostfix = orderModel.thumbPostfix;
                photList.add(photoModel);
            }
            // The fragment replaces the layout's content. commitAllowingStateLoss does not throw
            // if state has already been saved, which can happen because this runs from a network
            // callback.
            PhotoFragment fragment = new PhotoFragment();
            fragment.setStatus(2);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.order_detail_photo_grid_view_layout, fragment);
            ft.commitAllowingStateLoss();
            fragment.setPhotoList(photList);
        } else {
            if (orderModel.status == 6) {
                if (uid.equals(orderModel.userId)) {
                    photoGridViewLayout.setVisibility(View.VISIBLE);
                    photoGridViewLayout.addView(addPhoto);
                    addPhoto.setVisibility(View.VISIBLE);
                    addPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("order_num", orderModel.orderNum);
                            // The result comes back to onActivityResult with this request code.
                            startActivityForResult(intent, RESULT_ADD_PHOTO_CODE);
                        }
                    });
                }

            }
        }
    }

    /**
     * 取消订单弹窗
     */
    private void showExitAlert() {
        // The popup is the screen width minus 30 dp and stored in cancelOrderPopupWindow. The
        // prompt text depends on the variant-plus-unsigned condition.
        View exitView = LayoutInflater.from(this).inflate(R.layout.dialog,
                null);
        cancelOrderPopupWindow = new QCPopupWindow(this, exitView,
                (ScreenUtils.getScreenWidthPixels(this) - ScreenUtils.dip2px(this, 30)),
                WindowManager.LayoutParams.WRAP_CONTENT);
        cancelOrderPopupWindow.initPopupWindow();
        cancelOrderPopupWindow.setGravity(Gravity.CENTER);
        cancelOrderPopupWindow.show();
        Button btn_ok = (Button) exitView
                .findViewById(R.id.btn_ok);
        TextView text = (TextView) exitView.findViewById(R.id.dialog_content_text);
        if (QCVersionManager.getInstance().isSytLilly() && orderModel.bizType.toLowerCase().equals("unsigned")) {
            text.setText("是否取消订餐计划?");
        } else {
            text.setText("是否取消订单?");
        }
        // OK sends the cancel request with a non-cancelable progress dialog and closes the popup.
        // The reply is handled in onRequestFinish.
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog(false);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("orderId", orderModel.orderId);

                cancelApiRequest = new BaseApiRequest(WholeApi.ORDER_CANCEL, "POST");
                cancelApiRequest.setParams(params);
                HttpServiceUtil.Companion.postApiByOld(cancelApiRequest, OrderDetailActivity.this);
                cancelOrderPopupWindow.dismiss();
            }
        });
        Button btn_cancel = (Button) exitView.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderPopupWindow.dismiss();
            }
        });


    }

    /**
     * 重发邮件弹窗
     */
    private void showResendEmailAlert(String title, String message, int status) {
        // Reuses the cancelOrderPopupWindow field for the resend result. Status 33026 hides the
        // title and uses the send icon; any other status shows the title with the confirmation
        // icon.
        View exitView = LayoutInflater.from(this).inflate(R.layout.dialog_resend_email,
                null);
        cancelOrderPopupWindow = new QCPopupWindow(this, exitView,
                (ScreenUtils.getScreenWidthPixels(this) - ScreenUtils.dip2px(this, 50)),
                WindowManager.LayoutParams.WRAP_CONTENT);
        cancelOrderPopupWindow.initPopupWindow();
        cancelOrderPopupWindow.setGravity(Gravity.CENTER);
        cancelOrderPopupWindow.show();
        Button btn_ok = (Button) exitView
                .findViewById(R.id.btn_ok);
        TextView titleText = (TextView) exitView.findViewById(R.id.dialog_title_text);
        TextView contentText = (TextView) exitView.findViewById(R.id.dialog_content_text);
        ImageView backgrand_icon = (ImageView) exitView.findViewById(R.id.background_icon);
        if (status == 33026) {
            titleText.setVisibility(View.GONE);
            backgrand_icon.setBackgroundResource(R.drawable.details_popup_send);
        } else {
            titleText.setVisibility(View.VISIBLE);
            backgrand_icon.setBackgroundResource(R.drawable.details_popup_confirmation);
        }
        titleText.setText(title);
        contentText.setText(message);
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderPopupWindow.dismiss();
            }
        });


    }

    /**
     * After a photo is added, the loading view is shown and an update broadcast is sent. This
     * activity's own receiver picks it up and reloads the details.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ADD_PHOTO_CODE && resultCode == RESULT_OK) {
            showLoadingView();
            Intent intent = new Intent(BroadcastAction.BOOKING_ORDER_UPDATE);
            sendBroadcast(intent);
        }
    }

    /**
     * Shared handler for the seven rows bound by the injector; it picks the action from the view
     * id. Most branches first record an analytics point whose label includes the status name.
     */
    @OnClick({R.id.order_detail_basis_address_layout,
            R.id.order_detail_basis_phone_text_layout,
            R.id.order_detail_basis_restaurant_layout,
            R.id.order_detail_pay_failure_entrance_text,
            R.id.order_detail_phone_text,
            R.id.order_detail_status_top_layout,
            R.id.tv_upload_again
    })
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.order_detail_basis_address_layout:
                //线索上报
                AnalysisService.addNewMarkPoint("预订订单", "点击事件", "订单详情", "订座" + OrderStatus.getBookStateName(orderModel.status) + " - 餐厅地址", null);
                MobclickManager.onEvent(OrderDetailActivity.this,
                        "btn_rese_order_list_dtl_adress");
                // Routing opens only when both coordinates are non-empty strings, and they are
                // parsed to doubles for the route screen. Otherwise a toast reports a bad address.
                if (!TextUtils.isEmpty(orderModel.location.lat) && !TextUtils.isEmpty(orderModel.location.lng)) {
                    intent = new Intent(this, BaiDuRouteActivity.class);
                    intent.putExtra("lat", Double.parseDouble(orderModel.location.lat));
                    intent.putExtra("lng", Double.parseDouble(orderModel.location.lng));
                    intent.putExtra("address", orderModel.address);
                    intent.putExtra("consume", orderModel.consume);
                    intent.putExtra("name", orderModel.storeName);
                    startActivity(intent);
                } else {
                    showCenterToast("该餐厅地址有误");
                }
                break;
            case R.id.order_detail_basis_phone_text_layout:
                //线索上报
                AnalysisService.addNewMarkPoint("预订订单", "点击事件", "订单详情", "订座" + OrderStatus.getBookStateName(orderModel.status) + " - 餐厅电话", null);
                MobclickManager.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_iphone");
                showPhonePopupView(orderModel.storePhone);
                break;
            case R.id.order_detail_basis_restaurant_layout:
                //线索上报
                AnalysisService.addNewMarkPoint("预订订单", "点击事件", "订单详情", "订座" + OrderStatus.getBookStateName(orderModel.status) + " - 餐厅名称", null);
                MobclickManager.onEvent(
                        OrderDetailActivity.this,
                        "btn_rese_order_list_dtl_restaurant");
                // Any exception while starting the store screen is swallowed. "Unsigned" orders go
                // to the other store screen, which receives the restaurant id and the flag "2".
                try {
                    if (orderModel.bizType.toLowerCase().equals("unsigned")) {
                        intent = new Intent(OrderDetailActivity.this, AglaiaStoreDetailActivity.class);
                        intent.putExtra("rid", orderModel.restaurantId);
                        intent.putExtra("isAglaia", String.valueOf(2));
                        startActivity(intent);
                    } else {
                        intent = new Intent(OrderDetailActivity.this, StoreDetailActivity.class);
                        intent.putExtra("store_id", String.valueOf(orderModel.restaurantId));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.order_detail_pay_failure_entrance_text:
                //线索上报
                AnalysisService.addNewMarkPoint("预订订单", "点击事件", "订单详情", "订座" + OrderStatus.getBookStateName(orderModel.status) + " - 支付故障", null);
                intent = new Intent(OrderDetailActivity.this, RegActivity.class);
                startActivity(intent);
                break;
            case R.id.order_detail_status_top_layout:
                // The arrow is only visible in status 8 when the hint overflows, so in other cases
                // the tap is ignored.
                if (ivStatusMessageArrow.getVisibility() == View.GONE) {
                    return;
                }
                statusHintDialog = new AlertDialog.Builder(this).create();
                // The dialog cannot be dismissed by back or an outside tap; only its button closes
                // it.
                statusHintDialog.setCancelable(false);
                statusHintDialog.show();
                Window window = statusHintDialog.getWindow();
                window.setContentView(R.layout.dialog_order_status_hint);
                window.setGravity(Gravity.CENTER);
                TextView tvStateHint = (TextView) window.findViewById(R.id.tv_content);
                tvStateHint.setText(orderModel.stateHint);
                window.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        statusHintDialog.dismiss();
                    }
                });
                break;
            case R.id.order_detail_phone_text:
                //线索上报
                AnalysisService.addNewMarkPoint("预订订单", "点击事件", "订单详情", "订座" + OrderStatus.getBookStateName(orderModel.status) + " - " + phoneText.getText().toString(), null);
                MobclickManager.onEvent(OrderDetailActivity.this, "btn_rese_order_list_dtl_contact");
                showPhonePopupView();
                break;
            case R.id.tv_upload_again:
                intent = new Intent(OrderDetailActivity.this, UploadNoteActivity.class);
                intent.putExtra("model", orderModel);
                intent.putExtra("type", 1000);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {
    }

    @Override
    public void onRequestProgress(ApiRequest req, int current, int total) {

    }

    /**
     * The response is matched by identity against each stored request, so only the request still
     * held in its field is handled.
     */
    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel service_model = resp.getResultModel();
        if (getApiRequest == req) {
            dismissLoading();
            scrollView.onRefreshComplete();

            // Status 0 decodes the data. If decoding yields null, the method returns and the
            // current model and views are kept.
            if (service_model.status == 0) {
                OrderDetailModel decoded = GsonConverter.decode(service_model.data, OrderDetailModel.class);
                if (decoded == null) {
                    return;
                }
                orderModel = decoded;
                updateDate();
            } else {
                // 33023 shows the server message and closes. An empty or null message shows an
                // order-missing toast and closes. Any other message shows the empty-state view
                // with that text.
                if (service_model.status == 33023) {
                    showCenterToast(service_model.message);
                    finish();
                } else if (service_model.message == null || service_model.message.equals("")) {
                    showCenterToast("订单不存在");
                    finish();
                    return;
                } else {
                    showLoadingEmpty(R.drawable.icon_order_none, service_model.message);
                }

            }
            getApiRequest = null;
        }


        // A successful cancel unregisters the receiver and nulls it so onDestroy skips it. It then
        // broadcasts the update to other screens and leaves via back().
        if (cancelApiRequest == req) {
            closeProgressDialog();
            if (service_model.status == 0) {
                unregisterReceiver(broadcastReceiver);
                broadcastReceiver = null;
                Intent intent = new Intent(BroadcastAction.BOOKING_ORDER_UPDATE);
                sendBroadcast(intent);
                showCenterToast(service_model.message);
                back();
            } else {
                // For 33024 and 33023 the server message is shown; any other failure shows a
                // generic cancel-failed toast.
                if (service_model.status == 33024 || service_model.status == 33023) {
                    showCenterToast(service_model.message);
                } else {
                    showCenterToast("取消订单失败");
                }

            }
            cancelApiRequest = null;
        }
        if (resendEmailApiRequest == req) {
            closeProgressDialog();
            if (service_model.status == 0) {
                // A successful resend passes the decoded title and content to the popup. For 33026
                // the popup gets a null title and the server message.
                resendEmailModel = GsonConverter.decode(service_model.data, OrderResendEmailModel.class);
                showResendEmailAlert(resendEmailModel.title, resendEmailModel.content, service_model.status);
            } else {
                if (service_model.status == 33026) {
                    showResendEmailAlert(null, service_model.message, service_model.status);
                } else {
                    showCenterToast(service_model.message);
                }
            }


        }
        // Confirm replies are recognised but need no handling here.
        if (req == confirmRequest) {
            return;
        }
    }

    /**
     * Closes any progress dialog, stops refreshing for a detail request, clears whichever request
     * field matches and shows a network error toast.
     */
    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        closeProgressDialog();
        if (req == getApiRequest) {
            scrollView.onRefreshComplete();
            getApiRequest = null;
        }
        if (req == cancelApiRequest) {
            cancelApiRequest = null;
        }
        if (req == resendEmailApiRequest) {
            resendEmailApiRequest = null;
        }
        this.showCenterToast(getString(R.string.network_abnormity));
    }

    /**
     * An unfinished detail request is aborted so its callback does not reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (getApiRequest != null) {
            getApiService().abort(getApiRequest, this, false);
            getApiRequest = null;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Used by the title bar, the system back key and a successful cancel, so all of them respect
     * the home flag.
     */
    private void back() {
        if (home) {
            startActivity(QCVersionManager.getInstance().getSchemeValue() + "://main", null, 3);
        } else {
            finish();
        }
    }

    /**
     * Only the invoice grid is handled. The tapped position selects the photo to browse in the
     * helper's list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.mg_invoice:
                invoicePickHelper.dispatchBrowsePictureIntent(false, position);
                break;
        }
    }

    /**
     * Posts the order number, money and booked people count. The reply is matched in
     * onRequestFinish and ignored.
     */
    public void comFirm() {
        confirmRequest = new BaseApiRequest(WholeApi.ORDER_CONFIRM_JAVA, "POST");

        HashMap<String, String> param = new HashMap<>();
        param.put("orderNum", orderModel.orderNum);
        param.put("money", orderModel.money);
        param.put("people", orderModel.peopleNum);
        confirmRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(confirmRequest, this);
    }

}
