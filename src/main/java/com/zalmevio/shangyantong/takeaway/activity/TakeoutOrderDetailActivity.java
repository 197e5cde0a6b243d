/*
 * Shows one takeout order's details fetched from the server by order id, and offers the actions
 * the order's state allows. The id comes from the launching intent (a JSON "data" extra, a plain
 * "oid" extra or a URI query parameter) or from a broadcast. getData posts the id, and
 * onRequestFinish decodes the reply into orderDetailModel and then runs initView followed by
 * setDate, which fills each section and hands state-specific views, the rating block and the
 * receipt photos to helper methods. Bottom buttons are rebuilt on every load: setDate clears
 * bottomBtnLayout, the helpers add buttons, and the layout is shown only if it ends up with
 * children. The two network requests are kept in fields so responses can be matched by identity
 * and aborted in onDestroy.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.activity.PhotoActivity;
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.ScoreModel;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderDetailModel;
import com.zalmevio.shangyantong.order.activity.OrderConfirmActivity;
import com.zalmevio.shangyantong.order.activity.RegActivity;
import com.zalmevio.shangyantong.order.model.OrderResendEmailModel;
import com.zalmevio.shangyantong.picture.model.PhotoModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutDetailAdapter;
import com.zalmevio.shangyantong.text.OrderStatus;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.widget.QCPopupWindow;
import com.zalmevio.shangyantong.widget.StarRatingView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.widget.MeasuredListView;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshScrollView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the two injected clickable views, and the
 * RequestHandler for both of its API calls.
 */
public class TakeoutOrderDetailActivity extends BasicActivity implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse> {

    @InjectView(R.id.scroll_view)
    PullToRefreshScrollView scrollView;
    @InjectView(R.id.takeout_order_detail_status_Layout)
    LinearLayout stateLayout;
    @InjectView(R.id.takeout_order_detail_status_image)
    ImageView stateImage;
    @InjectView(R.id.takeout_order_detail_status_text_text)
    TextView stateTextText;
    /**
     * Its visibility is set only in setOrderCancelStateView. onClick reads it to decide whether
     * the status dialog may open.
     */
    @InjectView(R.id.iv_takeout_order_detail_status_arrow)
    ImageView ivStatusArrow;//状态箭头标识
    @InjectView(R.id.takeout_order_restaurant_name_text)
    TextView restaurantNameText;
    @InjectView(R.id.takeout_order_detail_date_text)
    TextView dateText;

    /**
     * Shown only when orderType is 2, and then holds agentMessage.
     */
    @InjectView(R.id.takeout_order_help_others_hint_text)
    TextView helpOthersHintText;//代下单时的提示信息

    /**
     * Hidden by initView on every load; only the helpers for order states 1, 2, 3, 4 and 7 make it
     * visible again.
     */
    @InjectView(R.id.takeout_order_detail_question_layout)
    VerticalLineLayout questionLayout;
    @InjectView(R.id.takeout_order_detail_phone_text)
    TextView phoneText;
    @InjectView(R.id.takeout_order_detail_pay_failure_entrance_text)
    TextView payFailureEntranceText;

    @InjectView(R.id.takeout_order_detail_menu_list_view)
    MeasuredListView menuListView;
    @InjectView(R.id.takeout_order_detail_menu_count_text)
    TextView menuCountText;
    @InjectView(R.id.takeout_order_detail_menu_money_text)
    TextView menuMoneyText;
    @InjectView(R.id.takeout_order_detail_reality_money_text)
    TextView realityMoneyText;
    @InjectView(R.id.takeout_order_detail_pay_explain_text)
    TextView payExplainText;

    @InjectView(R.id.takeout_order_detail_photo_grid_view_layout)
    LinearLayout photoGridViewLayout;
    /**
     * After photoGridViewLayout.removeAllViews, this field is the reference that lets
     * setPhotoGridView put the add button back into the layout.
     */
    @InjectView(R.id.add_photo)
    LinearLayout addPhoto;


    //评价
    @InjectView(R.id.takeout_order_detail_score_view)
    View scoreView;
    @InjectView(R.id.item_score_layout)
    LinearLayout scoreLayout;
    @InjectView(R.id.order_score_rating_time_txt)
    TextView ratingTimeTxt;
    @InjectView(R.id.rating_content_text)
    TextView ratingContentText;
    @InjectView(R.id.reply_content_text)
    TextView replyContentText;
    @InjectView(R.id.reply_content_linear)
    LinearLayout replyContentLinear;


    @InjectView(R.id.takeout_order_detail_returns_layout)
    LinearLayout returnsLayout;
    @InjectView(R.id.takeout_order_detail_returns_text)
    TextView returnsText;

    @InjectView(R.id.takeout_order_detail_approve_type_layout)
    LinearLayout approveTypeLayout;
    @InjectView(R.id.takeout_order_detail_approve_type_text)
    TextView approveTypeText;

    /**
     * Hidden by initView. Several build-variant checks in setDate each show it and overwrite its
     * label, so if more than one check passes, the last one's label wins.
     */
    @InjectView(R.id.takeout_order_detail_approve_text)
    TextView approveCodeText;

    @InjectView(R.id.takeout_order_detail_order_number_text)
    TextView orderNumberText;
    @InjectView(R.id.takeout_order_detail_user_name_text)
    TextView userNameText;
    @InjectView(R.id.takeout_order_detail_user_phone_text)
    TextView userPhoneText;
    @InjectView(R.id.takeout_order_detail_people_number_text)
    TextView peopleNumText;

    @InjectView(R.id.takeout_order_detail_address_text)
    TextView addressText;
    @InjectView(R.id.ll_invoice)
    LinearLayout llInvoice;
    @InjectView(R.id.takeout_order_detail_invoice_text)
    TextView invoiceText;
    @InjectView(R.id.takeout_order_detail_remark_text)
    TextView remarkMessageText;

    @InjectView(R.id.tv_consumption_type)
    TextView tvConsumptionType;
    @InjectView(R.id.tv_hospital)
    TextView tvHospital;

    /**
     * Cleared at the start of setDate and refilled by the state, rating helpers. setDate then
     * hides it when no button was added.
     */
    @InjectView(R.id.takeout_order_bottom_btn_layout)
    LinearLayout bottomBtnLayout;

    /**
     * Null until the first successful detail response. setDate, its helpers and the click handlers
     * read it without a null check, so they must only run after a response has been decoded.
     */
    private TakeoutOrderDetailModel orderDetailModel;

    private AlertDialog statusHintDialog;

    /**
     * The current detail request. Callbacks compare against it by reference, and getData replaces
     * it, so a response for an earlier request no longer matches and is ignored.
     */
    private BaseApiRequest loadMyCollectRequest;
    private String orderId;
    /**
     * Sent as the "type" parameter of the resend request; this class never changes it.
     */
    private String type = "1";
    private OrderResendEmailModel resendEmailModel;//重新发送确认单
    /**
     * Read by back() to choose between opening the main screen through a scheme URL and simply
     * finishing.
     */
    private Boolean home = false;//从首页进入是为true

    /**
     * The in-flight resend request, matched by reference in both callbacks and cleared once
     * handled.
     */
    private BaseApiRequest resendEmailApiRequest;
    /**
     * Holds the popup built by showResendEmailAlert, so the popup's OK button can dismiss it.
     */
    QCPopupWindow cancelOrderPopupWindow;

    /**
     * Both actions do the same thing: adopt the "oid" extra when it is non-empty, otherwise keep
     * the current id, then reload. No loading view is shown, so the old content stays until the
     * reply arrives.
     */
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadcastAction.TAKEOUT_ORDER_UPDATE.equals(intent.getAction())) {
                if (!TextUtils.isEmpty(intent.getStringExtra("oid"))) {
                    orderId = intent.getStringExtra("oid");
                }
                getData();
            } else if (BroadcastAction.PAY_ACTION.equals(intent.getAction())) {
                //支付完成后回到此页面重新获取数据
                if (!TextUtils.isEmpty(intent.getStringExtra("oid"))) {
                    orderId = intent.getStringExtra("oid");
                }
                getData();
            }
        }
    };

    /**
     * Called once from onCreate. onDestroy unregisters the receiver, and onNewIntent does not
     * register it again.
     */
    public void registerBroadcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(BroadcastAction.TAKEOUT_ORDER_UPDATE);
        myIntentFilter.addAction(BroadcastAction.PAY_ACTION);
        registerReceiver(broadcastReceiver, myIntentFilter);
    }

    @Override
    public String initTag() {
        return "app_page_takeaway_orderdetail";
    }

    /**
     * ButterKnife.inject must run before any method touches the view fields. initIntentData comes
     * last because it sets up the loading view and sends the first request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.takeout_order_detail_activity);
        ButterKnife.inject(this);
        registerBroadcastReceiver();
        initTitle();
        initIntentData(getIntent());
    }

    /**
     * When the activity instance is reused, the order id is read again from the new intent and the
     * details are reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initIntentData(intent);
    }

    /**
     * The "data" JSON extra takes precedence; otherwise a plain "oid" extra is used, or the URI's
     * oid query parameter when the intent carries data. The URI branch leaves home unchanged.
     */
    public void initIntentData(Intent intent) {
        if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
            // A numeric oid can come back from the map as a floating Number. longValue turns
            // 12345.0 into "12345" instead of "12345.0", while a string oid is used as it is and a
            // missing one becomes "".
            Map<String, Object> temp = (Map<String, Object>) GsonConverter.decode(intent.getStringExtra("data"), Map.class);
            Object oid = temp.get("oid");
            orderId = oid instanceof Number ? String.valueOf(((Number) oid).longValue()) : (oid == null ? "" : oid.toString());
            if (temp.get("home") != null) {
                home = (Boolean) temp.get("home");
            }
        } else {
            if (intent.getData() == null) {
                orderId = intent.getStringExtra("oid");
                home = intent.getBooleanExtra("home", false);
            } else {
                orderId = intent.getData().getQueryParameter("oid");
            }
        }

        // The retry callback of the loading view simply repeats getData with the current orderId.
        initLoadingView(R.id.order_loading, new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                getData();
            }
        });

        showLoadingView();
        getData();
    }

    private void initTitle() {
        getTitleBar().setTitle("订单详情");
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Runs before setDate on every successful load. It resets optional sections to hidden so that
     * a reload for a different state does not keep views left over from the previous state.
     */
    private void initView() {
        approveCodeText.setVisibility(View.GONE);
        approveTypeLayout.setVisibility(View.GONE);
        menuListView.setFocusable(false);
        menuListView.setFocusableInTouchMode(false);

        // Pull-to-refresh reloads the details; onRequestFinish and onRequestFailed both call
        // onRefreshComplete to end the refresh indicator.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }
        });

        //暂设置为不可见
        scoreView.setVisibility(View.GONE);

        questionLayout.setVisibility(View.GONE);
        // 设置"修改订单，联系客服"
        phoneText.setText("修改订单，联系客服");
        phoneText.setVisibility(View.GONE);
        // This listener shows the phone popup and, because of this view's id, also records an
        // analysis point.
        phoneText.setOnClickListener(new OnCancelOrderClick());

        payFailureEntranceText.setVisibility(View.GONE);
        payFailureEntranceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakeoutOrderDetailActivity.this, RegActivity.class);
                startActivity(intent);
            }
        });
        realityMoneyText.setVisibility(View.GONE);
    }

    /**
     * Fills every section from orderDetailModel, which must already be decoded. Order matters:
     * bottomBtnLayout is cleared before the state and rating helpers add buttons, and its
     * visibility is decided only after all of them have run.
     */
    public void setDate() {
        menuListView.setAdapter(new TakeoutDetailAdapter(this, orderDetailModel.list));

        if (orderDetailModel.orderType == 2) {
            helpOthersHintText.setVisibility(View.VISIBLE);
            helpOthersHintText.setText(orderDetailModel.agentMessage);
        } else {
            helpOthersHintText.setVisibility(View.GONE);
        }
        // The immediate-delivery text is used only when both fields are empty. Otherwise date and
        // clock are joined with a space inside the fixed prefix and suffix.
        if (TextUtils.isEmpty(orderDetailModel.deliveryDate) && TextUtils.isEmpty(orderDetailModel.deliveryClock)) {
            dateText.setText("立即制作配送");
        } else {
            dateText.setText("预计" + orderDetailModel.deliveryDate + " " + orderDetailModel.deliveryClock + "送达");
        }


        //是否支持支付说明
        if (!TextUtils.isEmpty(orderDetailModel.mealDescription)) {
            payExplainText.setText(orderDetailModel.mealDescription);
            payExplainText.setVisibility(View.VISIBLE);
        } else {
            payExplainText.setVisibility(View.GONE);
        }

        //订单信息模块
        restaurantNameText.setText(orderDetailModel.storeName);
        menuCountText.setText(orderDetailModel.count + "份");
        String menuMoneyStr;
        // One build variant drops the reference-price note. For example, a predictCost of 88 gives
        // "88元 /" there and "88元 (参考价格)/" elsewhere.
        if (QCVersionManager.getInstance().isGSK()) {
            menuMoneyStr = orderDetailModel.predictCost + "元" + " /";
        } else {
            menuMoneyStr = orderDetailModel.predictCost + "元" + " (参考价格)" + "/";
        }

        menuMoneyText.setText(menuMoneyStr);
        orderNumberText.setText("订单编号：" + orderDetailModel.orderNum);

        if (QCVersionManager.getInstance().isAstrazeneca()) {
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("审批编码：" + (TextUtils.isEmpty(orderDetailModel.approvalCode) ? "无" : orderDetailModel.approvalCode));
        }

        if (QCVersionManager.getInstance().isUCB()) {
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("ARC code：" + (TextUtils.isEmpty(orderDetailModel.approvalCode) ? "无" : orderDetailModel.approvalCode));
        }

        // This is the only variant check that also shows approveTypeLayout, and it falls back to a
        // fixed text when consumptionType is empty.
        if (QCVersionManager.getInstance().isAGN()) {//展示审批类型及审批编码
            approveCodeText.setVisibility(View.VISIBLE);
            approveTypeLayout.setVisibility(View.VISIBLE);
            approveTypeText.setText(TextUtils.isEmpty(orderDetailModel.consumptionType) ? "无消费类型" : orderDetailModel.consumptionType);
            approveCodeText.setText("审批编码：" + (TextUtils.isEmpty(orderDetailModel.approvalCode) ? "无" : orderDetailModel.approvalCode));
        }

        if (QCVersionManager.getInstance().isGSK()) {
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("CN      号：" + (TextUtils.isEmpty(orderDetailModel.approvalCode) ? "无" : orderDetailModel.approvalCode));
        }

        if(QCVersionManager.getInstance().isEddingPharm()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("code       ：" + (TextUtils.isEmpty(orderDetailModel.approvalCode) ? "无" : orderDetailModel.approvalCode));
        }

        if(QCVersionManager.getInstance().isSytTakeda()){
            approveCodeText.setVisibility(View.VISIBLE);
            approveCodeText.setText("EMS审批号：" + (TextUtils.isEmpty(orderDetailModel.approvalCode) ? "无" : orderDetailModel.approvalCode));
        }

        if (TextUtils.isEmpty(orderDetailModel.refundment)) {
            returnsLayout.setVisibility(View.GONE);
        } else {
            returnsLayout.setVisibility(View.VISIBLE);
            returnsText.setText(orderDetailModel.refundment);
        }
        {
            // The empty message is replaced in the model itself, so later reads of message also
            // see the fallback text.
            if (TextUtils.isEmpty(orderDetailModel.message)) {
                orderDetailModel.message = "无";
            }
            remarkMessageText.setText("特别备注：" + orderDetailModel.message);
        }
        userNameText.setText("联系姓名：" + orderDetailModel.linkmanName);
        userPhoneText.setText("联系手机：" + orderDetailModel.linkmanPhone);
        peopleNumText.setText("用餐人数：" + orderDetailModel.peopleNum + "人");
        addressText.setText(orderDetailModel.address);

        // Nothing in this class makes llInvoice visible again, so the rule depends on the layout's
        // default visibility.
        if (QCVersionManager.getInstance().isRocheDiagnostics()) {
            llInvoice.setVisibility(View.GONE);
        }


        invoiceText.setText(orderDetailModel.invoiceTitle);

        bottomBtnLayout.removeAllViews();
        // The image, background and text color come from OrderStatus for the numeric orderState,
        // while the text itself comes from the server's stateHint.
        OrderStatus.Resource resource = OrderStatus.getTakeawayOrderStatusResource(orderDetailModel.orderState);
        stateImage.setImageResource(resource.image);
        stateLayout.setBackgroundResource(resource.background);
        stateTextText.setTextColor(getResources().getColorStateList(resource.textColor));
        stateTextText.setText(orderDetailModel.stateHint);
        // States 1 and 7 share one view. Values outside 1 to 7 get no state-specific views or
        // buttons.
        if (orderDetailModel.orderState == 1) {
            setWaitConfirmStatusView();
        } else if (orderDetailModel.orderState == 2) {
            setContentSuccessStatusView();
        } else if (orderDetailModel.orderState == 3) {
            setPayingStateView();

        } else if (orderDetailModel.orderState == 4) {
            setPayFailedStateView();

        } else if (orderDetailModel.orderState == 5) {
            setPayFinishStateView();
        } else if (orderDetailModel.orderState == 6) {
            setOrderCancelStateView();
        } else if (orderDetailModel.orderState == 7) {
            setWaitConfirmStatusView();
        }

        // The rating helper may add an evaluation button, so it must run before the child-count
        // check below.
        setRatingDate();

        setPhotoGridView(orderDetailModel.orderState);

        if (bottomBtnLayout.getChildCount() > 0) {
            bottomBtnLayout.setVisibility(View.VISIBLE);
        } else {
            bottomBtnLayout.setVisibility(View.GONE);
        }
        // These two views are only ever made visible here and never hidden by this class, so once
        // shown they stay shown on reloads.
        if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isSytLilly()) {
            if (!TextUtils.isEmpty(orderDetailModel.consumptionType)) {
                tvConsumptionType.setVisibility(View.VISIBLE);
                tvConsumptionType.setText("消费类型：" + orderDetailModel.consumptionType);
            }
            if (!TextUtils.isEmpty(orderDetailModel.hospital)) {
                tvHospital.setVisibility(View.VISIBLE);
                tvHospital.setText("医    院：" + orderDetailModel.hospital);
            }
        }

    }

    /**
     * The text width is known only after layout, so the check runs in a one-shot global layout
     * listener. The listener removes itself first, so each call measures exactly once.
     */
    private void setOrderCancelStateView() {
        //状态文字超出控件宽度时显示箭头
        final ViewTreeObserver viewTreeObserver = stateTextText.getViewTreeObserver();

        viewTreeObserver
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        stateTextText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        TextPaint mTextPaint = stateTextText.getPaint();
                        mTextPaint.setTextSize(stateTextText.getTextSize());
                        // The unwrapped text width is compared with the view width. For example, a
                        // 420 px hint in a 300 px view shows the arrow, and onClick will then open
                        // the full-text dialog.
                        int mTextViewWidth = (int) (mTextPaint.measureText(orderDetailModel.stateHint));
                        if (mTextViewWidth > stateTextText.getWidth()) {
                            ivStatusArrow.setVisibility(View.VISIBLE);
                        } else {
                            ivStatusArrow.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Unless one build variant applies, the actual amount is shown, e.g. money 88 gives
     * "实际消费：¥88".
     */
    private void setPayFinishStateView() {
        if (QCVersionManager.getInstance().isGSK()) {
            realityMoneyText.setVisibility(View.GONE);
        } else {
            realityMoneyText.setVisibility(View.VISIBLE);
            realityMoneyText.setText("实际消费：¥" + orderDetailModel.money);
        }

        //开启消费确认时，下单人可重发消费确认函
        if (QCVersionManager.getInstance().enableConsumeConfirmation()) {
            // Only the user who placed the order gets the resend button. The comparison calls
            // equals on the model's userId, so that value is expected to be non-null.
            if (orderDetailModel.userId.equals(QCAccountManager.getInstance().getUserId())) {
                Button resendBtn = addBottomButton("重发消费确认函", R.color.title_line_color, R.drawable.btn_again_email, 1);
                resendBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resendEmail();
                    }
                });
                bottomBtnLayout.addView(resendBtn);
            }
        }

    }

    private void setPayFailedStateView() {
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000 ");
        payFailureEntranceText.setVisibility(View.VISIBLE);

        // Only the order's owner gets the pay-again button; other viewers see the help text and
        // the failure entry only.
        if (QCAccountManager.getInstance().getUserId().equals(orderDetailModel.userId)) {
            Button anewPayBtn = addBottomButton("重新支付", R.color.white, R.drawable.btn_background, 4);
            anewPayBtn.setOnClickListener(new OnPayClick());
            bottomBtnLayout.addView(anewPayBtn);
        }

    }

    private void setPayingStateView() {
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText("客服电话：400-000-0000 ");
    }

    /**
     * The owner gets a confirm/pay button, whose label depends on the confirm-receipt switch,
     * followed by a cancel button. Other viewers get only a cancel button. Cancel opens the phone
     * popup rather than sending a cancel request.
     */
    private void setContentSuccessStatusView() {
        if (QCAccountManager.getInstance().getUserId().equals(orderDetailModel.userId)) {
            Button payBtn = addBottomButton(QCVersionManager.getInstance().enableTakeawayConfirmReceipt() ? "确认收餐" : "我已收货，支付", R.color.white, R.drawable.btn_background, 4);
            payBtn.setOnClickListener(new OnPayClick());
            Button cancelBtn = addBottomButton("取消订单", R.color.title_line_color, R.drawable.btn_again_email, 2);
            cancelBtn.setOnClickListener(new OnCancelOrderClick());
            bottomBtnLayout.addView(payBtn);
            bottomBtnLayout.addView(cancelBtn);
        } else {
            Button cancelBtn = addBottomButton("取消订单", R.color.white, R.drawable.btn_background, 1);
            cancelBtn.setOnClickListener(new OnCancelOrderClick());
            bottomBtnLayout.addView(cancelBtn);
        }

        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);

    }

    /**
     * Passes the order number, predicted cost and both invoice titles to the receipt confirmation
     * screen.
     */
    private void starConfirmOrderInfoActivity() {
        Intent intent = new Intent(this, CheckOrderInfoActivity.class);
        intent.putExtra("order_num", orderDetailModel.orderNum);
        intent.putExtra("money", orderDetailModel.predictCost);
        intent.putExtra("restaurant_invoice_title", orderDetailModel.restaurantInvoiceTitle);
        intent.putExtra("invoice_title", orderDetailModel.invoiceTitle);
        intent.putExtra("restaurant_name", orderDetailModel.storeName);
        startActivity(intent);
    }

    private void setWaitConfirmStatusView() {
        questionLayout.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);

    }

    /**
     * Handles the two views bound through ButterKnife, told apart by id. The bottom buttons use
     * their own listeners.
     */
    @Override
    @OnClick({R.id.takeout_order_detail_status_Layout, R.id.takeout_order_store_name_layout})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.takeout_order_detail_status_Layout) {
            //订单状态View
            if (ivStatusArrow.getVisibility() == View.GONE) {
                return;
            }
            // The dialog is not cancelable, so only its own button, wired below, closes it.
            statusHintDialog = new AlertDialog.Builder(TakeoutOrderDetailActivity.this).create();
            statusHintDialog.setCancelable(false);
            statusHintDialog.show();
            Window window = statusHintDialog.getWindow();
            window.setContentView(R.layout.dialog_order_status_hint);
            window.setGravity(Gravity.CENTER);

            TextView tvStateHint = (TextView) window.findViewById(R.id.tv_content);
            tvStateHint.setText(orderDetailModel.stateHint);
            window.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusHintDialog.dismiss();
                }
            });
        } else if (id == R.id.takeout_order_store_name_layout) {
            //外卖的餐厅View
            AnalysisService.addNewMarkPoint("外卖订单", "点击事件", "订单详情", "外卖"
                    + OrderStatus.getTakeoutStateName(orderDetailModel.orderState) + " - 餐厅名称", null);
            MobclickManager.onEvent(this, "btn_takeway_order_dtl_restaurant");

            // Orders with bizType "afternoon_tea" open the scheme-based list screen and pass
            // cityId as JSON. All other orders open StoreDetailActivity with restaurantId.
            if ("afternoon_tea".equals(orderDetailModel.bizType)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cityId", orderDetailModel.cityId);
                String urlSchema = QCVersionManager.getInstance().getSchemeValue() + "://weex?url=rootAfternoonTeaList.weex.js";
                startActivity(urlSchema, jsonObject.toJSONString(), 0);
            } else {
                Intent intent = new Intent(TakeoutOrderDetailActivity.this, StoreDetailActivity.class);
                intent.putExtra("store_id", orderDetailModel.restaurantId);
                startActivity(intent);
            }


        }

    }

    /**
     * Uses the same switch as the pay button's label. With it on, the receipt confirmation screen
     * opens; otherwise the order confirm screen opens.
     */
    public void starOrderConfirmActivity() {
        if (QCVersionManager.getInstance().enableTakeawayConfirmReceipt()) {
            starConfirmOrderInfoActivity();
        } else {
            toTakeawayAppraiseActivity();
        }

    }

    /**
     * When isReceiving is "0", the user must first confirm in a dialog that the meal has arrived;
     * only the dialog's positive button continues. Any other value continues at once.
     */
    public class OnPayClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if(orderDetailModel.isReceiving.equals("0")){
                DialogUtils.showAlertDialog(TakeoutOrderDetailActivity.this, -1, "请收到美食后，再确认收餐", "",
                        "暂未送达", null, "餐已送达", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                starOrderConfirmActivity();
                            }
                        });
            }else{
                starOrderConfirmActivity();
            }

        }
    }

    /**
     * Every click opens the phone popup. Only clicks on phoneText also record an analysis point,
     * so the cancel buttons skip the tracking.
     */
    public class OnCancelOrderClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.takeout_order_detail_phone_text) {
                AnalysisService.addNewMarkPoint("外卖订单", "点击事件", "订单详情", "外卖"
                        + OrderStatus.getTakeoutStateName(orderDetailModel.orderState) + " - 联系客服", null);
            }

            showPhonePopupView();

        }
    }


    /**
     * Each call creates a new request and replaces the field, so callbacks for any earlier request
     * no longer match it.
     */
    public void getData() {
        loadMyCollectRequest = new BaseApiRequest(WholeApi.WAIMAI_ORDER_DETAIL, "POST");
        HashMap<String, String> parms = new HashMap<String, String>();
        parms.put("orderId", orderId);
        loadMyCollectRequest.setParams(parms);
        HttpServiceUtil.Companion.postApiByOld(loadMyCollectRequest, this);
    }

    /**
     * The progress dialog opened here is closed in both onRequestFinish and onRequestFailed once
     * the matching request comes back.
     */
    private void resendEmail() {
        showProgressDialog(true);
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNum", orderDetailModel.orderNum);
        map.put("type", type);
        resendEmailApiRequest = new BaseApiRequest(WholeApi.ORDER_RESEND_EMAIL, "POST");
        resendEmailApiRequest.setParams(map);
        HttpServiceUtil.Companion.postApiByOld(resendEmailApiRequest, this);
    }

    /**
     * order_type 1 and the current orderId are passed together with the order number and invoice
     * title.
     */
    public void toTakeawayAppraiseActivity() {
        Intent intent = new Intent(this, OrderConfirmActivity.class);
        intent.putExtra("order_type", 1);
        intent.putExtra("id", orderId);
        intent.putExtra("name", orderDetailModel.storeName);
        intent.putExtra("order_num", orderDetailModel.orderNum);
        intent.putExtra("invoice_title", orderDetailModel.invoiceTitle);
        startActivity(intent);
    }

    /**
     * A successful return from PhotoActivity reloads the whole order, so the photo section is
     * rebuilt from the server's receiptList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ADD_PHOTO_CODE && resultCode == RESULT_OK) {
            //添加图片后刷新数据
            showLoadingView();
            getData();
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    /**
     * Two separate identity checks rather than an else chain. Each request is handled only while
     * its field still points to it, and the field is cleared afterwards.
     */
    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        if (req == loadMyCollectRequest) {
            scrollView.onRefreshComplete();
            // A non-zero status shows the failure view with the server message and leaves the
            // current content and model untouched.
            if (resultModel.status != 0) {
                showLoadingFailure();
                showCenterToast(resultModel.message);
                return;
            }
            dismissLoading();
            // initView must come before setDate, because setDate only shows sections that initView
            // has just reset to hidden.
            orderDetailModel = GsonConverter.decode(resultModel.data, TakeoutOrderDetailModel.class);
            initView();
            setDate();
            loadMyCollectRequest = null;
        }

        if (resendEmailApiRequest == req) {
            closeProgressDialog();
            // Status 0 decodes a title and content for the popup. Status 33026 shows the popup
            // with the server message and no title. Any other status shows only a toast.
            if (resultModel.status == 0) {
                //重发确认函成功后弹窗
                resendEmailModel = GsonConverter.decode(resultModel.data, OrderResendEmailModel.class);
                showResendEmailAlert(resendEmailModel.title, resendEmailModel.content, resultModel.status);
            } else if (resultModel.status == 33026) {
                //外卖订单确认重发弹窗
                showResendEmailAlert(null, resultModel.message, resultModel.status);
            } else {
                showCenterToast(resultModel.message);
            }
            resendEmailApiRequest = null;
        }

    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A failure is handled only for the current detail request or the current resend request.
        if (req == loadMyCollectRequest) {
            showLoadingNetError();
            scrollView.onRefreshComplete();
            loadMyCollectRequest = null;
        } else if (req == resendEmailApiRequest) {
            closeProgressDialog();
            resendEmailApiRequest = null;
        }
    }

    /**
     * The popup is the screen width minus 50 dp. For example, a 1080 px screen at density 3 gives
     * about 1080 − 150 = 930 px.
     */
    private void showResendEmailAlert(String title, String content, int status) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_resend_email, null);
        cancelOrderPopupWindow = new QCPopupWindow(this, inflate, ScreenUtils.getScreenWidthPixels(this) - ScreenUtils.dip2px(this, 50.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelOrderPopupWindow.initPopupWindow();
        cancelOrderPopupWindow.setGravity(Gravity.CENTER);
        cancelOrderPopupWindow.show();
        Button confirmBtn = (Button) inflate.findViewById(R.id.btn_ok);
        TextView titleText = (TextView) inflate.findViewById(R.id.dialog_title_text);
        TextView contentText = (TextView) inflate.findViewById(R.id.dialog_content_text);
        ImageView backgroundIcon = (ImageView) inflate.findViewById(R.id.background_icon);
        // The 33026 variant hides the title and uses a different icon. The title text is still
        // set, so a null title leaves the hidden view empty.
        if (status == 33026) {
            titleText.setVisibility(View.GONE);
            backgroundIcon.setBackgroundResource(R.drawable.details_popup_send);
        } else {
            titleText.setVisibility(View.VISIBLE);
            backgroundIcon.setBackgroundResource(R.drawable.details_popup_confirmation);
        }
        titleText.setText(title);
        contentText.setText(content);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelOrderPopupWindow.dismiss();
            }
        });
    }

    /**
     * Resets the rating card to hidden, then handles only state 5. With a rating, the card is
     * filled; without one, only the order's owner gets an evaluation button.
     */
    public void setRatingDate() {
        scoreView.setVisibility(View.GONE);

        if(orderDetailModel.orderState != 5){
            return;
        }

        if (orderDetailModel.rating != null) {
            scoreView.setVisibility(View.VISIBLE);
            // Old score rows are removed first so a reload does not duplicate them. One inflated,
            // read-only star row is added per ScoreModel.
            scoreLayout.removeAllViews();
            if (orderDetailModel.rating.list != null) {
                for (int i = 0; i < orderDetailModel.rating.list.size(); i++) {
                    ScoreModel scoreModel = orderDetailModel.rating.list.get(i);
                    View starRatingItem = LayoutInflater.from(this).inflate(R.layout.star_rating_item, null);
                    ((TextView) starRatingItem.findViewById(R.id.score_title_text)).setText(scoreModel.title);
                    StarRatingView starRatingView = (StarRatingView) starRatingItem.findViewById(R.id.star_rating_view);
                    starRatingView.setIsClickListener(false);
                    starRatingView.setAppraise(scoreModel.score);
                    scoreLayout.addView(starRatingItem);
                }
            }
            ratingTimeTxt.setText(orderDetailModel.rating.ratingTime);
            if (TextUtils.isEmpty(orderDetailModel.rating.ratingContent)) {
                ratingContentText.setVisibility(View.GONE);
            } else {
                ratingContentText.setVisibility(View.VISIBLE);
                ratingContentText.setText(orderDetailModel.rating.ratingContent);
            }

            // The reply block appears only when the rating has non-empty reply content.
            if (TextUtils.isEmpty(orderDetailModel.rating.replyContent)) {
                replyContentLinear.setVisibility(View.GONE);
            } else {
                replyContentLinear.setVisibility(View.VISIBLE);
                replyContentText.setText(orderDetailModel.rating.replyContent);
            }
        } else {
            if (!orderDetailModel.userId.equals(QCAccountManager.getInstance().getUserId())) {
                return;
            }
            //评价按钮
            Button evaluationBtn = addBottomButton("对本次服务评价", R.color.white, R.drawable.btn_background, 1);
            evaluationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isAppraiseTimeout 0 opens the evaluation screen. Any other value only shows
                    // a toast saying the evaluation period has passed.
                    if (orderDetailModel.isAppraiseTimeout == 0) {
                        Intent intent = new Intent(TakeoutOrderDetailActivity.this, TakeawayEvaluateActivity.class);
                        intent.putExtra("order_num", orderDetailModel.orderNum);
                        startActivity(intent, 1);
                    } else {
                        showCenterToast("订单已过评价时间");
                    }
                }
            });
            bottomBtnLayout.addView(evaluationBtn);
        }
    }

    /**
     * Photos appear only for state 5 and only when the photo-entrance switch is on; otherwise the
     * section is hidden.
     */
    public void setPhotoGridView(int orderState) {
        if (orderState != 5) {
            photoGridViewLayout.setVisibility(View.GONE);
            return;
        }
        //验证是否需要展示此功能的开关
        if (!QCVersionManager.getInstance().enablePhotoEntrance()) {
            photoGridViewLayout.setVisibility(View.GONE);
            return;
        }

        // Existing receipts are wrapped as PhotoModel entries sharing the order's thumbPostfix and
        // shown in a PhotoFragment with status 2. commitAllowingStateLoss avoids an exception when
        // the state has already been saved, and setPhotoList is called on the fragment object
        // right after the commit.
        if (orderDetailModel.receiptList != null && orderDetailModel.receiptList.size() > 0) {
            photoGridViewLayout.setVisibility(View.VISIBLE);
            photoGridViewLayout.removeAllViews();
            List<PhotoModel> list = new ArrayList<PhotoModel>();
            for (String uri : orderDetailModel.receiptList) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.uri = uri;
                photoModel.thumbPostfix = orderDetailModel.thumbPostfix;
                list.add(photoModel);
            }
            PhotoFragment photoFragment = new PhotoFragment();
            photoFragment.setStatus(2);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.takeout_order_detail_photo_grid_view_layout, photoFragment);
            fragmentTransaction.commitAllowingStateLoss();
            photoFragment.setPhotoList(list);
        } else {
            // A viewer who is not the owner and has no photos returns here without changing the
            // section's visibility.
            if (!QCAccountManager.getInstance().getUserId().equals(orderDetailModel.userId)) {
                return;
            }
            //未添加图片时显示添加图标
            photoGridViewLayout.setVisibility(View.VISIBLE);
            photoGridViewLayout.removeAllViews();
            photoGridViewLayout.addView(addPhoto);
            addPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), PhotoActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("order_num", orderDetailModel.orderNum);
                    startActivityForResult(intent, RESULT_ADD_PHOTO_CODE);
                }
            });
        }
    }

    /**
     * Request code shared by startActivityForResult in setPhotoGridView and the check in
     * onActivityResult.
     */
    private static final int RESULT_ADD_PHOTO_CODE = 1001;

    /**
     * Unregisters the receiver registered in onCreate and aborts any request still held in a
     * field, so no callback arrives after destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (loadMyCollectRequest != null) {
            getApiService().abort(loadMyCollectRequest, this, false);
            loadMyCollectRequest = null;
        }
        if (resendEmailApiRequest != null) {
            getApiService().abort(resendEmailApiRequest, this, false);
            resendEmailApiRequest = null;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Both the title bar's back view and the system back key end here. When opened from home, the
     * activity starts the main screen by scheme URL instead of finishing.
     */
    public void back() {
        if (home) {
            startActivity(QCVersionManager.getInstance().getSchemeValue() + "://main?title=home", null, 3);
        } else {
            finish(3);
        }
    }
}
