/*
 * Binds the header of MeetingHomeActivity's list: the banner ImageView goes into
 * HeaderViewItem.imageView. Clicks on five header buttons (needs, browse, collect, hospital,
 * company) are routed to HeaderViewItem.onClick, which picks the destination by view id. Each
 * button gets its own listener that drops rapid repeat clicks. Here source is the inflated header
 * view passed from the HeaderViewItem constructor, so ids are looked up inside the header layout,
 * not the activity's content.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class MeetingHomeActivity$HeaderViewItem$$ViewInjector<T extends MeetingHomeActivity.HeaderViewItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its quoted description if the header layout lacks the id, so all six
    // ids must exist in meeting_home_header_view.
    view = finder.findRequiredView(source, R.id.meeting_home_image_view, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.meeting_home_image_view, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.meeting_home_page_needs, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_page_browse, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_collect, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_hospital, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_company, "method 'onClick'");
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
    // Only imageView is cleared; the five button listeners remain attached to their views.
    target.imageView = null;
  }
}
