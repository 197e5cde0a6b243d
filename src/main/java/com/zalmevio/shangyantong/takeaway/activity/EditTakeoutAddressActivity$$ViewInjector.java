/*
 * Binds EditTakeoutAddressActivity's annotated views for ButterKnife. inject looks up each
 * required view in source by id, casts it into the matching target field, and attaches debouncing
 * click listeners that forward to target.onClick for the landmark text and the submit button.
 * reset clears the view fields again.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;

public class EditTakeoutAddressActivity$$ViewInjector<T extends EditTakeoutAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, naming both the field
    // and the click method that depend on it.
    view = finder.findRequiredView(source, R.id.tv_edit_takeout_address_landmark, "field 'tvLandmark' and method 'onClick'");
    target.tvLandmark = finder.castView(view, R.id.tv_edit_takeout_address_landmark, "field 'tvLandmark'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_edit_takeout_address_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_edit_takeout_address_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.tv_edit_takeout_old_address_name, "field 'tvOldAddressName'");
    target.tvOldAddressName = finder.castView(view, R.id.tv_edit_takeout_old_address_name, "field 'tvOldAddressName'");
    view = finder.findRequiredView(source, R.id.ll_edit_takeout_old_address, "field 'llOldAddress'");
    target.llOldAddress = finder.castView(view, R.id.ll_edit_takeout_old_address, "field 'llOldAddress'");
    // The submit button only gets a click listener, so it has no field and reset does not clear
    // it.
    view = finder.findRequiredView(source, R.id.btn_edit_takeout_address_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.tvLandmark = null;
    target.etAddress = null;
    target.tvOldAddressName = null;
    target.llOldAddress = null;
  }
}
