/*
 * Binds the order confirmation screen's widgets and click handling onto an OrderConfirmActivity
 * through ButterKnife's Injector contract. inject looks up each layout id in the given source,
 * casts it to the type of the matching target field where that field is more specific than View,
 * and stores it. Four of the views also get a debouncing click listener that forwards to the
 * target's single onClick(View), so the activity tells clicks apart by view id. reset clears every
 * bound field again and must only be called after inject on the same target.
 */
package com.zalmevio.shangyantong.order.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

/**
 * The type parameter lets the same injector fill a subclass of the activity, since every write
 * goes to fields declared on OrderConfirmActivity.
 */
public class OrderConfirmActivity$$ViewInjector<T extends com.zalmevio.shangyantong.order.activity.OrderConfirmActivity> implements ButterKnife.Injector<T> {

  /**
   * Each lookup is required, so a layout lacking any of these ids makes ButterKnife fail with the
   * quoted description naming the field, rather than leaving a null field behind.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds ButterKnife's error message; castView uses the field's
    // declared type, here HorizontalItemView, and a view of another type fails with the same
    // wording.
    view = finder.findRequiredView(source, R.id.order_confirm_prime_cost_item_view, "field 'primeCostItemView'");
    target.primeCostItemView = finder.castView(view, R.id.order_confirm_prime_cost_item_view, "field 'primeCostItemView'");
    // This description also names method 'onClick' because the same view is both stored and wired
    // as a click source below.
    view = finder.findRequiredView(source, R.id.order_confirm_people_item_view, "field 'peopleItemView' and method 'onClick'");
    target.peopleItemView = finder.castView(view, R.id.order_confirm_people_item_view, "field 'peopleItemView'");
    // DebouncingOnClickListener drops a rapid repeat click before it reaches doClick, so a double
    // tap produces one call to target.onClick.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // No castView here: the field is declared as a plain View, so the found view is assigned
    // directly; storeDiscountHintLayout below is handled the same way.
    view = finder.findRequiredView(source, R.id.order_confirm_margin_top_view, "field 'marginTopView'");
    target.marginTopView = view;
    view = finder.findRequiredView(source, R.id.order_confirm_discount_hint_text, "field 'discountHintText'");
    target.discountHintText = finder.castView(view, R.id.order_confirm_discount_hint_text, "field 'discountHintText'");
    view = finder.findRequiredView(source, R.id.order_confirm_store_discount_hint_text, "field 'storeDiscountHintText'");
    target.storeDiscountHintText = finder.castView(view, R.id.order_confirm_store_discount_hint_text, "field 'storeDiscountHintText'");
    view = finder.findRequiredView(source, R.id.order_confirm_store_discount_hint_layout, "field 'storeDiscountHintLayout'");
    target.storeDiscountHintLayout = view;
    view = finder.findRequiredView(source, R.id.order_confirm_non_discount_layout, "field 'nonDiscountLayout'");
    target.nonDiscountLayout = finder.castView(view, R.id.order_confirm_non_discount_layout, "field 'nonDiscountLayout'");
    view = finder.findRequiredView(source, R.id.order_confirm_non_discount_switch_btn, "field 'nonDiscountSwitchBtn'");
    target.nonDiscountSwitchBtn = finder.castView(view, R.id.order_confirm_non_discount_switch_btn, "field 'nonDiscountSwitchBtn'");
    view = finder.findRequiredView(source, R.id.order_confirm_non_discount_amount_layout, "field 'nonDiscountAmountLayout'");
    target.nonDiscountAmountLayout = finder.castView(view, R.id.order_confirm_non_discount_amount_layout, "field 'nonDiscountAmountLayout'");
    view = finder.findRequiredView(source, R.id.order_confirm_non_discount_amount_item_view, "field 'nonDiscountAmountItemView'");
    target.nonDiscountAmountItemView = finder.castView(view, R.id.order_confirm_non_discount_amount_item_view, "field 'nonDiscountAmountItemView'");
    view = finder.findRequiredView(source, R.id.order_confirm_non_discount_info_text, "field 'nonDiscountInfoText'");
    target.nonDiscountInfoText = finder.castView(view, R.id.order_confirm_non_discount_info_text, "field 'nonDiscountInfoText'");
    view = finder.findRequiredView(source, R.id.order_confirm_discount_layout, "field 'discountLayout'");
    target.discountLayout = finder.castView(view, R.id.order_confirm_discount_layout, "field 'discountLayout'");
    view = finder.findRequiredView(source, R.id.order_confirm_discount_text, "field 'discountText'");
    target.discountText = finder.castView(view, R.id.order_confirm_discount_text, "field 'discountText'");
    view = finder.findRequiredView(source, R.id.order_confirm_non_discount_reason_text, "field 'nonDiscountReasonText'");
    target.nonDiscountReasonText = finder.castView(view, R.id.order_confirm_non_discount_reason_text, "field 'nonDiscountReasonText'");
    view = finder.findRequiredView(source, R.id.order_confirm_discount_money_text, "field 'discountMoneyText'");
    target.discountMoneyText = finder.castView(view, R.id.order_confirm_discount_money_text, "field 'discountMoneyText'");
    view = finder.findRequiredView(source, R.id.order_confirm_money_text, "field 'moneyText'");
    target.moneyText = finder.castView(view, R.id.order_confirm_money_text, "field 'moneyText'");
    // The store-discount entrance text is a click source as well; the activity answers it by
    // relaunching itself with confirm type 4.
    view = finder.findRequiredView(source, R.id.order_confirm_store_discount_entrance_text, "field 'storeDiscountEntranceText' and method 'onClick'");
    target.storeDiscountEntranceText = finder.castView(view, R.id.order_confirm_store_discount_entrance_text, "field 'storeDiscountEntranceText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_confirm_phone_text, "field 'phoneText' and method 'onClick'");
    target.phoneText = finder.castView(view, R.id.order_confirm_phone_text, "field 'phoneText'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.order_confirm_photo_layout, "field 'photoLayout'");
    target.photoLayout = finder.castView(view, R.id.order_confirm_photo_layout, "field 'photoLayout'");
    // The pay button's clicks drive validation, optional photo upload and order confirmation in
    // the activity's onClick.
    view = finder.findRequiredView(source, R.id.order_confirm_pay_btn, "field 'payBtn' and method 'onClick'");
    target.payBtn = finder.castView(view, R.id.order_confirm_pay_btn, "field 'payBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all twenty fields set by inject so the activity no longer holds the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.primeCostItemView = null;
    target.peopleItemView = null;
    target.marginTopView = null;
    target.discountHintText = null;
    target.storeDiscountHintText = null;
    target.storeDiscountHintLayout = null;
    target.nonDiscountLayout = null;
    target.nonDiscountSwitchBtn = null;
    target.nonDiscountAmountLayout = null;
    target.nonDiscountAmountItemView = null;
    target.nonDiscountInfoText = null;
    target.discountLayout = null;
    target.discountText = null;
    target.nonDiscountReasonText = null;
    target.discountMoneyText = null;
    target.moneyText = null;
    target.storeDiscountEntranceText = null;
    target.phoneText = null;
    target.photoLayout = null;
    target.payBtn = null;
  }
}
