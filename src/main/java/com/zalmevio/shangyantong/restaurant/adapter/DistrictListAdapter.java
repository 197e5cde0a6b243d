/*
 * Lists district ConditionModel entries as single-text rows. The row whose sid, converted to a
 * string, equals id gets a white background, and all other rows get category_false. Callers change
 * the data and the selection through setData and setId. Taps are forwarded by position to an
 * optional OnConditionItemClickListener.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.ArrayList;
import java.util.List;

public class DistrictListAdapter extends BaseAdapter {
	public Context context;
	/**
	 * setData can replace this with null, and getCount guards against that case.
	 */
	public List<ConditionModel> regionList = new ArrayList<ConditionModel>();
	/**
	 * Compared with String.valueOf(sid), so sid 12 is selected only when id is "12"; it starts as
	 * "0".
	 */
	public String id = "0";

	OnConditionItemClickListener onItemClickListener;

	public DistrictListAdapter(Context context) {
		this.context = context;
	}

	public void setData(List<ConditionModel> districtList) {
		this.regionList = districtList;
	}

	/**
	 * 接口监听
	 * 
	 * @param onConditionItemClickListener
	 */
	public void setOnConditionItemClickListener(OnConditionItemClickListener onConditionItemClickListener) {
		this.onItemClickListener = onConditionItemClickListener;
	}

	public interface OnConditionItemClickListener {
		public void OnConditionItemClick(int index);
	}

	@Override
	public int getCount() {
		return regionList != null ? regionList.size() : 0;

	}
	public void setId(String id){
		this.id = id;
	}

	@Override
	public Object getItem(int position) {
		return regionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The inflated root is later cast to TextView to set the title, so the
			// district_condition root must be a TextView.
			convertView = LayoutInflater.from(context).inflate(R.layout.district_condition, parent, false);
		}
		ConditionModel regionModel = regionList.get(position);
		// Both branches set the background because a recycled row keeps the color of the row it
		// showed before.
		if(!(String.valueOf(regionModel.sid)).equals(id)){
			convertView.setBackgroundResource(R.color.category_false);
		}else{
			convertView.setBackgroundResource(R.color.white);
		}
	
		((TextView) convertView).setText(regionModel.title);
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered, a tap is ignored.
				if (onItemClickListener == null) {
					return;
				}
				onItemClickListener.OnConditionItemClick(position);
			}
		});
		return convertView;
	}
}
