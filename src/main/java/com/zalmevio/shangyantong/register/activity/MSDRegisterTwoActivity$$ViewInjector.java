/*
 * Binds MSDRegisterTwoActivity's annotated view fields to the views in its layout for ButterKnife.
 * inject looks up each id in source, casts the view to the field's type and stores it on target.
 * It also attaches a debouncing click listener that forwards to target.onClick, for the confirm
 * button and the invoice title item. reset sets the same seven fields back to null. The field and
 * method names here must match those declared in MSDRegisterTwoActivity, which keeps them
 * non-private so this class can assign them.
 */
package com.zalmevio.shangyantong.register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.HorizontalItemView;

public class MSDRegisterTwoActivity$$ViewInjector<T extends com.zalmevio.shangyantong.register.activity.MSDRegisterTwoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the id is not in the inflated layout,
    // so every view listed here must exist in it.
    view = finder.findRequiredView(source, R.id.ucb_register_two_confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = (Button) finder.castView(view, R.id.ucb_register_two_confirm_btn, "field 'confirmBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on confirm sends a
    // single register request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
    target.jobNumberItemView = (HorizontalItemView) finder.castView(view, R.id.register_two_job_number_item_view, "field 'jobNumberItemView'");
    view = finder.findRequiredView(source, R.id.register_two_surname_item_view, "field 'surnameItemView'");
    target.surnameItemView = (HorizontalItemView) finder.castView(view, R.id.register_two_surname_item_view, "field 'surnameItemView'");
    view = finder.findRequiredView(source, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView' and method 'onClick'");
    target.invoiceTitleItemView = (HorizontalItemView) finder.castView(view, R.id.register_two_invoice_title_item_view, "field 'invoiceTitleItemView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rb_register_mister, "field 'rbRegisterMister'");
    target.rbRegisterMister = (RadioButton) finder.castView(view, R.id.rb_register_mister, "field 'rbRegisterMister'");
    view = finder.findRequiredView(source, R.id.rb_register_lady, "field 'rbRegisterLady'");
    target.rbRegisterLady = (RadioButton) finder.castView(view, R.id.rb_register_lady, "field 'rbRegisterLady'");
    view = finder.findRequiredView(source, R.id.rg_register, "field 'rgRegister'");
    target.rgRegister = (RadioGroup) finder.castView(view, R.id.rg_register, "field 'rgRegister'");
  }

  /**
   * Drops every view reference that inject stored, so the target no longer holds views after
   * ButterKnife resets it.
   */
  @Override public void reset(T target) {
    target.confirmBtn = null;
    target.jobNumberItemView = null;
    target.surnameItemView = null;
    target.invoiceTitleItemView = null;
    target.rbRegisterMister = null;
    target.rbRegisterLady = null;
    target.rgRegister = null;
  }
}
