/*
 * Binds ten views of a meeting-hall detail layout, found by resource id in the source, onto a
 * MeetingDetailItemView's fields, and nulls them all in reset. ButterKnife.inject finds this class
 * from the target's class name, so the field names here must stay in step with those declared in
 * MeetingDetailItemView.
 */
package com.zalmevio.shangyantong.meeting.itemView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.widget.QCViewPager;
import com.zalmevio.widget.MeasuredGridView;

public class MeetingDetailItemView$$ViewInjector<T extends MeetingDetailItemView>
        implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required: an id absent from the source makes the finder fail before any
    // later field is set, and the quoted description is used in that failure's message.
    view = (View) finder.findRequiredView(source, R.id.meeting_name, "field 'meetingName'");
    target.meetingName = (TextView) finder.castView(view, R.id.meeting_name, "field 'meetingName'");
    view = (View) finder.findRequiredView(source, R.id.floor_height, "field 'floorHeight'");
    target.floorHeight = (TextView) finder.castView(view, R.id.floor_height, "field 'floorHeight'");
    view = (View) finder.findRequiredView(source, R.id.meeting_area, "field 'meetingArea'");
    target.meetingArea = (TextView) finder.castView(view, R.id.meeting_area, "field 'meetingArea'");
    view = (View) finder.findRequiredView(source, R.id.max_people, "field 'maxPeople'");
    target.maxPeople = (TextView) finder.castView(view, R.id.max_people, "field 'maxPeople'");
    view = (View) finder.findRequiredView(source, R.id.meeting_money, "field 'meetingMoney'");
    target.meetingMoney = (TextView) finder.castView(view, R.id.meeting_money, "field 'meetingMoney'");
    view = (View) finder.findRequiredView(source, R.id.meeting_off, "field 'meetingOff'");
    target.meetingOff = (LinearLayout) finder.castView(view, R.id.meeting_off, "field 'meetingOff'");
    // The field names do not follow the ids here: image_view_pager feeds meetingViewPager, while
    // view_pager below feeds frameViewPager.
    view = (View) finder.findRequiredView(source, R.id.image_view_pager, "field 'meetingViewPager'");
    target.meetingViewPager = (QCViewPager) finder.castView(view, R.id.image_view_pager, "field 'meetingViewPager'");
    view = (View) finder.findRequiredView(source, R.id.meeting_shape, "field 'meetingShape'");
    // castView fails unless the found view is a MeasuredGridView or a subclass, so the layout must
    // declare a matching widget for this id; the same holds for QCViewPager above.
    target.meetingShape = (MeasuredGridView) finder.castView(view, R.id.meeting_shape, "field 'meetingShape'");
    view = (View) finder.findRequiredView(source, R.id.image_index_layout, "field 'indexLayout'");
    target.indexLayout = (LinearLayout) finder.castView(view, R.id.image_index_layout, "field 'indexLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_pager, "field 'frameViewPager'");
    target.frameViewPager = (FrameLayout) finder.castView(view, R.id.view_pager, "field 'frameViewPager'");
  }

  @Override
  public void reset(T target) {
    // Mirrors inject field for field, leaving the target holding no views.
    target.meetingName = null;
    target.floorHeight = null;
    target.meetingArea = null;
    target.maxPeople = null;
    target.meetingMoney = null;
    target.meetingOff = null;
    target.meetingViewPager = null;
    target.meetingShape = null;
    target.indexLayout = null;
    target.frameViewPager = null;
  }
}
