/*
 * Shows hotel filter options as text rows and highlights the one whose sid matches the value from
 * setDefaults with a colored title and a trailing check icon. getView restyles every row from the
 * current list on each bind. A tap on a row's title is passed by position to an optional
 * OnItemClickListener.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.datamodel.DistanceModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class HotelFilterRegionSubAdapter extends BasicAdapter {
	private Context context;// 上下文
	private List<DistanceModel> distanceModels;// 数据源
	private OnItemClickListener onItemClickListener;// 监听
	/**
	 * sid of the option shown as selected. It starts at 0, so an option with sid 0 is marked until
	 * setDefaults is called.
	 */
	private int defaults;

	/**
	 * 设置监听
	 * */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public HotelFilterRegionSubAdapter(Context context,
			List<DistanceModel> distanceModels) {
		this.distanceModels = distanceModels;
		this.context = context;
	}
	/**
	 * 初始默认标记
	 * */
	public void setDefaults(int defaults){
		
		this.defaults=defaults;
		
	}
	/**
	 * 更新数据
	 * */
	public void setData(List<DistanceModel> distanceModels) {
		// Only swaps the reference; rows already shown keep their old content until the list asks
		// for views again.
		this.distanceModels = distanceModels;
	}

	@Override
	public int getCount() {
		return distanceModels == null ? 0 : distanceModels.size();
	}

	@Override
	public DistanceModel getItem(int position) {
		return distanceModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_filter_region_item, null);
		}
		TextView hotel_filter_region_title_text=(TextView) convertView.findViewById(R.id.hotel_filter_region_title_text);
		View hotel_filter_region_line_view= convertView.findViewById(R.id.hotel_filter_region_line_view);
		hotel_filter_region_title_text.setText(getItem(position).title);
		if (getItem(position).sid==defaults) {
			hotel_filter_region_title_text.setTextColor(Color.parseColor("#0468e2"));
			// Compound drawables need their bounds set explicitly, otherwise the icon is drawn
			// with zero size.
			Drawable drawable = context.getResources().getDrawable(R.drawable.hotel_filter_selected_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			hotel_filter_region_title_text.setCompoundDrawables(null, null, drawable, null);
		}else {
			hotel_filter_region_title_text.setTextColor(Color.parseColor("#333333"));
			// Clearing the icon matters because a recycled row may still carry the selected
			// styling.
			hotel_filter_region_title_text.setCompoundDrawables(null, null, null, null);
		}
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The last row's divider spans the full width while the others are indented 15dp; with 3
		// options, positions 0 and 1 get the indent and position 2 does not.
		if(position+1==getCount()){
			linearParams.setMargins(ScreenUtils.dip2px(context, 0), 0, 0, 0);;
		}else{
			linearParams.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);;
		}
		hotel_filter_region_line_view.setLayoutParams(linearParams);
		hotel_filter_region_title_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding still receives
				// taps; with none set, taps are ignored.
				if (null != onItemClickListener) {
					// 处理
					onItemClickListener.onItemClick(position);// 调用监听并传入参数
				}
			}
		});
		return convertView;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
