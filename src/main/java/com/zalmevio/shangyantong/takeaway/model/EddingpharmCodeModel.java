/*
 * Carries a code with its budget, integer status and validity text, and can be passed between
 * components through a Parcel. getStatusModel maps the status to display text, a color resource id
 * and an icon resource id.
 */
package com.zalmevio.shangyantong.takeaway.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.R;

public class EddingpharmCodeModel implements Parcelable {

    /**
     * getStatusModel recognises these four status values. Any other value gives a StatusModel with
     * null text, color 0 and a null icon.
     */
    public static final int STATUS_UNUSED = 1;
    public static final int STATUS_OVERDUE = 2;
    public static final int STATUS_USEING = 3;
    public static final int STATUS_USED = 4;

    public String code;
    public String budget;
    public int status;
    /**
     * Gson fills this from the JSON key valid_time.
     */
    @SerializedName("valid_time")
    public String validTime;

    public EddingpharmCodeModel() {
    }


    /**
     * Reads fields in the same order writeToParcel writes them (code, budget, status, validTime).
     * Both methods must change together.
     */
    protected EddingpharmCodeModel(Parcel in) {
        code = in.readString();
        budget = in.readString();
        status = in.readInt();
        validTime = in.readString();
    }

    public static final Creator<EddingpharmCodeModel> CREATOR = new Creator<EddingpharmCodeModel>() {
        @Override
        public EddingpharmCodeModel createFromParcel(Parcel in) {
            return new EddingpharmCodeModel(in);
        }

        @Override
        public EddingpharmCodeModel[] newArray(int size) {
            return new EddingpharmCodeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(budget);
        dest.writeInt(status);
        dest.writeString(validTime);
    }

    /**
     * Builds a new StatusModel on each call from the current status.
     */
    public StatusModel getStatusModel() {
        StatusModel statusModel = new StatusModel();
        switch (status) {
            case STATUS_UNUSED:
                statusModel.statusText = "待使用";
                statusModel.statusColor = R.color.color_39C4FF;
                statusModel.statusIcon = R.drawable.icon_eddingpharm_code_unused;
                break;
            case STATUS_OVERDUE:
                statusModel.statusText = "已过期";
                statusModel.statusColor = R.color.color_858894;
                statusModel.statusIcon = R.drawable.icon_eddingpharm_code_overdue;
                break;
            case STATUS_USEING:
                statusModel.statusText = "使用中";
                statusModel.statusColor = R.color.color_FE8019;
                statusModel.statusIcon = R.drawable.icon_eddingpharm_code_useding;
                break;
            case STATUS_USED:
                statusModel.statusText = "已使用";
                statusModel.statusColor = R.color.color_51C817;
                statusModel.statusIcon = R.drawable.icon_eddingpharm_coad_used;
                break;
            default:
                break;
        }
        return statusModel;
    }

    /**
     * statusColor holds a color resource id, not a color value. statusIcon is an Integer so it
     * stays null for an unrecognised status.
     */
    public class StatusModel {
        public String statusText;
        public int statusColor;
        public Integer statusIcon;
    }

}
