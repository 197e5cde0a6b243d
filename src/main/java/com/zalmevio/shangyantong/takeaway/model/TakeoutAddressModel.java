/*
 * Delivery address made of a free-text address, a nested LandmarkModel, a server address id and a
 * delivery-type code, mapped from JSON through Gson names and made Parcelable so it can pass
 * between screens.
 */
package com.zalmevio.shangyantong.takeaway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 外卖地址model
 */

public class TakeoutAddressModel implements Parcelable {


    /**
     * Named values for deliveryType. The class only stores the number and does not check it
     * against these.
     */
    public static final int DELIVERY_TYPE_NO_VERIFY = 0;
    public static final int DELIVERY_TYPE_CONFINE = 1;
    public static final int DELIVERY_TYPE_OLD_ADDRESS = 2;
    public static final int DELIVERY_TYPE_NO_CONFINE = 3;


    public LandmarkModel landmark;
    public String address;

    /**
     * Gson maps the JSON keys address_id and delivery_type onto these camel-case fields.
     */
    @SerializedName("address_id")
    public int addressId;
    @SerializedName("delivery_type")
    public int deliveryType;


    public TakeoutAddressModel() {
    }

    /**
     * Must read in writeToParcel's order: landmark, address, addressId, deliveryType. The landmark
     * is read with LandmarkModel's class loader, which in turn rebuilds its nested LocationModel.
     */
    protected TakeoutAddressModel(Parcel in) {
        landmark = in.readParcelable(LandmarkModel.class.getClassLoader());
        address = in.readString();
        addressId = in.readInt();
        deliveryType = in.readInt();
    }

    public static final Creator<TakeoutAddressModel> CREATOR = new Creator<TakeoutAddressModel>() {
        @Override
        public TakeoutAddressModel createFromParcel(Parcel in) {
            return new TakeoutAddressModel(in);
        }

        @Override
        public TakeoutAddressModel[] newArray(int size) {
            return new TakeoutAddressModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(landmark, flags);
        dest.writeString(address);
        dest.writeInt(addressId);
        dest.writeInt(deliveryType);
    }
}
