/*
 * Adapter for a restaurant list that adds one extra row after the items while the loaded count is
 * at or below the total. For each position it shows a restaurant row, a footer row once the count
 * equals the total, or the base class placeholder otherwise. setDate supplies the total and the
 * list, and the stored type is passed on to each restaurant row. Divider margins depend on whether
 * the next item exists and on its status.
 */
package com.zalmevio.shangyantong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class RestaurantAdapter extends BasicAdapter {
	private static final int TYPE_LOADING = 0;
	private static final int TYPE_ITEM = 1;
	private int total;
	private int type = 0;

	public List<RestaurantDetailModel> list = new ArrayList<RestaurantDetailModel>();
	// 获取上下文环境
	public Context context;

	public RestaurantAdapter(Context context, int type) {
		super();
		this.context = context;
		this.type = type;
	}
	

	public RestaurantAdapter(Context context) {
		this(context, 0);
	}
	

	public void setDate(int total, List<RestaurantDetailModel> list) {
		this.setDate(total, list, this.type);
	}

	public void setDate(int total, List<RestaurantDetailModel> list, int type) {
		this.total = total;
		this.type = type;
		if (list != null) {
			this.list = list;
		}
	}

	@Override
	public int getCount() {
		// With total 25: 20 items gives 21 rows (the last is a placeholder). With total 20: 20
		// items gives 21 rows (the last is a footer), and 21 items gives 21 rows with no extra.
		if (list.size() <= total) {
			return list.size() + 1;
		} else {
			return list.size();
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Despite its name, value 0 marks a real restaurant row; with 20 items and total 25,
		// position 20 gets 2 (placeholder), and with total 20 it gets 1 (footer).
		if (list.size() > position) {
			return TYPE_LOADING;
		}else if(list.size() == total){
			return TYPE_ITEM;
		}else {
			return 2;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Matches the three values getItemViewType can return, which the list uses to keep
		// separate recycled views.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		if (list.size() > position) {
			return list.get(position);
		} else {
			// The extra trailing row has no data item.
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		switch (viewType) {
		case TYPE_LOADING:
			// Any recycled RestaurantItemView is reused; anything else is replaced with a new one.
			if (convertView != null && convertView instanceof RestaurantItemView) {

			} else {
				convertView = new RestaurantItemView(context);
			}

			RestaurantDetailModel manager = list.get(position);
			// 更新视图显示
			RestaurantItemView itemView = (RestaurantItemView) convertView;
			itemView.setItemView(manager,type);
			// Status 3 items keep their divider layout untouched.
			if (manager.status != 3) {

				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);

				// Short-circuit evaluation stops the read of position + 1 on the last item; the
				// divider spans full width before a status 3 item or at the end.
				if (position + 1 == list.size()
						|| list.get(position + 1).status == 3) {
					lp.setMargins(0, 0, 0, 0);
					itemView.lineView.setLayoutParams(lp);
				} else {
					lp.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
					itemView.lineView.setLayoutParams(lp);
				}
			}
			break;
		case TYPE_ITEM:
			// The footer is inflated again on every call instead of reusing convertView.
			convertView = LayoutInflater.from(context).inflate(R.layout.restaurant_list_foot_text, null);
			TextView footText = (TextView)convertView.findViewById(R.id.foot_text);
			if (QCVersionManager.getInstance().isRoche()) {
				footText.setText("");
			}else{
				footText.setText("");
			}
			break;
		case 2:
			// The base class picks the placeholder from its current state; in the loading state
			// this also asks for the next data.
			convertView = getListView(parent, convertView);						
			break;
		default:
			break;
		}
		return convertView;
	}
}
