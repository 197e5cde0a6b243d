/*
 * Holds a latitude and longitude pair as text and lets Android carry it between components in a
 * Parcel, rebuilt through CREATOR and the protected constructor.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A position as the server sends it: latitude and longitude kept as text.
 */
public class LocationModel implements Parcelable {
    public String lat;
    public String lng;

    public LocationModel() {
    }

    /**
     * Reads lat and then lng, the same order writeToParcel writes them; if the two orders
     * differed, the values would come back swapped.
     */
    protected LocationModel(Parcel in) {
        lat = in.readString();
        lng = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
}
