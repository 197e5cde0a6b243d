/*
 * One hotel service category as parsed by Gson, made of a service_title, an array of service
 * strings and an img_url, and parcelled for passing between Android components. The constructor
 * reads the three values in the order writeToParcel writes them.
 */
package com.zalmevio.shangyantong.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotelServiceConfigurationModel implements Parcelable{
    @SerializedName("service_title")
    public String serviceTitle;
    public String[] service;
    @SerializedName("img_url")
    public String imgUrl;

    protected HotelServiceConfigurationModel(Parcel in) {
        serviceTitle = in.readString();
        // createStringArray returns null when writeStringArray was given null, so a missing
        // service array stays null after the round trip, while an empty one stays empty.
        service = in.createStringArray();
        imgUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceTitle);
        dest.writeStringArray(service);
        dest.writeString(imgUrl);
    }

    public static final Parcelable.Creator<HotelServiceConfigurationModel> CREATOR = new Parcelable.Creator<HotelServiceConfigurationModel>() {
        @Override
        public HotelServiceConfigurationModel createFromParcel(Parcel in) {
            return new HotelServiceConfigurationModel(in);
        }

        @Override
        public HotelServiceConfigurationModel[] newArray(int size) {
            return new HotelServiceConfigurationModel[size];
        }
    };


}
