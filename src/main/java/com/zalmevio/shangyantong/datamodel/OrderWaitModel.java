/*
 * Plain Gson target for a short order summary: two ids, store name, title, url, state, people
 * count and time, all kept as strings under their JSON keys.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class OrderWaitModel {
	public String id;  //更换后的oid
	public String oid;  //外卖：oid
	
	@SerializedName("store_name")
	public String storeName;
	public String title;
	public String url;
	
	@SerializedName("order_state")
	public String orderState;
	
	@SerializedName("people_num")
	public String peopleNum;

	@SerializedName("yuyue_time")
	public String yuyueTime;

}
