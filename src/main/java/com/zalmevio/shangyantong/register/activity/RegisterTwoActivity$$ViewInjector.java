/*
 * Binds the views of RegisterTwoActivity's layout to the activity's fields and routes their clicks
 * to its onClick. inject looks up each id through ButterKnife's Finder in the given source and
 * casts the view into the matching field. For eight ids it also attaches a
 * DebouncingOnClickListener that forwards the click to target.onClick. reset sets the fields back
 * to null. The submit button is the only id bound just for its click, so it has no field and reset
 * never touches it.
 */
package com.zalmevio.shangyantong.register.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.HorizontalItemView;

/**
 * The type parameter lets the same injector serve RegisterTwoActivity or any subclass, because
 * every field written below is declared on RegisterTwoActivity.
 */
public class RegisterTwoActivity$$ViewInjector<T extends RegisterTwoActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the Finder searches, normally the activity itself. Each
     * findRequiredView fails if the id is missing from the inflated layout, and the description
     * string names the field or method so the error points at the binding that broke.
     */
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each castView call repeats the same id so that a
        // type mismatch can be reported against the right field.
        View view;
        // A description naming both a field and 'onClick' marks a view that is stored and also
        // made clickable. Compare companyLayout below, which is stored only.
        view = (View) finder.findRequiredView(source, R.id.register_two_bucode_item_view, "field 'buCodeItemView' and method 'onClick'");
        target.buCodeItemView = finder.castView(view, R.id.register_two_bucode_item_view, "field 'buCodeItemView'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap on a
        // picker row does not open the same child screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every forwarded click lands in the single onClick, which switches on v.getId()
                // to decide which picker to start.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_two_sucode_item_view, "field 'suCodeItemView' and method 'onClick'");
        target.suCodeItemView = finder.castView(view, R.id.register_two_sucode_item_view, "field 'suCodeItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_two_regioncode_item_view, "field 'regionCodeItemView' and method 'onClick'");
        target.regionCodeItemView = finder.castView(view, R.id.register_two_regioncode_item_view, "field 'regionCodeItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here through tvBaseHint, views whose descriptions name only a field get no listener
        // here. companyLayout, choiceImg, choiceText, agreementText and itemViewCostCenter receive
        // theirs in the activity's initView, and departmentItemView gets its own anonymous
        // listener there.
        view = (View) finder.findRequiredView(source, R.id.register_two_company_layout, "field 'companyLayout'");
        target.companyLayout = finder.castView(view, R.id.register_two_company_layout, "field 'companyLayout'");
        view = (View) finder.findRequiredView(source, R.id.register_two_company_hint_text, "field 'companyHintText'");
        target.companyHintText = finder.castView(view, R.id.register_two_company_hint_text, "field 'companyHintText'");
        view = (View) finder.findRequiredView(source, R.id.register_two_company_division_text, "field 'companyDivisionText'");
        target.companyDivisionText = finder.castView(view, R.id.register_two_company_division_text, "field 'companyDivisionText'");
        view = (View) finder.findRequiredView(source, R.id.register_two_company_text, "field 'companyText'");
        target.companyText = finder.castView(view, R.id.register_two_company_text, "field 'companyText'");
        view = (View) finder.findRequiredView(source, R.id.register_two_company_title, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.register_two_company_title, "field 'titleText'");
        view = (View) finder.findRequiredView(source, R.id.register_two_agn_department_item_view, "field 'departmentItemView'");
        target.departmentItemView = finder.castView(view, R.id.register_two_agn_department_item_view, "field 'departmentItemView'");
        // The cost center row is field-only here, but initView sets the activity as its listener,
        // so clicks still reach the item_view_register_cost_center case in onClick.
        view = (View) finder.findRequiredView(source, R.id.item_view_register_cost_center, "field 'itemViewCostCenter'");
        target.itemViewCostCenter = finder.castView(view, R.id.item_view_register_cost_center, "field 'itemViewCostCenter'");
        view = (View) finder.findRequiredView(source, R.id.register_two_city_item_view, "field 'cityItemView' and method 'onClick'");
        target.cityItemView = finder.castView(view, R.id.register_two_city_item_view, "field 'cityItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
        target.jobNumberItemView = finder.castView(view, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
        view = (View) finder.findRequiredView(source, R.id.register_two_name_item_view, "field 'nameItemView'");
        target.nameItemView = finder.castView(view, R.id.register_two_name_item_view, "field 'nameItemView'");
        // Both radio buttons and their group are stored so that onCheckedChanged can compare
        // checkedId with rbRegisterMister.getId(). requestRegister also reads isChecked on both
        // buttons.
        view = (View) finder.findRequiredView(source, R.id.rb_register_mister, "field 'rbRegisterMister'");
        target.rbRegisterMister = finder.castView(view, R.id.rb_register_mister, "field 'rbRegisterMister'");
        view = (View) finder.findRequiredView(source, R.id.rb_register_lady, "field 'rbRegisterLady'");
        target.rbRegisterLady = finder.castView(view, R.id.rb_register_lady, "field 'rbRegisterLady'");
        view = (View) finder.findRequiredView(source, R.id.rg_register, "field 'rgRegister'");
        target.rgRegister = finder.castView(view, R.id.rg_register, "field 'rgRegister'");
        view = (View) finder.findRequiredView(source, R.id.ll_register_two_name, "field 'llRegisterTwoName'");
        target.llRegisterTwoName = finder.castView(view, R.id.ll_register_two_name, "field 'llRegisterTwoName'");
        view = (View) finder.findRequiredView(source, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView' and method 'onClick'");
        target.invoiceTitleItemView = finder.castView(view, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_two_email_item_view, "field 'emailItemView'");
        target.emailItemView = finder.castView(view, R.id.register_two_email_item_view, "field 'emailItemView'");
        view = (View) finder.findRequiredView(source, R.id.register_two_superior_title_text, "field 'superiorTitleText'");
        target.superiorTitleText = finder.castView(view, R.id.register_two_superior_title_text, "field 'superiorTitleText'");
        view = (View) finder.findRequiredView(source, R.id.register_two_superior_name_item_view, "field 'superiorNameItemView'");
        target.superiorNameItemView = finder.castView(view, R.id.register_two_superior_name_item_view, "field 'superiorNameItemView'");
        view = (View) finder.findRequiredView(source, R.id.register_two_superior_email_item_view, "field 'superiorEmailItemView'");
        target.superiorEmailItemView = finder.castView(view, R.id.register_two_superior_email_item_view, "field 'superiorEmailItemView'");
        view = (View) finder.findRequiredView(source, R.id.register_two_BU_item_view, "field 'buItemView' and method 'onClick'");
        target.buItemView = finder.castView(view, R.id.register_two_BU_item_view, "field 'buItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.register_two_TA_item_view, "field 'taItemView' and method 'onClick'");
        target.taItemView = finder.castView(view, R.id.register_two_TA_item_view, "field 'taItemView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The checkbox image and its label are both stored. initView makes both toggle the same
        // isChoice flag through onClick.
        view = (View) finder.findRequiredView(source, R.id.choice_img, "field 'choiceImg'");
        target.choiceImg = finder.castView(view, R.id.choice_img, "field 'choiceImg'");
        view = (View) finder.findRequiredView(source, R.id.choice_text, "field 'choiceText'");
        target.choiceText = finder.castView(view, R.id.choice_text, "field 'choiceText'");
        view = (View) finder.findRequiredView(source, R.id.agreement_text, "field 'agreementText'");
        target.agreementText = finder.castView(view, R.id.agreement_text, "field 'agreementText'");
        view = (View) finder.findRequiredView(source, R.id.tv_register_two_base_inform, "field 'tvBaseInform'");
        target.tvBaseInform = finder.castView(view, R.id.tv_register_two_base_inform, "field 'tvBaseInform'");
        view = (View) finder.findRequiredView(source, R.id.tv_register_two_base_hint, "field 'tvBaseHint'");
        target.tvBaseHint = finder.castView(view, R.id.tv_register_two_base_hint, "field 'tvBaseHint'");
        // The submit button is looked up only to attach a listener. Its description names just the
        // method, and no field on the target receives it.
        view = (View) finder.findRequiredView(source, R.id.register_two_submit_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears each injected field so the target no longer refers to the view hierarchy. Listeners
     * set in inject stay on the views, and the submit button has no field to clear.
     */
    public void reset(T target) {
        target.buCodeItemView = null;
        target.suCodeItemView = null;
        target.regionCodeItemView = null;
        target.companyLayout = null;
        target.companyHintText = null;
        target.companyDivisionText = null;
        target.companyText = null;
        target.titleText = null;
        target.departmentItemView = null;
        target.itemViewCostCenter = null;
        target.cityItemView = null;
        target.jobNumberItemView = null;
        target.nameItemView = null;
        target.rbRegisterMister = null;
        target.rbRegisterLady = null;
        target.rgRegister = null;
        target.llRegisterTwoName = null;
        target.invoiceTitleItemView = null;
        target.emailItemView = null;
        target.superiorTitleText = null;
        target.superiorNameItemView = null;
        target.superiorEmailItemView = null;
        target.buItemView = null;
        target.taItemView = null;
        target.choiceImg = null;
        target.choiceText = null;
        target.agreementText = null;
        target.tvBaseInform = null;
        target.tvBaseHint = null;
    }
}
