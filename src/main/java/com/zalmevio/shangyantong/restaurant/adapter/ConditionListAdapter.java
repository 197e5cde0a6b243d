/*
 * Supplies rows for a list of ConditionModel entries and highlights the row whose toString()
 * equals defaultId: that row gets the filter_bar_text_color text and indicator, and every other
 * row gets muted colors. Callers change the data and the selected id through setData or
 * setDefaultId. Neither method calls notifyDataSetChanged, so the list only redraws when a refresh
 * is triggered elsewhere. Row taps are passed by position to an optional
 * OnBusinessAreaItemClickListener.
 */
package com.zalmevio.shangyantong.restaurant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.ArrayList;
import java.util.List;

public class ConditionListAdapter extends BaseAdapter {
	/**
	 * Matched against each model's toString(), not against an id field, so the highlight depends
	 * on what ConditionModel.toString() returns. It starts as "0".
	 */
	public String defaultId;
	public List<ConditionModel> conditionModels;
	public Context context;
	/**
	 * Optional; while it is null, row taps do nothing.
	 */
	OnBusinessAreaItemClickListener onItemClickListener;
	class ViewHolder {
		TextView conditionText;
		TextView tvSpecialHint;
		View conditionView;
	}

	public ConditionListAdapter(Context context) {
		this.context = context;
		conditionModels = new ArrayList<ConditionModel>();
		defaultId = "0";
	}

	/**
	 * 接口监听
	 * 
	 * @param onBusinessAreaItemClickListener
	 */
	public void setOnBusinessAreaItemClickListener(OnBusinessAreaItemClickListener onBusinessAreaItemClickListener) {
		this.onItemClickListener = onBusinessAreaItemClickListener;
	}

	public interface OnBusinessAreaItemClickListener {

		public void OnBusinessAreaItemClick(int index);
	}

	@Override
	public int getCount() {
		// setData may store a null list, so the count falls back to 0 rather than throwing.
		if (conditionModels != null) {
			return conditionModels.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return conditionModels.get(position);
	}

	/**
	 * Keeps the caller's list reference as given, which may be null, and replaces the selected id
	 * in the same call.
	 */
	public void setData(List<ConditionModel> conditionModels, String defaultStr) {
		this.conditionModels = conditionModels;
		this.defaultId = defaultStr;

	}

	public void setDefaultId(String defaultId) {
		this.defaultId = defaultId;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and binds the views only for a new row; a recycled row brings its ViewHolder
        // back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.business_area_condition,parent, false);
            holder.conditionText = (TextView) convertView.findViewById(R.id.area_condition_text);
            holder.tvSpecialHint = (TextView) convertView.findViewById(R.id.tv_special_hint);
            holder.conditionView = (View) convertView.findViewById(R.id.condition_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
		ConditionModel conditionModel = conditionModels.get(position);
		// Both branches set both colors because a recycled row still carries the colors of
		// whatever row it showed before.
		if (conditionModel.toString().equals(defaultId)) {
			holder.conditionText.setTextColor(context.getResources().getColor(R.color.filter_bar_text_color));
			holder.conditionView.setBackgroundResource(R.color.filter_bar_text_color);
		} else {
			holder.conditionText.setTextColor(context.getResources().getColor(R.color.text_color_tab));
			holder.conditionView.setBackgroundResource(R.color.category_false);
		}

		// The hint appears only for a non-empty categoryTips; setting GONE in the other branch
		// hides a hint left over from a recycled row.
		if(!TextUtils.isEmpty(conditionModel.categoryTips)){
			holder.tvSpecialHint.setVisibility(View.VISIBLE);
		}else{
			holder.tvSpecialHint.setVisibility(View.GONE);
		}

		convertView.setBackgroundResource(R.color.white);
		holder.conditionText.setText(conditionModel.title);
		// A new listener is attached on every bind, so the captured position always matches the
		// item now shown in this row.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.OnBusinessAreaItemClick(position);
				}
			}
		});
		return convertView;
	}

}
