/*
 * Connects PayGuaranteeActivity's three text fields and its phone-button click handler to views
 * found in the given source. inject looks up each required view by id, casts it into the matching
 * field, and makes the phone button call target.onClick. reset sets the three fields to null.
 */
package com.zalmevio.shangyantong.pay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class PayGuaranteeActivity$$ViewInjector<T extends com.zalmevio.shangyantong.pay.activity.PayGuaranteeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pay_money_text, "field 'moneyText'");
    target.moneyText = finder.castView(view, R.id.pay_money_text, "field 'moneyText'");
    view = finder.findRequiredView(source, R.id.pay_invoice_title_text, "field 'invoiceTitleText'");
    target.invoiceTitleText = finder.castView(view, R.id.pay_invoice_title_text, "field 'invoiceTitleText'");
    view = finder.findRequiredView(source, R.id.pay_restaurant_invoice_title_text, "field 'restaurantInvoiceTitleText'");
    target.restaurantInvoiceTitleText = finder.castView(view, R.id.pay_restaurant_invoice_title_text, "field 'restaurantInvoiceTitleText'");
    // The debouncing listener ignores rapid repeated taps, so target.onClick runs once per burst
    // of taps.
    view = finder.findRequiredView(source, R.id.pay_guarantee_phone_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    // Only the fields are cleared; the phone button keeps its listener.
    target.moneyText = null;
    target.invoiceTitleText = null;
    target.restaurantInvoiceTitleText = null;
  }
}
