/*
 * Wires VerifyFragmentDialog to its inflated layout. inject looks up the code input and the
 * get-code text and stores them in the target's fields. It also routes clicks on the get-code
 * text, the cancel button and the submit button to target.onClick through debouncing listeners.
 * reset clears the two fields again.
 */
package com.zalmevio.shangyantong.pay.fragement;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;

public class VerifyFragmentDialog$$ViewInjector<T extends VerifyFragmentDialog> implements ButterKnife.Injector<T>{

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field or method in that error.
    view = finder.findRequiredView(source, R.id.verify_code_edit_text, "field 'codeEditText'");
    target.codeEditText = finder.castView(view, R.id.verify_code_edit_text, "field 'codeEditText'");
    view = finder.findRequiredView(source, R.id.verify_code_text, "field 'getVerifyCodeText' and method 'onClick'");
    target.getVerifyCodeText = finder.castView(view, R.id.verify_code_text, "field 'getVerifyCodeText'");
    // DebouncingOnClickListener ignores taps that come in rapid succession, so a quick double tap
    // calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_cancel_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.verify_submit_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.codeEditText = null;
    target.getVerifyCodeText = null;
  }
}
