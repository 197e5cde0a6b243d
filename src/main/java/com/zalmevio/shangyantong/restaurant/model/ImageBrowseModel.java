/*
 * Carries an image's url, title and thumbnail suffix, filled by Gson from JSON and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * three strings in the same order (url, title, thumbPostfix), or the fields come back in the wrong
 * places.
 */
package com.zalmevio.shangyantong.restaurant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ImageBrowseModel implements Parcelable {
    public String url;
    public String title;

    @SerializedName("thumb_postfix")
    public String thumbPostfix;

    /**
     * Lets code build an instance and set its fields directly; the Parcel constructor is used only
     * by CREATOR.
     */
    public ImageBrowseModel() {}

    protected ImageBrowseModel(Parcel in) {
        url = in.readString();
        title = in.readString();
        thumbPostfix = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(thumbPostfix);
    }

    /**
     * Android reads this static CREATOR field to rebuild instances from a Parcel, and to size
     * arrays of them.
     */
    public static final Creator<ImageBrowseModel> CREATOR = new Creator<ImageBrowseModel>() {
        @Override
        public ImageBrowseModel createFromParcel(Parcel in) {
            return new ImageBrowseModel(in);
        }

        @Override
        public ImageBrowseModel[] newArray(int size) {
            return new ImageBrowseModel[size];
        }
    };
}
