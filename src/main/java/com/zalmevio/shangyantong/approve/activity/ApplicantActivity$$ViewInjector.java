/*
 * ButterKnife binding for ApplicantActivity. inject() finds the view with id realtabcontent in the
 * given source, fails if it is absent, and casts it into contentFrameLayout. reset() clears that
 * field again.
 */
package com.zalmevio.shangyantong.approve.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class ApplicantActivity$$ViewInjector<T extends ApplicantActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.realtabcontent, "field 'contentFrameLayout'");
    // castView casts to the field's type, FrameLayout.
    target.contentFrameLayout = finder.castView(view, R.id.realtabcontent, "field 'contentFrameLayout'");
  }

  @Override public void reset(T target) {
    target.contentFrameLayout = null;
  }
}
