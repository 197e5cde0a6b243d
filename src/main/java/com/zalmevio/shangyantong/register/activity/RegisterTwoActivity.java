/*
 * Collects the second registration step, which covers organization pickers, city, name, email,
 * gender, superior contact and agreement consent, and submits it. Which rows are shown, required
 * and sent depends on QCVersionManager edition flags. onCreate reads phone, pwd, code, token,
 * email and job_num from the launching intent, and initView sets visibility. Each picker row
 * starts a child screen under its own request code, and onActivityResult stores the returned model
 * and shows its title. requestRegister validates in a fixed order, builds params and posts them to
 * either USER_REGISTER or "/saml/bind". onRequestFinish then opens RegisterSuccessActivity, or on
 * the SAML/Lilly path fetches user info and waits for the login callbacks that return to
 * HomeLoginActivity.
 */
package com.zalmevio.shangyantong.register.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.dataservice.base.RequestHandler;
import com.zalmevio.dataservice.request.ApiRequest;
import com.zalmevio.dataservice.response.ApiResponse;
import com.zalmevio.log.QCLog;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.WholeApi;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.app.BasicActivity;
import com.zalmevio.shangyantong.common.QCAccountManager;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.common.activity.CostCenterListActivity;
import com.zalmevio.shangyantong.common.activity.SimpleListActivity;
import com.zalmevio.shangyantong.common.activity.SimpleSearchActivity;
import com.zalmevio.shangyantong.common.model.SimpleModel;
import com.zalmevio.shangyantong.common.okgo.HttpServiceUtil;
import com.zalmevio.shangyantong.datamodel.SearchCityModel;
import com.zalmevio.shangyantong.home.activity.CitySelectorActivity;
import com.zalmevio.shangyantong.register.model.OrganizationModel;
import com.zalmevio.shangyantong.register.model.OrganizationSubModel;
import com.zalmevio.shangyantong.utils.StringUtils;
import com.zalmevio.shangyantong.widget.HorizontalItemView;

import java.util.HashMap;

/**
 * The activity is its own click, request, radio-group and login-result listener, so one instance
 * receives every callback and shares its fields across them.
 */
public class RegisterTwoActivity extends BasicActivity implements View.OnClickListener, RequestHandler<ApiRequest, ApiResponse>, RadioGroup.OnCheckedChangeListener, QCAccountManager.LoginResultListener {

    /**
     * Each request code tags one picker so onActivityResult can tell results apart. The values
     * must stay distinct, or two pickers would write into each other's fields.
     */
    private static final int REQUEST_CODE_CITY = 1001;
    private static final int REQUEST_CODE_COMPANY = 1002;
    private static final int REQUEST_CODE_BU_CODE = 1003;
    private static final int REQUEST_CODE_SU_CODE = 1004;
    private static final int REQUEST_CODE_REGION_CODE = 1005;
    private static final int REQUEST_CODE_COST_CENTER = 1006;
    private static final int REQUEST_CODE_INVOICE_TITLE = 1007;
    private static final int REQUEST_CODE_BU = 1008;
    private static final int REQUEST_CODE_TA = 1009;
    private static final int REQUEST_CODE_BUSINESS_UNIT = 1000;
    private static final int REQUEST_CODE_DEPARTMENT = 1010;


    /**
     * These fields are filled by the ViewInjector during ButterKnife.inject in onCreate and nulled
     * by its reset. They must not be touched before inject runs.
     */
    @InjectView(R.id.register_two_bucode_item_view)
    HorizontalItemView buCodeItemView;
    @InjectView(R.id.register_two_sucode_item_view)
    HorizontalItemView suCodeItemView;
    @InjectView(R.id.register_two_regioncode_item_view)
    HorizontalItemView regionCodeItemView;
    @InjectView(R.id.register_two_company_layout)
    LinearLayout companyLayout;
    @InjectView(R.id.register_two_company_hint_text)
    TextView companyHintText;
    @InjectView(R.id.register_two_company_division_text)
    TextView companyDivisionText;
    @InjectView(R.id.register_two_company_text)
    TextView companyText;
    @InjectView(R.id.register_two_company_title)
    TextView titleText;
    @InjectView(R.id.register_two_agn_department_item_view)
    HorizontalItemView departmentItemView;
    @InjectView(R.id.item_view_register_cost_center)
    HorizontalItemView itemViewCostCenter;
    @InjectView(R.id.register_two_city_item_view)
    HorizontalItemView cityItemView;
    @InjectView(R.id.register_two_job_number_item_view)
    HorizontalItemView jobNumberItemView;
    @InjectView(R.id.register_two_name_item_view)
    HorizontalItemView nameItemView;
    @InjectView(R.id.rb_register_mister)
    RadioButton rbRegisterMister;
    @InjectView(R.id.rb_register_lady)
    RadioButton rbRegisterLady;
    @InjectView(R.id.rg_register)
    RadioGroup rgRegister;
    @InjectView(R.id.ll_register_two_name)
    LinearLayout llRegisterTwoName;
    @InjectView(R.id.register_two_invoice_title_item_view)
    HorizontalItemView invoiceTitleItemView;
    @InjectView(R.id.register_two_email_item_view)
    HorizontalItemView emailItemView;
    @InjectView(R.id.register_two_superior_title_text)
    TextView superiorTitleText;
    @InjectView(R.id.register_two_superior_name_item_view)
    HorizontalItemView superiorNameItemView;
    @InjectView(R.id.register_two_superior_email_item_view)
    HorizontalItemView superiorEmailItemView;
    @InjectView(R.id.register_two_BU_item_view)
    HorizontalItemView buItemView;
    @InjectView(R.id.register_two_TA_item_view)
    HorizontalItemView taItemView;
    @InjectView(R.id.choice_img)
    ImageView choiceImg;
    @InjectView(R.id.choice_text)
    TextView choiceText;
    @InjectView(R.id.agreement_text)
    TextView agreementText;
    @InjectView(R.id.tv_register_two_base_inform)
    TextView tvBaseInform;
    @InjectView(R.id.tv_register_two_base_hint)
    TextView tvBaseHint;

    /**
     * code, email, phone, pwd, token and jobNum come from the launching intent. On the Lilly path,
     * token is later replaced by the value in the register response.
     */
    private String code;
    private String email;
    private String phone;
    private String pwd;
    /**
     * Each SimpleModel stays null until its picker returns RESULT_OK. requestRegister reads
     * titleId from these only under the same flags that made the picker mandatory.
     */
    private SimpleModel regionCodeModel;
    private SimpleModel suCodeModel;
    private SimpleModel buCodeModel;
    private SimpleModel costCenterModel;
    private SimpleModel invoiceModel;
    private SimpleModel buModel;
    private SimpleModel taModel;
    private SimpleModel departmentModel;
    /**
     * Set by the business-unit picker or, outside Mundi, by the company picker. The enableDivision
     * check in requestRegister tests only this field.
     */
    private OrganizationSubModel organizationSubModel;
    /**
     * Consent flag toggled by the checkbox image or its label. While it is false, requestRegister
     * shows a dialog instead of sending anything.
     */
    private boolean isChoice = false;
    private OrganizationModel organizationModel;
    /**
     * Assigned only when enableSuperiorEmail is on, and reused as the toast when the superior
     * email is left empty, so both messages always match.
     */
    private String superiorHintText;
    /**
     * Starts at 0 and becomes 2 for the mister button or 1 for any other checked id. It is sent as
     * the "gender" parameter.
     */
    private int sex = 0;
    private String jobNum;
    private String token;
    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private AlertDialog confirmDialog;

    /**
     * Built once per instance from the scheme value. The agreement click turns it into an absolute
     * URL with WholeApi.getAbsoluteUrl.
     */
    String agreementHttp = "/Appview/announcementView/type/service_terms/company/" + QCVersionManager.getInstance().getSchemeValue();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, because inject finds the annotated
        // views in that content.
        setContentView(R.layout.register_two_activity);
        ButterKnife.inject(this);

        getTitleBar().setTitle(QCVersionManager.getInstance().isEddingPharm() ? "完善信息" : "注册");
        // The title-bar submit item calls the same requestRegister as the submit button, so both
        // go through identical validation.
        getTitleBar().addRightViewItem("tag", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestRegister();
            }
        });

        // Extras must be read before initView, which uses email and jobNum to prefill rows. A
        // missing extra leaves the field null.
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        code = getIntent().getStringExtra("code");
        token = getIntent().getStringExtra("token");
        email = getIntent().getStringExtra("email");
        jobNum = getIntent().getStringExtra("job_num");
        initView();
    }

    @Override
    public String initTag() {
        return "app_page_register_get_info";
    }

    public void initView() {
        // These views get the activity as their listener here because the injector binds them
        // without a click method. Their clicks still go through the onClick switch.
        companyLayout.setOnClickListener(this);
        choiceImg.setOnClickListener(this);
        choiceText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        itemViewCostCenter.setOnClickListener(this);
        rgRegister.setOnCheckedChangeListener(this);

        // The three code pickers are shown only for Pfizer. requestRegister requires all three
        // under the same check and sends their titleIds.
        if (QCVersionManager.getInstance().isPfizer()) {
            buCodeItemView.setVisibility(View.VISIBLE);
            suCodeItemView.setVisibility(View.VISIBLE);
            regionCodeItemView.setVisibility(View.VISIBLE);
        } else {
            buCodeItemView.setVisibility(View.GONE);
            suCodeItemView.setVisibility(View.GONE);
            regionCodeItemView.setVisibility(View.GONE);
        }

        // When job numbers are enabled, the row accepts plain text. Only the Lilly edition
        // prefills it from the job_num extra.
        if (QCVersionManager.getInstance().enableJobNumber()) {
            jobNumberItemView.setVisibility(View.VISIBLE);
            jobNumberItemView.setValueEditInputType(InputType.TYPE_CLASS_TEXT);
            if (QCVersionManager.getInstance().isSytLilly()) {
                jobNumberItemView.setValueText(jobNum);
            }
        } else {
            jobNumberItemView.setVisibility(View.GONE);
        }
        // The Edding edition relabels the section, shows the extra hint and prefills the email row
        // from the email extra.
        if (QCVersionManager.getInstance().isEddingPharm()) {
            tvBaseInform.setText("基本信息");
            emailItemView.setValueText(email);
            tvBaseHint.setVisibility(View.VISIBLE);
        } else {
            tvBaseHint.setVisibility(View.GONE);
        }
        if (QCVersionManager.getInstance().enableGender()) {
            llRegisterTwoName.setVisibility(View.VISIBLE);
        } else {
            llRegisterTwoName.setVisibility(View.GONE);
        }

        if (QCVersionManager.getInstance().isSytLilly()) {
            taItemView.setVisibility(View.VISIBLE);
        } else {
            taItemView.setVisibility(View.GONE);
        }
        // With divisions enabled, the company row shows the business-unit hint and title. Its
        // picker result is what the organizationSubModel check in requestRegister needs.
        if (QCVersionManager.getInstance().enableDivision()) {
            companyHintText.setHint(R.string.business_unit_hint);
            titleText.setText(getString(R.string.business_unit_title));
            companyLayout.setVisibility(View.VISIBLE);
        } else {
            companyLayout.setVisibility(View.GONE);
        }
        // Department starts hidden, then is shown for Mundi or for JNJ/AGN. A view keeps one click
        // listener, so if both conditions held, the JNJ/AGN listener would replace the Mundi one.
        departmentItemView.setVisibility(View.GONE);
        if (QCVersionManager.getInstance().isSytMundi()) {
            departmentItemView.setVisibility(View.VISIBLE);
            departmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Mundi department picker reuses BusinessUnitActivity with type 1 under
                    // REQUEST_CODE_COMPANY. Its result lands in organizationModel, which the
                    // isSytMundi check requires.
                    Intent intent = new Intent(RegisterTwoActivity.this, BusinessUnitActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, REQUEST_CODE_COMPANY, 1);
                }
            });
        }
        if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isAGN()) {
            departmentItemView.setVisibility(View.VISIBLE);
            departmentItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The JNJ/AGN department search returns a SimpleModel under
                    // REQUEST_CODE_DEPARTMENT. Its titleId is sent as sector_id.
                    Intent intent = new Intent(RegisterTwoActivity.this, SimpleSearchActivity.class);
                    intent.putExtra("api", "/tool/getOrganizationList");
                    intent.putExtra("title", "部门");
                    intent.putExtra("type", "3");
                    startActivityForResult(intent, REQUEST_CODE_DEPARTMENT, 1);
                }
            });
        }
        if (QCVersionManager.getInstance().enableSuperiorEmail()) {
            superiorEmailItemView.setVisibility(View.VISIBLE);
            String title;
            // JNJ and Lilly use line-manager wording, and every other edition uses superior
            // wording. The hint text is kept for the matching validation toast.
            if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isSytLilly()) {
                title = "直线经理邮箱";
                superiorHintText = "请输入您的直线经理邮箱";
            } else {
                title = "上司邮箱";
                superiorHintText = "请输入您上司的企业邮箱";
            }
            superiorEmailItemView.setTitleText(title);
            superiorEmailItemView.setValueHintText(superiorHintText);
        } else
            superiorEmailItemView.setVisibility(View.GONE);
        if (QCVersionManager.getInstance().enableSuperiorName()) {
            superiorNameItemView.setVisibility(View.VISIBLE);
        } else {
            superiorNameItemView.setVisibility(View.GONE);
        }
        // The superior section heading is shown when either superior field is shown, and hidden
        // only when both are off.
        if (QCVersionManager.getInstance().enableSuperiorEmail() || QCVersionManager.getInstance().enableSuperiorName()) {
            superiorTitleText.setVisibility(View.VISIBLE);
        } else {
            superiorTitleText.setVisibility(View.GONE);
        }
        // The cost center, BU and invoice rows appear under the same flags that later make them
        // mandatory in requestRegister, so a hidden row is never required.
        if (QCVersionManager.getInstance().enableCostCenter()) {
            itemViewCostCenter.setVisibility(View.VISIBLE);
        } else {
            itemViewCostCenter.setVisibility(View.GONE);
        }
        if (QCVersionManager.getInstance().enableBU()) {
            buItemView.setVisibility(View.VISIBLE);
        } else {
            buItemView.setVisibility(View.GONE);
        }
        if (QCVersionManager.getInstance().enableRegisterInvoiceTitle()) {
            invoiceTitleItemView.setVisibility(View.VISIBLE);
        } else {
            invoiceTitleItemView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below requires RESULT_OK, so a cancelled picker leaves the previous choice
        // and its displayed text unchanged. Each code is tested independently, and at most one
        // branch matches a given result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CITY && resultCode == RESULT_OK) {
            // The city picker returns a SearchCityModel under "selected_city". Only the city name
            // is kept, as the row text, and that text is later sent as "city".
            SearchCityModel selectCity = data.getParcelableExtra("selected_city");
            if (selectCity != null) {
                cityItemView.setValueText(selectCity.cityName);
            }
        }
        // The bundle carries either a top-level OrganizationModel or an OrganizationSubModel. A
        // top-level pick clears organizationSubModel, and requestRegister's
        // enableDivision check looks only at organizationSubModel.
        if (requestCode == REQUEST_CODE_BUSINESS_UNIT && resultCode == RESULT_OK) {
            // Hiding the hint once anything is picked lets the division and company texts take its
            // place.
            companyHintText.setVisibility(View.GONE);
            Bundle bundle = data.getBundleExtra("bundle");
            OrganizationModel pickedModel = (OrganizationModel) bundle.get("organizationModel");
            if (pickedModel == null) {
                organizationSubModel = (OrganizationSubModel) bundle.get("organizationSubModel");
                companyDivisionText.setText(organizationSubModel.pname);
                companyText.setText(organizationSubModel.title);
            } else {
                organizationModel = pickedModel;
                organizationSubModel = null;
                companyDivisionText.setText(organizationModel.title);
                companyText.setText("");
            }
        }
        if (requestCode == REQUEST_CODE_COMPANY && resultCode == RESULT_OK) {
            // Mundi's company result carries a top-level OrganizationModel. Other editions receive
            // an OrganizationSubModel, which also satisfies the enableDivision check.
            if (QCVersionManager.getInstance().isSytMundi()) {
                Bundle bundle = data.getBundleExtra("bundle");
                organizationModel = (OrganizationModel) bundle.get("organizationModel");
                departmentItemView.setValueText(organizationModel.title);
            } else {
                Bundle bundle = data.getBundleExtra("bundle");
                organizationSubModel = (OrganizationSubModel) bundle.get("organizationSubModel");
                departmentItemView.setValueText(organizationSubModel.title);
            }
        }
        if (requestCode == REQUEST_CODE_BU_CODE && resultCode == RESULT_OK) {
            // Pickers started from SimpleSearchActivity, CostCenterListActivity and
            // SimpleListActivity all return a SimpleModel under "model". The title is shown and
            // the model is kept for its titleId.
            buCodeModel = data.getParcelableExtra("model");
            buCodeItemView.setValueText(buCodeModel.title);
        }
        if (requestCode == REQUEST_CODE_SU_CODE && resultCode == RESULT_OK) {
            suCodeModel = data.getParcelableExtra("model");
            suCodeItemView.setValueText(suCodeModel.title);
        }
        if (requestCode == REQUEST_CODE_REGION_CODE && resultCode == RESULT_OK) {
            regionCodeModel = data.getParcelableExtra("model");
            regionCodeItemView.setValueText(regionCodeModel.title);
        }
        if (requestCode == REQUEST_CODE_COST_CENTER && resultCode == RESULT_OK) {
            costCenterModel = data.getParcelableExtra("model");
            itemViewCostCenter.setValueText(costCenterModel.title);
        }
        if (requestCode == REQUEST_CODE_INVOICE_TITLE && resultCode == RESULT_OK) {
            invoiceModel = data.getParcelableExtra("model");
            invoiceTitleItemView.setValueText(invoiceModel.title);
        }
        if (requestCode == REQUEST_CODE_BU && resultCode == RESULT_OK) {
            buModel = data.getParcelableExtra("model");
            buItemView.setValueText(buModel.title);
        }
        if (requestCode == REQUEST_CODE_TA && resultCode == RESULT_OK) {
            taModel = data.getParcelableExtra("model");
            taItemView.setValueText(taModel.title);
        }
        if (requestCode == REQUEST_CODE_DEPARTMENT && resultCode == RESULT_OK) {
            departmentModel = data.getParcelableExtra("model");
            departmentItemView.setValueText(departmentModel.title);
        }
    }

    @Override
    @OnClick({R.id.register_two_city_item_view, R.id.register_two_submit_btn, R.id.register_two_bucode_item_view,
            R.id.register_two_sucode_item_view, R.id.register_two_regioncode_item_view,
            R.id.register_two_invoice_title_item_view, R.id.register_two_BU_item_view, R.id.register_two_TA_item_view})
    public void onClick(View v) {
        // Cases cover both the ids bound by the injector and the views given this listener in
        // initView. departmentItemView never arrives here because it has its own listener.
        Intent intent;
        switch (v.getId()) {
            case R.id.register_two_city_item_view:
                intent = new Intent(this, CitySelectorActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CITY, 1);
                break;
            case R.id.register_two_company_layout:
                // Dsmpharm and Mundi open the unit picker with type 3, and every other edition
                // with type 2. All of them report back under REQUEST_CODE_BUSINESS_UNIT.
                if (QCVersionManager.getInstance().isDsmpharm()) {
                    intent = new Intent(this, BusinessUnitActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_UNIT, 1);
                } else if (QCVersionManager.getInstance().isSytMundi()) {
                    intent = new Intent(this, BusinessUnitActivity.class);
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_UNIT, 1);
                } else {
                    intent = new Intent(this, BusinessUnitActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, REQUEST_CODE_BUSINESS_UNIT, 1);
                }
                break;
            case R.id.choice_img:
            case R.id.choice_text:
                // Tapping the image or the label flips isChoice and swaps the drawable to match,
                // so the icon always reflects the flag requestRegister checks.
                if (isChoice) {
                    isChoice = false;
                    choiceImg.setImageDrawable(getResources().getDrawable(R.drawable.choice));
                } else {
                    isChoice = true;
                    choiceImg.setImageDrawable(getResources().getDrawable(R.drawable.choice_pressed));
                }
                break;
            case R.id.agreement_text:
                startActivity(QCVersionManager.getInstance().getSchemeValue() + "://web" + "?url=" + WholeApi.getAbsoluteUrl(agreementHttp));
                break;
            case R.id.register_two_submit_btn:
                requestRegister();
                break;
            // BUcode, SUcode, Regioncode, BU and TA all query /tool/getOrganizationList and differ
            // only in title and type string. BUcode, BU and TA share type "2", SUcode uses "5" and
            // Regioncode uses "1".
            case R.id.register_two_bucode_item_view:
                intent = new Intent(this, SimpleSearchActivity.class);
                intent.putExtra("api", "/tool/getOrganizationList");
                intent.putExtra("title", "BUcode");
                intent.putExtra("type", "2");
                startActivityForResult(intent, REQUEST_CODE_BU_CODE, 1);
                break;
            case R.id.register_two_sucode_item_view:
                intent = new Intent(this, SimpleSearchActivity.class);
                intent.putExtra("api", "/tool/getOrganizationList");
                intent.putExtra("title", "SUcode");
                intent.putExtra("type", "5");
                startActivityForResult(intent, REQUEST_CODE_SU_CODE, 1);
                break;
            case R.id.register_two_regioncode_item_view:
                intent = new Intent(this, SimpleSearchActivity.class);
                intent.putExtra("api", "/tool/getOrganizationList");
                intent.putExtra("title", "Regioncode");
                intent.putExtra("type", "1");
                startActivityForResult(intent, REQUEST_CODE_REGION_CODE, 1);
                break;
            case R.id.item_view_register_cost_center:
                intent = new Intent(this, CostCenterListActivity.class);
                startActivityForResult(intent, REQUEST_CODE_COST_CENTER, 1);
                break;
            case R.id.register_two_invoice_title_item_view:
                intent = new Intent(this, SimpleListActivity.class);
                intent.putExtra("title", "发票信息");
                intent.putExtra("tag", "app_page_register_invoice_list");
                intent.putExtra("api", "/tool/getInvoiceList");
                startActivityForResult(intent, REQUEST_CODE_INVOICE_TITLE, 1);
                break;
            case R.id.register_two_BU_item_view:
                intent = new Intent(this, SimpleSearchActivity.class);
                intent.putExtra("title", "BU");
                intent.putExtra("api", "/tool/getOrganizationList");
                intent.putExtra("type", "2");
                startActivityForResult(intent, REQUEST_CODE_BU, 1);
                break;
            case R.id.register_two_TA_item_view:
                intent = new Intent(this, SimpleSearchActivity.class);
                intent.putExtra("title", "TA(治疗领域)");
                intent.putExtra("api", "/tool/getOrganizationList");
                intent.putExtra("type", "2");
                startActivityForResult(intent, REQUEST_CODE_TA, 1);
                break;
            default:
                break;
        }
    }

    public void requestRegister() {
        // Checks run in a fixed order and the first failure shows one toast and returns. For
        // example, an empty city with a bad email reports only the city.
        if (QCVersionManager.getInstance().isPfizer()) {
            if (TextUtils.isEmpty(buCodeItemView.getValueText())) {
                showCenterToast("请选择BUcode");
                return;
            }
            if (TextUtils.isEmpty(suCodeItemView.getValueText())) {
                showCenterToast("请选择SUcode");
                return;
            }
            if (TextUtils.isEmpty(regionCodeItemView.getValueText())) {
                showCenterToast("请选择Regioncode");
                return;
            }
        }
        if (QCVersionManager.getInstance().enableBU() && TextUtils.isEmpty(buItemView.getValueText())) {
            showCenterToast("请选择您所属的BU");
            return;
        }
        if (QCVersionManager.getInstance().enableRegisterInvoiceTitle() && TextUtils.isEmpty(invoiceTitleItemView.getValueText())) {
            showCenterToast("请选择您的发票抬头");
            return;
        }
        // Only organizationSubModel counts here. A top-level pick from the business-unit picker
        // clears it, so that pick alone does not pass this check.
        if (QCVersionManager.getInstance().enableDivision() && organizationSubModel == null) {
            showCenterToast(getString(R.string.business_unit_hint));
            return;
        }
        if (QCVersionManager.getInstance().isSytMundi() && organizationModel == null) {
            showCenterToast(getString(R.string.division_hint));
            return;
        }
        if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isAGN()) {
            if (departmentModel == null) {
                showCenterToast("请选择您所属的部门");
                return;
            }
        }
        if (QCVersionManager.getInstance().enableCostCenter() && costCenterModel == null) {
            showCenterToast("请选择成本中心");
            return;
        }
        if (QCVersionManager.getInstance().isSytLilly() && TextUtils.isEmpty(taItemView.getValueText())) {
            showCenterToast("请选择您所属的治疗领域");
            return;
        }
        if (TextUtils.isEmpty(cityItemView.getValueText())) {
            showCenterToast(getString(R.string.register_city_hint));
            return;
        }
        if (QCVersionManager.getInstance().enableJobNumber() && TextUtils.isEmpty(jobNumberItemView.getValueText())) {
            showCenterToast(getString(R.string.register_account_hint));
            return;
        }
        // Emptiness is checked before format, so an empty field gets the "please enter" message
        // rather than the "wrong format" one.
        if (TextUtils.isEmpty(emailItemView.getValueText())) {
            showCenterToast("请输入您的企业邮箱");
            return;
        }
        if (!StringUtils.isEmail(emailItemView.getValueText())) {
            showCenterToast("企业邮箱输入错误，请重新输入");
            return;
        }

        if (TextUtils.isEmpty(nameItemView.getValueText())) {
            showCenterToast(getString(R.string.register_name_hint));
            return;
        } else if (nameItemView.getValueText().length() == 1) {
            showCenterToast("姓名长度有误，请重新输入");
            return;
        }
        if (QCVersionManager.getInstance().enableGender()) {
            // Gender is required only when the radio row is shown. It passes as long as either
            // button is checked.
            if (!rbRegisterMister.isChecked() && !rbRegisterLady.isChecked()) {
                showCenterToast("请选择您的性别");
                return;
            }
        }
        if (QCVersionManager.getInstance().enableSuperiorName() && TextUtils.isEmpty(superiorNameItemView.getValueText())) {
            showCenterToast("请输入您上司的姓名");
            return;
        }
        if (QCVersionManager.getInstance().enableSuperiorEmail() && TextUtils.isEmpty(superiorEmailItemView.getValueText())) {
            showCenterToast(superiorHintText);
            return;
        }
        // The format check runs only after the emptiness check above has passed, so it always sees
        // non-empty text.
        if (QCVersionManager.getInstance().enableSuperiorEmail() && !StringUtils.isEmail(superiorEmailItemView.getValueText())) {
            showCenterToast("上司邮箱输入错误，请重新输入");
            return;
        }
        // Consent is checked last, so the dialog appears only after every field is valid. Nothing
        // is sent while isChoice is false.
        if (!isChoice) {
            confirmDialog = showAlertDialog("您必须同意商宴通服务协议才能\n进行下一步操作", "确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            return;
        }
        // Keys are put in order, and a later put replaces an earlier value. For example, with
        // Lilly and enableBU both on, businessunit_id ends as buModel.titleId, not
        // taModel.titleId. region_id and productgroup_id can likewise be set by more than one
        // edition.
        HashMap<String, String> params = new HashMap<>();
        if (QCVersionManager.getInstance().isPfizer()) {
            params.put("businessunit_id", buCodeModel.titleId);
            params.put("productgroup_id", suCodeModel.titleId);
            params.put("region_id", regionCodeModel.titleId);
        }
        if (QCVersionManager.getInstance().isJNJ() || QCVersionManager.getInstance().isAGN()) {
            // titleId goes through String.valueOf here, while the Pfizer and BU branches put it
            // directly.
            params.put("sector_id", String.valueOf(departmentModel.titleId));
        }
        if (QCVersionManager.getInstance().isSytMundi()) {
            params.put("region_id", String.valueOf(organizationModel.titleId));
        }
        if (QCVersionManager.getInstance().isRoche() || QCVersionManager.getInstance().isAbbott()) {
            params.put("productgroup_id", String.valueOf(organizationSubModel.titleId));
            params.put("businessunit_id", String.valueOf(organizationSubModel.pid));
        }
        if (QCVersionManager.getInstance().isJNJ()) {
            params.put("businessunit_id", String.valueOf(organizationSubModel.pid));
            params.put("branch_id", String.valueOf(organizationSubModel.titleId));
        }
        if (QCVersionManager.getInstance().isDsmpharm() || QCVersionManager.getInstance().isSytMundi()) {
            params.put("productgroup_id", String.valueOf(organizationSubModel.titleId));
            params.put("sector_id", String.valueOf(organizationSubModel.pid));
        }
        if (QCVersionManager.getInstance().isSytLilly()) {
            params.put("businessunit_id", taModel.titleId);
        }
        if (QCVersionManager.getInstance().enableSuperiorEmail()) {
            params.put("superior_email", superiorEmailItemView.getValueText());
        }
        if (QCVersionManager.getInstance().enableSuperiorName()) {
            params.put("superior_name", superiorNameItemView.getValueText());
        }
        if (QCVersionManager.getInstance().enableJobNumber()) {
            params.put("job_num", jobNumberItemView.getValueText());
        }
        if (QCVersionManager.getInstance().enableCostCenter()) {
            params.put("cost_center_id", costCenterModel.titleId);
        }
        if (QCVersionManager.getInstance().enableBU()) {
            params.put("businessunit_id", buModel.titleId);
        }
        if (QCVersionManager.getInstance().enableRegisterInvoiceTitle()) {
            params.put("invoice_title", invoiceTitleItemView.getValueText());
        }
        params.put("mobile", phone);
        // The plain register path sends the password twice as password and repassword. The
        // SAML/Lilly path sends the token instead, and the same condition picks the endpoint
        // below.
        if (!QCVersionManager.getInstance().enableSaml() && !QCVersionManager.getInstance().isSytLilly()) {
            params.put("repassword", pwd);
            params.put("password", pwd);
        }
        if (QCVersionManager.getInstance().enableGender()) {
            // With gender enabled, validation has already required a checked button, so the value
            // sent is "1" or "2".
            params.put("gender", "" + sex);
        }
        if (QCVersionManager.getInstance().enableSaml() || QCVersionManager.getInstance().isSytLilly()) {
            params.put("token", token);
        }
        params.put("code", code);
        params.put("city", cityItemView.getValueText());
        params.put("realname", nameItemView.getValueText());
        params.put("email", emailItemView.getValueText());
        // Plain registration posts to WholeApi.USER_REGISTER, and SAML-enabled or Lilly editions
        // post to "/saml/bind".
        BaseApiRequest apiRequest = new BaseApiRequest(!QCVersionManager.getInstance().enableSaml() && !QCVersionManager.getInstance().isSytLilly() ? WholeApi.USER_REGISTER : "/saml/bind", "POST");
        apiRequest.setParams(params);
        // Passing this as the handler routes the outcome to onRequestStart and then to
        // onRequestFinish or onRequestFailed.
        HttpServiceUtil.Companion.postApiByOld(apiRequest, this);
        // Credentials are left out of the log output
        HashMap<String, String> logParams = new HashMap<>(params);
        logParams.remove("password");
        logParams.remove("repassword");
        logParams.remove("token");
        QCLog.d(logParams.toString());
    }

    @Override
    public void onRequestStart(ApiRequest req) {
        // The progress dialog stays up until a later callback closes it. On the SAML/Lilly success
        // path that happens only in onLoginSuccess or onLoginFailed.
        showProgressDialog(true);
    }

    @Override
    public void onRequestProgress(ApiRequest req, int count, int total) {

    }

    @Override
    public void onRequestFinish(ApiRequest req, ApiResponse resp) {
        ResultModel resultModel = resp.getResultModel();
        // Status 0 means the server accepted the registration. Any other status shows the server's
        // message and leaves the form as it is.
        if (resultModel.status == 0) {
            if (!QCVersionManager.getInstance().enableSaml() && !QCVersionManager.getInstance().isSytLilly()) {
                closeProgressDialog();
                Intent intent = new Intent(this, RegisterSuccessActivity.class);
                // The success screen receives the original pwd extra and the phone extra as
                // "name", not values edited on this screen.
                intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
                intent.putExtra("name", getIntent().getStringExtra("phone"));
                intent.putExtra("status", 1);
                startActivity(intent);
            } else {
                // The listener is registered before getUserInfo is called so the login outcome
                // reaches this activity. Both login callbacks remove it again.
                QCAccountManager.getInstance().addLoginResultListener(this);
                if (QCVersionManager.getInstance().isSytLilly()) {
                    // Lilly replaces the launch token with the "token" string from the response
                    // data before fetching user info.
                    token = resultModel.data.getAsJsonObject().get("token").getAsString();
                }
                QCAccountManager.getInstance().getUserInfo(token);
            }
        } else {
            closeProgressDialog();
            showCenterToast(resultModel.message);
        }
    }

    @Override
    public void onRequestFailed(ApiRequest req, ApiResponse resp) {
        // A transport failure shows a generic network message, and the form stays filled so the
        // user can submit again.
        closeProgressDialog();
        showCenterToast(getString(R.string.network_abnormity));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mister maps to 2, and any other checked id maps to 1.
        if (rbRegisterMister.getId() == checkedId) {
            sex = 2;
        } else {
            sex = 1;
        }
    }

    @Override
    public void onLoginSuccess() {
        // The progress dialog opened in onRequestStart is closed here, and the listener is removed
        // so it does not fire again.
        closeProgressDialog();
        QCAccountManager.getInstance().removeLoginResultListener(this);
        Intent intent = new Intent(this, HomeLoginActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing HomeLoginActivity in the
        // task. The success path passes main=true, and the failure path omits it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("main", true);
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        closeProgressDialog();
        QCAccountManager.getInstance().removeLoginResultListener(this);
        Intent intent = new Intent(this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
