/*
 * Drives the order form for booking a restaurant table. onCreate reads the store id, business
 * hours, type and pageType extras, then asks AddOrderPresenter for the form setup, and the
 * presenter answers through the IAddOrderView methods: they add optional configuration rows, fill
 * the time picker and toggle the prompt areas. Each row that needs another screen launches it with
 * its own request code, and onActivityResult writes the returned value into that row and into
 * fields such as agentUid, budget, identifyNumber or the hospital. On submit, the
 * outstanding-order count from OrderLockManager is checked first. filterParams then gives the
 * presenter the validation result, getAddOrderParams gives it the request map, and the confirm,
 * budget, cost and hint dialogs either resubmit or reset isShowConsumTypeDialog.
 */
package com.zalmevio.shangyantong.order.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.log.QCLog;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.FellowListActivity;
import com.zalmevio.shangyantong.app.MvpActivity;
import com.zalmevio.shangyantong.barcode.CaptureActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.animation.ExpandAnimation;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.AddOrderBinding;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeModel;
import com.zalmevio.shangyantong.home.manager.OrderLockManager;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.offstaff.activity.ApproveArcCodeActivity;
import com.zalmevio.shangyantong.order.model.ConsumTypeListModel;
import com.zalmevio.shangyantong.order.presenter.AddOrderPresenter;
import com.zalmevio.shangyantong.order.view.IAddOrderView;
import com.zalmevio.shangyantong.order.widget.AddOrderHintView;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.takeaway.activity.EddingpharmCodeListActivity;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.NewNumberPicker;
import com.zalmevio.widget.SheetDialog;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One onClick handles every bound click and the title bar's submit item, and the same activity
 * also listens for date picker changes, loading-failure retries, radio group checks and order-lock
 * results.
 */
public class AddOrderActivity extends MvpActivity<AddOrderPresenter> implements View.OnClickListener, IAddOrderView, NumberPicker.OnValueChangeListener, OnLoadingFailedClickListener, RadioGroup.OnCheckedChangeListener, OrderLockManager.OrderLockListener {
    /**
     * Request codes for startActivityForResult; onActivityResult picks its branch by comparing
     * against these, so every value must stay distinct.
     */
    private static final int SPENDING_TYPE_REQUEST_CODE = 1001;
    private static final int FELLOW_LIST_ACTIVITY = 10021;
    private static final int ARC_CODE_ACTIVITY = 10022;
    private static final int REQUEST_COMPANY_INVOICE_CODE = 10023;
    private static final int REQUEST_APPROVE_CODE = 10024;
    private static final int REQUEST_EXCESS_EXPLAIN = 10025;
    private static final int SEARCH_HOSPITAL = 10026;
    private static final int SCAN_REQUEST_CODE = 10086;
    /**
     * Last confirmed dinner time and date from the time dialog. They are static, so every instance
     * shares them and they keep their values after this screen is gone. mDate holds the date label
     * with its last three characters removed.
     */
    public static String mTime = "";
    public static String mDate = "";
    /**
     * Filled from the "storeId" extra and sent as restaurantId, both for the form setup request
     * and for the order itself.
     */
    private String restaurantId = "";
    /**
     * Uid of the colleague picked for an agent order. It is empty until one is picked, is cleared
     * after each toggle animation of the agent switch, and is always put into the order
     * parameters.
     */
    public String agentUid = "";
    /**
     * When equal to "unsigned" (ignoring case) under one version flag, the title, button text,
     * success page and order parameters switch to plan wording, and pageType chooses between
     * takeaway and booking.
     */
    public String type = "";
    public String pageType = "";

    private AddOrderBinding binding;

    private View hintView;
    private HorizontalItemView companyInvoiceEntranceView;
    /**
     * Tax identification number that goes with the chosen invoice title; set by
     * addChoiceInvoiceFunction and replaced by the invoice list result.
     */
    private String identifyNumber;
    private SheetDialog mTimeSelectorDialog;
    /**
     * Created in initTimeView; setTimeNumberPickerData writes to timeNumberPicker, so initTimeView
     * must run before any time list is pushed.
     */
    private NumberPicker dateNumberPicker, timeNumberPicker;
    private ImageView scanImage;

    /**
     * Set from the hospital search result and cleared whenever the chosen consumption type does
     * not require a hospital, so a stale hospital is not sent.
     */
    private String hospitalId;
    private String hospitalName;

    //输入审批号
    private LinearLayout approveCodeLayout;
    private ClearEditText approveCodeEditText;
    private SwitchButton approveSwitchButton;

    //ARC CODE
    private TextView arcCodeText;
    private SwitchButton arcCodeCheckBox;
    private LinearLayout arcCodeLayout;

    private HorizontalItemView agnConsumptionTypeItemView;
    private HorizontalItemView agnApproveCodeItemView;
    /**
     * Returned by ConsumptionTypeActivity and null until the user picks one; its needCode and
     * codePrefix drive the approval-code row and its validation.
     */
    private ConsumptionTypeModel consumptionTypeModel;

    private HorizontalItemView codeEntranceView;
    private HorizontalItemView emsCodeEntranceView;
    private TextView tvCodeHint;

    private LinearLayout llEntranceView;
    /**
     * Budget of the chosen code, defaulting to 0 when the result carries none; isOverBudget
     * compares the predicted cost against it.
     */
    private double budget;

    /**
     * Holds the most recent alert so its button listener can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog;

    private HorizontalItemView itemViewAgent;
    private LinearLayout agentOrderCodeLayout;
    private SwitchButton agentOrderCheckBox;

    /**
     * Intent data is read before initTitle because the title depends on type and pageType, and
     * before the setup request because that request needs restaurantId and type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_order);
        binding.setOnClickListener(this);
        initLoadingView(R.id.loading_view, this);
        getIntentData();
        initTitle();
        presenter.requestAddOrderInfo(restaurantId, type);

        // Starts the check for unpaid orders; the result arrives in onSuccess and is consulted
        // each time the user submits.
        manager = new OrderLockManager(this, this);
        manager.checkOrder();

        // For plan-type orders the bottom button text follows pageType: empty or anything other
        // than "waimai" gives the booking-plan text, and "waimai" gives the takeaway-plan text.
        if (QCVersionManager.getInstance().isSytLilly()) {
            if (this.type != null && this.type.toLowerCase().toLowerCase().equals("unsigned"))
                binding.addOrderSubmit.setText(TextUtils.isEmpty(pageType) ? "提交订餐计划": pageType.equals("waimai")? "提交外卖计划": "提交订餐计划");
        }
    }

    @Override
    public String initTag() {
        return "app_page_book_form";
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalysisService.addNewMarkPoint("餐厅订座", "页面展示", "填写订单", "订座填写订单页", null);
    }

    @Override
    public AddOrderPresenter createPresenter() {
        return new AddOrderPresenter(getApiService());
    }

    /**
     * The right-hand "提交" item uses this activity as its listener, so it reaches the default
     * branch of onClick exactly like the bottom submit button.
     */
    public void initTitle() {
        getTitleBar().setTitle("填写订单");
        if (QCVersionManager.getInstance().isSytLilly()) {
            if (this.type != null && this.type.toLowerCase().toLowerCase().equals("unsigned"))
                getTitleBar().setTitle(TextUtils.isEmpty(pageType) ? "填写订餐计划": pageType.equals("waimai")? "填写外卖计划": "填写订餐计划");
        }
        getTitleBar().addRightViewItem("tag", "提交", this);
        getTitleBar().setLeftView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickManager.onEvent(AddOrderActivity.this, "btn_rese_fill_order_nav_back");
                AddOrderActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The business-hours extra is handed straight to the presenter, which uses it when it builds
     * the date and time lists.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        restaurantId = intent.getStringExtra("storeId");
        presenter.setBusinessHours(intent.getStringExtra("business_hours"));
        type = intent.getStringExtra("type");
        pageType = intent.getStringExtra("pageType");
    }

    /**
     * The money field keeps only text that StringUtils.isNum accepts: after each edit, a rejected
     * string loses its last character. This keeps the later Double.parseDouble in filterParams
     * working on typed input.
     */
    @Override
    public void initView() {
        binding.moneyItemView.addValueEditChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                if (!TextUtils.isEmpty(str)) {
                    if (!StringUtils.isNum(str)) {
                        s.delete(s.length() - 1, s.length());
                    }
                }
            }
        });
        // The form starts in the has-box state with the box hint collapsed; the presenter can
        // switch to the no-box hint later through initHaveBox(false).
        initHaveBox(true);
        binding.hotelBox.checkBoxBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                // The hint is made visible and measured with unspecified sizes so its height is
                // known before layout. The start margin is minus that height when the box gets
                // checked and zero when it is unchecked, and ExpandAnimation then animates the
                // view from there.
                binding.hotelBox.llBoxHint.setVisibility(View.VISIBLE);
                binding.hotelBox.llBoxHint.measure(0, 0);
                ((LinearLayout.LayoutParams) binding.hotelBox.llBoxHint.getLayoutParams()).bottomMargin = isChecked ? (-binding.hotelBox.llBoxHint.getMeasuredHeight()) : 0;
                ExpandAnimation expandAnimation = new ExpandAnimation(binding.hotelBox.llBoxHint, 300);
                binding.hotelBox.llBoxHint.startAnimation(expandAnimation);
                expandAnimation.setOnAnimationListener(new ExpandAnimation.OnExpendAnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        // Clicks are blocked while the animation runs, so a second toggle cannot
                        // start another animation over the first.
                        binding.hotelBox.checkBoxBox.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd() {
                        binding.hotelBox.checkBoxBox.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * 审批号功能
     */
    @Override
    public void addApproveFunction() {
        // The approval-number block is added to the company configuration container, and its views
        // are looked up on the whole activity. The switch starts on without animating, and every
        // toggle clears the entered number once the animation ends. The scan icon fills the number
        // through SCAN_REQUEST_CODE in onActivityResult.
        View approveLayout = LayoutInflater.from(this).inflate(R.layout.order_approve_layout, null);
        binding.llCompanyConfiguration.addView(approveLayout);
        approveCodeLayout = (LinearLayout) findViewById(R.id.approve_code_layout);
        approveCodeLayout.setVisibility(View.VISIBLE);
        approveSwitchButton = (SwitchButton) findViewById(R.id.approve_switch_button);
        approveSwitchButton.setCheckedImmediately(true);
        approveSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                approveCodeLayout.setVisibility(View.VISIBLE);
                approveCodeLayout.measure(0, 0);
                ((LinearLayout.LayoutParams) approveCodeLayout.getLayoutParams()).bottomMargin = isChecked ? (-approveCodeLayout.getMeasuredHeight()) : 0;
                ExpandAnimation expandAnimation = new ExpandAnimation(approveCodeLayout, 300);
                approveCodeLayout.startAnimation(expandAnimation);
                expandAnimation.setOnAnimationListener(new ExpandAnimation.OnExpendAnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        approveSwitchButton.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd() {
                        approveSwitchButton.setClickable(true);
                        // approveCodeEditText is assigned below this listener, but the listener
                        // only runs after a toggle, by which time the field is set.
                        approveCodeEditText.setText("");
                    }
                });
            }
        });

        approveCodeEditText = (ClearEditText) findViewById(R.id.approve_code_edit_text);
        scanImage = (ImageView) findViewById(R.id.scan_image);

        scanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanIntent = new Intent(AddOrderActivity.this, CaptureActivity.class);
                startActivityForResult(scanIntent, SCAN_REQUEST_CODE, 1);
            }
        });
    }

    /**
     * ARC code功能
     */
    @Override
    public void addArcCodeFunction() {
        // The ARC code row opens ApproveArcCodeActivity, and its result is written into
        // arcCodeText. The switch starts on, and each toggle clears the chosen code after the
        // animation, so filterParams sees an empty value until a new one is picked.
        View arcCodeEntranceLayout = LayoutInflater.from(this).inflate(R.layout.order_arc_code_layout, null);
        binding.llCompanyConfiguration.addView(arcCodeEntranceLayout);
        arcCodeText = (TextView) findViewById(R.id.arc_code_text);
        arcCodeLayout = (LinearLayout) findViewById(R.id.arc_code_layout);
        arcCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity.this, ApproveArcCodeActivity.class);
                startActivityForResult(intent, ARC_CODE_ACTIVITY);
            }
        });
        arcCodeLayout.setVisibility(View.VISIBLE);
        arcCodeCheckBox = (SwitchButton) findViewById(R.id.arc_code_check_box);
        arcCodeCheckBox.setCheckedImmediately(true);
        arcCodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                arcCodeLayout.setVisibility(View.VISIBLE);
                arcCodeLayout.measure(0, 0);
                ((LinearLayout.LayoutParams) arcCodeLayout.getLayoutParams()).bottomMargin = isChecked ? (-arcCodeLayout.getMeasuredHeight()) : 0;
                ExpandAnimation expandAnimation = new ExpandAnimation(arcCodeLayout, 300);
                arcCodeLayout.startAnimation(expandAnimation);
                expandAnimation.setOnAnimationListener(new ExpandAnimation.OnExpendAnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        arcCodeCheckBox.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd() {
                        arcCodeCheckBox.setClickable(true);
                        arcCodeText.setText("");
                    }
                });
            }
        });

    }

    /**
     * 代订功能
     */
    @Override
    public void addAgentOrderFunction() {
        // The agent row starts hidden with the switch off. Tapping the row opens the colleague
        // list, whose uid and name come back under FELLOW_LIST_ACTIVITY.
        View agentOrderLayout = LayoutInflater.from(this).inflate(R.layout.item_agent_order_layout, null);
        binding.llCompanyConfiguration.addView(agentOrderLayout);
        agentOrderCheckBox = (SwitchButton) findViewById(R.id.agent_order_check_box);
        itemViewAgent = (HorizontalItemView) findViewById(R.id.item_view_agent);
        agentOrderCodeLayout = (LinearLayout) findViewById(R.id.agent_order_code_layout);
        agentOrderCodeLayout.setVisibility(View.GONE);

        agentOrderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agentOrderCodeLayout.setVisibility(View.VISIBLE);
                agentOrderCodeLayout.measure(0, 0);
                ((LinearLayout.LayoutParams) agentOrderCodeLayout.getLayoutParams()).bottomMargin = isChecked ? (-agentOrderCodeLayout.getMeasuredHeight()) : 0;
                ExpandAnimation expandAnimation = new ExpandAnimation(agentOrderCodeLayout, 300);
                agentOrderCodeLayout.startAnimation(expandAnimation);
                expandAnimation.setOnAnimationListener(new ExpandAnimation.OnExpendAnimationListener() {
                    @Override
                    public void onAnimationStart() {
                        agentOrderCheckBox.setClickable(false);
                    }

                    @Override
                    public void onAnimationEnd() {
                        agentOrderCheckBox.setClickable(true);
                        // Clearing agentUid on every toggle keeps a colleague picked earlier from
                        // being sent once the switch is turned off and on again.
                        agentUid = "";
                        itemViewAgent.setValueText("");
                    }
                });
            }
        });

        agentOrderCodeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity.this, FellowListActivity.class);
                startActivityForResult(intent, FELLOW_LIST_ACTIVITY);
            }
        });
    }

    /**
     * 消费类型及审批编码功能
     */
    @Override
    public void addApproveCodeFunction() {
        // Only the consumption-type row is shown at first; the approval-code row becomes visible
        // in onActivityResult when the chosen type has a needCode other than 0.
        View agnConsumptionTypeLayout = LayoutInflater.from(this).inflate(R.layout.agn_consumption_type_layout, null);
        binding.llCompanyConfiguration.addView(agnConsumptionTypeLayout);
        agnConsumptionTypeItemView = (HorizontalItemView) findViewById(R.id.agn_consumption_type_item_view);
        agnApproveCodeItemView = (HorizontalItemView) findViewById(R.id.agn_approve_code_item_view);
        agnApproveCodeItemView.setVisibility(View.GONE);
        agnConsumptionTypeItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity.this, ConsumptionTypeActivity.class);
                startActivityForResult(intent, SPENDING_TYPE_REQUEST_CODE, 1);
            }
        });
    }

    /**
     * code编码input
     */
    @Override
    public void addCodeFunction() {
        // The code row is looked up inside its own inflated layout. llEntranceView and tvCodeHint
        // stay hidden until a code comes back under REQUEST_APPROVE_CODE, and that result also
        // sets budget.
        View companyInvoiceEntranceLayout = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
        llEntranceView = (LinearLayout) companyInvoiceEntranceLayout.findViewById(R.id.ll_entrance_view);
        binding.llCompanyConfiguration.addView(companyInvoiceEntranceLayout);
        codeEntranceView = (HorizontalItemView) companyInvoiceEntranceLayout.findViewById(R.id.default_horizontal_entrance_view);
        tvCodeHint = (TextView) companyInvoiceEntranceLayout.findViewById(R.id.tv_code_hint);
        codeEntranceView.setType(1);
        codeEntranceView.setTitleText("code");
        codeEntranceView.setValueHintText("请选择您的code");
        codeEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddOrderActivity.this, EddingpharmCodeListActivity.class);
                startActivityForResult(intent, REQUEST_APPROVE_CODE);
            }
        });
    }

    /**
     * EMS审批功能
     */
    @Override
    public void addEMSCodeFunction() {
        // The EMS row is a typed-in value rather than a chooser: it has no arrow and no click
        // handler, and filterParams and getAddOrderParams read it back.
        View emsCodeLayout = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
        binding.llCompanyConfiguration.addView(emsCodeLayout);
        emsCodeEntranceView = (HorizontalItemView) findViewById(R.id.default_horizontal_entrance_view);
        emsCodeEntranceView.setValueEditInputType(144);
        emsCodeEntranceView.setType(0);
        emsCodeEntranceView.setTitleText("EMS审批号");
        emsCodeEntranceView.setHideArrow(true);
        emsCodeEntranceView.setValueHintText("请输入EMS审批号");
        emsCodeEntranceView.setPadding(0, 0, ScreenUtils.dip2px(this, 15), 0);
    }

    /**
     * The invoice row goes into the standard configuration container, not the company one, so it
     * never counts toward getConfigurationFunctionCount. filterParams and getAddOrderParams read
     * companyInvoiceEntranceView without a null check, so this method has to run before the user
     * can submit.
     */
    @Override
    public void addChoiceInvoiceFunction(String invoiceTitle, String identifyNumber) {
        View companyInvoiceEntranceLayout = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
        binding.llStandardConfiguration.addView(companyInvoiceEntranceLayout);
        companyInvoiceEntranceView = (HorizontalItemView) companyInvoiceEntranceLayout.findViewById(R.id.default_horizontal_entrance_view);
        companyInvoiceEntranceView.setTitleText("发票信息");
        companyInvoiceEntranceView.setValueHintText("请选择发票信息");
        companyInvoiceEntranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickManager.onEvent(AddOrderActivity.this, "btn_rese_fill_order_company");
                Intent intent;
                intent = new Intent(AddOrderActivity.this, WeexActivity.class);
                Map<String,String> map = new HashMap<>();
                map.put("type","userInvoice");
                intent.putExtra("data", GsonConverter.toJson(map));
                intent.putExtra("url", "userCenter/companyInvoiceList.weex.js");
                startActivityForResult(intent, REQUEST_COMPANY_INVOICE_CODE, 1);
            }
        });
        companyInvoiceEntranceView.setValueText(invoiceTitle);
        this.identifyNumber = identifyNumber;
    }

    /**
     * Every add*Function except the invoice one adds exactly one child to this container, so the
     * count equals the number of company options that were added.
     */
    @Override
    public int getConfigurationFunctionCount() {
        return binding.llCompanyConfiguration.getChildCount();
    }

    @Override
    public void setPromptTextLayoutVisibility(boolean isVisibility) {
        binding.llPrompt.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the text view is made visible here; whether its llPrompt container shows is decided
     * separately by setPromptTextLayoutVisibility.
     */
    @Override
    public void setPromptText(String prompt) {
        binding.tvPrompt.setVisibility(View.VISIBLE);
        binding.tvPrompt.setText(prompt);
    }

    /**
     * A plan-type order opens the plan success page through the app scheme URL. Its type is
     * "facepayWaimai" for pageType "waimai" and "facepayBook" otherwise, and the method returns
     * early. Any other order opens SubmitSuccessActivity with the hint and order id. Both paths
     * close this screen.
     */
    @Override
    public void startSubmitSuccessActivity(String orderId, String hint) {
        if (QCVersionManager.getInstance().isSytLilly()) {
            if (this.type != null && this.type.toLowerCase().toLowerCase().equals("unsigned")) {
                Map<String, String> map = new HashMap<>();
                map.put("type", TextUtils.isEmpty(pageType)? "facepayBook": pageType.equals("waimai")? "facepayWaimai": "facepayBook");
                map.put("orderId", orderId);
                startActivity(QCVersionManager.getInstance().getSchemeValue() + "://weex?url=aglaia/dinningPlanSuccess.weex.js", map, 1);
                finish(1);
                return;
            }
        }

        Intent intent = new Intent(this, SubmitSuccessActivity.class);
        intent.putExtra("text", hint);
        intent.putExtra("status", "AddOrderActivity");
        intent.putExtra("id", orderId);
        startActivity(intent, 2);
        finish(1);
    }

    /**
     * Whatever the mode, the expandable box hint ends up hidden, so a later toggle always starts
     * its animation from a hidden view.
     */
    @Override
    public void initHaveBox(boolean haveBox) {
        if (haveBox) {
            binding.hotelBox.llBoxCheckBox.setVisibility(View.VISIBLE);
            binding.hotelBox.llNoBoxHint.setVisibility(View.GONE);
        } else {
            binding.hotelBox.llBoxCheckBox.setVisibility(View.GONE);
            binding.hotelBox.llNoBoxHint.setVisibility(View.VISIBLE);
        }
        binding.hotelBox.llBoxHint.setVisibility(View.GONE);
    }

    /**
     * dates supplies the date wheel labels, and map maps each label to its list of times; the
     * dialog is built here but only shown by showTimeSelectorDialog.
     */
    @Override
    public void initTimeView(String notice, final List<String> dates, final HashMap<String, List<String>> map) {
        View mTimeView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_time, null);
        TextView noticeText = (TextView) mTimeView.findViewById(R.id.text_notice);
        noticeText.setText(notice);
        dateNumberPicker = (NumberPicker) mTimeView.findViewById(R.id.date_number_picker);
        timeNumberPicker = (NumberPicker) mTimeView.findViewById(R.id.time_number_picker);
        Button okBtn = (Button) mTimeView.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) mTimeView.findViewById(R.id.cancelBtn);

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both wheels are index based: the date index selects a label from dates, and the
                // time index selects from that label's list in map.
                int dateValue = dateNumberPicker.getValue();
                mDate = dates.get(dateValue);
                int timeValue = timeNumberPicker.getValue();
                mTime = map.get(mDate).get(timeValue);
                binding.itemViewDinnertime.setValueText(mDate + " " + mTime);
                // The display keeps the full label, but mDate drops its last three characters and
                // is trimmed; a label such as "D1 abc" becomes "D1". That shortened value is what
                // getDinnertime returns and what is sent as date.
                mDate = mDate.substring(0, mDate.length() - 3).trim();
                mTimeSelectorDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTimeSelectorDialog != null && mTimeSelectorDialog.isShowing()) {
                    mTimeSelectorDialog.dismiss();
                }
            }
        });
        // The date wheel starts on the first entry unless, under one version flag, a label
        // containing the current date string is found; the first match wins.
        int todayIndex = 0;

        if (QCVersionManager.getInstance().isSytLilly()) {
            String today = DateUtils.getCurrentDate();
            for (int i = 0; i < dates.size(); i++) {
                if (dates.get(i).indexOf(today) >= 0) {
                    todayIndex = i;
                    break;
                }
            }
        }
        dateNumberPicker.setOnValueChangedListener(this);
        String[] arrayDate = new String[dates.size()];
        dates.toArray(arrayDate);
        dateNumberPicker.setDisplayedValues(arrayDate);
        dateNumberPicker.setMinValue(0);
        dateNumberPicker.setMaxValue(dates.size() - 1);
        dateNumberPicker.setValue(todayIndex);
        // Blocking descendant focus stops the NumberPicker's text field from being edited by
        // keyboard, and without wrapping the wheel stops at its first and last entries.
        dateNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dateNumberPicker.setWrapSelectorWheel(false);
        // The time wheel starts with the times of the preselected date at todayIndex; when the
        // date wheel moves, onValueChange passes the new index to the presenter, which supplies
        // that date's times through setTimeNumberPickerData.
        if (dates.size() > 0) {
            List<String> firstList = map.get(dates.get(todayIndex));
            String[] arrayTime = new String[firstList.size()];
            firstList.toArray(arrayTime);
            setTimeNumberPickerData(arrayTime);
        }

        // Only the dialog is created here; showTimeSelectorDialog assumes this ran first, because
        // mTimeSelectorDialog is null until then.
        mTimeSelectorDialog = new SheetDialog(this);
        mTimeSelectorDialog.setCustomContentView(mTimeView);
    }

    @Override
    public void showTimeSelectorDialog() {
        mTimeSelectorDialog.show();
    }

    /**
     * Consumption type, hospital and dinner time each have their own case. Every other id, which
     * covers both the bottom button and the title bar item, is treated as a submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hiv_consum_type:
                showConsumTypeDialog();
                break;
            case R.id.hiv_hospital:
                Intent intent = new Intent(this, HospitalSearchActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, SEARCH_HOSPITAL, 1);
                break;
            //设置用餐时间
            case R.id.item_view_dinnertime:
                MobclickManager.onEvent(this, "btn_rese_fill_order_time");
                presenter.showSelectorTime();
                break;
            default:
                // The analytics event tells the bottom button apart from the title bar item, but
                // both then follow the same submit path.
                hideKeyboard(v);
                if (v.getId() == R.id.add_order_submit) {
                    MobclickManager.onEvent(this, "btn_rese_fill_order_sub_order");
                } else {
                    MobclickManager.onEvent(this, "btn_rese_fill_order_nav_sub_order");
                }

                // A positive unpaid-order count from the last onSuccess blocks submission. The
                // alert's button then jumps to the unpaid orders through the manager, and no order
                // request is made.
                if (manager != null && orderLockModel != null && orderLockModel.total > 0) {
                    alertDialog = showAlertDialog("您有" + orderLockModel.total + "笔订单超时未支付",
                            "去支付",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    manager.skipActivity();
                                    alertDialog.dismiss();
                                }
                            });
                    return;
                }

                presenter.requestAddOrder();
                // Cleared after the request is issued; the cancel buttons on the confirm, budget
                // and hint dialogs set it back to true, and isShowExcessDialog reads it.
                isShowConsumTypeDialog = false;
                break;
        }
    }

    /**
     * Each branch acts only on RESULT_OK, so a cancelled screen leaves the current values as they
     * were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            approveCodeEditText.setText(data.getStringExtra("result"));
        } else if (requestCode == FELLOW_LIST_ACTIVITY && resultCode == Activity.RESULT_OK) {
            agentUid = data.getStringExtra("uid");
            itemViewAgent.setValueText(data.getStringExtra("name"));
        } else if (requestCode == SPENDING_TYPE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {//消费类型
            // Choosing a new type clears any approval code typed for the previous one. The code
            // row is hidden when needCode is 0 and shown for any other value.
            consumptionTypeModel = (ConsumptionTypeModel) data.getBundleExtra("bundle").getSerializable("spending_type");
            agnConsumptionTypeItemView.setValueText(consumptionTypeModel.name);
            agnApproveCodeItemView.setValueText("");
            if (consumptionTypeModel.needCode == 0) {
                agnApproveCodeItemView.setVisibility(View.GONE);
            } else {
                agnApproveCodeItemView.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == ARC_CODE_ACTIVITY && resultCode == Activity.RESULT_OK) {
            String approvalCode = data.getStringExtra("approvalCode");
            if (!TextUtils.isEmpty(approvalCode)) {
                arcCodeText.setText(approvalCode);
            }
        } else if (requestCode == REQUEST_COMPANY_INVOICE_CODE && resultCode == Activity.RESULT_OK) {
            String dataStr = data.getStringExtra("data");
            // The invoice screen returns a JSON object; only its "title" and
            // "tax_identification_number" entries are read.
            Map<String, String> InvoiceMap = GsonConverter.decode(dataStr, Map.class);
            identifyNumber = InvoiceMap.get("tax_identification_number");
            companyInvoiceEntranceView.setValueText(InvoiceMap.get("title"));
        } else if (requestCode == REQUEST_APPROVE_CODE && resultCode == Activity.RESULT_OK) {
            String code = data.getStringExtra("code");
            // A result without a budget extra gives a budget of 0, which makes any positive
            // predicted cost count as over budget in isOverBudget.
            budget = data.getDoubleExtra("budget", 0);
            codeEntranceView.setValueText(code);
            llEntranceView.setVisibility(View.VISIBLE);
            // The drawable id is put into an img tag without quotes, so Html passes it to the
            // ImageGetter with a trailing slash: an id of 123 arrives as "123/".
            String hintTxt = "<img src=" + R.drawable.order_hint_icon + "/>" + "  如实际消费金额超出code预算，需申请提高预算，否则将导致用餐后无法确认消费并离店";
            Html.ImageGetter imageGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // Dropping the last character removes that slash before parsing ("123/" gives
                    // 123), and the drawable gets fixed 50 by 50 bounds so it sits inline with the
                    // text.
                    String subSource = source.substring(0, source.length() - 1);
                    int id = Integer.parseInt(subSource);
                    Drawable drawable = getResources().getDrawable(id);
                    //设置显示的大小
                    drawable.setBounds(0, 0, 50, 50);
                    return drawable;
                }
            };
            tvCodeHint.setText(Html.fromHtml(hintTxt, imageGetter, null));
        } else if (requestCode == REQUEST_EXCESS_EXPLAIN && resultCode == Activity.RESULT_OK) {
            // Coming back from the excess explanation page with OK lets the presenter go on to its
            // success screen.
            presenter.startSuccessActivity();
        } else if (requestCode == SEARCH_HOSPITAL && resultCode == Activity.RESULT_OK) {
            hospitalName = data.getStringExtra("hospitalName");
            hospitalId = data.getStringExtra("hospitalId");
            binding.hivHospital.setValueText(hospitalName);
        }
    }

    /**
     * The checks run in a fixed order, and the first one that fails shows a toast and returns
     * false. The version-specific checks run only under their version flags, and the dinner time,
     * people count, cost and invoice checks apply to every version.
     */
    @Override
    public boolean filterParams() {
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            // A null switch means the approval block was never added, so the check is skipped;
            // with the switch off, no number is required either.
            if (approveSwitchButton != null && approveSwitchButton.isChecked()) {

                if (TextUtils.isEmpty(approveCodeEditText.getText().toString())) {
                    showCenterToast("ESM审批号不能为空");
                    return false;
                } else if (StringUtils.isApprovalCode(approveCodeEditText.getText().toString().trim())) {
                    showCenterToast("ESM审批号不正确");
                    return false;
                }
            }
        }

        if (QCVersionManager.getInstance().isUCB()) {
            if (arcCodeCheckBox != null && arcCodeCheckBox.isChecked()) {

                if (TextUtils.isEmpty(arcCodeText.getText().toString().trim())) {
                    showCenterToast("请选择您的 ARC code");
                    return false;
                }
            }
        }

        if (QCVersionManager.getInstance().enableBookingAgentOrder()) {
            if (agentOrderCheckBox != null && agentOrderCheckBox.isChecked()) {
                if (TextUtils.isEmpty(agentUid)) {
                    showCenterToast("请选择实际用餐人");
                    return false;
                }
            }
        }

        if (QCVersionManager.getInstance().isAGN()) {
            if (consumptionTypeModel == null) {
                showCenterToast("请选择您的消费类型");
                return false;
            } else if (consumptionTypeModel.needCode == 1) {
                // An approval code equal to the type's codePrefix counts as empty, because only
                // the prefix is present.
                if (TextUtils.isEmpty(agnApproveCodeItemView.getValueText()) || agnApproveCodeItemView.getValueText().equals(consumptionTypeModel.codePrefix)) {
                    showCenterToast("请输入您的审批编码");
                    return false;
                }
            }
        }

        if (QCVersionManager.getInstance().isEddingPharm()) {
            if (TextUtils.isEmpty(codeEntranceView.getValueText())) {
                showCenterToast("请选择您的code");
                return false;
            }
        }

        if (QCVersionManager.getInstance().isSytTakeda()) {
            if (TextUtils.isEmpty(emsCodeEntranceView.getValueText())) {
                showCenterToast("请输入EMS审批号");
                return false;
            }

            // The check ignores case: "EMS12" and "B-EMS12" pass once lower-cased, while "X12"
            // fails.
            String ems = emsCodeEntranceView.getValueText().toLowerCase();
            if (!ems.startsWith("ems") && !ems.startsWith("b-ems")) {
                showCenterToast("EMS审批号输入错误");
                return false;
            }
        }

        if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isSytLilly()) {
            // A consumption type is required only when the presenter actually has types to offer;
            // the hospital is then required only under one version flag and when the chosen type's
            // requireHospital is set.
            if (((AddOrderPresenter) presenter).getConsumType() != null && ((AddOrderPresenter) presenter).getConsumType().size() > 0) {

                if (consumTypeModel == null) {
                    showCenterToast("请选择消费类型");
                    return false;
                }

                if (QCVersionManager.getInstance().isJNJ() && consumTypeModel.requireHospital) {
                    if (TextUtils.isEmpty(hospitalName)) {
                        showCenterToast("请补全医院信息");
                        return false;
                    }
                }
            }
        }

        if (TextUtils.isEmpty(binding.itemViewDinnertime.getValueText())) {
            showCenterToast("请选择用餐时间");
            return false;
        }
        if (TextUtils.isEmpty(binding.itemViewPeopleNumber.getValueText())) {
            showCenterToast("请选择用餐人数");
            return false;
        }
        if (TextUtils.isEmpty(binding.moneyItemView.getValueText())) {
            showCenterToast("请输入预计消费金额");
            return false;
        }
        // Rejects zero written in any numeric form, so "0.00" fails just as "0" does.
        if (Double.parseDouble(binding.moneyItemView.getValueText()) == 0) {
            showCenterToast("请输入预计消费金额");
            return false;
        }

        if (TextUtils.isEmpty(companyInvoiceEntranceView.getValueText())) {
            showCenterToast("请选择发票信息");
            return false;
        }
        return true;
    }

    /**
     * Cancelling re-arms isShowConsumTypeDialog for the next submit. Confirming resubmits through
     * requestAddOrder(2), the same argument the budget dialog uses.
     */
    @Override
    public void showConfirmAddOrderDialog() {
        AddOrderHintView addOrderHintView = new AddOrderHintView(this);
        addOrderHintView.showPopupWindow();
        addOrderHintView.setLeftBtnText("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowConsumTypeDialog = true;
                addOrderHintView.dismiss();
            }
        });
        addOrderHintView.setRightBtnText("确认并下单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestAddOrder(2);
                addOrderHintView.dismiss();
            }
        });
    }

    /**
     * "继续下单" resubmits with requestAddOrder(2), while "暂不下单" re-arms isShowConsumTypeDialog and
     * closes the progress dialog left open by the submit.
     */
    @Override
    public void showConfirmBudgetCodeDialog() {
        DialogUtils.showAlertDialog(this, -1, null, "您的预计消费金额已超出code预算，请申请提高code预算，否则将导致用餐后无法确认消费并离店", "继续下单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestAddOrder(2);
            }
        }, "暂不下单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowConsumTypeDialog = true;
                closeProgressDialog();
            }
        });
    }

    /**
     * Only one version flag compares the cost with the code budget. With budget 500, "520" is over
     * and "480" is not; an empty amount is never over.
     */
    @Override
    public boolean isOverBudget() {
        if (QCVersionManager.getInstance().isEddingPharm()) {
            String money = binding.moneyItemView.getValueText();
            if (!TextUtils.isEmpty(money)) {
                return Double.valueOf(money) > budget;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * The explanation page's OK result comes back under REQUEST_EXCESS_EXPLAIN and leads to
     * presenter.startSuccessActivity.
     */
    @Override
    public void startExcessExplainPage(String orderId) {
        Map<String, String> data = new HashMap<>();
        data.put("orderId", orderId);
        Intent intent = new Intent(this, WeexActivity.class);
        intent.putExtra("url", "newAglaia/excessExplain.weex.js");
        intent.putExtra("data", GsonConverter.toJson(data));
        startActivityForResult(intent, REQUEST_EXCESS_EXPLAIN);
    }

    /**
     * Amounts are formatted with StringUtils.formatNumber. Acknowledging the dialog resubmits
     * through the plain requestAddOrder, the same call the submit button makes.
     */
    @Override
    public void showCostInfoDialog(double userAmount, double surplusAmount) {
        alertDialog = showAlertDialog("您本季度已消费" + StringUtils.formatNumber(userAmount) + "元，剩余额度为" + StringUtils.formatNumber(surplusAmount) + "元，请合理分配消费额度。",
                "我知道了",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.requestAddOrder();
                        alertDialog.dismiss();
                    }
                });
    }

    /**
     * True only when the chosen type has underControl set and no request has been issued since the
     * gate was last re-armed; it reads consumTypeModel directly.
     */
    @Override
    public boolean isShowExcessDialog() {
        return consumTypeModel.underControl && isShowConsumTypeDialog;
    }

    /**
     * Returns the shortened mDate, not the full label shown in the dinner-time row.
     */
    @Override
    public String getDinnertime() {
        return mDate;
    }

    /**
     * One version flag shows the row whatever isShow says; the other shows it only when isShow is
     * true.
     */
    @Override
    public void isShowConsumType(boolean isShow) {
        if ((isShow && QCVersionManager.getInstance().isJNJ()) || QCVersionManager.getInstance().isSytLilly()) {
            binding.hivConsumType.setVisibility(View.VISIBLE);
        } else {
            binding.hivConsumType.setVisibility(View.GONE);
        }
    }

    @Override
    public void hiddenOptionalView() {
        binding.tvOptionalHint.setVisibility(View.GONE);
        binding.llOptional.setVisibility(View.GONE);
    }

    /**
     * Builds the order request from the form. Several version flags write the same "approvalCode"
     * key, and because later puts replace earlier ones, the last matching flag decides the value
     * sent.
     */
    @Override
    public Map<String, String> getAddOrderParams(int confirmOrder) {
        Map<String, String> params = new HashMap<>();
        params.put("agentUid", agentUid);

        if (QCVersionManager.getInstance().isAGN()) {
            params.put("consumptionType", agnConsumptionTypeItemView.getValueText());
            // The AGN approval code is sent only when it differs from the type's codePrefix,
            // mirroring the check in filterParams.
            if (!agnApproveCodeItemView.getValueText().equals(consumptionTypeModel.codePrefix)) {
                params.put("approvalCode", agnApproveCodeItemView.getValueText());
            }
        }

        if (QCVersionManager.getInstance().isEddingPharm())
            params.put("approvalCode", codeEntranceView.getValueText());

        if (QCVersionManager.getInstance().isUCB())
            params.put("approvalCode", arcCodeText.getText().toString().trim());

        if (QCVersionManager.getInstance().isAstrazeneca())
            params.put("approvalCode", approveCodeEditText.getText().toString());

        if (QCVersionManager.getInstance().isSytTakeda())
            params.put("approvalCode", emsCodeEntranceView.getValueText().toString());


        // The invoice title comes from the row text, while the tax number comes from
        // identifyNumber, which onActivityResult keeps in step with the chosen title.
        params.put("invoiceTitle", companyInvoiceEntranceView.getValueText());
        params.put("taxIdentificationNumber", identifyNumber);

        params.put("date", mDate);
        params.put("time", mTime);
        params.put("peopleNum", binding.itemViewPeopleNumber.getValueText());
        params.put("predictCost", binding.moneyItemView.getValueText());
        params.put("restaurantId", restaurantId);

        // The caller's confirmation value is passed through as a string; the check states of the
        // two box options become "1" or "0".
        params.put("confirmOrder", String.valueOf(confirmOrder));
        params.put("isRooms", binding.hotelBox.checkBoxBox.isChecked() ? "1" : "0");
        params.put("isHall", binding.hotelBox.checkBoxBoxHint.isChecked() ? "1" : "0");
        params.put("message", binding.etOtherNeed.getText().toString());

        // Under either flag, when the presenter has consumption types, this block replaces any
        // "consumptionType" written earlier and adds the hospital fields, which may be empty.
        if ((QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isSytLilly()) && ((AddOrderPresenter) presenter).getConsumType() != null && ((AddOrderPresenter) presenter).getConsumType().size() > 0) {
            params.put("consumptionType", consumTypeModel.name);
            params.put("hospitalName", hospitalName);
            params.put("hospitalId", hospitalId);
        }

        // pageType "waimai" sends orderType "takeaway", and an empty or any other pageType sends
        // "reservation".
        if (QCVersionManager.getInstance().isSytLilly() 
            && !TextUtils.isEmpty(type) 
            && type.toLowerCase().equals("unsigned")) {
                params.put("orderType", TextUtils.isEmpty(pageType)? "reservation": pageType.equals("waimai")? "takeaway": "reservation");
                params.put("acceptOrderType", "skipOrder");
        }

        QCLog.d("date",params.toString());
        return params;
    }

    /**
     * Only changes on the date wheel arrive here. The presenter looks up that date's times and
     * pushes them back through setTimeNumberPickerData.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        presenter.onTimeNumberPickerChange(newVal);
    }

    /**
     * An empty or null list collapses the wheel to a single index.
     */
    @Override
    public void setTimeNumberPickerData(String[] arrayTime) {
        if (arrayTime == null || arrayTime.length == 0) {
            timeNumberPicker.setMinValue(0);
            timeNumberPicker.setMaxValue(0);
        } else {
            // The range is cut to 0 before the new labels are set, because NumberPicker rejects
            // displayed values that are shorter than the current range. For example, going from 8
            // times to 3 would fail if the maximum were still 7.
            timeNumberPicker.clearDisappearingChildren();
            timeNumberPicker.setMinValue(0);
            timeNumberPicker.setMaxValue(0);
            timeNumberPicker.setDisplayedValues(arrayTime);
            timeNumberPicker.setMinValue(0);
            timeNumberPicker.setMaxValue(arrayTime.length - 1);
            timeNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            timeNumberPicker.setWrapSelectorWheel(false);
        }
    }

    /**
     * Retrying after a load failure repeats the same setup request onCreate made, with the same
     * restaurant id and type.
     */
    @Override
    public void OnLoadingFailedClick() {
        presenter.requestAddOrderInfo(restaurantId, type);
    }

    /**
     * Confirming resubmits with requestAddOrder(1) and closes the popup; cancelling re-arms
     * isShowConsumTypeDialog so the next submit can show the prompt again.
     */
    @Override
    public void showHintDialog(String message) {
        View view = LayoutInflater.from(this).inflate(R.layout.add_order_jnj_hitn_layout, null);
        ((TextView) view.findViewById(R.id.message_text)).setText(message);
        showPopupWindow(view, R.id.determine_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.requestAddOrder(1);
                dismissPopupWindow();
            }
        }, R.id.cancel_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowConsumTypeDialog = true;
                dismissPopupWindow();
            }
        });
    }

    /**
     * Consumption type chosen from the presenter's list by index; null until one is picked, and
     * filterParams rejects a submit while it is null and types are on offer.
     */
    ConsumTypeListModel.TypeModel consumTypeModel;

    /**
     * Nothing opens when the presenter has no type array. The picker starts from the value already
     * shown, and the callback maps the chosen index back to a model through
     * presenter.getTypePosition.
     */
    private void showConsumTypeDialog() {
        String[] data = presenter.getConsumTypeArray();
        if (data == null)
            return;

        NewNumberPicker numberPicker = new NewNumberPicker(AddOrderActivity.this);
        numberPicker.initView(data, binding.hivConsumType.getValueText());
        numberPicker.show();
        numberPicker.setNumberPickCallback(new NewNumberPicker.NewNumberPickerCallback() {
            @Override
            public void onCallback(String result, int index) {
                binding.hivConsumType.setValueText(result);
                consumTypeModel = presenter.getTypePosition(index);
                if (consumTypeModel.requireHospital && QCVersionManager.getInstance().isJNJ()) {
                    binding.hivHospital.setVisibility(View.VISIBLE);
                } else {
                    binding.hivHospital.setVisibility(View.GONE);
                    // When the new type needs no hospital, the hospital fields and row are
                    // cleared, so getAddOrderParams does not send a hospital chosen for the
                    // previous type.
                    hospitalName = "";
                    hospitalId = "";
                    binding.hivHospital.setValueText("");
                }
            }
        });
    }

    /**
     * Only logs an analytics event; the checked id is not used.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
        MobclickManager.onEvent(this, "btn_rese_fill_order_rqrmnt");
    }

    /**
     * Gate read by isShowExcessDialog: true at start and after any dialog is cancelled, false once
     * a submit request has been made.
     */
    boolean isShowConsumTypeDialog = true;

    /**
     * Last unpaid-order result from the lock manager; while it is null, submits are not blocked.
     */
    OrderLockModel orderLockModel;
    OrderLockManager manager = null;
    /**
     * Keeps the latest model so the next submit can compare its total against zero.
     */
    @Override
    public void onSuccess(OrderLockModel model) {
        orderLockModel = model;
    }

    @Override
    public void onError() {

    }
}
