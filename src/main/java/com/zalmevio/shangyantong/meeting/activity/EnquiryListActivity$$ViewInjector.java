/*
 * Binds EnquiryListActivity's views by id: the list view and the loading layout go into the
 * activity's package-visible fields. Clicks on the enquiry button go to the activity's onClick
 * through a listener that drops rapid repeat clicks. reset clears the two fields again.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class EnquiryListActivity$$ViewInjector<T extends EnquiryListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so a layout
    // missing any of these three ids stops injection.
    view = finder.findRequiredView(source, R.id.enquiry_listview, "field 'enquiryListView'");
    target.enquiryListView = finder.castView(view, R.id.enquiry_listview, "field 'enquiryListView'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.enquiry_btn, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
  }

  @Override public void reset(T target) {
    target.enquiryListView = null;
    target.loadingLayout = null;
  }
}
