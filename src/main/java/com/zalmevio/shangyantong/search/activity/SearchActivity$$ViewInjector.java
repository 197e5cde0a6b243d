/*
 * ButterKnife binding for SearchActivity. inject looks up the search box and the tab row and
 * stores them in the activity's package-visible fields; reset sets both to null again.
 */
package com.zalmevio.shangyantong.search.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;

public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the view, so
    // both ids must exist in search_activity.
    view = finder.findRequiredView(source, R.id.edit_search_key, "field 'editSearchKey'");
    target.editSearchKey = finder.castView(view, R.id.edit_search_key, "field 'editSearchKey'");
    view = finder.findRequiredView(source, R.id.ll_tab, "field 'llTab'");
    target.llTab = finder.castView(view, R.id.ll_tab, "field 'llTab'");
  }

  @Override public void reset(T target) {
    target.editSearchKey = null;
    target.llTab = null;
  }
}
