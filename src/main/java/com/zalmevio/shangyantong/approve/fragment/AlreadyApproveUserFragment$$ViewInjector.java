/*
 * Binds the target fragment's refreshListView to the view with id refresh_list_view inside source,
 * where findRequiredView reports the named field if the id is absent, and reset clears the field
 * again.
 */
package com.zalmevio.shangyantong.approve.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

public class AlreadyApproveUserFragment$$ViewInjector<T extends com.zalmevio.shangyantong.approve.fragment.AlreadyApproveUserFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_list_view, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.refresh_list_view, "field 'refreshListView'");
  }

  @Override public void reset(T target) {
    target.refreshListView = null;
  }
}
