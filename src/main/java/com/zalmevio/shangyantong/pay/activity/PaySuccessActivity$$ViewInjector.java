/*
 * Binds the views of the payment-success layout to the fields of a PaySuccessActivity, and unbinds
 * them again. inject looks up each view by resource id under the given source, casts it to the
 * field's declared type and stores it on the target. One view also gets a click listener that
 * forwards to the target's onClick. reset sets every field that inject filled back to null. inject
 * needs the layout holding these ids to be in place already, which the activity ensures by calling
 * ButterKnife.inject right after setContentView.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.StarRatingView;

/**
 * The bound on T lets the injector write the activity's package-private view fields directly, so
 * this class has to stay in the activity's package for those assignments to compile.
 */
public class PaySuccessActivity$$ViewInjector<T extends com.zalmevio.shangyantong.pay.activity.PaySuccessActivity> implements ButterKnife.Injector<T> {
    /**
     * Each binding is two calls. findRequiredView locates the view under source and fails with the
     * quoted description if it is absent. castView then converts the view to the field's declared
     * type, so a layout whose view has another class fails here rather than at first use. The view
     * variable is reused for every step.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.pay_money_num, "field 'payMoneyNum'");
      target.payMoneyNum = finder.castView(view, R.id.pay_money_num, "field 'payMoneyNum'");
      view = finder.findRequiredView(source, R.id.discount_describe, "field 'discountDescribe'");
      target.discountDescribe = finder.castView(view, R.id.discount_describe, "field 'discountDescribe'");
      view = finder.findRequiredView(source, R.id.pay_money_text, "field 'moneyText'");
      target.moneyText = finder.castView(view, R.id.pay_money_text, "field 'moneyText'");
      view = finder.findRequiredView(source, R.id.pay_name_text, "field 'nameText'");
      target.nameText = finder.castView(view, R.id.pay_name_text, "field 'nameText'");
      view = finder.findRequiredView(source, R.id.pay_invoice_title_text, "field 'invoiceTitleText'");
      target.invoiceTitleText = finder.castView(view, R.id.pay_invoice_title_text, "field 'invoiceTitleText'");
      // The description names both the field and the method, because this one view also receives
      // the click handler attached just below.
      view = finder.findRequiredView(source, R.id.pay_success_tal_text, "field 'paySuccessTalText' and method 'onClick'");
      target.paySuccessTalText = finder.castView(view, R.id.pay_success_tal_text, "field 'paySuccessTalText'");
      // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
      // tap reaches the activity's onClick only once; for this id that opens the phone popup.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'");
      target.tvEvaluateTitle = finder.castView(view, R.id.tv_evaluate_title, "field 'tvEvaluateTitle'");
      view = finder.findRequiredView(source, R.id.tv_menu_title, "field 'tvMenuTitle'");
      target.tvMenuTitle = finder.castView(view, R.id.tv_menu_title, "field 'tvMenuTitle'");
      view = finder.findRequiredView(source, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
      target.tvRestaurantEnvironmentTitle = finder.castView(view, R.id.tv_restaurant_environment_title, "field 'tvRestaurantEnvironmentTitle'");
      view = finder.findRequiredView(source, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
      target.txSytServiceTitle = finder.castView(view, R.id.tx_syt_service_title, "field 'txSytServiceTitle'");
      view = finder.findRequiredView(source, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
      target.srvMenuEvaluateStar = finder.castView(view, R.id.srv_menu_evaluate_star, "field 'srvMenuEvaluateStar'");
      view = finder.findRequiredView(source, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
      target.srvRestaurantEvaluateStar = finder.castView(view, R.id.srv_restaurant_environment_evaluate_star, "field 'srvRestaurantEvaluateStar'");
      view = finder.findRequiredView(source, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
      target.srvServiceEvaluateStar = finder.castView(view, R.id.srv_service_evaluate_star, "field 'srvServiceEvaluateStar'");
      view = finder.findRequiredView(source, R.id.evaluate_edit_text, "field 'editText'");
      target.editText = finder.castView(view, R.id.evaluate_edit_text, "field 'editText'");
      view = finder.findRequiredView(source, R.id.ll_evaluate, "field 'llEvaluate'");
      target.llEvaluate = finder.castView(view, R.id.ll_evaluate, "field 'llEvaluate'");
      view = finder.findRequiredView(source, R.id.evaluate_count_text, "field 'countText'");
      target.countText = finder.castView(view, R.id.evaluate_count_text, "field 'countText'");
      view = finder.findRequiredView(source, R.id.pay_invoice_number_text, "field 'numberText'");
      target.numberText = finder.castView(view, R.id.pay_invoice_number_text, "field 'numberText'");
      // VLine is declared as a plain View, so the found view is stored as is, without castView.
      view = finder.findRequiredView(source, R.id.v_line, "field 'VLine'");
      target.VLine = view;
      view = finder.findRequiredView(source, R.id.ll_pay_more_message, "field 'llMoreMessage'");
      target.llMoreMessage = finder.castView(view, R.id.ll_pay_more_message, "field 'llMoreMessage'");
      view = finder.findRequiredView(source, R.id.ll_other_message, "field 'llOtherMessage'");
      target.llOtherMessage = finder.castView(view, R.id.ll_other_message, "field 'llOtherMessage'");
      view = finder.findRequiredView(source, R.id.pay_invoice_address_text, "field 'addressText'");
      target.addressText = finder.castView(view, R.id.pay_invoice_address_text, "field 'addressText'");
      view = finder.findRequiredView(source, R.id.pay_invoice_phone_text, "field 'phoneText'");
      target.phoneText = finder.castView(view, R.id.pay_invoice_phone_text, "field 'phoneText'");
      view = finder.findRequiredView(source, R.id.pay_invoice_bank_text, "field 'bankText'");
      target.bankText = finder.castView(view, R.id.pay_invoice_bank_text, "field 'bankText'");
      view = finder.findRequiredView(source, R.id.pay_invoice_bank_num_text, "field 'bankNumText'");
      target.bankNumText = finder.castView(view, R.id.pay_invoice_bank_num_text, "field 'bankNumText'");
      view = finder.findRequiredView(source, R.id.ll_pay_invoice, "field 'llPayInvoice'");
      target.llPayInvoice = finder.castView(view, R.id.ll_pay_invoice, "field 'llPayInvoice'");
      view = finder.findRequiredView(source, R.id.ll_invoice, "field 'llInvoice'");
      target.llInvoice = finder.castView(view, R.id.ll_invoice, "field 'llInvoice'");
    }

    /**
     * Clears the same fields that inject set, in the same order, so the activity no longer holds
     * references to its views.
     */
    @Override public void reset(T target) {
      target.payMoneyNum = null;
      target.discountDescribe = null;
      target.moneyText = null;
      target.nameText = null;
      target.invoiceTitleText = null;
      target.paySuccessTalText = null;
      target.tvEvaluateTitle = null;
      target.tvMenuTitle = null;
      target.tvRestaurantEnvironmentTitle = null;
      target.txSytServiceTitle = null;
      target.srvMenuEvaluateStar = null;
      target.srvRestaurantEvaluateStar = null;
      target.srvServiceEvaluateStar = null;
      target.editText = null;
      target.llEvaluate = null;
      target.countText = null;
      target.numberText = null;
      target.VLine = null;
      target.llMoreMessage = null;
      target.llOtherMessage = null;
      target.addressText = null;
      target.phoneText = null;
      target.bankText = null;
      target.bankNumText = null;
      target.llPayInvoice = null;
      target.llInvoice = null;
    }
  }
