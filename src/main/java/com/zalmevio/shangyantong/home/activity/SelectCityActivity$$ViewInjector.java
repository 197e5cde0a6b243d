/*
 * Binds the view fields of SelectCityActivity to the views in its layout, and clears them again.
 * inject looks up each resource id under source with findRequiredView and converts the view to the
 * field's type with castView. The quoted field name in each call identifies the field in the error
 * ButterKnife raises if the view is missing or has the wrong type. reset nulls the same six fields
 * so the activity stops holding references to its views.
 */
package com.zalmevio.shangyantong.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.ListIndexBar;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class SelectCityActivity$$ViewInjector<T extends SelectCityActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, so a layout without one of these ids fails
        // during injection and not later on first use.
        view = finder.findRequiredView(source, R.id.select_city_loading_view, "field 'loadingView'");
        target.loadingView = (QCLoadingView) finder.castView(view, R.id.select_city_loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.select_city_locate_layout, "field 'locateLayout'");
        target.locateLayout = (LinearLayout) finder.castView(view, R.id.select_city_locate_layout, "field 'locateLayout'");
        view = finder.findRequiredView(source, R.id.select_city_city_text, "field 'cityText'");
        target.cityText = (TextView) finder.castView(view, R.id.select_city_city_text, "field 'cityText'");
        view = finder.findRequiredView(source, R.id.select_city_progress_bar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.select_city_progress_bar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.city_list, "field 'cityListView'");
        target.cityListView = (PinnedSectionListView) finder.castView(view, R.id.city_list, "field 'cityListView'");
        view = finder.findRequiredView(source, R.id.index_bar, "field 'indexBar'");
        target.indexBar = (ListIndexBar) finder.castView(view, R.id.index_bar, "field 'indexBar'");
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields that inject assigned; a field added to inject needs a matching
        // line here.
        target.loadingView = null;
        target.locateLayout = null;
        target.cityText = null;
        target.progressBar = null;
        target.cityListView = null;
        target.indexBar = null;
    }
}
