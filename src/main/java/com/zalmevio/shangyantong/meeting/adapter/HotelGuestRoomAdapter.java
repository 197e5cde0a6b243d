/*
 * Lists a hotel's guest rooms under a fixed header row. getCount adds one to the list size,
 * position 0 always inflates the header, and positions from 1 up map to list index position - 1.
 * Data rows are held in a tagged ItemView whose fields ButterKnife fills. Its setData writes the
 * room's name, area, room count, breakfast and broadband flags and daily price into them.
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
import com.zalmevio.shangyantong.meeting.model.GuestRoomModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class HotelGuestRoomAdapter extends BasicAdapter {

	private List<GuestRoomModel> list;

	/**
	 * Groups digits and shows no decimals, so a price of 12345 reads as ¥12,345/天 where the locale
	 * groups with commas.
	 */
	NumberFormat format = new DecimalFormat("###,###,###");

	private Context context;

	public HotelGuestRoomAdapter(Context context) {

		this.context = context;
	}

	public void setList(List<GuestRoomModel> list) {
		this.list = list;
	}

	/**
	 * A null list gives no rows at all, while an empty list still shows the header alone.
	 */
	@Override
	public int getCount() {
		// 第一行为标题
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public GuestRoomModel getItem(int position) {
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
			((ImageView) convertView.findViewById(R.id.hotel_meeting_item_title_icon_image_view)).setImageResource(R.drawable.hotel_collection_guest_room_icon);
			((TextView) convertView.findViewById(R.id.hotel_meeting_item_title_text)).setText("客房信息");
			// The header carries a null tag. If the list later recycles it for a data row, the
			// check below inflates a fresh item layout instead of casting a missing tag.
			convertView.setTag(null);
			return convertView;
		}
		ItemView itemView = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_guest_room_item, null);
			itemView = new ItemView(convertView);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		itemView.setData(getItem(position));
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		
		// With 2 rooms getCount is 3, so position 2 is the last row and its divider gets no
		// indent, while position 1 is indented 15dp.
		if(position+1==getCount()){
			linearParams.setMargins(ScreenUtils.dip2px(context, 0), 0, 0, 0);;
		}else{
			linearParams.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);;
		}
		itemView.lineView.setLayoutParams(linearParams);
		
		return convertView;
	}

	public class ItemView {
		@InjectView(R.id.hotel_guest_room_name_text)
		TextView nameText;
		@InjectView(R.id.hotel_guest_room_area_text)
		TextView areaText;
		@InjectView(R.id.hotel_guest_room_num_text)
		TextView numText;
		@InjectView(R.id.hotel_guest_room_have_breakfast_text)
		TextView haveBreakfastText;
		@InjectView(R.id.hotel_guest_room_have_broadband_text)
		TextView haveBroadbandText;
		@InjectView(R.id.hotel_guest_room_money_day_text)
		TextView moneyDayText;
		@InjectView(R.id.hotel_guest_room_line_view)
		View lineView;

		public ItemView(View view) {
			ButterKnife.inject(this, view);
		}

		public void setData(GuestRoomModel meetingModel) {
			nameText.setText(meetingModel.title);
			areaText.setText("面积：" + meetingModel.area + "m²");
			numText.setText("共" + meetingModel.roomNum + "间");
			// Only a flag value of 1 shows the badge; any other value hides it.
			haveBreakfastText
					.setVisibility(meetingModel.haveBreakfast == 1 ? View.VISIBLE
							: View.GONE);
			haveBroadbandText
					.setVisibility(meetingModel.haveBroadband == 1 ? View.VISIBLE
							: View.GONE);
			moneyDayText.setText("¥" + format.format(meetingModel.money) + "/天");
		}
	}

}
