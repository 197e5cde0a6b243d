/*
 * Lists individual approval orders in one of two modes. In browse mode each row shows an approve
 * or reject stamp based on its status; in edit mode each row shows a selection mark. Selection is
 * kept as a list of order numbers, separate from the row data, so it survives setData and view
 * recycling. Callers add and remove numbers, query them, select or clear all, and read them as one
 * comma-joined string. getView routes the footer position and loading models to BasicAdapter's
 * getListView, and binds order models through an ItemView kept in the row's tag.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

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
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.widget.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class JNJApproveAdapter extends BasicAdapter {

	/**
	 * Total for the whole list. When it is larger than the loaded list, getCount adds one footer
	 * row; for example, a total of 30 with 20 loaded gives 21 rows.
	 */
	private int total;

	public static final int TYPE_EDIT = 1;

	public static final int TYPE_BROWSE = 2;

	/**
	 * Reused buffer for getSelectedNums, emptied at the start of each call.
	 */
	StringBuffer ids = new StringBuffer();

	NumberFormat format = new DecimalFormat("###,###,###.##");

	/**
	 * Set once by the constructor and read by ItemView.setData to pick the browse or edit layout
	 * of each row.
	 */
	private int type = TYPE_BROWSE;

	private List<Object> list = new ArrayList<Object>();

	/**
	 * Holds order numbers, not positions, so the selection follows the orders. Nothing prevents
	 * the same number from being added twice.
	 */
	private List<String> selectedList = new ArrayList<String>();

	private Context context;

	public JNJApproveAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	public void setData(int total, List<Object> list) {
		// A null list is replaced by an empty one, so getCount and the loops can call list.size()
		// without checks. notifyDataSetChanged is not called here.
		this.list = list == null ? new ArrayList<Object>() : list;
		this.total = total;
	}

	@Override
	public int getCount() {
		if (total > list.size()) {
			return list.size() + 1;
		}
		return list.size();
	}

	/**
	 * Appends without checking for duplicates; removeNum then drops only the first matching entry.
	 */
	public void addSelectedNum(String orderNums) {
		selectedList.add(orderNums);
	}

	public boolean isSelected(String orderNum) {
		return selectedList.indexOf(orderNum) >= 0;
	}

	public void removeNum(String orderNum) {
		selectedList.remove(orderNum);
	}

	/**
	 * Counts loaded entries, including any loading models, but not the footer row that getCount
	 * may add.
	 */
	public int getDataCount() {
		return list.size();
	}

	public int getSelectedCount() {
		return selectedList.size();
	}

	/**
	 * Joins the numbers with commas and no trailing comma: ["A1","B2","C3"] gives "A1,B2,C3", and
	 * an empty selection gives "".
	 */
	public String getSelectedNums() {
		ids.setLength(0);
		for (int i = 0; i < selectedList.size(); i++) {
			if (i == selectedList.size() - 1) {
				ids.append(selectedList.get(i));
			} else {
				ids.append(selectedList.get(i) + ",");
			}
		}
		return ids.toString();
	}

	/**
	 * Clearing first means a true call replaces the selection rather than adding to it. Only order
	 * models are taken, so loading models are skipped, and the list is then redrawn.
	 */
	public void setSelectedAll(boolean isSelect) {
		selectedList.clear();
		if (isSelect) {

			for (Object obj : list) {
				if (obj instanceof JNJApproveModel) {
					selectedList.add(((JNJApproveModel) obj).orderNum);
				}
			}
		}
		notifyDataSetChanged();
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
		ListFullLoadingModel loadModel = null;
		// The short-circuit keeps getItem away from index list.size(), the footer position, which
		// has no item and gets a null loading model.
		if (position == list.size()
				|| getItem(position) instanceof ListFullLoadingModel) {
			if (position != list.size()) {
				loadModel = (ListFullLoadingModel) getItem(position);
			}
			return getListView(parent, convertView, loadModel, null);
		} else {
			ItemView itemView;
			if(convertView == null || convertView.getTag() == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.jnj_approve_item, null);
				itemView = new ItemView(convertView);
				convertView.setTag(itemView);
			}else{
				itemView = (ItemView)convertView.getTag();
			}
			// Padding is reset first because recycled views keep the padding from an earlier
			// position.
			convertView.setPadding(0, 0, 0, 0);
			// The first row gets 5dp of top padding and the last data row gets 10dp of bottom
			// padding. With a single row, the second call replaces the first, leaving only the
			// bottom padding.
			if(position == 0){
				convertView.setPadding(0, ScreenUtils.dip2px(context, 5), 0, 0);
			}
			if(position == list.size()-1){
				convertView.setPadding(0, 0, 0, ScreenUtils.dip2px(context, 10));
			}
			itemView.setData((JNJApproveModel)getItem(position));
		}
		return convertView;
	}

	class ItemView {
		@InjectView(R.id.jnj_approve_details_image)
		ImageView detailsImageView;
		@InjectView(R.id.jnj_approve_store_name_text)
		TextView storeNameText;
		@InjectView(R.id.jnj_approve_dining_type_text)
		TextView diningTypeText;
		@InjectView(R.id.jnj_approve_time_text)
		TextView timeText;
		@InjectView(R.id.jnj_approve_person_num_text)
		TextView dinnerPersonNumText;
		@InjectView(R.id.jnj_approve_money_text)
		TextView moneyText;
		@InjectView(R.id.jnj_approve_dining_reason_layout)
		LinearLayout diningReasonLayout;
		@InjectView(R.id.jnj_approve_dining_reason_text)
		TextView diningReasonText;
		@InjectView(R.id.jnj_approve_status_image)
		ImageView approveStatusImageView;
		@InjectView(R.id.jnj_approve_supernatant_layout)
		LinearLayout supernatantLayout;
		@InjectView(R.id.tv_jnj_approve_city)
		TextView tvCity;
		@InjectView(R.id.tv_jnj_approve_money_hint)
		TextView tvMoneyHint;

		public ItemView(View view) {
			ButterKnife.inject(this, view);
		}

		/**
		 * In browse mode the status image shows only for status 2 (agree icon) or 3 (reject icon)
		 * and stays hidden otherwise. In edit mode the status image is always hidden, and the
		 * details image shows as selected or normal depending on whether the order number is in
		 * selectedList.
		 */
		public void setData(JNJApproveModel model){
			if(type == TYPE_BROWSE){
				supernatantLayout.setVisibility(View.VISIBLE);
				detailsImageView.setVisibility(View.GONE);

				approveStatusImageView.setVisibility(View.GONE);
				if(model.status == 2){
					approveStatusImageView.setVisibility(View.VISIBLE);
					approveStatusImageView.setImageResource(R.drawable.jnj_approve_item_status_agree_icon);
				}
				if(model.status == 3){
					approveStatusImageView.setVisibility(View.VISIBLE);
					approveStatusImageView.setImageResource(R.drawable.jnj_approve_item_status_reject_icon);
				}
			}
			if(type == TYPE_EDIT){
				supernatantLayout.setVisibility(View.GONE);
				detailsImageView.setVisibility(View.VISIBLE);

				approveStatusImageView.setVisibility(View.GONE);

				int index = selectedList.indexOf(model.orderNum);
				if(index >= 0){
					detailsImageView.setImageResource(R.drawable.jnj_approve_item_details_selected);
				}else{
					detailsImageView.setImageResource(R.drawable.jnj_approve_item_details_normal);
				}
			}
			storeNameText.setText(model.storeName);
			if(model.diningType.equals("订座")){
				diningTypeText.setText("订座");
				diningTypeText.setBackgroundResource(R.drawable.jnj_approve_item_dinner_type_booking_background);
			}else if(model.diningType.equals("外卖")){
				diningTypeText.setText("外卖");
				diningTypeText.setBackgroundResource(R.drawable.jnj_approve_item_dinner_type_takeaway_background);
			}

			// Only franchise orders set the money hint text.
			if(model.orderType.equals("franchise")){
				tvMoneyHint.setText("消费金额");
			}
			tvCity.setText(model.cityName);
			timeText.setText(model.orderTime);
			dinnerPersonNumText.setText(model.peopleNum+"人");
			double money;
			// An empty money value shows "0", and "2580.5" shows "2,580.5"; a non-numeric string
			// makes parseDouble throw.
			if(TextUtils.isEmpty(model.money)){
				money = 0.0;
			}else{
				money = Double.parseDouble(model.money);
			}
			moneyText.setText(format.format(money));

			// The reason block is hidden when the reason is empty, so rows without a reason take
			// no extra space for it.
			if(TextUtils.isEmpty(model.diningReason)){
				diningReasonLayout.setVisibility(View.GONE);
			}else{
				diningReasonLayout.setVisibility(View.VISIBLE);
				diningReasonText.setText(model.diningReason);
			}
		}
	}

}
