/*
 * Lets a user review a takeaway order, fill in contact, invoice, delivery and variant-specific
 * approval details, and place the order. onCreate fills contact fields and builds the dish list
 * and its JSON parameter from intent extras and a shared map. It then adds the input rows each
 * build-variant flag enables and requests delivery times; that response sets fees, the total and
 * the time picker, and for two flags triggers a consumption-type request. Submitting goes through
 * the unpaid-order lock, filterParams, an optional hint popup and submit, which may detour through
 * a quarterly quota check or a notice screen before requestOrder posts. onRequestFinish routes
 * each response by comparing it with the stored request objects and branches on the server status
 * code.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.kyleduo.switchbutton.SwitchButton;
import com.zalmevio.datamodel.GsonConverter;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.log.analysis.AnalysisService;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.FellowListActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.barcode.CaptureActivity;
import com.zalmevio.shangyantong.common.MobclickManager;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.SerializableMap;
import com.zalmevio.shangyantong.common.animation.ExpandAnimation;
import com.zalmevio.shangyantong.common.interfaces.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.ConsumptionTypeModel;
import com.zalmevio.shangyantong.datamodel.DeliverTimeModel;
import com.zalmevio.shangyantong.datamodel.MenuDishesModel;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderMenuListModel;
import com.zalmevio.shangyantong.home.manager.OrderLockManager;
import com.zalmevio.shangyantong.home.manager.OrderLockManager.OrderLockListener;
import com.zalmevio.shangyantong.home.model.OrderLockModel;
import com.zalmevio.shangyantong.offstaff.activity.ApproveArcCodeActivity;
import com.zalmevio.shangyantong.order.activity.ConsumptionTypeActivity;
import com.zalmevio.shangyantong.order.activity.SubmitSuccessActivity;
import com.zalmevio.shangyantong.order.model.ConsumTypeListModel;
import com.zalmevio.shangyantong.order.model.CostExcessModel;
import com.zalmevio.shangyantong.order.model.OrderHintModel;
import com.zalmevio.shangyantong.order.widget.AddOrderHintView;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutDetailAdapter;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.NewNumberPicker;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.widget.MeasuredListView;
import com.zalmevio.widget.SheetDialog;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the callback for every request it sends, as the shared click listener for injected and
 * dynamically built views, as the date picker's change listener, and as the lock manager's
 * listener.
 */
public class CheckOrderActivity extends BasicActivity implements RequestHandler<ApiRequest, ApiResponse>, OnClickListener, NumberPicker.OnValueChangeListener, OrderLockListener {
    /**
     * Each request code maps to one case in onActivityResult. REQUEST_APPROVE_CODE is the one used
     * for the result of the code-list screen; SEARCH_HOSPITAL is the one used for the hospital
     * search.
     */
    private static final int REQUEST_ADD_ADDRESS_CODE = 1000;
    private static final int REQUEST_SCAN_CODE = 1001;
    private static final int REQUEST_FELLOW_LIST_CODE = 1002;
    private static final int REQUEST_ORDER_NOTICE_CODE = 1003;
    private static final int REQUEST_ARC_CODE_CODE = 1004;
    private static final int REQUEST_COMPANY_INVOICE_CODE = 1005;
    private static final int SPENDING_TYPE_REQUEST_CODE = 1006;
    private static final int REQUEST_APPROVE_CODE = 1007;
    private static final int REQUEST_EXCESS_EXPLAIN = 1008;
    private static final int SEARCH_HOSPITAL = 1009;
    /**
     * These fields are written by CheckOrderActivity$$ViewInjector, so they must stay non-private.
     * They become null again when the injector's reset runs.
     */
    @InjectView(R.id.check_order_username_item_view)
    HorizontalItemView userNameItemView;
    @InjectView(R.id.check_order_phone_item_view)
    HorizontalItemView phoneItemView;
    @InjectView(R.id.check_order_address_item_view)
    HorizontalItemView addressItemView;
    @InjectView(R.id.check_order_invoice_item_view)
    HorizontalItemView companyInvoiceEntranceView;
    @InjectView(R.id.check_order_person_number_item_view)
    HorizontalItemView personNumberItemView;
    @InjectView(R.id.check_order_time_item_view)
    HorizontalItemView timeItemView;
    @InjectView(R.id.check_order_claim_edit_text)
    EditText claimEditText;
    @InjectView(R.id.check_order_list_view)
    MeasuredListView menuListView;
    @InjectView(R.id.check_order_money_text)
    TextView takeoutMoneyText;
    @InjectView(R.id.check_order_money_hint_text)
    TextView moneyHintText;
    @InjectView(R.id.check_order_submit_text)
    TextView takeoutSubmitText;
    @InjectView(R.id.check_order_message_layout)
    LinearLayout messageLayout;
    @InjectView(R.id.check_order_message_text)
    TextView messageText;
    @InjectView(R.id.ll_standard_configuration)
    VerticalLineLayout llStandardConfiguration;
    @InjectView(R.id.hiv_consum_type)
    HorizontalItemView hivConsumType;
    @InjectView(R.id.hiv_hospital)
    HorizontalItemView hivHospital;
    @InjectView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Created lazily on the first tap of the time row and then reused. Its content is
     * timeNumberPickerLayout.
     */
    private SheetDialog timeSelectorDialog;
    /**
     * Stays null until a delivery-time response returns at least one date. While it is null,
     * tapping the time row only shows a toast.
     */
    private View timeNumberPickerLayout = null;
    private NumberPicker dateNumberPicker;
    private NumberPicker timeNumberPicker;
    /**
     * Decoded delivery-time response. It is null until the first successful load, and submit and
     * the picker's OK button both read it.
     */
    private DeliverTimeModel deliverTime;
    private ClearEditText approveCodeEditText;
    private TranslateAnimation mShowAction;
    /**
     * Set to 1 when the immediate-delivery entry is confirmed in the picker and 0 for any other
     * entry. It is sent as the isDelivery parameter.
     */
    private int isDelivery = 0;
    /**
     * Chosen delivery date and time, sent with the order. requestQuotaSingleQuarter also parses
     * mDate with DateUtils.FORMAT_DAY_LINE.
     */
    private String mDate = "";
    private String mTime = "";
    private LinearLayout approveCodeLayout;
    private SwitchButton approveSwitchButton;
    private LinearLayout arcCodeLayout;
    private TextView arcCodeText;
    private LinearLayout agentOrderCodeLayout;
    private SwitchButton agentOrderCheckBox;
    private SwitchButton arcCodeCheckBox;
    /**
     * onRequestFinish tells responses apart by object identity against these fields. Each one must
     * hold the exact request object that was posted.
     */
    private BaseApiRequest quotaSingleMonthRequest;
    private BaseApiRequest requestOrderBook;
    /**
     * Tax identification number, taken from the delivery-time response or from the invoice
     * screen's result, and sent as taxIdentificationNumber.
     */
    private String identifyNumber;
    private int menuCount;
    /**
     * Restaurant id from the "id" intent extra. It is sent with the delivery-time and order
     * requests and passed to the address screen.
     */
    private String rid = "";
    private BaseApiRequest requestDeliveryTime;
    /**
     * Dish rows built in readDatabaseData, plus fee rows appended by addTakeoutList. This list is
     * the data behind the menu list view.
     */
    private ArrayList<TakeoutOrderMenuListModel> menuModelList;
    private double moneyTakeout;
    /**
     * JSON array of menu ids and counts, built once in readDatabaseData and sent as menuList.
     */
    private String menuListParam = "";
    private TakeoutAddressModel addressModel;
    /**
     * Uid of the person the order is placed for on someone's behalf. An empty value means no such
     * person was picked; it is reset whenever the agent switch animation ends.
     */
    public String agentUid = "";
    private HorizontalItemView itemViewAgent;
    private HorizontalItemView agnApproveCodeEditText;
    private AlertDialog alertDialog;
    private HorizontalItemView agnConsumptionTypeText;
    private ConsumptionTypeModel consumptionTypeModel;
    private HorizontalItemView cnCodeEntranceView;
    private HorizontalItemView codeEntranceView;
    private HorizontalItemView emsCodeEntranceView;
    private ImageView scanImage;
    private AlertDialog showAlertDialog;
    RadioButton reservationRadioBtn;


    private String orderId;


    /**
     * Groups thousands and keeps at most two decimals. For example, 1234.5 formats as "1,234.5"
     * and 88.0 as "88".
     */
    Format format = new DecimalFormat("###,###,###.##");
    private View hintView;
    /**
     * model holds the consumption-type list from the server, and consumTypeModel holds the entry
     * the user picked from it.
     */
    private ConsumTypeListModel model;
    ConsumTypeListModel.TypeModel consumTypeModel;
    private BaseApiRequest consumTypeRequest;
    private String hospitalName;
    private String hospitalId;
    private TextView invoiceExplain;
    /**
     * Profile read in readDatabaseData. At submit, its name and mobile are compared with the
     * fields to record analytics events for edits.
     */
    UserProfileModel userBean;
    /**
     * Gates the quarterly quota check in submit. The submit paths call submit(0) while it is still
     * true and only then set it false. So the asynchronous quota response, or the cost dialog,
     * calls submit(0) again and skips the check the second time. Cancelling the hint popup or the
     * over-limit dialog sets it true again, so the next attempt checks again.
     */
    boolean isShowConsumTypeDialog = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Injection must come before readDatabaseData, which writes to
        // injected views. initView reads addressModel, which readDatabaseData sets from the
        // intent. loadData runs last because its parameters come from readDatabaseData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_orders_activity);
        ButterKnife.inject(this);
        initTitle();
        readDatabaseData();
        initView();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records an analytics page-view mark each time the screen comes to the foreground.
        AnalysisService.addNewMarkPoint("订外卖","页面展示","核对订单","外卖填写订单页",null);
    }

    private void initTitle() {
        getTitleBar().setTitle("核对订单");
        getTitleBar().setLeftView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button logs an event and hides the keyboard before finishing, so the
                // keyboard does not linger over the previous screen.
                MobclickManager.onEvent(CheckOrderActivity.this, "btn_takeaway_fill_order_back");
                hideKeyboard(userNameItemView);
                finish();
            }
        });

        // Slides a view down from one full own-height above its place to its place over 300 ms. It
        // is used to show the notice bar when a delivery-time response carries a notice.
        mShowAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(300);
    }

    @Override
    public String initTag() {
        return "app_page_takeaway_form";
    }

    /**
     * The lock check starts in initView. onSuccess stores its result, and the submit click refuses
     * to proceed while orderLockModel.total is above zero.
     */
    OrderLockManager manager;
    OrderLockModel      orderLockModel;

    private void initView() {
        manager = new OrderLockManager(this,this);
        // The check is asynchronous, and orderLockModel is null until onSuccess arrives. A submit
        // before that point is not blocked by the lock.
        manager.checkOrder();
        // A tap on the loading-failure view only repeats the delivery-time request. The lock check
        // and the views built below are not redone.
        initLoadingView(R.id.order_loading_view, new OnLoadingFailedClickListener() {

            @Override
            public void OnLoadingFailedClick() {
                loadData();
            }
        });
        showLoadingView();
        // Each enabled variant flag appends its own row to this layout in the order below, and
        // several flags may be on together. filterParams and requestOrder test the same flags
        // before touching these rows, so they only read views that were built here.
        VerticalLineLayout configurationLayout = (VerticalLineLayout) findViewById(R.id.add_takeaway_order_configuration_layout);
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            // 显示ESM 审批号
            View approveLayout = LayoutInflater.from(this).inflate(R.layout.order_approve_layout, null);
            configurationLayout.addView(approveLayout);
            // Looked up through the activity, which finds the row just added because
            // configurationLayout is part of the content view.
            approveCodeLayout = (LinearLayout) findViewById(R.id.approve_code_layout);
            approveCodeLayout.setVisibility(View.VISIBLE);
            approveSwitchButton = (SwitchButton) findViewById(R.id.approve_switch_button);
            // The approval-code switch starts checked, so filterParams requires a code unless the
            // user turns it off.
            approveSwitchButton.setCheckedImmediately(true);
            approveSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // On every toggle the row is made visible and measured. Its bottom margin is
                    // then set to minus its measured height when checked, or 0 when unchecked,
                    // before the expand animation starts.
                    approveCodeLayout.setVisibility(View.VISIBLE);
                    approveCodeLayout.measure(0, 0);
                    ((LinearLayout.LayoutParams) approveCodeLayout.getLayoutParams()).bottomMargin = isChecked ? -approveCodeLayout.getMeasuredHeight() : 0;
                    ExpandAnimation expandAnimation = new ExpandAnimation(approveCodeLayout, 300);
                    approveCodeLayout.startAnimation(expandAnimation);
                    expandAnimation.setOnAnimationListener(new ExpandAnimation.OnExpendAnimationListener() {
                        @Override
                        public void onAnimationStart() {
                            // The switch is not clickable while the animation runs, so a second
                            // toggle cannot start an overlapping animation.
                            approveSwitchButton.setClickable(false);
                        }

                        @Override
                        public void onAnimationEnd() {
                            approveSwitchButton.setClickable(true);
                            // The code input is emptied at the end of every toggle, whichever
                            // direction it went.
                            approveCodeEditText.setText("");
                        }
                    });

                }
            });
            // Assigned after the listener is set. This still works because the listener reads the
            // field only when a toggle animation ends.
            approveCodeEditText = ((ClearEditText) findViewById(R.id.approve_code_edit_text));
            scanImage = (ImageView) findViewById(R.id.scan_image);
            // The scan icon goes to onClick, which opens the barcode screen. The scanned text
            // comes back as REQUEST_SCAN_CODE into approveCodeEditText.
            scanImage.setOnClickListener(this);
        }

        if(QCVersionManager.getInstance().isUCB()){
            // ARC Code
            View arcCodeEntranceLayout = LayoutInflater.from(this).inflate(R.layout.order_arc_code_layout, null);
            configurationLayout.addView(arcCodeEntranceLayout);
            arcCodeLayout = (LinearLayout) findViewById(R.id.arc_code_layout);
            arcCodeLayout.setVisibility(View.VISIBLE);
            arcCodeLayout.setOnClickListener(this);
            arcCodeText = (TextView)findViewById(R.id.arc_code_text);
            arcCodeCheckBox = (SwitchButton) findViewById(R.id.arc_code_check_box);
            // The ARC switch starts checked, so an ARC code is required until the switch is turned
            // off. It uses the same margin-and-animation toggle as the approval-code row above.
            arcCodeCheckBox.setCheckedImmediately(true);
            arcCodeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    arcCodeLayout.setVisibility(View.VISIBLE);
                    arcCodeLayout.measure(0,0);
                    ((LinearLayout.LayoutParams)arcCodeLayout.getLayoutParams()).bottomMargin = isChecked? - arcCodeLayout.getMeasuredHeight(): 0;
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
                            // Any chosen ARC code is dropped at the end of each toggle.
                            arcCodeText.setText("");
                        }
                    });

                }
            });
        }

        if (QCVersionManager.getInstance().enableTakeawayAgentOrder()) {
            // 显示代客下单
            View agentOrderLayout = LayoutInflater.from(this).inflate(R.layout.item_agent_order_layout, null);
            configurationLayout.addView(agentOrderLayout);
            agentOrderCodeLayout = (LinearLayout) findViewById(R.id.agent_order_code_layout);
            // The agent row starts hidden with its switch unchecked, so no on-behalf person is
            // needed unless the user turns it on.
            agentOrderCodeLayout.setVisibility(View.GONE);
            agentOrderCodeLayout.setOnClickListener(this);

            itemViewAgent = (HorizontalItemView) findViewById(R.id.item_view_agent);
            agentOrderCheckBox = (SwitchButton) findViewById(R.id.agent_order_check_box);
            agentOrderCheckBox.setCheckedImmediately(false);
            agentOrderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    agentOrderCodeLayout.setVisibility(View.VISIBLE);
                    agentOrderCodeLayout.measure(0, 0);
                    ((LinearLayout.LayoutParams) agentOrderCodeLayout.getLayoutParams()).bottomMargin = isChecked ? -agentOrderCodeLayout.getMeasuredHeight() : 0;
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
                            // Both the uid and the shown name are reset at the end of every
                            // toggle, so a person picked before is forgotten either way.
                            agentUid = "";
                            itemViewAgent.setValueText("");
                        }
                    });

                }
            });
        }

        if (QCVersionManager.getInstance().isAGN()) {
            // 显示消费类型
            View agnConsumptionTypeLayout = LayoutInflater.from(this).inflate(R.layout.agn_consumption_type_layout, null);
            configurationLayout.addView(agnConsumptionTypeLayout);
            agnConsumptionTypeText = (HorizontalItemView) findViewById(R.id.agn_consumption_type_item_view);
            agnApproveCodeEditText = (HorizontalItemView) findViewById(R.id.agn_approve_code_item_view);
            // The approval-code row stays hidden until a consumption type that needs a code is
            // picked in onActivityResult.
            agnApproveCodeEditText.setVisibility(View.GONE);
            agnConsumptionTypeText.setOnClickListener(this);
        }

        if (QCVersionManager.getInstance().enableTakeawayCNCode()) {
            // 显示CN号
            View companyInvoiceEntranceLayout = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
            configurationLayout.addView(companyInvoiceEntranceLayout);
            cnCodeEntranceView = (HorizontalItemView) companyInvoiceEntranceLayout.findViewById(R.id.default_horizontal_entrance_view);
            // The CN row is a typed-in row with no arrow and a right padding of 15 dp converted to
            // pixels; the EMS row below is set up the same way.
            cnCodeEntranceView.setType(0);
            cnCodeEntranceView.setValueEditInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            cnCodeEntranceView.setTitleText("CN号");
            cnCodeEntranceView.setValueHintText("请输入您的CN号");
            cnCodeEntranceView.setPadding(0, 0, ScreenUtils.dip2px(this, 15), 0);
            cnCodeEntranceView.setHideArrow(true);
            // Limits input to the 62 ASCII letters and digits.
            String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
            cnCodeEntranceView.setValueDigits(digits);
        }

        if (QCVersionManager.getInstance().isEddingPharm()) {
            // 显示code选择
            View companyInvoiceEntranceLayout = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
            configurationLayout.addView(companyInvoiceEntranceLayout);
            codeEntranceView = (HorizontalItemView) companyInvoiceEntranceLayout.findViewById(R.id.default_horizontal_entrance_view);
            codeEntranceView.setType(1);
            codeEntranceView.setTitleText("code");
            codeEntranceView.setValueHintText("请选择您的code");
            codeEntranceView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked code returns under REQUEST_APPROVE_CODE and fills this row.
                    Intent intent = new Intent(CheckOrderActivity.this, EddingpharmCodeListActivity.class);
                    startActivityForResult(intent, REQUEST_APPROVE_CODE);
                }
            });
        }

        if (QCVersionManager.getInstance().isSytTakeda()) {
            // EMS 审批号
            View emsCodeLayout = LayoutInflater.from(this).inflate(R.layout.entrance_layout, null);
            configurationLayout.addView(emsCodeLayout);
            emsCodeEntranceView = (HorizontalItemView) emsCodeLayout.findViewById(R.id.default_horizontal_entrance_view);
            emsCodeEntranceView.setType(0);
            emsCodeEntranceView.setValueEditInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            emsCodeEntranceView.setHideArrow(true);
            emsCodeEntranceView.setTitleText("EMS审批号");
            emsCodeEntranceView.setValueHintText("请输入EMS审批号");
            emsCodeEntranceView.setPadding(0, 0, ScreenUtils.dip2px(this, 15), 0);
        }

        menuListView.setFocusable(false);
        menuListView.setFocusableInTouchMode(false);
        invoiceExplain = (TextView) findViewById(R.id.check_orders_invoice_explain_txt);
        // 给输入框设置键盘输入完成键事件
        claimEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard(v);
                claimEditText.clearFocus();
                return true;
            }
        });
        // This local userBean shadows the field and fetches the same profile again. It refills
        // name and phone, which readDatabaseData already set.
        UserProfileModel userBean = QCAccountManager.getInstance().getUserProfileModel();
        userNameItemView.setValueText(userBean.realName);
        phoneItemView.setValueText(userBean.mobile);
        // addressModel comes from the intent and may be null. In that case the row stays empty and
        // filterParams asks for an address.
        if (addressModel != null) {
            addressItemView.setValueText(addressModel.landmark.title + addressModel.address);
        }
        /**
         * 该版本隐藏发票信息
         */
        if (QCVersionManager.getInstance().isRocheDiagnostics()) {
            // The invoice row is hidden under this flag, and filterParams skips the invoice check
            // under the same flag.
            companyInvoiceEntranceView.setVisibility(View.GONE);
        }
    }


    /**
     * Posts the year and quarter of the chosen delivery date. The month is taken from Calendar,
     * which counts from 0, so index 4 becomes month 5 before being passed to
     * DateUtils.getQuarterByMonth. mDate is set by then, because filterParams requires the time
     * row, which only the picker's OK button fills. The response is handled in onRequestFinish.
     */
    private void requestQuotaSingleQuarter() {
        quotaSingleMonthRequest = new BaseApiRequest(WholeApi.CONSUMPTION_QUARTER,"POST");
        Date date = DateUtils.convertStringToDate(mDate,DateUtils.FORMAT_DAY_LINE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        HashMap<String, Object> param = new HashMap<>();
        int month = calendar.get(Calendar.MONTH) + 1;
        param.put("quarter", DateUtils.getQuarterByMonth(month));
        param.put("year", String.valueOf(calendar.get(Calendar.YEAR)));
        quotaSingleMonthRequest.setParams(param);
        HttpServiceUtil.Companion.postApiByOld(quotaSingleMonthRequest, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, so it does not stay up over the next
        // screen.
        hideKeyboard(userNameItemView);
    }

    /**
     * Fills contact fields from the profile and reads the restaurant id, dish count, optional
     * address and subtotal from the intent. It then turns the shared SerializableMap of picked
     * dishes into display rows and the menuList JSON.
     */
    private void readDatabaseData() {
        userBean = QCAccountManager.getInstance().getUserProfileModel();
        userNameItemView.setValueText(userBean.realName);
        phoneItemView.setValueText(userBean.mobile);
        Intent intent = getIntent();
        rid = intent.getStringExtra("id");
        // The count defaults to 0 and the money to 0.0 when the extras are missing. Both are sent
        // as they are in the delivery-time request.
        menuCount = intent.getIntExtra("count", 0);
        addressModel = intent.getParcelableExtra("address_model");
        moneyTakeout = intent.getDoubleExtra("money", 0.0);
        // Shows the dish subtotal only. The delivery-time response replaces it with the total
        // including fees.
        takeoutMoneyText.setText("￥" + format.format(moneyTakeout));
        menuModelList = new ArrayList<>();

        SerializableMap serializableMap = SerializableMap.getSerializableMap();
        // Every value in the shared map must be a MenuDishesModel, or the cast below fails.
        Map<String, Object> map = serializableMap.getMap();
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        // Counts the entries written so far. When it reaches map.size(), the last object is closed
        // without a trailing comma.
        int i = 0;//菜品个数
        // 拼接菜品参数 [{"menu_id":x,"count":y},...]
        StringBuffer json = new StringBuffer();
        json.append("[");

        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            MenuDishesModel val = (MenuDishesModel) entry.getValue();
            TakeoutOrderMenuListModel bean = new TakeoutOrderMenuListModel();
            bean.menuName = val.menuName;
            bean.count = val.getCount();
            // An empty price is kept as it is. Otherwise the row price is unit price times count,
            // so "12.5" with count 3 becomes "37.5". A non-numeric price makes parseDouble throw.
            if (TextUtils.isEmpty(val.price)) {
                bean.price = val.price;
            } else {
                bean.price = String.valueOf(Double.parseDouble(val.price) * val.getCount());
            }
            menuModelList.add(bean);
            // The menu id is written unquoted. Two dishes with ids 7 and 9 and counts 2 and 1
            // produce [{"menu_id":7,"count":2},{"menu_id":9,"count":1}].
            json.append("{\"menu_id\":" + val.menuId + ",");
            i++;
            if (map.size() == i) {
                json.append("\"count\":" + val.getCount() + "}");
            } else {
                json.append("\"count\":" + val.getCount() + "},");
            }
        }

        json.append("]");
        // Appended to the empty initial value. This method runs once from onCreate, so the result
        // is just the built array.
        menuListParam += json + "";
    }

    /**
     * Asks for delivery options for this restaurant, order amount and dish count. The response
     * sets deliverTime, fees, the picker and the submit button. It runs from onCreate and from the
     * loading-failure retry.
     */
    private void loadData() {
        requestDeliveryTime = new BaseApiRequest("/waimai/getDeliveryTime", "POST");
        HashMap<String, String> params = new HashMap<>();
        params.put("id", rid);
        params.put("money", String.valueOf(moneyTakeout));
        params.put("count", "" + menuCount);
        requestDeliveryTime.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestDeliveryTime, this);
    }

    @OnClick({R.id.check_order_address_item_view, R.id.check_order_person_number_item_view,
            R.id.check_order_time_item_view, R.id.check_order_submit_text, R.id.check_order_invoice_item_view})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.scan_image:
                Intent scanIntent = new Intent(this, CaptureActivity.class);
                startActivityForResult(scanIntent, REQUEST_SCAN_CODE, 1);
                break;
            case R.id.agent_order_code_layout:
                intent = new Intent(this, FellowListActivity.class);
                startActivityForResult(intent, REQUEST_FELLOW_LIST_CODE);
                break;
            case R.id.agn_consumption_type_item_view:
                intent = new Intent(this, ConsumptionTypeActivity.class);
                startActivityForResult(intent, SPENDING_TYPE_REQUEST_CODE, 1);
                break;
            case R.id.arc_code_layout:
                intent = new Intent(this, ApproveArcCodeActivity.class);
                startActivityForResult(intent,REQUEST_ARC_CODE_CODE);
                break;
            // Each picker screen returns under its own request code and is applied in
            // onActivityResult.
            case R.id.check_order_address_item_view://选择地址
                MobclickManager.onEvent(this, "btn_takeaway_fill_order_adress");
                intent = new Intent(this, TakeoutAddressActivity.class);
                intent.putExtra("rid", rid);
                startActivityForResult(intent, REQUEST_ADD_ADDRESS_CODE, 1);
                break;
            case R.id.check_order_invoice_item_view://发票
                MobclickManager.onEvent(this, "btn_takeaway_fill_order_company");
                intent = new Intent(this, WeexActivity.class);
                Map<String,String> map = new HashMap<>();
                map.put("type","userInvoice");
                intent.putExtra("data",GsonConverter.toJson(map));
                intent.putExtra("url","userCenter/companyInvoiceList.weex.js");
                startActivityForResult(intent, REQUEST_COMPANY_INVOICE_CODE, 1);
                break;
            case R.id.check_order_time_item_view://选择配送时间
                MobclickManager.onEvent(this, "btn_takeaway_fill_order_reservation_time");
                // A null picker layout means delivery times have not loaded yet or the server
                // returned no dates.
                if (timeNumberPickerLayout != null) {
                    if (timeSelectorDialog == null){
                        timeSelectorDialog = new SheetDialog(this);
                        timeSelectorDialog.setCustomContentView(timeNumberPickerLayout);
                    }
                    timeSelectorDialog.show();
                } else {
                    showCenterToast("该餐厅暂不能配送，请联系客服");
                }
                break;
            case R.id.check_order_submit_text:
                // Submission stops while the lock check reports unpaid timed-out orders. The
                // dialog button hands off to the lock manager's own screen.
                if(orderLockModel!=null&&orderLockModel.total>0){
                    alertDialog = showAlertDialog("您有" + orderLockModel.total + "笔订单超时未支付", "去支付", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            manager.skipActivity();
                            alertDialog.dismiss();
                        }
                    });
                    return;
                }
                // These three checks only record analytics events when the invoice title, phone or
                // name differ from their defaults; they do not stop submission.
                if (!companyInvoiceEntranceView.getValueText().equals(QCAccountManager.getInstance().getInvoiceTitle())) {
                    AnalysisService.addNewMarkPoint("订外卖","点击事件","核对订单","修改发票信息",null);
                }
                if (!phoneItemView.getValueText().equals(userBean.mobile)) {
                    AnalysisService.addNewMarkPoint("订外卖","点击事件","核对订单","修改联系号码",null);
                }
                if (!userNameItemView.getValueText().equals(userBean.realName)) {
                    AnalysisService.addNewMarkPoint("订外卖","点击事件","核对订单","修改姓名",null);
                }
                // filterParams has already shown a toast for the first failed field.
                if (!filterParams()) return;
                // When hints exist, the popup's confirm button runs submit(0) and only then clears
                // isShowConsumTypeDialog. So the quota check still happens on this attempt, and
                // its retry skips it. Cancelling restores the flag.
                List<OrderHintModel> hintList = OrderHintModel.getHintList();
                if (hintList.size() > 0) {
                    final AddOrderHintView addOrderHintView = new AddOrderHintView(this);
                    addOrderHintView.showPopupWindow();
                    addOrderHintView.setLeftBtnText("取消", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            isShowConsumTypeDialog = true;
                            addOrderHintView.dismiss();
                        }
                    });
                    addOrderHintView.setRightBtnText("确认并下单", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submit(0);
                            isShowConsumTypeDialog = false;
                            addOrderHintView.dismiss();
                        }
                    });
                } else {
                    submit(0);
                    isShowConsumTypeDialog = false;
                }
                break;
            case R.id.okBtn:
                MobclickManager.onEvent(this, "btn_takeaway_fill_order_submit");
                // Picker indices map into deliverTime's date list and the time list for that date.
                // The immediate-delivery entry shows only its label, and mDate and mTime are
                // replaced by the two space-separated parts of deliverTime.deliveryTime, so "A B"
                // gives date "A" and time "B".
                int dateValue = dateNumberPicker.getValue();
                mDate = deliverTime.getDates().get(dateValue);
                int timeValue = timeNumberPicker.getValue();
                mTime = deliverTime.getMap().get(mDate).get(timeValue);
                if (mTime.equals("立即配送")) {
                    timeItemView.setValueText(mTime);
                    isDelivery = 1;
                    String[] deliveryTime = deliverTime.deliveryTime.trim().split(" ");
                    mDate = deliveryTime[0].trim();
                    mTime = deliveryTime[1].trim();
                } else {
                    timeItemView.setValueText(mDate + " " + mTime);
                    isDelivery = 0;
                }
                // The dialog is not null here, because the OK button exists only inside the
                // dialog's content.
                timeSelectorDialog.dismiss();
                break;

            case R.id.cancelBtn:
                if (timeSelectorDialog != null &&timeSelectorDialog.isShowing()) {
                    timeSelectorDialog.dismiss();
                }
                break;

            case R.id.hiv_consum_type:
                // This row gets its listener only after a non-empty consumption-type list has
                // loaded.
                showConsumTypeDialog();
                break;

            case R.id.hiv_hospital:
                Intent hospital = new Intent(this, HospitalSearchActivity.class);
                // The hospital search opens with type 3; the chosen name and id return under
                // SEARCH_HOSPITAL.
                hospital.putExtra("type", 3);
                startActivityForResult(hospital, SEARCH_HOSPITAL, 1);
                break;

            default:
                break;
        }
    }

    /**
     * 过滤参数
     *
     * @return
     */
    public boolean filterParams() {
        // Checks run in a fixed order: variant-specific fields first, then name, phone, invoice,
        // address, people count and time. The method returns false at the first failure, after
        // showing a toast, and true only when every enabled check passes.
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            // ESM 审批号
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

        if(QCVersionManager.getInstance().isUCB()){
            // An ARC code is required only while its switch is on.
            if(arcCodeCheckBox!=null && arcCodeCheckBox.isChecked() && TextUtils.isEmpty(arcCodeText.getText().toString().trim())){
                showCenterToast("请选择您的 ARC code");
                return false;
            }
        }

        if (QCVersionManager.getInstance().enableTakeawayAgentOrder()) {
            // 代客下单
            if (agentOrderCheckBox != null && agentOrderCheckBox.isChecked() && TextUtils.isEmpty(agentUid)) {
                showCenterToast("请选择实际用餐人");
                return false;
            }
        }
        if (QCVersionManager.getInstance().isAGN()) {

            if (consumptionTypeModel == null) {
                showCenterToast("请选择您的消费类型");
                return false;
            }
            // When the picked type needs a code, an empty value or one equal to the bare prefix
            // counts as missing. With prefix "AB", a value of "AB" is rejected.
            if (consumptionTypeModel.needCode == 1 && (TextUtils.isEmpty(agnApproveCodeEditText.getValueText()) || agnApproveCodeEditText.getValueText().equals(consumptionTypeModel.codePrefix))) {
                showCenterToast("请输入您的审批编码");
                return false;
            }

        }
        if (QCVersionManager.getInstance().enableTakeawayCNCode()) {
            if (TextUtils.isEmpty(cnCodeEntranceView.getValueText())) {
                showCenterToast("请输入您的CN号");
                return false;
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
            } else {
                // The prefix test ignores case, so "EMS123" and "b-EMS9" pass and "X1" fails.
                String ems = emsCodeEntranceView.getValueText().toLowerCase();
                if (!ems.startsWith("ems") && !ems.startsWith("b-ems")) {
                    showCenterToast("EMS审批号输入错误");
                    return false;
                }
            }
        }

        // A consumption type is required only when a non-empty list was loaded. Under the first of
        // the two flags, a type with requireHospital also needs a hospital.
        if(QCVersionManager.getInstance().isJNJ()||QCVersionManager.getInstance().isSytLilly()){
            if(model!=null){
                if(model.list != null){
                    if(model.list.size()>0){
                        if(consumTypeModel==null){
                            showCenterToast("请选择消费类型");
                            return false;
                        }
                        if(QCVersionManager.getInstance().isJNJ()){
                            if(consumTypeModel.requireHospital){
                                if(TextUtils.isEmpty(hospitalName)){
                                    showCenterToast("请补全医院信息");
                                    return false;
                                }
                            }
                        }

                    }
                }
            }
        }

        if (TextUtils.isEmpty(userNameItemView.getValueText())) {
            showCenterToast("姓名不能为空");
            return false;
        }
        if (TextUtils.isEmpty(phoneItemView.getValueText())) {
            showCenterToast("电话不能为空");
            return false;
        } else if (!StringUtils.isPhoneCode(phoneItemView.getValueText())) {
            showCenterToast("电话填写错误");
            return false;
        }
        /**
         * 该版本不校验发票信息是否为空
         */
        if(!QCVersionManager.getInstance().isRocheDiagnostics()){
            if (TextUtils.isEmpty(companyInvoiceEntranceView.getValueText())) {
                showCenterToast("发票信息不能为空");
                return false;
            }
        }

        // The address row is filled only together with addressModel, in initView or on the address
        // result. So passing this check means requestOrder can read addressModel.
        if (TextUtils.isEmpty(addressItemView.getValueText())) {
            showCenterToast("请填写送餐地址");
            return false;
        }
        if (TextUtils.isEmpty(personNumberItemView.getValueText())) {
            showCenterToast("用餐人数不能为空");
            return false;
        }
        if (TextUtils.isEmpty(timeItemView.getValueText())) {
            showCenterToast("请选择配送时间");
            return false;
        }

        return true;
    }

    /**
     * 提交信息
     */
    private void submit(int confirmOrder) {
        if (confirmOrder == 1) {
            requestOrder(confirmOrder);
        } else if (QCVersionManager.getInstance().isJNJ() && model != null && model.list != null && consumTypeModel != null && consumTypeModel.underControl && isShowConsumTypeDialog) {
            requestQuotaSingleQuarter();
        } else if (deliverTime.needOrderHint == 1) {
            Intent intent = new Intent(this, TakeawayOrderNoticeActivity.class);
            intent.putExtra("url", deliverTime.orderHintUrl);
            startActivityForResult(intent, REQUEST_ORDER_NOTICE_CODE, 1);
        } else {
            requestOrder(confirmOrder);
        }
    }

    /**
     * Builds the order form from the screen fields and posts it. Several variant flags write the
     * same approvalCode key, and a later put replaces an earlier one in the HashMap.
     */
    public void requestOrder(int confirmOrder) {
        String city = QCCityHelper.getInstance().getCity();
        requestOrderBook = new BaseApiRequest(WholeApi.WAIMAI_ORDER_BOOK, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        // Under this flag the ARC switch was built in initView, so it is not null.
        if(QCVersionManager.getInstance().isUCB() && arcCodeCheckBox.isChecked()){
            params.put("approvalCode",arcCodeText.getText().toString().trim());
        }
        if (QCVersionManager.getInstance().isAstrazeneca()) {
            params.put("approvalCode", approveCodeEditText.getText().toString());
        }

        if(QCVersionManager.getInstance().isAGN()){
            params.put("consumptionType", agnConsumptionTypeText.getValueText());
            // A code equal to the bare prefix is left out of the request.
            if(!agnApproveCodeEditText.getValueText().equals(consumptionTypeModel.codePrefix)){
                params.put("approvalCode", agnApproveCodeEditText.getValueText());
            }
        }
        if (QCVersionManager.getInstance().enableTakeawayCNCode()) {
            params.put("approvalCode", cnCodeEntranceView.getValueText());
        }
        if (QCVersionManager.getInstance().isEddingPharm()) {
            params.put("approvalCode", codeEntranceView.getValueText());
        }
        if (QCVersionManager.getInstance().isSytTakeda()) {
            params.put("approvalCode", emsCodeEntranceView.getValueText());
        }

        params.put("invoiceTitle", companyInvoiceEntranceView.getValueText());
        // identifyNumber can still be null when no invoice source supplied one; HashMap accepts
        // the null value.
        params.put("taxIdentificationNumber", identifyNumber);
        params.put("addressId", String.valueOf(addressModel.addressId));
        params.put("agentUid", agentUid);
        params.put("date", mDate);
        params.put("time", mTime);
        params.put("rid", rid);
        params.put("isDelivery", String.valueOf(isDelivery));
        params.put("address", addressItemView.getValueText());
        params.put("linkmanPhone", phoneItemView.getValueText());
        params.put("linkmanName", userNameItemView.getValueText());
        params.put("peopleNum", personNumberItemView.getValueText());
        params.put("menuList", menuListParam);
        params.put("message", claimEditText.getText().toString().trim());
        // 1 marks a resubmission the user confirmed after the over-limit warning (status 33025).
        params.put("confirmOrder", String.valueOf(confirmOrder));
        params.put("city", city);
        if(QCVersionManager.getInstance().isJNJ()||QCVersionManager.getInstance().isSytLilly()){
            if(model!=null){
                if(model.list != null){
                    if(model.list.size()>0){
                        params.put("consumptionType", consumTypeModel.name);
                        params.put("hospitalName",hospitalName);
                        params.put("hospitalId",hospitalId);
                    }
                }
            }
        }
        QCLog.d("date", params.toString());
        requestOrderBook.setParams(params);
        HttpServiceUtil.Companion.postApiByOld(requestOrderBook, this);
        // The progress dialog is closed in the order branch of onRequestFinish or in
        // onRequestFailed.
        showProgressDialog(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than OK, such as a picker that was backed out of, leaves the fields
        // unchanged.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_ADD_ADDRESS_CODE:
                addressModel = intent.getParcelableExtra("model");
                addressItemView.setValueText(addressModel.landmark.title + addressModel.address);
                break;
            case REQUEST_SCAN_CODE:
                String resultContent = intent.getStringExtra("result");
                approveCodeEditText.setText(resultContent);
                break;
            case REQUEST_FELLOW_LIST_CODE:
                String uid = intent.getStringExtra("uid");
                this.agentUid = uid;
                String name = intent.getStringExtra("name");
                itemViewAgent.setValueText(name);
                break;
            case REQUEST_ARC_CODE_CODE:
                String approvalCode = intent.getStringExtra("approvalCode");
                if(!TextUtils.isEmpty(approvalCode)){
                    arcCodeText.setText(approvalCode);
                }
                break;
            case REQUEST_ORDER_NOTICE_CODE:
                // Accepting the order notice posts the order with confirmOrder 0.
                requestOrder(0);
                break;
            case REQUEST_COMPANY_INVOICE_CODE:
                String dataStr = intent.getStringExtra("data");
                // The invoice screen returns a JSON map. Its title fills the invoice row, and its
                // tax number replaces identifyNumber.
                Map<String,String> InvoiceMap = GsonConverter.decode(dataStr,Map.class);
                companyInvoiceEntranceView.setValueText(InvoiceMap.get("title"));
                identifyNumber = InvoiceMap.get("tax_identification_number");
                break;
            case SPENDING_TYPE_REQUEST_CODE:
                Bundle bundle = intent.getBundleExtra("bundle");
                consumptionTypeModel = (ConsumptionTypeModel) bundle.getSerializable("spending_type");
                agnConsumptionTypeText.setValueText(consumptionTypeModel.name);
                // Changing the type clears any earlier approval code. The code row is shown only
                // when the new type needs one.
                agnApproveCodeEditText.setValueText("");
                if (consumptionTypeModel.needCode == 0) {
                    agnApproveCodeEditText.setVisibility(View.GONE);
                } else {
                    agnApproveCodeEditText.setVisibility(View.VISIBLE);
                }
                break;
            case REQUEST_APPROVE_CODE:
                String code = intent.getStringExtra("code");
                codeEntranceView.setValueText(code);
                break;
            case REQUEST_EXCESS_EXPLAIN:
                // Status 33027 already created the order and stored orderId. Once the explanation
                // screen returns OK, the success screen opens for that order.
                startSubmitSuccessActivity();
                break;
            case SEARCH_HOSPITAL:
                hospitalName = intent.getStringExtra("hospitalName");
                hospitalId = intent.getStringExtra("hospitalId");
                hivHospital.setValueText(hospitalName);
                break;
        }
    }

    @Override
    public void onRequestStart(ApiRequest req) {

    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    /**
     * Responses are matched to requests by identity. The delivery-time check stands on its own;
     * the order, quota and consumption-type checks form one chain.
     */
    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        if (req == requestDeliveryTime) {
            if (resultModel.status == 0) {
                deliverTime = GsonConverter.decode(resultModel.data, DeliverTimeModel.class);
                // A company invoice title from the server replaces the current row value, and its
                // tax number replaces identifyNumber.
                if(!TextUtils.isEmpty(deliverTime.companyInvoiceTitle)){
                    companyInvoiceEntranceView.setValueText(deliverTime.companyInvoiceTitle);
                    identifyNumber = deliverTime.companyIdentifyNumber;
                }
                TextView promptTxt = (TextView) findViewById(R.id.order_prompt_txt);
                if (TextUtils.isEmpty(deliverTime.prompt)) {
                    promptTxt.setVisibility(View.GONE);
                    promptTxt.setText("");
                } else {
                    promptTxt.setText(deliverTime.prompt);
                    promptTxt.setVisibility(View.VISIBLE);
                }
                // Adds the shipping and packing fee rows and sets the list adapter.
                addTakeoutList(deliverTime.shippingFee, deliverTime.packingBoxFee);
                invoiceExplain.setText(deliverTime.invoiceExplain);
                // The picker is built only when at least one date exists. Otherwise
                // timeNumberPickerLayout stays null and the time row shows a toast.
                if (deliverTime.getDates().size() != 0) {
                    initNumberPickerTime(deliverTime.getDates(), deliverTime.getMap());
                }

                if (!TextUtils.isEmpty(deliverTime.notice)) {
                    messageLayout.setVisibility(View.VISIBLE);
                    messageLayout.startAnimation(mShowAction);
                    messageText.setText(deliverTime.notice);
                }
                // The fees are compared as strings with "0". A shipping fee of "5" and a box fee
                // of "0" show the shipping hint; "5" and "2" show the combined hint with 7. A
                // value such as "0.0" counts as nonzero.
                if (!"0".equals(deliverTime.shippingFee) && "0".equals(deliverTime.packingBoxFee)) {
                    moneyHintText.setVisibility(View.VISIBLE);
                    moneyHintText.setText("(含配送费" + deliverTime.shippingFee + "元)");
                }

                if ("0".equals(deliverTime.shippingFee) && !"0".equals(deliverTime.packingBoxFee)) {
                    moneyHintText.setVisibility(View.VISIBLE);
                    moneyHintText.setText("(含餐盒费" + deliverTime.packingBoxFee + "元)");
                }

                if (!"0".equals(deliverTime.shippingFee) && !"0".equals(deliverTime.packingBoxFee)) {
                    moneyHintText.setVisibility(View.VISIBLE);
                    final Format format = new DecimalFormat("##,###.##");
                    String money = format.format(Double.parseDouble(deliverTime.packingBoxFee) + Double.parseDouble(deliverTime.shippingFee));
                    moneyHintText.setText("(含配送、餐盒费" + money + "元)");
                }

                // The total adds both fees to the subtotal. With 88, "5" and "2" it is 95, shown
                // as "￥95". A missing or non-numeric fee makes parseDouble throw.
                double moneyTakeoutTotal = moneyTakeout + Double.parseDouble(deliverTime.shippingFee) + Double.parseDouble(deliverTime.packingBoxFee);
                String money = format.format(moneyTakeoutTotal);
                takeoutMoneyText.setText("￥" + money);
                // The submit button is enabled and recoloured only after a successful
                // delivery-time load.
                takeoutSubmitText.setEnabled(true);
                takeoutSubmitText.setBackgroundColor(getResources().getColor(R.color.color_FE8019));
                tvHint.setText(deliverTime.mealDescription);
                // Under these two flags the loading view stays up until the consumption-type
                // request finishes; otherwise it is dismissed now.
                if(QCVersionManager.getInstance().isJNJ()||QCVersionManager.getInstance().isSytLilly()){
                    requestConsumType();
                }else{
                    dismissLoading();
                }
            } else {
                showLoadingFailure();
            }
            // Nulled after handling, so this request object cannot match a response a second time.
            requestDeliveryTime = null;
        }

        if (req == requestOrderBook) {
            closeProgressDialog();
            if (resultModel.status == 0) {
                JsonObject data = resultModel.data.getAsJsonObject();
                // A successful order returns its id as oid, which the success screen receives.
                orderId = data.get("oid").getAsString();
                startSubmitSuccessActivity();
            } else if (resultModel.status == 33121 || resultModel.status == 33122 || resultModel.status == 33123|| resultModel.status == 33125|| resultModel.status == 33126) {
                showCenterToast(resultModel.message);
            } else if (resultModel.status == 33124) {

                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_title, null);
                TextView title = (TextView) inflate.findViewById(R.id.dialog_title_txt);
                title.setText("温馨提示");
                TextView content = (TextView) inflate.findViewById(R.id.dialog_content_txt);
                content.setText(resultModel.message);
                // Offers either another restaurant, which opens the list at the current address
                // and closes this screen, or a different address, which returns under
                // REQUEST_ADD_ADDRESS_CODE.
                showAlertDialog = showAlertDialog(inflate, R.id.dialog_ok_but, "选择其他餐厅", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CheckOrderActivity.this, TakeawayListActivity.class);
                            intent.putExtra("title", addressModel.landmark.title);
                            intent.putExtra("address", addressModel.address);
                            intent.putExtra("lat", addressModel.landmark.location.lat);
                            intent.putExtra("lng", addressModel.landmark.location.lng);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            showAlertDialog.dismiss();
                            finish();
                        }
                    },R.id.dialog_cancel_btn, "修改地址", new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(CheckOrderActivity.this, TakeoutAddressActivity.class);
                            intent.putExtra("rid", rid);
                            startActivityForResult(intent, REQUEST_ADD_ADDRESS_CODE, 1);
                            showAlertDialog.dismiss();
                        }
                    }
                );
            } else if (resultModel.status == 33025) {
                // The over-limit warning lets the user continue with submit(1), which skips the
                // quota check and the notice, or cancel, which restores isShowConsumTypeDialog.
                // Under one flag only a confirm button without an action is shown.
                String leftBtnText = "取消下单";
                String rightBtnText = "继续下单";
                OnClickListener leftBtnClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isShowConsumTypeDialog = true;
                        dismissPopupWindow();
                    }
                };
                OnClickListener rightBtnClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit(1);
                        dismissPopupWindow();
                    }
                };
                if(QCVersionManager.getInstance().isGSK()){
                    leftBtnText = null;
                    rightBtnText = "确认";
                    rightBtnClickListener = null;
                }
                DialogUtils.showAlertDialog(this,
                        R.drawable.icon_add_ordder_hint_money,
                        null,
                        resultModel.message,
                        leftBtnText,
                        leftBtnClickListener,
                        rightBtnText,
                        rightBtnClickListener);
            } else if (resultModel.status == 33026) {
                // Status 33026 only shows the server message with a single confirm button.
                DialogUtils.showAlertDialog(this,
                        R.drawable.icon_add_ordder_hint_money,
                        null,
                        resultModel.message,
                        null,
                        null,
                        "确定",
                        null);
            } else if (resultModel.status == 33027) {
                // Status 33027 means the order exists but needs an explanation first;
                // REQUEST_EXCESS_EXPLAIN opens the success screen afterwards.
                JsonObject data = resultModel.data.getAsJsonObject();
                orderId = data.get("oid").getAsString();
                Map<String,String> map = new HashMap<>();
                map.put("orderId",orderId);
                Intent intent = new Intent(this, WeexActivity.class);
                intent.putExtra("url","newAglaia/excessExplain.weex.js");
                intent.putExtra("data",GsonConverter.toJson(map));
                startActivityForResult(intent,REQUEST_EXCESS_EXPLAIN);
            } else {
                showCenterToast(resultModel.message);
            }
        } else if (req == quotaSingleMonthRequest) {
            if (resultModel.status == 0) {
                CostExcessModel model = GsonConverter.decode(resultModel.data, CostExcessModel.class);
                // A used amount from 12000 to 15000 inclusive shows the remaining quota first. For
                // example, 13000 used of 20000 leaves 7000. Any other amount resubmits at once.
                // Both paths reach submit(0) with the flag already false, so the check is not
                // repeated.
                if (model.usedTotalAmount >= 12000 && model.usedTotalAmount <= 15000) {
                    showCostInfoDialog(model.usedTotalAmount, model.maxTotalAmount - model.usedTotalAmount);
                } else {
                    submit(0);
                }
            }
        } else if(req == consumTypeRequest){
            // The loading view is dismissed whatever the status. The consumption and hospital rows
            // become visible and clickable only for a non-empty list under the two flags.
            dismissLoading();
            if (resultModel.status == 0) {
                model = GsonConverter.decode(resultModel.data, ConsumTypeListModel.class);
                if(model!=null){
                    if(model.list != null){
                        if(model.list.size()>0){
                            if(QCVersionManager.getInstance().isJNJ()||QCVersionManager.getInstance().isSytLilly()){
                                hivConsumType.setVisibility(View.VISIBLE);
                                hivConsumType.setOnClickListener(this);
                                hivHospital.setOnClickListener(this);
                            }else{
                                hivConsumType.setVisibility(View.GONE);
                            }
                        }else{
                            hivConsumType.setVisibility(View.GONE);
                        }
                    }else{
                        hivConsumType.setVisibility(View.GONE);
                    }
                }else{
                    hivConsumType.setVisibility(View.GONE);
                }
            } else {
                showLoadingFailure();
            }
        }
    }

    public void showCostInfoDialog(double userAmount, double surplusAmount) {
        // Acknowledging the dialog calls submit(0), which goes on past the quota check because
        // isShowConsumTypeDialog is already false.
        alertDialog = showAlertDialog("您本季度已消费" + StringUtils.formatNumber(userAmount) + "元，剩余额度为" + StringUtils.formatNumber(surplusAmount) + "元，请合理分配消费额度。", "我知道了", new OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(0);
                alertDialog.dismiss();
            }
        });
    }

    private void startSubmitSuccessActivity() {
        // Passes the hint text, the order id and a source tag to the success screen.
        Intent intent = new Intent(this, SubmitSuccessActivity.class);
        intent.putExtra("text",getSuccessHint());
        intent.putExtra("id", orderId);
        intent.putExtra("status", "CheckOrderActivity");
        startActivity(intent, 1);
    }

    private String getSuccessHint() {
        // The success hint depends on a variant flag.
        if (QCVersionManager.getInstance().isGSK()){
            return "示例平台会立即核对您的CN号和菜品价格\n一小时内会以短信通知您预订结果";
        }
        return "示例平台将即刻通知商户接单并以\n短信通知您预订结果";
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A failed delivery-time request shows the network-error loading state and clears its
        // field. Every failure closes the progress dialog and shows a network toast.
        if (req == requestDeliveryTime) {
            showLoadingNetError();
            requestDeliveryTime = null;
        }
        if(req == consumTypeRequest){
            consumTypeRequest = null;
            showLoadingFailure();
        }
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    /**
     * 填充配送费、餐盒费内容
     *
     * @param shippfree
     * @param packing_box_fee
     */
    private void addTakeoutList(String shippfree, String packing_box_fee) {
        // Removes the fee rows added by an earlier load, matched by count 0 and fee name, so a
        // reload does not duplicate them. Dish rows are kept.
        for (Iterator<TakeoutOrderMenuListModel> it = menuModelList.iterator(); it.hasNext(); ) {
            TakeoutOrderMenuListModel old = it.next();
            if (old.count == 0 && ("配送费".equals(old.menuName) || "餐盒费".equals(old.menuName))) {
                it.remove();
            }
        }
        TakeoutOrderMenuListModel beanShippfree = new TakeoutOrderMenuListModel();
        beanShippfree.price = shippfree;
        beanShippfree.menuName = "配送费";
        beanShippfree.count = 0;
        // The shipping row is always added, even when its fee is "0". The packing row is added
        // only when its fee is not "0".
        menuModelList.add(beanShippfree);

        if (!"0".equals(packing_box_fee)) {
            TakeoutOrderMenuListModel beanPacking = new TakeoutOrderMenuListModel();
            beanPacking.price = packing_box_fee;
            beanPacking.menuName = "餐盒费";
            beanPacking.count = 0;
            menuModelList.add(beanPacking);
        }

        menuListView.setAdapter(new TakeoutDetailAdapter(this, menuModelList));
    }

    /**
     * 初始化时间选择器
     *
     * @param dates
     * @param map
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initNumberPickerTime(List<String> dates, HashMap<String, List<String>> map) {

        // Builds the picker dialog's content, with OK and cancel handled in onClick. The date
        // wheel shows every date, and the time wheel starts with the first date's times. The
        // caller passes at least one date, because the maximum value is size minus one.
        timeNumberPickerLayout = LayoutInflater.from(this).inflate(R.layout.dialog_choose_time, null);
        TextView textNotice = (TextView) timeNumberPickerLayout.findViewById(R.id.text_notice);
        textNotice.setText("请选择配送时间");
        dateNumberPicker = (NumberPicker) timeNumberPickerLayout.findViewById(R.id.date_number_picker);
        timeNumberPicker = (NumberPicker) timeNumberPickerLayout.findViewById(R.id.time_number_picker);
        Button okBtn = (Button) timeNumberPickerLayout.findViewById(R.id.okBtn);
        Button cancelBtn = (Button) timeNumberPickerLayout.findViewById(R.id.cancelBtn);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        dateNumberPicker.setOnValueChangedListener(this);
        String[] arrayDate = new String[dates.size()];
        dates.toArray(arrayDate);
        dateNumberPicker.setDisplayedValues(arrayDate);
        dateNumberPicker.setMinValue(0);
        dateNumberPicker.setMaxValue(dates.size() - 1);
        dateNumberPicker.setValue(0);
        dateNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dateNumberPicker.setWrapSelectorWheel(false);
        if (dates.size() > 0) {
            List<String> firstList = map.get(dates.get(0));
            String[] arrayTime = new String[firstList.size()];
            firstList.toArray(arrayTime);
            timeNumberPicker.setDisplayedValues(arrayTime);
            timeNumberPicker.setMinValue(0);
            timeNumberPicker.setMaxValue(arrayTime.length - 1);
            timeNumberPicker.setValue(0);
            timeNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            timeNumberPicker.setWrapSelectorWheel(false);
        }
    }

    /**
     * 更改日期时刷新可选时间
     *
     * @param newVal
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reloads the time wheel for the newly picked date. With no list for that date, the range
        // collapses to the single index 0.
        List<String> newList = deliverTime.getMap().get(deliverTime.getDates().get(newVal));
        if (newList == null) {
            timeNumberPicker.setMinValue(0);
            timeNumberPicker.setMaxValue(0);
            return;
        }
        String[] arrayTime = new String[newList.size()];
        newList.toArray(arrayTime);
        timeNumberPicker.clearDisappearingChildren();
        timeNumberPicker.setMinValue(0);
        // The range is shrunk to 0..0 before new labels are set because NumberPicker rejects a
        // label array shorter than the current range. Moving from a date with 10 times to one with
        // 4 would otherwise fail on the 0..9 range.
        timeNumberPicker.setMaxValue(0);
        timeNumberPicker.setDisplayedValues(arrayTime);
        timeNumberPicker.setMinValue(0);
        timeNumberPicker.setMaxValue(arrayTime.length - 1);
        timeNumberPicker.setWrapSelectorWheel(false);
    }

    public List<ConsumTypeListModel.TypeModel> getConsumType(){
        // Returns the loaded type list, or null before any successful load.
        if(model == null){
            return null;
        }
        return model.list;
    }

    public String[] getConsumTypeArray(){
        // Returns the type names in list order, or null when nothing is loaded or the list is
        // empty.
        if(model == null || model.list == null || model.list.size() ==0 ){
            return null;
        }
        String[] array = new String[model.list.size()];
        for (int i = 0;i<model.list.size();i++){
            ConsumTypeListModel.TypeModel typeModel = model.list.get(i);
            array[i] = typeModel.name;
        }
        return array;
    }

    public ConsumTypeListModel.TypeModel getTypePosition(int position){
        if(model == null || model.list == null || model.list.size() ==0 ){
            return null;
        }
        // The position must lie within the list, which holds when it is an index into the array
        // from getConsumTypeArray.
        return model.list.get(position);
    }

    public void requestConsumType(){
        // The response is matched by identity in onRequestFinish, where it fills model and
        // dismisses the loading view.
        consumTypeRequest = new BaseApiRequest(WholeApi.CONSUMPTION_TYPE, "POST");
        HttpServiceUtil.Companion.postApiByOld(consumTypeRequest, this);
    }

    /**
     *  显示消费类型
     */
    private void showConsumTypeDialog(){
        // Does nothing until a non-empty type list has loaded. The picker opens on the row's
        // current value.
        String[] data = getConsumTypeArray();
        if(data==null){
            return;
        }
        NewNumberPicker numberPicker = new NewNumberPicker(this);
        numberPicker.initView(data,hivConsumType.getValueText());
        numberPicker.show();
        numberPicker.setNumberPickCallback(new NewNumberPicker.NewNumberPickerCallback() {
            @Override
            public void onCallback(String result,int index) {
                hivConsumType.setValueText(result);
                consumTypeModel = getTypePosition(index);
                // A hospital is asked for only under the first flag and for types with
                // requireHospital. Otherwise the hospital name, id and row are cleared, so no
                // earlier hospital is sent with the order.
                if(consumTypeModel.requireHospital && QCVersionManager.getInstance().isJNJ()){
                    hivHospital.setVisibility(View.VISIBLE);
                }else{
                    hivHospital.setVisibility(View.GONE);
                    hospitalName = "";
                    hospitalId = "";
                    hivHospital.setValueText("");
                }
            }
        });
    }
    @Override
    public void onSuccess(OrderLockModel model) {
        // Stores the lock result that the submit click checks.
        this.orderLockModel = model;
    }

    /**
     * On a lock-check error orderLockModel keeps its earlier value, null if none arrived, and
     * submission is not blocked.
     */
    @Override
    public void onError() {

    }
}
