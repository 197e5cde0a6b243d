/*
 * Binds OffstaffOrderConfirmActivity's layout to the activity: inject looks up three required
 * views and stores them in moneyEditText, numberText and nameText. It then attaches debounced
 * click listeners to the confirm button and the number layout, and both forward to target.onClick.
 * reset clears only the three fields; the click listeners stay on their views.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class OffstaffOrderConfirmActivity$$ViewInjector<T extends OffstaffOrderConfirmActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method in the error that findRequiredView raises when the
    // id is missing from source.
    view = finder.findRequiredView(source, R.id.offstaff_order_money_edit_text, "field 'moneyEditText'");
    target.moneyEditText = finder.castView(view, R.id.offstaff_order_money_edit_text, "field 'moneyEditText'");
    view = finder.findRequiredView(source, R.id.offstaff_order_number_txt, "field 'numberText'");
    target.numberText = finder.castView(view, R.id.offstaff_order_number_txt, "field 'numberText'");
    view = finder.findRequiredView(source, R.id.offstaff_order_confirm_restaurant_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.offstaff_order_confirm_restaurant_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.offstaff_order_confirm_btn, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before its posted re-enable
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_confirm_number_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.moneyEditText = null;
    target.numberText = null;
    target.nameText = null;
  }
}
