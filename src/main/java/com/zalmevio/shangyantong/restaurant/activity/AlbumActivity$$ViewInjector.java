/*
 * Binds AlbumActivity's gridView field to the album_grid_view view in inject, using ButterKnife's
 * required lookup so that a missing view fails at that point, and sets the field back to null in
 * reset.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class AlbumActivity$$ViewInjector<T extends AlbumActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.album_grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.album_grid_view, "field 'gridView'");
  }

  @Override
  public void reset(T target) {
    target.gridView = null;
  }
}
