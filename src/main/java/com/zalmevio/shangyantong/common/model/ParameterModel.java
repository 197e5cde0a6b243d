package com.zalmevio.shangyantong.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Extras of a tapped push notification: the in-app link to open and the message it belongs to.
 * Parcelable, so the receiver can hand it to the activity it starts.
 */
public class ParameterModel implements Parcelable {

    public String scheme;
    @SerializedName("message_type")
    public String messageType;
    @SerializedName("message_id")
    public String messageId;

    public ParameterModel() {
    }

    protected ParameterModel(Parcel in) {
        scheme = in.readString();
        messageType = in.readString();
        messageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scheme);
        dest.writeString(messageType);
        dest.writeString(messageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ParameterModel> CREATOR = new Creator<ParameterModel>() {
        @Override
        public ParameterModel createFromParcel(Parcel in) {
            return new ParameterModel(in);
        }

        @Override
        public ParameterModel[] newArray(int size) {
            return new ParameterModel[size];
        }
    };
}
