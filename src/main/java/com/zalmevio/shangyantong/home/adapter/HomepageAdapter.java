/*
 * Shows a homepage feed that mixes restaurant entries and recommended-navigation entries in one
 * list. setList copies the given items into the adapter's own list. Each row's view type comes
 * from the item's runtime class: RestaurantDetailModel rows are drawn by RestaurantItemView, and
 * every other item is cast to RecommendNavigationModel and inflated from a layout. Both row kinds
 * end with a one-pixel divider that is inset 15dp except under the last row.
 */
package com.zalmevio.shangyantong.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.app.QCActivity;
import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.RecommendNavigationModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdapter extends BaseAdapter{

	private QCActivity context;

	/**
	 * The adapter owns this copy; changing it through setList does not notify the list view by
	 * itself.
	 */
	private List<Object> list = new ArrayList<>();
	
	public HomepageAdapter(QCActivity context,List<Object> list){
		this.context = context;
		setList(list);
	}
	
	/**
	 * Clears first, so a null argument empties the adapter.
	 */
	public void setList(List<Object> list) {
		this.list.clear();
		if(list != null)
			this.list.addAll(list);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any non-restaurant item becomes type 1 and is cast to RecommendNavigationModel in
		// getView, so items of other classes throw ClassCastException.
		if(getItem(position) instanceof RestaurantDetailModel){
			return 0;
		}else{
			return 1;
		}
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type){
			case 0:{
				// A recycled view is reused only when it is already a RestaurantItemView.
				if (convertView == null || !(convertView instanceof RestaurantItemView)) {
					convertView = new RestaurantItemView(context);
				}
				RestaurantItemView itemView = (RestaurantItemView) convertView;
				RestaurantDetailModel info = (RestaurantDetailModel) list.get(position);
				itemView.setItemView(info, 1);
				//底部的线条间距
				LinearLayout.LayoutParams homepage_params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);

				// The last row gets a full-width divider, and every other row's divider starts
				// 15dp in.
				if (position+1 == getCount()) {
					homepage_params.setMargins(0, 0, 0, 0);
					itemView.lineView.setLayoutParams(homepage_params);
				} else {
					homepage_params.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
					itemView.lineView.setLayoutParams(homepage_params);
				}
				break;
			}
			case 1:{
				ViewHolder holder;
				if (convertView != null && !(convertView.getTag() instanceof ViewHolder)) {
					holder = (ViewHolder) convertView.getTag();
				} else {
					holder = new ViewHolder();
				}
				// The row is inflated again on every call, so the holder's fields are always
				// reassigned from the new view.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_nacigation, parent, false);
				holder.itemImg = (NetworkImageView) convertView.findViewById(R.id.item_recommend_image);
				holder.nameText = (TextView) convertView.findViewById(R.id.item_recommend_title);
				holder.infoText = (TextView) convertView.findViewById(R.id.item_recommend_info);
				holder.lineView = (View) convertView.findViewById(R.id.item_restaurant_line_view);
				convertView.setTag(holder);
				RecommendNavigationModel model = (RecommendNavigationModel) list.get(position);
				// The image address is the thumb URL with the postfix appended directly.
				holder.itemImg.setImageUrl(model.thumbUrl+model.thumbPostfix);
				holder.nameText.setText(model.title);
				holder.infoText.setText(model.info);

				LinearLayout.LayoutParams navigation_params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1);

				if (position+1 == getCount()) {
					navigation_params.setMargins(0, 0, 0, 0);
					holder.lineView.setLayoutParams(navigation_params);
				} else {
					navigation_params.setMargins(ScreenUtils.dip2px(context, 15), 0, 0, 0);
					holder.lineView.setLayoutParams(navigation_params);
				}
				break;
			}
		}
		// Type-0 rows return the RestaurantItemView, and type-1 rows return the freshly inflated
		// layout.
		return convertView;
	}

	class ViewHolder {
		TextView nameText;
		TextView infoText;
		NetworkImageView itemImg;
		View lineView;
	}
}
