/*
 * Adapts a list of meetings for MeetingListActivity and draws each one as a MeetingListItem. While
 * fewer meetings are loaded than the total given to setLists, it adds one trailing row, which
 * comes from the base class's getListView.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.meeting.activity.MeetingListActivity;
import com.zalmevio.shangyantong.meeting.widget.MeetingListItem;

import java.util.List;

public class MeetingListAdapter extends BasicAdapter {
	private MeetingListActivity context;
	private List<MeetingModel> meetingModels;
	/**
	 * Expected meeting count; it stays 0 until setLists is called.
	 */
	private int total = 0;

	public MeetingListAdapter(MeetingListActivity context,
			List<MeetingModel> meetingModels) {
		this.context = context;
		this.meetingModels = meetingModels;
	}

	public void setLists(List<MeetingModel> meetingModels, int total) {
		this.meetingModels = meetingModels;
		this.total = total;
	}

	@Override
	public int getCount() {

		if (meetingModels == null) {
			return 0;
		}

		// 未加载完时多出一行用于加载更多
		if (total != meetingModels.size()) {
			// With 20 loaded of 45 the count is 21 and position 20 is the extra row; once all 45
			// are loaded the extra row goes away.
			return meetingModels.size() + 1;
		} else {
			return meetingModels.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return this.meetingModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This is the extra row added by getCount, whose position equals the loaded size.
		if (position == meetingModels.size()) {
			return getListView(parent, convertView, null);
		}
		MeetingListItem meetingListItem = null;
		// Only a MeetingListItem is reused, because the recycled view may be the extra row from
		// getListView.
		if (convertView == null || !(convertView instanceof MeetingListItem)) {
			meetingListItem = new MeetingListItem(context);
			convertView = meetingListItem;
		} else {
			meetingListItem = (MeetingListItem) convertView;
		}
		meetingListItem.setMeetingItemModel(this.meetingModels.get(position));
		return convertView;
	}
}
