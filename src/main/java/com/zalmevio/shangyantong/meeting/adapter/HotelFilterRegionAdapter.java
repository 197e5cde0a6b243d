/*
 * Shows region titles as a list, highlighting the one whose title equals the value from
 * setDefaults, and reports taps by position through OnItemClickListener. Tapping does not move the
 * highlight by itself; it changes only when setDefaults is called again and the list is redrawn.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.meeting.model.RegionFieldsModel.RegionListModel;

import java.util.List;

public class HotelFilterRegionAdapter extends BasicAdapter {

	private Context context;
	private List<RegionListModel> areaList;
	private OnItemClickListener onItemClickListener;
	
	/**
	 * 选中值，
	 * 由外部处理传入
	 */
	private String defaults = "";
	
	public HotelFilterRegionAdapter(Context context, List<RegionListModel> areaList) {
		this.areaList = areaList;
		this.context = context;
	}
	
	/**
	 * 设置item-click-listener
	 * @param onItemClickListener
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	/**
	 * 设置默认选项
	 * @param defaults
	 */
	public void setDefaults(String defaults) {
		this.defaults = defaults;
	}
	
	@Override
	public int getCount() {
		
		if (areaList == null) {
			return 0;
		}
		
		return areaList.size();
	}

	@Override
	public RegionListModel getItem(int position) {
		
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_filter_region_item, null);
		}
		
		TextView titleText = (TextView) convertView.findViewById(R.id.hotel_filter_region_title_text);
		View lineView = convertView.findViewById(R.id.hotel_filter_region_line_view);
		
		titleText.setText(getItem(position).title);
		
		// The selected row is white (#FFFFFF) and the others light grey (#efefef).
		if (defaults.equals(getItem(position).title)) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#efefef"));
		}
		
		lineView.setBackgroundColor(Color.parseColor("#DDDDDD"));
		
		// The listener is replaced on each bind, so a recycled row reports its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				if (onItemClickListener != null) {
					// Only the position is passed, which getItem maps back to the region.
					onItemClickListener.onItemClick(position);
				}
			}
		});
		
		return convertView;
	}
	
	public interface OnItemClickListener {
		/**
		 * item 点击回调
		 * @param position
		 */
		public void onItemClick(int position);
	}
}
