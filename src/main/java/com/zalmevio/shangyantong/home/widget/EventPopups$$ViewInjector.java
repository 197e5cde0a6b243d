/*
 * Binds the popup's views for ButterKnife. inject looks up each required view in source and stores
 * the image and the content container on the target. It routes taps on the image and on the close
 * button to the target's handlers through debouncing listeners, so a rapid second tap is dropped.
 */
package com.zalmevio.shangyantong.home.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class EventPopups$$ViewInjector<T extends com.zalmevio.shangyantong.home.widget.EventPopups> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_content, "field 'imageView' and method 'jumpPage'");
    target.imageView = finder.castView(view, R.id.img_content, "field 'imageView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpPage(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
    // The close button is bound only to a method, so no field is set for it.
    view = finder.findRequiredView(source, R.id.img_close, "method 'closePopup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.closePopup(p0);
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.llContent = null;
  }
}
