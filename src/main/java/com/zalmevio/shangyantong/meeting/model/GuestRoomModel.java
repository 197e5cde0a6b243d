/*
 * Holds one guest-room entry, filled by Gson from JSON keys such as room_num, and carries it
 * between Android components as a Parcelable. The constructor reads the fields in exactly the
 * order writeToParcel writes them, and Android rebuilds instances through CREATOR.
 */
package com.zalmevio.shangyantong.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GuestRoomModel implements Parcelable{

    public String title;
    public String area;
    @SerializedName("room_num")
    public String roomNum;
    @SerializedName("have_breakfast")
    public int haveBreakfast;
    @SerializedName("have_broadband")
    public int haveBroadband;
    /**
     * A boxed Double, so a missing price can stay null. writeValue and readValue record that null,
     * which writeDouble could not.
     */
    public Double money;

    /**
     * Field order must match writeToParcel exactly, or one field's data would be read into
     * another.
     */
    protected GuestRoomModel(Parcel in) {
        title = in.readString();
        area = in.readString();
        roomNum = in.readString();
        haveBreakfast = in.readInt();
        haveBroadband = in.readInt();
        money = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(area);
        dest.writeString(roomNum);
        dest.writeInt(haveBreakfast);
        dest.writeInt(haveBroadband);
        dest.writeValue(money);
    }

    public static final Parcelable.Creator<GuestRoomModel> CREATOR = new Parcelable.Creator<GuestRoomModel>() {
        @Override
        public GuestRoomModel createFromParcel(Parcel in) {
            return new GuestRoomModel(in);
        }

        @Override
        public GuestRoomModel[] newArray(int size) {
            return new GuestRoomModel[size];
        }
    };
}
