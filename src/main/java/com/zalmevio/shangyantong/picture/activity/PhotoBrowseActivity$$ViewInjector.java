/*
 * Binds three PhotoBrowseActivity view fields to their layout views by id, and sends clicks on the
 * finish text through a debouncing listener into the activity's onClick. inject has to run after
 * the content view is set, because findRequiredView looks the views up in the source.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class PhotoBrowseActivity$$ViewInjector<T extends com.zalmevio.shangyantong.picture.activity.PhotoBrowseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_browse_finish_text, "field 'finishText' and method 'onClick'");
    target.finishText = (TextView) finder.castView(view, R.id.album_browse_finish_text, "field 'finishText'");
    // The listener is attached to the view that was just bound to finishText, so target.onClick
    // receives that view and its id matches the finish case.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.album_browse_count_text, "field 'countText'");
    target.countText = (TextView) finder.castView(view, R.id.album_browse_count_text, "field 'countText'");
    view = finder.findRequiredView(source, R.id.album_bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.album_bottom_layout, "field 'bottomLayout'");
  }

  /**
   * Nulls the same three fields that inject assigned, so the activity no longer holds those views.
   */
  @Override public void reset(T target) {
    target.finishText = null;
    target.countText = null;
    target.bottomLayout = null;
  }
}
