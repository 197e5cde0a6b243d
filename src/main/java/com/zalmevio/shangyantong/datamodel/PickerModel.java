/*
 * Forms a tree of entries, each with a title, a title id, a pid and child entries of the same
 * type, read from JSON and passed as a Parcelable. Parcelling recurses: each child is written by
 * its own writeToParcel and rebuilt through CREATOR.
 */
package com.zalmevio.shangyantong.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickerModel implements Parcelable {
    public String title;

    @SerializedName("title_id")
    public String titleId;
    public String pid;
    public List<PickerModel> items;

    protected PickerModel(Parcel in) {
        title = in.readString();
        titleId = in.readString();
        pid = in.readString();
        // A null items list is written as a null marker and read back as null, so leaf entries may
        // carry null rather than an empty list.
        items = in.createTypedArrayList(PickerModel.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(titleId);
        dest.writeString(pid);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PickerModel> CREATOR = new Creator<PickerModel>() {
        @Override
        public PickerModel createFromParcel(Parcel in) {
            return new PickerModel(in);
        }

        @Override
        public PickerModel[] newArray(int size) {
            return new PickerModel[size];
        }
    };
}
