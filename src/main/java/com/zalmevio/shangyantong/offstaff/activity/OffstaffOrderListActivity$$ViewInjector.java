/*
 * Binds the two views that an OffstaffOrderListActivity reads, by their resource ids. inject looks
 * each id up in source, fails if the view is absent, casts it to the field's type and stores it on
 * target. reset sets both fields back to null.
 */
package com.zalmevio.shangyantong.offstaff.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.RefreshListView;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class OffstaffOrderListActivity$$ViewInjector<T extends com.zalmevio.shangyantong.offstaff.activity.OffstaffOrderListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (RefreshListView) finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (QCLoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.loadingView = null;
  }
}
