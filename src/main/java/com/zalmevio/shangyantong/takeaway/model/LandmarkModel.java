/*
 * Landmark with a title, address, source id and a nested LocationModel, made Parcelable so it can
 * travel in intents and bundles.
 */
package com.zalmevio.shangyantong.takeaway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalmevio.shangyantong.datamodel.LocationModel;

public class LandmarkModel implements Parcelable {

    public String title;

    public LocationModel location;

    public String address;

    public String sourceId;

    public LandmarkModel() {
    }

    /**
     * The field order must match writeToParcel. The nested location needs LocationModel's class
     * loader to be rebuilt, and a null location written there reads back as null.
     */
    protected LandmarkModel(Parcel in) {
        title = in.readString();
        location = in.readParcelable(LocationModel.class.getClassLoader());
        address = in.readString();
        sourceId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeParcelable(location, flags);
        dest.writeString(address);
        dest.writeString(sourceId);
    }

    public static final Creator<LandmarkModel> CREATOR = new Creator<LandmarkModel>() {
        @Override
        public LandmarkModel createFromParcel(Parcel in) {
            return new LandmarkModel(in);
        }

        @Override
        public LandmarkModel[] newArray(int size) {
            return new LandmarkModel[size];
        }
    };
}
