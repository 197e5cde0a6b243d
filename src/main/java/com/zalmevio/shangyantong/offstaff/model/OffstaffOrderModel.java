/*
 * Holds one off-staff order as Gson parses it from JSON, and carries the same record between
 * Android components as a Parcelable. Each @SerializedName maps a snake_case key onto a field, and
 * unannotated fields such as cityName and predictCost use their own names as keys. writeToParcel
 * and the Parcel constructor handle the fields in one fixed order, so any field that is added,
 * removed or moved must change in both places, or each later field reads the wrong bytes.
 */
package com.zalmevio.shangyantong.offstaff.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OffstaffOrderModel implements Parcelable{
	@SerializedName("order_num") public String orderNum;
	@SerializedName("approval_code") public String approvalCode;
	@SerializedName("order_time") public String orderTime;
	@SerializedName("store_name") public String storeName;
	public String address;
	@SerializedName("again_address") public String againAddress;
	@SerializedName("order_title") public String orderTitle;
	public String cityName;
	public String cityId;
	public String area;
	public int status;
	@SerializedName("people_num") public String peopleNum;
	/**
	 * Boxed, so a JSON null or a missing money value stays null. After a parcel round trip it is
	 * never null, because the constructor reads a primitive double.
	 */
	public Double money;
	public String company;
	public String department;
	public String contacts;
	@SerializedName("dining_type") public String diningType;
	@SerializedName("dining_reason") public String diningReason;
	@SerializedName("superior_email") public String superiorEmail;
	@SerializedName("need_recommend") public int needRecommend;
	public double predictCost;

	/**
	 * Static factory that the Parcelable machinery calls to rebuild single instances and typed
	 * arrays.
	 */
	public static final Parcelable.Creator<OffstaffOrderModel> CREATOR = new Parcelable.Creator<OffstaffOrderModel>() {

		@Override
		public OffstaffOrderModel createFromParcel(Parcel in) {
			return new OffstaffOrderModel(in);
		}

		@Override
		public OffstaffOrderModel[] newArray(int size) {
			return new OffstaffOrderModel[size];
		}
	};

	/**
	 * status and needRecommend are read as ints, money and predictCost as doubles, and everything
	 * else as strings. The type of each read must match the write at the same position.
	 */
	protected OffstaffOrderModel(Parcel in) {
		orderNum = in.readString();
		approvalCode = in.readString();
		orderTime = in.readString();
		storeName = in.readString();
		address = in.readString();
		againAddress = in.readString();
		orderTitle = in.readString();
		cityName = in.readString();
		cityId = in.readString();
		area = in.readString();
		status = in.readInt();
		peopleNum = in.readString();
		money = in.readDouble();
		company = in.readString();
		department = in.readString();
		contacts = in.readString();
		diningType = in.readString();
		diningReason = in.readString();
		superiorEmail = in.readString();
		needRecommend = in.readInt();
		predictCost = in.readDouble();
	}

	/**
	 * The empty constructor gives Gson a no-argument path and lets callers fill a model field by
	 * field.
	 */
	public OffstaffOrderModel() {
	}

	@Override
	public int describeContents() {
		// 0 declares that the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderNum);
		dest.writeString(approvalCode);
		dest.writeString(orderTime);
		dest.writeString(storeName);
		dest.writeString(address);
		dest.writeString(againAddress);
		dest.writeString(orderTitle);
		dest.writeString(cityName);
		dest.writeString(cityId);
		dest.writeString(area);
		dest.writeInt(status);
		dest.writeString(peopleNum);
		// money is unboxed here; a missing value is written as 0.
		dest.writeDouble(money != null ? money : 0d);
		dest.writeString(company);
		dest.writeString(department);
		dest.writeString(contacts);
		dest.writeString(diningType);
		dest.writeString(diningReason);
		dest.writeString(superiorEmail);
		dest.writeInt(needRecommend);
		dest.writeDouble(predictCost);
	}
}
