/*
 * Binds the refresh_list_view view from the inflated layout into
 * UnApproveUserFragment.refreshListView as a PullToRefreshListView when inject runs, failing if
 * the view is missing, and sets that field back to null in reset.
 */
package com.zalmevio.shangyantong.approve.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class UnApproveUserFragment$$ViewInjector<T extends UnApproveUserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_list_view, "field 'refreshListView'");
  }

  @Override public void reset(T target) {
    target.refreshListView = null;
  }
}
