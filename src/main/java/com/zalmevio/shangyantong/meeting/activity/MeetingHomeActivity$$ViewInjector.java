/*
 * Binds MeetingHomeActivity's list view, title bar view and badge view into the activity's fields.
 * It then attaches one click listener each to the search input, the enquiry-list shortcut and the
 * back icon. Each listener forwards to the activity's single onClick, which tells the buttons
 * apart by id, and each suppresses rapid repeat clicks. reset nulls only the three fields; the
 * listeners stay on their views.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zalmevio.shangyantong.R;

public class MeetingHomeActivity$$ViewInjector<T extends MeetingHomeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so all six
    // ids must exist in meeting_home_activity.
    view = finder.findRequiredView(source, R.id.meeting_home_pager_list_view, "field 'meetingListView'");
    target.meetingListView = finder.castView(view, R.id.meeting_home_pager_list_view, "field 'meetingListView'");
    view = finder.findRequiredView(source, R.id.meeting_home_title_bar, "field 'titleBarLayout'");
    // The title bar is stored as a plain View with no cast, since the activity only changes its
    // alpha.
    target.titleBarLayout = view;
    view = finder.findRequiredView(source, R.id.meeting_home_dot_view, "field 'badgeView'");
    target.badgeView = finder.castView(view, R.id.meeting_home_dot_view, "field 'badgeView'");
    view = finder.findRequiredView(source, R.id.meeting_home_pager_input, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_pager_shopping, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.meeting_home_back_icon, "method 'onClick'");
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
    target.meetingListView = null;
    target.titleBarLayout = null;
    target.badgeView = null;
  }
}
