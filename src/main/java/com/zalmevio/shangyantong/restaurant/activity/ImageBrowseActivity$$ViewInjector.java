/*
 * Binds ImageBrowseActivity's views from its layout. Each of the three fields is looked up as a
 * required view and cast to its field type. The back image gets a debounced click listener that
 * forwards to the activity's onClick. inject must run after the layout is set, and reset clears
 * the fields again.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCViewPager;

public class ImageBrowseActivity$$ViewInjector<T extends com.zalmevio.shangyantong.restaurant.activity.ImageBrowseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.image_browse_view_pager, "field 'viewPager'");
    target.viewPager = (QCViewPager) finder.castView(view, R.id.image_browse_view_pager, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.image_browse_title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.image_browse_title_text, "field 'titleText'");
    view = (View) finder.findRequiredView(source, R.id.image_browse_index_layout, "field 'indexLayout'");
    target.indexLayout = (LinearLayout) finder.castView(view, R.id.image_browse_index_layout, "field 'indexLayout'");
    // The back image is not stored in any field and only receives the listener, so reset has
    // nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.image_browse_back_img, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.titleText = null;
    target.indexLayout = null;
  }
}
