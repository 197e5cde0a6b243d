/*
 * Represents one city read by Gson from JSON or passed between Android components as a Parcelable.
 * The Parcel constructor and writeToParcel handle name, regionId and initial in the same order,
 * and CREATOR rebuilds instances through that constructor. equals and hashCode both look only at
 * regionId.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * An open city. Two cities are equal when their regionId matches, so a recently used city stored
 * locally is found again in a freshly loaded list.
 */
public class CityModel implements Parcelable {
    public String name;
    /**
     * Gson fills this field from the JSON key region_id.
     */
    @SerializedName("region_id")
    public String regionId;
    /**
     * 城市首字母
     */
    public String initial;

    public CityModel() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing the order on one side alone
     * would swap name, regionId and initial.
     */
    protected CityModel(Parcel in) {
        name = in.readString();
        regionId = in.readString();
        initial = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CityModel)) {
            return false;
        }
        // TextUtils.equals treats two null regionIds as equal. Name and initial are ignored, so
        // two entries with the same regionId and different names are equal.
        return TextUtils.equals(regionId, ((CityModel) o).regionId);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal regionIds give equal hashes, and a null regionId hashes to 0.
        return regionId == null ? 0 : regionId.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(regionId);
        dest.writeString(initial);
    }

    /**
     * Parcelable needs this static CREATOR. newArray returns an array of the given size with every
     * entry null.
     */
    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
