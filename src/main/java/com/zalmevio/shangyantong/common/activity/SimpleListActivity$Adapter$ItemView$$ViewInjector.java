/*
 * Binds one list row's holder fields: the text is cast to its TextView field, while the divider is
 * stored as a plain View with no cast, and reset nulls both fields.
 */
package com.zalmevio.shangyantong.common.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class SimpleListActivity$Adapter$ItemView$$ViewInjector<T extends SimpleListActivity.Adapter.ItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_item_select_city, "field 'textView'");
    target.textView = finder.castView(view, R.id.text_item_select_city, "field 'textView'");
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    // No cast is needed here because lineView is declared as a plain View.
    target.lineView = view;
  }

  @Override public void reset(T target) {
    target.textView = null;
    target.lineView = null;
  }
}
