/*
 * Binds three views of a hotel-introduction layout, found by resource id in the source, onto a
 * HotelIntroduceItemView's fields, and nulls them in reset. ButterKnife.inject reaches this class
 * by its name, so inject must run before the target's fields are read.
 */
package com.zalmevio.shangyantong.meeting.itemView;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class HotelIntroduceItemView$$ViewInjector<T extends HotelIntroduceItemView>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is required: an id missing from the source makes the finder fail, and the quoted
    // text names the field in that error.
    view = (View) finder.findRequiredView(source, R.id.hotel_name, "field 'hotelName'");
    target.hotelName = (TextView) finder.castView(view, R.id.hotel_name, "field 'hotelName'");
    view = (View) finder.findRequiredView(source, R.id.bottom_layout, "field 'btn'");
    target.btn = (TextView) finder.castView(view, R.id.bottom_layout, "field 'btn'");
    view = (View) finder.findRequiredView(source, R.id.hotel_list_view, "field 'hotelListView'");
    target.hotelListView = (ListView) finder.castView(view, R.id.hotel_list_view, "field 'hotelListView'");
  }

  @Override
  public void reset(T target) {
    // Mirrors inject field for field, so a field added there needs a line here.
    target.hotelName = null;
    target.btn = null;
    target.hotelListView = null;
  }
}
