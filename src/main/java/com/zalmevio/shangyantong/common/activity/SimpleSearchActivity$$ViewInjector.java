/*
 * Binds SimpleSearchActivity's search field, result list and loading view by finding each required
 * view by resource id in the source and casting it to its field's type, which fails if the layout
 * lacks any of the three ids; reset sets all three fields back to null.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class SimpleSearchActivity$$ViewInjector<T extends SimpleSearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.search_edit_text, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.search_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.search_loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.search_loading_view, "field 'loadingView'");
  }

  /**
   * Drops every view reference held by the target.
   */
  @Override public void reset(T target) {
    target.searchEditText = null;
    target.listView = null;
    target.loadingView = null;
  }
}
