/*
 * Binds the hotel filter screen's views to the fields of a HotelFilterListActivity, and sends
 * clicks on the search text, the delete icon and the back image to its onClick. inject looks up
 * each view by id in the source, casts it to the field's type and stores it. reset nulls those
 * same fields so the activity no longer holds the views.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class HotelFilterListActivity$$ViewInjector<T extends HotelFilterListActivity> implements ButterKnife.Injector<T> {

    /**
     * Every lookup is required, so a layout missing one of these ids makes inject fail rather than
     * leave a null field. The string argument names the field or method in that failure message.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hotel_filter_overall_loading_view, "field 'overallLoadingView'");
        target.overallLoadingView = finder.castView(view, R.id.hotel_filter_overall_loading_view, "field 'overallLoadingView'");
        view = finder.findRequiredView(source, R.id.hotel_filter_list_loading_view, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.hotel_filter_list_loading_view, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.hotel_filter_list_filter_bar, "field 'filterBar'");
        target.filterBar = finder.castView(view, R.id.hotel_filter_list_filter_bar, "field 'filterBar'");
        view = finder.findRequiredView(source, R.id.hotel_filter_enquiry_view, "field 'enquiryView'");
        target.enquiryView = finder.castView(view, R.id.hotel_filter_enquiry_view, "field 'enquiryView'");
        view = finder.findRequiredView(source, R.id.meeting_filter_search_text, "field 'searchText' and method 'onClick'");
        target.searchText = finder.castView(view, R.id.meeting_filter_search_text, "field 'searchText'");
        // DebouncingOnClickListener passes only the first of several rapid repeated clicks on to
        // doClick, so a double tap reaches onClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.meeting_filter_text_delete_icon, "field 'textDeleteIcon' and method 'onClick'");
        target.textDeleteIcon = finder.castView(view, R.id.meeting_filter_text_delete_icon, "field 'textDeleteIcon'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.hotel_list_view, "field 'listView'");
        target.listView = finder.castView(view, R.id.hotel_list_view, "field 'listView'");
        // The back image has no field, only a click listener, which is why reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.hotel_filter_back_image, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Clears exactly the seven fields that inject assigned. The click listeners set on the views
     * are left in place.
     */
    @Override public void reset(T target) {
        target.overallLoadingView = null;
        target.loadingView = null;
        target.filterBar = null;
        target.enquiryView = null;
        target.searchText = null;
        target.textDeleteIcon = null;
        target.listView = null;
    }
}
