/*
 * Shows hospital search results, with an optional plain-text header. When the first entry is a
 * String, position 0 becomes a new grey TextView with that text. Every other position is cast to
 * HospitalModel and shows its name in a recycled item view.
 */
package com.zalmevio.shangyantong.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class HospitalSearchAdapter extends BaseAdapter {
	
	private Context context;
	private List<Object> hospitalModels;
	
	public HospitalSearchAdapter(Context context, List<Object> hospitalModels){
		this.context = context;
		this.hospitalModels = hospitalModels;
	}

	@Override
	public int getCount() {
		// The list must not be null; setList and the constructor store whatever reference they are
		// given.
		return hospitalModels.size();
	}
	
	public void setList(List<Object> hospitalModels){
		this.hospitalModels = hospitalModels;
	}

	@Override
	public Object getItem(int position) {
		return hospitalModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// The header is built fresh on every call and never recycled. It has no tag, so the reuse
		// check below never treats it as an item view.
		if (position == 0 && getItem(position) instanceof String){
			TextView tv = new TextView(context);
			tv.setText(hospitalModels.get(position).toString());
			tv.setTextColor(Color.parseColor("#bbbbbb"));
            tv.setBackgroundResource(R.color.background_color);
			tv.setPadding(ScreenUtils.dip2px(context, 15), ScreenUtils.dip2px(context, 10), 0, ScreenUtils.dip2px(context, 10));
			return tv;
		}else{
		
			ViewHolder holder;
			// Only a view carrying a ViewHolder tag is reused. Otherwise a new item layout is
			// inflated and tagged.
			if (view != null && view.getTag() != null) {
				holder = (ViewHolder) view.getTag();
			} else {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.hsopit_item, null);
				holder.name = (TextView) view.findViewById(R.id.hospit_item_name);
				view.setTag(holder);
			}
			// Every non-header entry must be a HospitalModel, or this cast throws.
			HospitalModel model = (HospitalModel) hospitalModels.get(position);
			holder.name.setText(model.name);
			return view;
		}
	}
	
	class ViewHolder{
		TextView name;
	}
}
