/*
 * One approval order, parsed by Gson from snake_case keys and passed between Android components as
 * a Parcelable. writeToParcel writes the ten strings and then status, and the Parcel constructor
 * reads them back in the same order. Adding or moving a field means changing both in step, or
 * every later field is read from the wrong slot.
 */
package com.zalmevio.shangyantong.approve.jnj.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class JNJApproveModel implements Parcelable {
    @SerializedName(value = "store_name")
    public String storeName;
    @SerializedName(value = "order_id")
    public String orderId;
    @SerializedName(value = "order_num")
    public String orderNum;
    @SerializedName(value = "dining_type")
    public String diningType;
    @SerializedName(value = "people_num")
    public String peopleNum;
    public String money;
    @SerializedName(value = "order_time")
    public String orderTime;
    @SerializedName(value = "dining_reason")
    public String diningReason;
    @SerializedName(value = "order_type")
    public String orderType;
    @SerializedName(value = "city_name")
    public String cityName;
    /**
     * Expected to hold one of the STATUS_ constants below, 1 to 5; if the JSON has no "status" key
     * it stays 0, which matches none of them.
     */
    public int status;
    public static final int STATUS_WAIT_APPROVE= 1;
    public static final int STATUS_APPROVE_AGREE = 2;
    public static final int STATUS_APPROVE_JEJECT = 3;
    public static final int STATUS_CANCEL = 4;
    public static final int STATUS_FINISH = 5;


    /**
     * Only CREATOR calls this, so the read order here must mirror the write order in
     * writeToParcel.
     */
    protected JNJApproveModel(Parcel in) {
        storeName = in.readString();
        orderId = in.readString();
        orderNum = in.readString();
        diningType = in.readString();
        peopleNum = in.readString();
        money = in.readString();
        orderTime = in.readString();
        diningReason = in.readString();
        orderType = in.readString();
        cityName = in.readString();
        status = in.readInt();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; newArray gives Parcel a
     * typed array when it reads a list or array of these.
     */
    public static final Creator<JNJApproveModel> CREATOR = new Creator<JNJApproveModel>() {
        @Override
        public JNJApproveModel createFromParcel(Parcel in) {
            return new JNJApproveModel(in);
        }

        @Override
        public JNJApproveModel[] newArray(int size) {
            return new JNJApproveModel[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeName);
        dest.writeString(orderId);
        dest.writeString(orderNum);
        dest.writeString(diningType);
        dest.writeString(peopleNum);
        dest.writeString(money);
        dest.writeString(orderTime);
        dest.writeString(diningReason);
        dest.writeString(orderType);
        dest.writeString(cityName);
        dest.writeInt(status);
    }

}
