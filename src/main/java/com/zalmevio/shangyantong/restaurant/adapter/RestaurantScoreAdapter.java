/*
 * List adapter that shows RestaurantScoreModel entries as RestaurantScoreItem views, plus one
 * trailing loading row while fewer entries are held than total. The constructor and setList both
 * replace a null list with an empty one, so the other methods read lists without null checks. The
 * loading row is drawn by BasicAdapter's getListView.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.restaurant.widget.RestaurantScoreItem;

import java.util.ArrayList;
import java.util.List;

public class RestaurantScoreAdapter extends BasicAdapter{
	
	private List<RestaurantScoreModel> lists;
	private int total;
	private Context context;
	
	public RestaurantScoreAdapter(Context cxt, List<RestaurantScoreModel> list, int total){
		this.context = cxt;
		if(list == null){
			lists = new ArrayList<RestaurantScoreModel>();
		}else{
			this.lists = list;
		}
		this.total = total;
	}
	
	/**
	 * Replaces the list reference and total together; it does not merge with the earlier data.
	 */
	public void setList(List<RestaurantScoreModel> list, int total){
		if(list == null){
			lists = new ArrayList<RestaurantScoreModel>();
		}else{
			this.lists = list;
		}
		this.total = total;
	}
	
	@Override
	public int getCount() {
		// With 10 held and total 25 there are 11 rows, and the last is the loading row. A total at
		// or below the size adds none.
		if(total > lists.size()){
			return lists.size()+1;
		}else{
			return lists.size();
		}
	}

	@Override
	public Object getItem(int position) {
		if(position == lists.size()){
			return LOADING;
		}else{
			return lists.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = getItem(position);
		if(item == LOADING){
            // Builds the loading row through BasicAdapter, passing convertView along.
            View view = getListView(parent, convertView, null);
            return view;
        }else{
    		// No view types are declared, so a recycled view may be the loading row; the
    		// instanceof check replaces it with a new item. Both divider lines are set visible on
    		// every bind, then the model is applied.
    		if(convertView == null || !(convertView instanceof RestaurantScoreItem)){
    			convertView = new RestaurantScoreItem(context);
    		}
    		((RestaurantScoreItem)convertView).bottomLineView.setVisibility(View.VISIBLE);
    		((RestaurantScoreItem)convertView).topLineView.setVisibility(View.VISIBLE);
    		((RestaurantScoreItem)convertView).setRestaurantScoreModel(lists.get(position));
    		return convertView;
        }
	}

}
