/*
 * Feeds a list view with rows that summarise approved requests per applicant: the name, the passed
 * and refused order counts, and the passed and refused amounts. The list holds applicant models
 * mixed with loading-state models. While fewer items are loaded than the reported total, getCount
 * adds one extra row. getView sends that extra row and any loading model to BasicAdapter's
 * getListView, and binds the rest through a ViewHolder kept in the row's tag.
 */
package com.zalmevio.shangyantong.approve.jnj.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.adapter.BasicAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJAlreadyApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;

import java.text.DecimalFormat;
import java.util.List;

//已审批 适配器
public class JNJAlreadyApproveAdapter extends BasicAdapter {

	private Context context;
	private List<Object> list;
	private LayoutInflater inflater;
	/**
	 * Total reported for the whole list; it is only compared with list.size() to decide whether to
	 * add the extra footer row.
	 */
	private int total=0;

	public JNJAlreadyApproveAdapter(Context context, List<Object> list) {
		this.context = context;
		this.list = list;
		inflater=LayoutInflater.from(context);
	}

	/**
	 * Swaps in a new list and total without calling notifyDataSetChanged itself.
	 */
	public void setList(List<Object> list,int total) {
		this.list = list;
		this.total=total;
	}
	
	@Override
	public int getCount() {
		if(null!=list){
			// Example: a total of 25 with 20 loaded gives 21 rows, and index 20 is the footer. A
			// null list yields 0 rows.
			if(total>list.size()){
				return list.size()+1;
			}
		return this.list.size();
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
		ListFullLoadingModel loadModel=null;
		// The size check runs first, so getItem is never called with index list.size(), which
		// would be out of bounds; the footer row gets a null loading model.
		if(list.size()==position||getItem(position) instanceof ListFullLoadingModel){
			if(list.size()!=position){
				loadModel=(ListFullLoadingModel)getItem(position);
			}
			return getListView(parent, convertView, loadModel, null);
		}else{
		ViewHolder viewHolder;
		// Reuses a recycled view only when its tag is this ViewHolder, so views from getListView
		// are never bound as data rows.
		if(null!=convertView && convertView.getTag() instanceof ViewHolder){
			viewHolder=(ViewHolder)convertView.getTag();
		}else{
			convertView=inflater.inflate(R.layout.already_approve_fragment_item, null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		JNJAlreadyApplicantModel temp = (JNJAlreadyApplicantModel) list
				.get(position);
		if (null != temp) {
			viewHolder.setModel(temp);
		}
		return convertView;
	    }
	}

	class ViewHolder {
		@InjectView(R.id.already_approve_name)
		TextView applicantName;
		@InjectView(R.id.already_approve_pass_num)
		TextView passNum;
		@InjectView(R.id.already_approve_pass_money)
		TextView passMoney;
		@InjectView(R.id.already_approve_refuse_num)
		TextView refuseNum;
		@InjectView(R.id.already_approve_refuse_money)
		TextView refuseMoney;
		/**
		 * Groups by thousands and keeps up to two decimals: "1234567.891" shows as "1,234,567.89"
		 * and "1500" as "1,500".
		 */
		DecimalFormat df = new DecimalFormat("##,###,###.##");

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void setModel(JNJAlreadyApplicantModel model) {
			applicantName.setText("申请人: " + model.getUserName());

			// An empty or null count shows as "0", so a missing count reads "0笔".
			passNum.setText((TextUtils.isEmpty(model.getPassCount())?"0":model.getPassCount())+"笔");
			// Amounts go through Double.valueOf, so a non-numeric string throws
			// NumberFormatException; only an empty one is replaced by "0".
			passMoney.setText("¥ "
					+ (TextUtils.isEmpty(model.getPassAmount()) ? "0" : df
							.format(Double.valueOf(model.getPassAmount()))));

			refuseNum.setText((TextUtils.isEmpty(model.getDenyCount())?"0":model.getDenyCount())+"笔");
			refuseMoney.setText("¥ "
					+ (TextUtils.isEmpty(model.getDenyAmount()) ? "0" : df
							.format(Double.valueOf(model.getDenyAmount()))));
		}
	}
}
