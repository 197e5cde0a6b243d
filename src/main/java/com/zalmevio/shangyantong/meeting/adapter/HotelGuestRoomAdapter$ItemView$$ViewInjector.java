/*
 * Binds the seven view fields of HotelGuestRoomAdapter.ItemView. inject looks each id up in the
 * source view, fails through findRequiredView if one is absent, and casts it to the field's type,
 * while reset nulls the same fields. ButterKnife finds this class by its name when ItemView calls
 * ButterKnife.inject.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;

public class HotelGuestRoomAdapter$ItemView$$ViewInjector<T extends HotelGuestRoomAdapter.ItemView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the target field, so a view missing from the inflated layout
    // produces an error pointing at that field.
    view = finder.findRequiredView(source, R.id.hotel_guest_room_name_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.hotel_guest_room_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.hotel_guest_room_area_text, "field 'areaText'");
    target.areaText = finder.castView(view, R.id.hotel_guest_room_area_text, "field 'areaText'");
    view = finder.findRequiredView(source, R.id.hotel_guest_room_num_text, "field 'numText'");
    target.numText = finder.castView(view, R.id.hotel_guest_room_num_text, "field 'numText'");
    view = finder.findRequiredView(source, R.id.hotel_guest_room_have_breakfast_text, "field 'haveBreakfastText'");
    target.haveBreakfastText = finder.castView(view, R.id.hotel_guest_room_have_breakfast_text, "field 'haveBreakfastText'");
    view = finder.findRequiredView(source, R.id.hotel_guest_room_have_broadband_text, "field 'haveBroadbandText'");
    target.haveBroadbandText = finder.castView(view, R.id.hotel_guest_room_have_broadband_text, "field 'haveBroadbandText'");
    view = finder.findRequiredView(source, R.id.hotel_guest_room_money_day_text, "field 'moneyDayText'");
    target.moneyDayText = finder.castView(view, R.id.hotel_guest_room_money_day_text, "field 'moneyDayText'");
    // lineView is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.hotel_guest_room_line_view, "field 'lineView'");
    target.lineView = view;
  }

  /**
   * Dropping these references lets the row's views be collected once the holder is no longer used.
   */
  @Override public void reset(T target) {
    target.nameText = null;
    target.areaText = null;
    target.numText = null;
    target.haveBreakfastText = null;
    target.haveBroadbandText = null;
    target.moneyDayText = null;
    target.lineView = null;
  }
}
