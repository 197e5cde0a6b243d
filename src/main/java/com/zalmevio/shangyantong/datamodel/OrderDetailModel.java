/*
 * Holds one order's details read from JSON and lets the object pass between Android components as
 * a Parcelable. Gson matches each annotated field to its snake_case key and each unannotated field
 * to a key spelled like the field. The Parcel constructor and writeToParcel form a pair: the
 * stream carries no keys, so fields are told apart only by the shared order in which they are
 * written and read. The nested location, rating and code objects travel as their own Parcelables,
 * and the three lists travel as string lists. A new field must be added to both methods at the
 * same position.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;

import java.util.List;

/**
 * Gson fills the fields directly. Absent keys leave the int fields (isRooms, isHall, orderType,
 * isAppraiseTimeout, status, haveBox) at 0, and leave strings, lists and nested objects null.
 */
public class OrderDetailModel implements Parcelable {
	@SerializedName("order_id")
	public String orderId;  //就餐编号	

	@SerializedName("restaurant_id")
	public String restaurantId;
	@SerializedName("store_name")
	public String storeName;
	
	@SerializedName("order_num")
	public String orderNum;  //订单号	

	@SerializedName("actual_people")
	public String actualPeople;
	@SerializedName("approval_code")
	public String approvalCode;
	@SerializedName("people_num")
	public String peopleNum;

	/**
	 * Has no annotation, so it is filled from a JSON key spelled exactly company. The same holds
	 * for department, contacts, address, consume, reason, message, location, rating and money.
	 */
	public String company;
	public String department;
	public String contacts;
	@SerializedName("is_rooms")
	public int isRooms;
	@SerializedName("is_hall")
	public int isHall;
	public String address;

	@SerializedName("cook_style")
	public String cookStyle;

	public String consume;
	public String reason;
	@SerializedName("predict_cost")
	public String predictCost;
	public String message;

	@SerializedName("pay_time")
	public String payTime; //支付时间

	/**
	 * Parcelled with writeParcelable and read back with LocationModel's class loader. A null
	 * location is written as null and comes back null.
	 */
	public LocationModel location; //地理位置信息

	@SerializedName("yuyue_week")
	public String yuyueWeek;
	@SerializedName("yuyue_date")
	public String yuyueDate;
	@SerializedName("yuyue_clock")
	public String yuyueClock;

	public RestaurantScoreModel rating;
	public String money; //消费金额

	@SerializedName("order_type")
	public int orderType; //0:线上（有企业红包） 1:线上 2:线下

	@SerializedName("agent_message")
	public String agentMessage;
	@SerializedName("user_id")
	public String userId; //用户id

	@SerializedName("consumption_type")
	public String consumptionType;

	@SerializedName("receipt_list")
	public List<String> receiptList;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;

	@SerializedName("invoice_title")
	public String invoiceTitle;  //个人发票抬头		0：不写发票
	@SerializedName("res_invoice_title")
	public String resInvoiceTitle;  		//个人发票内容		（0：不填写 ）
	@SerializedName("tax_identification_number")
	public String taxIdentificationNumber;
	@SerializedName("res_tax_identification_number")
	public String resTaxIdentificationNumber;  //公司识别号	
	@SerializedName("is_appraise_timeout")
	public int isAppraiseTimeout; //1:超过24小时不再评论，0未超过24小时

	/**
	 * Filled from the order_state key, not from a key named status. Code that reads the JSON and
	 * code that uses this field must both keep that mapping.
	 */
	@SerializedName("order_state")
	public int status;

	@SerializedName("have_box")
	public int haveBox;  //是否需要打包盒：1需要，2无需要

	@SerializedName("order_state_hint")
	public String stateHint; //预定信息状态

	@SerializedName("approver_name")
	public String approverName;

	@SerializedName("store_phone")
	public String storePhone;
	@SerializedName("favorable_info")
	public String favorableInfo;

	@SerializedName("confirm_type")
	public String confirmType; //1:待商户确认 2:商家确认中 3:商家已拒绝 4:商户确认显示支付倒计时

	@SerializedName("non_discount_reason")
	public String nonDiscountReason;

	@SerializedName("discount_rate")
	public String discountRate;

	@SerializedName("non_discount_info")
	public String nonDiscountInfo;
	
	@SerializedName("biz_type")
	public String bizType;  //预定类型

	@SerializedName("invoice_list")
	public List<String> invoiceList;

	@SerializedName("pay_bill_list")
	public List<String> payBillList;

	/**
	 * 二维码信息返回
	 */
	public EddingpharmCodeModel code;

	@SerializedName("hospital_id")
	public String hospitalId;
	/**
	 * The JSON key hospital_name lands in this field, named hospital.
	 */
	@SerializedName("hospital_name")
	public String hospital;
	@SerializedName("reserve_time")
	public String reserveTime;  //预约时间	

	@SerializedName("pay_verify_review_status")
	public String payVerifyReviewStatus;

	@SerializedName("pay_verify_review_refuse_reason")
	public String payVerifyReviewRefuseReason;

	/**
	 * Rebuilds an instance by reading values in the exact sequence writeToParcel wrote them, and
	 * CREATOR calls it. Any mismatch shifts every later field. For example, swapping the isRooms
	 * and isHall reads silently exchanges their values, and an extra readString before them makes
	 * each later read consume another field's data.
	 */
	protected OrderDetailModel(Parcel in) {
		orderId = in.readString();
		restaurantId = in.readString();
		storeName = in.readString();
		orderNum = in.readString();
		actualPeople = in.readString();
		approvalCode = in.readString();
		peopleNum = in.readString();
		company = in.readString();
		department = in.readString();
		contacts = in.readString();
		isRooms = in.readInt();
		isHall = in.readInt();
		address = in.readString();
		cookStyle = in.readString();
		consume = in.readString();
		reason = in.readString();
		predictCost = in.readString();
		message = in.readString();
		payTime = in.readString();
		// Passing LocationModel's class loader lets the platform find that class while
		// unmarshalling. readParcelable returns null where null was written.
		location = in.readParcelable(LocationModel.class.getClassLoader());
		yuyueWeek = in.readString();
		yuyueDate = in.readString();
		yuyueClock = in.readString();
		rating = in.readParcelable(RestaurantScoreModel.class.getClassLoader());
		money = in.readString();
		orderType = in.readInt();
		agentMessage = in.readString();
		userId = in.readString();
		consumptionType = in.readString();
		// createStringArrayList returns null when writeStringList was given null, so a null
		// receipt list survives the round trip as null rather than as an empty list. invoiceList
		// and payBillList behave the same way.
		receiptList = in.createStringArrayList();
		thumbPostfix = in.readString();
		invoiceTitle = in.readString();
		resInvoiceTitle = in.readString();
		taxIdentificationNumber = in.readString();
		resTaxIdentificationNumber = in.readString();
		isAppraiseTimeout = in.readInt();
		status = in.readInt();
		haveBox = in.readInt();
		stateHint = in.readString();
		approverName = in.readString();
		storePhone = in.readString();
		favorableInfo = in.readString();
		confirmType = in.readString();
		nonDiscountReason = in.readString();
		discountRate = in.readString();
		nonDiscountInfo = in.readString();
		bizType = in.readString();
		invoiceList = in.createStringArrayList();
		payBillList = in.createStringArrayList();
		code = in.readParcelable(EddingpharmCodeModel.class.getClassLoader());
		hospitalId = in.readString();
		hospital = in.readString();
		reserveTime = in.readString();
		payVerifyReviewStatus = in.readString();
		payVerifyReviewRefuseReason = in.readString();
	}

	/**
	 * Writes every field in the order the Parcel constructor reads them. flags is passed on to
	 * each nested Parcelable so it writes in the same context.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(restaurantId);
		dest.writeString(storeName);
		dest.writeString(orderNum);
		dest.writeString(actualPeople);
		dest.writeString(approvalCode);
		dest.writeString(peopleNum);
		dest.writeString(company);
		dest.writeString(department);
		dest.writeString(contacts);
		dest.writeInt(isRooms);
		dest.writeInt(isHall);
		dest.writeString(address);
		dest.writeString(cookStyle);
		dest.writeString(consume);
		dest.writeString(reason);
		dest.writeString(predictCost);
		dest.writeString(message);
		dest.writeString(payTime);
		dest.writeParcelable(location, flags);
		dest.writeString(yuyueWeek);
		dest.writeString(yuyueDate);
		dest.writeString(yuyueClock);
		dest.writeParcelable(rating, flags);
		dest.writeString(money);
		dest.writeInt(orderType);
		dest.writeString(agentMessage);
		dest.writeString(userId);
		dest.writeString(consumptionType);
		dest.writeStringList(receiptList);
		dest.writeString(thumbPostfix);
		dest.writeString(invoiceTitle);
		dest.writeString(resInvoiceTitle);
		dest.writeString(taxIdentificationNumber);
		dest.writeString(resTaxIdentificationNumber);
		dest.writeInt(isAppraiseTimeout);
		dest.writeInt(status);
		dest.writeInt(haveBox);
		dest.writeString(stateHint);
		dest.writeString(approverName);
		dest.writeString(storePhone);
		dest.writeString(favorableInfo);
		dest.writeString(confirmType);
		dest.writeString(nonDiscountReason);
		dest.writeString(discountRate);
		dest.writeString(nonDiscountInfo);
		dest.writeString(bizType);
		dest.writeStringList(invoiceList);
		dest.writeStringList(payBillList);
		dest.writeParcelable(code, flags);
		dest.writeString(hospitalId);
		dest.writeString(hospital);
		dest.writeString(reserveTime);
		dest.writeString(payVerifyReviewStatus);
		dest.writeString(payVerifyReviewRefuseReason);
	}

	/**
	 * Returns 0, declaring that the parcelled contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android looks up this static field, named CREATOR, to rebuild instances. createFromParcel
	 * delegates to the protected constructor, and newArray only allocates: size 3 gives an array
	 * with three null slots.
	 */
	public static final Creator<OrderDetailModel> CREATOR = new Creator<OrderDetailModel>() {
		@Override
		public OrderDetailModel createFromParcel(Parcel in) {
			return new OrderDetailModel(in);
		}

		@Override
		public OrderDetailModel[] newArray(int size) {
			return new OrderDetailModel[size];
		}
	};
}
