/*
 * Binds five of the activity's views from its layout, by resource id, into the matching activity
 * fields. It also sends clicks on the reject and agree buttons to the activity's onClick, and
 * reset clears those same fields again.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class JNJWaitApproveOrderListActivity$$ViewInjector<T extends JNJWaitApproveOrderListActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is looked up with findRequiredView and then cast to its field's type. The quoted
   * description names the field in the error raised if the view is absent or has the wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jnj_wait_approve_order_user_name_text, "field 'userNameText'");
    target.userNameText = finder.castView(view, R.id.jnj_wait_approve_order_user_name_text, "field 'userNameText'");
    view = finder.findRequiredView(source, R.id.jnj_wait_approve_order_amount_text, "field 'amountText'");
    target.amountText = finder.castView(view, R.id.jnj_wait_approve_order_amount_text, "field 'amountText'");
    view = finder.findRequiredView(source, R.id.jnj_wait_approve_order_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.jnj_wait_approve_order_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.jnj_wait_approve_reject_btn, "field 'rejectBtn' and method 'onClick'");
    target.rejectBtn = finder.castView(view, R.id.jnj_wait_approve_reject_btn, "field 'rejectBtn'");
    // Both buttons share one handler, and the activity tells them apart by view id. The debouncing
    // listener ignores a repeat click that arrives before the current one has been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.jnj_wait_approve_agree_btn, "field 'agreeBtn' and method 'onClick'");
    target.agreeBtn = finder.castView(view, R.id.jnj_wait_approve_agree_btn, "field 'agreeBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Drops the view references so the activity no longer holds them. Any click listeners set in
   * inject stay on the views.
   */
  @Override public void reset(T target) {
    target.userNameText = null;
    target.amountText = null;
    target.listView = null;
    target.rejectBtn = null;
    target.agreeBtn = null;
  }
}
