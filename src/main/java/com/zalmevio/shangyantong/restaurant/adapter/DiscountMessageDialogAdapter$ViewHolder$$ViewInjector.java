/*
 * Binds the three views of DiscountMessageDialogAdapter.ViewHolder by resource id and clears them
 * again. inject looks up each view in source and casts it to its field's type; reset nulls the
 * same fields.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.NetworkImageView;

public class DiscountMessageDialogAdapter$ViewHolder$$ViewInjector<T extends DiscountMessageDialogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.describe_title, "field 'describeTitle'");
    target.describeTitle = finder.castView(view, R.id.describe_title, "field 'describeTitle'");
    view = finder.findRequiredView(source, R.id.img_url, "field 'imgUrl'");
    target.imgUrl = finder.castView(view, R.id.img_url, "field 'imgUrl'");
    view = finder.findRequiredView(source, R.id.describe_content, "field 'describeContent'");
    target.describeContent = finder.castView(view, R.id.describe_content, "field 'describeContent'");
  }

  /**
   * Drops the view references so the holder no longer keeps the row's views.
   */
  @Override public void reset(T target) {
    target.describeTitle = null;
    target.imgUrl = null;
    target.describeContent = null;
  }
}
