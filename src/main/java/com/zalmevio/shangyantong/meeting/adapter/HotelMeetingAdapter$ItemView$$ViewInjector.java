/*
 * Binds the five view fields of HotelMeetingAdapter.ItemView from a row view. inject looks up each
 * id with findRequiredView, which fails on a missing view, and casts it to the field's type; reset
 * sets the same fields back to null.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class HotelMeetingAdapter$ItemView$$ViewInjector<T extends HotelMeetingAdapter.ItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The field description in each lookup identifies which binding failed when the layout lacks
    // that id.
    view = finder.findRequiredView(source, R.id.hotel_meeting_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.hotel_meeting_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.hotel_meeting_area_text, "field 'areaText'");
    target.areaText = finder.castView(view, R.id.hotel_meeting_area_text, "field 'areaText'");
    view = finder.findRequiredView(source, R.id.hotel_meeting_people_num_text, "field 'peopleNumText'");
    target.peopleNumText = finder.castView(view, R.id.hotel_meeting_people_num_text, "field 'peopleNumText'");
    view = finder.findRequiredView(source, R.id.hotel_meeting_money_day_text, "field 'moneyDayText'");
    target.moneyDayText = finder.castView(view, R.id.hotel_meeting_money_day_text, "field 'moneyDayText'");
    view = finder.findRequiredView(source, R.id.hotel_meeting_line_view, "field 'lineView'");
    // lineView is a plain View, so the found view is assigned without casting.
    target.lineView = view;
  }

  @Override public void reset(T target) {
    target.nameText = null;
    target.areaText = null;
    target.peopleNumText = null;
    target.moneyDayText = null;
    target.lineView = null;
  }
}
