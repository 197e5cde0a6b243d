/*
 * Binds TakeawayOrderNoticeActivity's views for ButterKnife. inject looks up the required web view
 * and sets the webView field, then wires confirm_btn and no_order_btn to the target's onClick
 * through debouncing listeners. Missing views make findRequiredView fail with the given
 * description. reset clears only the webView field.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class TakeawayOrderNoticeActivity$$ViewInjector<T extends com.zalmevio.shangyantong.takeaway.activity.TakeawayOrderNoticeActivity> implements butterknife.ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.takeaway_order_notice_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.takeaway_order_notice_web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
    // DebouncingOnClickListener ignores further taps that arrive before it re-enables, so a double
    // tap cannot run onClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.no_order_btn, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.webView = null;
  }
}
