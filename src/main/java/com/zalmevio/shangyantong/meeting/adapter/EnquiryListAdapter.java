/*
 * Feeds a list of hotel rows, each read as a HotelDetailModel, to a list view and reports delete
 * taps through OnCallBackListener. getView reuses rows through a ViewHolder tag and fills in name,
 * capacity, photo, level and area. It also wires the delete area to pass the row's hotelId to the
 * listener set by setOnCallBackListener. The divider under the last row spans the full width,
 * while the others are inset.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class EnquiryListAdapter extends BasicAdapter{

	private Context context;

	/**
	 * Overwritten on every getView call, so it only ever holds the most recently bound row.
	 */
	private HotelDetailModel hotelModel;

	private List<Object> hotelLists;

	public OnCallBackListener listener;



	public void setOnCallBackListener(OnCallBackListener listener){
		this.listener = listener;
	}

	public EnquiryListAdapter(Context context, List<Object> enquiryModel) {
		this.context = context;
		this.hotelLists = enquiryModel;
	}

	/**
	 * Only swaps the reference and triggers no redraw itself.
	 */
	public void setList(List<Object> enquiryModel) {
		this.hotelLists = enquiryModel;
	}

	@Override
	public int getCount() {
		if (hotelLists != null) {
			return hotelLists.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return hotelLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_enquiry_list, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(hotelLists != null) {

			// Every element must be a HotelDetailModel, because the list is typed as Object and
			// the cast fails otherwise.
			hotelModel = (HotelDetailModel) hotelLists.get(position);
			if(hotelModel != null){
				// capture this row's model so the click handler does not read the last bound item
				final HotelDetailModel model = hotelModel;

				holder.itemTitle.setText(hotelModel.hotelName);
				// Example: maxPeople 200 shows as 最多可容纳200人.
				holder.itemPeopleNum.setText("最多可容纳" + hotelModel.maxPeople + "人");
				holder.imagePhoto.setImageUrl(hotelModel.outDoor);
				holder.itemHotelType.setText(hotelModel.level);
				holder.itemHotelAddress.setText("" + hotelModel.area);

				holder.imageDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.updateData(model.hotelId);
						}
					}
				});
			}
		}

		// The cast requires bottomLine's parent in the item layout to be a LinearLayout. With five
		// rows, position 4 equals getCount() - 1 and gets a 0dp margin, while positions 0 to 3 get
		// 15dp.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bottomLine.getLayoutParams();
		if (position == this.getCount() - 1) {
			layoutParams.leftMargin = ScreenUtils.dip2px(context, 0);
			holder.bottomLine.setLayoutParams(layoutParams);
		} else {
			layoutParams.leftMargin = ScreenUtils.dip2px(context, 15);
			holder.bottomLine.setLayoutParams(layoutParams);
		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes rows unselectable as list items, so only the
		// delete area reacts to taps.
		return false;
	}

	class ViewHolder {
		@InjectView(R.id.item_image_photo)
		NetworkImageView imagePhoto;
		@InjectView(R.id.item_title)
		TextView itemTitle;
		@InjectView(R.id.item_people_num)
		TextView itemPeopleNum;
		@InjectView(R.id.item_hotel_type)
		TextView itemHotelType;
		@InjectView(R.id.item_hotel_address)
		TextView itemHotelAddress;
		@InjectView(R.id.item_image_delete)
		LinearLayout imageDelete;
		@InjectView(R.id.bottom_line)
		View bottomLine;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

	}

	public interface OnCallBackListener {
		void updateData(Object idStr);
	}

}
