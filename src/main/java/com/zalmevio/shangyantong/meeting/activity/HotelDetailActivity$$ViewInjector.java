/*
 * Binds the hotel detail screen's views to its activity and routes taps on them into the activity,
 * in the form the ButterKnife library expects. inject looks up each required view by resource ID,
 * casts it to the field's type and stores it on the target. Six clickable views, two of which also
 * have fields, get a listener that forwards to the activity's single onClick, which then switches
 * on the view ID. reset later clears only the stored fields, so the pair must run inject first and
 * reset once the views are no longer needed.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.shangyantong.widget.QCScrollView;

/**
 * The type bound ties this injector to HotelDetailActivity and its subclasses, because it writes
 * the activity's package-private fields directly.
 */
public class HotelDetailActivity$$ViewInjector<T extends com.zalmevio.shangyantong.meeting.activity.HotelDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Runs each lookup in order and assigns as it goes; source is whatever the Finder searches, here
   * the activity itself. If any ID is missing or any cast fails, ButterKnife throws, and the
   * fields already written stay set. The quoted text is only used to name the field or method in
   * that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hotel_detail_scroll_view, "field 'scrollView'");
    target.scrollView = (QCScrollView) finder.castView(view, R.id.hotel_detail_scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.hotel_detail_title_layout, "field 'titleLayout'");
    // No castView here because titleLayout is declared as a plain View, so the found view is
    // stored as is; the same holds for the two background views below.
    target.titleLayout = view;
    view = finder.findRequiredView(source, R.id.hotel_detail_title_text, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.hotel_detail_title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.hotel_detail_back_background_view, "field 'backBackgroundView'");
    target.backBackgroundView = view;
    view = finder.findRequiredView(source, R.id.hotel_detail_collecting_background_view, "field 'collectingBackgroundView'");
    target.collectingBackgroundView = view;
    view = finder.findRequiredView(source, R.id.hotel_detail_collecting_image, "field 'collectingImageView'");
    target.collectingImageView = (ImageView) finder.castView(view, R.id.hotel_detail_collecting_image, "field 'collectingImageView'");
    view = finder.findRequiredView(source, R.id.hotel_detail_out_door_layout, "field 'outDoorLayout'");
    target.outDoorLayout = (RelativeLayout) finder.castView(view, R.id.hotel_detail_out_door_layout, "field 'outDoorLayout'");
    view = finder.findRequiredView(source, R.id.hotel_detail_out_default_icon, "field 'outDefaultIcon'");
    target.outDefaultIcon = (ImageView) finder.castView(view, R.id.hotel_detail_out_default_icon, "field 'outDefaultIcon'");
    view = finder.findRequiredView(source, R.id.hotel_detail_out_door_image, "field 'outDoorImageView'");
    target.outDoorImageView = (NetworkImageView) finder.castView(view, R.id.hotel_detail_out_door_image, "field 'outDoorImageView'");
    view = finder.findRequiredView(source, R.id.hotel_detail_address_text, "field 'addressText'");
    target.addressText = (TextView) finder.castView(view, R.id.hotel_detail_address_text, "field 'addressText'");
    view = finder.findRequiredView(source, R.id.hotel_detail_service_configuration_title_text, "field 'serviceConfigurationTitleText'");
    target.serviceConfigurationTitleText = (TextView) finder.castView(view, R.id.hotel_detail_service_configuration_title_text, "field 'serviceConfigurationTitleText'");
    view = finder.findRequiredView(source, R.id.hotel_detail_add_enquiry_Layout, "field 'addEnquiryLayout'");
    target.addEnquiryLayout = (LinearLayout) finder.castView(view, R.id.hotel_detail_add_enquiry_Layout, "field 'addEnquiryLayout'");
    view = finder.findRequiredView(source, R.id.hotel_detail_hotel_float_name_text, "field 'floatNameText'");
    target.floatNameText = (TextView) finder.castView(view, R.id.hotel_detail_hotel_float_name_text, "field 'floatNameText'");
    view = finder.findRequiredView(source, R.id.hotel_detail_hotel_name_text, "field 'nameText'");
    target.nameText = (TextView) finder.castView(view, R.id.hotel_detail_hotel_name_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.hotel_detail_float_level_text, "field 'floatLevelText'");
    target.floatLevelText = (TextView) finder.castView(view, R.id.hotel_detail_float_level_text, "field 'floatLevelText'");
    view = finder.findRequiredView(source, R.id.hotel_detail_level_text, "field 'levelText'");
    target.levelText = (TextView) finder.castView(view, R.id.hotel_detail_level_text, "field 'levelText'");
    // The description names both the field and onClick because this one view is bound twice, first
    // to floatAddEnquiryBtn and then to a click listener.
    view = finder.findRequiredView(source, R.id.hotel_detail_float_add_enquiry_button, "field 'floatAddEnquiryBtn' and method 'onClick'");
    target.floatAddEnquiryBtn = (Button) finder.castView(view, R.id.hotel_detail_float_add_enquiry_button, "field 'floatAddEnquiryBtn'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a rapid double tap calls onClick only once. Passing the view on lets the
    // activity tell the six sources apart.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hotel_detail_add_enquiry_button, "field 'addEnquiryBtn' and method 'onClick'");
    target.addEnquiryBtn = (Button) finder.castView(view, R.id.hotel_detail_add_enquiry_button, "field 'addEnquiryBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hotel_detail_enquiry_view, "field 'enquiryView'");
    target.enquiryView = (EnquiryView) finder.castView(view, R.id.hotel_detail_enquiry_view, "field 'enquiryView'");
    view = finder.findRequiredView(source, R.id.hotel_detail_meting_list_view, "field 'metingListView'");
    target.metingListView = (ListView) finder.castView(view, R.id.hotel_detail_meting_list_view, "field 'metingListView'");
    view = finder.findRequiredView(source, R.id.hotel_detail_guest_room_list_view, "field 'guestRoomListView'");
    target.guestRoomListView = (ListView) finder.castView(view, R.id.hotel_detail_guest_room_list_view, "field 'guestRoomListView'");
    // This view has no field in the activity; it is looked up only to attach the listener, so
    // reset has nothing to clear for it. The same applies to the other three listener-only layouts
    // below.
    view = finder.findRequiredView(source, R.id.hotel_detail_back_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hotel_detail_collecting_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hotel_detail_address_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.hotel_detail_service_configuration_title_layout, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the 21 injected fields. The click listeners attached in inject stay on their views and
   * are not removed here.
   */
  @Override public void reset(T target) {
    target.scrollView = null;
    target.titleLayout = null;
    target.titleText = null;
    target.backBackgroundView = null;
    target.collectingBackgroundView = null;
    target.collectingImageView = null;
    target.outDoorLayout = null;
    target.outDefaultIcon = null;
    target.outDoorImageView = null;
    target.addressText = null;
    target.serviceConfigurationTitleText = null;
    target.addEnquiryLayout = null;
    target.floatNameText = null;
    target.nameText = null;
    target.floatLevelText = null;
    target.levelText = null;
    target.floatAddEnquiryBtn = null;
    target.addEnquiryBtn = null;
    target.enquiryView = null;
    target.metingListView = null;
    target.guestRoomListView = null;
  }
}
