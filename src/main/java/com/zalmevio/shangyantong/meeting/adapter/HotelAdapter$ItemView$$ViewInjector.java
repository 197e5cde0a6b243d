/*
 * Binds the nine views of a hotel list row to the fields of HotelAdapter.ItemView, and clears them
 * again. inject finds each id in the source, failing on a missing one, and casts the view to the
 * field's type. reset nulls the same fields so the holder no longer keeps the views. The quoted
 * field names only label a lookup failure, so they should match the real field names.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.NetworkImageView;

public class HotelAdapter$ItemView$$ViewInjector<T extends HotelAdapter.ItemView>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hotel_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.hotel_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.hotel_people_text, "field 'peopleText'");
        target.peopleText = finder.castView(view, R.id.hotel_people_text, "field 'peopleText'");
        view = finder.findRequiredView(source, R.id.hotel_level_text, "field 'levelText'");
        target.levelText = finder.castView(view, R.id.hotel_level_text, "field 'levelText'");
        view = finder.findRequiredView(source, R.id.hotel_money_text, "field 'moneyText'");
        target.moneyText = finder.castView(view, R.id.hotel_money_text, "field 'moneyText'");
        view = finder.findRequiredView(source, R.id.hotel_distance_text, "field 'distanceText'");
        target.distanceText = finder
                .castView(view, R.id.hotel_distance_text, "field 'distanceText'");
        view = finder.findRequiredView(source, R.id.hotel_region_text, "field 'regionText'");
        target.regionText = finder.castView(view, R.id.hotel_region_text, "field 'regionText'");
        // lineView is a plain View, so it is assigned without a cast; HotelAdapter later replaces
        // its layout params to set the divider margin.
        view = finder.findRequiredView(source, R.id.hotel_line_view, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.hotel_image_view, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.hotel_image_view, "field 'imageView'");
        // enquiryIcon is cast to ImageView, which HotelAdapter relies on when it swaps the icon
        // drawable.
        view = finder.findRequiredView(source, R.id.hotel_add_enquiry_icon, "field 'enquiryIcon'");
        target.enquiryIcon = finder
                .castView(view, R.id.hotel_add_enquiry_icon, "field 'enquiryIcon'");
    }

    @Override
    public void reset(T target) {
        target.nameText = null;
        target.peopleText = null;
        target.levelText = null;
        target.moneyText = null;
        target.distanceText = null;
        target.regionText = null;
        target.lineView = null;
        target.imageView = null;
        target.enquiryIcon = null;
    }
}
