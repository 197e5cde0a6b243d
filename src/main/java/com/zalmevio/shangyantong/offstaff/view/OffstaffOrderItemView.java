/*
 * Shows one off-staff order as a list row. The constructor inflates the row layout into this
 * LinearLayout and injects its views. setItemView then fills the name, status, booking time and,
 * in one case, an estimated cost from an OffstaffOrderModel.
 */
package com.zalmevio.shangyantong.offstaff.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.common.QCVersionManager;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.text.OrderStatus;

import java.text.DecimalFormat;

public class OffstaffOrderItemView extends LinearLayout {

	@InjectView(R.id.offstaff_order_name_text) TextView nameTextView;
	@InjectView(R.id.offstaff_order_status_text) TextView statusTextView;
	@InjectView(R.id.offstaff_order_date_text) TextView dateTextView;
	@InjectView(R.id.tv_money) TextView tvPredictCost;
	@InjectView(R.id.line_view) public View lineView;

	public OffstaffOrderItemView(Context context) {
		this(context, null);
	}

	public OffstaffOrderItemView(Context context, AttributeSet attr) {
		super(context, attr);
		LayoutInflater.from(context).inflate(R.layout.offstaff_order_item, this);
		ButterKnife.inject(this);
	}

	public void setItemView(OffstaffOrderModel model) {
		nameTextView.setText(model.storeName);
		// Status 6 hides the status label entirely. Every other status shows orderTitle, tinted
		// and given an icon from the resource that OrderStatus returns for that status.
		if (model.status == 6) {
			statusTextView.setVisibility(View.GONE);
		} else {
			statusTextView.setVisibility(View.VISIBLE);
			statusTextView.setText(model.orderTitle);
			OrderStatus.Resource resource = OrderStatus.getOffstaffOrderStatusResource(model.status);
			statusTextView.setTextColor(getResources().getColor(resource.textColor));
			Drawable drawable = getResources().getDrawable(resource.image);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so it is first
			// sized to its minimum width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth() , drawable.getMinimumHeight());
			statusTextView.setCompoundDrawablePadding(5);
			statusTextView.setCompoundDrawables(drawable, null, null, null);
		}
		dateTextView.setText("预约时间：" + model.orderTime);
		// The cost line appears only when isAbbott returns true and the status is not 4.
		if (QCVersionManager.getInstance().isAbbott() && model.status != 4) {
			// Prints at most two decimals and drops trailing zeros, so 120.0 shows as 120, 88.5 as
			// 88.5, and 99.999 rounds to 100.
			DecimalFormat df = new DecimalFormat("########.##");
			tvPredictCost.setText("¥" + df.format(model.predictCost) + "以内");
			tvPredictCost.setVisibility(VISIBLE);
		} else {
			tvPredictCost.setVisibility(GONE);
		}
	}
}
