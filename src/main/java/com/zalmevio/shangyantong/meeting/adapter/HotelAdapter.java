/*
 * Shows meeting hotels in a list, adding a trailing extra row when the total exceeds the loaded
 * rows. Each row can toggle its hotel in the shared EnquiryManager selection. getView binds rows
 * through an ItemView tag, sets the divider inset and picks the enquiry icon from EnquiryManager.
 * ItemView.setModel formats price, and formats distance according to the type from setType. Its
 * icon click removes a chosen hotel, or adds one up to three and then notifies
 * OnAddEnquiryListener.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.common.QCCityHelper;
import com.zalmevio.shangyantong.common.QCLocateHelper;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.utils.EnquiryManager;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 会议模块酒店适配器
 */

public class HotelAdapter extends BasicAdapter {
	
	private List<HotelDetailModel> list;
	private Context context;
	private OnAddEnquiryListener onAddEnquiryListener;

	/**
	 * 区域
	 */
	public final static int TYPE_LOCATION = 1;
	/**
	 * 医院
	 */
	public final static int TYPE_HOSPITAL = 2;
	/**
	 * 类型，1.区域；2.医院
	 */
	private int type = TYPE_LOCATION;
	
	private int total = 0;
	
	public HotelAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * 设置添加询价监听
	 * @param onAddEnquiryListener
	 */
	public void setOnAddEnquiryListener(OnAddEnquiryListener onAddEnquiryListener) {
		this.onAddEnquiryListener = onAddEnquiryListener;
	}
	
	/**
	 * 设置酒店类型，区域还是医院
	 * @param type
	 */
	public void setType(int type) {
		this.type = type;
	}
	
	/**
	 * 返回类型
	 * @return
	 */
	public int getType() {
		return type;
	}
	
	/**
	 * 设置列表数据
	 * @param list
	 */
	public void setList(List<HotelDetailModel> list, int total) {
		this.list = list;
		this.total = total;
	}

	@Override
	public int getCount() {
		if (list != null) {
			
			// Example: 20 loaded out of 35 total gives 21 rows, the last being the extra row at
			// position 20; 35 out of 35 gives 35.
			if (total > list.size()) {
				return list.size() + 1;
			}
			
			return list.size();
		}
		
		return 0;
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
		
		// Position list.size() exists only when getCount added the extra row; getListView of the
		// base class draws it instead of an ItemView.
		if (list.size() == position) {
			return getListView(parent, convertView, null);
		}
		
		ItemView itemView = null;
		// A recycled view may be the extra row, whose tag is not an ItemView, so it is inflated
		// anew rather than cast.
		if (convertView == null || !(convertView.getTag() instanceof ItemView)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotel_item, null);
			itemView = new ItemView(convertView);
			convertView.setTag(itemView);
		} else {
			itemView = (ItemView) convertView.getTag();
		}
		
		HotelDetailModel model = (HotelDetailModel) getItem(position) ;
		
		itemView.setModel(model);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			    LinearLayout.LayoutParams.MATCH_PARENT, 1);

		int margin = ScreenUtils.dip2px(context, 15);
		
		// Only the row at getCount() - 1 gets a full-width divider. When the extra row is present,
		// that row is the extra one, so every hotel row keeps the 15dp inset.
		if (position + 1 == getCount()) {
			margin = 0;
		} 
		
		params.setMargins(margin, 0, 0, 0); 
		
		itemView.lineView.setLayoutParams(params);
		 
		// The icon is reset from EnquiryManager on each bind, because a recycled row may still
		// show the icon from an earlier click.
		if (EnquiryManager.getInstance().checkEnquiryExsitObject(model)) {
			itemView.enquiryIcon.setImageResource(R.drawable.hotel_list_no_add_enquiry_icon);
		} else {
			itemView.enquiryIcon.setImageResource(R.drawable.hotel_list_add_enquiry_icon);
		}
		 
		return convertView;
	}
	
	public class ItemView {
		 
		@InjectView(R.id.hotel_name_text)
		TextView nameText;
		
		@InjectView(R.id.hotel_people_text)
		TextView peopleText;
		
		@InjectView(R.id.hotel_level_text)
		TextView levelText;
		
		@InjectView(R.id.hotel_money_text)
		TextView moneyText;
		
		@InjectView(R.id.hotel_distance_text)
		TextView distanceText;
		
		@InjectView(R.id.hotel_region_text)
		TextView regionText;
		
		@InjectView(R.id.hotel_line_view)
		View lineView;
		
		@InjectView(R.id.hotel_image_view)
		NetworkImageView imageView;
		
		@InjectView(R.id.hotel_add_enquiry_icon)
		ImageView enquiryIcon;
		 
		public ItemView(View v) {
		     ButterKnife.inject(this, v);
		}
		
		/**
		 * 设置View数据
		 * @param model
		 */
		public void setModel(final HotelDetailModel model) {
			nameText.setText(model.hotelName);
			peopleText.setText("最多可容纳" + model.maxPeople + "人");
			levelText.setText(model.level);
			
			// Groups thousands and keeps at most one decimal: 1234.56 becomes 1,234.6, and 250
			// stays 250.
			DecimalFormat df = new DecimalFormat("##,###,###.#");
			
			// Empty money is shown as 0; any other text goes through Double.parseDouble, which
			// throws on non-numeric input.
			String money = TextUtils.isEmpty(model.money) ? "0" : model.money;
			moneyText.setText(df.format(Double.parseDouble(money)));
			
			String distanceStr = "";
			String distance = TextUtils.isEmpty(model.distance) ? "0" : model.distance;
			
			double distanceValue = Double.parseDouble(distance);
			if (type == TYPE_LOCATION) {
				// With locate state 2, the distance shows only when the located city starts with
				// the selected city name; otherwise the text stays empty. Any other locate state
				// shows the selected city name instead.
				if (QCLocateHelper.getInstance().getLocateState() == 2) {
					// 定位成功
					if (QCLocateHelper.getInstance().getBDLocation().getCity().startsWith(QCCityHelper.getInstance().getCity())) {
						// Example: 850 shows 距您850m, and 2500 shows 距您2.5km.
						if (distanceValue < 1000) {
							distanceStr = "距您" + df.format(distanceValue) + "m";
						} else {
							distanceStr = "距您" + df.format(distanceValue / 1000) + "km";
						}
					}
				} else {
					// 定位失败
					distanceStr = QCCityHelper.getInstance().getCity(); 
				}
			} else if (type == TYPE_HOSPITAL) {
				if (distanceValue < 1000) {
					distanceStr = "距医院" + df.format(distanceValue) + "m";
				} else {
					distanceStr = "距医院" + df.format(distanceValue / 1000) + "km";
				}
			}
			
			// Visibility depends only on the numeric distance, so a zero or missing distance also
			// hides the city name shown after a failed locate.
			if (distanceValue <= 0) {
				distanceText.setVisibility(View.GONE);
			} else {
				distanceText.setVisibility(View.VISIBLE);
			}
			
			distanceText.setText(distanceStr);
			regionText.setText(model.area);
			imageView.setImageUrl(model.outDoor + model.thumbPostfix);  
			enquiryIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// 移除酒店
					if (EnquiryManager.getInstance().checkEnquiryExsitObject(model)) {
						((ImageView) v).setImageResource(R.drawable.hotel_list_add_enquiry_icon);
						EnquiryManager.getInstance().deleteHotel(model.hotelId);
						return;
					} 
					
					// The limit check comes after removal, so with three hotels chosen a chosen
					// one can still be dropped, while a fourth is refused with a toast.
					if (EnquiryManager.getInstance().getCount() >= 3) {
						showCenterToast(context, "最多选择3家酒店询价");
						return;
					}
					
					// When addHotel returns false, the icon gets the drawable getView uses for
					// hotels already in the enquiry, and no animation runs.
					if (!EnquiryManager.getInstance().addHotel(model)) {
						((ImageView) v).setImageResource(R.drawable.hotel_list_no_add_enquiry_icon);
						return;
					}
					
					if (onAddEnquiryListener != null) {
						onAddEnquiryListener.onAddAnimation(v, model);
					}
				}
			});
		}
		 
	}
	
	public interface OnAddEnquiryListener {
		/**
		 * 添加酒店询价事件
		 * 方便动画效果显示
		 */
		public void onAddAnimation(View view, HotelDetailModel model);
	}
}
