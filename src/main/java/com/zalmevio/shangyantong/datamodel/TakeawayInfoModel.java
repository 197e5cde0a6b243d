/*
 * Plain Gson target for takeaway info: delivery explanation, minimum shipping fee and delivery
 * time as strings, plus an int status.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

/**
 * 外卖业务信息
 * 酒店status
 * 0 - 服务中
 * 1 - 预约中
 */
public class TakeawayInfoModel {
	@SerializedName("delivery_explain")
	public String deliveryExplain;
	@SerializedName("shipping_fee_min")
	public String shippingFeeMin;
	@SerializedName("delivery_time")
	public String deliveryTime;
	public int status;
}
