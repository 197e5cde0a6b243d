/*
 * Holds a titled list of hotel service entries, parsed from the hotel_services JSON key, and
 * carries it between Android components as a Parcelable. The title is written first and the list
 * second, and the constructor reads them back in that order.
 */
package com.zalmevio.shangyantong.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HotelServiceConfigurationListModel implements Parcelable{
    public String title;

    @SerializedName("hotel_services")
    public List<HotelServiceConfigurationModel> list;

    protected HotelServiceConfigurationListModel(Parcel in) {
        title = in.readString();
        // Each element is rebuilt through HotelServiceConfigurationModel.CREATOR. A null list
        // written by writeTypedList comes back null, not empty.
        list = in.createTypedArrayList(HotelServiceConfigurationModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeTypedList(list);
    }

    public static final Parcelable.Creator<HotelServiceConfigurationListModel> CREATOR = new Parcelable.Creator<HotelServiceConfigurationListModel>() {
        @Override
        public HotelServiceConfigurationListModel createFromParcel(Parcel in) {
            return new HotelServiceConfigurationListModel(in);
        }

        @Override
        public HotelServiceConfigurationListModel[] newArray(int size) {
            return new HotelServiceConfigurationListModel[size];
        }
    };
}
