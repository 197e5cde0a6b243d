/*
 * Binds the realtabcontent view into JNJApplicantActivity.contentFrameLayout as a FrameLayout
 * during inject, failing when the view is absent or of another type, and clears the field again in
 * reset.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class JNJApplicantActivity$$ViewInjector<T extends JNJApplicantActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.realtabcontent, "field 'contentFrameLayout'");
    target.contentFrameLayout = (FrameLayout) finder.castView(view, R.id.realtabcontent, "field 'contentFrameLayout'");
  }

  @Override public void reset(T target) {
    target.contentFrameLayout = null;
  }
}
