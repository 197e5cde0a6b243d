/*
 * Lists a hotel's meeting halls below a header row titled 会议厅. getCount is the hall count plus
 * one, position 0 is always a freshly inflated header, and later positions map to list index
 * position - 1. Data rows reuse a tagged ItemView holder whose fields ButterKnife fills, and its
 * setData writes name, area, capacity and daily price.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.meeting.model.MeetingModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class HotelMeetingAdapter extends BasicAdapter {

	private List<MeetingModel> list;

	/**
	 * Formats prices with grouped digits and no fraction, so 8000 shows as ¥8,000/天 when the
	 * locale groups with commas.
	 */
	NumberFormat format = new DecimalFormat("###,###,###");

	private Context context;

	public HotelMeetingAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<MeetingModel> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// 第一行为标题
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public MeetingModel getItem(int position) {
		// The header position has no model, so this returns null rather than reading index -1.
		if (position == 0) {
			return null;
		}
		return list.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (position == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_meeting_item_title, null);
			((ImageView) convertView
					.findViewById(R.id.hotel_meeting_item_title_icon_image_view))
					.setImageResource(R.drawable.hotel_meeting_item_title_icon);
			((TextView) convertView
					.findViewById(R.id.hotel_meeting_item_title_text))
					.setText("会议厅");
			// A null tag marks the header view. When it comes back as convertView for a data row,
			// the check below inflates a new item layout rather than casting it.
			convertView.setTag(null);
			return convertView;
		}
		ItemView itemView = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_meeting_item, null);
			itemView = new ItemView(convertView);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		itemView.setData(getItem(position));

		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);

		// With 3 halls getCount is 4; position 3 is last and gets a full-width divider, while
		// positions 1 and 2 are indented 15dp.
		if (position + 1 == getCount()) {
			linearParams.setMargins(ScreenUtils.dip2px(context, 0), 0, 0, 0);
		} else {
			linearParams.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
		}

		itemView.lineView.setLayoutParams(linearParams);

		return convertView;
	}

	public class ItemView {
		@InjectView(R.id.hotel_meeting_name_text)
		TextView nameText;
		@InjectView(R.id.hotel_meeting_area_text)
		TextView areaText;
		@InjectView(R.id.hotel_meeting_people_num_text)
		TextView peopleNumText;
		@InjectView(R.id.hotel_meeting_money_day_text)
		TextView moneyDayText;
		@InjectView(R.id.hotel_meeting_line_view)
		View lineView;

		public ItemView(View view) {
			ButterKnife.inject(this, view);
		}

		public void setData(MeetingModel meetingModel) {
			nameText.setText(meetingModel.title);
			areaText.setText("面积：" + meetingModel.area + "m²");
			peopleNumText.setText("可容纳：" + meetingModel.maxPeople + "人");
			moneyDayText.setText("¥" + format.format(meetingModel.money) + "/天");
		}
	}

}
