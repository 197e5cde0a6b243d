/*
 * Feeds a list view with one row per applicant waiting for approval, showing the name, the number
 * of pending orders and the pending amount. The list mixes applicant models with loading models,
 * and getCount adds a footer row while the loaded items fall short of the total. getView hands the
 * footer and loading models to BasicAdapter's getListView, and binds the rest through a ViewHolder
 * stored in the row's tag.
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
import com.zalmevio.shangyantong.approve.jnj.model.JNJWaitApplicantModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;

import java.text.DecimalFormat;
import java.util.List;

// 未审批 适配器
public class JNJUnApproveAdapter extends BasicAdapter {

	private Context context;
	private List<Object> list;
	private LayoutInflater inflater;
	private int total = 0;

	public JNJUnApproveAdapter(Context context, List<Object> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and total without calling notifyDataSetChanged; a null list makes getCount
	 * return 0.
	 */
	public void setList(List<Object> list, int total) {
		this.list = list;
		this.total = total;

	}

	@Override
	public int getCount() {
		if (list != null) {
			if (total > list.size()) {
				return list.size() + 1;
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
		ViewHolder viewHolder;
		ListFullLoadingModel loadModel = null;
		// The size comparison comes first, so list.get is never called with list.size(), the
		// footer index, which would throw; the footer gets a null loading model.
		if (list.size() == position
				|| list.get(position) instanceof ListFullLoadingModel) {
			if (list.size() != position) {
				loadModel = (ListFullLoadingModel) list.get(position);
			}
			return getListView(parent, convertView, loadModel, null);
		} else {

			// Only a view tagged with this ViewHolder is reused, so views built by getListView get
			// a fresh inflate.
			if (null != convertView
					&& convertView.getTag() instanceof ViewHolder) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = inflater.inflate(
						R.layout.un_approve_fragment_item, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}
			JNJWaitApplicantModel temp = (JNJWaitApplicantModel) list
					.get(position);
			if (null != temp) {
				viewHolder.setModel(temp);
			}
			return convertView;
		}
	}

	class ViewHolder {
		@InjectView(R.id.applicant_name)
		TextView applicantName;
		@InjectView(R.id.applicant_num)
		TextView applicantNum;
		@InjectView(R.id.un_approve_cost)
		TextView unApproveCost;
		DecimalFormat df = new DecimalFormat("##,###,###.##");

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

		public void setModel(JNJWaitApplicantModel model) {
			applicantName.setText("申请人: " + model.getUserName());

			// The count is concatenated as returned; for example, 3 gives "共计3笔订单等待审批".
			applicantNum.setText("共计" + model.getCount() + "笔订单等待审批");

			// An empty amount shows "0". Otherwise the amount is parsed and formatted, so
			// "12345.678" shows "12,345.68", and a non-numeric string throws
			// NumberFormatException.
			unApproveCost
					.setText("待审批金额:  ¥ "
							+ (TextUtils.isEmpty(model.getAmount()) ? "0" : df
									.format(Double.valueOf(model.getAmount()))));
		}
	}

}
