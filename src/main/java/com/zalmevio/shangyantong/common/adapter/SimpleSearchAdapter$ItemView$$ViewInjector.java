/*
 * Binds and unbinds the two views of a SimpleSearchAdapter.ItemView holder: inject looks up each
 * view in the source by resource id and stores it on the target, and reset clears both fields.
 */
package com.zalmevio.shangyantong.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class SimpleSearchAdapter$ItemView$$ViewInjector<T extends SimpleSearchAdapter.ItemView> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_item_select_city, "field 'textView'");
        // castView narrows the found view to the TextView field type, and a missing id makes
        // findRequiredView fail.
        target.textView = finder.castView(view, R.id.text_item_select_city, "field 'textView'");
        view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.lineView = view;
    }

    @Override
    public void reset(T target) {
        target.textView = null;
        target.lineView = null;
    }
}
