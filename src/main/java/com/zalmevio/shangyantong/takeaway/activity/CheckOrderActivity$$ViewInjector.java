/*
 * Binds the check-order screen's layout views into the activity's package-visible fields and sends
 * clicks on five of them to the activity's single onClick method. The activity calls
 * ButterKnife.inject right after setContentView, so inject runs once against the inflated layout.
 * reset later clears every field it wrote, so the activity stops holding those views.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.HorizontalItemView;
import com.zalmevio.shangyantong.widget.VerticalLineLayout;
import com.zalmevio.widget.MeasuredListView;

/**
 * Generic over T so the same bindings serve CheckOrderActivity or any subclass. It writes the
 * activity's package-private fields directly, which is why it has to sit in the same package.
 */
public class CheckOrderActivity$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.activity.CheckOrderActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The single view variable is reused for each lookup. findRequiredView fails with the
        // quoted description when the id is missing from the layout, so a missing view shows up
        // here at inject time rather than as a later null field.
        View view;
        view = finder.findRequiredView(source, R.id.check_order_message_layout, "field 'messageLayout'");
        // castView converts the found view to the field's declared type; a layout view of another
        // type fails here with the same description.
        target.messageLayout = finder.castView(view, R.id.check_order_message_layout, "field 'messageLayout'");
        view = finder.findRequiredView(source, R.id.check_order_message_text, "field 'messageText'");
        target.messageText = finder.castView(view, R.id.check_order_message_text, "field 'messageText'");
        view = finder.findRequiredView(source, R.id.ll_standard_configuration, "field 'llStandardConfiguration'");
        target.llStandardConfiguration = finder.castView(view, R.id.ll_standard_configuration, "field 'llStandardConfiguration'");
        view = finder.findRequiredView(source, R.id.check_order_username_item_view, "field 'userNameItemView'");
        target.userNameItemView = finder.castView(view, R.id.check_order_username_item_view, "field 'userNameItemView'");
        view = finder.findRequiredView(source, R.id.check_order_phone_item_view, "field 'phoneItemView'");
        target.phoneItemView = finder.castView(view, R.id.check_order_phone_item_view, "field 'phoneItemView'");
        // The description names both the field and the method because this view gets a field
        // binding and a click binding.
        view = finder.findRequiredView(source, R.id.check_order_address_item_view, "field 'addressItemView' and method 'onClick'");
        target.addressItemView = finder.castView(view, R.id.check_order_address_item_view, "field 'addressItemView'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap cannot open the address picker twice.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        // Each of the five listeners forwards to the same target.onClick, which
                        // tells the views apart by view id.
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_order_invoice_item_view, "field 'companyInvoiceEntranceView' and method 'onClick'");
        target.companyInvoiceEntranceView = finder.castView(view, R.id.check_order_invoice_item_view, "field 'companyInvoiceEntranceView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_order_person_number_item_view, "field 'personNumberItemView' and method 'onClick'");
        target.personNumberItemView = finder.castView(view, R.id.check_order_person_number_item_view, "field 'personNumberItemView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_order_time_item_view, "field 'timeItemView' and method 'onClick'");
        target.timeItemView = finder.castView(view, R.id.check_order_time_item_view, "field 'timeItemView'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.check_order_claim_edit_text, "field 'claimEditText'");
        target.claimEditText = finder.castView(view, R.id.check_order_claim_edit_text, "field 'claimEditText'");
        view = finder.findRequiredView(source, R.id.check_order_list_view, "field 'menuListView'");
        target.menuListView = finder.castView(view, R.id.check_order_list_view, "field 'menuListView'");
        view = finder.findRequiredView(source, R.id.check_order_money_text, "field 'takeoutMoneyText'");
        target.takeoutMoneyText = finder.castView(view, R.id.check_order_money_text, "field 'takeoutMoneyText'");
        view = finder.findRequiredView(source, R.id.check_order_money_hint_text, "field 'moneyHintText'");
        target.moneyHintText = finder.castView(view, R.id.check_order_money_hint_text, "field 'moneyHintText'");
        // Debouncing matters most on the submit view, because its click starts validation and a
        // network order request.
        view = finder.findRequiredView(source, R.id.check_order_submit_text, "field 'takeoutSubmitText' and method 'onClick'");
        target.takeoutSubmitText = finder.castView(view, R.id.check_order_submit_text, "field 'takeoutSubmitText'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
        // The last three views get no listener here; the activity attaches its own listener to the
        // consumption-type and hospital rows only after the consumption-type list has loaded.
        view = finder.findRequiredView(source, R.id.hiv_consum_type, "field 'hivConsumType'");
        target.hivConsumType = finder.castView(view, R.id.hiv_consum_type, "field 'hivConsumType'");
        view = finder.findRequiredView(source, R.id.hiv_hospital, "field 'hivHospital'");
        target.hivHospital = finder.castView(view, R.id.hiv_hospital, "field 'hivHospital'");
        view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
        target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
    }

    /**
     * Nulls each of the seventeen fields bound in inject. Listeners already set on the views stay
     * in place; only the activity's references are dropped.
     */
    @Override
    public void reset(T target) {
        target.messageLayout = null;
        target.messageText = null;
        target.llStandardConfiguration = null;
        target.userNameItemView = null;
        target.phoneItemView = null;
        target.addressItemView = null;
        target.companyInvoiceEntranceView = null;
        target.personNumberItemView = null;
        target.timeItemView = null;
        target.claimEditText = null;
        target.menuListView = null;
        target.takeoutMoneyText = null;
        target.moneyHintText = null;
        target.takeoutSubmitText = null;
        target.hivConsumType = null;
        target.hivHospital = null;
        target.tvHint = null;
    }
}
