package com.zalmevio.shangyantong.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A hotel meeting hall. layouts names the seating layouts the hall can be set up in, imageUrl
 * holds full image URLs. money is the price per day.
 */
public class MeetingModel implements Parcelable {
    public String title;
    public String area;
    @SerializedName("floor_height")
    public String floorHeight;
    @SerializedName("max_people")
    public String maxPeople;
    public double money;
    @SerializedName("image_url")
    public String[] imageUrl;
    public String[] layouts;

    public MeetingModel() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected MeetingModel(Parcel in) {
        title = in.readString();
        area = in.readString();
        floorHeight = in.readString();
        maxPeople = in.readString();
        money = in.readDouble();
        imageUrl = in.createStringArray();
        layouts = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(area);
        dest.writeString(floorHeight);
        dest.writeString(maxPeople);
        dest.writeDouble(money);
        dest.writeStringArray(imageUrl);
        dest.writeStringArray(layouts);
    }

    public static final Parcelable.Creator<MeetingModel> CREATOR = new Parcelable.Creator<MeetingModel>() {
        @Override
        public MeetingModel createFromParcel(Parcel in) {
            return new MeetingModel(in);
        }

        @Override
        public MeetingModel[] newArray(int size) {
            return new MeetingModel[size];
        }
    };
}
