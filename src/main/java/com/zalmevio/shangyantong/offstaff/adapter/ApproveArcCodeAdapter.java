/*
 * Turns a list of approval-code records into rows that show the code, city, date range and
 * activity name. Row views are reused through a ViewHolder kept in the view's tag.
 */
package com.zalmevio.shangyantong.offstaff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.ApproveArcCodeModel;
import com.zalmevio.shangyantong.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ApproveArcCodeAdapter extends BaseAdapter {

	private Context context;
	private List<ApproveArcCodeModel> lists;


	public ApproveArcCodeAdapter(Context context,List<ApproveArcCodeModel> lists) {
		this.context = context;
		// Stores the given list itself; a null list is replaced by an empty one, so getCount
		// returns 0 rather than failing.
		if(lists != null){
			this.lists = lists;
		}else{
			this.lists = new ArrayList<>();
		}
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row inflates it and caches its four TextViews in the tag; recycled
		// rows read them back without further lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.approve_arc_activity_item,null);
			holder.approvePhone = (TextView) convertView.findViewById(R.id.approve_arc_item_phone);
			holder.approveCity = (TextView) convertView.findViewById(R.id.approve_arc_item_city);
			holder.approveDate = (TextView) convertView.findViewById(R.id.approve_arc_item_date);
			holder.approveName = (TextView) convertView.findViewById(R.id.approve_arc_item_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		ApproveArcCodeModel data = lists.get(position);
		if(data != null){
			// Null code or city is shown as an empty string. activityName below is passed to
			// setText as it is.
			holder.approvePhone.setText(data.approvalCode!= null ? data.approvalCode : "");
			holder.approveCity.setText(data.cityName!= null ? data.cityName : "");
			// Builds "start 到 end" when both times are present. With only one time present, that
			// time appears alone without the separator; with neither, the text is empty.
			String dateStr = "";
			if(!TextUtils.isEmpty(data.startTime)){
				dateStr = DateUtils.dateFormat(data.startTime, DateUtils.FORMAT_MINUTE_LINE, DateUtils.FORMAT_MINUTE_LINE);
			}
			if(!TextUtils.isEmpty(data.endTime)){
				if(!TextUtils.isEmpty(dateStr)){
					dateStr += " 到 ";
				}
				dateStr += DateUtils.dateFormat(data.endTime, DateUtils.FORMAT_MINUTE_LINE, DateUtils.FORMAT_MINUTE_LINE);
			}
			holder.approveDate.setText(dateStr );
			holder.approveName.setText(data.activityName);
		}
		return convertView;
	}

	class ViewHolder {
		TextView approvePhone;
		TextView approveCity;
		TextView approveDate;
		TextView approveName;
	}
}
