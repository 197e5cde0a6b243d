/*
 * Holds one rating entry from JSON: a list of ScoreModel items plus the type name, rating text,
 * reply and rating time. It is parcelled in a fixed order.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RestaurantScoreModel implements Parcelable {
	public List<ScoreModel> list;
	@SerializedName("type_name")
	public String typeName;
	/*评论内容*/
	@SerializedName("rating_content")
	public String ratingContent;
	/*商户回复内容*/
	@SerializedName("reply_content")
	public String replyContent;
	@SerializedName("rating_time")
	public String ratingTime; // 外卖评论时间

	/**
	 * Leaves every field null. Gson and other callers can create instances with it.
	 */
	public RestaurantScoreModel() {
	}

	/**
	 * Reads the score list first through ScoreModel.CREATOR, then four strings in the order
	 * writeToParcel writes them. A null list is written as a null marker and comes back null.
	 */
	protected RestaurantScoreModel(Parcel in) {
		list = in.createTypedArrayList(ScoreModel.CREATOR);
		typeName = in.readString();
		ratingContent = in.readString();
		replyContent = in.readString();
		ratingTime = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(list);
		dest.writeString(typeName);
		dest.writeString(ratingContent);
		dest.writeString(replyContent);
		dest.writeString(ratingTime);
	}

	public static final Creator<RestaurantScoreModel> CREATOR = new Creator<RestaurantScoreModel>() {
		@Override
		public RestaurantScoreModel createFromParcel(Parcel in) {
			return new RestaurantScoreModel(in);
		}

		@Override
		public RestaurantScoreModel[] newArray(int size) {
			return new RestaurantScoreModel[size];
		}
	};
}
