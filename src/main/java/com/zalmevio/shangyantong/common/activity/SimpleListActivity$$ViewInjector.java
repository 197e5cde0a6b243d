/*
 * Binds SimpleListActivity's list, loading and title views by looking each one up by resource id
 * in the source and casting it to its field's type, while reset nulls the same three fields. All
 * three lookups use findRequiredView, so the inflated layout must contain every one of these ids.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class SimpleListActivity$$ViewInjector<T extends SimpleListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.simple_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.simple_list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.simple_loading_view, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.simple_loading_view, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.simple_title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.simple_title_text, "field 'titleText'");
  }

  /**
   * Clears all three bindings so the target no longer holds references to the views.
   */
  @Override public void reset(T target) {
    target.listView = null;
    target.loadingView = null;
    target.titleText = null;
  }
}
