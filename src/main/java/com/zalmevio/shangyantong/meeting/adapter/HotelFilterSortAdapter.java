/*
 * Shows hotel sort options as text rows and marks the one whose title equals the string from
 * setDefaults with a colored title and a trailing check icon. Each getView bind restyles the row
 * from the current list. A tap on the title reports the row's position to an optional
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
import com.zalmevio.shangyantong.meeting.model.HotelFilterSortListModel.HotelFilterSortModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class HotelFilterSortAdapter extends BasicAdapter {

	private OnItemClickListener onItemClickListener;// 监听
	Context context;
	/**
	 * Title of the option to mark as selected. Matching is by exact string equality against each
	 * item's title, so two items with the same title are both marked.
	 */
	private String title = "";
	private List<HotelFilterSortModel> list;

	/**
	 * 构造函数
	 * */
	public HotelFilterSortAdapter(Context context,List<HotelFilterSortModel> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * 设置监听
	 * */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	/**
	 * 设置默认值
	 * */
	public void setDefaults(String title) {
		this.title = title;
	}

	@Override
	public int getCount() {
		return list != null ? list.size() : 0;
	}

	@Override
	public HotelFilterSortModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_filter_sort_item, null);
		}
		TextView hotel_filter_sort_title_text = (TextView) convertView
				.findViewById(R.id.hotel_filter_sort_title_text);
		View hotel_filter_sort_line_view = convertView
				.findViewById(R.id.hotel_filter_sort_line_view);
		// 填充内容标题
		hotel_filter_sort_title_text.setText(getItem(position).title);
		if (getItem(position).title.equals(title)) {
			hotel_filter_sort_title_text.setTextColor(Color
					.parseColor("#0468e2"));
			Drawable drawable = context.getResources().getDrawable(
					R.drawable.hotel_filter_selected_icon);
			// Bounds must be set before setCompoundDrawables, or the icon is drawn with zero size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			hotel_filter_sort_title_text.setCompoundDrawables(null, null,
					drawable, null);
		} else {
			hotel_filter_sort_title_text.setTextColor(Color
					.parseColor("#333333"));
			// Removing the icon clears selected styling left on a recycled row.
			hotel_filter_sort_title_text
					.setCompoundDrawables(null, null, null, null);
		}
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// Only the final row gets a full-width divider and the others are indented 15dp; with 4
		// options, position 3 satisfies 3 + 1 == 4 and gets zero margin.
		if (position + 1 == getCount()) {
			linearParams
					.setMargins(ScreenUtils.dip2px(context, 0), 0, 0, 0);

		} else {
			linearParams
					.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
		}
		hotel_filter_sort_line_view.setLayoutParams(linearParams);
		// position is captured per bind, so a recycled view reports the position it was most
		// recently bound to.
		hotel_filter_sort_title_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onItemClickListener) {
					onItemClickListener.onItemClick(position);// 调用监听并传入参数
				}
			}

		});
		return convertView;
	}

	/**
	 * 监听
	 * */
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
}
