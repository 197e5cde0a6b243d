/*
 * Lists hotel filter groups, each with a grid of options, and keeps one chosen option id per group
 * type. Two maps hold the state: map is the working selection that the grids highlight and change
 * on tap, and preservedMap is the committed one. getMap commits map into preservedMap and returns
 * it. initMap copies the committed values back over the working ones, and clearMap empties both.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel.ConditionModel;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel.HotelFilterConditionModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;

import java.util.HashMap;
import java.util.List;

public class HotelFilterConditionAdapter extends BasicAdapter {

	private Context context;
	private List<HotelFilterConditionModel> areaList;
	
	/**
	 * 当前界面上选中的条件
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	
	/**
	 * 已保存的条件，由getMap返回给外部
	 */
	private HashMap<String, String> preservedMap = new HashMap<String, String>();
	
	public HotelFilterConditionAdapter(Context context, List<HotelFilterConditionModel> areaList) {
		this.areaList = areaList;
		this.context = context;
		
		// Seeds each type with its defaultId so the defaults are highlighted from the start; if
		// two groups share a type, the later defaultId wins.
		for (HotelFilterConditionModel conditionModel : areaList) {
			map.put(conditionModel.type, conditionModel.defaultId);
		}
		
		preservedMap.putAll(map);
	}
	
	public HashMap<String, String> getMap() {
		 
		// Returns preservedMap itself rather than a copy, so whoever holds it also sees later
		// commits.
		preservedMap.putAll(map);
		
		return preservedMap;
	} 
	
	public void initMap() {
		// putAll only overwrites keys present in preservedMap, so a working key with no committed
		// value keeps its current value.
		map.putAll(preservedMap);
	}
	
	public void clearMap() {
		map.clear();
		preservedMap.clear();
	}
	
	@Override
	public int getCount() {
		
		if (areaList == null) {
			return 0;
		}
		
		return areaList.size();
	}

	@Override
	public HotelFilterConditionModel getItem(int position) {
		
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_filter_condition_item, null);
		}
		
		TextView titleText = (TextView) convertView.findViewById(R.id.hotel_filter_condition_item_title_text);
		NetworkImageView titleIconImageView = (NetworkImageView) convertView.findViewById(R.id.hotel_filter_condition_item_icon);
		GridView gridView = (GridView) convertView.findViewById(R.id.hotel_filter_condition_item_grid_view);
		
		titleText.setText(getItem(position).title);
		titleIconImageView.setImageUrl(getItem(position).imgUrl);
		
		// A new GridAdapter is made on every bind, keyed into map by the group's type, so its
		// highlight reflects the current working selection.
		GridAdapter gridAdapter = new GridAdapter(getItem(position).type, getItem(position).condition);
		gridView.setAdapter(gridAdapter);
		
		gridAdapter.notifyDataSetChanged();
		
		return convertView;
	}

	public class GridAdapter extends BasicAdapter {

		private ConditionModel[] conditionModels;
		private String type;
		
		public GridAdapter(String type, ConditionModel[] conditionModels) {
			this.conditionModels = conditionModels;
			this.type = type;
		}

		@Override
		public int getCount() {
			
			if (conditionModels != null) {
				return conditionModels.length;
			} 
			
			return 0;
		}

		@Override
		public ConditionModel getItem(int position) {
			return conditionModels[position];
		}

		@Override
		public long getItemId(int position) {
			
			return position;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) { 
			
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.hotel_filter_condition_grid_item, null);
			}
			
			TextView titleText = (TextView) convertView.findViewById(R.id.hotel_filter_condition_grid_title_text);
			titleText.setText(getItem(position).title);
			
			// 选中项高亮显示
			if (String.valueOf(getItem(position).sid).equals(map.get(type))) {
				titleText.setBackgroundResource(R.drawable.hotel_filter_condition_grid_title_press_background);
				titleText.setTextColor(Color.parseColor("#0468e2"));
			} else {
				titleText.setBackgroundResource(R.drawable.hotel_filter_condition_grid_title_normal_background);
				titleText.setTextColor(Color.parseColor("#BBBBBB"));
			}
			
			titleText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Replacing the value under this type keeps one choice per group.
					// notifyDataSetChanged here refreshes only this grid, which is the only one
					// whose highlight changes.
					map.put(type, String.valueOf(getItem(position).sid));
					notifyDataSetChanged();
				}
			});
			
			return convertView;
		}
	}
}
