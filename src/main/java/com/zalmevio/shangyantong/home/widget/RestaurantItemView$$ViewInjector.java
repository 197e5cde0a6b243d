/*
 * Binds a RestaurantItemView's imgUnsignedHot field through ButterKnife: inject finds the required
 * view by id in the source, casts it to ImageView and assigns it, while reset clears the field to
 * null.
 */
package com.zalmevio.shangyantong.home.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class RestaurantItemView$$ViewInjector<T extends com.zalmevio.shangyantong.home.widget.RestaurantItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_unsigned_hot, "field 'imgUnsignedHot'");
    target.imgUnsignedHot = (ImageView) finder.castView(view, R.id.img_unsigned_hot, "field 'imgUnsignedHot'");
  }

  @Override public void reset(T target) {
    target.imgUnsignedHot = null;
  }
}
