/*
 * Holds a restaurant's full detail from JSON, including nested location, booking, takeaway,
 * rating, credential and notice data, and can be passed as a Parcelable. Parcelling carries only
 * ten fields: rid, storeName, cookStyle, consume, ratePer, address, outdoor, location, status and
 * pageType. Every other field is null or 0 on an instance rebuilt from a Parcel. Anything read
 * after such a round trip must come from those ten fields.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.ImageBrowseModel;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;

import java.util.List;

public class RestaurantDetailModel implements Parcelable {
	/**
	 * Named status values 0 through 3, for comparison with the int status field.
	 */
	public static final int STATUS_DISABLE = 0;
	public static final int STATUS_ONOFFLINE = 1;
	public static final int STATUS_DELAY_OFFLIEN = 2;
	public static final int STATUS_IMMEDIATELY_OFFLIEN = 3;
	public String rid;
	@SerializedName("store_name")
	public String storeName;
	public String area;
	public String city;
	@SerializedName("cook_style")
	public String cookStyle;
	public String consume;
	public String radius;
	public String distance;
	@SerializedName("rate_per")
	public String ratePer;
	public String title;
	public String time;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;
	public String thumb;
	public String address;
	public String outdoor;
	@SerializedName("need_advance")
	public String needAdvance;
	public LocationModel location;
	@SerializedName("assessment_total")
	public String assessmentTotal;
	@SerializedName("assessment_list")
	public List<RestaurantScoreModel> assessmentList;
	@SerializedName("yuding")
	public BookingInfoModel bookingInfoModel;
	@SerializedName("is_favorite")
	public String isFavorite;
	@SerializedName("credentials_list")
	public List<ImageBrowseModel> credentialsList;
	@SerializedName("notice_list")
	public List<NoticeModel> noticeList;
	public int status;
	public String identity;
	@SerializedName("waimai")
	public TakeawayInfoModel takeawayInfoModel;
	@SerializedName("is_aglaia")
	public int isAglaia;

	@SerializedName("offline_reason")
	public String offlineReason;

	/**
	 * Starts as an empty string rather than null. Gson overwrites it only when the JSON has a
	 * pageType key. It is one of the parcelled fields.
	 */
	public String pageType = "";

	/**
	 * With this no-argument constructor, Gson runs the field initializers, so pageType keeps its
	 * empty-string default on parsed objects.
	 */
	public RestaurantDetailModel() {}

	/**
	 * Reads the ten parcelled fields in the order writeToParcel writes them; for example, status
	 * is read as an int between location and pageType. Every other field keeps its default.
	 */
	protected RestaurantDetailModel(Parcel in) {
		rid = in.readString();
		storeName = in.readString();
		cookStyle = in.readString();
		consume = in.readString();
		ratePer = in.readString();
		address = in.readString();
		outdoor = in.readString();
		location = in.readParcelable(LocationModel.class.getClassLoader());
		status = in.readInt();
		pageType = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rid);
		dest.writeString(storeName);
		dest.writeString(cookStyle);
		dest.writeString(consume);
		dest.writeString(ratePer);
		dest.writeString(address);
		dest.writeString(outdoor);
		dest.writeParcelable(location, flags);
		dest.writeInt(status);
		dest.writeString(pageType);
	}

	public static final Creator<RestaurantDetailModel> CREATOR = new Creator<RestaurantDetailModel>() {
		@Override
		public RestaurantDetailModel createFromParcel(Parcel in) {
			return new RestaurantDetailModel(in);
		}

		@Override
		public RestaurantDetailModel[] newArray(int size) {
			return new RestaurantDetailModel[size];
		}
	};
}
