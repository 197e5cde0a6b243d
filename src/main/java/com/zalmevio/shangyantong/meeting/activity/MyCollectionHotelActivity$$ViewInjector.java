/*
 * ButterKnife injector for MyCollectionHotelActivity. inject looks up seven views by resource id
 * in the given source, casts each to its field's declared type, and assigns it to the target's
 * package-visible fields. reset sets the same fields back to null. findRequiredView fails when an
 * id is not found, and the quoted string names the field in that error. defaultsLayout is assigned
 * without a cast because its field is a plain View.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.QCLoadingView;

public class MyCollectionHotelActivity$$ViewInjector<T extends MyCollectionHotelActivity> implements ButterKnife.Injector<T> {
  /**
   * Reached through ButterKnife.inject(this) in the activity's onCreate after setContentView, so
   * each of these ids must exist in my_collection_hotel_activity.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.my_collection_loading_view, "field 'loadingView'");
    target.loadingView = (QCLoadingView) finder.castView(view, R.id.my_collection_loading_view, "field 'loadingView'");
    view = (View) finder.findRequiredView(source, R.id.my_collection_enquiry_view, "field 'enquiryView'");
    target.enquiryView = (EnquiryView) finder.castView(view, R.id.my_collection_enquiry_view, "field 'enquiryView'");
    view = (View) finder.findRequiredView(source, R.id.my_collection_defaults_layout, "field 'defaultsLayout'");
    target.defaultsLayout = view;
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'defaultImgIcon'");
    target.defaultImgIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'defaultImgIcon'");
    view = (View) finder.findRequiredView(source, R.id.text, "field 'defaultText'");
    target.defaultText = (TextView) finder.castView(view, R.id.text, "field 'defaultText'");
    view = (View) finder.findRequiredView(source, R.id.company_procurement_btn, "field 'defaultBtn'");
    target.defaultBtn = (Button) finder.castView(view, R.id.company_procurement_btn, "field 'defaultBtn'");
    view = (View) finder.findRequiredView(source, R.id.my_collection_list_view, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.my_collection_list_view, "field 'listView'");
  }

  /**
   * Clears the same seven references that inject sets, so the target keeps no views after reset.
   */
  @Override public void reset(T target) {
    target.loadingView = null;
    target.enquiryView = null;
    target.defaultsLayout = null;
    target.defaultImgIcon = null;
    target.defaultText = null;
    target.defaultBtn = null;
    target.listView = null;
  }
}
