/*
 * Assigns PhotoAlbumActivity's listView from the select_img_listView view when ButterKnife.inject
 * runs. reset sets the field back to null.
 */
package com.zalmevio.shangyantong.picture.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class PhotoAlbumActivity$$ViewInjector<T extends com.zalmevio.shangyantong.picture.activity.PhotoAlbumActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field in the error raised when the view is absent.
        view = finder.findRequiredView(source, R.id.select_img_listView, "field 'listView'");
        target.listView = finder.castView(view, R.id.select_img_listView, "field 'listView'");
    }

    @Override public void reset(T target) {
        target.listView = null;
    }
}
