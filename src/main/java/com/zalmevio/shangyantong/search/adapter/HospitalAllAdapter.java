/*
 * Shows a paged hospital list. setData supplies the rows loaded so far and the server total. When
 * more rows remain, getCount adds one extra row after the hospitals, and getView builds it through
 * the base adapter's getListView. Hospital rows use a shared item layout, with the divider indent
 * depending on position.
 */
package com.zalmevio.shangyantong.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.datamodel.HospitalModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.List;

public class HospitalAllAdapter extends BasicAdapter {

	private List<HospitalModel> commonList = null;
	private int total = 0;
	private Context context;

	public HospitalAllAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Stores the list reference and total without notifying; the caller must call
	 * notifyDataSetChanged.
	 */
	public void setData(int tot, List<HospitalModel> list) {
		commonList = list;
		total = tot;
	}

	/**
	 * Example: 20 loaded of total 35 gives 21 rows, the last being the load-more row. With 35 of
	 * 35 there are exactly 35 rows, and a null list gives 0.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (commonList != null) {
			count = count + commonList.size();
			if (total > commonList.size()) {
				count = count + 1;
			}
		}
		return count;
	}

	@Override
	public HospitalModel getItem(int position) {
		return commonList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position just past the loaded hospitals is the extra row from getCount.
		if (position == commonList.size()) {
			return getListView(parent, convertView, null);
		} else {
			// A recycled view is reused only when its tag is the "item" marker, so an extra-row
			// view is never filled as a hospital row.
			if (convertView == null || convertView.getTag() != "item") {
				convertView = LayoutInflater.from(context).inflate(R.layout.hsopit_item, null);
				convertView.setTag("item");
			}
			final TextView content = (TextView) convertView.findViewById(R.id.hospit_item_name);
			
			View lineView = (View) convertView.findViewById(R.id.bottom_line);
			HospitalModel ve = getItem(position);
			content.setText(ve.name);
			
			LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);

			// Only the final row gets a full-width divider, and the others are indented 15dp. When
			// the extra row is present it is the final row, so the last hospital row keeps the
			// indent.
			if(position + 1 == getCount()){
				lineLp.setMargins(0, 0, 0, 0);
			}else{
				lineLp.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
			}
			lineView.setLayoutParams(lineLp);
			return convertView;
		}
	}
}
