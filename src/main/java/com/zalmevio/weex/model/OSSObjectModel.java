/*
 * Holds the bucket, endpoint and object key of a stored object, and implements Parcelable so the
 * three strings can travel in Intents or Bundles.
 */
package com.zalmevio.weex.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OSSObjectModel implements Parcelable {
    public  String bucket;
    public  String endpoint;
    public  String objectKey;

    public OSSObjectModel() {
    }

    public OSSObjectModel(String bucket, String endpoint, String objectKey) {
        this.bucket = bucket;
        this.endpoint = endpoint;
        this.objectKey = objectKey;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one order without the
     * other swaps the values.
     */
    protected OSSObjectModel(Parcel in) {
        bucket = in.readString();
        endpoint = in.readString();
        objectKey = in.readString();
    }

    /**
     * Required by Parcelable to rebuild instances and arrays on the receiving side.
     */
    public static final Creator<OSSObjectModel> CREATOR = new Creator<OSSObjectModel>() {
        @Override
        public OSSObjectModel createFromParcel(Parcel in) {
            return new OSSObjectModel(in);
        }

        @Override
        public OSSObjectModel[] newArray(int size) {
            return new OSSObjectModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bucket);
        dest.writeString(endpoint);
        dest.writeString(objectKey);
    }

}
