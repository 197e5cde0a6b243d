/*
 * Binds the photo grid screen's views to the activity's fields by resource id when inject runs,
 * and clears them again in reset. Every lookup goes through findRequiredView, so a layout that
 * lacks any of the five ids fails at injection instead of leaving a null field, and castView
 * checks each view's type.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class PhotoGridActivity$$ViewInjector<T extends com.zalmevio.shangyantong.picture.activity.PhotoGridActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.photo_wall_grid, "field 'mPhotoWall'");
    target.mPhotoWall = (GridView) finder.castView(view, R.id.photo_wall_grid, "field 'mPhotoWall'");
    view = (View) finder.findRequiredView(source, R.id.photo_count_text, "field 'countText'");
    target.countText = (TextView) finder.castView(view, R.id.photo_count_text, "field 'countText'");
    view = (View) finder.findRequiredView(source, R.id.photo_preview_text, "field 'previewText' and method 'onClick'");
    target.previewText = (TextView) finder.castView(view, R.id.photo_preview_text, "field 'previewText'");
    // Preview and finish both go to the activity's single onClick, which switches on the view id.
    // The debouncing wrapper drops repeated clicks that arrive in quick succession, so one tap
    // cannot start the next screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.photo_finish_text, "field 'finishText' and method 'onClick'");
    target.finishText = (TextView) finder.castView(view, R.id.photo_finish_text, "field 'finishText'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(android.view.View view) {
          target.onClick(view);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.loading_view, "field 'loadingView'");
    target.loadingView = (QCLoadingView) finder.castView(view, R.id.loading_view, "field 'loadingView'");
  }

  /**
   * Nulls each bound field so the activity keeps no references to views after unbinding.
   */
  @Override public void reset(T target) {
    target.mPhotoWall = null;
    target.countText = null;
    target.previewText = null;
    target.finishText = null;
    target.loadingView = null;
  }
}
