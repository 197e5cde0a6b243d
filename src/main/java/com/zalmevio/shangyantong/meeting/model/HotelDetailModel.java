/*
 * Holds a hotel's detail record as parsed by Gson, including its service configuration, guest
 * rooms and meeting halls, and carries it between Android components as a Parcelable. equals and
 * hashCode rest on hotelId alone, so two records with the same id match in sets and maps whatever
 * their other fields hold. The Parcel constructor reads in the order writeToParcel writes, and the
 * nested models are rebuilt through their own CREATORs.
 */
package com.zalmevio.shangyantong.meeting.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.datamodel.LocationModel;

import java.util.List;

public class HotelDetailModel implements Parcelable{
    @SerializedName("hotel_id")
    public String hotelId;
    @SerializedName("hotel_name")
    public String hotelName;
    public String area;
    @SerializedName("out_door")
    public String outDoor;
    @SerializedName("max_people")
    public String maxPeople;
    public String distance;
    @SerializedName("level")
    public String level;
    @SerializedName("address")
    public String address;
    public int collected;
    public String money;
    @SerializedName("thumb_postfix")
    public String thumbPostfix;
    public LocationModel location;
    @SerializedName("hotel_service_configuration")
    public HotelServiceConfigurationListModel serviceConfigurationListModel;
    @SerializedName("guest_room")
    public List<GuestRoomModel> guestRoomList;
    @SerializedName("meeting_hall")
    public List<MeetingModel> metingList;



    @Override
    public boolean equals(Object o) {

        // instanceof is false for null, so equals(null) returns false without touching hotelId.
        if (!(o instanceof HotelDetailModel)) {
            return false;
        }
        HotelDetailModel hotel = (HotelDetailModel)o;

        // hotelId must be non-null on this object, or this line throws. A record with the same id
        // counts as equal even if its name or lists differ.
        return hotelId.equals(hotel.hotelId);
    }

    @Override
    public int hashCode() {
        // Uses the same field as equals, so records that are equal also hash alike. A null hotelId
        // throws here.
        return hotelId.hashCode();
    }

    protected HotelDetailModel(Parcel in) {
        hotelId = in.readString();
        hotelName = in.readString();
        area = in.readString();
        outDoor = in.readString();
        maxPeople = in.readString();
        distance = in.readString();
        level = in.readString();
        address = in.readString();
        collected = in.readInt();
        money = in.readString();
        thumbPostfix = in.readString();
        // readParcelable needs the nested class's loader to find its CREATOR. It returns null when
        // writeParcelable was given null.
        serviceConfigurationListModel = in.readParcelable(HotelServiceConfigurationListModel.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so null and empty
        // lists stay distinct after the round trip.
        guestRoomList = in.createTypedArrayList(GuestRoomModel.CREATOR);
        metingList = in.createTypedArrayList(MeetingModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hotelId);
        dest.writeString(hotelName);
        dest.writeString(area);
        dest.writeString(outDoor);
        dest.writeString(maxPeople);
        dest.writeString(distance);
        dest.writeString(level);
        dest.writeString(address);
        dest.writeInt(collected);
        dest.writeString(money);
        dest.writeString(thumbPostfix);
        dest.writeParcelable(serviceConfigurationListModel, flags);
        dest.writeTypedList(guestRoomList);
        dest.writeTypedList(metingList);
    }

    public static final Parcelable.Creator<HotelDetailModel> CREATOR = new Parcelable.Creator<HotelDetailModel>() {
        @Override
        public HotelDetailModel createFromParcel(Parcel in) {
            return new HotelDetailModel(in);
        }

        @Override
        public HotelDetailModel[] newArray(int size) {
            return new HotelDetailModel[size];
        }
    };
}
