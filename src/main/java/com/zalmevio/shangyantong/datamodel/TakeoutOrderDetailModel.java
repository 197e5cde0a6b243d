/*
 * Holds one takeout order's details as read by Gson from JSON, with nested rating data and a menu
 * list. Unlike OrderDetailModel, it is not Parcelable. Number-like values such as count, money,
 * shipping fee and refundment stay strings. orderState, isAppraiseTimeout and orderType are ints
 * and read 0 when their keys are missing.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeoutOrderDetailModel {
	public String oid;
	@SerializedName("order_num")
	public String orderNum;  //订单号	
	
	/**
	 * Reads the same order_state key that OrderDetailModel stores in status; here the value is
	 * held as an int named orderState.
	 */
	@SerializedName("order_state")
	public int orderState;
	
	@SerializedName("order_state_hint")
	public String stateHint;
	
	
	@SerializedName("agent_message")
	public String agentMessage;
	public String address;
	@SerializedName("restaurant_id")
	public String restaurantId;
	
	public String count;
	public String money;
	
	/**
	 * The same RestaurantScoreModel type as in OrderDetailModel, filled from the rating key; it is
	 * null when the key is absent.
	 */
	public RestaurantScoreModel rating;
	
	@SerializedName("receipt_list")
	public List<String> receiptList;
	
	@SerializedName("invoice_title")
	public String invoiceTitle;  //个人发票抬头		0：不写发票
	@SerializedName("city_id")
	public String cityId;
	@SerializedName("hospital_id")
	public String hospitalId;
	/**
	 * The JSON key hospital_name lands in this field, named hospital.
	 */
	@SerializedName("hospital_name")
	public String hospital;
	@SerializedName("is_receiving")
	public String isReceiving;
	
	@SerializedName("people_num")
	public String peopleNum;
	@SerializedName("approval_code")
	public String approvalCode;
	@SerializedName("predict_cost")
	public String predictCost;
	
	@SerializedName("approver_name")
	public String approverName;
	@SerializedName("consumption_type")
	public String consumptionType;
	
	@SerializedName("meal_description")
	public String mealDescription;
	@SerializedName("is_appraise_timeout")
	public int isAppraiseTimeout; //1:超过24小时不再评论，0未超过24小时

	@SerializedName("order_type")
	public int orderType; //0:线上（有企业红包） 1:线上 2:线下
	
	@SerializedName("store_name")
	public String storeName;
	@SerializedName("store_phone")
	public String storePhone;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;
	
	@SerializedName("restaurant_invoice_title")
	public String restaurantInvoiceTitle;  //商号发票抬头
	
	public String message;
	@SerializedName("scheme")
	public String scheme; //scheme跳转地址 	
	@SerializedName("biz_type")
	public String bizType;  //预定类型
	@SerializedName("user_id")
	public String userId;  //用户编号	
	@SerializedName("linkman_name")
	public String linkmanName;
	@SerializedName("linkman_phone")
	public String linkmanPhone;
	
	public String refundment;  //申请退款标识		0未申请，1已申请

	@SerializedName("shipping_fee")
	public String shippingFee;	//配送费  取自商户端的配送费

	@SerializedName("delivery_date")
	public String deliveryDate;
	@SerializedName("delivery_clock")
	public String deliveryClock; //配送时间


	/**
	 * Has no annotation, so it is filled from the JSON key list. It is null when that key is
	 * absent.
	 */
	public List<TakeoutOrderMenuListModel> list; //菜单

}
