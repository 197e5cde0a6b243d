/*
 * Holds one city from search results: its name, numeric id and initial letter. It is filled by
 * Gson or by the three-argument constructor and passed as a Parcelable.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * @描述 搜索中的 城市 Model
 */

public class SearchCityModel implements Parcelable {
    @SerializedName("city_name")
    public String cityName;
    @SerializedName("city_id")
    public int    cityId;
    /**
     * 城市首字母
     */
    public String initial;


    public SearchCityModel() {

    }

    /**
     * Reads cityId first, then cityName and initial, which matches writeToParcel rather than the
     * field declaration order. A city written with id 10 comes back with cityId 10 only while both
     * methods keep this int-first order.
     */
    private SearchCityModel(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
        initial = in.readString();
    }

    /**
     * Sets all three fields directly, for building entries in code without JSON.
     */
    public SearchCityModel(int cityId, String cityName, String initial) {
        this.cityId = cityId;
        this.cityName = cityName;
        this.initial = initial;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(initial);
    }

    public static final Creator<SearchCityModel> CREATOR = new Creator<SearchCityModel>() {
        @Override
        public SearchCityModel createFromParcel(Parcel source) {
            return new SearchCityModel(source);
        }

        @Override
        public SearchCityModel[] newArray(int size) {
            return new SearchCityModel[size];
        }
    };
}
