/*
 * Plain Gson target for a restaurant list entry. All values are kept as strings, including
 * distance, rate and the minimum and average shipping fees.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class RestaurantModel {
	public String rid;
	@SerializedName("store_name")
	public String storeName;
	@SerializedName("cook_style")
	public String cookStyle;
	public String category;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;
	public String thumb;
	public String address;
	public String consume;
	public String distance;
	@SerializedName("rate_per")
	public String ratePer;
	@SerializedName("shipping_fee_min")
	public String shippingFeeMin;
	/** 平均配送费*/
	@SerializedName("shipping_fee")
	public String shippingFee;
}
