package com.zalmevio.shangyantong.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * An id and a title, as used by pickers (cost centres, invoice titles, organisations). Parcelable so
 * a picker can return it in an intent.
 */
public class SimpleModel implements Parcelable {

    @SerializedName("title_id")
    public String titleId;
    public String title;

    public SimpleModel(String titleId, String title) {
        this.titleId = titleId;
        this.title = title;
    }

    protected SimpleModel(Parcel in) {
        titleId = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(titleId);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimpleModel> CREATOR = new Creator<SimpleModel>() {
        @Override
        public SimpleModel createFromParcel(Parcel in) {
            return new SimpleModel(in);
        }

        @Override
        public SimpleModel[] newArray(int size) {
            return new SimpleModel[size];
        }
    };
}
