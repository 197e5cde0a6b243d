/*
 * Binds the fields of the SearchLandmarkAdapter row holder to views in a row layout. inject looks
 * up the address text, the landmark text and the divider by id as required views, then casts them
 * to the field types. reset sets all three fields back to null. The quoted field names label the
 * error raised when a view is missing.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class SearchLandmarkAdapter$ViewHolder$$ViewInjector<T extends SearchLandmarkAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.search_landmark_address_text, "field 'addressText'");
        target.addressText = finder.castView(view, R.id.search_landmark_address_text, "field 'addressText'");
        view = (View) finder.findRequiredView(source, R.id.search_landmark_landmark_text, "field 'landmarkText'");
        target.landmarkText = finder.castView(view, R.id.search_landmark_landmark_text, "field 'landmarkText'");
        view = (View) finder.findRequiredView(source, R.id.search_landmark_line_view, "field 'lineView'");
        target.lineView = view;
    }

    @Override
    public void reset(T target) {
        target.addressText = null;
        target.landmarkText = null;
        target.lineView = null;
    }
}
