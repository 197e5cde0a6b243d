/*
 * Parcelable record of one log mark, made of fifteen public String fields so it can be passed
 * between Android components in a Parcel. The protected constructor and writeToParcel handle the
 * fields in one fixed order, and the parcel is only readable while both lists match. Any field
 * that is added, removed or moved must change both lists the same way.
 */
package com.zalmevio.log.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LogMarkModel implements Parcelable {
    /**
     * CREATOR is the static field Android's Parcel mechanism looks up to rebuild single instances
     * and arrays of this type.
     */
    public static final Parcelable.Creator<LogMarkModel> CREATOR = new Parcelable
            .Creator<LogMarkModel>() {
        public LogMarkModel createFromParcel(Parcel in) {
            return new LogMarkModel(in);
        }

        public LogMarkModel[] newArray(int size) {
            return new LogMarkModel[size];
        }
    };

    public String action;
    public String appVersion;
    public String createdAt;
    public String equipment;
    public String extraInfo;
    public String formData;
    public String id;
    public String labelName;
    public String pageId;
    public String path;
    public String prePageId;
    public String sysName;
    public String sysVersion;
    public String url;
    public String userId;

    /**
     * No-argument constructor that leaves every field null for callers to fill in.
     */
    public LogMarkModel() {
    }

    /**
     * Parcel strings are read by position, so each read here pairs with the write at the same
     * place in writeToParcel. A field written as null is read back as null.
     */
    protected LogMarkModel(Parcel in) {
        action = in.readString();
        appVersion = in.readString();
        createdAt = in.readString();
        equipment = in.readString();
        extraInfo = in.readString();
        formData = in.readString();
        id = in.readString();
        labelName = in.readString();
        pageId = in.readString();
        path = in.readString();
        prePageId = in.readString();
        sysName = in.readString();
        sysVersion = in.readString();
        url = in.readString();
        userId = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(appVersion);
        dest.writeString(createdAt);
        dest.writeString(equipment);
        dest.writeString(extraInfo);
        dest.writeString(formData);
        dest.writeString(id);
        dest.writeString(labelName);
        dest.writeString(pageId);
        dest.writeString(path);
        dest.writeString(prePageId);
        dest.writeString(sysName);
        dest.writeString(sysVersion);
        dest.writeString(url);
        dest.writeString(userId);
    }
}
