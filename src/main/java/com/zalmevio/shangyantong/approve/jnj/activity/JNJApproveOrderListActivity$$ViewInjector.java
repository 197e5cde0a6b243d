/*
 * Binds the approve_order_list_view view into JNJApproveOrderListActivity.orderListView as a
 * PullToRefreshListView during inject, failing when it is missing or of another type, and sets the
 * field back to null in reset.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class JNJApproveOrderListActivity$$ViewInjector<T extends JNJApproveOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.approve_order_list_view, "field 'orderListView'");
    target.orderListView = (PullToRefreshListView) finder.castView(view, R.id.approve_order_list_view, "field 'orderListView'");
  }

  @Override public void reset(T target) {
    target.orderListView = null;
  }
}
