/*
 * Binds the view with id refresh_list_view to the fragment's refreshListView field on inject and
 * sets the field back to null on reset. findRequiredView fails when the layout lacks that view.
 */
package com.zalmevio.shangyantong.approve.jnj.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class JNJUnApproveFragment$$ViewInjector<T extends JNJUnApproveFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_list_view, "field 'refreshListView'");
  }

  @Override public void reset(T target) {
    target.refreshListView = null;
  }
}
