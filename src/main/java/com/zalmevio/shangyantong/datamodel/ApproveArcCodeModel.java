/*
 * Holds one approval entry parsed by Gson, and implements Parcelable so it can be passed between
 * Android components. The Parcel constructor and writeToParcel handle the seven string fields in
 * one fixed order. CREATOR is how Android rebuilds instances from a Parcel.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApproveArcCodeModel implements Parcelable {
    /**
     * approval_code : 111
     * city : 西安
     * activity_name : 2018世界杯
     * start_time : 2018-03-14 12:01:20     审批单可用开始时间
     * optional_start_time : 2018-12-01     如果可选的话，就使用optional_start_time，把审批单可用开始时间覆盖掉
     * end_time : 2018-03-20 12:01:20       审批单可用结束时间
     * optional_end_time : 2018-12-30       如果可选的话，就使用optional_end_time，把审批单可用结束时间覆盖掉
     */

    @SerializedName("approval_code")
    public String approvalCode;
    @SerializedName("city")
    public String cityName;
    @SerializedName("activity_name")
    public String activityName;
    @SerializedName("start_time")
    public String startTime;
    @SerializedName("optional_start_time")
    public String optionalStartTime;
    @SerializedName("end_time")
    public String endTime;
    @SerializedName("optional_end_time")
    public String optionalEndTime;

    /**
     * Reads must follow the order used in writeToParcel exactly; a reordered or added field would
     * shift every later value into the wrong field.
     */
    protected ApproveArcCodeModel(Parcel in) {
        approvalCode = in.readString();
        cityName = in.readString();
        activityName = in.readString();
        startTime = in.readString();
        optionalStartTime = in.readString();
        endTime = in.readString();
        optionalEndTime = in.readString();
    }

    /**
     * Android looks up this static field by name when unparceling; newArray supplies typed arrays
     * for Parcelable arrays.
     */
    public static final Creator<ApproveArcCodeModel> CREATOR = new Creator<ApproveArcCodeModel>() {
        @Override
        public ApproveArcCodeModel createFromParcel(Parcel in) {
            return new ApproveArcCodeModel(in);
        }

        @Override
        public ApproveArcCodeModel[] newArray(int size) {
            return new ApproveArcCodeModel[size];
        }
    };

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(approvalCode);
        dest.writeString(cityName);
        dest.writeString(activityName);
        dest.writeString(startTime);
        dest.writeString(optionalStartTime);
        dest.writeString(endTime);
        dest.writeString(optionalEndTime);
    }
}
