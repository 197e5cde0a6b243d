/*
 * Confirms an order by having the user enter the total spent, a diner count and optionally a
 * receipt photo, for either an enterprise meal order (orderType 0) or a takeout order (orderType
 * 1). onCreate reads the order from the launching intent, then initView lays out the screen for
 * one of four confirm types and installs a text watcher that recalculates the payable amount on
 * every edit into the shared money fields. Pressing pay validates those fields, uploads any
 * selected photos first, and then requestConfirmOrder either opens a detail screen (orderType 0)
 * or posts the order and moves to payment on success (orderType 1). initAnimator builds, after
 * layout, the two animations that open and close the non-discount amount input when its switch is
 * toggled.
 */
package com.zalmevio.shangyantong.order.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.datamodel.GsonConverter;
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
import com.zalmevio.shangyantong.common.fragment.PhotoFragment;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.pay.activity.PayChannelActivity;
import com.zalmevio.shangyantong.utils.BroadcastAction;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.HashMap;
import java.util.Map;

/**
 * 订单确认页,外卖和企业订餐通用，根据orderType区分
 */
public class OrderConfirmActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, View.OnClickListener, PhotoFragment.UploadPhotoListener {

    /**
     * Request code for the detail screen; onActivityResult closes this screen only when that
     * screen returns RESULT_OK with this code.
     */
    private final int ORDER_CONFIRM_DETAIL_CODE = 0x3e9;

    private String dinnerDate;
    private String orderId;
    private String orderNum;
    private String storeName;
    /**
     * Starts empty so a takeout request omits the receipt parameter unless uploadSuccess has
     * stored an id.
     */
    private String photoId = "";
    private int orderType = 1;// 0:企业订餐待确认 1:外卖待确认
    private int confirmType = 1;//1：无折扣，2：有折扣，3：不参与折扣，4：店鋪協議
    private String nonDiscountInfo = "";
    private String nonDiscountReason = "";
    /**
     * Multiplier applied to the discountable part of the total; the default 1 means no discount,
     * and the screen shows it times ten as the discount label, e.g. 0.85 gives "8.5".
     */
    private double discountRate = 1;

    /**
     * Kept so the request callbacks can tell the confirm request apart by identity and ignore any
     * other request.
     */
    private BaseApiRequest confirmOrderApiRequest;
    private PhotoFragment photoFragment;
    private OrderDetailModel orderModel;

    @InjectView(R.id.order_confirm_prime_cost_item_view)
    HorizontalItemView primeCostItemView;
    @InjectView(R.id.order_confirm_people_item_view)
    HorizontalItemView peopleItemView;
    @InjectView(R.id.order_confirm_margin_top_view)
    View marginTopView;
    @InjectView(R.id.order_confirm_discount_hint_text)
    TextView discountHintText;
    @InjectView(R.id.order_confirm_store_discount_hint_text)
    TextView storeDiscountHintText;
    @InjectView(R.id.order_confirm_store_discount_hint_layout)
    View storeDiscountHintLayout;
    @InjectView(R.id.order_confirm_non_discount_amount_layout)
    LinearLayout nonDiscountAmountLayout;
    @InjectView(R.id.order_confirm_non_discount_amount_item_view)
    HorizontalItemView nonDiscountAmountItemView;
    @InjectView(R.id.order_confirm_non_discount_info_text)
    TextView nonDiscountInfoText;
    @InjectView(R.id.order_confirm_discount_layout)
    VerticalLineLayout discountLayout;
    @InjectView(R.id.order_confirm_discount_text)
    TextView discountText;
    @InjectView(R.id.order_confirm_non_discount_reason_text)
    TextView nonDiscountReasonText;
    @InjectView(R.id.order_confirm_discount_money_text)
    TextView discountMoneyText;
    @InjectView(R.id.order_confirm_money_text)
    TextView moneyText;
    @InjectView(R.id.order_confirm_store_discount_entrance_text)
    TextView storeDiscountEntranceText;
    @InjectView(R.id.order_confirm_phone_text)
    TextView phoneText;
    @InjectView(R.id.order_confirm_non_discount_layout)
    LinearLayout nonDiscountLayout;
    @InjectView(R.id.order_confirm_photo_layout)
    FrameLayout photoLayout;
    @InjectView(R.id.order_confirm_pay_btn)
    Button payBtn;
    @InjectView(R.id.order_confirm_non_discount_switch_btn)
    SwitchButton nonDiscountSwitchBtn;

    private ObjectAnimator nonDiscountVisibleAnimator;
    private ObjectAnimator nonDiscountGoneAnimator;
    /**
     * Height the non-discount layout gives up when its amount input opens: the laid-out height
     * minus two default row heights.
     */
    private int measuredHeight;

    /**
     * Formats amounts with at most two fraction digits and no trailing zeros, so 170.0 prints as
     * "170"; amounts are also parsed back through it to round them.
     */
    private Format format = new DecimalFormat("###.##");
    /**
     * Set per confirm type in initView and shown as the toast when pay is pressed with a zero
     * amount.
     */
    private String moneyHintString = "";
    /**
     * Pay button label; initData may replace it, and the text watcher prefixes it with the payable
     * amount.
     */
    private String btnText = "确认并支付";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: inject must run before initData, which sets the pay button text, and
        // initData must run before initView, which reads confirmType, discountRate and the
        // non-discount strings.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_confirm_activity);
        ButterKnife.inject(this);
        initData();
        setTitleBar();

        initView();
        initAnimator();
    }

    @Override
    public String initTag() {
        return "app_page_orderinfo_confirm";
    }

    /**
     * 外卖和企业订餐的逻辑基本相似,外卖只用到了部分
     */
    void initData() {
        Intent intent = getIntent();
        // A non-empty "data" extra is a JSON object and takes precedence over the separate extras,
        // including the order_type read on the next line.
        String weexData = intent.getStringExtra("data");
        orderType = intent.getIntExtra("order_type", 1);
        if (!TextUtils.isEmpty(weexData)) {
            Map<String, Object> map = GsonConverter.decode(weexData, Map.class);
            // Values are joined with an empty string, so a missing key yields the text "null"; for
            // orderType that makes parseInt throw.
            orderType = Integer.parseInt(map.get("orderType") + "");
            storeName = map.get("storeName") + "";
            orderNum = map.get("orderNum") + "";
            orderId = map.get("orderId") + "";
            dinnerDate = map.get("dinnerDate") + "";
        } else {
            if (orderType == 0) {
                orderModel = intent.getParcelableExtra("model");
                confirmType = intent.getIntExtra("confirm_type", 1);
                // A confirm type of 0 is treated as 1, the plain no-discount layout.
                confirmType = confirmType == 0 ? 1 : confirmType;
                storeName = orderModel.storeName;
                // An empty discount rate from the model is read as 1, i.e. full price.
                discountRate = Double.parseDouble(TextUtils.isEmpty(orderModel.discountRate) ? "1" : orderModel.discountRate);
                nonDiscountInfo = orderModel.nonDiscountInfo;
                nonDiscountReason = orderModel.nonDiscountReason;
            } else if (orderType == 1) {
                orderId = intent.getStringExtra("id");
                storeName = intent.getStringExtra("name");
                orderNum = intent.getStringExtra("order_num");
                QCAccountManager.getInstance().setInvoiceTitle(intent.getStringExtra("title"));
            }
        }

        // The isEddingPharm check wins over everything; otherwise an order model whose bizType is
        // "unsigned" in any letter case gets a consume-style label, shortened again when
        // isSytLilly holds.
        if (QCVersionManager.getInstance().isEddingPharm()) {
            btnText = "确认";
        } else if (orderModel != null && orderModel.bizType.toLowerCase().equals("unsigned")) {
            btnText = "确认消费";
            if (QCVersionManager.getInstance().isSytLilly()) {
                btnText = "确认";
            }
        }
        payBtn.setText(btnText);
    }

    void setTitleBar() {
        getTitleBar().setTitle(storeName);
    }

    public void initView() {
        TextWatcher textWatcher = new TextWatcher() {
            // 绑定总消费与是否参与折扣等数据
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a character that StringUtils.isNum rejects removes the last character of
                // the text, so the field keeps only what isNum accepts.
                String str = s.toString();
                if (!TextUtils.isEmpty(str) && !StringUtils.isNum(str)) {
                    s.delete(s.length() - 1, s.length());
                }

                String nonDiscountMoneyStr = "0";
                // Every edit starts from scratch: money is reset to the typed total and both
                // discount amounts to zero, so for confirm types 1 and 4 the payable amount is
                // just the typed value.
                String primeStr = primeCostItemView.getValueText().toString().trim();
                primeMoney = Double.parseDouble(TextUtils.isEmpty(primeStr) ? "0" : primeStr);
                money = primeMoney;
                discountMoney = 0;
                nonDiscountMoney = 0;
                if (confirmType == 2 || confirmType == 3) {
                    // 有折扣 或者 混合类型（折扣、不参与折扣）
                    if (confirmType == 3 && nonDiscountSwitchBtn.isChecked()) {
                        nonDiscountMoneyStr = nonDiscountAmountItemView.getValueText().toString().trim();
                        nonDiscountMoney = Double.parseDouble(TextUtils.isEmpty(nonDiscountMoneyStr) ? "0" : nonDiscountMoneyStr);
                        nonDiscountMoney = Double.parseDouble(format.format(nonDiscountMoney));
                    }
                    // Only the part above the non-discount amount is discounted; e.g. total 200,
                    // non-discount 50, rate 0.8 gives money 150 × 0.8 + 50 = 170 and discountMoney
                    // 30. If the non-discount amount exceeds the total, money stays the total and
                    // the discount stays zero.
                    if(nonDiscountMoney <= primeMoney){
                        money = (primeMoney - nonDiscountMoney) * discountRate + nonDiscountMoney;
                        discountMoney = primeMoney - money;
                        discountMoney = Double.parseDouble(format.format(discountMoney > 0 ? discountMoney : 0));
                    }
                    discountMoneyText.setText("- " + format.format(discountMoney > 0 ? discountMoney : 0));
                    moneyText.setText(format.format(money));
                    // A zero amount shows the bare label; otherwise money is rounded to two
                    // decimals and shown first, e.g. "¥170    确认并支付".
                    if (money == 0) {
                        payBtn.setText(btnText);
                    } else {
                        money = Double.parseDouble(format.format(money));
                        payBtn.setText("¥" + format.format(money) + "    " + btnText);
                    }
                }

            }
        };
        // The same watcher listens to both the total and the non-discount amount, so editing
        // either recomputes all figures.
        primeCostItemView.addValueEditChangedListener(textWatcher);
        nonDiscountAmountItemView.addValueEditChangedListener(textWatcher);

        // -------------------------------initView---------------------------------
        discountHintText.setText("使用示例平台在该餐厅订座可享受" + format.format(discountRate * 10) + "折优惠");
        // For example a rate of 0.9 gives the label "9折优惠".
        discountText.setText(format.format(discountRate * 10) + "折优惠");
        discountHintText.setVisibility(View.VISIBLE);

        // Everything optional is hidden first; the switch below re-shows only what the current
        // confirm type needs.
        storeDiscountHintLayout.setVisibility(View.GONE);
        nonDiscountLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        marginTopView.setVisibility(View.GONE);
        storeDiscountEntranceText.setVisibility(View.GONE);
        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText(Html.fromHtml("如折扣信息有误，可联系客服：<u>400-000-0000</u>"));
        primeCostItemView.setTitleText("消费总额");

        // 1 is the plain total, 2 adds the discount summary and store-discount entrance, 3 also
        // adds the non-discount switch and reason, and 4 asks for the already-discounted amount
        // under a store agreement notice.
        switch (confirmType) {
            case 1:
                primeCostItemView.setValueHintText("请输入本次消费总额");
                moneyHintString = "请输入本次消费总额";
                marginTopView.setVisibility(View.VISIBLE);
                discountHintText.setVisibility(View.GONE);
                phoneText.setVisibility(View.GONE);
                break;
            case 2:
                primeCostItemView.setValueHintText("请输入打折前的消费总额");
                moneyHintString = "请输入打折前的消费总额";
                discountLayout.setVisibility(View.VISIBLE);
                storeDiscountEntranceText.setVisibility(View.VISIBLE);
                nonDiscountReasonText.setVisibility(View.GONE);
                break;
            case 3:
                primeCostItemView.setValueHintText("请输入打折前的消费总额");
                moneyHintString = "请输入打折前的消费总额";
                nonDiscountLayout.setVisibility(View.VISIBLE);
                discountLayout.setVisibility(View.VISIBLE);
                storeDiscountEntranceText.setVisibility(View.VISIBLE);
                nonDiscountReasonText.setVisibility(View.VISIBLE);
                nonDiscountReasonText.setText(nonDiscountReason);
                nonDiscountInfoText.setText(nonDiscountInfo);
                break;
            case 4:
                primeCostItemView.setTitleText("优惠后金额");
                primeCostItemView.setValueHintText("请输入餐厅优惠后的金额");
                moneyHintString = "请输入餐厅优惠后的金额";
                phoneText.setVisibility(View.GONE);
                discountHintText.setVisibility(View.GONE);
                storeDiscountHintText.setText("示例平台与该餐厅签署了" + format.format(discountRate * 10) + "折协议价，如餐厅本身存在更低优惠活动，您可以直接在下方输入优惠后的金额进行支付");
                storeDiscountHintLayout.setVisibility(View.VISIBLE);
                break;
        }

        // The info text is shown for every confirm type; the animations below slide it out and
        // back as the amount input opens and closes.
        nonDiscountInfoText.setVisibility(View.VISIBLE);

        // Checking the switch opens the non-discount amount input and unchecking closes it; both
        // animators are only created once initAnimator's posted runnable has run.
        nonDiscountSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    nonDiscountVisibleAnimator.start();
                } else {
                    nonDiscountGoneAnimator.start();
                }
            }
        });

        // The receipt photo section is shown only when the version manager enables it, and then
        // the PhotoFragment reports back through uploadSuccess and uploadFailed.
        if (QCVersionManager.getInstance().enablePhotoEntrance()) {
            photoLayout.setVisibility(View.VISIBLE);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            photoFragment = new PhotoFragment();
            photoFragment.setUploadPhotoListener(this);
            transaction.replace(R.id.order_confirm_photo_layout, photoFragment);
            transaction.commit();
        } else {
            photoLayout.setVisibility(View.GONE);
        }

    }

    public void initAnimator() {
        // Posted so it runs after the layout pass, when getMeasuredHeight returns the real height
        // of the non-discount layout.
        nonDiscountLayout.post(new Runnable() {
            @Override
            public void run() {
                // Example: with 48 px rows and a 300 px layout, tHeight is 96 and measuredHeight
                // 204, so the layout animates between 300 and 96 px.
                int tHeight = ((int) getResources().getDimension(R.dimen.default_row_height)) * 2;
                final int cHeight = nonDiscountLayout.getMeasuredHeight();
                measuredHeight = cHeight - tHeight;
                float cy = nonDiscountInfoText.getTranslationX();
                // Slides the info text from its current offset to the screen width, i.e. off to
                // the right, while the layout shrinks.
                nonDiscountVisibleAnimator = ObjectAnimator.ofFloat(nonDiscountInfoText, "translationX", cy, ScreenUtils.getScreenWidthPixels(getApplicationContext()));
                nonDiscountVisibleAnimator.setDuration(500);
                // The interpolator is used as a per-frame hook: it resizes the layout from cHeight
                // toward tHeight and returns input unchanged, so the motion stays linear. Halfway
                // through, the example above gives 300 − 102 = 198 px.
                nonDiscountVisibleAnimator.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nonDiscountLayout.getWidth(), cHeight - ((int) (measuredHeight * input)));
                        params.setMargins(0, ScreenUtils.dip2px(getApplicationContext(), 15), 0, 0);
                        nonDiscountLayout.setLayoutParams(params);
                        return input;
                    }
                });
                nonDiscountVisibleAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        nonDiscountInfoText.setVisibility(View.VISIBLE);
                        nonDiscountAmountLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once slid off screen the info text is hidden, leaving only the amount
                        // input in the shrunken layout.
                        nonDiscountInfoText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                // Reverse slide: the info text returns from the screen edge to its original
                // offset.
                nonDiscountGoneAnimator = ObjectAnimator.ofFloat(nonDiscountInfoText, "translationX", ScreenUtils.getScreenWidthPixels(getApplicationContext()), cy);
                nonDiscountGoneAnimator.setDuration(500);
                nonDiscountGoneAnimator.setInterpolator(new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        // Grows the layout back from tHeight by up to measuredHeight, ending at
                        // the original measured height.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(nonDiscountLayout.getWidth(), tHeight + ((int) (measuredHeight * input)));
                        params.setMargins(0, ScreenUtils.dip2px(getApplicationContext(), 15), 0, 0);
                        nonDiscountLayout.setLayoutParams(params);
                        return input;
                    }
                });
                nonDiscountGoneAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        nonDiscountInfoText.setVisibility(View.VISIBLE);
                        nonDiscountAmountLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // At the end the amount input is hidden and emptied.
                        nonDiscountAmountLayout.setVisibility(View.GONE);
                        nonDiscountAmountItemView.setValueText("");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        });
    }

    // 提交确认订单
    public void requestConfirmOrder() {
        // Enterprise orders are not posted here; the detail screen receives the figures formatted
        // to two decimals and reports back through ORDER_CONFIRM_DETAIL_CODE.
        if (orderType == 0) {
            closeProgressDialog();
            Intent intent = new Intent(this, OrderConfirmDetailActivity.class);
            intent.putExtra("model", orderModel);
            intent.putExtra("money", String.valueOf(money));
            intent.putExtra("people", peopleItemView.getValueText());
            intent.putExtra("receipt", photoId);
            intent.putExtra("original_cost", format.format(primeMoney));
            intent.putExtra("non_discount_amount", format.format(nonDiscountMoney));
            intent.putExtra("non_discount_reason", nonDiscountReason);
            intent.putExtra("confirm_type", String.valueOf(confirmType));
            intent.putExtra("discount_money", format.format(discountMoney));
            startActivityForResult(intent, ORDER_CONFIRM_DETAIL_CODE);
        }

        // Takeout orders post straight to the confirm endpoint, and the result arrives in
        // onRequestFinish.
        if (orderType == 1) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("orderId", orderId);
            map.put("orderNum", orderNum);
            map.put("money", String.valueOf(money));
            map.put("people", peopleItemView.getValueText());
            if (!TextUtils.isEmpty(photoId)) {
                map.put("receipt", photoId);
            }
            confirmOrderApiRequest = new BaseApiRequest(WholeApi.WAIMAI_CONFIRM_ORDER, "POST");
            confirmOrderApiRequest.setParams(map);
            HttpServiceUtil.Companion.postApiByOld(confirmOrderApiRequest, this);
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {
        // The progress dialog is opened only for the confirm request, not for other requests
        // reported to this handler.
        if (req == confirmOrderApiRequest) {
            showProgressDialog(false);
        }
    }

    @Override
    public void onRequestProgress(ApiRequest req, int loaded, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        // Responses to other requests are ignored.
        if (req != confirmOrderApiRequest) return;
        closeProgressDialog();
        // The takeout-update broadcast goes out whatever the status, before the result is
        // inspected.
        sendBroadcast(new Intent(BroadcastAction.TAKEOUT_ORDER_UPDATE));// 结束订单发送广播

        ResultModel resultModel = resp.getResultModel();
        // Status 0 opens the payment channel screen with the confirmed amount, status 1 shows the
        // server's own message, and any other status shows a generic retry message.
        if (resultModel.status == 0) { // success
            Intent intent = new Intent(this, PayChannelActivity.class);
            intent.putExtra("order_id", orderId);
            intent.putExtra("order_num", orderNum);
            intent.putExtra("order_money",String.valueOf(money));
            intent.putExtra("shop_name", storeName);
            intent.putExtra("order_type", 1);
            startActivity(intent);
        } else if (resultModel.status == 1) {
            showCenterToast(resp.getResultModel().message);
        } else {
            showCenterToast("确认失败，请稍后重试");
        }

        // Clearing the request means a late callback for it no longer matches.
        confirmOrderApiRequest = null;
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // Closes the dialog and reports failure for any request.
        closeProgressDialog();
        showCenterToast("网络请求失败，请重试");
    }

    @Override
    @OnClick({R.id.order_confirm_people_item_view, R.id.order_confirm_pay_btn, R.id.order_confirm_phone_text, R.id.order_confirm_store_discount_entrance_text,})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_confirm_pay_btn:
                // Checks run in a fixed order and stop at the first failure: diner count, a zero
                // amount with the per-type hint, an empty non-discount amount while the switch is
                // on, money below the non-discount amount, and finally the 0.1 minimum.
                if (TextUtils.isEmpty(peopleItemView.getValueText())) {
                    showCenterToast("请选择用餐人数");
                    return;
                } else if (money == 0) {
                    showCenterToast(moneyHintString);
                    return;
                } else if (nonDiscountSwitchBtn.isChecked() && nonDiscountMoney == 0) {
                    showCenterToast("请输入不参与折扣金额");
                    return;
                } else if (money < nonDiscountMoney) {
                    showCenterToast("不参与折扣金额不能大于消费金额");
                    return;
                } else if (money < 0.1) {
                    showCenterToast("支付金额需大于等于0.1元");
                    return;
                }
                // With photos selected, confirmation waits for the upload; uploadSuccess then
                // calls requestConfirmOrder, and uploadFailed closes the dialog instead.
                if (photoFragment != null && photoFragment.getPhotoList() != null && photoFragment.getPhotoList().size() != 0) {
                    showProgressDialog(true);
                    photoFragment.uploadPhoto();
                } else {
                    requestConfirmOrder();
                }
                break;
            case R.id.order_confirm_phone_text:
                showPhonePopupView();
                break;
            case R.id.order_confirm_store_discount_entrance_text:
                // Opens a new instance of this screen for the same model in store-agreement mode
                // (confirm type 4, enterprise order).
                Intent intent = new Intent(this, OrderConfirmActivity.class);
                intent.putExtra("model", orderModel);
                intent.putExtra("confirm_type", 4);
                intent.putExtra("order_type", 0);
                startActivity(intent);
                break;
        }
    }

    /**
     * Written by the text watcher and read by the click validation and both confirm paths.
     */
    double primeMoney;
    double money;
    double nonDiscountMoney;
    double discountMoney;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the photo fragment so its own photo requests are handled too.
        if (photoFragment != null) {
            photoFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == ORDER_CONFIRM_DETAIL_CODE && resultCode == RESULT_OK) {
            finish(2);
        }
    }

    @Override
    public void uploadSuccess(String photoId) {
        // The stored id is sent as the receipt by requestConfirmOrder, which runs right away.
        this.photoId = photoId;
        requestConfirmOrder();
    }

    @Override
    public void uploadFailed(String message) {
        closeProgressDialog();
        showCenterToast(message);
    }
}
