/*
 * Binds the search field and result list of SearchLandmarkActivity to the views in its layout, and
 * sends taps on the back image to the activity's onClick through a listener that suppresses rapid
 * repeat clicks. The inject method runs while the layout is inflated, and reset clears the two
 * stored view references again.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ClearEditText;

public class SearchLandmarkActivity$$ViewInjector<T extends SearchLandmarkActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout has no view with this
        // id, so the layout must contain every id used here.
        view = finder.findRequiredView(source, R.id.search_landmark_search_key_edit_text, "field 'searchKeyEditText'");
        target.searchKeyEditText = finder.castView(view, R.id.search_landmark_search_key_edit_text, "field 'searchKeyEditText'");
        view = finder.findRequiredView(source, R.id.search_landmark_list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.search_landmark_list_view, "field 'listView'");
        // The back view is only wired for clicks and is not stored in a field, which is why reset
        // does not touch it.
        view = finder.findRequiredView(source, R.id.search_landmark_back_image_view, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void reset(T target) {
        target.searchKeyEditText = null;
        target.listView = null;
    }
}
