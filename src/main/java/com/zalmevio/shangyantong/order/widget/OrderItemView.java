/*
 * A LinearLayout row that inflates order_item into itself, binds its views with ButterKnife, and
 * fills them from an OrderDetailModel in setOrderItemView. Shared fields are written first, then
 * OrderStatus supplies the status image and text colour. A switch on status runs a per-status
 * helper that chooses the people count and, for some statuses, a "支付" hint. The helpers leave the
 * chosen count in the peopleNum field, which the people label then reads, so the helpers must run
 * before that label is set.
 */
package com.zalmevio.shangyantong.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.R;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.text.OrderStatus;

import java.text.DecimalFormat;

public class OrderItemView extends LinearLayout {

	@InjectView(R.id.order_item_store_name_text)
	TextView storeNameText;
	@InjectView(R.id.order_item_agent_order_text)
	TextView agentOrderText;
	@InjectView(R.id.order_item_order_status_img)
	ImageView orderStatusImg;
	@InjectView(R.id.order_item_order_status_message_text)
	TextView statusMessageText;
	@InjectView(R.id.order_item_arrows_img)
	ImageView arrowsImg;
	@InjectView(R.id.order_item_reservation_date_text)
	TextView reservationDateText;
	@InjectView(R.id.order_item_reservation_week_text)
	TextView reservationWeekText;
	@InjectView(R.id.order_item_reservation_time_text)
	TextView reservationTimeText;
	@InjectView(R.id.order_item_reservation_people_num_text)
	TextView reservationPeopleNumText;
	@InjectView(R.id.order_item_line_view)
	public View lineView;
	@InjectView(R.id.order_item_order_status_hint_text)
	TextView hintText;

	/**
	 * Kept so setOrderItemView can resolve the colour resource through getResources.
	 */
	public Context context;

	/**
	 * Rewritten on every setOrderItemView call, by a status helper or by the default branch,
	 * before it is read; it carries nothing over between calls.
	 */
	private String peopleNum;

	private DecimalFormat format = new DecimalFormat("##.##");

	public OrderItemView(Context context) {
		this(context, null);
	}

	/**
	 * The inflate must come before ButterKnife.inject, because inject finds each id among the
	 * children that inflate just added.
	 */
	public OrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.order_item, this);
		this.context = context;
		ButterKnife.inject(this);
	}

	public void setOrderItemView(OrderDetailModel model) {
		storeNameText.setText(model.storeName);
		// An orderType other than 1 or 2 leaves agentOrderText's visibility as it was, so a view
		// filled earlier keeps its old setting.
		if (model.orderType == 1) {
			agentOrderText.setVisibility(View.GONE);
		} else if (model.orderType == 2) {
			agentOrderText.setVisibility(View.VISIBLE);
		}
		reservationDateText.setText(model.yuyueDate);
		reservationWeekText.setText(model.yuyueWeek);
		reservationTimeText.setText(model.yuyueClock);
		// Cleared first so that only statuses 3 and 5 end with the "支付" hint, and a refilled view
		// drops an earlier hint.
		hintText.setText("");

		OrderStatus.Resource resource = OrderStatus.getReservationOrderStatusResource(model.status);
		orderStatusImg.setImageResource(resource.image);
		statusMessageText.setText(model.stateHint);
		statusMessageText.setTextColor(context.getResources().getColorStateList(resource.textColor));
		// Statuses 1, 2, 7 and 8 show peopleNum, and 3 to 6 show actualPeople. For example, status
		// 3 with actualPeople "4" shows "4人" with the hint "支付".
		switch (model.status) {
		case 1:
			setWaitConfirmStatusView(model);
			break;
		case 2:
			setReservationSuccessView(model);
			break;
		case 3:
			setWaitPayView(model);
			break;
		case 4:
			setPayingView(model);
			break;
		case 5:
			setPayFailedView(model);
			break;
		case 6:
			setFinishView(model);
			break;
		case 7:
			setCancelView(model);
			break;
		case 8:
			setFailedView(model);
			break;
		default:
			// An unknown status clears the count left by a previous fill, so the label falls back
			// to "0人".
			peopleNum = null;
			break;
		}

		// A null or empty count shows as "0"; for example, status 99 yields "0人".
		reservationPeopleNumText.setText(
                (TextUtils.isEmpty(peopleNum) ? "0" : peopleNum) + "人");
	}

	/**
	 * 找位中状态
	 */
	private void setWaitConfirmStatusView(OrderDetailModel model) {
		peopleNum = model.peopleNum;
	}

	/**
	 * 已预约
	 */
	private void setReservationSuccessView(OrderDetailModel model) {
		peopleNum = model.peopleNum;
	}

	/**
	 * 待支付状态
	 */
	private void setWaitPayView(OrderDetailModel model) {
		// One of two helpers, with setPayFailedView, that sets the payment hint.
		peopleNum = model.actualPeople;
		hintText.setText("支付");
	}

	/**
	 * 支付中状态
	 */
	private void setPayingView(OrderDetailModel model) {
		peopleNum = model.actualPeople;
	}

	/**
	 * 支付失败状态
	 */
	private void setPayFailedView(OrderDetailModel model) {
		peopleNum = model.actualPeople;
		hintText.setText("支付");
	}

	/**
	 * 已完成状态
	 */
	private void setFinishView(OrderDetailModel model) {
		peopleNum = model.actualPeople;
	}

	/**
	 * 已取消状态
	 */
	private void setCancelView(OrderDetailModel model) {
		peopleNum = model.peopleNum;
	}

	/**
	 * 预约失败状态
	 */
	private void setFailedView(OrderDetailModel model) {
		peopleNum = model.peopleNum;
	}
}
